/*
 * Gives typed handles to the send-message bottom sheet's title and its four button views. The
 * layout binds no variables, so callers set the title text and click listeners on these views
 * themselves. A subclass constructor passes the located views in once, and the fields are final
 * after that. Static factories inflate the sheet layout or attach to an inflated one, and each
 * plain factory forwards to a deprecated twin with DataBindingUtil's default component.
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

import jp.norvemex.mb.mimamorimap.R;

/**
 * Binding for the bottom sheet that sends the introduction text. The caller sets the
 * title and a listener on each of the four buttons.
 */
public abstract class BottomSheetSendMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonCarrierMail;

  @NonNull
  public final TextView buttonGMail;

  @NonNull
  public final TextView buttonLine;

  @NonNull
  public final TextView buttonOther;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow field-name order, not the order the ids are mapped in the subclass; because
   * all five are TextViews, passing one in the wrong position swaps views without any cast
   * failing.
   */
  protected BottomSheetSendMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonCarrierMail,
      TextView buttonGMail,
      TextView buttonLine,
      TextView buttonOther,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCarrierMail = buttonCarrierMail;
    this.buttonGMail = buttonGMail;
    this.buttonLine = buttonLine;
    this.buttonOther = buttonOther;
    this.titleText = titleText;
  }

  @NonNull
  public static BottomSheetSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated sheet is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSendMessageBinding>inflateInternal(inflater, R.layout.bottom_sheet_send_message, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated sheet stays detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<BottomSheetSendMessageBinding>inflateInternal(inflater, R.layout.bottom_sheet_send_message, null, false, component);
  }

  public static BottomSheetSendMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSendMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a view inflated from the bottom sheet layout.
    return (BottomSheetSendMessageBinding) bind(component, view, R.layout.bottom_sheet_send_message);
  }
}
