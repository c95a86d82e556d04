/*
 * Binds a layout whose RelativeLayout root holds a message TextView, a day RecyclerView and a
 * BeatButton. mapBindings locates them by id in one pass, and they are stored in the superclass's
 * final fields. No variables or observable fields exist, so a rebind does nothing but reset one
 * dirty bit.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public class ActivityNoticeSpotSelectDayBindingImpl extends ActivityNoticeSpotSelectDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the message, slot 2 the day list and slot 3 the save button. The root is
        // implied at slot 0.
        sViewsWithIds.put(R.id.activity_notice_spot_select_day_msg, 1);
        sViewsWithIds.put(R.id.selectDayList, 2);
        sViewsWithIds.put(R.id.spotDaySave, 3);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * All bits start set, so a fresh binding counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityNoticeSpotSelectDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 covers the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeSpotSelectDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is message, list, button, unlike the member-edit binding. Each cast
        // has to follow sViewsWithIds.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            , (BeatButton) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the mapping tag on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes sure one binding pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag and means everything is invalid.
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
        // With no variables, any id and value are accepted and dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
