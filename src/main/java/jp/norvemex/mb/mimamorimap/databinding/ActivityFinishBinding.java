package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the screen shown after the account is deleted. It only shows its message.
 */
public abstract class ActivityFinishBinding extends ViewDataBinding {
  /**
   * The layout has no views with ids and no variables, so the binding holds only the root.
   */
  protected ActivityFinishBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<ActivityFinishBinding>inflateInternal(inflater, R.layout.activity_finish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes of the root element are not applied.
    return ViewDataBinding.<ActivityFinishBinding>inflateInternal(inflater, R.layout.activity_finish, null, false, component);
  }

  public static ActivityFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_finish layout for the cast to hold.
    return (ActivityFinishBinding) bind(component, view, R.layout.activity_finish);
  }
}
