/*
 * Runs the map screen's action bar: the title, the badge counts on the navigation and title icons,
 * and the taps on its icons. A refresh sends the device location, or null when the user does not
 * share location, through the REST manager. The status that comes back decides which members of
 * the selected group may be asked for their location. That result is kept in usersList, message
 * and isEnableGetCurrentLocation, which the current-location icon reads later to choose between a
 * request dialog and a failure dialog. A shared lock flag drops taps that arrive while a tap is
 * handled and for LOCK_TIME milliseconds after it.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.Listener.GetNewInfoStatusCallback;
import jp.norvemex.mb.mimamorimap.Listener.OnLocationCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.EndOfServiceActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.databinding.DialogUpdateLocationBinding;
import jp.norvemex.mb.mimamorimap.databinding.ViewActionbarBinding;
import jp.norvemex.mb.mimamorimap.fragment.GroupInformationFragment;
import jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.view.BadgeImageView;

public class ActionBarManager extends BaseManager {
    /**
     * Milliseconds that mIsLock stays set after a tap handler finishes; unLock applies it through
     * a delayed post.
     */
    private static final int LOCK_TIME = 1500;
    /**
     * Set at the start of onTitleClick and onBeatCompleted, which return at once while it is true;
     * only the Runnable posted by unLock clears it.
     */
    private boolean mIsLock = false;

    /**
     * Maximum length handed to CommonUtils.abbreviationString when a group name becomes the title.
     */
    private static final int ACTIONBAR_TITLE_LENGTH = 6;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Written only in the refresh callback, so it stays false until the first refresh returns a
     * status, and until then the current-location icon shows the failure dialog.
     */
    private boolean isEnableGetCurrentLocation = false;
    /**
     * Members that the current-location icon will ask for their location; replaced on each refresh
     * that gets a non-null status.
     */
    private List<MemberModel> usersList = new ArrayList<>();
    /**
     * Request dialog text naming the members in usersList; rebuilt together with usersList.
     */
    private String message = "";
    private ViewActionbarBinding mActionbarBinding;

    public ActionBarManager(MapsActivity mapsActivity) {
        super(mapsActivity);
        mActionbarBinding = getMapsBinding().actionBar;
        mActionbarBinding.setActionBarManager(this);

        // The toggle is tied to the drawer layout, but its indicator is turned off; the navigation
        // icon opens and closes the drawer in onBeatCompleted instead.
        mDrawerToggle = new ActionBarDrawerToggle(mapsActivity, getMapsBinding().drawerLayout, R.string.app_name, R.string.app_name);
        mDrawerToggle.setDrawerIndicatorEnabled(false);

    }

    /**
     * アクションバータイトルを設定する
     *
     * @param actionBarTitle アクションバータイトル
     */
    public void setActionBarTitle(String actionBarTitle) {
        // Group variant: shows the shortened group name, the arrow and the settings/information
        // icon. The no-argument overload below shows the My Map title and hides both of them.
        mActionbarBinding.actionbarTitleView.setTitle(CommonUtils.abbreviationString(actionBarTitle, ACTIONBAR_TITLE_LENGTH));
        mActionbarBinding.actionbarTitleView.showArrowIcon();
        mActionbarBinding.actionBarIconSettingOrInformation.setVisibility(View.VISIBLE);
    }

    public void setActionBarTitle() {
        mActionbarBinding.actionbarTitleView.setTitle(R.string.toolbar_title_my_map);
        mActionbarBinding.actionbarTitleView.hideArrowIcon();
        // INVISIBLE rather than GONE keeps the icon's space, so the other action bar icons do not
        // shift when switching maps.
        mActionbarBinding.actionBarIconSettingOrInformation.setVisibility(View.INVISIBLE);
    }


    /**
     * バッジを集計し、グループバッジと情報バッジをセットする
     */
    public void countBadge() {

        // With no status yet, both badges keep their previous counts.
        InfoStatusModel infoStatusModel = getInfoStatus();
        if (infoStatusModel == null) {
            return;
        }
        List<GroupModel> groupModelList = infoStatusModel.getGroupList();
        int informationBadge = 0;
        int groupBadge = 0;
        if (!CommonUtils.isListEmpty(groupModelList)) {
            for (GroupModel groupModel : groupModelList) {
                // The selected group only feeds the title badge, and any other group feeds the
                // navigation badge. Example: selected group A has 3 unread, group B is invited
                // with 5 unread, group C has 2 unread and the status-wide unread count is 1, so
                // the title shows 3 and the navigation shows 1 + 2 + 1 = 4.
                if (TextUtils.equals(groupModel.getIdGroup(), getCurrentGroupId())) { //選択中のグループ
                    informationBadge = (int) groupModel.getUnReadNotificationCount();
                } else {
                    // An invited group adds exactly 1, whatever its own unread count is.
                    if (CommonUtils.checkIntParam(groupModel.isNowInvited())) {  //招待中ステータスのグループ
                        groupBadge = groupBadge + 1;
                    } else {
                        groupBadge = groupBadge + (int) groupModel.getUnReadNotificationCount();
                    }
                }
            }
        }

        setNavigationBadgeCount(groupBadge + infoStatusModel.getUnReadNotificationCount());
        setInformationBadgeCount(informationBadge);
    }

    /**
     * アクションバーのナビゲーションアイコンのバッジ数を設定する
     */
    public void setNavigationBadgeCount(int badgeCount) {
        mActionbarBinding.actionBarIconNavigation.setBadgeCount(badgeCount);
    }

    /**
     * アクションバーのタイトルのバッジ数を設定する
     */
    public void setInformationBadgeCount(int badgeCount) {
        mActionbarBinding.actionbarTitleView.setBadgeCount(badgeCount);
    }

    /**
     * 現在地を更新する
     *
     * @param isUpdateButtonClicked 更新ボタンが押下されたか
     */
    public void startMapLocation(boolean isUpdateButtonClicked) {
        startMapLocation(new GetNewInfoStatusCallback() {
            @Override
            public void onGetInfoStatus(InfoStatusModel infoStatusModels) {
                // A null response returns early and leaves the previous list, message and enable
                // flag in place.
                if (infoStatusModels == null) {
                    return;
                }
                if (!usersList.isEmpty()) {
                    usersList.clear();
                }
                // 現在地取得許可済みのユーザーを判定する
                usersList = obtainUsersList(infoStatusModels.getGroupList());
                message = createLocationRequestDialogMessage(usersList);

                final BadgeImageView actionBarIconCurrentLocation = mActionbarBinding.actionBarIconCurrentLocation;

                // Both a non-empty message and at least one eligible member are needed; the branch
                // below sets the same value again and picks the matching icon.
                isEnableGetCurrentLocation = !TextUtils.isEmpty(message) && usersList.size() > 0;
                // Lollipop以降、アイコン色の処理を行う。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The enable flag is written on every version above; only the icon colour
                    // is limited to Lollipop and later.
                    if (!TextUtils.isEmpty(message) && usersList.size() > 0) {
                        isEnableGetCurrentLocation = true;
                        actionBarIconCurrentLocation.setImageDrawable(actionBarIconCurrentLocation.getContext().getDrawable(R.drawable.icon_current_location_white));
                    } else {
                        isEnableGetCurrentLocation = false;
                        actionBarIconCurrentLocation.setImageDrawable(actionBarIconCurrentLocation.getContext().getDrawable(R.drawable.icon_current_location_gray));
                    }
                }

                // Updateボタンが押下されている場合はアップデートのダイアログを表示する
                if (isUpdateButtonClicked) {
                    // The OK button saves the inverse of the check box, so ticking it stops the
                    // update dialog from appearing after later refreshes.
                    if (PreferenceUtils.isShowUpdateDialog(getMapsActivity().getApplicationContext())) {
                        //ダイアログを表示する
                        View view = LayoutInflater.from(getMapsActivity().getApplicationContext()).inflate(R.layout.dialog_update_location, null);
                        final DialogUpdateLocationBinding binding = DataBindingUtil.bind(view);

                        if (binding != null) {
                            binding.message.setText(R.string.dialog_message_update);
                            getMapsActivity().getDialogManager().showDialog(R.string.dialog_title_update, null, false, R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            PreferenceUtils.setShowUpdateDialog(getMapsActivity().getApplicationContext(), !binding.checkBox.isChecked());
                                        }
                                    }
                                    , view, R.color.dialog_gray);
                        }
                    }
                }
            }
        });
    }

    /**
     * 現在地取得許可済みのユーザーを判定する
     */
    private List<MemberModel> obtainUsersList(List<GroupModel> groupModels) {
        // With no selected group, as on the SOS map, the list is empty, which leaves the
        // current-location icon disabled.
        List<MemberModel> memberModels = new ArrayList<>();
        if (getCurrentGroupId() == null) {
            return memberModels;
        }
        for (GroupModel groupModel : groupModels) {
            if (getCurrentGroupId().equals(groupModel.getIdGroup())) {
                for (MemberModel member : groupModel.getUsersList()) {
                    // 所在情報の取得許可済みで招待中でないユーザーを追加する。
                    if (member.getIsLocationDemand() == 1 && member.getIsNowInvited() != 1) {
                        memberModels.add(member);
                    }
                }
            }

        }
        return memberModels;
    }

    /**
     * 現在地リクエストを出すユーザーの名前を連結して、ダイアログメッセージを作成する。
     */
    private String createLocationRequestDialogMessage(List<MemberModel> usersList) {
        FragmentActivity fragmentActivity = getMapsActivity();
        if (fragmentActivity == null) {
            // An empty message makes the refresh callback set isEnableGetCurrentLocation to false.
            return "";
        }
        String locationRequestUsers = "";
        for (MemberModel memberModel : usersList) {
            String userName = memberModel.getNameUser();
            // Members without a name are skipped. Each remaining name is formatted with
            // location_request_username, and names after the first are preceded by a separator, so
            // two members A and B give entry(A), separator, entry(B).
            if (!TextUtils.isEmpty(userName) && memberModel.getIsLocationDemand() == 1) {
                if (!TextUtils.isEmpty(locationRequestUsers)) {
                    locationRequestUsers += "\u3001";
                }
                locationRequestUsers += fragmentActivity.getString(R.string.location_request_username, userName);
            }
        }

        return fragmentActivity.getString(R.string.dialog_message_request_location, locationRequestUsers);
    }

    /**
     * 所在情報リクエスト確認ダイアログを表示する
     */
    private void showLocationRequestDialog(String message, final List<MemberModel> usersList) {
        // The member list is the one passed in when the dialog opens, but the group id is read
        // when the button is pressed.
        getDialogManager().showDialog(getMapsActivity().getString(R.string.dialog_title_confirm), message, true, R.string.dialog_button_acquire, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 所在情報リクエストAPI
                        getMapsActivity().demandLocation(usersList, getCurrentGroupId());
                    }
                }
                , R.string.dialog_button_acquire_not, null, R.color.dialog_gray);

    }

    /**
     * 取得許可済みのメンバーがいない場合にダイアログを表示する
     */
    private void showCurrentLocationFailureDialog() {
        String message = getMapsActivity().getString(R.string.dialog_message_current_location_failure);
        getDialogManager().showDialog(getMapsActivity().getString(R.string.dialog_title_current_location), message, true, R.string.dialog_button_ok, null, null, null, R.color.dialog_gray);


    }

    /**
     * 位置情報更新を開始する。
     */
    public void startMapLocation(final GetNewInfoStatusCallback getNewInfoStatusCallback) {
        // After the end of service the activity is replaced, and the callback is never called.
        if (CommonUtils.isEndedOfService()) {
            getMapsActivity().startActivityAndFinish(EndOfServiceActivity.class);
            return;
        }
        // 現在地を共有しない場合は現在地を取得しない
        // サーバからの返信にある isShareLocationToGroup を利用
        if (!CommonUtils.checkIntParam(getInfoStatus().getUserInfo().getIsShareLocationToGroup())) {
            getMapRestManager().updateMapLocation(null, getNewInfoStatusCallback);
            return;
        }

        // The progress dialog is dismissed inside the location callback, before the REST update
        // starts; 301 is passed unchanged as the caller status.
        showProgressDialog();
        getCurrentLocation(new OnLocationCallback() {
            @Override
            public void callback(Location location) {
                dismiss();
                getMapRestManager().updateMapLocation(location, getNewInfoStatusCallback);
            }
        }, 301);
    }

    /**
     * 取得可能なメンバーがいればリクエスト確認、いなければ失敗ダイアログを表示する
     */
    private void getCurrentLocation() {
        // Uses only the state saved by the last refresh and does not fetch anything new.
        if (isEnableGetCurrentLocation) {
            showLocationRequestDialog(message, usersList);
        } else {
            showCurrentLocationFailureDialog();
        }
    }

    /**
     * Opens group information only for a selected group that is not in invited status. It clears
     * that group's unread count locally and the title badge; in every case the lock is released
     * after LOCK_TIME.
     */
    public void onTitleClick(View view) {
        if (mIsLock) {
            return;
        }
        mIsLock = true;
        GroupModel groupModel = getCurrentGroupModel();
        if (groupModel != null && !isCurrentGroupNowInvited()) {
            showFragment(new GroupInformationFragment());
            groupModel.setUnReadNotificationCount(0);
            setInformationBadgeCount(0);
        }

        unLock();
    }

    /**
     * Dispatches on the tapped icon's id. An id not listed does nothing but still keeps the lock
     * for LOCK_TIME.
     */
    public void onBeatCompleted(View view) {
        if (mIsLock) {
            return;
        }
        mIsLock = true;

        switch (view.getId()) {
            case R.id.action_bar_icon_refresh:
                // Open info windows are closed before a refresh that may show the update dialog.
                getMapsActivityController().hideInfoWindow();
                getGoogleMapController().hideHelpUserMarkerInfoWindow();
                startMapLocation(true);
                break;
            case R.id.action_bar_icon_current_location:
                // This branch makes no network call and relies on the result of the last refresh
                // through getCurrentLocation().
                getMapsActivityController().hideInfoWindow();
                getGoogleMapController().hideHelpUserMarkerInfoWindow();
                getCurrentLocation();
                break;
            case R.id.action_bar_icon_navigation:
                if (getMapsActivityController().isDrawerOpen()) {
                    getMapsActivityController().closeDrawer();
                } else {
                    getMapsActivityController().openDrawer();
                }
                break;
            case R.id.action_bar_icon_setting_or_information:
                // Settings are withheld while the selected group is in invited status.
                if (!isCurrentGroupNowInvited()) {
                    showFragment(new GroupSettingFragment());
                }
                break;
        }
        unLock();
    }

    /**
     * 一定時間後にロックを解除する
     */
    public void unLock() {
        if (mIsLock) {
            // The no-argument Handler posts to the calling thread's Looper, which is the UI thread
            // for these click handlers.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsLock = false;
                }
            }, LOCK_TIME);
        }
    }


}
