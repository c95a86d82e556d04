/*
 * Connects the other-login layout, whose root is a ScrollView, to an OtherLoginActivity.
 * setActivity stores the activity and raises dirty bit 0x1; invalidateAll uses bit 0x2. On the
 * next executeBindings, either bit makes a shared OnClickListenerImpl forward clicks on
 * loginButtonOther to the activity's beatButtonClick. The dirty flags are swapped under the
 * instance lock so setters and binding passes stay consistent. loginButtonFacebook and the two
 * texts are only exposed and get no listener here.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.OtherLoginActivity;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.BeatRelativeLayout;

public class ActivityOtherLoginBindingImpl extends ActivityOtherLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Title at slot 2, text at slot 3 and the Facebook button at slot 4. loginButtonOther at
        // slot 1 is located by its binding tag.
        sViewsWithIds.put(R.id.sns_login_abolished_title, 2);
        sViewsWithIds.put(R.id.sns_login_abolished_text, 3);
        sViewsWithIds.put(R.id.login_button_facebook, 4);
    }
    @NonNull
    private final ScrollView mboundView0;
    // cached click listener forwarding to the activity
    private OnClickListenerImpl mActivityBeatButtonClickAndroidViewViewOnClickListener;
    /**
     * Starts with both the activity bit and the invalidate-all bit set.
     */
    private long mDirtyFlags = -1L;

    public ActivityOtherLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for five slots: the root plus four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOtherLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the slot numbers: 4, 1, 3, 2 for the superclass parameter order.
        super(bindingComponent, root, 0
            , (BeatButton) bindings[4]
            , (BeatRelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the binding tag used to find this view during mapping.
        this.loginButtonOther.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation, separate from the activity bit 0x1.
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
            // Throws ClassCastException if the value is not an OtherLoginActivity.
            setActivity((OtherLoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable OtherLoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Raises only bit 0x1, which the 0x3 mask in executeBindings catches.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 2, then schedules the rebind.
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
            dirtyFlags = mDirtyFlags;
            // Reading and resetting together under the lock means a later setActivity raises a
            // fresh bit for another pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener activityBeatButtonClickListener = null;
        OtherLoginActivity activity = mActivity;

        // The flags are 0x1 after setActivity and 0x2 after invalidateAll, and both pass the 0x3
        // test. Zero skips the listener update.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // Built once and reused for later activities, so repeated rebinds only retarget
                // it.
                if (mActivityBeatButtonClickAndroidViewViewOnClickListener == null) {
                    mActivityBeatButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // activity is non-null here, so setValue returns the listener itself.
                activityBeatButtonClickListener = mActivityBeatButtonClickAndroidViewViewOnClickListener.setValue(activity);
            }
            // A null listener, when no activity is set, clears any previous click handler.
            this.loginButtonOther.setOnClickListener(activityBeatButtonClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private OtherLoginActivity value;
        public OnClickListenerImpl setValue(OtherLoginActivity value) {
            this.value = value;
            // Returns null for a null target, so the result can be passed directly to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the activity stored by setValue.
            this.value.beatButtonClick(view); 
        }
    }

    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
