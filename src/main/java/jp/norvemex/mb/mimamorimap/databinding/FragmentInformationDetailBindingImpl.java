/*
 * Shows one InformationDetailStatus in two private TextViews: the first gets the date and is
 * hidden when the status marks its date as empty, and the second gets the message. setStatus
 * stores the value, sets bit 0x1, notifies listeners and requests a rebind. executeBindings takes
 * and clears the mask under the lock. When the status bit or the refresh bit is set, it reads all
 * three status fields at once and writes them to the views.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentInformationDetailBindingImpl extends FragmentInformationDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no includes, and the three views are found only through their
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Date text; its visibility follows status.isDateEmpty, not whether the date string itself is
     * empty.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentInformationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the date text and 2 the message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentInformationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and falls inside the 0x3 mask, so the first pass
                // writes the views even when no status has been set.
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
        // 13 is the id that setStatus passes to notifyPropertyChanged; other ids return false.
        if (13 == variableId) {
            setStatus((jp.norvemex.mb.mimamorimap.model.binding.InformationDetailStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable jp.norvemex.mb.mimamorimap.model.binding.InformationDetailStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
        jp.norvemex.mb.mimamorimap.model.binding.InformationDetailStatus status = mStatus;
        // Any status change or full refresh writes all three view properties together, since they
        // come from the same object.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String statusDate = null;
            java.lang.String statusMessage = null;
            boolean statusIsDateEmpty = false;
            // A null status leaves both texts null and the flag false, so the date view is emptied
            // but stays VISIBLE.
            if (status != null) {
                // read status.date, status.message and status.isDateEmpty
                statusDate = status.date;
                statusMessage = status.message;
                statusIsDateEmpty = status.isDateEmpty;
            }
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, avoiding a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, statusDate);
            // Example: a status with isDateEmpty true gives GONE, so the message text moves up
            // into the space the date used.
            this.mboundView1.setVisibility(((statusIsDateEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, statusMessage);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): null
    flag mapping end*/
}
