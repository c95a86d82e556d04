/*
 * Declares the sixteen views of the notice spot create layout, namely the switch, rows, texts and
 * arrow images, plus a NoticeSpotCreateFragment and its nested UIData as bindable variables. A
 * subclass supplies the setters that push these variables into the views. The static inflate and
 * bind methods pass the layout id to ViewDataBinding and cast the result, using DataBindingUtil's
 * default component unless one is given.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.NoticeSpotCreateFragment;

public abstract class FragmentNoticeSpotCreateBinding extends ViewDataBinding {
    @Bindable
    protected NoticeSpotCreateFragment mFragment;
    /**
     * The UIData type is nested in the fragment class, so this binding depends on that class for
     * both of its variables.
     */
    @Bindable
    protected NoticeSpotCreateFragment.UIData mUiData;
    public final Switch allTimeSwitch;
    public final RelativeLayout alltimeRoot;
    public final TextView daysOfWeekTextView;
    public final TextView decisionTypeTextView;
    public final LinearLayout endTimeRoot;
    public final TextView endTimeTextView;
    public final ImageView noticeMemberArrow;
    public final LinearLayout noticeMemberLayout;
    public final TextView noticeMemberTextView;
    public final ImageView selectDayImageView;
    public final ImageView selectTypeImageView;
    public final LinearLayout startTimeRoot;
    public final TextView startTimeTextView;
    public final ImageView watchMemberImageView;
    public final LinearLayout watchMemberLayout;
    public final TextView watchMemberTextView;

    /**
     * The views arrive already found in the inflated tree; localFieldCount is passed through to
     * ViewDataBinding unchanged as the number of observable slots the subclass uses.
     */
    protected FragmentNoticeSpotCreateBinding(Object bindingComponent, View root, int localFieldCount,
            Switch allTimeSwitch, RelativeLayout alltimeRoot, TextView daysOfWeekTextView,
            TextView decisionTypeTextView, LinearLayout endTimeRoot, TextView endTimeTextView,
            ImageView noticeMemberArrow, LinearLayout noticeMemberLayout, TextView noticeMemberTextView,
            ImageView selectDayImageView, ImageView selectTypeImageView, LinearLayout startTimeRoot,
            TextView startTimeTextView, ImageView watchMemberImageView, LinearLayout watchMemberLayout,
            TextView watchMemberTextView) {
        super(bindingComponent, root, localFieldCount);
        this.allTimeSwitch = allTimeSwitch;
        this.alltimeRoot = alltimeRoot;
        this.daysOfWeekTextView = daysOfWeekTextView;
        this.decisionTypeTextView = decisionTypeTextView;
        this.endTimeRoot = endTimeRoot;
        this.endTimeTextView = endTimeTextView;
        this.noticeMemberArrow = noticeMemberArrow;
        this.noticeMemberLayout = noticeMemberLayout;
        this.noticeMemberTextView = noticeMemberTextView;
        this.selectDayImageView = selectDayImageView;
        this.selectTypeImageView = selectTypeImageView;
        this.startTimeRoot = startTimeRoot;
        this.startTimeTextView = startTimeTextView;
        this.watchMemberImageView = watchMemberImageView;
        this.watchMemberLayout = watchMemberLayout;
        this.watchMemberTextView = watchMemberTextView;
    }

    /**
     * Both getters return the value most recently given to the setters, or null before the first
     * set.
     */
    public NoticeSpotCreateFragment getFragment() {
        return mFragment;
    }

    public NoticeSpotCreateFragment.UIData getUiData() {
        return mUiData;
    }

    /**
     * Inflates fragment_notice_spot_create into root. When attachToRoot is false, root only
     * supplies layout parameters.
     */
    public static FragmentNoticeSpotCreateBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNoticeSpotCreateBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast holds only if the binding created for this layout id is a subclass of this
        // type.
        return (FragmentNoticeSpotCreateBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_notice_spot_create, root, attachToRoot, component);
    }

    public static FragmentNoticeSpotCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNoticeSpotCreateBinding inflate(LayoutInflater inflater, Object component) {
        // The view is inflated with no parent and is not attached, so the caller must add
        // binding.getRoot() to a view tree itself.
        return (FragmentNoticeSpotCreateBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_notice_spot_create, null, false, component);
    }

    public static FragmentNoticeSpotCreateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNoticeSpotCreateBinding bind(View view, Object component) {
        // Binds a view already inflated from this layout; the cast assumes the view really came
        // from fragment_notice_spot_create.
        return (FragmentNoticeSpotCreateBinding) bind(component, view, R.layout.fragment_notice_spot_create);
    }

    /**
     * Subclasses store the variable and request a rebind so that the views reflect it on the next
     * binding pass.
     */
    public abstract void setFragment(NoticeSpotCreateFragment fragment);

    public abstract void setUiData(NoticeSpotCreateFragment.UIData uiData);
}
