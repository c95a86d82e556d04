/*
 * Gives a member row of the notice spot member list typed handles to its check box, icon and name
 * views. Callers fill these views in directly because the layout binds no variables. A subclass
 * constructor hands the views in once the layout's views are located, and they stay fixed for the
 * life of the binding. Static factories inflate the row layout or attach to an already inflated
 * row, and each plain factory forwards to a deprecated twin with DataBindingUtil's default
 * component.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for one member row of the notice spot member list: check box, icon and name.
 */
public abstract class AdapterItemNotifySpotMemberSelectBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the binding keeps no checked state of its own, so the caller
   * reads and writes it on this view.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * The subclass must pass the views in this order: check box, then icon, then name.
   */
  protected AdapterItemNotifySpotMemberSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox,
      ImageView icon,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.icon = icon;
    this.name = name;
  }

  @NonNull
  public static AdapterItemNotifySpotMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemNotifySpotMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemNotifySpotMemberSelectBinding>inflateInternal(inflater, R.layout.adapter_item_notify_spot_member_select, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemNotifySpotMemberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemNotifySpotMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated row stays detached.
    return ViewDataBinding.<AdapterItemNotifySpotMemberSelectBinding>inflateInternal(inflater, R.layout.adapter_item_notify_spot_member_select, null, false, component);
  }

  public static AdapterItemNotifySpotMemberSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemNotifySpotMemberSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a view inflated from the member row layout.
    return (AdapterItemNotifySpotMemberSelectBinding) bind(component, view, R.layout.adapter_item_notify_spot_member_select);
  }
}
