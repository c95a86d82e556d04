/*
 * Holds the version TextView of the fragment_about_app_detail_version layout and provides the
 * inflate and bind factories that create its binding. No layout variable exists, so the code
 * holding the binding writes the version text into this view directly. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to those that take one, which
 * delegate to ViewDataBinding.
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

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the version detail. The fragment writes the version text.
 */
public abstract class FragmentAboutAppDetailVersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView version;

  /**
   * Called by the concrete subclass once the version view has been located; the subclass passes 0
   * observed fields.
   */
  protected FragmentAboutAppDetailVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.version = version;
  }

  @NonNull
  public static FragmentAboutAppDetailVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As in LayoutInflater, attachToRoot true adds the tree to root, while false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutAppDetailVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutAppDetailVersionBinding>inflateInternal(inflater, R.layout.fragment_about_app_detail_version, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutAppDetailVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutAppDetailVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and unattached: the caller adds the returned root view wherever it needs it.
    return ViewDataBinding.<FragmentAboutAppDetailVersionBinding>inflateInternal(inflater, R.layout.fragment_about_app_detail_version, null, false, component);
  }

  public static FragmentAboutAppDetailVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutAppDetailVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_about_app_detail_version layout for the cast to
    // hold.
    return (FragmentAboutAppDetailVersionBinding) bind(component, view, R.layout.fragment_about_app_detail_version);
  }
}
