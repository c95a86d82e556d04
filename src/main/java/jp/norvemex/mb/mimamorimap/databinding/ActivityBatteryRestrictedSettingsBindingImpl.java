package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

/**
 * Attaches the activity's button handler to both buttons. Bit 0x1 marks a new activity, bit 0x2 a
 * full invalidate.
 */
public class ActivityBatteryRestrictedSettingsBindingImpl extends ActivityBatteryRestrictedSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image has an id but no binding, so it comes after the bound views: root 0, buttons 1
        // and 2, image 3.
        sViewsWithIds.put(R.id.battery_restricted_settings_image, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mActivityOnButtonClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityBatteryRestrictedSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, indices 0 to 3, and the casts in the next constructor depend on it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBatteryRestrictedSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[2]
            );
        this.batteryNotSettingButton.setTag(null);
        this.batterySettingButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full bit so the first pass runs even before any activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 is the activity variable. Other ids return false.
        if (2 == variableId) {
            setActivity((jp.norvemex.mb.mimamorimap.activity.BatteryRestrictedSettingsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable jp.norvemex.mb.mimamorimap.activity.BatteryRestrictedSettingsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Reading and clearing under the lock means a change made during the pass raises a new
            // bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.norvemex.mb.mimamorimap.activity.BatteryRestrictedSettingsActivity activity = mActivity;
        android.view.View.OnClickListener activityOnButtonClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no activity the listener stays null, and both buttons lose click handling.
            if (activity != null) {
                // One listener instance is reused and pointed at the current activity.
                activityOnButtonClickListener = (((mActivityOnButtonClickListener == null) ? (mActivityOnButtonClickListener = new OnClickListenerImpl()) : mActivityOnButtonClickListener).setValue(activity));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.batteryNotSettingButton.setOnClickListener(activityOnButtonClickListener);
            this.batterySettingButton.setOnClickListener(activityOnButtonClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private jp.norvemex.mb.mimamorimap.activity.BatteryRestrictedSettingsActivity value;
        public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.activity.BatteryRestrictedSettingsActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever executeBindings has attached this listener.
            this.value.onButtonClick(arg0);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
