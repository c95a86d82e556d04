/*
 * Concrete binding for a first-setting page. The constructor maps seven tagged views (the root, an
 * image, three texts, the switch and the button) and schedules a first pass. setFragment, direct
 * or through setVariable with id 4, stores the fragment, sets bit 0x1 and requests another pass.
 * When either bit is set, executeBindings installs one reused OnClickListenerImpl on the button.
 * It then reads the fragment's getSettingData() and writes the image, the three texts and the
 * switch label from it. With no fragment or no setting data, those views keep their current
 * content.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentFirstSettingBindingImpl extends FragmentFirstSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookup is needed; every mapped view has a binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows the image from the setting data's getImageId().
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Filled from getMessage().
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Filled from getInfoTitle().
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Filled from getInfoMessage().
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private OnClickListenerImpl mFragmentOnBeatButtonClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentFirstSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 7 slots: the root at 0, the image and texts at 1 to 4, the switch at 5 and the
        // button at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFirstSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[6]
            , (android.widget.Switch) bindings[5]
            );
        // Clearing the tags used to find these views leaves each view's tag free for other use.
        this.fragmentFirstSettingButtonPrev.setTag(null);
        this.settingSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first pass runs even if no fragment is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 4 is the id setFragment reports through notifyPropertyChanged; any other id returns
        // false and changes nothing.
        if (4 == variableId) {
            setFragment((jp.norvemex.mb.mimamorimap.fragment.FirstSettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.FirstSettingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, so setting a fragment before the
            // first pass gives 0x3 and both are cleared by the same pass.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.fragment.FirstSettingFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnBeatButtonClickListener = null;

        // Mask 0x3 covers both flags. For example, after setFragment the flags are 0x1, so 0x1 &
        // 0x3 = 0x1 and the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                fragmentOnBeatButtonClickListener = (((mFragmentOnBeatButtonClickListener == null) ? (mFragmentOnBeatButtonClickListener = new OnClickListenerImpl()) : mFragmentOnBeatButtonClickListener).setValue(fragment));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The button receives null when there is no fragment, which removes its click
            // handling.
            this.fragmentFirstSettingButtonPrev.setOnClickListener(fragmentOnBeatButtonClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The setting data is read again on every pass that runs, so replacing it inside the
            // fragment takes effect at the next setFragment or invalidateAll.
            jp.norvemex.mb.mimamorimap.model.SettingData fragmentSettingData = null;
            // With no fragment, the setting data stays null and the block below is skipped.
            if (fragment != null) {
                // read fragment.settingData
                fragmentSettingData = fragment.getSettingData();
            }
            // The texts are resource ids, so they are set only once there is setting data to read them from.
            if (fragmentSettingData != null) {
                this.mboundView1.setImageResource(fragmentSettingData.getImageId());
                this.mboundView2.setText(fragmentSettingData.getMessage());
                this.mboundView3.setText(fragmentSettingData.getInfoTitle());
                this.mboundView4.setText(fragmentSettingData.getInfoMessage());
                this.settingSwitch.setText(fragmentSettingData.getSwitchMessage());
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private jp.norvemex.mb.mimamorimap.fragment.FirstSettingFragment value;
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.FirstSettingFragment value) {
            this.value = value;
            // A null fragment yields a null listener, so the button is never given one that would
            // call into null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through, so the fragment receives the button that fired.
            this.value.onBeatButtonClick(arg0);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
