/*
 * Keeps the address info window's root LinearLayout and three TextViews, and copies the first
 * three entries of the bound String array into them. Two dirty bits drive the update: setArray
 * sets 0x1, invalidateAll sets 0x2, and setVariable routes id 3 to setArray. Both paths call
 * requestRebind. executeBindings later takes and clears the bits and writes the three texts when
 * either bit is set.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterItemMarkerWindowBindingImpl extends AdapterItemMarkerWindowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because none of the four views is looked up by id, so mapBindings finds
        // them by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AdapterItemMarkerWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in 0 and the three text views in 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterItemMarkerWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the texts are written on the first pass even if
        // setArray is never called; with mArray still null, all three get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending array bit with the full-rebind bit, and executeBindings
                // writes the same three texts for either bit.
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
        // 3 is the same id that setArray passes to notifyPropertyChanged; a non-null value that is
        // not a String array makes the cast throw ClassCastException.
        if (3 == variableId) {
            setArray((java.lang.String[]) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArray(@Nullable java.lang.String[] Array) {
        this.mArray = Array;
        synchronized(this) {
            // Taken under the lock so this OR cannot interleave with executeBindings reading and
            // clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told first, then the rebind is scheduled; the views change only
        // when executeBindings runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String[] array = mArray;
        // Example: after setArray alone, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero; after
        // invalidateAll it is 0x2, also nonzero; with nothing set since the last pass it is 0 and
        // the views keep their text.
        if ((dirtyFlags & 0x3L) != 0) {
            // read array[0], array[1] and array[2]
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, getFromArray(array, 0));
            // getFromArray gives null when the array is null or too short, so a two-part address
            // leaves the third line with null text instead of throwing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, getFromArray(array, 1));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, getFromArray(array, 2));
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): array
        flag 1 (0x2L): null
    flag mapping end*/
}
