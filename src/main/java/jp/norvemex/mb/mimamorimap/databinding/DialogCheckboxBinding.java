/*
 * Wraps a layout whose one named view is a check box, exposed as checkBox so the caller can read
 * its state. The static factories inflate this layout or attach to a view already inflated from
 * it. Each plain overload forwards to a deprecated one with DataBindingUtil's default component.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the "do not show again" check box under a permission dialog.
 */
public abstract class DialogCheckboxBinding extends ViewDataBinding {
  /**
   * The binding keeps no state of its own, so the checked state is read from this view.
   */
  @NonNull
  public final CheckBox checkBox;

  protected DialogCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  @NonNull
  public static DialogCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCheckboxBinding>inflateInternal(inflater, R.layout.dialog_checkbox, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view stays detached, ready to be handed to a dialog as
    // its content.
    return ViewDataBinding.<DialogCheckboxBinding>inflateInternal(inflater, R.layout.dialog_checkbox, null, false, component);
  }

  public static DialogCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a view inflated from the check box layout.
    return (DialogCheckboxBinding) bind(component, view, R.layout.dialog_checkbox);
  }
}
