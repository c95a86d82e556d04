/*
 * Gives typed handles to the menu guide dialog's message view and its check box. The caller fills
 * the message and reads the check box, since the layout binds no variables. The views are handed
 * in once by a subclass constructor. Static factories inflate the layout or attach to an inflated
 * view, with each plain overload passing DataBindingUtil's default component to a deprecated twin.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the menu guide dialog: a message and a "do not show again" check box.
 */
public abstract class DialogMenuGuideBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  /**
   * The caller sets this text, because nothing is bound to it.
   */
  @NonNull
  public final TextView message;

  /**
   * The subclass must pass the check box first and the message second.
   */
  protected DialogMenuGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.message = message;
  }

  @NonNull
  public static DialogMenuGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMenuGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMenuGuideBinding>inflateInternal(inflater, R.layout.dialog_menu_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMenuGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMenuGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view stays detached.
    return ViewDataBinding.<DialogMenuGuideBinding>inflateInternal(inflater, R.layout.dialog_menu_guide, null, false, component);
  }

  public static DialogMenuGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMenuGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a view inflated from the menu guide layout.
    return (DialogMenuGuideBinding) bind(component, view, R.layout.dialog_menu_guide);
  }
}
