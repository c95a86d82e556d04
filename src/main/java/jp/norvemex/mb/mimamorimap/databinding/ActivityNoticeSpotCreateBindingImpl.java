/*
 * Keeps the notice-spot create screen's views in step with a NoticeSpotCreateActivity.UIData
 * object. setUiData and the LatLng observable inside it set dirty bits in mDirtyFlags under the
 * object's lock and ask for a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values to the views. Bit 0x1 means uiData.latLng changed, 0x2 means a new
 * UIData was set, and 0x4 means everything is stale. isAdmin and geoFencePlace decide the
 * visibility and text of the name, edit and button views, while the LatLng value decides whether
 * mapFrame is shown.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class ActivityNoticeSpotCreateBindingImpl extends ActivityNoticeSpotCreateBinding  {

    /**
     * No included layouts, so mapBindings has no sub-bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag; informationFrame lands in slot 8 of
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.informationFrame, 8);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Taken from bindings slot 3; visible only when uiData.isAdmin is true.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    /**
     * Taken from slot 5; like mboundView3, visible only when uiData.isAdmin is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    /**
     * mapBindings walks root and fills a 9-slot array (indices 0 to 8), one entry per bound view,
     * which the private constructor then casts into fields.
     */
    public ActivityNoticeSpotCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeSpotCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable to track: the uiData.latLng
        // registered under local id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[7]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[4]
            , (jp.norvemex.mb.mimamorimap.view.TouchNestedScrollView) bindings[0]
            , (android.widget.EditText) bindings[1]
            );
        // Clears the tag mapBindings used to find each view; informationFrame was found by id, so
        // it has no such tag to clear.
        this.createButton.setTag(null);
        this.deleteButton.setTag(null);
        this.mapFrame.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.rootScrollView.setTag(null);
        this.spotNameEditText.setTag(null);
        // Links root back to this binding so DataBindingUtil.getBinding(root) can find this
        // instance.
        setRootTag(root);
        // Marks everything stale so the first executeBindings pushes every value, even before
        // setUiData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x6 and 0x7 masks in executeBindings, so every view is
                // refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from a change until the next executeBindings clears the bits.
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
        // Only id 15 is routed to setUiData; any other id leaves the binding untouched and returns
        // false, which tells the caller the variable does not belong to this layout.
        if (15 == variableId) {
            setUiData((jp.norvemex.mb.mimamorimap.activity.NoticeSpotCreateActivity.UIData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiData(@Nullable jp.norvemex.mb.mimamorimap.activity.NoticeSpotCreateActivity.UIData UiData) {
        // The field is written outside the lock; only the dirty bits are guarded.
        this.mUiData = UiData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change of id 15 to listeners of this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered observable, the uiData.latLng passed to
        // updateRegistration(0, ...).
        switch (localFieldId) {
            case 0 :
                return onChangeUiDataLatLng((androidx.databinding.ObservableParcelable<com.google.android.gms.maps.model.LatLng>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiDataLatLng(androidx.databinding.ObservableParcelable<com.google.android.gms.maps.model.LatLng> UiDataLatLng, int fieldId) {
        // fieldId 0 is what ObservableParcelable reports when its value is set. Returning true
        // makes the base class schedule a rebind, and bit 0x1 alone limits that pass to the
        // mapFrame update.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during binding sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean uiDataIsAdmin = false;
        java.lang.String uiDataGeoFencePlaceNameGeoFence = null;
        jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel uiDataGeoFencePlace = null;
        int uiDataIsAdminViewGONEViewVISIBLE = 0;
        int uiDataGeoFencePlaceNullDeleteButtonViewGONEDeleteButtonViewVISIBLE = 0;
        java.lang.String createButtonText = null;
        int uiDataIsAdminViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableParcelable<com.google.android.gms.maps.model.LatLng> uiDataLatLng = null;
        int castLocationNullViewGONEViewVISIBLE = 0;
        com.google.android.gms.maps.model.LatLng uiDataLatLngGet = null;
        // Read once for the whole pass. With a null uiData every value keeps its default: isAdmin
        // false shows mboundView2 and hides mboundView3, mboundView5 and spotNameEditText; a null
        // place hides deleteButton and uses button_create; a null latLng hides mapFrame.
        jp.norvemex.mb.mimamorimap.activity.NoticeSpotCreateActivity.UIData uiData = mUiData;

        // 0x7 covers any change. The inner 0x6 branch rereads isAdmin and geoFencePlace only for a
        // new UIData or a full invalidation; a LatLng change alone (bit 0x1) skips it.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                if (uiData != null) {
                    // read uiData.isAdmin
                    uiDataIsAdmin = uiData.isAdmin;
                    // read uiData.geoFencePlace
                    uiDataGeoFencePlace = uiData.geoFencePlace;
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(uiDataIsAdmin) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read uiData.isAdmin ? View.GONE : View.VISIBLE
                uiDataIsAdminViewGONEViewVISIBLE = ((uiDataIsAdmin) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read uiData.isAdmin ? View.VISIBLE : View.GONE
                uiDataIsAdminViewVISIBLEViewGONE = ((uiDataIsAdmin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read uiData.geoFencePlace == null
                boolean uiDataGeoFencePlaceNull = (uiDataGeoFencePlace) == (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if(uiDataGeoFencePlaceNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }


                // A null place leaves the name null, which clears the text of both mboundView2 and
                // spotNameEditText.
                if (uiDataGeoFencePlace != null) {
                    // read uiData.geoFencePlace.nameGeoFence
                    uiDataGeoFencePlaceNameGeoFence = uiDataGeoFencePlace.getNameGeoFence();
                }


                // read uiData.geoFencePlace == null ? View.GONE : View.VISIBLE
                uiDataGeoFencePlaceNullDeleteButtonViewGONEDeleteButtonViewVISIBLE = ((uiDataGeoFencePlaceNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // Example: a null geoFencePlace gives deleteButton GONE and the button_create
                // label, while an existing place gives deleteButton VISIBLE and the
                // notice_spot_create label.
                android.content.res.Resources createButtonResources = this.createButton.getResources();
                // read uiData.geoFencePlace == null ? R.string.button_create : R.string.notice_spot_create
                createButtonText = ((uiDataGeoFencePlaceNull) ? (createButtonResources.getString(R.string.button_create)) : (createButtonResources.getString(R.string.notice_spot_create)));
            }

                // latLng is reread on every pass, including one caused only by bit 0x1.
                if (uiData != null) {
                    // read uiData.latLng
                    uiDataLatLng = uiData.latLng;
                }
                // Moves the listener to the current latLng observable, or drops it when that is
                // null, so after a new UIData is set the old one's LatLng no longer triggers
                // rebinds.
                updateRegistration(0, uiDataLatLng);

        // A null observable and an observable holding null both count as no location.
        if(uiDataLatLng != null) {
            // read uiData.latLng.get()
            uiDataLatLngGet = uiDataLatLng.get();
        }


                // read (uiData.latLng.get()) == (null)
                boolean castLocationNull = (uiDataLatLngGet) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(castLocationNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (uiData.latLng.get()) == (null) ? View.GONE : 0
                castLocationNullViewGONEViewVISIBLE = ((castLocationNull) ? (android.view.View.GONE) : (0));
        }
        // Text and visibility of the UIData-driven views are written only when bit 0x2 or 0x4 was
        // set, so a LatLng-only pass leaves them as they are.
        if ((dirtyFlags & 0x6L) != 0) {

            this.createButton.setText(createButtonText);
            this.deleteButton.setVisibility(uiDataGeoFencePlaceNullDeleteButtonViewGONEDeleteButtonViewVISIBLE);
            this.mboundView2.setVisibility(uiDataIsAdminViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, uiDataGeoFencePlaceNameGeoFence);
            this.mboundView3.setVisibility(uiDataIsAdminViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(uiDataIsAdminViewVISIBLEViewGONE);
            this.spotNameEditText.setVisibility(uiDataIsAdminViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips the write when the text is equal, leaving the
            // field's current content and cursor untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.spotNameEditText, uiDataGeoFencePlaceNameGeoFence);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // View.GONE when there is no location, otherwise 0, which is View.VISIBLE.
            this.mapFrame.setVisibility(castLocationNullViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
