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
 * Binding for the end-of-service screen, which only shows its message.
 */
public abstract class ActivityEndOfServiceBinding extends ViewDataBinding {
  /**
   * The layout has no views with ids and no variables, so the binding holds only the root.
   */
  protected ActivityEndOfServiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityEndOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEndOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, as with LayoutInflater.
    return ViewDataBinding.<ActivityEndOfServiceBinding>inflateInternal(inflater, R.layout.activity_end_of_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEndOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEndOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes of the root element are not applied.
    return ViewDataBinding.<ActivityEndOfServiceBinding>inflateInternal(inflater, R.layout.activity_end_of_service, null, false, component);
  }

  public static ActivityEndOfServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEndOfServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_end_of_service layout for the cast to hold.
    return (ActivityEndOfServiceBinding) bind(component, view, R.layout.activity_end_of_service);
  }
}
