/*
 * Binds the group-settings layout to a GroupSettingFragment and a GroupSettingStatus. The status
 * holds four observables: isAdmin, blockTitle, groupName and tuitayoMessage. Each is registered in
 * its own slot 0 to 3, and a change in one sets a matching dirty bit, so only the views that read
 * it are refreshed. Setters and onFieldChange only record bits in mDirtyFlags under the binding's
 * lock. executeBindings then takes all the bits, reads the values and writes texts, click
 * listeners and arrow visibility. Bits 0x1 to 0x8 are the four observables, 0x10 the fragment,
 * 0x20 the status and 0x40 full invalidation.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.MenuItemView;

public class FragmentGroupSettingBindingImpl extends FragmentGroupSettingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding tags, found by id: scrollView fills slot 4 and addMemberLayout slot 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.addMemberLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Built lazily, reused across rebinds and repointed at the current fragment; both menu items
     * share it.
     */
    private OnClickListenerImpl mOnMenuClickGroupSettingFragment;

    public FragmentGroupSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 block title, 2 group-name menu, 3 geofence menu, 4 scroll view, 5
        // add-member layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGroupSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 reserves the four observable slots that executeBindings fills
        // through updateRegistration.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[5]
            , (jp.norvemex.mb.mimamorimap.view.MenuItemView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (jp.norvemex.mb.mimamorimap.view.MenuItemView) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            );
        this.editGroupNameMenu.setTag(null);
        this.fragmentGroupEditBlockTitleGroup.setTag(null);
        this.geofenceMenu.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set, but every mask in executeBindings includes it, so one pass
                // rewrites every view.
                mDirtyFlags = 0x40L;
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
        // Id 4 goes to setFragment and id 13 to setStatus; any other id returns false without side
        // effects.
        if (4 == variableId) {
            setFragment((jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment) variable);
        }
        else if (13 == variableId) {
            setStatus((jp.norvemex.mb.mimamorimap.model.binding.GroupSettingStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x10 matches only the listener masks (0x50), so no text or visibility is rewritten.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable jp.norvemex.mb.mimamorimap.model.binding.GroupSettingStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            // 0x20 is in every status mask (0x61, 0x62, 0x64, 0x68). A new status object means all
            // four observables must be read and registered again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable registered in slot localFieldId changes. Returning true
        // requests a rebind. The slot numbers follow the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusIsAdmin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeStatusBlockTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeStatusGroupName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeStatusTuitayoMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusIsAdmin(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        // Only fieldId 0 sets a bit, here and in the three handlers below. Any other id returns
        // false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusBlockTitle(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusGroupName(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusTuitayoMessage(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false and 0, so views get empty text and GONE when the status or a
        // field is missing.
        java.lang.String statusTuitayoMessageGet = null;
        java.lang.String statusGroupNameGet = null;
        jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment fragment = mFragment;
        boolean statusIsAdminGet = false;
        androidx.databinding.ObservableBoolean statusIsAdmin = null;
        jp.norvemex.mb.mimamorimap.model.binding.GroupSettingStatus status = mStatus;
        java.lang.String statusBlockTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> statusBlockTitle = null;
        android.view.View.OnClickListener fragmentOnMenuClickGroupSettingFragment = null;
        int arrowIconVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> statusGroupName = null;
        androidx.databinding.ObservableField<java.lang.String> statusTuitayoMessage = null;

        // 0x6f joins the invalidate, status and observable bits. Inside, each value is read only
        // when its own narrower mask matches.
        if ((dirtyFlags & 0x6fL) != 0) {


                if ((dirtyFlags & 0x61L) != 0) {
                    if (status != null) {
                        // read status::isAdmin
                        statusIsAdmin = status.isAdmin;
                    }
                    // Registering on every pass moves slot 0's listener to the current status's
                    // isAdmin, or drops it when that is null. Changes on a replaced status then
                    // stop marking this binding dirty.
                    updateRegistration(0, statusIsAdmin);

                    // A null status or a null isAdmin leaves statusIsAdminGet false, so the arrow
                    // ends up GONE; only true makes it VISIBLE.
                    if (statusIsAdmin != null) {
                        // read status.isAdmin.get()
                        statusIsAdminGet = statusIsAdmin.get();
                    }
                    if((dirtyFlags & 0x61L) != 0) {
                        if(statusIsAdminGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // read status.isAdmin.get() ? View.VISIBLE : View.GONE
                    arrowIconVisibility = ((statusIsAdminGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                if ((dirtyFlags & 0x62L) != 0) {
                    if (status != null) {
                        // read status::blockTitle
                        statusBlockTitle = status.blockTitle;
                    }
                    // Slot 1 follows blockTitle; a null field leaves the title text null.
                    updateRegistration(1, statusBlockTitle);


                    if (statusBlockTitle != null) {
                        // read status.blockTitle.get()
                        statusBlockTitleGet = statusBlockTitle.get();
                    }
                }
        }
        // 0x50 is fragment or full invalidation. A null fragment yields a null listener, which
        // removes clicks from both menus.
        if ((dirtyFlags & 0x50L) != 0) {
                if (fragment != null) {
                    fragmentOnMenuClickGroupSettingFragment = (((mOnMenuClickGroupSettingFragment == null) ? (mOnMenuClickGroupSettingFragment = new OnClickListenerImpl()) : mOnMenuClickGroupSettingFragment).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {



                if (status != null) {
                    // read status::groupName
                    statusGroupName = status.groupName;
                }
                // Slot 2 follows groupName the same way slot 0 follows isAdmin.
                updateRegistration(2, statusGroupName);


                if (statusGroupName != null) {
                    // read status.groupName.get()
                    statusGroupNameGet = statusGroupName.get();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {



                if (status != null) {
                    // read status::tuitayoMessage
                    statusTuitayoMessage = status.tuitayoMessage;
                }
                // Slot 3 follows tuitayoMessage, whose text goes to the geofence menu.
                updateRegistration(3, statusTuitayoMessage);


                if (statusTuitayoMessage != null) {
                    // read status.tuitayoMessage.get()
                    statusTuitayoMessageGet = statusTuitayoMessage.get();
                }
        }
        // All writes come after all reads, and each write uses its read's mask. Example: a
        // groupName change sets 0x4, so only this text (mask 0x64) is rewritten.
        if ((dirtyFlags & 0x64L) != 0) {

            this.editGroupNameMenu.setText(statusGroupNameGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Both menus get the same listener; the fragment's onMenuClick receives the clicked
            // view.
            this.editGroupNameMenu.setOnClickListener(fragmentOnMenuClickGroupSettingFragment);
            this.geofenceMenu.setOnClickListener(fragmentOnMenuClickGroupSettingFragment);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Arrow visibility goes through a static MenuItemView helper instead of a setter on
            // the view instance.
            MenuItemView.setArrowIconVisibility(this.editGroupNameMenu, arrowIconVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentGroupEditBlockTitleGroup, statusBlockTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.geofenceMenu.setText(statusTuitayoMessageGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment value;
        /**
         * Returns null for a null fragment, so executeBindings clears both menus' listeners
         * instead of keeping the old ones.
         */
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMenuClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
