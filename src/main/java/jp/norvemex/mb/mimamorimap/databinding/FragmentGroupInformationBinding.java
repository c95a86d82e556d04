/*
 * Gives typed access to the TabLayout and ViewPager of the fragment_group_information layout.
 * Static factories inflate that layout or bind an already inflated view. The class declares no
 * bound variables, so nothing in the binding connects the tabs to the pager or supplies pager
 * content. The concrete FragmentGroupInformationBindingImpl only fills these two fields.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the group information tabs and their pager.
 */
public abstract class FragmentGroupInformationBinding extends ViewDataBinding {
  /**
   * Located by its view id during mapping and passed in from slot 1 of the binding array.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  protected FragmentGroupInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default binding component; the deprecated overloads take the component explicitly.
   */
  @NonNull
  public static FragmentGroupInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupInformationBinding>inflateInternal(inflater, R.layout.fragment_group_information, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root view to
   * a hierarchy.
   */
  @NonNull
  @Deprecated
  public static FragmentGroupInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupInformationBinding>inflateInternal(inflater, R.layout.fragment_group_information, null, false, component);
  }

  public static FragmentGroupInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the inherited bind, which is built for the fragment_group_information
   * layout id.
   */
  @Deprecated
  public static FragmentGroupInformationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGroupInformationBinding) bind(component, view, R.layout.fragment_group_information);
  }
}
