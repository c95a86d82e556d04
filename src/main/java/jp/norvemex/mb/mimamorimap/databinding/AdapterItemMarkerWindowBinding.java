/*
 * Declares the typed binding for the address info window layout, whose one variable is a String
 * array held in mArray. Subclasses define setArray, which stores the array and schedules a rebind,
 * while getArray returns the last array set, or null before any. The static factories inflate the
 * layout or attach to a view already inflated from it, and each forwards to a deprecated twin with
 * DataBindingUtil's default component.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the address info window: one line for each of the first three parts of
 * the address.
 */
public abstract class AdapterItemMarkerWindowBinding extends ViewDataBinding {
  /**
   * Stored by plain assignment, so edits to the array's elements show up only when a later rebind
   * runs, started by setArray or invalidateAll.
   */
  @Bindable
  protected String[] mArray;

  protected AdapterItemMarkerWindowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The array may be null, and any of the first three parts missing past its end is shown as null
   * text.
   */
  public abstract void setArray(@Nullable String[] Array);

  @Nullable
  public String[] getArray() {
    return mArray;
  }

  @NonNull
  public static AdapterItemMarkerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemMarkerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemMarkerWindowBinding>inflateInternal(inflater, R.layout.adapter_item_marker_window, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemMarkerWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemMarkerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view stays detached.
    return ViewDataBinding.<AdapterItemMarkerWindowBinding>inflateInternal(inflater, R.layout.adapter_item_marker_window, null, false, component);
  }

  public static AdapterItemMarkerWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemMarkerWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a view inflated from the address window layout.
    return (AdapterItemMarkerWindowBinding) bind(component, view, R.layout.adapter_item_marker_window);
  }
}
