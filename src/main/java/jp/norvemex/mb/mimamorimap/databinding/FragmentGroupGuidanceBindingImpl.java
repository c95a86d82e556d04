/*
 * Implements the group guidance binding by tracking changed values in a bit mask and updating only
 * the affected views when bindings execute. Each setter stores its value, sets a dirty bit,
 * notifies property listeners and requests a rebind. executeBindings takes and clears the mask
 * under the object lock, then sets listeners and visibility outside it. One reusable listener
 * object forwards clicks from all three buttons to the fragment's onBeatButtonClick.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentGroupGuidanceBindingImpl extends FragmentGroupGuidanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id map, all four views are located through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mFragmentOnBeatButtonClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentGroupGuidanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views into an array: 0 is the root LinearLayout, 1 is buttonPrev, 2 is
        // buttonLater and 3 is buttonCreateGroup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGroupGuidanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[3]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[2]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[1]
            );
        // Clears the tags used to locate the views so that they are not left on them after
        // mapping.
        this.buttonCreateGroup.setTag(null);
        this.buttonLater.setTag(null);
        this.buttonPrev.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the refresh-all bit and lies inside both the 0x5 and 0x6 masks, so the
                // next pass redoes both the listeners and the visibility.
                mDirtyFlags = 0x4L;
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
        // Ids 4 and 6 are the ids that setFragment and setIsAdmin pass to notifyPropertyChanged;
        // any other id is reported as unhandled by returning false.
        if (4 == variableId) {
            setFragment((jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment) variable);
        }
        else if (6 == variableId) {
            setIsAdmin((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 marks the fragment as changed; the OR keeps any other pending bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setIsAdmin(@Nullable boolean IsAdmin) {
        this.mIsAdmin = IsAdmin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one locked step means a setter that runs during this
        // pass sets a fresh bit and gets its own rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment fragment = mFragment;
        boolean isAdmin = mIsAdmin;
        android.view.View.OnClickListener fragmentOnBeatButtonClickListener = null;

        // Example: after only setIsAdmin the mask is 0x2, and 0x2 & 0x5 is 0, so the listeners are
        // left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            if (fragment != null) {
                // The cached listener is re-pointed at the current fragment instead of a new one
                // being allocated on every pass.
                fragmentOnBeatButtonClickListener = (((mFragmentOnBeatButtonClickListener == null) ? (mFragmentOnBeatButtonClickListener = new OnClickListenerImpl()) : mFragmentOnBeatButtonClickListener).setValue(fragment));
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.buttonPrev.setOnClickListener(fragmentOnBeatButtonClickListener);
            this.buttonLater.setOnClickListener(fragmentOnBeatButtonClickListener);
            this.buttonCreateGroup.setOnClickListener(fragmentOnBeatButtonClickListener);
        }
        // Example: after only setIsAdmin(true) the mask is 0x2, and 0x2 & 0x6 is 2, so the button
        // becomes VISIBLE; false gives GONE, which also frees its space in the layout.
        if ((dirtyFlags & 0x6L) != 0) {
            this.buttonCreateGroup.setVisibility(((isAdmin) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment value;
        /**
         * Returns null for a null fragment, so the caller installs no listener rather than one
         * that would call through a null reference.
         */
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBeatButtonClick(arg0);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): isAdmin
        flag 2 (0x4L): null
    flag mapping end*/
}
