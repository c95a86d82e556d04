/*
 * Declares the view handles and bindable values for the group-settings screen, plus the static
 * entry points that build a binding from R.layout.fragment_group_setting. Callers inflate or bind
 * through these methods, then pass a GroupSettingFragment and a GroupSettingStatus to the abstract
 * setters. A subclass implements those setters to flag the change and refresh the views. Each
 * getter returns the last value set, or null before any set.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment;
import jp.norvemex.mb.mimamorimap.model.binding.GroupSettingStatus;
import jp.norvemex.mb.mimamorimap.view.MenuItemView;

public abstract class FragmentGroupSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addMemberLayout;

  @NonNull
  public final MenuItemView editGroupNameMenu;

  @NonNull
  public final TextView fragmentGroupEditBlockTitleGroup;

  @NonNull
  public final MenuItemView geofenceMenu;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Written by the implementing subclass in setFragment; getFragment only reads it back.
   */
  @Bindable
  protected GroupSettingFragment mFragment;

  /**
   * In the implementing subclass, this status's observables feed the texts and the arrow
   * visibility; it is null until setStatus runs.
   */
  @Bindable
  protected GroupSettingStatus mStatus;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base class how
   * many observable slots to track.
   */
  protected FragmentGroupSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addMemberLayout, MenuItemView editGroupNameMenu,
      TextView fragmentGroupEditBlockTitleGroup, MenuItemView geofenceMenu, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMemberLayout = addMemberLayout;
    this.editGroupNameMenu = editGroupNameMenu;
    this.fragmentGroupEditBlockTitleGroup = fragmentGroupEditBlockTitleGroup;
    this.geofenceMenu = geofenceMenu;
    this.scrollView = scrollView;
  }

  public abstract void setFragment(@Nullable GroupSettingFragment Fragment);

  @Nullable
  public GroupSettingFragment getFragment() {
    return mFragment;
  }

  public abstract void setStatus(@Nullable GroupSettingStatus Status);

  @Nullable
  public GroupSettingStatus getStatus() {
    return mStatus;
  }

  @NonNull
  public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; the single-argument inflate and bind
    // overloads do the same.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding for it.
    return ViewDataBinding.<FragmentGroupSettingBinding>inflateInternal(inflater, R.layout.fragment_group_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentGroupSettingBinding>inflateInternal(inflater, R.layout.fragment_group_setting, null, false, component);
  }

  @NonNull
  public static FragmentGroupSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_group_setting.
    return (FragmentGroupSettingBinding) ViewDataBinding.bind(component, view, R.layout.fragment_group_setting);
  }
}
