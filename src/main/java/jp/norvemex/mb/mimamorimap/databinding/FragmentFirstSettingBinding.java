/*
 * Holds the previous-page button and setting switch of the fragment_first_setting layout, plus a
 * bindable FirstSettingFragment. The concrete subclass reads that fragment to set the button's
 * click listener and to fill the image, texts and switch label. Callers get an instance from an
 * inflate or bind factory and then call setFragment; the next pass applies it. The factories
 * without a component argument supply DataBindingUtil.getDefaultComponent() and delegate to the
 * overloads that take one.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.FirstSettingFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for the first setting page. The fragment's setting data gives the image, texts
 * and switch label; the button calls the fragment.
 */
public abstract class FragmentFirstSettingBinding extends ViewDataBinding {
  /**
   * Its click listener is set from the fragment at each pass, so clicks reach the fragment's
   * onBeatButtonClick.
   */
  @NonNull
  public final BeatButton fragmentFirstSettingButtonPrev;

  /**
   * Its label comes from the fragment's setting data; its checked state is not bound here.
   */
  @NonNull
  public final Switch settingSwitch;

  /**
   * Read by the subclass's executeBindings for both the listener and the setting data.
   */
  @Bindable
  protected FirstSettingFragment mFragment;

  protected FragmentFirstSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton fragmentFirstSettingButtonPrev,
      Switch settingSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentFirstSettingButtonPrev = fragmentFirstSettingButtonPrev;
    this.settingSwitch = settingSwitch;
  }

  /**
   * Null is accepted; at the next pass it removes the button's listener and leaves the texts as
   * they were.
   */
  public abstract void setFragment(@Nullable FirstSettingFragment Fragment);

  @Nullable
  public FirstSettingFragment getFragment() {
    // Returns the last fragment passed to setFragment, or null before any call.
    return mFragment;
  }

  @NonNull
  public static FragmentFirstSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As in LayoutInflater, with attachToRoot false the root only supplies layout parameters.
    return ViewDataBinding.<FragmentFirstSettingBinding>inflateInternal(inflater, R.layout.fragment_first_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFirstSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached; the caller adds the root view.
    return ViewDataBinding.<FragmentFirstSettingBinding>inflateInternal(inflater, R.layout.fragment_first_setting, null, false, component);
  }

  public static FragmentFirstSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFirstSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_first_setting layout for the cast to hold.
    return (FragmentFirstSettingBinding) bind(component, view, R.layout.fragment_first_setting);
  }
}
