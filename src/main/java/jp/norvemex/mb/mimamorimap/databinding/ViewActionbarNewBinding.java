/*
 * Declares typed handles for the five views of layout R.layout.view_actionbar_new, on top of
 * ViewDataBinding, with no bound variable. The inflate and bind factories pass that layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The data binding library uses the id to
 * create the concrete binding, which supplies the views through the protected constructor. There
 * is no current-location icon field here.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.ActionBarTitleView;
import jp.norvemex.mb.mimamorimap.view.BadgeImageView;

public abstract class ViewActionbarNewBinding extends ViewDataBinding {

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

    /**
     * The subclass passes the views cast from its mapped view array, so the argument order must
     * match these parameters.
     */
    protected ViewActionbarNewBinding(Object _bindingComponent, View _root, int _localFieldCount, BadgeImageView actionBarIconNavigation, BadgeImageView actionBarIconRefresh, BadgeImageView actionBarIconSettingOrInformation, ActionBarTitleView actionbarTitleView, LinearLayout viewActionbarViewBaseLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarIconNavigation = actionBarIconNavigation;
        this.actionBarIconRefresh = actionBarIconRefresh;
        this.actionBarIconSettingOrInformation = actionBarIconSettingOrInformation;
        this.actionbarTitleView = actionbarTitleView;
        this.viewActionbarViewBaseLayout = viewActionbarViewBaseLayout;
    }

    /**
     * Uses the default component from DataBindingUtil. When attachToRoot is true, the inflated
     * root view is added to root.
     */
    @NonNull
    public static ViewActionbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewActionbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewActionbarNewBinding>inflateInternal(inflater, R.layout.view_actionbar_new, root, attachToRoot, component);
    }

    @NonNull
    public static ViewActionbarNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewActionbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewActionbarNewBinding>inflateInternal(inflater, R.layout.view_actionbar_new, null, false, component);
    }

    @NonNull
    public static ViewActionbarNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewActionbarNewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewActionbarNewBinding)bind(component, view, R.layout.view_actionbar_new);
    }
}
