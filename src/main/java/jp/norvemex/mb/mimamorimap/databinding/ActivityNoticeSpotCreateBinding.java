/*
 * Provides a typed handle for the notice spot create layout. It holds BeatButton fields for create
 * and delete, two frames, a TouchNestedScrollView root scroll view and the spot name EditText,
 * plus one bindable UIData value from NoticeSpotCreateActivity. Callers get an instance only
 * through inflate or bind with R.layout.activity_notice_spot_create. The constructor receives the
 * views already cast, and setUiData is left to a subclass.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotCreateActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.TouchNestedScrollView;

public abstract class ActivityNoticeSpotCreateBinding extends ViewDataBinding {
  @NonNull
  public final BeatButton createButton;

  @NonNull
  public final BeatButton deleteButton;

  @NonNull
  public final FrameLayout informationFrame;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final TouchNestedScrollView rootScrollView;

  @NonNull
  public final EditText spotNameEditText;

  /**
   * Holds the activity's nested UIData type and stays null until setUiData is called.
   */
  @Bindable
  protected NoticeSpotCreateActivity.UIData mUiData;

  /**
   * Each view field is assigned once here and, as annotated, is never null.
   */
  protected ActivityNoticeSpotCreateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BeatButton createButton, BeatButton deleteButton,
      FrameLayout informationFrame, FrameLayout mapFrame, TouchNestedScrollView rootScrollView,
      EditText spotNameEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createButton = createButton;
    this.deleteButton = deleteButton;
    this.informationFrame = informationFrame;
    this.mapFrame = mapFrame;
    this.rootScrollView = rootScrollView;
    this.spotNameEditText = spotNameEditText;
  }

  /**
   * Abstract, so the subclass decides whether setting the value schedules a rebind.
   */
  public abstract void setUiData(@Nullable NoticeSpotCreateActivity.UIData uiData);

  @Nullable
  public NoticeSpotCreateActivity.UIData getUiData() {
    return mUiData;
  }

  @NonNull
  public static ActivityNoticeSpotCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeSpotCreateBinding>inflateInternal(inflater, R.layout.activity_notice_spot_create, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeSpotCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeSpotCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view is created with no parent and is not attached.
    return ViewDataBinding.<ActivityNoticeSpotCreateBinding>inflateInternal(inflater, R.layout.activity_notice_spot_create, null, false, component);
  }

  public static ActivityNoticeSpotCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeSpotCreateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared base helper returns the general binding type, hence the cast.
    return (ActivityNoticeSpotCreateBinding)bind(component, view, R.layout.activity_notice_spot_create);
  }
}
