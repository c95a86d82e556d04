/*
 * Declares the typed binding for the activity_about_location_permission layout. It exposes a
 * single BeatButton and holds the activity variable that the subclass reads to attach that
 * button's click listener. Instances come from the inflate overloads, which create the view tree,
 * or from bind on an existing root. Each path calls a ViewDataBinding helper with this layout id.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.AboutLocationPermissionActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class ActivityAboutLocationPermissionBinding extends ViewDataBinding {
  @NonNull
  public final BeatButton aboutLocationPermissionButtonPrev;

  /**
   * Bindable field written only through the subclass setActivity, so getActivity returns null
   * until an activity is set.
   */
  @Bindable
  protected AboutLocationPermissionActivity mActivity;

  /**
   * The button arrives already located by the subclass. _localFieldCount goes unchanged to
   * ViewDataBinding as the number of watched observable fields.
   */
  protected ActivityAboutLocationPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BeatButton aboutLocationPermissionButtonPrev) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLocationPermissionButtonPrev = aboutLocationPermissionButtonPrev;
  }

  /**
   * Null is allowed, and after the next binding pass the button then has no click listener.
   */
  public abstract void setActivity(@Nullable AboutLocationPermissionActivity activity);

  @Nullable
  public AboutLocationPermissionActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAboutLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil's default component and delegate to the
    // deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutLocationPermissionBinding>inflateInternal(inflater, R.layout.activity_about_location_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attach false return the root unattached, without layout params from a
    // parent.
    return ViewDataBinding.<ActivityAboutLocationPermissionBinding>inflateInternal(inflater, R.layout.activity_about_location_permission, null, false, component);
  }

  @NonNull
  public static ActivityAboutLocationPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutLocationPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the binding that ViewDataBinding resolves for this layout id.
    return (ActivityAboutLocationPermissionBinding) ViewDataBinding.bind(component, view, R.layout.activity_about_location_permission);
  }
}
