/*
 * Concrete binding for view_actionbar that routes clicks on its five views to an ActionBarManager.
 * Setting the manager sets dirty bit 0x1, and invalidateAll sets bit 0x2; both request a rebind.
 * executeBindings then takes and clears the flags under this object's lock. If either bit is set,
 * it builds or reuses two forwarding listeners: the title view's clicks go to onTitleClick, and
 * the clicks of all four icons go to onBeatCompleted. With a null manager, both listeners come out
 * null, so a rebind clears every click listener.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewActionbarBindingImpl extends ViewActionbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views. mapBindings finds all six views
        // through their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Listener objects cached across rebinds. Each is created on the first bind with a non-null
     * manager and is later reused by calling setValue with the current manager.
     */
    private OnClickListenerImpl mActionBarManagerOnTitleClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActionBarManagerOnBeatCompletedAndroidViewViewOnClickListener;

    public ViewActionbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root LinearLayout and 1 to 5 are the other views, as the casts
        // below show (5 current location, 1 navigation, 4 refresh, 3 setting, 2 title).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewActionbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.norvemex.mb.mimamorimap.view.BadgeImageView) bindings[5]
            , (jp.norvemex.mb.mimamorimap.view.BadgeImageView) bindings[1]
            , (jp.norvemex.mb.mimamorimap.view.BadgeImageView) bindings[4]
            , (jp.norvemex.mb.mimamorimap.view.BadgeImageView) bindings[3]
            , (jp.norvemex.mb.mimamorimap.view.ActionBarTitleView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the binding tags that mapBindings used to find each view.
        this.actionBarIconCurrentLocation.setTag(null);
        this.actionBarIconNavigation.setTag(null);
        this.actionBarIconRefresh.setTag(null);
        this.actionBarIconSettingOrInformation.setTag(null);
        this.actionbarTitleView.setTag(null);
        this.viewActionbarViewBaseLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so that listeners are applied (or cleared) even if
        // no manager is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops the all-ones start value. Because
                // executeBindings tests 0x3, this full rebind does the same work as a manager
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. That includes the initial all-ones value, until the
            // constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id passed to notifyPropertyChanged in setActionBarManager. Any other id
        // returns false, meaning the variable was not applied. A non-ActionBarManager value for id
        // 1 throws ClassCastException.
        if (1 == variableId) {
            setActionBarManager((jp.norvemex.mb.mimamorimap.manager.map.ActionBarManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionBarManager(@Nullable jp.norvemex.mb.mimamorimap.manager.map.ActionBarManager ActionBarManager) {
        // The field is written before the flag is set. executeBindings reads mActionBarManager
        // only after taking the flags, so it sees this value.
        this.mActionBarManager = ActionBarManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1, then schedules executeBindings through requestRebind. The
        // listeners are not applied here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered to report a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs during this pass
            // sets fresh bits and triggers a later rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.manager.map.ActionBarManager actionBarManager = mActionBarManager;
        android.view.View.OnClickListener actionBarManagerOnTitleClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener actionBarManagerOnBeatCompletedAndroidViewViewOnClickListener = null;

        // Either bit leads to the same work. For example, after invalidateAll the flags are 0x2,
        // and 0x2 & 0x3 = 2, which is non-zero, so the listeners are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null manager, neither listener is fetched, so both locals stay null.
                if (actionBarManager != null) {
                    // read actionBarManager::onTitleClick
                    actionBarManagerOnTitleClickAndroidViewViewOnClickListener = (((mActionBarManagerOnTitleClickAndroidViewViewOnClickListener == null) ? (mActionBarManagerOnTitleClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActionBarManagerOnTitleClickAndroidViewViewOnClickListener).setValue(actionBarManager));
                    // read actionBarManager::onBeatCompleted
                    actionBarManagerOnBeatCompletedAndroidViewViewOnClickListener = (((mActionBarManagerOnBeatCompletedAndroidViewViewOnClickListener == null) ? (mActionBarManagerOnBeatCompletedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActionBarManagerOnBeatCompletedAndroidViewViewOnClickListener).setValue(actionBarManager));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // All four icons share one OnClickListenerImpl1, which forwards the clicked View
                // to onBeatCompleted. Only the title view uses OnClickListenerImpl and
                // onTitleClick.
                this.actionBarIconCurrentLocation.setOnClickListener(actionBarManagerOnBeatCompletedAndroidViewViewOnClickListener);
                this.actionBarIconNavigation.setOnClickListener(actionBarManagerOnBeatCompletedAndroidViewViewOnClickListener);
            this.actionBarIconRefresh.setOnClickListener(actionBarManagerOnBeatCompletedAndroidViewViewOnClickListener);
            this.actionBarIconSettingOrInformation.setOnClickListener(actionBarManagerOnBeatCompletedAndroidViewViewOnClickListener);
                this.actionbarTitleView.setOnClickListener(actionBarManagerOnTitleClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The manager that clicks are forwarded to. It is replaced on every rebind that has a
         * manager.
         */
        private jp.norvemex.mb.mimamorimap.manager.map.ActionBarManager value;
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.manager.map.ActionBarManager value) {
            this.value = value;
            // Returning null for a null value lets executeBindings pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onTitleClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * The same forwarding scheme as OnClickListenerImpl, but it calls onBeatCompleted.
         */
        private jp.norvemex.mb.mimamorimap.manager.map.ActionBarManager value;
        public OnClickListenerImpl1 setValue(jp.norvemex.mb.mimamorimap.manager.map.ActionBarManager value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onBeatCompleted(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBarManager
        flag 1 (0x2L): null
    flag mapping end*/
}
