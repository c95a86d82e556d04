/*
 * Holds the authenticationChangeButton of the fragment_authentication_change layout and a bindable
 * AuthenticationChangeFragment, which the concrete subclass wires to that button's click listener.
 * After getting an instance from an inflate or bind factory, the caller sets the fragment, and the
 * next pass routes button clicks to it. The factories without a component argument use
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one.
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
import jp.norvemex.mb.mimamorimap.fragment.AuthenticationChangeFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for the authentication change screen. Its button calls the fragment.
 */
public abstract class FragmentAuthenticationChangeBinding extends ViewDataBinding {
  @NonNull
  public final BeatButton authenticationChangeButton;

  /**
   * Exposed through getFragment; the subclass's setFragment writes it and schedules the pass that
   * installs the button listener.
   */
  @Bindable
  protected AuthenticationChangeFragment mFragment;

  protected FragmentAuthenticationChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton authenticationChangeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticationChangeButton = authenticationChangeButton;
  }

  /**
   * Null is accepted; at the next pass it leaves the button with a null click listener.
   */
  public abstract void setFragment(@Nullable AuthenticationChangeFragment Fragment);

  @Nullable
  public AuthenticationChangeFragment getFragment() {
    // Returns the fragment last passed to setFragment, or null before any call.
    return mFragment;
  }

  @NonNull
  public static FragmentAuthenticationChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthenticationChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate: with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAuthenticationChangeBinding>inflateInternal(inflater, R.layout.fragment_authentication_change, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthenticationChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthenticationChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentAuthenticationChangeBinding>inflateInternal(inflater, R.layout.fragment_authentication_change, null, false, component);
  }

  public static FragmentAuthenticationChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthenticationChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_authentication_change layout for the cast to hold.
    return (FragmentAuthenticationChangeBinding) bind(component, view, R.layout.fragment_authentication_change);
  }
}
