/*
 * Drives the launch screen's progress bar from a ProgressStatus. Three events set bits:
 * setProgressStatus sets 0x2, a later set on status.isShown sets 0x1 through observation slot 0,
 * and invalidateAll sets 0x4. The single mask 0x7 covers all three, so any of them re-reads the
 * flag and resets the bar's visibility. Flags are read and cleared under this object's monitor at
 * the start of each pass.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views: the root layout at index 0 and the progress bar at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 reserves slot 0 for progressStatus.isShown.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass sets visibility even if no status is ever given, which leaves the bar
        // GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: flags of 0x4 give 0x4 & 0x7 = 0x4, so the pass runs in full.
                mDirtyFlags = 0x4L;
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
        // Id 12 is the only variable; any other id returns false.
        if (12 == variableId) {
            setProgressStatus((jp.norvemex.mb.mimamorimap.model.binding.ProgressStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressStatus(@Nullable jp.norvemex.mb.mimamorimap.model.binding.ProgressStatus ProgressStatus) {
        this.mProgressStatus = ProgressStatus;
        synchronized(this) {
            // Several calls before the pass collapse into one pass that uses the last status.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressStatusIsShown((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressStatusIsShown(androidx.databinding.ObservableBoolean ProgressStatusIsShown, int fieldId) {
        // ObservableBoolean reports a new value with BR._all. That sets bit 0x1, and the true
        // result makes the library schedule a rebind.
        if (fieldId == jp.norvemex.mb.mimamorimap.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A change made during the pass sets fresh bits rather than being cleared here.
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.model.binding.ProgressStatus progressStatus = mProgressStatus;
        androidx.databinding.ObservableBoolean progressStatusIsShown = null;
        boolean progressStatusIsShownGet = false;
        if ((dirtyFlags & 0x7L) != 0) {
            if (progressStatus != null) {
                // A null status leaves the field null, so slot 0 is released and the flag reads as
                // false.
                progressStatusIsShown = progressStatus.isShown;
            }
            // Watches the current flag object, so set calls on a replaced status's flag no longer
            // reach this binding.
            updateRegistration(0, progressStatusIsShown);
            if (progressStatusIsShown != null) {
                progressStatusIsShownGet = progressStatusIsShown.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses GONE rather than INVISIBLE, so the hidden bar takes no layout space. Example:
            // setting isShown to true gives flags of 0x1, and 0x1 & 0x7 = 1, so the bar becomes
            // VISIBLE.
            this.mboundView1.setVisibility(((progressStatusIsShownGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): progressStatus.isShown
        flag 1 (0x2L): progressStatus
        flag 2 (0x4L): null
    flag mapping end*/
}
