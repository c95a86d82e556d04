/*
 * Declares the typed binding for the fragment_participation_group layout: public final references
 * to its text, QR image, request and QR sections, tabs and two BeatButtons, plus four bindable
 * variables (fragment, isStart, memberId, isQR). A concrete subclass supplies the setters that
 * store a variable and trigger a rebind. The static inflate and bind methods are the entry points:
 * inflate builds the view tree and binding together, bind attaches to a tree that already exists.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.ParticipationGroupFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class FragmentParticipationGroupBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView fragmentParticipationGroupTextMessage;

  @NonNull
  public final LinearLayout layoutQR;

  @NonNull
  public final LinearLayout layoutRequest;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final BeatButton startButton;

  @NonNull
  public final TextView startButtonSummary;

  @NonNull
  public final LinearLayout tabMail;

  @NonNull
  public final LinearLayout tabQR;

  @NonNull
  public final BeatButton teachButton;

  @Bindable
  protected ParticipationGroupFragment mFragment;

  @Bindable
  protected boolean mIsStart;

  @Bindable
  protected String mMemberId;

  /**
   * Unlike the plain isStart flag, isQR is observable, so the views can follow later changes to
   * its value without the binding variable being set again.
   */
  @Bindable
  protected ObservableBoolean mIsQR;

  /**
   * The view arguments arrive already resolved from the inflated layout; _localFieldCount tells
   * the base class how many observable slots the subclass will register.
   */
  protected FragmentParticipationGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fragmentParticipationGroupTextMessage, LinearLayout layoutQR,
      LinearLayout layoutRequest, ImageView qrImage, BeatButton startButton,
      TextView startButtonSummary, LinearLayout tabMail, LinearLayout tabQR, BeatButton teachButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentParticipationGroupTextMessage = fragmentParticipationGroupTextMessage;
    this.layoutQR = layoutQR;
    this.layoutRequest = layoutRequest;
    this.qrImage = qrImage;
    this.startButton = startButton;
    this.startButtonSummary = startButtonSummary;
    this.tabMail = tabMail;
    this.tabQR = tabQR;
    this.teachButton = teachButton;
  }

  /**
   * Each setter is implemented by the subclass, which stores the value and schedules a rebind;
   * nothing is recomputed until the pending bindings run.
   */
  public abstract void setFragment(@Nullable ParticipationGroupFragment Fragment);

  @Nullable
  public ParticipationGroupFragment getFragment() {
    return mFragment;
  }

  public abstract void setIsStart(boolean IsStart);

  public boolean getIsStart() {
    return mIsStart;
  }

  public abstract void setMemberId(@Nullable String MemberId);

  @Nullable
  public String getMemberId() {
    return mMemberId;
  }

  public abstract void setIsQR(@Nullable ObservableBoolean IsQR);

  @Nullable
  public ObservableBoolean getIsQR() {
    return mIsQR;
  }

  @NonNull
  public static FragmentParticipationGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so callers don't need to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParticipationGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_participation_group into root (attached only if
    // attachToRoot is true) and returns the binding built for it.
    return ViewDataBinding.<FragmentParticipationGroupBinding>inflateInternal(inflater, R.layout.fragment_participation_group, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParticipationGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParticipationGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller gets a detached tree and must add
    // getRoot() to a container itself.
    return ViewDataBinding.<FragmentParticipationGroupBinding>inflateInternal(inflater, R.layout.fragment_participation_group, null, false, component);
  }

  public static FragmentParticipationGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParticipationGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed so a binding can be built for this layout from a view that was
    // inflated earlier; the result is cast to this type.
    return (FragmentParticipationGroupBinding)bind(component, view, R.layout.fragment_participation_group);
  }
}
