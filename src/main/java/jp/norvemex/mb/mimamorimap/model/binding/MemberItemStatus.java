/*
 * Works out how one member row on the group settings screen looks and what its action button does,
 * from the current group's admin flag and whether the row is the viewing user. The constructor
 * reads the fragment's group and activity once and sets every value; none of them is updated
 * afterwards. statusColor holds a ready color value, while rootColor and iconEdgeColor hold color
 * resource ids, so the two kinds must be resolved differently where they are used.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

public class MemberItemStatus {

    /**
     * True only on the viewing user's own row.
     */
    public boolean isUser = false;

    public final ObservableField<String> memberName = new ObservableField<>();

    public final ObservableField<String> actionButtonText = new ObservableField<>();

    public final ObservableInt actionButtonImage = new ObservableInt();

    public final ObservableField<Object> actionButtonTag = new ObservableField<>();

    public View.OnClickListener onClickListener;

    public final ObservableField<String> statusText = new ObservableField<>();

    /**
     * Stays null when the row shows no status text.
     */
    public Integer statusColor = null;

    /**
     * This is a resource id, not a color value; rows without admin styling keep light gray.
     */
    public Integer iconEdgeColor = R.color.colorLightGray;

    public Integer rootColor = null;

    public final ObservableBoolean actionButtonIsShown = new ObservableBoolean();

    /**
     * There are four main cases. For an admin viewer's own row: a delete-group button with
     * listener(true), image 0 and blue admin styling. For an admin viewer and another member: the
     * tag is the member; a joined member gets a remove button with image 3, and an invited one
     * gets an orange invite status and a cancel-invite button with image 2, both with
     * listener(false). For a non-admin viewer's own row: a resign button with listener(true) and
     * image 3. For a non-admin viewer and another member: the button is hidden, and only invite or
     * admin status is shown.
     */
    public MemberItemStatus(GroupSettingFragment groupSettingFragment, final MemberModel memberModel) {
        MapsActivity mapsActivity = groupSettingFragment.getMapsActivity();
        actionButtonIsShown.set(true);
        memberName.set(memberModel.getNameUser());
        // The admin check uses the group being viewed, not the member, so the same member gets
        // different buttons depending on who is looking.
        if (CommonUtils.checkIntParam(groupSettingFragment.getCurrentGroup().isAdmin())) {
            // The own row is found by comparing user ids with TextUtils.equals, which treats two
            // nulls as equal.
            if (TextUtils.equals(memberModel.getIdUser(), mapsActivity.getInfoStatusModel().getUserInfo().getIdUser())) {
                actionButtonText.set(mapsActivity.getString(R.string.button_delete_group));
                // Here and in the self row below both rows use getOnClickListener(true). The tag is the only
                // value that tells deleting the group (true) apart from resigning (false).
                actionButtonTag.set(true);
                onClickListener = groupSettingFragment.getOnClickListener(true);
                actionButtonImage.set(0);
                statusText.set(mapsActivity.getString(R.string.status_admin));
                statusColor = Color.BLUE;
                rootColor = R.color.colorSelectBackGroundBlue;
                iconEdgeColor = R.color.blue;
                isUser = true;
            } else {
                actionButtonTag.set(memberModel);
                if (!CommonUtils.checkIntParam(memberModel.getIsNowInvited())) {
                    actionButtonText.set(mapsActivity.getString(R.string.button_fire_member));
                    actionButtonTag.set(memberModel);
                    onClickListener = groupSettingFragment.getOnClickListener(false);
                    actionButtonImage.set(3);
                } else {
                    statusText.set(mapsActivity.getString(R.string.status_invite));
                    statusColor = ContextCompat.getColor(mapsActivity, R.color.orange);
                    actionButtonImage.set(2);
                    actionButtonText.set(mapsActivity.getString(R.string.button_invite_cancel));
                    onClickListener = groupSettingFragment.getOnClickListener(false);
                }
            }
        } else {
            if (TextUtils.equals(memberModel.getIdUser(), mapsActivity.getInfoStatusModel().getUserInfo().getIdUser())) {
                actionButtonText.set(mapsActivity.getString(R.string.button_resign_group));
                actionButtonTag.set(false);
                onClickListener = groupSettingFragment.getOnClickListener(true);
                actionButtonImage.set(3);
                isUser = true;
            } else {
                // No listener or tag is set in this branch, and every path in it hides the button.
                if (!CommonUtils.checkIntParam(memberModel.getIsAdmin())) {
                    if (!CommonUtils.checkIntParam(memberModel.getIsNowInvited())) {
                        actionButtonIsShown.set(false);
                    } else {
                        actionButtonIsShown.set(false);
                        statusText.set(mapsActivity.getString(R.string.status_invite));
                        statusColor = ContextCompat.getColor(mapsActivity, R.color.orange);
                    }
                } else {
                    actionButtonIsShown.set(false);
                    statusText.set(mapsActivity.getString(R.string.status_admin));
                    statusColor = Color.BLUE;
                    rootColor = R.color.colorSelectBackGroundBlue;
                    iconEdgeColor = R.color.blue;
                }
            }
        }
    }
}
