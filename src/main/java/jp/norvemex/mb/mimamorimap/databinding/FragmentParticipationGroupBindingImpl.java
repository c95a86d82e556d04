/*
 * Binds a participation-group screen's views to four inputs: a fragment that receives clicks, an
 * observable QR-mode flag, a start flag and a member id string. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the view groups whose mask matches. The QR flag switches
 * the screen between a QR layout and a request layout, swapping tab colours, icons and underline
 * views. It is observed, so its own changes also trigger rebinds, and the two listener classes
 * hold the fragment and forward clicks to it.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.ParticipationGroupFragment;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

  /**
   * Dirty bits: 0x1 isQR, 0x2 fragment, 0x4 isStart, 0x8 memberId, 0x10 full refresh. Each view
   * group in executeBindings tests its input bit together with 0x10, so 0x12 covers the listeners,
   * 0x11 the QR styling, 0x14 the start visibility and 0x18 the member id text.
   */
  public class FragmentParticipationGroupBindingImpl extends FragmentParticipationGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and placed in the last
        // slots of the bindings array: indices 15 and 16 of the 17 that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qrImage, 15);
        sViewsWithIds.put(R.id.fragment_participation_group_text_message, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final View mboundView4;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final View mboundView8;
    @NonNull
    private final TextView mboundView9;
    // listeners
    @Nullable
    private OnClickListenerImpl mFragmentOnBeatCompletedAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mFragmentChangeTabAndroidViewViewOnClickListener;

    public FragmentParticipationGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 17 views indexed by
        // slot; the private constructor then casts these and stores them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentParticipationGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can listen to; slot 0 is used for
        // isQR in setIsQR and onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[16]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (ImageView) bindings[15]
            , (BeatButton) bindings[13]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (BeatButton) bindings[12]
            );
        // The view tags only served to locate these views during mapBindings, so each one is
        // cleared once the view is held in a field.
        this.layoutQR.setTag(null);
        this.layoutRequest.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.startButton.setTag(null);
        this.startButtonSummary.setTag(null);
        this.tabMail.setTag(null);
        this.tabQR.setTag(null);
        this.teachButton.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll queues the first
        // full bind so every view receives its initial state.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because 0x10 is part of every mask
                // tested in executeBindings and so forces all four view groups to refresh.
                mDirtyFlags = 0x10L;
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
            setFragment((ParticipationGroupFragment) variable);
        }
        else if (7 == variableId) {
            setIsQR((ObservableBoolean) variable);
        }
        else if (8 == variableId) {
            // The Boolean is unboxed into setIsStart's primitive parameter, so passing null for
            // this id throws.
            setIsStart((Boolean) variable);
        }
        else if (10 == variableId) {
            setMemberId((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ParticipationGroupFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsQR(@Nullable ObservableBoolean IsQR) {
        // Registering slot 0 before storing moves the change listener from any previous
        // ObservableBoolean to this one. Later set() calls on it reach onFieldChange and mark bit
        // 0x1 without this setter running again.
        updateRegistration(0, IsQR);
        this.mIsQR = IsQR;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsStart(boolean IsStart) {
        this.mIsStart = IsStart;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setMemberId(@Nullable String MemberId) {
        this.mMemberId = MemberId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsQR((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsQR(ObservableBoolean IsQR, int fieldId) {
        // Field id 0 means the whole observable changed, which is what set() on an
        // ObservableBoolean reports. Other field ids are ignored and return false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setter that runs during the rest
        // of this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mboundView4Visibility = 0;
        int layoutQRVisibility = 0;
        // Inputs are read into locals once, so every view updated in this pass sees the same
        // fragment, member id and start value.
        ParticipationGroupFragment fragment = mFragment;
        String memberId = mMemberId;
        boolean isStart = mIsStart;
        int layoutRequestVisibility = 0;
        Drawable mboundView6AndroidDrawableAndIconSendOffViewAndroidDrawableAndIconSendOn = null;
        OnClickListenerImpl fragmentOnBeatCompletedAndroidViewViewOnClickListener = null;
        int tabQRBackgroundColor = 0;
        int startVisibility = 0;
        OnClickListenerImpl1 fragmentChangeTabAndroidViewViewOnClickListener = null;
        boolean isQRBoolean = false;
        ObservableBoolean isQR = mIsQR;
        int mboundView3TextColor = 0;
        Drawable mboundView2AndroidDrawableAndIconQrOnAndroidDrawableAndIconQrOff = null;
        int mboundView7AndroidColorTabTextColorColorTabSelectedTextColor = 0;
        int tabMailBackgroundColor = 0;
        int mboundView8Visibility = 0;

        if ((dirtyFlags & 0x12L) != 0) {



                // With a null fragment both listeners stay null, and the listener step at the end
                // clears click handling on all four views. The cached listener objects are reused
                // across passes; setValue only swaps the fragment they point to.
                if (fragment != null) {
                    // read fragment::onBeatCompleted
                    fragmentOnBeatCompletedAndroidViewViewOnClickListener = (((mFragmentOnBeatCompletedAndroidViewViewOnClickListener == null) ? (mFragmentOnBeatCompletedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnBeatCompletedAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::changeTab
                    fragmentChangeTabAndroidViewViewOnClickListener = (((mFragmentChangeTabAndroidViewViewOnClickListener == null) ? (mFragmentChangeTabAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentChangeTabAndroidViewViewOnClickListener).setValue(fragment));
                }
        }
        // Example: with isQR true, layoutQR becomes VISIBLE and layoutRequest GONE, and tabQR gets
        // the selected background while tabMail gets the plain one. The QR icon shows its on
        // image, view 4 is VISIBLE and view 8 INVISIBLE, so it keeps its space; false gives the
        // mirror state. A null isQR leaves isQRBoolean false, which gives the request-mode state.
        if ((dirtyFlags & 0x11L) != 0) {



                if (isQR != null) {
                    // read isQR.get()
                    isQRBoolean = isQR.get();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(isQRBoolean) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                }
            }


                // read isQR.get() ? @color/tabSelectedBackGroundColor : @color/tabBackGroundColor
                tabQRBackgroundColor = ((isQRBoolean) ? (getColorFromResource(this.tabQR, R.color.tabSelectedBackGroundColor)) : (getColorFromResource(this.tabQR, R.color.tabBackGroundColor)));
                // read isQR.get() ? @color/tabBackGroundColor : @color/tabSelectedBackGroundColor
                tabMailBackgroundColor = ((isQRBoolean) ? (getColorFromResource(this.tabMail, R.color.tabBackGroundColor)) : (getColorFromResource(this.tabMail, R.color.tabSelectedBackGroundColor)));
                // read isQR.get() ? View.GONE : View.VISIBLE
                layoutRequestVisibility = ((isQRBoolean) ? (View.GONE) : (View.VISIBLE));
                // read isQR.get() ? @drawable/and_icon_send_off : @drawable/and_icon_send_on
                mboundView6AndroidDrawableAndIconSendOffViewAndroidDrawableAndIconSendOn = ((isQRBoolean) ? (AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.and_icon_send_off)) : (AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.and_icon_send_on)));
                // read isQR.get() ? @drawable/and_icon_qr_on : @drawable/and_icon_qr_off
                mboundView2AndroidDrawableAndIconQrOnAndroidDrawableAndIconQrOff = AppCompatResources.getDrawable(mboundView2.getContext(), ((isQRBoolean) ? (R.drawable.and_icon_qr_on) : (R.drawable.and_icon_qr_off)));
                // read isQR.get() ? View.VISIBLE : View.INVISIBLE
                mboundView4Visibility = ((isQRBoolean) ? (View.VISIBLE) : (View.INVISIBLE));
                // read isQR.get() ? View.VISIBLE : View.GONE
                layoutQRVisibility = ((isQRBoolean) ? (View.VISIBLE) : (View.GONE));
                // read isQR.get() ? View.INVISIBLE : View.VISIBLE
                mboundView8Visibility = ((isQRBoolean) ? (View.INVISIBLE) : (View.VISIBLE));
                // read isQR.get() ? @color/tabTextColor : @color/tabSelectedTextColor
                mboundView7AndroidColorTabTextColorColorTabSelectedTextColor = ((isQRBoolean) ? (getColorFromResource(this.mboundView7, R.color.tabTextColor)) : (getColorFromResource(this.mboundView7, R.color.tabSelectedTextColor)));
                // read isQR.get() ? @color/tabSelectedTextColor : @color/tabTextColor
                mboundView3TextColor = ((isQRBoolean) ? (getColorFromResource(mboundView3, R.color.tabSelectedTextColor)) : (getColorFromResource(mboundView3, R.color.tabTextColor)));
        }
        // isStart only drives the visibility of the start button and its summary; false uses GONE,
        // so they take no layout space.
        if ((dirtyFlags & 0x14L) != 0) {
            if((dirtyFlags & 0x14L) != 0) {
                if(isStart) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read isStart ? View.VISIBLE : View.GONE
                startVisibility = ((isStart) ? (View.VISIBLE) : (View.GONE));
        }
        // Tab colours are resolved to ints above and wrapped as drawables here, because the tabs
        // receive them through setBackground rather than through a colour setter.
        if ((dirtyFlags & 0x11L) != 0) {

            this.layoutQR.setVisibility(layoutQRVisibility);
            this.layoutRequest.setVisibility(layoutRequestVisibility);
            ViewBindingAdapter.setBackground(this.mboundView2, mboundView2AndroidDrawableAndIconQrOnAndroidDrawableAndIconQrOff);
            this.mboundView3.setTextColor(mboundView3TextColor);
            this.mboundView4.setVisibility(mboundView4Visibility);
            ViewBindingAdapter.setBackground(this.mboundView6, mboundView6AndroidDrawableAndIconSendOffViewAndroidDrawableAndIconSendOn);
            this.mboundView7.setTextColor(mboundView7AndroidColorTabTextColorColorTabSelectedTextColor);
            this.mboundView8.setVisibility(mboundView8Visibility);
            ViewBindingAdapter.setBackground(this.tabMail, Converters.convertColorToDrawable(tabMailBackgroundColor));
            ViewBindingAdapter.setBackground(this.tabQR, Converters.convertColorToDrawable(tabQRBackgroundColor));
        }
        // The member id string is shown as is; a null id is passed straight to the text adapter.
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView9, memberId);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.startButton.setVisibility(startVisibility);
            this.startButtonSummary.setVisibility(startVisibility);
        }
        // Both buttons share one listener that calls onBeatCompleted, and both tabs share one that
        // calls changeTab, so those fragment methods must tell the source apart from their View
        // argument.
        if ((dirtyFlags & 0x12L) != 0) {

            this.startButton.setOnClickListener(fragmentOnBeatCompletedAndroidViewViewOnClickListener);
            this.tabMail.setOnClickListener(fragmentChangeTabAndroidViewViewOnClickListener);
            this.tabQR.setOnClickListener(fragmentChangeTabAndroidViewViewOnClickListener);
            this.teachButton.setOnClickListener(fragmentOnBeatCompletedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * onClick dereferences this field without a check. setValue returns null instead of this
         * when given null, so the returned listener is only attached once it has a fragment.
         */
        private ParticipationGroupFragment value;
        public OnClickListenerImpl setValue(ParticipationGroupFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onBeatCompleted(view); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to changeTab.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ParticipationGroupFragment value;
        public OnClickListenerImpl1 setValue(ParticipationGroupFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.changeTab(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
