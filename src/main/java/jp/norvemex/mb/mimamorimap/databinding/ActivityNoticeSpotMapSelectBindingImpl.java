/*
 * Concrete binding for the map select layout: mapBindings finds the nine views by resource id and
 * the root by tag. The private constructor casts each slot and passes the views to the base class.
 * The layout has no variables or observables, so a binding pass only clears the dirty flag that
 * hasPendingBindings reports.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class ActivityNoticeSpotMapSelectBindingImpl extends ActivityNoticeSpotMapSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each resource id to its slot; slots 1 to 9 are filled by id, so only slot 0 relies on a
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_notice_spot_map_select_description, 1);
        sViewsWithIds.put(R.id.activity_notice_spot_map_select_description_separator, 2);
        sViewsWithIds.put(R.id.activity_notice_spot_map_select_search_text_root, 3);
        sViewsWithIds.put(R.id.searchText, 4);
        sViewsWithIds.put(R.id.activity_notice_spot_map_select_search_btn, 5);
        sViewsWithIds.put(R.id.settingButton, 6);
        sViewsWithIds.put(R.id.areaRangeLayout, 7);
        sViewsWithIds.put(R.id.areaRange, 8);
        sViewsWithIds.put(R.id.mapFrame, 9);
    }

    public ActivityNoticeSpotMapSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeSpotMapSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base class's alphabetical parameter order, so the indices jump
        // around: the root from slot 0 comes third, and the settings button from slot 6 comes
        // last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (jp.norvemex.mb.mimamorimap.view.TouchWrapperFrameLayout) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[6]
            );
        // Only the root was located by tag, so only its tag is cleared.
        this.activityNoticeSpotMapSelectRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since executeBindings has no values to compute and only
                // clears it.
                mDirtyFlags = 0x1L;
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
            // Accepts and ignores every id, since this layout has no variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
