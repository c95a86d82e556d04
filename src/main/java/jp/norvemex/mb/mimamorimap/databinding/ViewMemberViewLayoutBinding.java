/*
 * Declares typed handles for a member row in layout R.layout.view_member_view_layout: a
 * RoundEdgeImageView, a name TextView and an sosIcon ImageView, on top of ViewDataBinding. Every
 * factory passes that layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The
 * data binding library uses the id to create the concrete binding, which hands the three views to
 * the protected constructor. The root view is not exposed as a field here.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.RoundEdgeImageView;

public abstract class ViewMemberViewLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RoundEdgeImageView memberViewImage;

    @NonNull
    public final TextView memberViewTextName;

    @NonNull
    public final ImageView sosIcon;

    /**
     * The argument order must match the casts in the subclass: image, then name text, then
     * sosIcon.
     */
    protected ViewMemberViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundEdgeImageView memberViewImage, TextView memberViewTextName, ImageView sosIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberViewImage = memberViewImage;
        this.memberViewTextName = memberViewTextName;
        this.sosIcon = sosIcon;
    }

    /**
     * Uses the default component from DataBindingUtil. When attachToRoot is true, the inflated
     * root view is added to root.
     */
    @NonNull
    public static ViewMemberViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewMemberViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewMemberViewLayoutBinding>inflateInternal(inflater, R.layout.view_member_view_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ViewMemberViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewMemberViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewMemberViewLayoutBinding>inflateInternal(inflater, R.layout.view_member_view_layout, null, false, component);
    }

    @NonNull
    public static ViewMemberViewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewMemberViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewMemberViewLayoutBinding)bind(component, view, R.layout.view_member_view_layout);
    }
}
