/*
 * Holds the image and setting button of the activity_notification_permission layout, plus a
 * bindable reference to the NotificationPermissionActivity that handles button clicks. Inflate and
 * bind create the binding through ViewDataBinding with that layout id. The subclass implements
 * setActivity, which stores the reference in mActivity and requests the rebind that points the
 * button's click listener at it.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.NotificationPermissionActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class ActivityNotificationPermissionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView notificationPermissionImage;

  @NonNull
  public final BeatButton notificationPermissionSettingButton;

  /**
   * Written only through setActivity and null until then. While it is null, the setting button
   * gets no click listener.
   */
  @Bindable
  protected NotificationPermissionActivity mActivity;

  protected ActivityNotificationPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView notificationPermissionImage,
      BeatButton notificationPermissionSettingButton) {
    // Hands the field count to ViewDataBinding before storing the views the subclass mapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationPermissionImage = notificationPermissionImage;
    this.notificationPermissionSettingButton = notificationPermissionSettingButton;
  }

  /**
   * Implementations must store the activity and schedule a rebind so the click listener follows
   * the new value.
   */
  public abstract void setActivity(@Nullable NotificationPermissionActivity activity);

  @Nullable
  public NotificationPermissionActivity getActivity() {
    // Returns whatever setActivity last stored, which may be null.
    return mActivity;
  }

  @NonNull
  public static ActivityNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot decides whether the tree is added to
    // root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id and returns the matching binding.
    return ViewDataBinding.<ActivityNotificationPermissionBinding>inflateInternal(inflater, R.layout.activity_notification_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root view is left for the caller to attach.
    return ViewDataBinding.<ActivityNotificationPermissionBinding>inflateInternal(inflater, R.layout.activity_notification_permission, null, false, component);
  }

  public static ActivityNotificationPermissionBinding bind(@NonNull View view) {
    // Attaches to an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be this layout's root for the cast to hold.
    return (ActivityNotificationPermissionBinding) bind(component, view, R.layout.activity_notification_permission);
  }
}
