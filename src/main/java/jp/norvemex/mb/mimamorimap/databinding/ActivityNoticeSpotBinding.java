/*
 * Provides a typed handle for the notice spot list layout, with four public view fields and one
 * bindable group model. Callers get it through inflate or bind, and both pass
 * R.layout.activity_notice_spot to ViewDataBinding. The subclass fills the fields and, on each
 * binding pass, shows or hides the views based on the group model.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.model.GroupModel;

public abstract class ActivityNoticeSpotBinding extends ViewDataBinding {
  @NonNull
  public final Button createButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView listNon;

  @NonNull
  public final LinearLayout listRoot;

  /**
   * Set through setGroupModel. Null is allowed, and the subclass treats it as a non-administrator.
   */
  @Bindable
  protected GroupModel mGroupModel;

  /**
   * The subclass passes 0 for _localFieldCount because it tracks no observable object.
   */
  protected ActivityNoticeSpotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button createButton, RecyclerView list, TextView listNon, LinearLayout listRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createButton = createButton;
    this.list = list;
    this.listNon = listNon;
    this.listRoot = listRoot;
  }

  /**
   * The subclass both stores the model and schedules a rebind, so this call alone is enough to
   * refresh visibility.
   */
  public abstract void setGroupModel(@Nullable GroupModel groupModel);

  @Nullable
  public GroupModel getGroupModel() {
    return mGroupModel;
  }

  @NonNull
  public static ActivityNoticeSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityNoticeSpotBinding>inflateInternal(inflater, R.layout.activity_notice_spot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeSpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is created detached.
    return ViewDataBinding.<ActivityNoticeSpotBinding>inflateInternal(inflater, R.layout.activity_notice_spot, null, false, component);
  }

  public static ActivityNoticeSpotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeSpotBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared base helper returns the general binding type, hence the cast.
    return (ActivityNoticeSpotBinding)bind(component, view, R.layout.activity_notice_spot);
  }
}
