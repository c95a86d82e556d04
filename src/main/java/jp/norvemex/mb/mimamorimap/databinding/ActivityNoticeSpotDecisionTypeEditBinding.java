/*
 * Declares the typed view fields of the activity_notice_spot_decision_type_edit layout and the
 * static entry points that either inflate that layout or attach to a view already inflated from
 * it. Each inflate and bind overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated counterpart. That
 * counterpart asks ViewDataBinding to build the concrete binding for this layout id. The subclass
 * constructor supplies the views, and callers read them through the public final fields.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class ActivityNoticeSpotDecisionTypeEditBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton activityNoticeSpotDecisionTypeIn;

  @NonNull
  public final RadioButton activityNoticeSpotDecisionTypeInOut;

  @NonNull
  public final RadioButton activityNoticeSpotDecisionTypeOut;

  /**
   * Group holding the in, out and in-out choices.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final BeatButton saveButton;

  /**
   * _localFieldCount is the number of observables the subclass tracks; the view arguments arrive
   * already cast from the subclass's bindings array.
   */
  protected ActivityNoticeSpotDecisionTypeEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton activityNoticeSpotDecisionTypeIn,
      RadioButton activityNoticeSpotDecisionTypeInOut,
      RadioButton activityNoticeSpotDecisionTypeOut, RadioGroup radioGroup,
      BeatButton saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityNoticeSpotDecisionTypeIn = activityNoticeSpotDecisionTypeIn;
    this.activityNoticeSpotDecisionTypeInOut = activityNoticeSpotDecisionTypeInOut;
    this.activityNoticeSpotDecisionTypeOut = activityNoticeSpotDecisionTypeOut;
    this.radioGroup = radioGroup;
    this.saveButton = saveButton;
  }

  @NonNull
  public static ActivityNoticeSpotDecisionTypeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotDecisionTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is in no hierarchy; the caller
    // has to attach it, for example with setContentView.
    return ViewDataBinding.<ActivityNoticeSpotDecisionTypeEditBinding>inflateInternal(inflater, R.layout.activity_notice_spot_decision_type_edit, null, false, component);
  }

  @NonNull
  public static ActivityNoticeSpotDecisionTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent given, attachToRoot decides whether the root is added to it; when false, the
    // parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotDecisionTypeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeSpotDecisionTypeEditBinding>inflateInternal(inflater, R.layout.activity_notice_spot_decision_type_edit, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from activity_notice_spot_decision_type_edit instead of
   * inflating a new one.
   */
  public static ActivityNoticeSpotDecisionTypeEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeSpotDecisionTypeEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNoticeSpotDecisionTypeEditBinding)bind(component, view, R.layout.activity_notice_spot_decision_type_edit);
  }
}
