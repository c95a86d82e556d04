/*
 * Stores the five views of the fragment_terms layout and a bindable TermsFragment for a concrete
 * subclass to wire up. The inflate and bind overloads all go through ViewDataBinding with the
 * fragment_terms layout id. The ones without a component pass DataBindingUtil's default.
 * setFragment is abstract. getFragment returns the field that the subclass's setFragment writes.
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
import jp.norvemex.mb.mimamorimap.fragment.TermsFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.TermsScrollView;

/**
 * Binding for the terms: the scrolling text, the two links and the agree/disagree buttons, all
 * calling the fragment.
 */
public abstract class FragmentTermsBinding extends ViewDataBinding {
  /**
   * agreeButton and disagreeButton share one click handler in the concrete binding, so it must
   * tell them apart by the view it receives.
   */
  @NonNull
  public final BeatButton agreeButton;

  @NonNull
  public final BeatButton disagreeButton;

  /**
   * Both link views get the same click listener. The clicked view is what tells them apart.
   */
  @NonNull
  public final TextView linkPrivacy;

  @NonNull
  public final TextView linkTermsDetail;

  /**
   * Kept as a field so fragment code can reach the scroll view. The concrete binding attaches no
   * listener to it.
   */
  @NonNull
  public final TermsScrollView scrollView;

  /**
   * Null until setFragment. It decides whether the four clickable views have listeners.
   */
  @Bindable
  protected TermsFragment mFragment;

  /**
   * The views are assigned in parameter order: agree, disagree, privacy link, terms-detail link,
   * scroll view.
   */
  protected FragmentTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton agreeButton,
      BeatButton disagreeButton,
      TextView linkPrivacy,
      TextView linkTermsDetail,
      TermsScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.linkPrivacy = linkPrivacy;
    this.linkTermsDetail = linkTermsDetail;
    this.scrollView = scrollView;
  }

  public abstract void setFragment(@Nullable TermsFragment Fragment);

  @Nullable
  public TermsFragment getFragment() {
    return mFragment;
  }

  /**
   * Supplies the default component. attachToRoot controls whether the layout is added to root.
   */
  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTermsBinding>inflateInternal(inflater, R.layout.fragment_terms, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the root comes back detached.
   */
  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTermsBinding>inflateInternal(inflater, R.layout.fragment_terms, null, false, component);
  }

  /**
   * The base bind result is cast to FragmentTermsBinding. The view should be the root of
   * fragment_terms.
   */
  public static FragmentTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTermsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTermsBinding) bind(component, view, R.layout.fragment_terms);
  }
}
