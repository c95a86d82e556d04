/*
 * Builds the notice spot list binding. It maps five slots to views, records changes in a
 * dirty-flag word, and on each pass turns the group model's admin state into visibility for three
 * views. setGroupModel and invalidateAll set bits and request a rebind. executeBindings takes and
 * clears the bits under the lock, then writes the views only when bit 0x1 or 0x2 is set.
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

public class ActivityNoticeSpotBindingImpl extends ActivityNoticeSpotBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Only the list is looked up by id; mapBindings fills slots 0 to 3 from the layout's binding
    // tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 4);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityNoticeSpotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root, list root, create button, empty-list text and list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityNoticeSpotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.LinearLayout) bindings[1]
      );
    // Clears the tags mapBindings used to locate these views.
    this.createButton.setTag(null);
    this.listNon.setTag(null);
    this.listRoot.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 makes the next pass write all views even if no model was set.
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
    // Only id 5, the group model, is accepted.
    if (5 == variableId) {
      setGroupModel((jp.norvemex.mb.mimamorimap.model.GroupModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroupModel(@Nullable jp.norvemex.mb.mimamorimap.model.GroupModel GroupModel) {
    this.mGroupModel = GroupModel;
    synchronized(this) {
      // Bit 0x1 marks the model as changed.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of property 5, then schedules the pass that applies the new model.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing triggers a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears under the lock, so a setter call during this pass sets fresh bits for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    jp.norvemex.mb.mimamorimap.model.GroupModel groupModel = mGroupModel;
    boolean groupModelIsAdmin = false;
    int groupModelAdminVisibility = 0;
    int groupModelListNonVisibility = 0;

    // Example: right after construction the flags are 0x2 and the model is null, so isAdmin stays
    // false. The create button and list root become GONE, and the empty notice becomes VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {

        if (groupModel != null) {
          // isAdmin() reports 1 for an administrator
          groupModelIsAdmin = groupModel.isAdmin() == 1;
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(groupModelIsAdmin) {
                // These bits go only into the local copy and are not read later in this pass.
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x4L;
                dirtyFlags |= 0x10L;
          }
        }

        // administrators see the list and the create button, others only the empty notice
        groupModelAdminVisibility = ((groupModelIsAdmin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        groupModelListNonVisibility = ((groupModelIsAdmin) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // If neither bit is set, the views are left untouched.
    if ((dirtyFlags & 0x3L) != 0) {
      this.createButton.setVisibility(groupModelAdminVisibility);
      this.listNon.setVisibility(groupModelListNonVisibility);
      this.listRoot.setVisibility(groupModelAdminVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
