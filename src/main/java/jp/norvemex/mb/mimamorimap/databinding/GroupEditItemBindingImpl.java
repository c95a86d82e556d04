/*
 * Keeps the group edit row's views in step with a MemberItemStatus, whose six observable fields
 * drive the action button's text, image, tag and visibility plus the member name and status text.
 * Each source of change sets its own bit in mDirtyFlags under the object lock: bits 0x1 to 0x20
 * are the six fields (reported through onFieldChange), 0x40 is a new status from setStatus, and
 * 0x80 is invalidateAll. requestRebind leads to executeBindings, which takes and clears the flags,
 * re-reads only the fields whose group mask matches, moves its listeners onto those observables
 * and writes the matching views.
 */
package jp.norvemex.mb.mimamorimap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import jp.norvemex.mb.mimamorimap.R;

public class GroupEditItemBindingImpl extends GroupEditItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only memberIcon is looked up by id, at index 4 of the bindings array; executeBindings
        // never writes it.
        sViewsWithIds.put(R.id.memberIcon, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GroupEditItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array, which the private constructor casts as 0 root
        // LinearLayout, 1 memberName, 2 statusText, 3 actionButton and 4 memberIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GroupEditItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots this binding can watch, one per localFieldId 0
        // to 5 handled in onFieldChange.
        super(bindingComponent, root, 6
            , (jp.norvemex.mb.mimamorimap.view.BeatButton) bindings[3]
            , (jp.norvemex.mb.mimamorimap.view.RoundEdgeImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The mapped views' tags are cleared here; actionButton's tag is later set from
        // status.actionButtonTag in executeBindings.
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberName.setTag(null);
        this.statusText.setTag(null);
        // Associates the root view with this binding so a later lookup on the same view can find
        // it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every bound view, even before
        // any status is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is present in every group mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so all
                // six fields are re-read. Assigning instead of OR-ing drops pending field bits,
                // which this full refresh covers anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning until executeBindings has taken and cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the variable id this binding maps to setStatus. Any other id returns false, so a
        // caller can tell the variable is not declared for this layout.
        if (13 == variableId) {
            setStatus((jp.norvemex.mb.mimamorimap.model.binding.MemberItemStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable jp.norvemex.mb.mimamorimap.model.binding.MemberItemStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Bit 0x40 is in every group mask, so a new status makes all six fields be read again
            // and re-registered against the new object.
            mDirtyFlags |= 0x40L;
        }
        // Notifies callbacks registered on this binding for property 13 that status changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // actionButtonImage, 1 actionButtonTag, 2 memberName, 3 actionButtonIsShown, 4 statusText,
        // 5 actionButtonText. A true return means a bit was set and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusActionButtonImage((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeStatusActionButtonTag((androidx.databinding.ObservableField<java.lang.Object>) object, fieldId);
            case 2 :
                return onChangeStatusMemberName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeStatusActionButtonIsShown((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeStatusStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeStatusActionButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusActionButtonImage(androidx.databinding.ObservableInt StatusActionButtonImage, int fieldId) {
        // fieldId 0 means the observable's value itself changed; other ids return false and set
        // nothing. Bit 0x1 matches only the 0xc1 mask, so just the button image is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusActionButtonTag(androidx.databinding.ObservableField<java.lang.Object> StatusActionButtonTag, int fieldId) {
        // Bit 0x2 matches only the 0xc2 mask, so only the button's tag is recomputed and
        // reapplied.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusMemberName(androidx.databinding.ObservableField<java.lang.String> StatusMemberName, int fieldId) {
        // Bit 0x4 leads only to memberName's text being re-read and rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusActionButtonIsShown(androidx.databinding.ObservableBoolean StatusActionButtonIsShown, int fieldId) {
        // Bit 0x8 makes the visibility be recomputed from the boolean.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusStatusText(androidx.databinding.ObservableField<java.lang.String> StatusStatusText, int fieldId) {
        // Bit 0x10 matches the 0xd0 mask, which rewrites statusText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusActionButtonText(androidx.databinding.ObservableField<java.lang.String> StatusActionButtonText, int fieldId) {
        // Bit 0x20 matches the 0xe0 mask, which rewrites the button text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change arriving while the views are
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when status or a field is null: null text and tag, image 0, and a
        // hidden button, because false maps to GONE.
        java.lang.Object statusActionButtonTag = null;
        int statusActionButtonImage = 0;
        jp.norvemex.mb.mimamorimap.model.binding.MemberItemStatus status = mStatus;
        java.lang.String statusMemberName = null;
        java.lang.String statusStatusText = null;
        java.lang.String statusActionButtonText = null;
        int statusActionButtonIsShowninStatusBooleanViewGONEViewVISIBLE = 0;
        boolean statusActionButtonIsShown = false;

        // A block runs when its own bit, 0x40 or 0x80 is set. For example, a memberName change
        // sets 0x4: 0x4 & 0xc4 is non-zero but 0x4 & 0xc1 is zero, so only the name is read.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableInt statusActionButtonImageObservable = null;
                    if (status != null) {
                        // read status.actionButtonImage
                        statusActionButtonImageObservable = status.actionButtonImage;
                    }
                    // Moves the listener in slot 0 to the current observable, or drops it when
                    // null, so later changes to that value arrive in onFieldChange with
                    // localFieldId 0.
                    updateRegistration(0, statusActionButtonImageObservable);
                    if (statusActionButtonImageObservable != null) {
                        statusActionButtonImage = statusActionButtonImageObservable.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableField<Object> statusActionButtonTagObservable = null;
                    if (status != null) {
                        // read status.actionButtonTag
                        statusActionButtonTagObservable = status.actionButtonTag;
                    }
                    updateRegistration(1, statusActionButtonTagObservable);
                    if (statusActionButtonTagObservable != null) {
                        statusActionButtonTag = statusActionButtonTagObservable.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    ObservableField<String> statusMemberNameObservable = null;
                    if (status != null) {
                        // read status.memberName
                        statusMemberNameObservable = status.memberName;
                    }
                    updateRegistration(2, statusMemberNameObservable);
                    if (statusMemberNameObservable != null) {
                        statusMemberName = statusMemberNameObservable.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    ObservableBoolean statusActionButtonIsShownObservable = null;
                    if (status != null) {
                        // read status.actionButtonIsShown
                        statusActionButtonIsShownObservable = status.actionButtonIsShown;
                    }
                    // A null status or field leaves the flag false, so the button ends up GONE.
                    updateRegistration(3, statusActionButtonIsShownObservable);
                    if (statusActionButtonIsShownObservable != null) {
                        statusActionButtonIsShown = statusActionButtonIsShownObservable.get();
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(statusActionButtonIsShown) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read status.actionButtonIsShown ? View.VISIBLE : View.GONE
                    statusActionButtonIsShowninStatusBooleanViewGONEViewVISIBLE = ((statusActionButtonIsShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableField<String> statusStatusTextObservable = null;
                    if (status != null) {
                        // read status.statusText
                        statusStatusTextObservable = status.statusText;
                    }
                    updateRegistration(4, statusStatusTextObservable);
                    if (statusStatusTextObservable != null) {
                        statusStatusText = statusStatusTextObservable.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    ObservableField<String> statusActionButtonTextObservable = null;
                    if (status != null) {
                        // read status.actionButtonText
                        statusActionButtonTextObservable = status.actionButtonText;
                    }
                    updateRegistration(5, statusActionButtonTextObservable);
                    if (statusActionButtonTextObservable != null) {
                        statusActionButtonText = statusActionButtonTextObservable.get();
                    }
            }
        }
        // Writes use the same masks as the reads, so a view is touched only when its value was
        // recomputed and never with an unread default.
        if ((dirtyFlags & 0xe0L) != 0) {
            this.actionButton.setText(statusActionButtonText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The image id goes through BeatButton's static setButtonImage; 0 is passed when there
            // is no status or field.
            jp.norvemex.mb.mimamorimap.view.BeatButton.setButtonImage(this.actionButton, statusActionButtonImage);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.actionButton.setTag(statusActionButtonTag);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.actionButton.setVisibility(statusActionButtonIsShowninStatusBooleanViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // TextViewBindingAdapter.setText skips the set when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberName, statusMemberName);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusStatusText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
