/*
 * Exposes the QR reader button, the input button and the invitation code field of the
 * fragment_invitation layout, and stores the InvitationFragment whose handlers the views call.
 * setFragment is abstract; FragmentInvitationBindingImpl stores the value and, on the next binding
 * pass, attaches click listeners that forward to the fragment. The code field is a plain EditText
 * reference with no bound text in this binding. Static inflate and bind methods create instances
 * for the layout.
 */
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
import jp.norvemex.mb.mimamorimap.fragment.InvitationFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for member invitation: the code field, the input and QR reader buttons, and a tap on
 * the background that closes the keyboard.
 */
public abstract class FragmentInvitationBinding extends ViewDataBinding {
  /**
   * Slot 2 of the mapped views; it shares one click listener with invitationButtonInput.
   */
  @NonNull
  public final BeatButton ButtonQrReader;

  @NonNull
  public final BeatButton invitationButtonInput;

  /**
   * Found by its view id at slot 3; no listener or text is bound to it.
   */
  @NonNull
  public final EditText invitationCodeEdit;

  /**
   * When this is null, the subclass removes the click listeners from the root and from both
   * buttons.
   */
  @Bindable
  protected InvitationFragment mFragment;

  protected FragmentInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton ButtonQrReader,
      BeatButton invitationButtonInput,
      EditText invitationCodeEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ButtonQrReader = ButtonQrReader;
    this.invitationButtonInput = invitationButtonInput;
    this.invitationCodeEdit = invitationCodeEdit;
  }

  public abstract void setFragment(@Nullable InvitationFragment Fragment);

  @Nullable
  public InvitationFragment getFragment() {
    return mFragment;
  }

  /**
   * Default-component form of inflate.
   */
  @NonNull
  public static FragmentInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInvitationBinding>inflateInternal(inflater, R.layout.fragment_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInvitationBinding>inflateInternal(inflater, R.layout.fragment_invitation, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static FragmentInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInvitationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInvitationBinding) bind(component, view, R.layout.fragment_invitation);
  }
}
