/*
 * Wires the terms layout to a TermsFragment: both text links call its linkClick and both buttons
 * call its beatButtonClick. setFragment (or setVariable with id 4) stores the fragment, marks bit
 * 0x1 and asks for a rebind. executeBindings takes and clears the flags under lock, then sets or
 * clears the four listeners when bit 0x1 or 0x2 is set. The constructor calls invalidateAll, so
 * listener state is applied on the first pass even with no fragment.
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
 * Keeps one instance of each listener class and only swaps the fragment inside it on rebind.
 */
public class FragmentTermsBindingImpl extends FragmentTermsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the scroll view is mapped by id, to slot 5. Slot 0 is the root, slots 1 and 2 are
        // the two links and slots 3 and 4 are the buttons.
        sViewsWithIds.put(R.id.scrollView, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mFragmentLinkClickListener;
    /**
     * One listener serves both buttons, just as mFragmentLinkClickListener serves both links.
     */
    private OnClickListenerImpl1 mFragmentBeatButtonClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentTermsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 sizes the bindings array for slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 3 is agree, slot 4 is disagree,
        // slot 2 is the privacy link and slot 1 is the terms-detail link.
        super(bindingComponent, root, 0
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[3]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (jp.norvemex.mb.mimamorimap.view.TermsScrollView) bindings[5]
            );
        // Clears the tags on the four clickable views once they are held in fields.
        this.agreeButton.setTag(null);
        this.disagreeButton.setTag(null);
        this.linkPrivacy.setTag(null);
        this.linkTermsDetail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass so that listener state is applied even if setFragment is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1, which is harmless because executeBindings tests 0x3.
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
        // Id 4 is the fragment variable here. Other ids return false and change nothing.
        if (4 == variableId) {
            setFragment((jp.norvemex.mb.mimamorimap.fragment.TermsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.TermsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The OR keeps a pending full invalidate.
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
        // Local copy of the flags, taken and cleared under the lock so that changes made during
        // the pass are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.fragment.TermsFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentLinkClickListener = null;
        android.view.View.OnClickListener fragmentBeatButtonClickListener = null;

        // Example: with flags 0x1 or 0x2, the test against 0x3 is non-zero and both listeners are
        // refreshed. With 0 it skips everything.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                // Each listener is created at most once. setValue returns null when the fragment
                // is null.
                fragmentLinkClickListener = (((mFragmentLinkClickListener == null) ? (mFragmentLinkClickListener = new OnClickListenerImpl()) : mFragmentLinkClickListener).setValue(fragment));
                fragmentBeatButtonClickListener = (((mFragmentBeatButtonClickListener == null) ? (mFragmentBeatButtonClickListener = new OnClickListenerImpl1()) : mFragmentBeatButtonClickListener).setValue(fragment));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null fragment both listener variables stay null, so all four views lose their
            // click handlers.
            this.linkTermsDetail.setOnClickListener(fragmentLinkClickListener);
            this.linkPrivacy.setOnClickListener(fragmentLinkClickListener);
            this.agreeButton.setOnClickListener(fragmentBeatButtonClickListener);
            this.disagreeButton.setOnClickListener(fragmentBeatButtonClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private jp.norvemex.mb.mimamorimap.fragment.TermsFragment value;
        /**
         * Returning null for a null fragment ensures that no listener holding null is ever
         * attached.
         */
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.TermsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, which is either link, to linkClick.
            this.value.linkClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private jp.norvemex.mb.mimamorimap.fragment.TermsFragment value;
        /**
         * Behaves like OnClickListenerImpl's setValue, but for the button handler.
         */
        public OnClickListenerImpl1 setValue(jp.norvemex.mb.mimamorimap.fragment.TermsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, agree or disagree, to beatButtonClick.
            this.value.beatButtonClick(arg0);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
