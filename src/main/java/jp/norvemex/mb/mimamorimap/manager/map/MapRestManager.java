/*
 * Wraps the map screen's REST calls: each method builds query parameters or a request body,
 * usually shows a progress dialog, and sends the request through RestUtils with a callback that
 * passes the result to MapsActivity, its controller or the GoogleMapController. Group and
 * help-user responses are parsed with Gson; status responses go to the activity or controller as
 * raw JSON. Several failure handlers treat the server message "Group not exist" by clearing the
 * current group and reloading the status through refreshInfoStatus. The map controller comes after
 * construction through setGoogleMapController and must be set before getInfoDisasterLocation,
 * disasterStart or disasterEnd run.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import android.location.Location;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.HashMap;

import jp.norvemex.mb.mimamorimap.Listener.GetNewInfoStatusCallback;
import jp.norvemex.mb.mimamorimap.Listener.OnLocationCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.InvitationConfirmFragment;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.HelpUserModel;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * RestAPIのラッパーメソッド．
 * ActivityControllerで呼ぶようにする
 */
public class MapRestManager {
    private static final String TAG = "MapRestManager";

    private MapsActivity mMapsActivity;
    private MapsActivityController mMapsActivityController;
    /**
     * Set only through setGoogleMapController, never by the constructor.
     */
    private GoogleMapController mGoogleMapController;

    /**
     * Query keys for the disaster-location request built in getInfoDisasterLocation.
     */
    private static final String PARAM_KEY_BASE_LAT = "baseLatitude";
    private static final String PARAM_KEY_BASE_LON = "baseLongitude";
    private static final String PARAM_KEY_RADIUS = "radius";
    /**
     * Base search radius in metres, which getRadius scales by zoom level.
     */
    private static final float PARAM_VALUE_RADIUS = 300f;   //半径は Map Zoom 21 のとき を默认 300m とする

    public MapRestManager(MapsActivity mapsActivity, MapsActivityController mapsActivityController) {
        mMapsActivity = mapsActivity;
        mMapsActivityController = mapsActivityController;
    }

    public void setGoogleMapController(GoogleMapController googleMapController) {
        mGoogleMapController = googleMapController;
    }

    /**
     * Activity初期起動時に，グループ一覧を取得する処理
     */
    public void getInfoStatus() {
        // On success the JSON becomes the activity's status model and the activity runs init.
        showProgressDialog();
        RestUtils.getInfoStatus(mMapsActivity, new AsyncOkHttpClient.HttpCallback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                mMapsActivity.setInfoStatusModel(jsonString);
                mMapsActivity.init();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                // Without the initial status the activity does not go on, so both a failure and a
                // lost connection close it.
                mMapsActivity.finish();
            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable throwable) {
                mMapsActivity.finish();
            }
        });
    }

    /**
     * ポップアップの既読を送信する処理
     */
    public void readPopup() {
        // Both outcomes continue with checkNowInvite, so the popup flow goes on even when the read
        // flag could not be sent.
        RestUtils.postAccountPopupRead(mMapsActivity, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                mMapsActivity.checkNowInvite();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                // 一旦popupは閉じる
                mMapsActivity.checkNowInvite();
            }
        });
    }

    /**
     * Fetches one group's location data. On success the parsed group replaces the activity's copy,
     * becomes the selected entry and is applied through the controller's changeGroup.
     */
    public void getGroupLocation(final String idGroup) {
        showProgressDialog();
        RestUtils.getGroupLocation(mMapsActivity, idGroup, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                GroupModel groupModel = new Gson().fromJson(jsonString, GroupModel.class);
                mMapsActivity.setNewModel(groupModel);
                mMapsActivityController.changeSelectedPosition(groupModel.getIdGroup());
                mMapsActivityController.changeGroup(groupModel);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                // responseModel may be null; the empty message then matches no handled case.
                String message = responseModel == null ? "" : responseModel.getMessage();
                // A deleted group clears the current selection and reloads the status; any other
                // failure leaves the state as it was.
                if (TextUtils.equals("Group not exist", message)) {
                    mMapsActivityController.setCurrentGroup(null);
                    refreshInfoStatus();
                }
            }
        });
    }

    /**
     * Sends the same request as getGroupLocation(String), but the fresh group is shown in an
     * InvitationConfirmFragment and does not become the current group.
     */
    public void getGroupLocationFromInvitationConfirmFragment(final GroupModel groupModel) {
        showProgressDialog();
        RestUtils.getGroupLocation(mMapsActivity, groupModel.getIdGroup(), new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                // This local shadows the parameter, so the fragment receives the server's copy of
                // the group.
                final GroupModel groupModel = new Gson().fromJson(jsonString, GroupModel.class);
                mMapsActivity.showFragment(R.id.activity_maps_group_create_info, InvitationConfirmFragment.getInstance(groupModel));
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                String message = responseModel == null ? "" : responseModel.getMessage();
                if (TextUtils.equals("Group not exist", message)) {
                    mMapsActivityController.setCurrentGroup(null);
                    refreshInfoStatus();
                }
            }
        });
    }

    /**
     * Works like the fragment variant above, but it first rechecks the group list and restarts the
     * fragment in that container instead of showing a new one.
     */
    public void getGroupLocation(final GroupModel groupModel) {
        showProgressDialog();
        RestUtils.getGroupLocation(mMapsActivity, groupModel.getIdGroup(), new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                final GroupModel groupModel = new Gson().fromJson(jsonString, GroupModel.class);
                mMapsActivityController.checkGroupList();
                mMapsActivity.restartFragment(R.id.activity_maps_group_create_info, InvitationConfirmFragment.getInstance(groupModel));

            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                String message = responseModel == null ? "" : responseModel.getMessage();
                if (TextUtils.equals("Group not exist", message)) {
                    mMapsActivityController.setCurrentGroup(null);
                    refreshInfoStatus();
                }
            }
        });
    }

    /**
     * グループ一覧を取得して、地図上の表示を更新する処理
     */
    public void getInfoStatus(boolean needApplicationContext) {
        // The caller picks whether the request gets the application context or the activity; no
        // progress dialog is shown and failures are ignored.
        RestUtils.getInfoStatus(needApplicationContext ? mMapsActivity.getApplicationContext() : mMapsActivity, new AsyncOkHttpClient.HttpCallback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                mMapsActivity.setNewInfoStatus(jsonString);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable throwable) {
            }
        });
    }

    public void getInfoStatusWithGroup(final String idGroup) {
        showProgressDialog();
        // Loads status for one group and passes the JSON with the id to the controller. If a
        // GroupSettingFragment is found under its class-name tag, it is replaced by a new instance
        // in the same container.
        RestUtils.getInfoStatusWithGroup(mMapsActivity, idGroup, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                mMapsActivityController.setNewStatusInfoWithGroup(jsonString, idGroup);
                GroupSettingFragment groupSettingFragment = null;
                try {
                    // A fragment under this tag might not be a GroupSettingFragment; the cast
                    // failure is caught and then treated as no fragment.
                    groupSettingFragment = (GroupSettingFragment) mMapsActivity.getSupportFragmentManager().findFragmentByTag(GroupSettingFragment.class.getSimpleName());
                } catch (ClassCastException ignore) {
                }

                if (null != groupSettingFragment) {
                    mMapsActivity.restartFragment(R.id.activity_maps_group_create_info, new GroupSettingFragment());
                }
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {

            }
        });
    }

    public void updateMapLocation(final Location location, final GetNewInfoStatusCallback callback) {

        RequestBodyModel param = new RequestBodyModel();
        // Without a current group id the body asks the server to ignore a missing group; otherwise
        // the id is sent. The dialog is shown in both branches.
        if (TextUtils.isEmpty(mMapsActivityController.getCurrentGroupId())) {
            mMapsActivityController.showProgressDialog();
            param.setIsIgnoreGroupNotExist(1);
        } else {
            mMapsActivityController.showProgressDialog();

            param.setIdGroup(mMapsActivityController.getCurrentGroupId());
        }
        // Coordinates are sent only when a location is given; getType reports 2 with a location
        // and 3 without.
        if (null != location) {
            param.setCurrentLatitude(location.getLatitude());
            param.setCurrentLongitude(location.getLongitude());
        }
        RestUtils.postInfoStatusWithGroup(mMapsActivity, param, new AsyncOkHttpClient.TypeCallback() {
            @Override
            public int getType() {
                return null != location ? 2 : 3;
            }

            @Override
            public void onSuccess(Response response, String jsonString) {
                // The group id is read again when the response arrives, so a group change made
                // during the request is the one refreshed.
                mMapsActivityController.setNewStatusInfoWithGroup(jsonString, mMapsActivityController.getCurrentGroupId());
                // Only the top of the back stack is checked, and it is redrawn only when its class
                // is GroupSettingFragment.
                if (mMapsActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    Fragment topFragment = mMapsActivity.getTopBackstack();
                    if (TextUtils.equals(topFragment.getClass().getSimpleName(), GroupSettingFragment.class.getSimpleName())) {
                        ((GroupSettingFragment) topFragment).invalidateLayout();
                    }
                }
                // callback is optional; when given, it receives the activity's status model after
                // that model has been updated.
                if (null != callback) {
                    callback.onGetInfoStatus(mMapsActivity.getInfoStatusModel());
                }
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                if (null != responseModel && null != responseModel.getMessage()) {
                    String message = responseModel.getMessage();
                    // Only "Group not exist" is handled; a null response, a null message and other
                    // messages are ignored.
                    switch (message) {
                        case "Group not exist":
                            mMapsActivityController.setCurrentGroup(null);
                            refreshInfoStatus();
                            break;
                    }
                }
            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable throwable) {

            }
        });
    }

    /**
     * Scales the base radius by zoom: the further out from zoom 21, the wider the area, with 300 m
     * as the minimum.
     */
    public float getRadius(float zoom) {
        // zoom から半径の係数を計算する
        float coefficient = ((21 - zoom) == 0) ? 1 : (21 - zoom) / 3;
        DebugUtils.logDebug(TAG, "(zoom,coefficient,PARAM_VALUE_RADIUS * coefficient)=(" + zoom + "," + coefficient + "," + PARAM_VALUE_RADIUS * coefficient + ")");
        // Coefficients below 1 are raised to 1, so zoom 20 (1/3) and any zoom above 21 still give
        // 300; zoom 15 gives 600.
        return (coefficient < 1 ? 1 : coefficient) * PARAM_VALUE_RADIUS;
    }

    /**
     * 地図上の自他ユーザの位置情報を取得する処理
     */
    public void getInfoDisasterLocation(LatLng latLng, float zoom) {
        // Without a position the location error dialog is shown and no request is sent.
        if (latLng == null) {
            mMapsActivity.showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_message_location);
            return;
        }

        // The drawer closes before the request goes out.
        mMapsActivityController.closeDrawer();

        HashMap<String, String> params = new HashMap<>();
        params.put(PARAM_KEY_BASE_LAT, Double.toString(latLng.latitude));
        params.put(PARAM_KEY_BASE_LON, Double.toString(latLng.longitude));
        // The radius is cut to whole metres, e.g. zoom 12 gives (21 - 12) / 3 = 3, times 300 =
        // 900, sent as "900".
        params.put(PARAM_KEY_RADIUS, String.valueOf((int) getRadius(zoom)));
        RestUtils.getInfoDisasterLocation(mMapsActivity, params, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                HelpUserModel helpUserModel = new Gson().fromJson(jsonString, HelpUserModel.class);
                // The parsed help users go straight to the map controller, which requires it to be
                // set.
                mGoogleMapController.setHelpUsers(helpUserModel);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                if (null != responseModel && TextUtils.equals(responseModel.getMessage(), "Not allowed")) {
                    // 実装保留
                }
            }
        });
    }


    public void postSendSos(final Location location, final boolean isShare, String idGroup) {

        // Uses -1 as the SOS status and an empty message.
        postSendSos(location, isShare, idGroup, Integer.valueOf(-1), "");

    }

    /**
     * Coordinates are sent only with a location, and the group id only when it is non-empty.
     * isShare is sent as 1 or 0, and getType reports 0 for share and 1 otherwise. On success the
     * status is refreshed for the group that is current at response time; failures are ignored.
     */
    public void postSendSos(final Location location, final boolean isShare, String idGroup, Integer sosStatus, String sosMessage) {
        showProgressDialog();
        RequestBodyModel requestBody = new RequestBodyModel();
        if (null != location) {
            requestBody.setCurrentLatitude(location.getLatitude());
            requestBody.setCurrentLongitude(location.getLongitude());
        }
        requestBody.setIsShare(isShare ? 1 : 0);
        if (!TextUtils.isEmpty(idGroup)) {
            requestBody.setIdGroup(idGroup);
        }

        requestBody.setSosStatus(sosStatus);
        requestBody.setSosMessage(sosMessage);

        RestUtils.postSendSos(mMapsActivity, requestBody, new AsyncOkHttpClient.TypeCallback() {
            @Override
            public int getType() {
                return isShare ? 0 : 1;
            }

            @Override
            public void onSuccess(Response response, String jsonString) {
                mMapsActivityController.setNewStatusInfoWithGroup(jsonString, mMapsActivityController.getCurrentGroupId());

            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {

            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable throwable) {

            }
        });
    }

    /**
     * Builds the same body and callback as the five-argument postSendSos, but takes sosStatus as a
     * primitive int, so it cannot be null.
     */
    public void postSendSosUpdate(final Location location, final boolean isShare, String idGroup, int sosStatus, String sosMessage) {
        showProgressDialog();
        RequestBodyModel requestBody = new RequestBodyModel();
        if (null != location) {
            requestBody.setCurrentLatitude(location.getLatitude());
            requestBody.setCurrentLongitude(location.getLongitude());
        }
        requestBody.setIsShare(isShare ? 1 : 0);
        if (!TextUtils.isEmpty(idGroup)) {
            requestBody.setIdGroup(idGroup);
        }

        requestBody.setSosStatus(sosStatus);
        requestBody.setSosMessage(sosMessage);

        RestUtils.postSendSos(mMapsActivity, requestBody, new AsyncOkHttpClient.TypeCallback() {
            @Override
            public int getType() {
                return isShare ? 0 : 1;
            }

            @Override
            public void onSuccess(Response response, String jsonString) {
                mMapsActivityController.setNewStatusInfoWithGroup(jsonString, mMapsActivityController.getCurrentGroupId());

            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {

            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable throwable) {

            }
        });
    }


    /**
     * Progress-dialog handling goes through the activity controller.
     */
    private void showProgressDialog() {
        mMapsActivityController.showProgressDialog();
    }

    private void dismiss() {
        mMapsActivityController.dismiss();
    }

    public void disasterStart() {
        showProgressDialog();
        // The location is fetched first; the dialog is dismissed when it arrives and shown again
        // for the request, so it stays visible through both stages.
        mGoogleMapController.getCurrentLocation(new OnLocationCallback() {
            @Override
            public void callback(Location location) {
                dismiss();

                // Without a location, the error dialog is shown and no disaster request is sent.
                if (null == location) {
                    mMapsActivity.showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_message_location);
                    return;
                }

                showProgressDialog();
                RequestBodyModel requestBody = new RequestBodyModel();
                // A fixed disaster name is sent along with the current position.
                requestBody.setNameDisaster("震度７　関東大震災");
                requestBody.setCurrentLatitude(location.getLatitude());
                requestBody.setCurrentLongitude(location.getLongitude());
                // This call takes no activity or context, unlike the other RestUtils calls here.
                RestUtils.postDisasterStart(requestBody, new AsyncOkHttpClient.Callback() {
                    @Override
                    public void onSuccess(Response response, String jsonString) {
                        dismiss();
                        mMapsActivityController.closeDrawer();
                        // On success the drawer closes and the user is asked to refresh; the map
                        // data is not reloaded here.
                        mMapsActivity.showAlertDialog("確認", "疑似災害が発生しました。画面を更新してください。(データの反映に時間がかかることがあります)");
                    }

                    @Override
                    public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                        dismiss();
                    }
                });
            }
        });

    }

    public void disasterEnd() {
        showProgressDialog();
        // Same two-stage flow as disasterStart, but the body carries no disaster name.
        mGoogleMapController.getCurrentLocation(new OnLocationCallback() {
            @Override
            public void callback(Location location) {
                dismiss();
                if (null == location) {
                    mMapsActivity.showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_message_location);
                    return;
                }

                showProgressDialog();
                RequestBodyModel requestBody = new RequestBodyModel();
                requestBody.setCurrentLatitude(location.getLatitude());
                requestBody.setCurrentLongitude(location.getLongitude());
                RestUtils.postDisasterEnd(requestBody, new AsyncOkHttpClient.Callback() {
                    @Override
                    public void onSuccess(Response response, String jsonString) {
                        dismiss();
                        mMapsActivityController.closeDrawer();
                        // The user is asked to refresh by hand; no status request is made here.
                        mMapsActivity.showAlertDialog("確認", "疑似災害終了しました。画面を更新してください。(データの反映に時間がかかることがあります)");
                    }

                    @Override
                    public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * アプリ状態更新（主にグループ一覧構成）
     */
    public void refreshInfoStatus() {
        // Unlike getInfoStatus(), success replaces the status model and rechecks invitations
        // without running the activity's init again, and failures are ignored.
        RestUtils.getInfoStatus(mMapsActivity, new AsyncOkHttpClient.HttpCallback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                mMapsActivity.setInfoStatusModel(jsonString);
                mMapsActivity.checkNowInvite();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel responseModel, Throwable throwable) {
            }
        });
    }

    public void addTestGroup() {
        showProgressDialog();
        // Registers a mock group and applies the returned status through setNewInfoStatus; the
        // dialog is dismissed on both success and failure.
        RestUtils.postGroupRegisterMock(mMapsActivity, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String jsonString) {
                dismiss();
                mMapsActivity.setNewInfoStatus(jsonString);

            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable throwable) {
                dismiss();
            }
        });
    }

}
