/*
 * Declares the fragment_information_detail binding, which has no view fields of its own and one
 * bound InformationDetailStatus. FragmentInformationDetailBindingImpl implements the abstract
 * setStatus by marking the binding dirty and requesting a rebind. getStatus returns the stored
 * value. Static inflate and bind methods produce instances for that layout.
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
import jp.norvemex.mb.mimamorimap.model.binding.InformationDetailStatus;

/**
 * Binding for one information item: its date, hidden when empty, and its message.
 */
public abstract class FragmentInformationDetailBinding extends ViewDataBinding {
  /**
   * Null until setStatus runs; with a null status the subclass clears both texts and leaves the
   * date view shown.
   */
  @Bindable
  protected InformationDetailStatus mStatus;

  /**
   * No views are passed up, because the subclass keeps its text views private.
   */
  protected FragmentInformationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setStatus(@Nullable InformationDetailStatus Status);

  @Nullable
  public InformationDetailStatus getStatus() {
    return mStatus;
  }

  /**
   * Defaults the binding component and delegates to the four-argument form.
   */
  @NonNull
  public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInformationDetailBinding>inflateInternal(inflater, R.layout.fragment_information_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInformationDetailBinding>inflateInternal(inflater, R.layout.fragment_information_detail, null, false, component);
  }

  /**
   * Binds an existing view from fragment_information_detail using the default component.
   */
  public static FragmentInformationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInformationDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInformationDetailBinding) bind(component, view, R.layout.fragment_information_detail);
  }
}
