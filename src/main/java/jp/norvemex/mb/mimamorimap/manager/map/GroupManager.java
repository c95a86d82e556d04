/*
 * Keeps track of the group shown on the map and stores the last chosen group id in preferences, so
 * the constructor can restore that group from the cached group list. setGroupModel saves the id
 * and asks the REST manager for the group's location data; changeGroup applies a group to the
 * pins, action bar, navigation, badge and member list. A null group is saved as the sentinel
 * "LAST_MAP_ID" and puts navigation into the no-group state. getMember looks up a member in the
 * current group's user list.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * グループマネージャ
 */
public class GroupManager extends BaseManager {

    /**
     * Group whose members are shown, or null when none is selected; the constructor,
     * setGroupModel, changeGroup and setCurrentGroup all write it.
     */
    private GroupModel mCurrentGroupModel;

    /**
     * コンストラクタ
     */
    public GroupManager(MapsActivity mapsActivity) {
        super(mapsActivity);
        // 前回のグループIDを参照して、グループ情報を設定する
        String idLastMap = PreferenceUtils.getLastMapId(mapsActivity);
        // An empty value means no id was ever stored, so the current group stays null.
        if (!TextUtils.isEmpty(idLastMap)) {
            // 一度グループ一覧から選択している場合のみ
            if (TextUtils.equals("LAST_MAP_ID", idLastMap)) {
                return;
            }
            // Linear search by id through the cached group list; if the stored id is no longer
            // listed, the current group stays null.
            List<GroupModel> groupModels = getInfoStatus().getGroupList();
            for (GroupModel groupModel : groupModels) {
                if (TextUtils.equals(groupModel.getIdGroup(), idLastMap)) {
                    setCurrentGroup(groupModel);
                    break;
                }
            }
        }
    }

    public void setGroupModel(GroupModel groupModel) {
        if (null != groupModel) {
            // Only the id is saved here; the location response is later handed to the activity
            // controller's changeGroup.
            PreferenceUtils.setLastMapId(getMapsActivity(), groupModel.getIdGroup());
            getMapRestManager().getGroupLocation(groupModel.getIdGroup());
        } else {
            PreferenceUtils.setLastMapId(getMapsActivity(), "LAST_MAP_ID");
            mCurrentGroupModel = groupModel;
            getNavigationManager().settingNoGroup();
        }
    }

    public void changeGroup(GroupModel groupModel) {

        // The preference is written before the null check, so a deselection is also remembered for
        // the next launch.
        PreferenceUtils.setLastMapId(getMapsActivity(), null != groupModel ? groupModel.getIdGroup() : "LAST_MAP_ID");

        if (groupModel == null) {
            mCurrentGroupModel = null;
            getNavigationManager().settingNoGroup();
            return;
        }

        // グループ選択
        mCurrentGroupModel = groupModel;

        // Old pins are removed before the new group's members are applied.
        getGoogleMapController().removePin();

        getActionBarManager().setActionBarTitle(groupModel.getNameGroup());        // アクションバー設定
        List<MemberModel> memberModels;
        // For a group the user is only invited to, the member list holds just the user, and the
        // map controller's member list is not replaced.
        if (CommonUtils.checkIntParam(groupModel.isNowInvited())) {
            // 招待されているグループにはユーザしか残さない
            memberModels = new ArrayList<>();
            memberModels.add(getInfoStatus().getUserInfo());
        } else {
            memberModels = groupModel.getUsersList();
            getGoogleMapController().setMemberModels(memberModels);
        }

        // The navigation view, the selected entry and the invitation badge are refreshed before
        // the member list is handed to the activity controller.
        getMapsActivityController().setNavigationView();

        getMapsActivityController().changeSelectedPosition(groupModel.getIdGroup());

        // バッジカウント（招待）
        getMapsActivityController().countBadge();

        getMapsActivityController().setMemberModels(memberModels);
    }

    /***
     * 表示対象のグループIDのモデルを返却する
     */
    public GroupModel getCurrentGroup() {
        return mCurrentGroupModel;
    }

    /***
     * カレントグループを直接指定する
     */
    public void setCurrentGroup(GroupModel groupModel) {
        mCurrentGroupModel = groupModel;
    }

    /**
     * 指定メンバのモデルを取得する
     */
    public MemberModel getMember(String memberId) {
        MemberModel member = null;
        // The current group must be non-null; the method returns null when its user list is empty
        // or no user id matches memberId.
        if (!CommonUtils.isListEmpty(mCurrentGroupModel.getUsersList())) {
            for (MemberModel item : mCurrentGroupModel.getUsersList()) {
                if (TextUtils.equals(memberId, item.getIdUser())) {
                    member = item;
                    break;
                }
            }
        }
        return member;
    }
}
