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
 * Binding for the location history map. The map is a SupportMapFragment found by id, so
 * the binding carries no views of its own.
 */
public abstract class ActivityHistoryMapBinding extends ViewDataBinding {
  /**
   * Only the root is held, and there are no variables to set.
   */
  protected ActivityHistoryMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHistoryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<ActivityHistoryMapBinding>inflateInternal(inflater, R.layout.activity_history_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistoryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes of the root element are not applied.
    return ViewDataBinding.<ActivityHistoryMapBinding>inflateInternal(inflater, R.layout.activity_history_map, null, false, component);
  }

  public static ActivityHistoryMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_history_map layout for the cast to hold.
    return (ActivityHistoryMapBinding) bind(component, view, R.layout.activity_history_map);
  }
}
