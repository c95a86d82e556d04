/*
 * Supplies the side menu's nickname, id and icon as observable values, plus admin and debug flags
 * that are read once.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

public class MenuProfileStatus {

    public final ObservableField<String> nickName = new ObservableField<>();

    public final ObservableField<String> id = new ObservableField<>();

    public final ObservableField<Drawable> iconId = new ObservableField<>();

    public boolean isAdmin;

    public boolean isDebug;

    private Context mContext;

    /**
     * isAdmin is read from preferences only here, so a later change of admin state is not seen
     * until a new instance is made. isDebug is fixed at false.
     */
    public MenuProfileStatus(Context context) {
        this.mContext = context;
        this.isAdmin = PreferenceUtils.isAdministrator(context);
        this.isDebug = false;
    }

    /**
     * The id shown is the member's invite id, not its user id. The icon name is mapped to a
     * drawable resource id through MemberModel.getIconId and then loaded as a Drawable with the
     * stored context.
     */
    public void setMemberModel(MemberModel memberModel) {
        nickName.set(memberModel.getNameUser());
        id.set(memberModel.getInviteIdUser());
        int iconResId = MemberModel.getIconId(mContext, memberModel.getIconUser());
        iconId.set(ContextCompat.getDrawable(mContext, iconResId));
    }
}
