/*
 * Binds the fragment_wifi_setting layout with no view fields and no variables, leaving only the
 * inflate and bind entry points. Every overload goes through ViewDataBinding with that layout id.
 * The ones without a component use DataBindingUtil's default.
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
 * Binding for the Wi-Fi setting layout. It has no bound views.
 */
public abstract class FragmentWifiSettingBinding extends ViewDataBinding {
  /**
   * Passes everything to ViewDataBinding. There are no views to store.
   */
  protected FragmentWifiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Adds the layout to root when attachToRoot is true, using the default component.
   */
  @NonNull
  public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWifiSettingBinding>inflateInternal(inflater, R.layout.fragment_wifi_setting, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWifiSettingBinding>inflateInternal(inflater, R.layout.fragment_wifi_setting, null, false, component);
  }

  /**
   * The base bind result is cast to this type, so view should be the root of
   * fragment_wifi_setting.
   */
  public static FragmentWifiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWifiSettingBinding) bind(component, view, R.layout.fragment_wifi_setting);
  }
}
