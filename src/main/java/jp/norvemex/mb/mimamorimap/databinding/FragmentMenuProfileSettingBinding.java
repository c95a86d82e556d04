/*
 * Holds the views of the fragment_menu_profile_setting layout and two bindable variables, the
 * fragment and the status, for a concrete subclass to fill in and bind. Every static inflate and
 * bind overload passes the same layout id to ViewDataBinding's inflateInternal or bind. The
 * shorter overloads add DataBindingUtil's default component. Concrete subclasses implement
 * setFragment and setStatus, which write the protected fields that the two getters here return.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.model.binding.MenuProfileStatus;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.BeatRelativeLayout;
import jp.norvemex.mb.mimamorimap.view.MenuItemView;

/**
 * Binding for the profile menu: the icon, name and ID of the user and the menu rows. The
 * fragment handles the clicks and the status supplies the values.
 */
public abstract class FragmentMenuProfileSettingBinding extends ViewDataBinding {
  /**
   * Each view field is final, set once by the constructor and marked non-null. Code may read them
   * straight after inflate or bind without null checks.
   */
  @NonNull
  public final MenuItemView fragmentMenuProfileSettingButtonChangeAuthentication;

  @NonNull
  public final MenuItemView fragmentMenuProfileSettingButtonChangeLocationSetting;

  @NonNull
  public final BeatRelativeLayout fragmentMenuProfileSettingButtonCopy;

  @NonNull
  public final MenuItemView fragmentMenuProfileSettingButtonDeleteAccount;

  @NonNull
  public final MenuItemView fragmentMenuProfileSettingButtonTestLogout;

  @NonNull
  public final BeatButton fragmentMenuProfileSettingButtonUserIconSelect;

  @NonNull
  public final ImageView fragmentMenuProfileSettingImage;

  @NonNull
  public final TextView idText;

  @NonNull
  public final MenuItemView nickNameText;

  /**
   * Starts null and is written only through the subclass's setFragment. getFragment returns
   * whatever was last stored, including null.
   */
  @Bindable
  protected MenuProfileSettingFragment mFragment;

  /**
   * Starts null and is written only through the subclass's setStatus. getStatus returns the last
   * stored value unchanged.
   */
  @Bindable
  protected MenuProfileStatus mStatus;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The nine views
   * are stored in the order they are declared, so a subclass must pass them in that order.
   */
  protected FragmentMenuProfileSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MenuItemView fragmentMenuProfileSettingButtonChangeAuthentication,
      MenuItemView fragmentMenuProfileSettingButtonChangeLocationSetting,
      BeatRelativeLayout fragmentMenuProfileSettingButtonCopy,
      MenuItemView fragmentMenuProfileSettingButtonDeleteAccount,
      MenuItemView fragmentMenuProfileSettingButtonTestLogout,
      BeatButton fragmentMenuProfileSettingButtonUserIconSelect,
      ImageView fragmentMenuProfileSettingImage,
      TextView idText,
      MenuItemView nickNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMenuProfileSettingButtonChangeAuthentication = fragmentMenuProfileSettingButtonChangeAuthentication;
    this.fragmentMenuProfileSettingButtonChangeLocationSetting = fragmentMenuProfileSettingButtonChangeLocationSetting;
    this.fragmentMenuProfileSettingButtonCopy = fragmentMenuProfileSettingButtonCopy;
    this.fragmentMenuProfileSettingButtonDeleteAccount = fragmentMenuProfileSettingButtonDeleteAccount;
    this.fragmentMenuProfileSettingButtonTestLogout = fragmentMenuProfileSettingButtonTestLogout;
    this.fragmentMenuProfileSettingButtonUserIconSelect = fragmentMenuProfileSettingButtonUserIconSelect;
    this.fragmentMenuProfileSettingImage = fragmentMenuProfileSettingImage;
    this.idText = idText;
    this.nickNameText = nickNameText;
  }

  /**
   * Abstract so that the concrete binding can store the fragment and schedule a rebind. A null
   * fragment is allowed by the annotation.
   */
  public abstract void setFragment(@Nullable MenuProfileSettingFragment Fragment);

  @Nullable
  public MenuProfileSettingFragment getFragment() {
    return mFragment;
  }

  /**
   * Abstract like setFragment. The concrete binding decides how a new or null status reaches the
   * views.
   */
  public abstract void setStatus(@Nullable MenuProfileStatus Status);

  @Nullable
  public MenuProfileStatus getStatus() {
    return mStatus;
  }

  /**
   * Uses the default binding component and otherwise behaves like the four-argument overload. When
   * attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static FragmentMenuProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component. Inflates fragment_menu_profile_setting and
   * returns its binding, typed as this class.
   */
  @NonNull
  @Deprecated
  public static FragmentMenuProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuProfileSettingBinding>inflateInternal(inflater, R.layout.fragment_menu_profile_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view comes back detached.
   */
  @NonNull
  public static FragmentMenuProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuProfileSettingBinding>inflateInternal(inflater, R.layout.fragment_menu_profile_setting, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The result of the base bind is cast to this type, so
   * the view should be the root of fragment_menu_profile_setting.
   */
  public static FragmentMenuProfileSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuProfileSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMenuProfileSettingBinding) bind(component, view, R.layout.fragment_menu_profile_setting);
  }
}
