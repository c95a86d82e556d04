/*
 * Exposes the group name text and arrow image of the group_select_item layout as typed, non-null
 * fields, with no bound variable. The static inflate and bind factories pass the layout id to
 * ViewDataBinding, which builds the concrete binding and supplies both views through the protected
 * constructor. The overloads without a component argument fill in DataBindingUtil's default
 * component.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public abstract class GroupSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView informationItemArrow;

  /**
   * The two views arrive already resolved, so the fields are set once and never change afterwards.
   */
  protected GroupSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView groupName, ImageView informationItemArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupName = groupName;
    this.informationItemArrow = informationItemArrow;
  }

  @NonNull
  public static GroupSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root; with false, root still
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GroupSelectItemBinding>inflateInternal(inflater, R.layout.group_select_item, root, attachToRoot, component);
  }

  @NonNull
  public static GroupSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned unattached and without layout parameters from a
    // container.
    return ViewDataBinding.<GroupSelectItemBinding>inflateInternal(inflater, R.layout.group_select_item, null, false, component);
  }

  @NonNull
  public static GroupSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupSelectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a group_select_item layout, because the result is cast to this
    // type.
    return (GroupSelectItemBinding) ViewDataBinding.bind(component, view, R.layout.group_select_item);
  }
}
