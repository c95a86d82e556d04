package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.CreateUserActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for the in-app account entry. The activity handles the create button.
 */
public abstract class ActivityCreateUserBinding extends ViewDataBinding {
  /**
   * Once an activity is set, its click listener calls the activity's onBeatButtonClick.
   */
  @NonNull
  public final BeatButton createUserButton;

  /**
   * Mapped by id only. No expression binds its text.
   */
  @NonNull
  public final EditText passwordEdit;

  /**
   * Change it through setActivity, which flags a rebind. Writing the field alone keeps the old
   * listener.
   */
  @Bindable
  protected CreateUserActivity mActivity;

  protected ActivityCreateUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton createUserButton,
      EditText passwordEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createUserButton = createUserButton;
    this.passwordEdit = passwordEdit;
  }

  public abstract void setActivity(@Nullable CreateUserActivity Activity);

  @Nullable
  public CreateUserActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityCreateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateUserBinding>inflateInternal(inflater, R.layout.activity_create_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes of the root element are not applied.
    return ViewDataBinding.<ActivityCreateUserBinding>inflateInternal(inflater, R.layout.activity_create_user, null, false, component);
  }

  public static ActivityCreateUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_create_user layout for the cast to hold.
    return (ActivityCreateUserBinding) bind(component, view, R.layout.activity_create_user);
  }
}
