/*
 * Gives access to the QR image view, the request button and a bindable fragment for the
 * fragment_qr_code layout. All inflate and bind overloads go through ViewDataBinding with that
 * single layout id. The overloads without a component fill in DataBindingUtil's default. A
 * concrete subclass implements setFragment. getFragment reads the field that setFragment writes.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.QrCodeFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for the own QR code and the button that mails the own ID.
 */
public abstract class FragmentQrCodeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The concrete binding attaches the fragment's click handler to
   * this button.
   */
  @NonNull
  public final BeatButton buttonRequest;

  @NonNull
  public final ImageView qrImage;

  /**
   * Null until setFragment runs. Whatever value is stored here decides whether buttonRequest has a
   * click listener.
   */
  @Bindable
  protected QrCodeFragment mFragment;

  /**
   * The two views are stored in parameter order, button first and then image. A subclass must pass
   * them that way.
   */
  protected FragmentQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton buttonRequest,
      ImageView qrImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRequest = buttonRequest;
    this.qrImage = qrImage;
  }

  public abstract void setFragment(@Nullable QrCodeFragment Fragment);

  @Nullable
  public QrCodeFragment getFragment() {
    return mFragment;
  }

  /**
   * Fills in the default component. When attachToRoot is true, the layout joins root.
   */
  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeBinding>inflateInternal(inflater, R.layout.fragment_qr_code, root, attachToRoot, component);
  }

  /**
   * Parent is null and attachToRoot is false, so the caller gets a detached root.
   */
  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeBinding>inflateInternal(inflater, R.layout.fragment_qr_code, null, false, component);
  }

  /**
   * The base bind result is cast to FragmentQrCodeBinding, so view should be the root of
   * fragment_qr_code.
   */
  public static FragmentQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQrCodeBinding) bind(component, view, R.layout.fragment_qr_code);
  }
}
