/*
 * Provides a typed handle for the maps screen layout. Each public final field holds one view from
 * R.layout.activity_maps, and actionBar holds the binding of an included action bar layout.
 * Callers get an instance only through the static inflate and bind methods, which pass the layout
 * id to ViewDataBinding; the subclass then hands the already cast views to the constructor. The
 * activity and map status variables live in protected fields whose setters are abstract, so the
 * subclass decides how a change is recorded, while the getters just read the fields back.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.model.binding.MapStatus;
import jp.norvemex.mb.mimamorimap.view.InfoWindow;

/**
 * Abstract so callers depend only on the fields and factory methods; ActivityMapsBindingImpl
 * supplies the view lookup and the two setters.
 */
public abstract class ActivityMapsBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included layout, not a plain view, so the action bar's own views and
   * updates are reached through it.
   */
  @NonNull
  public final ViewActionbarBinding actionBar;

  @NonNull
  public final RelativeLayout activityMapsGroupCreateInfo;

  /**
   * Typed as the app's own InfoWindow view class, so changing that view's class in the layout
   * means changing this field type too.
   */
  @NonNull
  public final InfoWindow activityMapsInfoWindow;

  @NonNull
  public final RelativeLayout activityMapsLayoutFooterParent;

  @NonNull
  public final RelativeLayout activityMapsLocationPermissionAlertView;

  @NonNull
  public final ImageView activityMapsLocationPermissionArrow;

  @NonNull
  public final ImageView activityMapsLocationPermissionIcon;

  @NonNull
  public final TextView activityMapsLocationPermissionText;

  @NonNull
  public final RelativeLayout activityMapsSharedLocationAlertView;

  @NonNull
  public final ImageView activityMapsSharedLocationArrow;

  @NonNull
  public final ImageView activityMapsSharedLocationIcon;

  @NonNull
  public final TextView activityMapsSharedLocationText;

  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RecyclerView mapsRecyclerView;

  @NonNull
  public final NavigationView navigation;

  /**
   * Written only by setActivity in the subclass and may be null until a caller sets it.
   */
  @Bindable
  protected MapsActivity mActivity;

  @Bindable
  protected MapStatus mMapStatus;

  /**
   * Receives every view already cast by the subclass. _localFieldCount is the number of observable
   * slots the base class tracks, and the subclass passes 1 for the action bar. Each field is
   * assigned once here and never replaced.
   */
  protected ActivityMapsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewActionbarBinding actionBar, RelativeLayout activityMapsGroupCreateInfo,
      InfoWindow activityMapsInfoWindow, RelativeLayout activityMapsLayoutFooterParent,
      RelativeLayout activityMapsLocationPermissionAlertView,
      ImageView activityMapsLocationPermissionArrow, ImageView activityMapsLocationPermissionIcon,
      TextView activityMapsLocationPermissionText,
      RelativeLayout activityMapsSharedLocationAlertView,
      ImageView activityMapsSharedLocationArrow, ImageView activityMapsSharedLocationIcon,
      TextView activityMapsSharedLocationText, CoordinatorLayout coordinatorlayout,
      DrawerLayout drawerLayout, RelativeLayout footerLayout, RecyclerView mapsRecyclerView,
      NavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.activityMapsGroupCreateInfo = activityMapsGroupCreateInfo;
    this.activityMapsInfoWindow = activityMapsInfoWindow;
    this.activityMapsLayoutFooterParent = activityMapsLayoutFooterParent;
    this.activityMapsLocationPermissionAlertView = activityMapsLocationPermissionAlertView;
    this.activityMapsLocationPermissionArrow = activityMapsLocationPermissionArrow;
    this.activityMapsLocationPermissionIcon = activityMapsLocationPermissionIcon;
    this.activityMapsLocationPermissionText = activityMapsLocationPermissionText;
    this.activityMapsSharedLocationAlertView = activityMapsSharedLocationAlertView;
    this.activityMapsSharedLocationArrow = activityMapsSharedLocationArrow;
    this.activityMapsSharedLocationIcon = activityMapsSharedLocationIcon;
    this.activityMapsSharedLocationText = activityMapsSharedLocationText;
    this.coordinatorlayout = coordinatorlayout;
    this.drawerLayout = drawerLayout;
    this.footerLayout = footerLayout;
    this.mapsRecyclerView = mapsRecyclerView;
    this.navigation = navigation;
  }

  /**
   * Abstract; the subclass only stores the reference.
   */
  public abstract void setActivity(@Nullable MapsActivity activity);

  @Nullable
  public MapsActivity getActivity() {
    return mActivity;
  }

  public abstract void setMapStatus(@Nullable MapStatus mapStatus);

  @Nullable
  public MapStatus getMapStatus() {
    return mMapStatus;
  }

  /**
   * Convenience form that uses the default binding component registered with DataBindingUtil.
   */
  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_maps and returns its binding. When attachToRoot is false, root
    // only supplies layout params and the new view is not added to it.
    return ViewDataBinding.<ActivityMapsBinding>inflateInternal(inflater, R.layout.activity_maps, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout params and is not
    // attached.
    return ViewDataBinding.<ActivityMapsBinding>inflateInternal(inflater, R.layout.activity_maps, null, false, component);
  }

  /**
   * For a view already inflated from activity_maps, since the result is cast to this type.
   */
  public static ActivityMapsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapsBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared base helper returns the general ViewDataBinding type, hence the cast.
    return (ActivityMapsBinding)bind(component, view, R.layout.activity_maps);
  }
}
