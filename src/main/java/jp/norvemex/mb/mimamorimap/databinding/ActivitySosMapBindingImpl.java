/*
 * Copies a MemberLocationModel into the SOS map header: an image view for the user icon, and three
 * text views for nickname, creation date and SOS message. setModel only records the model and sets
 * a dirty bit. executeBindings later reads all four values in one pass, so the views show one
 * model at a time. The model itself is not observed, so changes made to it after setModel reach
 * the views only when setModel or invalidateAll runs again.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivitySosMapBindingImpl extends ActivitySosMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Maps the layout's five views in index order: root, icon, nickname, date, message.
     */
    public ActivitySosMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySosMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each view's tag is cleared after lookup, and setRootTag then ties this binding to the
        // root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the views are filled with null values even before setModel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind and falls inside the 0x3 mask tested in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // Id 11 is the only variable of this layout; any other id returns false.
        if (11 == variableId) {
            setModel((jp.norvemex.mb.mimamorimap.model.MemberLocationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable jp.norvemex.mb.mimamorimap.model.MemberLocationModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. Repeated calls before the pass still yield a
            // single pass with the latest model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a concurrent setModel from being lost: it
            // sets new bits and triggers another pass.
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.model.MemberLocationModel model = mModel;
        // Either flag bit rewrites all four views, because there is no per-property dirty bit.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String modelNickname = null;
            java.lang.String modelIconUser = null;
            java.lang.String modelCreateAt = null;
            java.lang.String modelSosMessage = null;
            // With a null model all four values stay null, so the text views get null text.
            if (model != null) {
                // read model.nickname, model.iconUser, model.createAt and model.sosMessage
                modelNickname = model.getNickname();
                modelIconUser = model.getIconUser();
                modelCreateAt = model.getCreateAt();
                modelSosMessage = model.getSosMessage();
            }
            // Icon and date go through static methods of SosMapActivity instead of a plain view
            // setter, so how they are shown is decided there.
            jp.norvemex.mb.mimamorimap.activity.SosMapActivity.setIcon(this.mboundView1, modelIconUser);
            // Nickname and message are written as text through the library's TextView adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelNickname);
            jp.norvemex.mb.mimamorimap.activity.SosMapActivity.setDate(this.mboundView3, modelCreateAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelSosMessage);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
