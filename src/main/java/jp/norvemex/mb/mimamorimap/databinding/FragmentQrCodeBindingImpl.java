/*
 * Connects the QR layout to a QrCodeFragment by routing clicks on buttonRequest to the fragment's
 * onBeatCompleted. setFragment (or setVariable with id 4) stores the fragment, sets bit 0x1 in
 * mDirtyFlags and requests a rebind. executeBindings later takes the flags under lock, clears them
 * and, if bit 0x1 or 0x2 was set, installs or removes the click listener. The constructor calls
 * invalidateAll, so the first binding pass always sets the listener state, even before any
 * fragment is given.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Reuses one OnClickListenerImpl instance across rebinds, changing only the fragment that it
 * holds.
 */
public class FragmentQrCodeBindingImpl extends FragmentQrCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The table maps a view id to its slot in the bindings array. qrImage goes in slot 2, slot
        // 0 is the root LinearLayout and slot 1 is buttonRequest, which is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qrImage, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mFragmentOnBeatCompletedListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 sizes the bindings array for slots 0 to 2: root, button and image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag on the bound views so it no longer marks them once they are held in
        // fields.
        this.buttonRequest.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, then invalidates so that the first pass runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops bit 0x1. That does no harm because
                // executeBindings tests both bits through the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use. Any set bit means a pass is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id used here for the fragment variable. Any other id leaves the binding
        // untouched and returns false, so callers can tell the variable is not in this layout.
        if (4 == variableId) {
            setFragment((jp.norvemex.mb.mimamorimap.fragment.QrCodeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.QrCodeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The OR keeps any pending 0x2, so a full invalidate is not lost when the fragment is
            // set before the pass runs.
            mDirtyFlags |= 0x1L;
        }
        // Lets property observers know about the change before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a setFragment call during the pass sets
            // fresh bits, and another pass follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.fragment.QrCodeFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnBeatCompletedListener = null;

        // Example: after setFragment the flags are 0x1, and 0x1 & 0x3 = 0x1, so the listener is
        // rebuilt. After invalidateAll the flags are 0x2, which passes the same test.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                // Creates the listener once and then only swaps its fragment. setValue returns the
                // listener, or null for a null fragment.
                fragmentOnBeatCompletedListener = (((mFragmentOnBeatCompletedListener == null) ? (mFragmentOnBeatCompletedListener = new OnClickListenerImpl()) : mFragmentOnBeatCompletedListener).setValue(fragment));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null fragment leaves the listener variable null, so setOnClickListener(null)
            // clears the click handler.
            this.buttonRequest.setOnClickListener(fragmentOnBeatCompletedListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private jp.norvemex.mb.mimamorimap.fragment.QrCodeFragment value;
        /**
         * Returns null for a null fragment, so a listener holding null is never installed. onClick
         * can therefore use value without a check.
         */
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.QrCodeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the fragment's onBeatCompleted.
            this.value.onBeatCompleted(arg0);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
