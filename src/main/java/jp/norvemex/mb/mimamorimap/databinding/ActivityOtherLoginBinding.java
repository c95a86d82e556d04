/*
 * Holds the two buttons and two texts of the activity_other_login layout, plus a bindable
 * reference to the OtherLoginActivity used for click handling. Creation always goes through the
 * inflate and bind factories, which hand the layout id to ViewDataBinding. The subclass implements
 * setActivity to store the activity in mActivity and rebind, which reattaches the click listener
 * on loginButtonOther.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.OtherLoginActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.BeatRelativeLayout;

public abstract class ActivityOtherLoginBinding extends ViewDataBinding {
  @NonNull
  public final BeatButton loginButtonFacebook;

  @NonNull
  public final BeatRelativeLayout loginButtonOther;

  @NonNull
  public final TextView snsLoginAbolishedText;

  @NonNull
  public final TextView snsLoginAbolishedTitle;

  /**
   * Null until setActivity is called. While it is null, loginButtonOther has no click listener
   * from this binding.
   */
  @Bindable
  protected OtherLoginActivity mActivity;

  protected ActivityOtherLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton loginButtonFacebook, BeatRelativeLayout loginButtonOther,
      TextView snsLoginAbolishedText, TextView snsLoginAbolishedTitle) {
    // Passes the field count up before storing the view references the subclass mapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButtonFacebook = loginButtonFacebook;
    this.loginButtonOther = loginButtonOther;
    this.snsLoginAbolishedText = snsLoginAbolishedText;
    this.snsLoginAbolishedTitle = snsLoginAbolishedTitle;
  }

  /**
   * Implementations store the activity and request a rebind so the click target follows it.
   */
  public abstract void setActivity(@Nullable OtherLoginActivity Activity);

  @Nullable
  public OtherLoginActivity getActivity() {
    // Returns the last value given to setActivity, possibly null.
    return mActivity;
  }

  @NonNull
  public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot decides whether the tree joins root or
    // root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id and returns the matching binding.
    return ViewDataBinding.<ActivityOtherLoginBinding>inflateInternal(inflater, R.layout.activity_other_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves attaching the returned root view to the caller.
    return ViewDataBinding.<ActivityOtherLoginBinding>inflateInternal(inflater, R.layout.activity_other_login, null, false, component);
  }

  public static ActivityOtherLoginBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, since the layout id selects the type that is cast.
    return (ActivityOtherLoginBinding) bind(component, view, R.layout.activity_other_login);
  }
}
