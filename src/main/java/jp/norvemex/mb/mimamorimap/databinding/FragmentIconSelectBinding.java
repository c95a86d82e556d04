/*
 * Declares the icon-selection layout's view handles, a BeatButton and a RecyclerView, and a
 * bindable IconSelectFragment. It also provides the static methods that inflate
 * R.layout.fragment_icon_select or bind an existing view of it. A subclass implements setFragment,
 * and getFragment returns the last fragment set, or null.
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
import androidx.recyclerview.widget.RecyclerView;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.IconSelectFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class FragmentIconSelectBinding extends ViewDataBinding {
  @NonNull
  public final BeatButton fragmentIconSelectButtonSelect;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written by the implementing subclass in setFragment and returned unchanged by getFragment.
   */
  @Bindable
  protected IconSelectFragment mFragment;

  /**
   * Receives the views already located by the subclass, plus the number of observable slots for
   * the base class.
   */
  protected FragmentIconSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton fragmentIconSelectButtonSelect, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentIconSelectButtonSelect = fragmentIconSelectButtonSelect;
    this.recyclerView = recyclerView;
  }

  public abstract void setFragment(@Nullable IconSelectFragment Fragment);

  @Nullable
  public IconSelectFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentIconSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, as the single-argument inflate and bind overloads
    // do.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIconSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<FragmentIconSelectBinding>inflateInternal(inflater, R.layout.fragment_icon_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIconSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIconSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<FragmentIconSelectBinding>inflateInternal(inflater, R.layout.fragment_icon_select, null, false, component);
  }

  @NonNull
  public static FragmentIconSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIconSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_icon_select.
    return (FragmentIconSelectBinding) ViewDataBinding.bind(component, view, R.layout.fragment_icon_select);
  }
}
