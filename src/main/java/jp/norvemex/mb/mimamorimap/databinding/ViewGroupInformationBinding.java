/*
 * Declares typed handles for the empty-text TextView, ProgressBar and RecyclerView of layout
 * R.layout.view_group_information, on top of ViewDataBinding. The inflate and bind factories pass
 * that layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The data binding
 * library uses the id to create the concrete binding, which hands the three views to the protected
 * constructor. The root view is not exposed as a field here.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.norvemex.mb.mimamorimap.R;

public abstract class ViewGroupInformationBinding extends ViewDataBinding {

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The argument order must match the casts in the subclass: empty text, then progress, then
     * recycler view.
     */
    protected ViewGroupInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyText, ProgressBar progress, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }

    /**
     * Uses the default component from DataBindingUtil. When attachToRoot is true, the inflated
     * root view is added to root.
     */
    @NonNull
    public static ViewGroupInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewGroupInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewGroupInformationBinding>inflateInternal(inflater, R.layout.view_group_information, root, attachToRoot, component);
    }

    @NonNull
    public static ViewGroupInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewGroupInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewGroupInformationBinding>inflateInternal(inflater, R.layout.view_group_information, null, false, component);
    }

    @NonNull
    public static ViewGroupInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewGroupInformationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewGroupInformationBinding)bind(component, view, R.layout.view_group_information);
    }
}
