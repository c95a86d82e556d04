/*
 * Implements the alarm-reminder binding. The constructor maps four views into an array (the image
 * by id, the rest without an id lookup), stores them and schedules an initial rebind. State
 * changes are recorded as bits in mDirtyFlags under the binding's lock by setActivity and
 * invalidateAll, each followed by a rebind request. executeBindings takes and clears the bits,
 * then gives both buttons one shared stub listener. That stub calls the activity's onButtonClick,
 * and it is reused across passes with its target swapped.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class ActivityAlarmReminderPermissionBindingImpl extends ActivityAlarmReminderPermissionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The description image is the only view found by id, and it goes into slot 3.
    sViewsWithIds.put(R.id.alarm_reminder_permission_description_image, 3);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Lazily created when a non-null activity is first bound, then kept and re-targeted on later
   * passes.
   */
  private OnClickListenerImpl mActivityOnButtonClickAndroidViewViewOnClickListener;

  public ActivityAlarmReminderPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: 0 for the root layout, 1 and 2 for the buttons, 3 for the id-mapped image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityAlarmReminderPermissionBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[1]
        );
    // Removes the tags that mapping relied on. The image at slot 3 had none to clear because it
    // was found by id.
    this.alarmReminderPermissionNotSettingButton.setTag(null);
    this.alarmReminderPermissionSettingButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs a first pass even without an activity, so both buttons start with null listeners in
    // that case.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment drops any earlier bits and leaves only the invalidate flag 0x2.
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
    // Other ids return false because the layout has no other variable. A wrong type for id 2
    // throws ClassCastException at the cast.
    boolean variableSet = true;
    // 2 is the variable id of "activity"
    if (2 == variableId) {
      setActivity((jp.norvemex.mb.mimamorimap.activity.AlarmReinderPermissionActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable jp.norvemex.mb.mimamorimap.activity.AlarmReinderPermissionActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies the activity-id property callbacks before requesting a rebind.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding watches no observable fields, so it never reports a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Because the bits are copied and zeroed under the lock, a setActivity made during the pass
      // leaves new bits for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    jp.norvemex.mb.mimamorimap.activity.AlarmReinderPermissionActivity activity = mActivity;
    android.view.View.OnClickListener activityOnButtonClickAndroidViewViewOnClickListener = null;

    // Mask 0x3 triggers on the activity bit or the invalidate bit. For example, the initial 0x2
    // gives 0x2 & 0x3 = 2, which is non-zero.
    if ((dirtyFlags & 0x3L) != 0) {

        // If the activity is null the local listener remains null, and both buttons have their
        // click handling cleared below.
        if (activity != null) {
            // read activity::onButtonClick
            activityOnButtonClickAndroidViewViewOnClickListener = (((mActivityOnButtonClickAndroidViewViewOnClickListener == null) ? (mActivityOnButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnButtonClickAndroidViewViewOnClickListener).setValue(activity));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.alarmReminderPermissionNotSettingButton.setOnClickListener(activityOnButtonClickAndroidViewViewOnClickListener);
      this.alarmReminderPermissionSettingButton.setOnClickListener(activityOnButtonClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private jp.norvemex.mb.mimamorimap.activity.AlarmReinderPermissionActivity value;
    public OnClickListenerImpl setValue(jp.norvemex.mb.mimamorimap.activity.AlarmReinderPermissionActivity value) {
      this.value = value;
      // A null target yields null so the caller installs no listener at all.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Both buttons share this method, and the clicked view is passed through as the argument.
      this.value.onButtonClick(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): activity
      flag 1 (0x2L): null
    flag mapping end*/
}
