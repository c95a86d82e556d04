/*
 * Declares the typed binding for the activity_battery_restricted_settings layout, exposing a
 * text-style decline button, an image and a BeatButton confirm button. It also stores the activity
 * variable that a subclass reads to attach click listeners. Callers get an instance from an
 * inflate overload, which creates the view tree, or from bind on an existing root. Both routes go
 * through a ViewDataBinding helper with this layout id, and setActivity must be called before the
 * buttons respond.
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
import jp.norvemex.mb.mimamorimap.activity.BatteryRestrictedSettingsActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class ActivityBatteryRestrictedSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryNotSettingButton;

  @NonNull
  public final ImageView batteryRestrictedSettingsImage;

  @NonNull
  public final BeatButton batterySettingButton;

  /**
   * Bindable field written only through the subclass setActivity, so getActivity returns null
   * until an activity is set.
   */
  @Bindable
  protected BatteryRestrictedSettingsActivity mActivity;

  /**
   * Takes views already located by a subclass. The local field count goes unchanged to
   * ViewDataBinding as the number of observed fields.
   */
  protected ActivityBatteryRestrictedSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView batteryNotSettingButton, ImageView batteryRestrictedSettingsImage,
      BeatButton batterySettingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryNotSettingButton = batteryNotSettingButton;
    this.batteryRestrictedSettingsImage = batteryRestrictedSettingsImage;
    this.batterySettingButton = batterySettingButton;
  }

  /**
   * Null is accepted. A subclass is expected to store the value and trigger a rebind.
   */
  public abstract void setActivity(@Nullable BatteryRestrictedSettingsActivity activity);

  @Nullable
  public BatteryRestrictedSettingsActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityBatteryRestrictedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBatteryRestrictedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBatteryRestrictedSettingsBinding>inflateInternal(inflater, R.layout.activity_battery_restricted_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBatteryRestrictedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBatteryRestrictedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns the root detached and without parent layout params.
    return ViewDataBinding.<ActivityBatteryRestrictedSettingsBinding>inflateInternal(inflater, R.layout.activity_battery_restricted_settings, null, false, component);
  }

  @NonNull
  public static ActivityBatteryRestrictedSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBatteryRestrictedSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows whatever binding ViewDataBinding resolves for this layout id.
    return (ActivityBatteryRestrictedSettingsBinding) ViewDataBinding.bind(component, view, R.layout.activity_battery_restricted_settings);
  }
}
