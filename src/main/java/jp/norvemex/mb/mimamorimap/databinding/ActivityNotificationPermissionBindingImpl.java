/*
 * Connects the notification-permission layout to a NotificationPermissionActivity. setActivity
 * records the activity and raises dirty bit 0x1. executeBindings then attaches a reused
 * OnClickListenerImpl to the setting button, and that listener forwards clicks to the activity's
 * onButtonClick. Bit 0x2 means a full invalidation, and either bit reassigns the listener.
 * mDirtyFlags is read and reset under the instance lock, so updates from setters are not lost
 * during a binding pass.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.NotificationPermissionActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public class ActivityNotificationPermissionBindingImpl extends ActivityNotificationPermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is looked up by id, at slot 2. The button at slot 1 is found through its
        // binding tag instead.
        sViewsWithIds.put(R.id.notification_permission_image, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    // cached click listener forwarding to the activity
    private OnClickListenerImpl mActivityOnButtonClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, covering both the activity bit and the invalidate-all bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityNotificationPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for three slots: root 0, button 1, image 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image comes from slot 2 and the button from slot 1, which is the reverse of the
        // parameter order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (BeatButton) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag the button was found by, now that mapping is done.
        this.notificationPermissionSettingButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation uses 0x2, because 0x1 belongs to the activity variable.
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
        // 2 is the variable id of "activity"
        if (2 == variableId) {
            // A value of another type fails here with a ClassCastException.
            setActivity((NotificationPermissionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable NotificationPermissionActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets only the activity bit. executeBindings picks it up through the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 2 before the rebind is requested.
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
            // Takes a snapshot and resets the flags inside the lock. Any later setter raises new
            // bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationPermissionActivity activity = mActivity;
        View.OnClickListener activityOnButtonClickListener = null;

        // After setActivity alone the flags are 0x1, and 0x1 & 0x3 is nonzero. After invalidateAll
        // they are 0x2, also nonzero. With 0 the button is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // Created lazily once and then reused, so a new activity only changes the
                // listener's target.
                if (mActivityOnButtonClickAndroidViewViewOnClickListener == null) {
                    mActivityOnButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The activity is non-null on this path, so setValue returns the listener itself.
                activityOnButtonClickListener = mActivityOnButtonClickAndroidViewViewOnClickListener.setValue(activity);
            }
            // With no activity the listener stays null, which removes any earlier click handler
            // from the button.
            this.notificationPermissionSettingButton.setOnClickListener(activityOnButtonClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private NotificationPermissionActivity value;
        public OnClickListenerImpl setValue(NotificationPermissionActivity value) {
            this.value = value;
            // Returning null for a null target lets the result go straight to setOnClickListener
            // to clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Passes the clicked view to the activity last given to setValue.
            this.value.onButtonClick(view); 
        }
    }

    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
