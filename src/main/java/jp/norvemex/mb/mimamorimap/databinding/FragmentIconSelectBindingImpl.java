/*
 * Connects the icon-selection layout to an IconSelectFragment, whose onBeatCompleted method
 * becomes the BeatButton's click handler. The root RelativeLayout, the button and the RecyclerView
 * are pulled from the inflated tree once, in the constructor. setFragment or invalidateAll records
 * a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and reapplies the listener. No observables are watched, so only a new fragment or
 * a full invalidation causes a rebind.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class FragmentIconSelectBindingImpl extends FragmentIconSelectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the list is found by id, in slot 2; the root and the button fill slots 0 and 1 from
     * layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Built lazily on the first bind with a fragment, then reused and repointed on each rebind.
     */
    private OnClickListenerImpl mOnBeatCompletedIconSelectFragment;

    public FragmentIconSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root, 1 button, 2 list, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentIconSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.fragmentIconSelectButtonSelect.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x2 is the full-invalidation bit, covered by the 0x3
                // mask in executeBindings.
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
        // Only id 4 is accepted and routed to setFragment; any other id returns false.
        if (4 == variableId) {
            setFragment((jp.norvemex.mb.mimamorimap.fragment.IconSelectFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.IconSelectFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x1 marks a new fragment. notifyPropertyChanged(4) informs this binding's observers,
            // then the rebind is requested.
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
        long dirtyFlags = 0;
        // Copying and zeroing under the lock keeps bits set by a concurrent setter for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.fragment.IconSelectFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnBeatCompletedIconSelectFragment = null;

        // 0x3 is the fragment bit plus the invalidate bit. Example: a fresh binding has 0x2, so
        // the first pass sets the listener even before any fragment is given.
        if ((dirtyFlags & 0x3L) != 0) {
                if (fragment != null) {
                    fragmentOnBeatCompletedIconSelectFragment = (((mOnBeatCompletedIconSelectFragment == null) ? (mOnBeatCompletedIconSelectFragment = new OnClickListenerImpl()) : mOnBeatCompletedIconSelectFragment).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null fragment gives a null listener, which removes any earlier click handler.
            this.fragmentIconSelectButtonSelect.setOnClickListener(fragmentOnBeatCompletedIconSelectFragment);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private jp.norvemex.mb.mimamorimap.fragment.IconSelectFragment value;
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.IconSelectFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBeatCompleted(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
