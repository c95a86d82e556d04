/*
 * Keeps a notice-spot creation screen in step with two bound variables: the screen's fragment,
 * which receives all row clicks, and a UIData holder whose admin, show-all-time, all-time,
 * start/end time, weekday and decision-type values set text, checked state and visibility. Setters
 * and observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits and recomputes just the views whose masks overlap it. The
 * five observables inside UIData are re-registered on each pass, so replacing one inside UIData
 * moves the change listener to the new object.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableParcelable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.fragment.NoticeSpotCreateFragment;
import jp.norvemex.mb.mimamorimap.model.custom.GeoFenceStartEndTimeModel;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;

public class FragmentNoticeSpotCreateBindingImpl extends FragmentNoticeSpotCreateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression are given array slots 15–20 here; slots
        // 0–14 are the views the layout tags for binding, giving the 21 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.watchMemberTextView, 15);
        sViewsWithIds.put(R.id.watchMemberImageView, 16);
        sViewsWithIds.put(R.id.watchMemberLayout, 17);
        sViewsWithIds.put(R.id.noticeMemberTextView, 18);
        sViewsWithIds.put(R.id.noticeMemberArrow, 19);
        sViewsWithIds.put(R.id.noticeMemberLayout, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These rows have no id in the layout, so they are kept only here by their bindings index;
     * each is given a click listener in executeBindings.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // listeners
    private OnClickListenerImpl mFragmentOnClickWatchMemberEditAndroidViewViewOnClickListener;
    /**
     * Listener objects are created once, on the first pass with a non-null fragment, and reused
     * afterwards; later passes only point them at the current fragment.
     */
    private OnClickListenerImpl1 mFragmentOnClickStartTimeAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFragmentOnClickDayOfWeekAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mFragmentOnClickSelectGeoFenceTypeAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mFragmentOnClickEndTimeAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mFragmentOnClickNoticeMemberEditAndroidViewViewOnClickListener;

    public FragmentNoticeSpotCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 21-slot array, indexed by tag
        // number or by the sViewsWithIds entries, which the private constructor then casts into
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentNoticeSpotCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching updateRegistration ids 0–4 and the
        // cases in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Switch) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        // Clearing the tags drops the binding markers the layout used to find these views, so the
        // tags are free for other use.
        this.allTimeSwitch.setTag(null);
        this.alltimeRoot.setTag(null);
        this.daysOfWeekTextView.setTag(null);
        this.decisionTypeTextView.setTag(null);
        this.endTimeRoot.setTag(null);
        this.endTimeTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.selectDayImageView.setTag(null);
        this.selectTypeImageView.setTag(null);
        this.startTimeRoot.setTag(null);
        this.startTimeTextView.setTag(null);
        // setRootTag links the root view to this binding so a later bind on the same view can
        // return it.
        setRootTag(root);
        // The first full bind is only scheduled here; views stay unset until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the "everything" bit: every mask tested in executeBindings includes it,
                // so a single pass refreshes all views and listeners.
                mDirtyFlags = 0x80L;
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
        // Only variable ids 4 and 15 belong to this layout; any other id returns false so the
        // caller can try another binding.
        if (4 == variableId) {
            setFragment((NoticeSpotCreateFragment) variable);
        }
        else if (15 == variableId) {
            setUiData((NoticeSpotCreateFragment.UIData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable NoticeSpotCreateFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x20 is in the listener mask 0xa0 only, so a new fragment rewires click
            // listeners but recomputes no text or visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setUiData(@Nullable NoticeSpotCreateFragment.UIData UiData) {
        this.mUiData = UiData;
        synchronized(this) {
            // Bit 0x40 is part of each UIData-derived mask (0xc0, 0xc1, 0xc2, 0xc4, 0xc8, 0xd0),
            // so a new UIData refreshes every value taken from it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; the cast is
        // valid because each slot only ever holds one observable type.
        switch (localFieldId) {
            case 0 :
                return onChangeUiDataDecisionTypeList((androidx.databinding.ObservableArrayList<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeUiDataEndTime((androidx.databinding.ObservableParcelable<jp.norvemex.mb.mimamorimap.model.custom.GeoFenceStartEndTimeModel>) object, fieldId);
            case 2 :
                return onChangeUiDataDaysOfWeek((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeUiDataIsAllTime((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeUiDataStartTime((androidx.databinding.ObservableParcelable<jp.norvemex.mb.mimamorimap.model.custom.GeoFenceStartEndTimeModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiDataDecisionTypeList(androidx.databinding.ObservableArrayList<java.lang.Integer> UiDataDecisionTypeList, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the view dirty; a change that names
        // any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUiDataEndTime(androidx.databinding.ObservableParcelable<jp.norvemex.mb.mimamorimap.model.custom.GeoFenceStartEndTimeModel> UiDataEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUiDataDaysOfWeek(androidx.databinding.ObservableArrayList<java.lang.String> UiDataDaysOfWeek, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUiDataIsAllTime(androidx.databinding.ObservableBoolean UiDataIsAllTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUiDataStartTime(androidx.databinding.ObservableParcelable<jp.norvemex.mb.mimamorimap.model.custom.GeoFenceStartEndTimeModel> UiDataStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock means a change that arrives while
            // views are being updated sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoticeSpotCreateFragment fragment = mFragment;
        NoticeSpotCreateFragment.UIData uiData = mUiData;
        OnClickListenerImpl fragmentOnClickWatchMemberEditAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 fragmentOnClickStartTimeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 fragmentOnClickDayOfWeekAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 fragmentOnClickSelectGeoFenceTypeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 fragmentOnClickEndTimeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 fragmentOnClickNoticeMemberEditAndroidViewViewOnClickListener = null;
        int ui_isAdminViewGONEVISIBLE = 0;
        int uiDataShowAllTimeVISIBLEGONE = 0;
        int uiDataIsAllTimeVISIBLEGONE = 0;
        boolean isAdmin = false;
        boolean uiDataShowAllTime = false;
        boolean uiDataIsAllTimeGet = false;
        String jpSoftbankMbMimamorimapUtilsGeoFenceUtilsGetDecisionTypesNameRootGetContextUiDataDecisionTypeList = null;
        String stringUtilsDayOfWeekDescriptionContextUiDataDaysOfWeek = null;
        String uiDataEndTimeGetTime = null;
        String uiDataStartTimeGetTime = null;
        ObservableArrayList<Integer> uiDataDecisionTypeList = null;
        ObservableArrayList<String> uiDataDaysOfWeek = null;
        ObservableBoolean uiDataIsAllTime = null;
        ObservableParcelable<GeoFenceStartEndTimeModel> uiDataEndTime = null;
        ObservableParcelable<GeoFenceStartEndTimeModel> uiDataStartTime = null;
        GeoFenceStartEndTimeModel uiDataEndTimeGet = null;
        GeoFenceStartEndTimeModel uiDataStartTimeGet = null;

        // Listeners are rewired when the fragment changed (0x20) or on a full invalidate (0x80).
        if ((dirtyFlags & 0xa0L) != 0) {
            // With a null fragment every local listener stays null, so the setOnClickListener
            // calls further down clear the click handlers of all six views.
            if (fragment != null) {
                if (mFragmentOnClickWatchMemberEditAndroidViewViewOnClickListener == null) {
                    mFragmentOnClickWatchMemberEditAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                fragmentOnClickWatchMemberEditAndroidViewViewOnClickListener = mFragmentOnClickWatchMemberEditAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnClickStartTimeAndroidViewViewOnClickListener == null) {
                    mFragmentOnClickStartTimeAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                fragmentOnClickStartTimeAndroidViewViewOnClickListener = mFragmentOnClickStartTimeAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnClickDayOfWeekAndroidViewViewOnClickListener == null) {
                    mFragmentOnClickDayOfWeekAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                fragmentOnClickDayOfWeekAndroidViewViewOnClickListener = mFragmentOnClickDayOfWeekAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnClickSelectGeoFenceTypeAndroidViewViewOnClickListener == null) {
                    mFragmentOnClickSelectGeoFenceTypeAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                fragmentOnClickSelectGeoFenceTypeAndroidViewViewOnClickListener = mFragmentOnClickSelectGeoFenceTypeAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnClickEndTimeAndroidViewViewOnClickListener == null) {
                    mFragmentOnClickEndTimeAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                }
                fragmentOnClickEndTimeAndroidViewViewOnClickListener = mFragmentOnClickEndTimeAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnClickNoticeMemberEditAndroidViewViewOnClickListener == null) {
                    mFragmentOnClickNoticeMemberEditAndroidViewViewOnClickListener = new OnClickListenerImpl5();
                }
                fragmentOnClickNoticeMemberEditAndroidViewViewOnClickListener = mFragmentOnClickNoticeMemberEditAndroidViewViewOnClickListener.setValue(fragment);
            }
        }
        // 0xdf covers every bit except 0x20, i.e. any change that comes from UIData; a
        // fragment-only change skips this whole block.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc0L) != 0) {
                // With a null uiData, isAdmin and showAllTime stay false, so the admin controls
                // and the all-time row both end up GONE.
                if (uiData != null) {
                    // read uiData.isAdmin
                    isAdmin = uiData.isAdmin;
                    // read uiData.isShowAllTime()
                    uiDataShowAllTime = uiData.isShowAllTime();
                }
                if ((dirtyFlags & 0xc0L) != 0) {
                    if (isAdmin) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xc0L) != 0) {
                    if (uiDataShowAllTime) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read uiData.isAdmin ? View.VISIBLE : View.GONE
                ui_isAdminViewGONEVISIBLE = ((isAdmin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiData.isShowAllTime() ? View.VISIBLE : View.GONE
                uiDataShowAllTimeVISIBLEGONE = ((uiDataShowAllTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x1 is set by onChangeUiDataDecisionTypeList, so editing the list itself, not
            // just swapping UIData, refreshes the decision-type text.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (uiData != null) {
                    // read uiData.decisionTypeList
                    uiDataDecisionTypeList = uiData.decisionTypeList;
                }
                // Registering slot 0 moves the change listener from the list bound on the previous
                // pass to this one; a null value leaves nothing registered in that slot.
                updateRegistration(0, uiDataDecisionTypeList);

                // read GeoFenceUtils.getDecisionTypesName(android.content.Context,java.util.List)
                jpSoftbankMbMimamorimapUtilsGeoFenceUtilsGetDecisionTypesNameRootGetContextUiDataDecisionTypeList = GeoFenceUtils.getDecisionTypesName(getRoot().getContext(), uiDataDecisionTypeList);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (uiData != null) {
                    // read uiData.endTime
                    uiDataEndTime = uiData.endTime;
                }
                updateRegistration(1, uiDataEndTime);

                // Each step of the uiData.endTime.get().getTime() chain is null-checked, so a
                // missing holder, model or value leaves the end-time text null.
                if (uiDataEndTime != null) {
                    // read uiData.endTime.get()
                    uiDataEndTimeGet = uiDataEndTime.get();
                }
                if (uiDataEndTimeGet != null) {
                    // read uiData.endTime.get().time
                    uiDataEndTimeGetTime = uiDataEndTimeGet.getTime();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (uiData != null) {
                    // read uiData.daysOfWeek
                    uiDataDaysOfWeek = uiData.daysOfWeek;
                }
                updateRegistration(2, uiDataDaysOfWeek);

                // read Enums.DayOfWeek.getDayOfWeekDescription(android.content.Context,java.util.List)
                stringUtilsDayOfWeekDescriptionContextUiDataDaysOfWeek = Enums.DayOfWeek.getDayOfWeekDescription(getRoot().getContext(), uiDataDaysOfWeek);
            }
            // The switch and both time rows depend on the inner boolean, so they refresh both when
            // isAllTime is replaced (0x40) and when its value flips (0x8).
            if ((dirtyFlags & 0xc8L) != 0) {
                if (uiData != null) {
                    // read uiData.isAllTime
                    uiDataIsAllTime = uiData.isAllTime;
                }
                updateRegistration(3, uiDataIsAllTime);

                if (uiDataIsAllTime != null) {
                    // read uiData.isAllTime.get()
                    uiDataIsAllTimeGet = uiDataIsAllTime.get();
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (uiDataIsAllTimeGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read uiData.isAllTime.get() ? View.GONE : View.VISIBLE
                uiDataIsAllTimeVISIBLEGONE = ((uiDataIsAllTimeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (uiData != null) {
                    // read uiData.startTime
                    uiDataStartTime = uiData.startTime;
                }
                // Slot 4 tracks the start-time holder, so calling set on it re-runs only the
                // start-time text update through mask 0xd0.
                updateRegistration(4, uiDataStartTime);

                if (uiDataStartTime != null) {
                    // read uiData.startTime.get()
                    uiDataStartTimeGet = uiDataStartTime.get();
                }
                if (uiDataStartTimeGet != null) {
                    // read uiData.startTime.get().time
                    uiDataStartTimeGetTime = uiDataStartTimeGet.getTime();
                }
            }
        }
        // The switch's checked state and the visibility of both time rows share one mask, so they
        // always change together.
        if ((dirtyFlags & 0xc8L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.allTimeSwitch, uiDataIsAllTimeGet);
            this.endTimeRoot.setVisibility(uiDataIsAllTimeVISIBLEGONE);
            this.startTimeRoot.setVisibility(uiDataIsAllTimeVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Non-admins lose the all-time switch and both selector arrows, while the all-time row
            // itself follows showAllTime separately.
            this.allTimeSwitch.setVisibility(ui_isAdminViewGONEVISIBLE);
            this.alltimeRoot.setVisibility(uiDataShowAllTimeVISIBLEGONE);
            this.selectDayImageView.setVisibility(ui_isAdminViewGONEVISIBLE);
            this.selectTypeImageView.setVisibility(ui_isAdminViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.daysOfWeekTextView, stringUtilsDayOfWeekDescriptionContextUiDataDaysOfWeek);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.decisionTypeTextView, jpSoftbankMbMimamorimapUtilsGeoFenceUtilsGetDecisionTypesNameRootGetContextUiDataDecisionTypeList);
        }
        // The same six listener locals are applied whether non-null or null, so a null fragment
        // removes existing click handlers instead of leaving stale ones attached.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.endTimeTextView.setOnClickListener(fragmentOnClickEndTimeAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(fragmentOnClickWatchMemberEditAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(fragmentOnClickSelectGeoFenceTypeAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(fragmentOnClickNoticeMemberEditAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(fragmentOnClickDayOfWeekAndroidViewViewOnClickListener);
            this.startTimeTextView.setOnClickListener(fragmentOnClickStartTimeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeTextView, uiDataEndTimeGetTime);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeTextView, uiDataStartTimeGetTime);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private NoticeSpotCreateFragment value;
        /**
         * Returning null for a null fragment lets the caller clear a click listener rather than
         * install one that would dereference null.
         */
        public OnClickListenerImpl setValue(NoticeSpotCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // onClick assumes value is non-null, which holds because a listener is only attached
            // after setValue received a fragment.
            this.value.onClickWatchMemberEdit(view);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private NoticeSpotCreateFragment value;
        public OnClickListenerImpl1 setValue(NoticeSpotCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards taps on the start-time text to the fragment, which gets the tapped view.
            this.value.onClickStartTime(view);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private NoticeSpotCreateFragment value;
        public OnClickListenerImpl2 setValue(NoticeSpotCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards taps on the weekday row (mboundView9) to the fragment.
            this.value.onClickDayOfWeek(view);
        }
    }
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private NoticeSpotCreateFragment value;
        public OnClickListenerImpl3 setValue(NoticeSpotCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards taps on the decision-type row (mboundView12) to the fragment.
            this.value.onClickSelectGeoFenceType(view);
        }
    }
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private NoticeSpotCreateFragment value;
        public OnClickListenerImpl4 setValue(NoticeSpotCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards taps on the end-time text to the fragment.
            this.value.onClickEndTime(view);
        }
    }
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private NoticeSpotCreateFragment value;
        public OnClickListenerImpl5 setValue(NoticeSpotCreateFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards taps on the notice-member row (mboundView2) to the fragment.
            this.value.onClickNoticeMemberEdit(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
