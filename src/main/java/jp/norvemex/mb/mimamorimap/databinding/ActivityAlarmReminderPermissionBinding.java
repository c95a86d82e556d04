/*
 * Declares the typed binding for the activity_alarm_reminder_permission layout, holding a
 * description image, a text-style decline button and a BeatButton confirm button. It also stores
 * the activity variable, of type AlarmReinderPermissionActivity, that the subclass uses to wire
 * both buttons. The inflate overloads create the view tree, and bind wraps an already inflated
 * root. All of them resolve through a ViewDataBinding helper keyed by this layout id.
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
import jp.norvemex.mb.mimamorimap.activity.AlarmReinderPermissionActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class ActivityAlarmReminderPermissionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alarmReminderPermissionDescriptionImage;

  @NonNull
  public final TextView alarmReminderPermissionNotSettingButton;

  @NonNull
  public final BeatButton alarmReminderPermissionSettingButton;

  /**
   * Bindable field set only through the subclass setActivity, so getActivity returns null until
   * one is supplied.
   */
  @Bindable
  protected AlarmReinderPermissionActivity mActivity;

  /**
   * Receives views the subclass has located. The local field count is passed unchanged to
   * ViewDataBinding.
   */
  protected ActivityAlarmReminderPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView alarmReminderPermissionDescriptionImage,
      TextView alarmReminderPermissionNotSettingButton,
      BeatButton alarmReminderPermissionSettingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmReminderPermissionDescriptionImage = alarmReminderPermissionDescriptionImage;
    this.alarmReminderPermissionNotSettingButton = alarmReminderPermissionNotSettingButton;
    this.alarmReminderPermissionSettingButton = alarmReminderPermissionSettingButton;
  }

  /**
   * Accepts null, which after the next pass leaves both buttons without a click listener. The
   * subclass also marks the binding dirty and requests a rebind.
   */
  public abstract void setActivity(@Nullable AlarmReinderPermissionActivity activity);

  @Nullable
  public AlarmReinderPermissionActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAlarmReminderPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers of the non-deprecated overloads need
    // not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmReminderPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmReminderPermissionBinding>inflateInternal(inflater, R.layout.activity_alarm_reminder_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlarmReminderPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmReminderPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attach false, so the returned root is detached and has no parent
    // layout params.
    return ViewDataBinding.<ActivityAlarmReminderPermissionBinding>inflateInternal(inflater, R.layout.activity_alarm_reminder_permission, null, false, component);
  }

  @NonNull
  public static ActivityAlarmReminderPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmReminderPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding by layout id, and the cast narrows it to this type.
    return (ActivityAlarmReminderPermissionBinding) ViewDataBinding.bind(component, view, R.layout.activity_alarm_reminder_permission);
  }
}
