/*
 * Declares the typed views of the activity_notice_spot_member_edit layout (the memberMsg TextView,
 * the memberSave BeatButton and a RecyclerView) together with the static inflate and bind entry
 * points. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones. Those ask ViewDataBinding to inflate the layout or wrap an existing view, and
 * return the concrete binding for this layout id.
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

public abstract class ActivityNoticeSpotMemberEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView memberMsg;

  @NonNull
  public final BeatButton memberSave;

  /**
   * The list view itself; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The views are passed in by the concrete subclass after it maps them from the inflated layout.
   */
  protected ActivityNoticeSpotMemberEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView memberMsg, BeatButton memberSave, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberMsg = memberMsg;
    this.memberSave = memberSave;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityNoticeSpotMemberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotMemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and returns the root unattached.
    return ViewDataBinding.<ActivityNoticeSpotMemberEditBinding>inflateInternal(inflater, R.layout.activity_notice_spot_member_edit, null, false, component);
  }

  @NonNull
  public static ActivityNoticeSpotMemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent given, attachToRoot decides whether the root is added to it; when false, the
    // parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotMemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeSpotMemberEditBinding>inflateInternal(inflater, R.layout.activity_notice_spot_member_edit, root, attachToRoot, component);
  }

  /**
   * Attaches to a view already inflated from this layout rather than inflating a new one.
   */
  public static ActivityNoticeSpotMemberEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeSpotMemberEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNoticeSpotMemberEditBinding)bind(component, view, R.layout.activity_notice_spot_member_edit);
  }
}
