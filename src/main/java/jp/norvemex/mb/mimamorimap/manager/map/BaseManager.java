/*
 * Shared base for the map-screen managers: it holds the MapsActivity and gives shortcuts to its
 * controllers, REST manager, data binding and dialog manager. It also works out facts about the
 * current group from the group manager. Controller references taken in the constructor may still
 * be null at that time, so each getter fetches again from the activity while its field is null,
 * and subclasses should use the getters rather than the fields. Sibling managers are looked up
 * through MapsActivityController on every call and not cached.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import androidx.fragment.app.Fragment;

import jp.norvemex.mb.mimamorimap.Listener.OnLocationCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.databinding.ActivityMapsBinding;
import jp.norvemex.mb.mimamorimap.manager.DialogManager;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.binding.MapStatus;

public class BaseManager {
    private MapsActivity mMapsActivity;
    private MapsActivityController mMapsActivityController;
    private GoogleMapController mGoogleMapController;
    private MapRestManager mMapRestManager;
    private ActivityMapsBinding mMapsBinding;


    /**
     * The activity must be able to return its controllers here; any that are still null are
     * fetched again lazily by the getters below.
     */
    public BaseManager(MapsActivity mapsActivity) {
        mMapsActivity = mapsActivity;
        mMapsActivityController = mapsActivity.getMapsActivityController();
        mGoogleMapController = mMapsActivity.getGoogleMapController();
        mMapRestManager = mMapsActivity.getMapRestManager();
        mMapsBinding = mMapsActivity.getBinding();
    }

    /**
     * 情報更新ステータス
     */
    public InfoStatusModel getInfoStatus() {
        return mMapsActivity.getInfoStatusModel();
    }

    /**
     * 選択中のグループId
     */
    public String getCurrentGroupId() {
        // Returns null when no group is selected; getCurrentGroupModel is called twice, so both
        // calls go through the group manager.
        if (getCurrentGroupModel() == null) {
            return null;
        } else {
            return getCurrentGroupModel().getIdGroup();
        }
    }

    /**
     * 現在選択されているグループモデル
     */
    public GroupModel getCurrentGroupModel() {
        return getGroupManager().getCurrentGroup();
    }

    /**
     * 現在地を取得する
     */
    public void getCurrentLocation(OnLocationCallback onLocationCallback) {
        getGoogleMapController().getCurrentLocation(onLocationCallback);
    }

    /**
     * 現在地を取得する
     *
     * @param statusOfCall 呼び出し元
     */
    public void getCurrentLocation(OnLocationCallback onLocationCallback, int statusOfCall) {
        // statusOfCall is passed unchanged to GoogleMapController, which decides what it means.
        getGoogleMapController().getCurrentLocation(onLocationCallback, statusOfCall);
    }

    /**
     * SOSマップ
     */
    public boolean isSosMap() {
        // True exactly when no group is selected.
        return !(getCurrentGroupModel() != null);
    }

    /**
     * 被災者マップ
     */
    public boolean isDisaster() {
        // True only when the disaster user list exists and has at least one entry; getInfoStatus
        // must not be null here.
        return getInfoStatus().getUsersDisasters() != null
                && !getInfoStatus().getUsersDisasters().isEmpty();
    }

    /**
     * 現在のグループは招待中であるか
     *
     * @return true:招待中 false:招待中ではない
     */
    public boolean isCurrentGroupNowInvited() {
        GroupModel groupModel = getCurrentGroupModel();
        // Only the exact value 1 counts as invited; with no selected group the result is false.
        return groupModel != null && groupModel.isNowInvited() == 1;
    }

    /**
     * MapStatus
     */
    public MapStatus getMapStatus() {
        return getMapsActivity().getMapStatus();
    }

    /**
     * 指定したフラグメントを表示する
     *
     * @param fragment フラグメント
     */
    public void showFragment(Fragment fragment) {
        // Every fragment goes into the same container, activity_maps_group_create_info.
        getMapsActivity().showFragment(R.id.activity_maps_group_create_info, fragment);
    }

    /**
     * アラートダイアログを表示する
     *
     * @param title   タイトル
     * @param message メッセージ
     */
    public void showAlertDialog(int title, int message) {
        getMapsActivity().showAlertDialog(title, message);
    }


    /**
     * 進捗ダイアログを表示する
     */
    public void showProgressDialog() {
        mMapsActivity.showProgressDialog();
    }

    /**
     * ダイアログを消す
     */
    public void dismiss() {
        mMapsActivity.dismiss();
    }

    public MapsActivity getMapsActivity() {
        return mMapsActivity;
    }

    public MapsActivityController getMapsActivityController() {
        // Fetched lazily, because the constructor may have run before the activity created the
        // controller.
        if (mMapsActivityController == null) {
            mMapsActivityController = mMapsActivity.getMapsActivityController();
        }
        return mMapsActivityController;
    }

    public GoogleMapController getGoogleMapController() {
        if (mGoogleMapController == null) {
            mGoogleMapController = mMapsActivity.getGoogleMapController();
        }
        return mGoogleMapController;
    }

    public MapRestManager getMapRestManager() {
        if (mMapRestManager == null) {
            mMapRestManager = mMapsActivity.getMapRestManager();
        }
        return mMapRestManager;
    }

    public ActivityMapsBinding getMapsBinding() {
        if (mMapsBinding == null) {
            mMapsBinding = mMapsActivity.getBinding();
        }
        return mMapsBinding;
    }

    /* Manager */
    public ActionBarManager getActionBarManager() {
        // Looked up through the controller on each call instead of being cached, so this follows
        // whatever manager the controller holds at that moment.
        return getMapsActivityController().getActionBarManager();
    }

    public MemberViewManager getMemberViewManager() {
        return getMapsActivityController().getMemberViewManager();
    }

    public NavigationManager getNavigationManager() {
        return getMapsActivityController().getNavigationManager();
    }

    public GroupManager getGroupManager() {
        return getMapsActivityController().getGroupManager();
    }

    public DialogManager getDialogManager() {
        return getMapsActivity().getDialogManager();
    }
}
