/*
 * Declares the ten typed view fields of the activity_notice_spot_map_select layout and the static
 * inflate and bind entry points for it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts. Those counterparts let
 * ViewDataBinding create the concrete binding for this layout id, either by inflating the layout
 * or by wrapping a view already inflated from it. The subclass constructor passes each view in,
 * and callers use the public final fields rather than looking views up by id.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.TouchWrapperFrameLayout;

public abstract class ActivityNoticeSpotMapSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityNoticeSpotMapSelectDescription;

  /**
   * Typed as a plain View rather than a widget class.
   */
  @NonNull
  public final View activityNoticeSpotMapSelectDescriptionSeparator;

  /**
   * Root of the layout; the subclass takes it from bindings slot 0.
   */
  @NonNull
  public final RelativeLayout activityNoticeSpotMapSelectRoot;

  @NonNull
  public final Button activityNoticeSpotMapSelectSearchBtn;

  @NonNull
  public final RelativeLayout activityNoticeSpotMapSelectSearchTextRoot;

  @NonNull
  public final SwitchCompat areaRange;

  @NonNull
  public final LinearLayout areaRangeLayout;

  /**
   * Typed as the project's TouchWrapperFrameLayout rather than a plain FrameLayout, so code
   * holding it must use that type.
   */
  @NonNull
  public final TouchWrapperFrameLayout mapFrame;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final BeatButton settingButton;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order; the
   * subclass casts each bindings slot to the matching type.
   */
  protected ActivityNoticeSpotMapSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activityNoticeSpotMapSelectDescription,
      View activityNoticeSpotMapSelectDescriptionSeparator,
      RelativeLayout activityNoticeSpotMapSelectRoot, Button activityNoticeSpotMapSelectSearchBtn,
      RelativeLayout activityNoticeSpotMapSelectSearchTextRoot, SwitchCompat areaRange,
      LinearLayout areaRangeLayout, TouchWrapperFrameLayout mapFrame, EditText searchText,
      BeatButton settingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityNoticeSpotMapSelectDescription = activityNoticeSpotMapSelectDescription;
    this.activityNoticeSpotMapSelectDescriptionSeparator = activityNoticeSpotMapSelectDescriptionSeparator;
    this.activityNoticeSpotMapSelectRoot = activityNoticeSpotMapSelectRoot;
    this.activityNoticeSpotMapSelectSearchBtn = activityNoticeSpotMapSelectSearchBtn;
    this.activityNoticeSpotMapSelectSearchTextRoot = activityNoticeSpotMapSelectSearchTextRoot;
    this.areaRange = areaRange;
    this.areaRangeLayout = areaRangeLayout;
    this.mapFrame = mapFrame;
    this.searchText = searchText;
    this.settingButton = settingButton;
  }

  @NonNull
  public static ActivityNoticeSpotMapSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root null and attachToRoot false: the inflated layout is returned detached.
    return ViewDataBinding.<ActivityNoticeSpotMapSelectBinding>inflateInternal(inflater, R.layout.activity_notice_spot_map_select, null, false, component);
  }

  @NonNull
  public static ActivityNoticeSpotMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent given, attachToRoot decides whether the root is added to it; when false, the
    // parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeSpotMapSelectBinding>inflateInternal(inflater, R.layout.activity_notice_spot_map_select, root, attachToRoot, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of inflating again.
   */
  public static ActivityNoticeSpotMapSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeSpotMapSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The deprecated overload takes the component as a plain Object and casts the shared
    // ViewDataBinding result to this type.
    return (ActivityNoticeSpotMapSelectBinding)bind(component, view, R.layout.activity_notice_spot_map_select);
  }
}
