/*
 * Connects the group-selection layout to a GroupSelectFragment, whose startApp method becomes the
 * button's click handler. The root LinearLayout, the BeatButton, the RecyclerView and the
 * empty-state TextView are pulled from the inflated tree once, in the constructor. setFragment or
 * invalidateAll records a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the same lock and reapplies the listener. No observables are
 * watched, so a rebind follows only a new fragment or a full invalidation.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class FragmentGroupSelectBindingImpl extends FragmentGroupSelectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id, with their slot in the bindings array. Slots 0 and 1, the root and the
     * button, are filled from layout tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.EmptyView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Built lazily in executeBindings, then reused and repointed at the current fragment on each
     * rebind.
     */
    private OnClickListenerImpl mStartAppGroupSelectFragment;

    public FragmentGroupSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 button, 2 list, 3 empty-state text, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGroupSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.button.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x2 is the full-invalidation bit, and the 0x3 mask
                // in executeBindings covers it.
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
        boolean variableSet = true;
        if (4 == variableId) {
            setFragment((jp.norvemex.mb.mimamorimap.fragment.GroupSelectFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.GroupSelectFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing inside the lock means a setter that runs during this pass leaves its
        // bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.fragment.GroupSelectFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentStartAppGroupSelectFragment = null;

        // 0x3 is the fragment bit plus the invalidate bit. Example: after setFragment the flags
        // are 0x1, and 0x1 & 0x3 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                if (fragment != null) {
                    fragmentStartAppGroupSelectFragment = (((mStartAppGroupSelectFragment == null) ? (mStartAppGroupSelectFragment = new OnClickListenerImpl()) : mStartAppGroupSelectFragment).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null fragment the listener is null, so any earlier click handler is removed.
            this.button.setOnClickListener(fragmentStartAppGroupSelectFragment);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private jp.norvemex.mb.mimamorimap.fragment.GroupSelectFragment value;
        /**
         * Returning null for a null fragment lets executeBindings pass null straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.GroupSelectFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.startApp(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
