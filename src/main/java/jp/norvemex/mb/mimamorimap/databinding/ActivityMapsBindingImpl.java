/*
 * Builds the maps screen binding. Static tables tell mapBindings which of 19 slots each view
 * fills, and the constructor casts those slots into the parent's typed fields. The only binding
 * work is for the included action bar: invalidation, pending checks, the lifecycle owner and
 * executeBindings are all passed on to it. The activity and map status setters only store their
 * references, so no view property here is written from them.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.norvemex.mb.mimamorimap.R;

public class ActivityMapsBindingImpl extends ActivityMapsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 19 slots: slot 0 is the root, 1 the group holding the include, 2 the included action bar,
    // and 3 to 18 the views with ids listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // The include inside slot 1 uses layout view_actionbar, and its binding lands in slot 2.
    sIncludes.setIncludes(1, 
            new String[] {"view_actionbar"},
            new int[] {2},
            new int[] {R.layout.view_actionbar});
    // Maps each view id to its slot. The private constructor reads the same slot numbers, so the
    // two must change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.drawer_layout, 3);
    sViewsWithIds.put(R.id.coordinatorlayout, 4);
    sViewsWithIds.put(R.id.activity_maps_shared_location_alert_view, 5);
    sViewsWithIds.put(R.id.activity_maps_shared_location_icon, 6);
    sViewsWithIds.put(R.id.activity_maps_shared_location_text, 7);
    sViewsWithIds.put(R.id.activity_maps_shared_location_arrow, 8);
    sViewsWithIds.put(R.id.activity_maps_location_permission_alert_view, 9);
    sViewsWithIds.put(R.id.activity_maps_location_permission_icon, 10);
    sViewsWithIds.put(R.id.activity_maps_location_permission_text, 11);
    sViewsWithIds.put(R.id.activity_maps_location_permission_arrow, 12);
    sViewsWithIds.put(R.id.activity_maps_info_window, 13);
    sViewsWithIds.put(R.id.activity_maps_layout_footer_parent, 14);
    sViewsWithIds.put(R.id.footerLayout, 15);
    sViewsWithIds.put(R.id.maps_recycler_view, 16);
    sViewsWithIds.put(R.id.activity_maps_group_create_info, 17);
    sViewsWithIds.put(R.id.navigation, 18);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Slots 0 and 1 hold views without ids that are kept only to clear their tags.
   */
  @NonNull
  private final LinearLayout mboundView1;

  /**
   * mapBindings walks the root and uses the tables above to fill an array of 19 views or bindings,
   * which the private constructor then unpacks.
   */
  public ActivityMapsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityMapsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observable slot 0 for the action bar binding, matching the case
    // in onFieldChange.
    super(bindingComponent, root, 1
      , (jp.norvemex.mb.mimamorimap.databinding.ViewActionbarBinding) bindings[2]
      , (android.widget.RelativeLayout) bindings[17]
      , (jp.norvemex.mb.mimamorimap.view.InfoWindow) bindings[13]
      , (android.widget.RelativeLayout) bindings[14]
      , (android.widget.RelativeLayout) bindings[9]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (android.widget.RelativeLayout) bindings[5]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
      , (androidx.drawerlayout.widget.DrawerLayout) bindings[3]
      , (android.widget.RelativeLayout) bindings[15]
      , (androidx.recyclerview.widget.RecyclerView) bindings[16]
      , (com.google.android.material.navigation.NavigationView) bindings[18]
      );
    // Registers the included binding as a child, so it is rebound with this one and its changes
    // reach onFieldChange.
    setContainedBinding(this.actionBar);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag mapBindings used to locate this view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view so later bind calls on that view can find it.
    setRootTag(root);
    // Sets the first dirty bits and schedules the initial pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
        mDirtyFlags = 0x8L;
    }
    // The included binding keeps its own flags, so it must be invalidated separately.
    actionBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending also when only the action bar has work, even if this binding's flags are zero.
    if (actionBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 selects the activity and id 9 the map status; any other id returns false to report that
    // the variable is not part of this layout.
    if (2 == variableId) {
      setActivity((jp.norvemex.mb.mimamorimap.activity.MapsActivity) variable);
    }
    else if (9 == variableId) {
      setMapStatus((jp.norvemex.mb.mimamorimap.model.binding.MapStatus) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable jp.norvemex.mb.mimamorimap.activity.MapsActivity Activity) {
    // Only stores the reference: no dirty bit is set and no rebind is requested.
    this.mActivity = Activity;
  }
  @Override
  public void setMapStatus(@Nullable jp.norvemex.mb.mimamorimap.model.binding.MapStatus MapStatus) {
    this.mMapStatus = MapStatus;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding needs the same owner to observe lifecycle-aware data.
    actionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the action bar; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeActionBar((jp.norvemex.mb.mimamorimap.databinding.ViewActionbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeActionBar(jp.norvemex.mb.mimamorimap.databinding.ViewActionbarBinding ActionBar, int fieldId) {
    // Field id 0 sets bit 0x1, and returning true tells the base class to schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // All pending bits are dropped at once because this binding writes no view property itself.
      mDirtyFlags = 0;
    }
    // Rebinds the action bar if it has pending work.
    executeBindingsOn(actionBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
