/*
 * Declares the views and variables for the name edit layout: a BeatButton, an AppCompatEditText
 * and a title TextView, plus a NameEditFragment and a NameEditStatus that subclasses bind to them.
 * The static inflate and bind methods pass the layout id to ViewDataBinding and cast the result.
 * The overloads without a component parameter use DataBindingUtil's default component.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.NameEditFragment;
import jp.norvemex.mb.mimamorimap.model.binding.NameEditStatus;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public abstract class FragmentNameEditBinding extends ViewDataBinding {
    /**
     * The variable fields are protected so that the subclass setters can assign them; the getters
     * return whatever was last set, which may be null.
     */
    @Bindable
    protected NameEditFragment mFragment;
    @Bindable
    protected NameEditStatus mStatus;
    public final BeatButton button;
    public final AppCompatEditText editText;
    public final TextView fragmentNameEditBlockTitle;

    /**
     * localFieldCount is the number of observable registration slots the subclass needs, passed
     * through to ViewDataBinding unchanged.
     */
    protected FragmentNameEditBinding(Object bindingComponent, View root, int localFieldCount, BeatButton button,
            AppCompatEditText editText, TextView fragmentNameEditBlockTitle) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.editText = editText;
        this.fragmentNameEditBlockTitle = fragmentNameEditBlockTitle;
    }

    public NameEditFragment getFragment() {
        return mFragment;
    }

    public NameEditStatus getStatus() {
        return mStatus;
    }

    /**
     * Inflates fragment_name_edit into the given parent. When attachToRoot is false, the parent is
     * only used for layout parameters.
     */
    public static FragmentNameEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNameEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The cast holds only if the binding created for R.layout.fragment_name_edit is a subclass
        // of this type.
        return (FragmentNameEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_name_edit, root,
                attachToRoot, component);
    }

    public static FragmentNameEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNameEditBinding inflate(LayoutInflater inflater, Object component) {
        // The parent is null and attach is false here, so the returned root has no parent and the
        // caller must add it to a view tree.
        return (FragmentNameEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_name_edit, null,
                false, component);
    }

    /**
     * Binds a view that is already inflated from this layout, instead of inflating a new one.
     */
    public static FragmentNameEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNameEditBinding bind(View view, Object component) {
        return (FragmentNameEditBinding) bind(component, view, R.layout.fragment_name_edit);
    }

    public abstract void setFragment(NameEditFragment fragment);

    public abstract void setStatus(NameEditStatus status);
}
