/*
 * Gives typed access to the SOS marker window layout through static factories that either inflate
 * that layout or attach to a view already inflated from it. Each factory without a component
 * argument forwards to its deprecated twin, passing DataBindingUtil's default component. Both
 * kinds end in the ViewDataBinding helpers, which create the binding instance that matches the
 * layout.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the SOS marker window layout. It has no bound views.
 */
public abstract class AdapterItemMarkerSosBinding extends ViewDataBinding {
  /**
   * Takes the component, the root view and the count of observed fields; the subclass passes zero
   * because this layout observes nothing.
   */
  protected AdapterItemMarkerSosBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterItemMarkerSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemMarkerSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemMarkerSosBinding>inflateInternal(inflater, R.layout.adapter_item_marker_sos, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemMarkerSosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemMarkerSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view stays detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<AdapterItemMarkerSosBinding>inflateInternal(inflater, R.layout.adapter_item_marker_sos, null, false, component);
  }

  public static AdapterItemMarkerSosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemMarkerSosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a view inflated from the SOS marker layout.
    return (AdapterItemMarkerSosBinding) bind(component, view, R.layout.adapter_item_marker_sos);
  }
}
