/*
 * Declares typed handles for the views of layout R.layout.view_actionbar, on top of AndroidX data
 * binding's ViewDataBinding. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and the data
 * binding library uses the id to build the concrete binding. That concrete class fills the final
 * view fields through the protected constructor and implements setActionBarManager. The one bound
 * variable, mActionBarManager, is read back through getActionBarManager.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.manager.map.ActionBarManager;
import jp.norvemex.mb.mimamorimap.view.ActionBarTitleView;
import jp.norvemex.mb.mimamorimap.view.BadgeImageView;

public abstract class ViewActionbarBinding extends ViewDataBinding {

    @NonNull
    public final BadgeImageView actionBarIconCurrentLocation;

    @NonNull
    public final BadgeImageView actionBarIconNavigation;

    @NonNull
    public final BadgeImageView actionBarIconRefresh;

    @NonNull
    public final BadgeImageView actionBarIconSettingOrInformation;

    @NonNull
    public final ActionBarTitleView actionbarTitleView;

    @NonNull
    public final LinearLayout viewActionbarViewBaseLayout;

    @Bindable
    protected ActionBarManager mActionBarManager;

    /**
     * The subclass passes the views cast from its mapped view array, so the argument order must
     * line up with these parameters. _localFieldCount is the number of observable fields the
     * subclass tracks.
     */
    protected ViewActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount, BadgeImageView actionBarIconCurrentLocation, BadgeImageView actionBarIconNavigation, BadgeImageView actionBarIconRefresh, BadgeImageView actionBarIconSettingOrInformation, ActionBarTitleView actionbarTitleView, LinearLayout viewActionbarViewBaseLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarIconCurrentLocation = actionBarIconCurrentLocation;
        this.actionBarIconNavigation = actionBarIconNavigation;
        this.actionBarIconRefresh = actionBarIconRefresh;
        this.actionBarIconSettingOrInformation = actionBarIconSettingOrInformation;
        this.actionbarTitleView = actionbarTitleView;
        this.viewActionbarViewBaseLayout = viewActionbarViewBaseLayout;
    }

    /**
     * Abstract so that the implementation can also mark the binding dirty and schedule a rebind.
     * Writing mActionBarManager directly would skip both steps.
     */
    public abstract void setActionBarManager(@Nullable ActionBarManager actionBarManager);

    @Nullable
    public ActionBarManager getActionBarManager() {
        return mActionBarManager;
    }

    /**
     * Uses the component set through DataBindingUtil.setDefaultComponent. If attachToRoot is true,
     * the inflated root view is added to root.
     */
    @NonNull
    public static ViewActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is handed to the binding's constructor as its binding component and
     * may be null.
     */
    @NonNull
    @Deprecated
    public static ViewActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewActionbarBinding>inflateInternal(inflater, R.layout.view_actionbar, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against any container.
     */
    @NonNull
    public static ViewActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewActionbarBinding>inflateInternal(inflater, R.layout.view_actionbar, null, false, component);
    }

    /**
     * The view must already have been inflated from view_actionbar, because binding is looked up
     * by that layout id.
     */
    @NonNull
    public static ViewActionbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewActionbarBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewActionbarBinding)bind(component, view, R.layout.view_actionbar);
    }
}
