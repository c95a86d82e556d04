/*
 * Binds the profile setting screen to a fragment that receives every click, and to a ProfileStatus
 * whose observable userName fills the name edit field. Setters store the value, mark a dirty bit
 * and request a rebind. executeBindings consumes the bits and updates the listeners, the name
 * text, or both. The userName field is registered for change notifications inside executeBindings
 * rather than in setStatus, so the observed field follows the status bound in the most recent
 * pass.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.ProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.model.binding.ProfileStatus;
import jp.norvemex.mb.mimamorimap.view.BeatButton;
import jp.norvemex.mb.mimamorimap.view.RoundEdgeImageView;

/**
 * Dirty bits: 0x1 userName changed, 0x2 fragment, 0x4 status, 0x8 full refresh. Mask 0xa covers
 * the listeners and 0xd the name text, and each includes 0x8.
 */
public class FragmentProfileSettingBindingImpl extends FragmentProfileSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // textView and imageIcon carry no bindings and are found by id, filling slots 5 and 6 of the
    // 7-entry array from mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView, 5);
    sViewsWithIds.put(R.id.imageIcon, 6);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // listeners
  @Nullable
  private OnClickListenerImpl mFragmentOnBeatButtonClickAndroidViewViewOnClickListener;

  @Nullable
  private OnClickListenerImpl1 mFragmentOnRootLayoutClickAndroidViewViewOnClickListener;

  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentProfileSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentProfileSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the icon select button, 2 the edit field, and 3 and 4 the back and next buttons;
    // the single observable slot holds status.userName.
    super(bindingComponent, root, 1
        , (BeatButton) bindings[3]
        , (BeatButton) bindings[4]
        , (BeatButton) bindings[1]
        , (RoundEdgeImageView) bindings[6]
        , (TextView) bindings[5]
        , (AppCompatEditText) bindings[2]
        );
    this.fragmentProfileSettingButtonBack.setTag(null);
    this.fragmentProfileSettingButtonNext.setTag(null);
    this.fragmentProfileSettingButtonUserIconSelect.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.userNameEdit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls in both masks of executeBindings, so it alone refreshes both the listeners and
        // the text.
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
    if (4 == variableId) {
      setFragment((ProfileSettingFragment) variable);
    } else if (13 == variableId) {
      setStatus((ProfileStatus) variable);
    } else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setFragment(@Nullable ProfileSettingFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setStatus(@Nullable ProfileStatus Status) {
    // Only the status reference changes here. The userName listener moves to the new status on the
    // next executeBindings pass, because bit 0x4 falls in mask 0xd.
    this.mStatus = Status;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      // The cast is unchecked; slot 0 only ever holds status.userName, as registered in
      // executeBindings.
      return onChangeStatusUserName((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeStatusUserName(ObservableField<String> StatusUserName, int fieldId) {
    // Field id 0 is the whole-value change that set() on an ObservableField reports; other ids are
    // ignored.
    if (fieldId == 0) {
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
    // Snapshotting and clearing under the lock means a setter that arrives mid-pass schedules a
    // new pass instead of losing its bit.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String statusUserNameGet = null;
    ProfileSettingFragment fragment = mFragment;
    OnClickListenerImpl fragmentOnBeatButtonClickAndroidViewViewOnClickListener = null;
    ProfileStatus status = mStatus;
    OnClickListenerImpl1 fragmentOnRootLayoutClickAndroidViewViewOnClickListener = null;
    ObservableField<String> statusUserName = null;

    if ((dirtyFlags & 0xaL) != 0) {



        // A null fragment leaves both listeners null, which removes click handling from the three
        // buttons and the root layout below.
        if (fragment != null) {
          // read fragment::onBeatButtonClick
          fragmentOnBeatButtonClickAndroidViewViewOnClickListener = (((mFragmentOnBeatButtonClickAndroidViewViewOnClickListener == null) ? (mFragmentOnBeatButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnBeatButtonClickAndroidViewViewOnClickListener).setValue(fragment));
          // read fragment::onRootLayoutClick
          fragmentOnRootLayoutClickAndroidViewViewOnClickListener = (((mFragmentOnRootLayoutClickAndroidViewViewOnClickListener == null) ? (mFragmentOnRootLayoutClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOnRootLayoutClickAndroidViewViewOnClickListener).setValue(fragment));
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {



        if (status != null) {
          // read status.userName
          statusUserName = status.userName;
        }
        // Re-registering slot 0 moves the listener to the current userName, or clears it when
        // status is null. Example: binding a status whose userName holds a name registers that
        // field and shows the name; a later set() on it marks 0x1, and this block reads get()
        // again.
        updateRegistration(0, statusUserName);


        if (statusUserName != null) {
          // read status.userName.get()
          statusUserNameGet = statusUserName.get();
        }
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // All three buttons share onBeatButtonClick, so the fragment must tell them apart from the
      // View argument; clicks on the root layout go to onRootLayoutClick.
      this.fragmentProfileSettingButtonBack.setOnClickListener(fragmentOnBeatButtonClickAndroidViewViewOnClickListener);
      this.fragmentProfileSettingButtonNext.setOnClickListener(fragmentOnBeatButtonClickAndroidViewViewOnClickListener);
      this.fragmentProfileSettingButtonUserIconSelect.setOnClickListener(fragmentOnBeatButtonClickAndroidViewViewOnClickListener);
      this.mboundView0.setOnClickListener(fragmentOnRootLayoutClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // A null status or a null field value passes null to the text adapter.
      TextViewBindingAdapter.setText(this.userNameEdit, statusUserNameGet);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {

    /**
     * onClick dereferences this field without a check. setValue returns null for a null fragment,
     * so a listener is only attached once it has a target.
     */
    private ProfileSettingFragment value;

    @Override
    public void onClick(View view) {
      this.value.onBeatButtonClick(view);
    }

    public OnClickListenerImpl setValue(ProfileSettingFragment value) {
      this.value = value;
      return value == null ? null : this;
    }
  }

  public static class OnClickListenerImpl1 implements View.OnClickListener {

    private ProfileSettingFragment value;

    @Override
    public void onClick(View view) {
      this.value.onRootLayoutClick(view);
    }

    public OnClickListenerImpl1 setValue(ProfileSettingFragment value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
}
