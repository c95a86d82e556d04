/*
 * Concrete binding for the decision type edit layout: it locates the root RelativeLayout and the
 * five id-bearing views, then hands the views to the base class. The layout declares no variables
 * and no observables, so setVariable, onFieldChange and executeBindings do no view work. The dirty
 * flag only lets hasPendingBindings report a pass that has not yet run.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class ActivityNoticeSpotDecisionTypeEditBindingImpl extends ActivityNoticeSpotDecisionTypeEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 are filled by resource id; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.activity_notice_spot_decision_type_in, 2);
        sViewsWithIds.put(R.id.activity_notice_spot_decision_type_out, 3);
        sViewsWithIds.put(R.id.activity_notice_spot_decision_type_in_out, 4);
        sViewsWithIds.put(R.id.saveButton, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityNoticeSpotDecisionTypeEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeSpotDecisionTypeEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0. The out button sits in slot 3 and the in-out button in slot 4,
        // but the base constructor expects in, in-out, out, so the indices here are not in
        // ascending order.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[1]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root is found by tag, so its tag is the only one cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since a pass has nothing to compute beyond clearing it.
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
            // Every id is accepted and ignored, since the layout has no variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
