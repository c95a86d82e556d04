/*
 * Holds three menu-row views of the fragment_about_app layout and a bindable AboutAppFragment
 * variable, which the concrete subclass turns into a click listener for those rows. Callers get an
 * instance from an inflate or bind factory and then call setFragment. Until a fragment is set, a
 * completed pass leaves the rows with a null click listener. The factories without a component
 * argument supply DataBindingUtil.getDefaultComponent() and delegate to the overloads that take
 * one.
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

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.AboutAppFragment;
import jp.norvemex.mb.mimamorimap.view.MenuItemView;

/**
 * Binding for the about-app menu. Each row calls the fragment's onMenuItemClick.
 */
public abstract class FragmentAboutAppBinding extends ViewDataBinding {
  @NonNull
  public final MenuItemView menuPrivacy;

  @NonNull
  public final MenuItemView menuTerms;

  @NonNull
  public final MenuItemView menuVersion;

  /**
   * Read through getFragment; the subclass's setFragment writes it and also schedules the pass
   * that installs the row listeners.
   */
  @Bindable
  protected AboutAppFragment mFragment;

  protected FragmentAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MenuItemView menuPrivacy,
      MenuItemView menuTerms,
      MenuItemView menuVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuPrivacy = menuPrivacy;
    this.menuTerms = menuTerms;
    this.menuVersion = menuVersion;
  }

  /**
   * Null is accepted; at the next pass it removes the click listener from all three rows.
   */
  public abstract void setFragment(@Nullable AboutAppFragment Fragment);

  @Nullable
  public AboutAppFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAboutAppBinding>inflateInternal(inflater, R.layout.fragment_about_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the tree unattached, so the caller must add the returned
    // root view.
    return ViewDataBinding.<FragmentAboutAppBinding>inflateInternal(inflater, R.layout.fragment_about_app, null, false, component);
  }

  public static FragmentAboutAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_about_app layout, or the cast to this binding type
    // cannot hold.
    return (FragmentAboutAppBinding) bind(component, view, R.layout.fragment_about_app);
  }
}
