/*
 * Binds a NameEditFragment and a NameEditStatus to the name edit views. setFragment, setStatus and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings then applies only
 * the groups whose bits were set: click listeners for the fragment, and texts and hint for the
 * status. No observable fields are registered, so these three calls are the only things that cause
 * a rebind.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNameEditBindingImpl extends FragmentNameEditBinding  {

    /**
     * Both tables are null because all four views are found by their layout tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // runtime listeners
    private jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl beatButtonClickListener;
    /**
     * Each cached listener is created on the first rebind that has a fragment and is then reused,
     * with its target replaced on later passes.
     */
    private jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl1 rootLayoutClickListener;

    public FragmentNameEditBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array: slot 0 is the root RelativeLayout, and slots 1 to 3
        // are the title, the edit text and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentNameEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots: status values are read as plain fields, which is also why
        // onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.button.setTag(null);
        this.editText.setTag(null);
        this.fragmentNameEditBlockTitle.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // setRootTag links this binding to the root view; invalidateAll sets the catch-all bit so
        // the first pass fills every view.
        invalidateAll();
    }

    /**
     * 0x4 is contained in both masks used by executeBindings (0x5 and 0x6), so the next pass sets
     * both the listeners and the texts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (4 == variableId) {
            setFragment((jp.norvemex.mb.mimamorimap.fragment.NameEditFragment) variable);
        }
        else if (13 == variableId) {
            setStatus((jp.norvemex.mb.mimamorimap.model.binding.NameEditStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.NameEditFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable jp.norvemex.mb.mimamorimap.model.binding.NameEditStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Nothing is ever registered here, so no observable callback can mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits inside the lock keeps any change made during this pass for
        // a following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statusHint = null;
        jp.norvemex.mb.mimamorimap.fragment.NameEditFragment fragment = mFragment;
        java.lang.String statusBlockTitle = null;
        jp.norvemex.mb.mimamorimap.model.binding.NameEditStatus status = mStatus;
        java.lang.String statusName = null;
        jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl fragmentOnBeatButtonClickAndroidViewViewOnClickListener = null;
        jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl1 fragmentOnRootLayoutClickAndroidViewViewOnClickListener = null;
        java.lang.String statusButtonText = null;

        // 0x5 is the fragment bit 0x1 plus the catch-all 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null fragment both listener locals stay null, so the button and the root
                // layout lose their click handlers below.
                if (fragment != null) {
                    // read fragment::onBeatButtonClick
                    fragmentOnBeatButtonClickAndroidViewViewOnClickListener = (((jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl) ((beatButtonClickListener == null) ? (beatButtonClickListener = new jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl()) : beatButtonClickListener).setValue(fragment)));
                    // read fragment::onRootLayoutClick
                    fragmentOnRootLayoutClickAndroidViewViewOnClickListener = (((jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl1) ((rootLayoutClickListener == null) ? (rootLayoutClickListener = new jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl1()) : rootLayoutClickListener).setValue(fragment)));
                }
        }
        // 0x6 is the status bit 0x2 plus the catch-all 0x4. A null status leaves all four strings
        // null, which clears the texts and the hint.
        if ((dirtyFlags & 0x6L) != 0) {



                if (status != null) {
                    // read status.hint
                    statusHint = status.hint;
                    // read status.blockTitle
                    statusBlockTitle = status.blockTitle;
                    // read status.buttonText
                    statusButtonText = status.buttonText;
                    // read status.name
                    statusName = status.name;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.button.setText(statusButtonText);
            this.editText.setHint(statusHint);
            // The edit text and title go through the library's TextView adapter, which leaves the
            // view as it is when the new text equals the current text. The button text is set
            // directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, statusName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentNameEditBlockTitle, statusBlockTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.button.setOnClickListener(fragmentOnBeatButtonClickAndroidViewViewOnClickListener);
            // A click anywhere on the root layout that is not taken by a child reaches the
            // fragment's onRootLayoutClick.
            this.rootLayout.setOnClickListener(fragmentOnRootLayoutClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards root layout clicks to the fragment; setValue returns null for a null fragment, so
     * no listener is attached without a target.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private jp.norvemex.mb.mimamorimap.fragment.NameEditFragment value;
        public jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl1 setValue(jp.norvemex.mb.mimamorimap.fragment.NameEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRootLayoutClick(arg0); 
        }
    }
    /**
     * Forwards button clicks to the fragment's onBeatButtonClick, with the same null rule in
     * setValue as OnClickListenerImpl1.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private jp.norvemex.mb.mimamorimap.fragment.NameEditFragment value;
        public jp.norvemex.mb.mimamorimap.databinding.FragmentNameEditBindingImpl.OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.NameEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBeatButtonClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): status
        flag 2 (0x4L): null
    flag mapping end*/
}
