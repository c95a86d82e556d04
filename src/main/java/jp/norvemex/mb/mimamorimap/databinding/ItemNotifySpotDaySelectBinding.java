/*
 * Gives typed access to the single CheckBox in the item_notify_spot_day_select layout. The inflate
 * overloads inflate that layout through ViewDataBinding, and the bind overloads wrap an already
 * inflated view. Both paths build the concrete binding, which passes the checkbox in through the
 * protected constructor.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public abstract class ItemNotifySpotDaySelectBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  /**
   * No observable count is fixed here; the subclass passes 0 because nothing in the layout is
   * bound to data.
   */
  protected ItemNotifySpotDaySelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  @NonNull
  public static ItemNotifySpotDaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, for callers that set no custom
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotifySpotDaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotifySpotDaySelectBinding>inflateInternal(inflater, R.layout.item_notify_spot_day_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotifySpotDaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotifySpotDaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root is returned unattached and without container layout
    // parameters.
    return ViewDataBinding.<ItemNotifySpotDaySelectBinding>inflateInternal(inflater, R.layout.item_notify_spot_day_select, null, false, component);
  }

  @NonNull
  public static ItemNotifySpotDaySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotifySpotDaySelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the root of item_notify_spot_day_select for the cast to this type to
    // hold.
    return (ItemNotifySpotDaySelectBinding) ViewDataBinding.bind(component, view, R.layout.item_notify_spot_day_select);
  }
}
