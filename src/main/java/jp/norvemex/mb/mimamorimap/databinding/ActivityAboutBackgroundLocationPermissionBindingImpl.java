/*
 * Implements the background-location binding. The constructor maps the inflated tree into a
 * four-slot array, stores the views and forces a first rebind. Pending work is tracked as bits in
 * mDirtyFlags, guarded by synchronizing on the binding. setActivity and invalidateAll set bits and
 * request a rebind, and executeBindings later takes and clears those bits. It then gives both
 * buttons one shared click listener that forwards to the activity's onButtonClick. The listener
 * stub is created once and reused, and only its target activity changes.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class ActivityAboutBackgroundLocationPermissionBindingImpl extends ActivityAboutBackgroundLocationPermissionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only the description image is located by its id, into slot 3. mapBindings fills the root and
    // both buttons without an id lookup.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.location_permission_description_image, 3);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Created lazily on the first pass that has a non-null activity, then kept for every later pass.
   */
  private OnClickListenerImpl mActivityOnButtonClickAndroidViewViewOnClickListener;

  public ActivityAboutBackgroundLocationPermissionBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 sizes the array to cover slots 0 to 3, which includes the id-mapped image at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityAboutBackgroundLocationPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[1]
        );
    // Clears the tags the views carried for mapping. The image at slot 3 was found by id and is
    // left alone.
    this.locationPermissionNotSettingButton.setTag(null);
    this.locationPermissionSettingButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the invalidate bit so the first pass runs even if setActivity is never called. With a
    // null activity, both listeners end up null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR, replaces whatever bits were set with flag 1 alone.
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
    // Returns false for any other id, which tells a generic caller that this layout has no such
    // variable. For id 2, an object of the wrong type fails the cast with ClassCastException.
    boolean variableSet = true;
    // 2 is the variable id of "activity"
    if (2 == variableId) {
      setActivity((jp.norvemex.mb.mimamorimap.activity.AboutBackgroundLocationPermissionActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable jp.norvemex.mb.mimamorimap.activity.AboutBackgroundLocationPermissionActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Fires the property-change callbacks for the activity id before the rebind is requested.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched (the local field count is 0), so nothing is ever dirtied
    // from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock means a setActivity that arrives mid-pass sets
      // fresh bits for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    jp.norvemex.mb.mimamorimap.activity.AboutBackgroundLocationPermissionActivity activity = mActivity;
    android.view.View.OnClickListener activityOnButtonClickAndroidViewViewOnClickListener = null;

    // Mask 0x3 covers the activity bit and the invalidate bit. For example, after setActivity(a)
    // the flags are 0x1, and 0x1 & 0x3 = 1, so the listener is rebuilt for a.
    if ((dirtyFlags & 0x3L) != 0) {

        // When the activity is null the local listener stays null, so the assignments below remove
        // click handling from both buttons.
        if (activity != null) {
            // read activity::onButtonClick
            activityOnButtonClickAndroidViewViewOnClickListener = (((mActivityOnButtonClickAndroidViewViewOnClickListener == null) ? (mActivityOnButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnButtonClickAndroidViewViewOnClickListener).setValue(activity));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.locationPermissionNotSettingButton.setOnClickListener(activityOnButtonClickAndroidViewViewOnClickListener);
      this.locationPermissionSettingButton.setOnClickListener(activityOnButtonClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private jp.norvemex.mb.mimamorimap.activity.AboutBackgroundLocationPermissionActivity value;
    public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.activity.AboutBackgroundLocationPermissionActivity value) {
      this.value = value;
      // Returning null for a null target lets the caller install no listener rather than one with
      // nothing to call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Both buttons land in the same activity method, and the clicked view is passed through as
      // its argument.
      this.value.onButtonClick(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): activity
      flag 1 (0x2L): null
    flag mapping end*/
}
