/*
 * Declares the typed view handle for the SIM-changed layout. It exposes the button, and the
 * activity variable that the concrete subclass wires to the button's click. Callers get an
 * instance from inflate, which builds the tree from R.layout.activity_sim_changed, or from bind
 * for a view already inflated. They then pass the activity to setActivity so that the next binding
 * pass can attach the listener.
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
import jp.norvemex.mb.mimamorimap.activity.SimChangedActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

/**
 * Binding for the SIM-changed notice. Its button restarts the app through the activity.
 */
public abstract class ActivitySimChangedBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found in the layout, and never reassigned.
   */
  @NonNull
  public final BeatButton simChangedButton;

  /**
   * Written only by the subclass's setActivity; it stays null until the first call.
   */
  @Bindable
  protected SimChangedActivity mActivity;

  protected ActivitySimChangedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatButton simChangedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.simChangedButton = simChangedButton;
  }

  /**
   * The subclass stores the activity and schedules a rebind. Passing null removes the button's
   * click listener on the next pass.
   */
  public abstract void setActivity(@Nullable SimChangedActivity Activity);

  /**
   * Returns the last value given to setActivity, or null before any call.
   */
  @Nullable
  public SimChangedActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the caller adds the view itself.
   */
  @NonNull
  public static ActivitySimChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySimChangedBinding>inflateInternal(inflater, R.layout.activity_sim_changed, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached.
   */
  @NonNull
  public static ActivitySimChangedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySimChangedBinding>inflateInternal(inflater, R.layout.activity_sim_changed, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_sim_changed instead of inflating a new one.
   */
  public static ActivitySimChangedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimChangedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySimChangedBinding) bind(component, view, R.layout.activity_sim_changed);
  }
}
