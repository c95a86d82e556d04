/*
 * Wraps the view_action_bar_title layout and exposes its title text, image, badge text and the
 * LinearLayout around them as typed, non-null fields. Instances come from the static inflate and
 * bind factories, which go through ViewDataBinding with the layout id so that the concrete
 * subclass is built and passes the four views to the protected constructor. Nothing is bound from
 * data, so callers set these views directly.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public abstract class ViewActionBarTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewActionBarTitleBadge;

  @NonNull
  public final ImageView viewActionBarTitleImage;

  @NonNull
  public final LinearLayout viewActionBarTitleLayout;

  @NonNull
  public final TextView viewActionBarTitleText;

  /**
   * The parameter order (badge, image, layout, text) differs from the bindings array slots the
   * subclass reads (4, 3, 1, 2), so both must change together.
   */
  protected ViewActionBarTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView viewActionBarTitleBadge, ImageView viewActionBarTitleImage,
      LinearLayout viewActionBarTitleLayout, TextView viewActionBarTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewActionBarTitleBadge = viewActionBarTitleBadge;
    this.viewActionBarTitleImage = viewActionBarTitleImage;
    this.viewActionBarTitleLayout = viewActionBarTitleLayout;
    this.viewActionBarTitleText = viewActionBarTitleText;
  }

  @NonNull
  public static ViewActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the title view is not
    // added to it.
    return ViewDataBinding.<ViewActionBarTitleBinding>inflateInternal(inflater, R.layout.view_action_bar_title, root, attachToRoot, component);
  }

  @NonNull
  public static ViewActionBarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root is returned unattached, with no container layout parameters.
    return ViewDataBinding.<ViewActionBarTitleBinding>inflateInternal(inflater, R.layout.view_action_bar_title, null, false, component);
  }

  @NonNull
  public static ViewActionBarTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActionBarTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_action_bar_title, because the result is cast to this type.
    return (ViewActionBarTitleBinding) ViewDataBinding.bind(component, view, R.layout.view_action_bar_title);
  }
}
