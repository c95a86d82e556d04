/*
 * Exposes typed references to the message TextView, day list and save button of the
 * activity_notice_spot_select_day layout, plus factories that create or attach a binding for it.
 * Every inflate and bind overload ends in a ViewDataBinding call that carries that layout id. The
 * concrete subclass fills the final view fields through the protected constructor.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class ActivityNoticeSpotSelectDayBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityNoticeSpotSelectDayMsg;

  @NonNull
  public final RecyclerView selectDayList;

  @NonNull
  public final BeatButton spotDaySave;

  /**
   * Called by a subclass after its views are mapped; the local field count goes straight to
   * ViewDataBinding.
   */
  protected ActivityNoticeSpotSelectDayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activityNoticeSpotSelectDayMsg, RecyclerView selectDayList,
      BeatButton spotDaySave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityNoticeSpotSelectDayMsg = activityNoticeSpotSelectDayMsg;
    this.selectDayList = selectDayList;
    this.spotDaySave = spotDaySave;
  }

  @NonNull
  public static ActivityNoticeSpotSelectDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true the inflated tree is added to
    // root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotSelectDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id and returns the binding that the library creates for it.
    return ViewDataBinding.<ActivityNoticeSpotSelectDayBinding>inflateInternal(inflater, R.layout.activity_notice_spot_select_day, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeSpotSelectDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, again with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotSelectDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActivityNoticeSpotSelectDayBinding>inflateInternal(inflater, R.layout.activity_notice_spot_select_day, null, false, component);
  }

  public static ActivityNoticeSpotSelectDayBinding bind(@NonNull View view) {
    // Attaches to an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeSpotSelectDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the layout id decides which binding type
    // is returned and then cast.
    return (ActivityNoticeSpotSelectDayBinding) bind(component, view, R.layout.activity_notice_spot_select_day);
  }
}
