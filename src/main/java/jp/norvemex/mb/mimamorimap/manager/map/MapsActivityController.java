/*
 * Ties the map screen's parts together: the constructor builds the action-bar, group, member-view
 * and navigation managers from the activity, and most public methods just forward to one of them.
 * The activity and its data binding are the shared state; the drawer methods all act on the
 * binding's drawer at the start edge. checkGroupList chooses which group to show from the
 * activity's status model. checkMemberGuide may show a menu-guide dialog once, and its OK button
 * can then trigger checkGroupList.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.databinding.ActivityMapsBinding;
import jp.norvemex.mb.mimamorimap.databinding.DialogMenuGuideBinding;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * ﾏｯﾌﾟ制御の総合的な制御を行う
 * */
public class MapsActivityController {

    private MapsActivity mMapsActivity;
    private ActivityMapsBinding mMapsBinding;

    private ActionBarManager mActionBarManager;
    private GroupManager mGroupManager;
    private MemberViewManager mMemberViewManager;
    private NavigationManager mNavigationManager;
    private Boolean mIsAuthenticationChange = false;

    /**
     * MemberViewManager's constructor reads the activity's user info and looks up views, so the
     * activity must already have its status model and layout before this controller is built.
     */
    public MapsActivityController(MapsActivity mapsActivity, ActivityMapsBinding binding) {

        mMapsActivity = mapsActivity;
        mMapsBinding = binding;

        mActionBarManager = new ActionBarManager(mMapsActivity);
        mGroupManager = new GroupManager(mMapsActivity);
        mMemberViewManager = new MemberViewManager(mMapsActivity);
        mNavigationManager = new NavigationManager(mMapsActivity);
    }

    /**
     * Stores the new status first, then hides the info window, which also clears the member
     * strip's highlight. It then looks up the group that was selected before, by its old id, in
     * the new data and passes it to changeGroup, so the same group stays on screen after the
     * refresh.
     */
    public void setNewStatusInfoWithGroup(String newStatusInfo, String oldGroupId){

        mMapsActivity.setInfoStatusModel(newStatusInfo);

        /* 吹き出し停止 */
        hideInfoWindow();

        GroupModel groupModel = mMapsActivity.getGroupModel(oldGroupId);

        changeGroup(groupModel);
    }

    /**
     * ドロワー関連
     * */
    public boolean isDrawerOpen(){
        return getMapsBinding().drawerLayout.isDrawerOpen(GravityCompat.START);
    }
    public void openDrawer(){
        getMapsBinding().drawerLayout.openDrawer(GravityCompat.START);
    }
    public void closeDrawer(){
        getMapsBinding().drawerLayout.closeDrawer(GravityCompat.START);
    }
    /**
     * LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops the user from swiping it open;
     * unlocking restores normal swiping.
     */
    public void lockDrawer(boolean isLock) {
        if (isLock) {
            getMapsBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            getMapsBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
    public DrawerLayout getDrawerLayout() {
        return getMapsBinding().drawerLayout;
    }

    /**
     * InfoWindow関連
     * */
    public boolean showInfoWindow(MemberModel memberModel, boolean isSos){
        // The SOS-map flag is filled in from the action bar manager, so callers pass only the
        // member and whether it is an SOS case.
        return mMemberViewManager.showInfoWindow(memberModel, isSos, isSosMap());
    }
    public boolean isInfoWindowShowing(){
       return mMemberViewManager.isShowing();
    }
    public void hideInfoWindow(){
        mMemberViewManager.hideInfoWindow();
    }
    public void setSelectedPosition(MemberModel member) {
        mMemberViewManager.setSelectedPosition(member);
    }

    /**
     * グループ
     * */
    public void changeGroup(GroupModel group) {
        mGroupManager.changeGroup(group);
    }

    /**
     * Picks the group to show. An empty group list clears the selection to null. If a group is
     * already current, it is kept. Otherwise the first group whose isNowInvited() is not 1 wins:
     * for values [1, 0, 1] index 1 is chosen. If every entry is 1, null is set.
     */
    public void checkGroupList() {
        List<GroupModel> groupList = mMapsActivity.getInfoStatusModel().getGroupList();
        if (CommonUtils.isListEmpty(groupList)) {
            mGroupManager.setGroupModel(null);
        } else {
            GroupModel currentGroupModel = mGroupManager.getCurrentGroup();
            if (currentGroupModel == null) {
                GroupModel groupModel = null;
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).isNowInvited() != 1) {
                        groupModel = groupList.get(i);
                        break;
                    }
                }
                mGroupManager.setGroupModel(groupModel);
            } else {
                // The current choice is passed back to setGroupModel rather than skipped, so the
                // group manager is refreshed with it.
                mGroupManager.setGroupModel(currentGroupModel);
            }
        }
    }

    /**
     * メンバー情報
     * */
    public MemberModel getMember(String memberId) {
        return mGroupManager.getMember(memberId);
    }

    /**
     * The tutorial branch runs when the member-tutorial flag is unset or the user has no groups,
     * and it sets the flag before anything else. Inside it, the menu guide appears only while the
     * menu-guide preference is false.
     */
    public void checkMemberGuide(final boolean isGetList) {
        // 非加入者チュートリアル
        if (!PreferenceUtils.isMemberTutorial(mMapsActivity)
                || CommonUtils.isListEmpty(mMapsActivity.getInfoStatusModel().getGroupList())) {
            PreferenceUtils.setIsMemberTutorial(mMapsActivity, true);

            /* メニューガイドダイアログ */
            if (!PreferenceUtils.isMenuGuide(mMapsActivity)) {
                View view = LayoutInflater.from(mMapsActivity).inflate(R.layout.dialog_menu_guide, null);
                final DialogMenuGuideBinding binding = DataBindingUtil.bind(view);

                int message;
                // Premium users, as judged by checkIntParam, get the admin wording; everyone else
                // gets the member wording.
                if (CommonUtils.checkIntParam(mMapsActivity.getInfoStatusModel().getUserInfo().getIsPremium())) {
                    message = R.string.dialog_message_menu_guide_admin;
                } else {
                    message = R.string.dialog_message_menu_guide_member;
                }
                binding.message.setText(message);
                mMapsActivity.getDialogManager().showDialog(
                        R.string.dialog_title_confirm,
                        null,
                        false,
                        R.string.dialog_button_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Saves the checkbox state, so the guide is suppressed only if the
                                // user ticked it and will show again otherwise. With isGetList,
                                // group selection runs here, after the dialog is confirmed; this
                                // method calls checkGroupList from nowhere else.
                                PreferenceUtils.setIsMenuGuide(mMapsActivity, binding.checkBox.isChecked());

                                if (isGetList) {
                                    checkGroupList();
                                }

                            }
                        }, view, R.color.dialog_gray);
            }
        }
    }
    public MapsActivity getMapsActivity() {
        return mMapsActivity;
    }

    public ActivityMapsBinding getMapsBinding() {
        return mMapsBinding;
    }

    public ActionBarManager getActionBarManager() {
        return mActionBarManager;
    }

    public GroupManager getGroupManager() {
        return mGroupManager;
    }

    public NavigationManager getNavigationManager() {
        return mNavigationManager;
    }

    public MemberViewManager getMemberViewManager() {
        return mMemberViewManager;
    }

    /**
     * SOS-map mode is held by the action bar manager; this and showInfoWindow read it from there.
     */
    public boolean isSosMap() {
        return mActionBarManager.isSosMap();
    }

    public void startMapLocation() {
        mActionBarManager.startMapLocation(false);
    }

    public void setNavigationView() {
        mNavigationManager.setNavigationView();
    }

    public GroupModel getCurrentGroupModel() {
        return mGroupManager.getCurrentGroup();
    }

    public void setGroupModel(GroupModel groupModel) {
        mGroupManager.setGroupModel(groupModel);
    }

    public void setMemberModels(List<MemberModel> memberList) {
        mMemberViewManager.setMemberModels(memberList);
    }

    public void setCurrentGroup(GroupModel group) {
        mGroupManager.setCurrentGroup(group);
    }

    public String getCurrentGroupId() {
        return mGroupManager.getCurrentGroupId();
    }

    public void showProgressDialog() {
        mMapsActivity.showProgressDialog();
    }

    public void dismiss() {
        mMapsActivity.dismiss();
    }

    public void changeSelectedPosition(String idUser) {
        mNavigationManager.changeSelectedPosition(idUser);
    }

    public void countBadge() {
        mActionBarManager.countBadge();
    }
}
