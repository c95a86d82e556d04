/*
 * Implements the single-button about-location binding. The constructor maps a two-slot view array
 * (root and button) with no id-based lookups, clears their tags and forces a first rebind.
 * setActivity and invalidateAll record pending work as bits in mDirtyFlags under the binding's
 * monitor, then request a rebind. executeBindings takes and clears those bits and, when either is
 * set, points the button at a reused listener stub. That stub forwards clicks to the activity's
 * onBeatButtonClick.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityAboutLocationPermissionBindingImpl extends ActivityAboutLocationPermissionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No views are found by id, so mapBindings fills slots 0 and 1 on its own.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Built on the first pass with a non-null activity and reused afterwards, with only its target
   * replaced.
   */
  private OnClickListenerImpl mActivityOnBeatButtonClickAndroidViewViewOnClickListener;

  public ActivityAboutLocationPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A count of 2 gives slot 0 for the root layout and slot 1 for the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityAboutLocationPermissionBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[1]
        );
    // Clears the tags used to locate these views once they are mapped.
    this.aboutLocationPermissionButtonPrev.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Ensures one binding pass runs even if no activity is ever set, in which case the button ends
    // with a null listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites all bits with just the invalidate flag rather than OR-ing it in.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id other than 2 returns false because this layout declares no other variable. A wrong
    // object type for id 2 throws ClassCastException at the cast.
    boolean variableSet = true;
    // 2 is the variable id of "activity"
    if (2 == variableId) {
      setActivity((jp.norvemex.mb.mimamorimap.activity.AboutLocationPermissionActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable jp.norvemex.mb.mimamorimap.activity.AboutLocationPermissionActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property-change callbacks hear of the new activity before the rebind is scheduled.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields there is nothing observable to react to, so this always reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and zeroed inside the lock, so changes made during the pass set new
      // bits and trigger a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener activityOnBeatButtonClickAndroidViewViewOnClickListener = null;
    jp.norvemex.mb.mimamorimap.activity.AboutLocationPermissionActivity activity = mActivity;

    // Either the activity bit (0x1) or the invalidate bit (0x2) rebuilds the listener. For
    // example, after invalidateAll the flags are 0x2 and 0x2 & 0x3 = 2.
    if ((dirtyFlags & 0x3L) != 0) {

        // A null activity leaves the local listener null, so the button's click handling is
        // removed below.
        if (activity != null) {
            // read activity::onBeatButtonClick
            activityOnBeatButtonClickAndroidViewViewOnClickListener = (((mActivityOnBeatButtonClickAndroidViewViewOnClickListener == null) ? (mActivityOnBeatButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnBeatButtonClickAndroidViewViewOnClickListener).setValue(activity));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.aboutLocationPermissionButtonPrev.setOnClickListener(activityOnBeatButtonClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private jp.norvemex.mb.mimamorimap.activity.AboutLocationPermissionActivity value;
    public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.activity.AboutLocationPermissionActivity value) {
      this.value = value;
      // Gives back null for a null target so the button gets no listener instead of a stub with
      // nothing to call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // The clicked view is handed to the activity method unchanged.
      this.value.onBeatButtonClick(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): activity
      flag 1 (0x2L): null
    flag mapping end*/
}
