/*
 * Keeps the profile settings views in step with a MenuProfileSettingFragment and a
 * MenuProfileStatus. Setters and observable-field callbacks only set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes those bits and clears them under the lock, then
 * reapplies to each view only the values whose bits were set. The status id, nick name and icon
 * fields are watched through registrations 0 to 2, so changing one refreshes its view without a
 * new setStatus call. isDebug is read only when the status itself or everything is dirty.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMenuProfileSettingBindingImpl extends FragmentMenuProfileSettingBinding  {

    /**
     * Both tables are null because every bound view is found through its layout tag rather than
     * through an included layout or a plain id lookup.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // runtime listeners
    private jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl clickListener;
    /**
     * Both listener fields start null, are created on the first rebind that has a fragment, and
     * are then reused with the current fragment on later rebinds.
     */
    private jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl1 beatCompletedListener;

    public FragmentMenuProfileSettingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 10-slot array by tag index; slot 0 is
        // the root RelativeLayout and slots 1 to 9 are the child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMenuProfileSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable registrations this binding tracks, matching
        // registration ids 0 to 2 in executeBindings and the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (jp.norvemex.mb.mimamorimap.view.MenuItemView) bindings[7]
            , (jp.norvemex.mb.mimamorimap.view.MenuItemView) bindings[6]
            , (jp.norvemex.mb.mimamorimap.view.BeatRelativeLayout) bindings[5]
            , (jp.norvemex.mb.mimamorimap.view.MenuItemView) bindings[8]
            , (jp.norvemex.mb.mimamorimap.view.MenuItemView) bindings[9]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (jp.norvemex.mb.mimamorimap.view.MenuItemView) bindings[3]
            );
        // The views already hold their positions in the binding, so the tags that mapBindings used
        // to find them are cleared.
        this.fragmentMenuProfileSettingButtonChangeAuthentication.setTag(null);
        this.fragmentMenuProfileSettingButtonChangeLocationSetting.setTag(null);
        this.fragmentMenuProfileSettingButtonCopy.setTag(null);
        this.fragmentMenuProfileSettingButtonDeleteAccount.setTag(null);
        this.fragmentMenuProfileSettingButtonTestLogout.setTag(null);
        this.fragmentMenuProfileSettingButtonUserIconSelect.setTag(null);
        this.fragmentMenuProfileSettingImage.setTag(null);
        this.idText.setTag(null);
        // The root layout is only known to this subclass, so it is taken from slot 0 here instead
        // of being passed to the base constructor.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickNameText.setTag(null);
        // setRootTag links this binding to the root view; invalidateAll then makes the first
        // executeBindings pass set every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 is the catch-all bit, and every mask tested in executeBindings includes it, so one pass
     * after this call rebinds listeners, visibility, image and both texts. Example: 0x20 & 0x31
     * and 0x20 & 0x28 are both nonzero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
            setFragment((jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment) variable);
        }
        else if (13 == variableId) {
            setStatus((jp.norvemex.mb.mimamorimap.model.binding.MenuProfileStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable jp.norvemex.mb.mimamorimap.model.binding.MenuProfileStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStatusIconId((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeStatusNickName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-value change an ObservableField sends when set, marks bit 0x1;
     * any other field id returns false and causes no rebind.
     */
    private boolean onChangeStatusId(androidx.databinding.ObservableField<java.lang.String> StatusId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusIconId(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> StatusIconId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusNickName(androidx.databinding.ObservableField<java.lang.String> StatusNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The dirty bits are copied and reset inside the lock, so a change that arrives while views
     * are being updated sets the field again and leads to a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statusNickNameGet = null;
        android.graphics.drawable.Drawable statusIconIdGet = null;
        jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl fragmentOnClickAndroidViewViewOnClickListener = null;
        jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl1 fragmentOnBeatCompletedAndroidViewViewBeatCompletedListener = null;
        java.lang.String statusIdGet = null;
        int beanIsDebugViewVISIBLEViewGONE = 0;
        jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment fragment = mFragment;
        boolean beanIsDebug = false;
        jp.norvemex.mb.mimamorimap.model.binding.MenuProfileStatus status = mStatus;
        androidx.databinding.ObservableField<java.lang.String> statusId = null;
        androidx.databinding.ObservableField<java.lang.String> statusNickName = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> statusIconId = null;

        // 0x28 is the fragment bit 0x8 plus the catch-all 0x20.
        if ((dirtyFlags & 0x28L) != 0) {



                // With a null fragment both listener locals stay null, so the setOnClickListener
                // calls below remove the click handlers from all seven views.
                if (fragment != null) {
                    // read fragment::onBeatCompleted
                    fragmentOnBeatCompletedAndroidViewViewBeatCompletedListener = (((jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl1) ((beatCompletedListener == null) ? (beatCompletedListener = new jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl1()) : beatCompletedListener).setValue(fragment)));
                    // read fragment::onClick
                    fragmentOnClickAndroidViewViewOnClickListener = (((jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl) ((clickListener == null) ? (clickListener = new jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl()) : clickListener).setValue(fragment)));
                }
        }
        // 0x37 covers everything except the fragment. For example, if only the nick name changes
        // (0x4), this block still re-reads all three observables, but later only the 0x34 mask
        // matches, so only nickNameText is reset.
        if ((dirtyFlags & 0x37L) != 0) {



                if (status != null) {
                    // read status.id
                    statusId = status.id;
                    // read status.nickName
                    statusNickName = status.nickName;
                    // read status.iconId
                    statusIconId = status.iconId;
                    // read status.isDebug
                    beanIsDebug = status.isDebug;
                }
                // Registering the current observables, or null when status is null, moves or drops
                // the change listeners. The ids 0, 2 and 1 must match the onFieldChange cases for
                // id, nick name and icon.
                updateRegistration(0, statusId);
                updateRegistration(2, statusNickName);
                updateRegistration(1, statusIconId);


                if ((dirtyFlags & 0x30L) != 0) {
                    if(beanIsDebug) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if (statusId != null) {
                    // read status.id.get()
                    statusIdGet = statusId.get();
                }
                if (statusNickName != null) {
                    // read status.nickName.get()
                    statusNickNameGet = statusNickName.get();
                }
                if (statusIconId != null) {
                    // read status.iconId.get()
                    statusIconIdGet = statusIconId.get();
                }
                // read beanIsDebug ? View.VISIBLE : View.GONE
                beanIsDebugViewVISIBLEViewGONE = ((beanIsDebug) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.fragmentMenuProfileSettingButtonChangeAuthentication.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
            this.fragmentMenuProfileSettingButtonChangeLocationSetting.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
            this.fragmentMenuProfileSettingButtonCopy.setOnClickListener(fragmentOnBeatCompletedAndroidViewViewBeatCompletedListener);
            this.fragmentMenuProfileSettingButtonDeleteAccount.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
            this.fragmentMenuProfileSettingButtonTestLogout.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
            this.fragmentMenuProfileSettingButtonUserIconSelect.setOnClickListener(fragmentOnBeatCompletedAndroidViewViewBeatCompletedListener);
            this.nickNameText.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListener);
        }
        // Visibility is reapplied only when the status object or everything is dirty, because
        // isDebug is a plain field with no registration.
        if ((dirtyFlags & 0x30L) != 0) {
            this.fragmentMenuProfileSettingButtonTestLogout.setVisibility(beanIsDebugViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The icon drawable goes through the library's ImageView adapter; with a null status
            // or a null icon value, null is passed.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fragmentMenuProfileSettingImage, statusIconIdGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.idText.setText(statusIdGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.nickNameText.setText(statusNickNameGet);
        }
    }
    /**
     * Forwards any click on the views it is attached to to the fragment's onClick. setValue
     * returns null for a null fragment, so a view never receives a listener without a target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment value;
        public jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * Same forwarding as OnClickListenerImpl, but the click is sent to the fragment's
     * onBeatCompleted; the copy and user-icon buttons use this one.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment value;
        public jp.norvemex.mb.mimamorimap.databinding.FragmentMenuProfileSettingBindingImpl.OnClickListenerImpl1 setValue(jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBeatCompleted(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): status.id
        flag 1 (0x2L): status.iconId
        flag 2 (0x4L): status.nickName
        flag 3 (0x8L): fragment
        flag 4 (0x10L): status
        flag 5 (0x20L): null
        flag 6 (0x40L): status.isDebug ? View.VISIBLE : View.GONE
        flag 7 (0x80L): status.isDebug ? View.VISIBLE : View.GONE
    flag mapping end*/
}
