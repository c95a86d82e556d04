/*
 * Declares the typed view handle for the SOS map layout. Its only input is a MemberLocationModel
 * passed to setModel, whose fields the subclass copies into the views on the next binding pass.
 * Instances come from inflate, which builds the tree from R.layout.activity_sos_map, or from bind
 * on a view already inflated.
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
import jp.norvemex.mb.mimamorimap.model.MemberLocationModel;

/**
 * Binding for the SOS map. The model fills the name, icon, date and message above the map.
 */
public abstract class ActivitySosMapBinding extends ViewDataBinding {
  /**
   * Holds the last model passed to setModel, and is null until then.
   */
  @Bindable
  protected MemberLocationModel mModel;

  /**
   * Takes no view fields, since none of this layout's views is exposed to callers.
   */
  protected ActivitySosMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A null model is accepted; on the next pass the text views become empty and the icon and date
   * methods receive null.
   */
  public abstract void setModel(@Nullable MemberLocationModel Model);

  @Nullable
  public MemberLocationModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivitySosMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySosMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySosMapBinding>inflateInternal(inflater, R.layout.activity_sos_map, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static ActivitySosMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySosMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySosMapBinding>inflateInternal(inflater, R.layout.activity_sos_map, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_sos_map.
   */
  public static ActivitySosMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySosMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySosMapBinding) bind(component, view, R.layout.activity_sos_map);
  }
}
