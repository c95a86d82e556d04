package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the plain fragment host layout: one frame that the activities show their
 * fragments in.
 */
public abstract class ActivityLayoutBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of the mapped views. It is the only view this binding exposes.
   */
  @NonNull
  public final FrameLayout activityLayoutFragment;

  protected ActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout activityLayoutFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLayoutFragment = activityLayoutFragment;
  }

  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<ActivityLayoutBinding>inflateInternal(inflater, R.layout.activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes of the root element are not applied.
    return ViewDataBinding.<ActivityLayoutBinding>inflateInternal(inflater, R.layout.activity_layout, null, false, component);
  }

  public static ActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_layout layout for the cast to hold.
    return (ActivityLayoutBinding) bind(component, view, R.layout.activity_layout);
  }
}
