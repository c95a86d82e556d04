/*
 * Declares the view handles for the information layout, an empty-state TextView and a
 * RecyclerView, with no bindable variables. It also provides the static methods that inflate
 * R.layout.fragment_information or bind an existing view of it.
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
import androidx.recyclerview.widget.RecyclerView;

import jp.norvemex.mb.mimamorimap.R;

public abstract class FragmentInformationBinding extends ViewDataBinding {
  /**
   * TextView from the layout's EmptyView id, with the name kept as it stands.
   */
  @NonNull
  public final TextView EmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores views already located by the subclass; _localFieldCount goes to the base class.
   */
  protected FragmentInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView EmptyView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EmptyView = EmptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, as the single-argument inflate and bind overloads
    // do.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<FragmentInformationBinding>inflateInternal(inflater, R.layout.fragment_information, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned root view.
    return ViewDataBinding.<FragmentInformationBinding>inflateInternal(inflater, R.layout.fragment_information, null, false, component);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_information.
    return (FragmentInformationBinding) ViewDataBinding.bind(component, view, R.layout.fragment_information);
  }
}
