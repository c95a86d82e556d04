/*
 * Declares the typed binding for the activity_about_background_location_permission layout. It
 * holds three views as final fields: the description image, a text-style decline button and a
 * BeatButton confirm button. It also keeps the activity variable that the concrete subclass reads
 * when it wires click handlers. Callers get an instance from an inflate overload, which builds the
 * view tree, or from bind, which wraps a view already inflated from that layout. Both paths end in
 * a ViewDataBinding helper keyed by the layout id, and the buttons only get listeners once
 * setActivity has been called and a rebind has run.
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
import jp.norvemex.mb.mimamorimap.activity.AboutBackgroundLocationPermissionActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class ActivityAboutBackgroundLocationPermissionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView locationPermissionDescriptionImage;

  @NonNull
  public final TextView locationPermissionNotSettingButton;

  @NonNull
  public final BeatButton locationPermissionSettingButton;

  /**
   * Marked Bindable so change notifications for it use the activity variable id. Only the subclass
   * setActivity writes it, so getActivity returns null until then.
   */
  @Bindable
  protected AboutBackgroundLocationPermissionActivity mActivity;

  /**
   * Takes views the subclass has already located. _localFieldCount is the number of observable
   * fields to watch and goes straight to ViewDataBinding.
   */
  protected ActivityAboutBackgroundLocationPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView locationPermissionDescriptionImage,
      TextView locationPermissionNotSettingButton, BeatButton locationPermissionSettingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationPermissionDescriptionImage = locationPermissionDescriptionImage;
    this.locationPermissionNotSettingButton = locationPermissionNotSettingButton;
    this.locationPermissionSettingButton = locationPermissionSettingButton;
  }

  /**
   * The subclass stores the value, marks the binding dirty and schedules a rebind. Null is
   * accepted and leaves both buttons without a click listener after the next pass.
   */
  public abstract void setActivity(@Nullable AboutBackgroundLocationPermissionActivity activity);

  @Nullable
  public AboutBackgroundLocationPermissionActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAboutBackgroundLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload and the two-argument one pass DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBackgroundLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBackgroundLocationPermissionBinding>inflateInternal(inflater, R.layout.activity_about_background_location_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBackgroundLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBackgroundLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attach false, so the layout root comes back detached and without
    // parent layout params.
    return ViewDataBinding.<ActivityAboutBackgroundLocationPermissionBinding>inflateInternal(inflater, R.layout.activity_about_background_location_permission, null, false, component);
  }

  @NonNull
  public static ActivityAboutBackgroundLocationPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBackgroundLocationPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding class by layout id, and the cast narrows the
    // result to this type.
    return (ActivityAboutBackgroundLocationPermissionBinding) ViewDataBinding.bind(component, view, R.layout.activity_about_background_location_permission);
  }
}
