/*
 * Declares the typed view handle for the tutorial layout. It exposes two buttons and the view
 * pager, plus two variables: the activity that receives clicks, and a TutorialStatus whose
 * observable text labels prevButton. The subclass turns setActivity and setStatus into dirty bits
 * and applies them in a later binding pass. Instances come from inflate, which builds
 * R.layout.activity_tutorial, or from bind on an existing view.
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
import androidx.viewpager.widget.ViewPager;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.TutorialActivity;
import jp.norvemex.mb.mimamorimap.model.binding.TutorialStatus;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for the tutorial. The status gives the forward button its text; both buttons call
 * the activity.
 */
public abstract class ActivityTutorialBinding extends ViewDataBinding {
  /**
   * Receives clicks through the same listener as prevButton; its text is not bound.
   */
  @NonNull
  public final BeatButton backButton;

  /**
   * Its text follows status.prevButtonText and is rewritten whenever that observable field is set.
   */
  @NonNull
  public final BeatButton prevButton;

  /**
   * Located by its id rather than by a binding expression; the binding sets nothing on it.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Null until setActivity is called. While it is null, neither button has a click listener after
   * the next pass.
   */
  @Bindable
  protected TutorialActivity mActivity;

  /**
   * Null until setStatus is called. While it is null, prevButton's text is set to null.
   */
  @Bindable
  protected TutorialStatus mStatus;

  /**
   * The subclass passes a field count of 1: the slot that watches status.prevButtonText.
   */
  protected ActivityTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton backButton,
      BeatButton prevButton,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.prevButton = prevButton;
    this.viewPager = viewPager;
  }

  /**
   * The next pass re-points the shared listener but does not touch prevButton's label.
   */
  public abstract void setActivity(@Nullable TutorialActivity Activity);

  @Nullable
  public TutorialActivity getActivity() {
    return mActivity;
  }

  /**
   * A new status makes the next pass re-read its text field and watch it in place of the old one.
   */
  public abstract void setStatus(@Nullable TutorialStatus Status);

  @Nullable
  public TutorialStatus getStatus() {
    return mStatus;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_tutorial.
   */
  public static ActivityTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTutorialBinding) bind(component, view, R.layout.activity_tutorial);
  }
}
