/*
 * Holds the empty-state text, the button and the RecyclerView of the fragment_group_select layout
 * together with a bound GroupSelectFragment. Static factories inflate the layout or bind an
 * existing view to it. setFragment is abstract, so storing the fragment and scheduling view
 * updates is left to a concrete subclass, and getFragment returns only what was last stored. The
 * list contents are not a bound value, so nothing in this class supplies the RecyclerView's
 * adapter or the empty text's visibility.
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
import androidx.recyclerview.widget.RecyclerView;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.GroupSelectFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for choosing the group to invite a member to: the group list, the empty notice and
 * the button that starts the app.
 */
public abstract class FragmentGroupSelectBinding extends ViewDataBinding {
  /**
   * Final and non-null: it is assigned once in the constructor from the mapped views.
   */
  @NonNull
  public final TextView EmptyView;

  @NonNull
  public final BeatButton button;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until setFragment is called; getFragment returns this field directly.
   */
  @Bindable
  protected GroupSelectFragment mFragment;

  protected FragmentGroupSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView EmptyView,
      BeatButton button,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EmptyView = EmptyView;
    this.button = button;
    this.recyclerView = recyclerView;
  }

  public abstract void setFragment(@Nullable GroupSelectFragment Fragment);

  @Nullable
  public GroupSelectFragment getFragment() {
    return mFragment;
  }

  /**
   * Delegates to the four-argument inflate with the default binding component.
   */
  @NonNull
  public static FragmentGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupSelectBinding>inflateInternal(inflater, R.layout.fragment_group_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupSelectBinding>inflateInternal(inflater, R.layout.fragment_group_select, null, false, component);
  }

  /**
   * Binds an existing view against the fragment_group_select layout id, so the view must come from
   * that layout for the cast to succeed.
   */
  public static FragmentGroupSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGroupSelectBinding) bind(component, view, R.layout.fragment_group_select);
  }
}
