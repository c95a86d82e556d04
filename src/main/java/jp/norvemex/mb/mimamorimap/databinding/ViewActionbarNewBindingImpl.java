/*
 * Concrete binding for view_actionbar_new. It only locates the views and keeps the dirty-flag
 * bookkeeping, and binds no data. Four child views are found by resource id and the root by its
 * binding tag; all five are handed to the parent constructor. invalidateAll sets bit 0x1 and
 * requests a rebind. executeBindings only takes and clears the flags, so after the first pass
 * hasPendingBindings reports false until the next invalidateAll.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class ViewActionbarNewBindingImpl extends ViewActionbarNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array filled by mapBindings. Only the root needs a
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar_icon_navigation, 1);
        sViewsWithIds.put(R.id.actionbar_title_view, 2);
        sViewsWithIds.put(R.id.action_bar_icon_refresh, 3);
        sViewsWithIds.put(R.id.action_bar_icon_setting_or_information, 4);
    }

    public ViewActionbarNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root LinearLayout, and 1 to 4 come from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewActionbarNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.norvemex.mb.mimamorimap.view.BadgeImageView) bindings[1]
            , (jp.norvemex.mb.mimamorimap.view.BadgeImageView) bindings[3]
            , (jp.norvemex.mb.mimamorimap.view.BadgeImageView) bindings[4]
            , (jp.norvemex.mb.mimamorimap.view.ActionBarTitleView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only the root carried a binding tag. The other views were found by id, so they have no
        // tag to clear.
        this.viewActionbarViewBaseLayout.setTag(null);
        setRootTag(root);
        // Schedules one executeBindings pass, whose only effect is to clear the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags is the whole pass, because the layout has no bound
            // expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
