/*
 * Declares the typed view handle for a history marker's info layout. It holds a single String
 * title, which the subclass writes into a text view on the next binding pass. Instances come from
 * inflate, which builds R.layout.adapter_item_marker_history, or from bind on an existing view.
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
 * Binding for the info window of a history marker: it shows the title.
 */
public abstract class AdapterItemMarkerHistoryBinding extends ViewDataBinding {
  /**
   * Null until setTitle is called; a null title leaves the text view empty.
   */
  @Bindable
  protected String mTitle;

  /**
   * Takes no view fields, because the text view is private to the subclass.
   */
  protected AdapterItemMarkerHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Each call schedules a rebind; several calls before the pass show only the last title.
   */
  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static AdapterItemMarkerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemMarkerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemMarkerHistoryBinding>inflateInternal(inflater, R.layout.adapter_item_marker_history, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static AdapterItemMarkerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemMarkerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemMarkerHistoryBinding>inflateInternal(inflater, R.layout.adapter_item_marker_history, null, false, component);
  }

  /**
   * Binds a view already inflated from adapter_item_marker_history.
   */
  public static AdapterItemMarkerHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemMarkerHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterItemMarkerHistoryBinding) bind(component, view, R.layout.adapter_item_marker_history);
  }
}
