/*
 * Declares the view fields and bindable variables for the profile setting layout, and provides
 * factory methods that either inflate that layout or attach to an already inflated view tree.
 * Subclasses implement setFragment and setStatus, and the getters return the last value stored.
 * The overloads without a component argument delegate to the ones that take one, passing the
 * default component from DataBindingUtil.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.ProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.model.binding.ProfileStatus;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.RoundEdgeImageView;

public abstract class FragmentProfileSettingBinding extends ViewDataBinding {
  @NonNull
  public final BeatButton fragmentProfileSettingButtonBack;

  @NonNull
  public final BeatButton fragmentProfileSettingButtonNext;

  @NonNull
  public final BeatButton fragmentProfileSettingButtonUserIconSelect;

  @NonNull
  public final RoundEdgeImageView imageIcon;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatEditText userNameEdit;

  /**
   * Held here so that getFragment can read it; only the subclass setter assigns it and schedules a
   * rebind.
   */
  @Bindable
  protected ProfileSettingFragment mFragment;

  @Bindable
  protected ProfileStatus mStatus;

  /**
   * The subclass passes in view references it has already resolved, and they stay fixed for the
   * binding's lifetime; _localFieldCount sizes the table of observable registrations kept by
   * ViewDataBinding.
   */
  protected FragmentProfileSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton fragmentProfileSettingButtonBack, BeatButton fragmentProfileSettingButtonNext,
      BeatButton fragmentProfileSettingButtonUserIconSelect, RoundEdgeImageView imageIcon,
      TextView textView, AppCompatEditText userNameEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentProfileSettingButtonBack = fragmentProfileSettingButtonBack;
    this.fragmentProfileSettingButtonNext = fragmentProfileSettingButtonNext;
    this.fragmentProfileSettingButtonUserIconSelect = fragmentProfileSettingButtonUserIconSelect;
    this.imageIcon = imageIcon;
    this.textView = textView;
    this.userNameEdit = userNameEdit;
  }

  public abstract void setFragment(@Nullable ProfileSettingFragment Fragment);

  @Nullable
  public ProfileSettingFragment getFragment() {
    return mFragment;
  }

  public abstract void setStatus(@Nullable ProfileStatus Status);

  @Nullable
  public ProfileStatus getStatus() {
    return mStatus;
  }

  @NonNull
  public static FragmentProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root; when attachToRoot is false, root only supplies layout parameters to the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileSettingBinding>inflateInternal(inflater, R.layout.fragment_profile_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is inflated detached, which is the same as passing a null root
    // with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileSettingBinding>inflateInternal(inflater, R.layout.fragment_profile_setting, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_profile_setting; returns that layout's binding
   * cast to this type.
   */
  public static FragmentProfileSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfileSettingBinding)bind(component, view, R.layout.fragment_profile_setting);
  }
}
