/*
 * Wires the tutorial layout to its activity and TutorialStatus. The setters and the observed
 * prevButtonText field each set their own bit in mDirtyFlags. executeBindings then uses two masks
 * to redo only the affected work: 0xa (activity or full rebind) for the shared click listener, and
 * 0xd (text field, status or full rebind) for the prevButton label. The text field is held in
 * observation slot 0, so setting it later re-runs the pass without any setter call.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class ActivityTutorialBindingImpl extends ActivityTutorialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view pager carries no binding expression, so it is found by id and stored at index 3
        // of the bindings array.
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mActivityOnBeatButtonClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: the root at 0, backButton at 1, prevButton at 2 and the view pager at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 reserves observation slot 0 for status.prevButtonText.
        super(bindingComponent, root, 1
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[1]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.backButton.setTag(null);
        this.prevButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs a full rebind first, so the listener and text are applied even if no variable is
        // ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It lies in both masks 0xa and 0xd, so the first pass
                // does everything.
                mDirtyFlags = 0x8L;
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
        // Id 2 sets the activity and id 13 sets the status; any other id returns false.
        if (2 == variableId) {
            setActivity((jp.norvemex.mb.mimamorimap.activity.TutorialActivity) variable);
        }
        else if (13 == variableId) {
            setStatus((jp.norvemex.mb.mimamorimap.model.binding.TutorialStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable jp.norvemex.mb.mimamorimap.activity.TutorialActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Setting only the activity marks bit 0x2, which falls inside 0xa but not 0xd. The
            // pass therefore refreshes the listeners and leaves the label as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable jp.norvemex.mb.mimamorimap.model.binding.TutorialStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Bit 0x4 falls inside 0xd only, so a new status re-reads and re-observes its text
            // field without touching the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot; a change reported for any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusPrevButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusPrevButtonText(androidx.databinding.ObservableField<java.lang.String> StatusPrevButtonText, int fieldId) {
        // An ObservableField reports a new value with BR._all. Only that id sets bit 0x1 and
        // returns true, which makes the library schedule a rebind.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets new bits and is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.activity.TutorialActivity activity = mActivity;
        jp.norvemex.mb.mimamorimap.model.binding.TutorialStatus status = mStatus;
        android.view.View.OnClickListener activityOnBeatButtonClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> statusPrevButtonText = null;
        java.lang.String statusPrevButtonTextGet = null;

        // Example: flags of 0x2 from setActivity give 0x2 & 0xa = 0x2, so this block runs. Flags
        // of 0x1 from a text change give 0, so it is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            if (activity != null) {
                // One listener instance is reused. setValue points it at the current activity and
                // returns it.
                activityOnBeatButtonClickListener = (((mActivityOnBeatButtonClickListener == null) ? (mActivityOnBeatButtonClickListener = new OnClickListenerImpl()) : mActivityOnBeatButtonClickListener).setValue(activity));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (status != null) {
                // With a null status the field stays null; the registration below then drops any
                // earlier field, and the label becomes null.
                statusPrevButtonText = status.prevButtonText;
            }
            // Moves slot 0 to the current field, or clears it for null. Set calls on a replaced
            // status's field then no longer affect this layout.
            updateRegistration(0, statusPrevButtonText);
            if (statusPrevButtonText != null) {
                statusPrevButtonTextGet = statusPrevButtonText.get();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Both buttons share one listener, so onBeatButtonClick receives the clicked view,
            // which is all that distinguishes the two buttons here.
            this.backButton.setOnClickListener(activityOnBeatButtonClickListener);
            this.prevButton.setOnClickListener(activityOnBeatButtonClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Applied even when the value is null, which leaves the button with no text.
            this.prevButton.setText(statusPrevButtonTextGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private jp.norvemex.mb.mimamorimap.activity.TutorialActivity value;
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.activity.TutorialActivity value) {
            this.value = value;
            // Null in, null out, so a missing activity yields no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The binding installs this listener only after setValue with a non-null activity.
            this.value.onBeatButtonClick(arg0);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): status.prevButtonText
        flag 1 (0x2L): activity
        flag 2 (0x4L): status
        flag 3 (0x8L): null
    flag mapping end*/
}
