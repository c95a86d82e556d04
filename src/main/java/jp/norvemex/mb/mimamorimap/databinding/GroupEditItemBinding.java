/*
 * Gives typed access to the four views of the group_edit_item layout and holds the
 * MemberItemStatus they display. Callers get an instance from the static inflate or bind
 * factories, which pass the layout id to ViewDataBinding so that it builds the concrete subclass.
 * The status is pushed in through setStatus, which the subclass implements to store it in mStatus
 * and schedule a rebind. getStatus reads back whatever mStatus last received, or null before any
 * status was set.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.binding.MemberItemStatus;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.RoundEdgeImageView;

public abstract class GroupEditItemBinding extends ViewDataBinding {
  @NonNull
  public final BeatButton actionButton;

  @NonNull
  public final RoundEdgeImageView memberIcon;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView statusText;

  /**
   * Last status given to setStatus. It is null until one is set, and the subclass reads it each
   * time its bindings run.
   */
  @Bindable
  protected MemberItemStatus mStatus;

  protected GroupEditItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton actionButton, RoundEdgeImageView memberIcon, TextView memberName,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.memberIcon = memberIcon;
    this.memberName = memberName;
    this.statusText = statusText;
  }

  /**
   * The subclass stores the status, marks every bound view dirty and asks for a rebind, so a null
   * status clears the bound views to their defaults.
   */
  public abstract void setStatus(@Nullable MemberItemStatus status);

  @Nullable
  public MemberItemStatus getStatus() {
    return mStatus;
  }

  @NonNull
  public static GroupEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so any component set globally there
    // applies to this row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<GroupEditItemBinding>inflateInternal(inflater, R.layout.group_edit_item, root, attachToRoot, component);
  }

  @NonNull
  public static GroupEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupEditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached and without layout
    // parameters from a container.
    return ViewDataBinding.<GroupEditItemBinding>inflateInternal(inflater, R.layout.group_edit_item, null, false, component);
  }

  @NonNull
  public static GroupEditItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupEditItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a group_edit_item layout, because the result is cast to this
    // type.
    return (GroupEditItemBinding) ViewDataBinding.bind(component, view, R.layout.group_edit_item);
  }
}
