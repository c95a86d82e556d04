/*
 * Exposes the three buttons of the fragment_group_guidance layout as final fields and holds two
 * bound values, the fragment and the admin flag. FragmentGroupGuidanceBindingImpl turns those
 * values into click listeners and the create-group button's visibility. Callers get an instance
 * through inflate or bind, then call setFragment and setIsAdmin. The setters are abstract so that
 * the subclass can mark the binding dirty and schedule a rebind. The getters return only the
 * stored fields and never touch the views.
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
import jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for the group guidance. The buttons call the fragment; only an admin sees the
 * create-group button.
 */
public abstract class FragmentGroupGuidanceBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 3 of the mapped view array; it is shown only while the admin
   * flag is true.
   */
  @NonNull
  public final BeatButton buttonCreateGroup;

  @NonNull
  public final BeatButton buttonLater;

  @NonNull
  public final BeatButton buttonPrev;

  /**
   * Written by setFragment and read when bindings execute to build the click listener; while it is
   * null, all three buttons get no listener.
   */
  @Bindable
  protected GroupGuidanceFragment mFragment;

  /**
   * Defaults to false, so the create-group button is hidden once bindings run until
   * setIsAdmin(true) is called.
   */
  @Bindable
  protected boolean mIsAdmin;

  protected FragmentGroupGuidanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton buttonCreateGroup,
      BeatButton buttonLater,
      BeatButton buttonPrev) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCreateGroup = buttonCreateGroup;
    this.buttonLater = buttonLater;
    this.buttonPrev = buttonPrev;
  }

  public abstract void setFragment(@Nullable GroupGuidanceFragment Fragment);

  @Nullable
  public GroupGuidanceFragment getFragment() {
    return mFragment;
  }

  public abstract void setIsAdmin(@Nullable boolean IsAdmin);

  @Nullable
  public boolean getIsAdmin() {
    return mIsAdmin;
  }

  /**
   * Delegates to the four-argument form with the default binding component; attaching needs a
   * non-null root, as with LayoutInflater.
   */
  @NonNull
  public static FragmentGroupGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupGuidanceBinding>inflateInternal(inflater, R.layout.fragment_group_guidance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupGuidanceBinding>inflateInternal(inflater, R.layout.fragment_group_guidance, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_group_guidance; the cast in the two-argument form
   * assumes the view came from that layout.
   */
  public static FragmentGroupGuidanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupGuidanceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGroupGuidanceBinding) bind(component, view, R.layout.fragment_group_guidance);
  }
}
