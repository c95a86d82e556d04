/*
 * Drives the main map screen. On creation it binds the layout and MapStatus, then either builds
 * the controller, REST manager and map controller and runs init, or sends the user back to
 * WelcomeActivity when no info status is stored. init sets the permission and sharing alerts and
 * starts a chain of permission checks. That chain may hand off to one onboarding screen
 * (background location, battery, notification or exact alarm); otherwise it continues into popups,
 * invite checks and the group list. On-demand location requests run on one thread per member,
 * joined through a CountDownLatch, with results gathered in a shared list. Tracker data is written
 * back into the shared InfoStatusModel. PeriodicUpdateService is bound between onStart and onStop,
 * and a daily 16:00 end-of-service alarm is scheduled.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.norvemex.mb.mimamorimap.Listener.OnAccessNetworkStateCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityMapsBinding;
import jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment;
import jp.norvemex.mb.mimamorimap.fragment.InvitationUserConfirmFragment;
import jp.norvemex.mb.mimamorimap.fragment.LocationSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.ParticipationGroupFragment;
import jp.norvemex.mb.mimamorimap.fragment.WebViewFragment;
import jp.norvemex.mb.mimamorimap.manager.GcmManager;
import jp.norvemex.mb.mimamorimap.manager.LocationAppManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMemberManager;
import jp.norvemex.mb.mimamorimap.manager.map.GoogleMapController;
import jp.norvemex.mb.mimamorimap.manager.map.MapRestManager;
import jp.norvemex.mb.mimamorimap.manager.map.MapsActivityController;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.LocationRequestStatus;
import jp.norvemex.mb.mimamorimap.model.MemberLocationModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.PopUp;
import jp.norvemex.mb.mimamorimap.model.binding.MapStatus;
import jp.norvemex.mb.mimamorimap.model.group.LocationTrackerModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.network_connectivity.LoggingManager;
import jp.norvemex.mb.mimamorimap.receiver.EndOfServiceGuideReceiver;
import jp.norvemex.mb.mimamorimap.rest.LocationRequestThread;
import jp.norvemex.mb.mimamorimap.service.PeriodicUpdateService;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class MapsActivity extends PermissionCheckActivity {

    /**
     * Tag used by the debug and error logs of the demand-location flow.
     */
    private final String TAG = MapsActivity.class.getSimpleName();

    /**
     * Single container used for every overlay fragment this activity shows; public so fragments
     * and callbacks can target the same container.
     */
    public static final int FRAGMENT_LAYOUT_ID = R.id.activity_maps_group_create_info;
    private ActivityMapsBinding mMapsBinding;
    private GoogleMapController mGoogleMapController;
    private MapRestManager mMapRestManager;
    private MapStatus mapStatus;
    private MapsActivityController mMapsActivityController;

    /**
     * Recreated at the start of each demandLocation call and filled by addRequestResult;
     * addRequestResult ignores results while it is still null, that is before the first demand.
     */
    private List<LocationRequestStatus> mLocationRequestResults;
    /**
     * Set while demandLocation builds its threads; beforeDemandLocationDate compares a tracker's
     * newest timestamp against it.
     */
    private Date locationRequestDate;

    /**
     * Holds the bound service between onServiceConnected and onServiceDisconnected, and is null
     * otherwise.
     */
    private PeriodicUpdateService mRegularTransmissionService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapsBinding = DataBindingUtil.setContentView(this, R.layout.activity_maps);
        mMapsBinding.setActivity(this);

        // MapStatus is created and bound before the info-status check, so the binding has it even
        // when the activity immediately finishes toward the welcome screen.
        mapStatus = new MapStatus(this);
        mMapsBinding.setMapStatus(mapStatus);

        // InfoStatus情報がなければ最初に飛ばす
        checkInfoStatusEmpty();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the dialog only appears while the preference flag is set, and
        // dismissing it clears that flag.
        showEndOfServiceGuideDialog();
    }

    /**
     * コントロールクラスの生成
     */
    public void bindManager() {
        // mapActivityControllerをバインドする
        mMapsActivityController = new MapsActivityController(this, mMapsBinding);

        // The controller is built first because both managers take it. The two managers then get
        // references to each other, so both must exist before the cross setters run. All three
        // fields stay null until this method runs, which happens only on the non-empty branch of
        // checkInfoStatusEmpty.
        mMapRestManager = new MapRestManager(this, mMapsActivityController);
        mGoogleMapController = new GoogleMapController(this, mMapsActivityController);
        mMapRestManager.setGoogleMapController(mGoogleMapController);
        mGoogleMapController.setMapRestManager(mMapRestManager);
    }

    /**
     * With a stored info status, wires the managers and runs init. Without one, it shows a toast
     * and restarts from WelcomeActivity, so init and the managers are never set up in that case.
     */
    public void checkInfoStatusEmpty() {
        if (!isInfoStatusEmpty()) {
            // googlemapのセットアップ
            bindManager();
            init();
        } else {
            // On Android R and later, marks the first location-permission setting as done before
            // leaving. A later checkSomePermissions can then take its shortcut path.
            if (PermissionUtils.laterAndroidR() && !PreferenceUtils.doneFirstLocationPermissionSetting(this)) {
                // 初回の位置情報権限設定を済みにする
                PreferenceUtils.setDoneFirstLocationPermissionSetting(this, true);
            }
            Toast.makeText(getApplicationContext(), "端末の設定画面からパーミッションが変更されたか、予期せぬエラーが発生しました。", Toast.LENGTH_LONG).show();
            // Clears the activity stack and finishes this activity, so nothing after this point in
            // the lifecycle uses the unset managers.
            startActivityAndFinishAndClearTop(WelcomeActivity.class);
        }
    }

    public boolean isInfoStatusEmpty() {
        return getInfoStatusModel() == null;
    }

    /**
     * Order: permission alert and its click handler, the permission chain, the sharing alert,
     * logging for the current user id, the data-saver prompt, then the end-of-service alarm.
     */
    public void init() {
        // 位置情報に関する設定状況チェック
        String locationPermissionAlertMessage = PermissionUtils.getLocationPermissionAlertMessage(this);
        mMapsBinding.activityMapsLocationPermissionText.setText(locationPermissionAlertMessage);
        mMapsBinding.activityMapsLocationPermissionAlertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Q and later, opens the background-location explanation screen, with an extra
                // marking that it came from this alert. Earlier versions open the system
                // app-details page for this package and show a toast naming the location
                // permission.
                if (PermissionUtils.laterAndroidQ()) {
                    // バックグラウンド許可の必要な画面に遷移させる
                    Intent intent = new Intent(MapsActivity.this, AboutBackgroundLocationPermissionActivity.class);
                    intent.putExtra("EXTRA_FROM_MAPS_ALERT", true);
                    startActivity(intent);
                } else {
                    // アプリのApplication Details画面に遷移させる
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    Toast.makeText(MapsActivity.this, PermissionUtils.getPermissionAppSettingToast(MapsActivity.this, getString(R.string.permission_location_title)), Toast.LENGTH_LONG).show();
                }
            }
        });
        // The location alert's initial visibility depends on background location permission, not
        // just foreground.
        checkDisplayLocationPermissionAlert();

        // 権限チェック
        checkSomePermissions();

        // 位置情報共有に関する設定状況チェック
        mMapsBinding.activityMapsSharedLocationAlertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FRAGMENT_LAYOUT_ID, new LocationSettingFragment());
            }
        });
        // The sharing alert is visible whenever the user's share-location-to-group flag is off.
        checkDisplaySharedLocationAlert(getInfoStatusModel());

        // ログ関連処理
        LoggingManager.onStartLogging(this, getInfoStatusModel().getUserInfo().getIdUser());

        // データセーバー処理
        CommonUtils.showDataSaverAskDialog(this);

        // サービス終了後の通知スケジューリングを行う
        setupEndOfServiceGuideNotification();
    }


    /**
     * Builds one listener and then chooses how it is triggered: directly with the current
     * foreground permission (two shortcut cases), or through checkLocationPermission, which
     * requests it.
     */
    public void checkSomePermissions() {
        // Always refreshes the alert, registers GCM and queues the my-location display. It then
        // tries four redirects in priority order; each one finishes this activity and returns, so
        // at most one applies. Only when none applies does it continue to the popup and invite
        // flow.
        OnRequestLocationPermissionsResultListener listener = new OnRequestLocationPermissionsResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean result) {
                // 位置情報設定アラート表示の切り替え
                checkDisplayLocationPermissionAlert();
                // gcmの起動
                GcmManager.getInstance().registerGcm(getApplicationContext());

                // 現在地にデバイスの現在地の表示を行う
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // GoogleMapが取得できるまで待機
                        if (mGoogleMapController.isGoogleMapEmpty()) {
                            // Re-posts the same runnable every 500 ms until the map controller has
                            // its GoogleMap, with no retry limit, then enables the my-location
                            // layer.
                            new Handler().postDelayed(this, 500);
                            return;
                        }
                        // 現在地表示を行う
                        mGoogleMapController.setMyLocationEnabled();
                    }
                });

                // Example: on R or later, with permission granted and the first setting not yet
                // done, the user goes to the background-location explanation screen. A pending
                // "display about background" preference triggers the same screen even after the
                // first setting is done.
                boolean checkFlag = PermissionUtils.laterAndroidR()
                        && result
                        && (!PreferenceUtils.doneFirstLocationPermissionSetting(MapsActivity.this) || PreferenceUtils.displayAboutBackgroundLocationPermission(MapsActivity.this));
                if (checkFlag) {
                    // バックグラウンド許可が必要な画面に遷移させる
                    Intent intent = new Intent(MapsActivity.this, AboutBackgroundLocationPermissionActivity.class);
                    startActivityAndFinish(intent);
                    return;
                }

                // バッテリー無制限利用が必要な画面に遷移させる
                checkFlag = PermissionUtils.laterAndroidP()
                        && !PreferenceUtils.doneFirstBatteryRestrictedSetting(MapsActivity.this);
                if (checkFlag) {
                    Intent intent = new Intent(MapsActivity.this, BatteryRestrictedSettingsActivity.class);
                    startActivityAndFinish(intent);
                    return;
                }

                // The notification screen opens only on T and later, when the user has not already
                // been through it and the permission is not currently held.
                String[] permissions = { "android.permission.POST_NOTIFICATIONS" };

                // 通知許可必要の場合
                checkFlag = PermissionUtils.laterAndroidT()
                            && !PreferenceUtils.doneFirstNotificationPermission(MapsActivity.this)
                            && !PermissionUtils.checkPermission(MapsActivity.this, NotificationPermissionActivity.PERMISSION_REQUEST_NOTIFICATION, permissions);

                if (checkFlag) {
                    Intent intent = new Intent(MapsActivity.this, NotificationPermissionActivity.class);
                    startActivityAndFinish(intent);
                    return;
                }

                // Same pattern for exact alarms on S and later: skipped once the preference is set
                // or the permission is already held.
                permissions = new String[] {"android.permission.SCHEDULE_EXACT_ALARM"};

                // アラーム・リマインダー許可必要の場合
                checkFlag = PermissionUtils.laterAndroidS()
                            && !PreferenceUtils.doneFirstAlarmReminderPermission(MapsActivity.this)
                            && !PermissionUtils.checkPermission(MapsActivity.this, AlarmReinderPermissionActivity.PERMISSION_REQUEST_ALARM_REMINDER, permissions);
                if (checkFlag) {
                    Intent intent = new Intent(MapsActivity.this, AlarmReinderPermissionActivity.class);
                    startActivityAndFinish(intent);
                    return;
                }

                // Continues the startup flow; popups take precedence over invite and group checks.
                checkNewPopUp();

                // 許可される場合は情報ウィンドウを閉じる
                if (result) {
                    getMapsActivityController().hideInfoWindow();
                    getGoogleMapController().hideHelpUserMarkerInfoWindow();
                    getMapsActivityController().getActionBarManager().startMapLocation(false);
                }
            }
        };

        // Shortcut on R and later: once the first setting is done and no background explanation is
        // pending, the permission is not requested again, and the listener receives the current
        // foreground state.
        boolean checkFlag = PermissionUtils.laterAndroidR()
                && PreferenceUtils.doneFirstLocationPermissionSetting(this)
                && !PreferenceUtils.displayAboutBackgroundLocationPermission(this);
        if (checkFlag) {
            listener.onRequestPermissionsResult(hasForegroundLocationPermission());
            return;
        }

        // aboutBackgroundLocation画面から、location許可画面に遷移してきた場合
        checkFlag = PermissionUtils.laterAndroidQ()
                && getIntent().getBooleanExtra("INTENT_EXTRA_FROM_ABOUT_LOCATION_PERMISSION_AC", false);
        if (checkFlag) {
            // The extra is reset on the intent so that a later re-check reading the same intent
            // does not take this path again.
            getIntent().putExtra("INTENT_EXTRA_FROM_ABOUT_LOCATION_PERMISSION_AC", false);
            listener.onRequestPermissionsResult(hasForegroundLocationPermission());
            return;
        }

        // 位置情報設定パーミッションチェック
        checkLocationPermission(listener);
    }


    /**
     * Shows only the first unread popup, and calls readPopup when it is dismissed. The invite
     * check below is reached here only when there are no unread popups.
     */
    public void checkNewPopUp() {
        List<PopUp> unReadPopups = getInfoStatusModel().getUnReadPopups();
        if (!CommonUtils.isListEmpty(unReadPopups)) {
            showAlertDialog(getString(R.string.dialog_title_info), unReadPopups.get(0).getTextNotification(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mMapRestManager.readPopup();
                }
            });
        } else {
            checkNowInvite();
        }
    }

    /**
     * Users with groups: the first group flagged as just-invited triggers one group location
     * fetch. Users without groups: the guidance fragment appears until confirmed, returning before
     * checkGroupList; after confirmation the member guide is checked instead. checkGroupList runs
     * on every path except the guidance one.
     */
    public void checkNowInvite() {
        // グループ参加中のユーザのみ招待した直後かどうかのチェック処理を実施
        if (!CommonUtils.isListEmpty(getInfoStatusModel().getGroupList())) {
            for (GroupModel groupModel : getInfoStatusModel().getGroupList()) {
                // isNowInvited is an int-style flag evaluated through checkIntParam; the break
                // limits the fetch to one group even if several are flagged.
                if (CommonUtils.checkIntParam(groupModel.isNowInvited())) {
                    mMapRestManager.getGroupLocation(groupModel);
                    break;
                }
            }
        } else {
            if (!PreferenceUtils.isGuidanceConfirm(this)) {
                showFragmentNoAnimation(FRAGMENT_LAYOUT_ID, new GroupGuidanceFragment());
                return;
            }
            mMapsActivityController.checkMemberGuide(false);
        }
        mMapsActivityController.checkGroupList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only re-fetches the info status. getIntent still returns the original intent because
        // setIntent is not called, so extras in the new intent are not seen by
        // checkSomePermissions.
        getMapRestManager().refreshInfoStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // After the end of service, neither the service binding nor the geofence check happens.
        // onStop uses the same check, so unbinding stays paired with binding.
        if (CommonUtils.isEndedOfService()) {
            return;
        }

        // BIND_AUTO_CREATE creates the service if needed; mConnection starts periodic updates once
        // the binder arrives.
        bindService(new Intent(this, PeriodicUpdateService.class), mConnection, Context.BIND_AUTO_CREATE);

        // 新規ジオフェンス地点情報の検出
        new GeoFenceMemberManager(getApplicationContext()).fetchAllSelfGeoFences(new GeoFenceMemberManager.OnDetectNewGeoFence() {
            @Override
            public void onDetectNewGeoFence(List<GeoFencePlaceModel> places) {
                String desc = getResources().getString(R.string.new_geofence_add);
                if (!CommonUtils.isListEmpty(places)) showAlertDialog(R.string.notice_new_add_dialog_title, desc);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Request 301 refreshes the map location with both arguments null.
            case 301:
                mMapRestManager.updateMapLocation(null, null);
                break;
            // An OK result keeps the current view. Any other result, with no group selected,
            // focuses the map on the first stored user location.
            case LocationAppManager.REQUEST_LOCATION_SET:
                if(resultCode == RESULT_OK) {
                    return;
                }
                if (mMapsActivityController.getCurrentGroupModel() == null) {
                    moveLocationNothing();
                }
                break;
            // Request 401 only reports a location error dialog.
            case 401:
                showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_message_location);
                break;
            // QR scan result from openQRCodeReader; a null result or null contents (scan
            // cancelled) ends here without a message.
            case IntentIntegrator.REQUEST_CODE:
                DebugUtils.logInfo("onActivityResult★", "カメラのrequestCode:" + requestCode);
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (result != null) {
                    String contents = result.getContents();
                    if (contents == null) {
                        return;
                    }
                    // The code must contain the scheme/domain resource string, and the join code
                    // is everything after the last '='. For example "...?code=AB12" gives "AB12".
                    // When no '=' is present, the invite-QR toast is shown instead.
                    if (contents.contains(getString(R.string.schema_url_after_domain))) {
                        int lastEqualsIndex = contents.lastIndexOf("=");
                        if (lastEqualsIndex != -1) {
                            // If '=' is the last character, this yields an empty join code, which
                            // is still searched.
                            String realJoinCode = contents.substring(lastEqualsIndex +1, contents.length());
                            searchMemberCode(realJoinCode, mMapsActivityController.getCurrentGroupId());
                            break;
                        }
                        Toast.makeText(this, "みまもりマップの招待用のQRコードを読み取ってください", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "みまもりマップの招待用のQRコードを読み取ってください", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * 現在地のピンにフォーカスを合わせる
     */
    public void moveLocationNothing() {

        // Uses the first entry of the stored user locations as the pin; with an empty or null list
        // nothing moves.
        List<MemberLocationModel> usersLocations = getInfoStatusModel().getUsersLocations();
        if (!CommonUtils.isListEmpty(usersLocations)) {
            MemberLocationModel favorite = usersLocations.get(0);
            mGoogleMapController.setUserPin(new LatLng(favorite.getLatitude(), favorite.getLongitude()));
        }
    }

    /**
     * Shows a progress dialog, fetches the invited user by join code, and on success parses the
     * JSON into MemberModel. It then opens the confirmation fragment with the group id. On failure
     * only the progress dialog is dismissed.
     */
    public void searchMemberCode(String realJoinCode, String groupId) {
        showProgressDialog();
        RestUtils.getInviteUser(this, realJoinCode, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String res) {

                MemberModel member = new Gson().fromJson(res, MemberModel.class);
                // 強制的にフラグメントを遷移させる
                showFragment(MapsActivity.FRAGMENT_LAYOUT_ID, InvitationUserConfirmFragment.getInstance(member, groupId));
            }

            @Override
            public void onFailure(Response response, ResponseModel errorResponse, Throwable tx) {
                dismiss();
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, even after end of service, so the Android R shortcut in
        // checkSomePermissions applies on later launches.
        PreferenceUtils.setDoneFirstLocationPermissionSetting(this, true);

        if (CommonUtils.isEndedOfService()) {
            return;
        }
        // Unbinds only in the same state in which onStart bound, keeping bind and unbind balanced.
        unbindService(mConnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes things in this order: drawer, member info window, help-marker info
        // window, then the top back-stack fragment. With an empty back stack it shows the finish
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mMapsActivityController.isDrawerOpen()) {
                mMapsActivityController.closeDrawer();
                return true;
            } else if (mMapsActivityController.isInfoWindowShowing()) {
                mMapsActivityController.hideInfoWindow();
                return true;
            } else if (mGoogleMapController.hideHelpUserMarkerInfoWindow()){
                return true;
            }

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                Fragment fragment = getTopBackstack();
                // Leaving the guidance fragment records confirmation. If the member tutorial is
                // not done, the participation fragment replaces it and returns early; otherwise
                // the group list is checked and the back stack is popped.
                if (TextUtils.equals(fragment.getClass().getSimpleName(), GroupGuidanceFragment.class.getSimpleName())) {
                    PreferenceUtils.setIsGuidanceConfirm(this, true);
                    if (!PreferenceUtils.isMemberTutorial(this)) {
                        ParticipationGroupFragment participationFragment = ParticipationGroupFragment.getInstance(true);
                        if (participationFragment != null) {
                            restartFragment(FRAGMENT_LAYOUT_ID, participationFragment);
                            return true;
                        }
                    } else {
                        mMapsActivityController.checkGroupList();
                    }
                } else if (TextUtils.equals(fragment.getClass().getSimpleName(), ParticipationGroupFragment.class.getSimpleName())) {
                    mMapsActivityController.checkMemberGuide(true);
                } else if (TextUtils.equals(fragment.getClass().getSimpleName(), WebViewFragment.class.getSimpleName())) {
                    ((WebViewFragment) fragment).goBack();
                    return true;
                }
                getSupportFragmentManager().popBackStack();
                return true;
            }
            showFinishDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes both info windows and updates the sharing alert from the new model before storing it.
     * It then rebuilds the navigation view and reselects the current group by id from the new
     * model, or null when there are no groups or none was selected.
     */
    public void setNewInfoStatus(InfoStatusModel newInfoStatus) {
        mMapsActivityController.hideInfoWindow();
        mGoogleMapController.hideHelpUserMarkerInfoWindow();

        // 位置情報共有アラート表示の切り替え
        checkDisplaySharedLocationAlert(newInfoStatus);
        super.setInfoStatusModel(newInfoStatus);
        mMapsActivityController.setNavigationView();
        if (getInfoStatusModel().getGroupList() == null || getInfoStatusModel().getGroupList().isEmpty()) {
            mMapsActivityController.setGroupModel(null);
        } else {
            if (mMapsActivityController.getCurrentGroupModel() == null) {
                mMapsActivityController.setGroupModel(null);
            } else {
                // Looking the group up by id in the freshly stored model makes the controller hold
                // the new instance rather than the old one.
                mMapsActivityController.setGroupModel(getGroupModel(mMapsActivityController.getCurrentGroupModel().getIdGroup()));
            }
        }
    }

    /**
     * Parses the JSON response into an InfoStatusModel and applies it through the overload above.
     */
    public void setNewInfoStatus(String response) {
        InfoStatusModel newInfoStatus = new Gson().fromJson(response, InfoStatusModel.class);
        setNewInfoStatus(newInfoStatus);
    }

    /**
     * Shows the group-features dialog with a custom guide view. Only on dismissal are the content
     * and group id passed on to the controller, so that update waits for the user.
     */
    public void showGuideImageDialog(final String content, final GroupModel newGroupModel) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_group_guide, null);
        getDialogManager().showDialog(R.string.dialog_title_features_available_group_map, null, true, R.string.dialog_button_ok, null, null, null, null, null, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMapsActivityController.setNewStatusInfoWithGroup(content, newGroupModel.getIdGroup());
            }
        }, view, R.color.dialog_gray);
    }
    /**
     * データ更新を実行する
     */
    public void refreshData() {
        // On R and later, refreshes without asking for permission. Earlier versions go through
        // checkLocationPermission and refresh whether or not it is granted.
        if (PermissionUtils.laterAndroidR()) {
            refreshMapData();
        } else {
            checkLocationPermission(new PermissionCheckActivity.OnRequestLocationPermissionsResultListener() {
                @Override
                public void onRequestPermissionsResult(boolean result) {
                    refreshMapData();
                }
            });
        }
    }

    /**
     * マップデータを更新処理する
     */
    private void refreshMapData() {
        checkDisplayLocationPermissionAlert();
        mMapsActivityController.hideInfoWindow();
        mGoogleMapController.hideHelpUserMarkerInfoWindow();
        // Alerts and info windows are always refreshed, but map location does not start until the
        // member tutorial is done.
        if (!PreferenceUtils.isMemberTutorial(this)) return;
        mMapsActivityController.startMapLocation();
    }

    /**
     * 位置情報共有アラート表示の切り替え処理
     * @param infoStatusModel
     */
    private void checkDisplaySharedLocationAlert(InfoStatusModel infoStatusModel) {
        // The share flag is an int-style value; the alert shows when it is not set.
        boolean isSharing = CommonUtils.checkIntParam(infoStatusModel.getUserInfo().getIsShareLocationToGroup());
        CommonUtils.setVisibility(mMapsBinding.activityMapsSharedLocationAlertView, !isSharing);
    }

    /**
     * 位置情報設定アラート表示の切り替え処理
     */
    private void checkDisplayLocationPermissionAlert() {
        // Only background permission hides the alert, so foreground-only permission still shows
        // it.
        boolean isPermission = hasBackgroundLocationPermission();
        CommonUtils.setVisibility(mMapsBinding.activityMapsLocationPermissionAlertView, !isPermission);
    }

    public MapsActivityController getMapsActivityController() {
        return mMapsActivityController;
    }

    public GoogleMapController getGoogleMapController() {
        return mGoogleMapController;
    }

    public MapRestManager getMapRestManager() {
        return mMapRestManager;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public ActivityMapsBinding getBinding() {
        return mMapsBinding;
    }

    public void lockDrawer(boolean lock) {
        // Null check because this can be called before bindManager has created the controller.
        if (mMapsActivityController != null) mMapsActivityController.lockDrawer(lock);
    }

    public void openQRCodeReader() {
        // The scan starts only when camera permission is granted; its result returns through
        // onActivityResult with IntentIntegrator.REQUEST_CODE.
        checkCameraPermission(new PermissionCheckActivity.OnRequestCameraPermissionsResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean result) {
                if (result) {
                    IntentIntegrator integrator = new IntentIntegrator(MapsActivity.this);
                    integrator.setCaptureActivity(QRCodeReaderActivity.class);
                    integrator.setBeepEnabled(false);
                    integrator.setOrientationLocked(true);
                    integrator.initiateScan();
                }
            }
        });
    }

    /**
     * デマンド処理開始
     */
    public void demandLocation(List<MemberModel> members, String groupId) {
        // After the end of service, no requests are made and no dialog appears.
        if (CommonUtils.isEndedOfService()) return;

        DebugUtils.logDebug(TAG, "demandLocation operation starts!");

        // A fresh result list per call; threads report into it through addRequestResult, and it is
        // read after all of them count down.
        mLocationRequestResults = new ArrayList<>();

        int size = members.size();
        // The latch count equals the member count, so the waiting thread resumes after each
        // request thread counts down. With zero members the count is 0 and await returns at once,
        // giving an empty result list.
        final CountDownLatch latch = new CountDownLatch(size);
        Thread[] threadPool = new Thread[size];
        // アイコン番号が数値でない場合は直前のメンバーの判定を引き継ぐ
        boolean isSOS = false;
        for (int i = 0; i < size; i++) {
            String iconUser = members.get(i).getIconUser();
            try {
                int imageNum = Integer.parseInt(iconUser);
                // Icon numbers 31 to 61 inclusive mark SOS. For example "45" gives true and "12"
                // gives false, while "abc" leaves the value from the previous member (false for
                // the first).
                isSOS = imageNum >= 31 && imageNum <= 61;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            MemberModel member = members.get(i);
            String userId = member.getIdUser();
            String userName = member.getNameUser();

            LocationRequestThread runnable = new LocationRequestThread(this, userId, groupId, userName, latch, isSOS);
            threadPool[i] = new Thread(runnable);
            // Overwritten on each iteration, so it ends as the time the last thread was built,
            // before any thread starts.
            locationRequestDate = new Date();
        }

        // Threads start only inside this callback. The cancel callback does nothing, so on cancel
        // no request runs and no progress dialog appears.
        checkAccessNetworkState(new OnAccessNetworkStateCallback() {
            @Override
            public void onAccessNetworkState() {

                showRequestLocationProgressDialog();

                // スレッド開始
                for (Thread thread : threadPool) {
                    thread.start();
                }

                // UIスレッド
                final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

                // Waiting on a separate thread keeps the UI thread free; the result check is
                // posted back to the main looper because it touches dialogs.
                final Thread bgThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // バックグラウンドで待機
                            latch.await();
                        } catch (Exception e) {
                            DebugUtils.logError(TAG, "demandLocation failed with error = " + e.toString());
                            // On an interrupted or failed await, the progress dialog is dismissed
                            // and execution still falls through to the posted result check.
                            dismissRequestLocation();
                        }

                        // このブロック内のコードをUIスレッドで実行する
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // ブロック内がUIスレッド上で実行される
                                DebugUtils.logDebug(TAG, "demandLocation operation finished successfully!");
                                dismissRequestLocation();
                                // Checks the field, not a local copy, so a newer demandLocation
                                // call would replace the list being checked.
                                checkRequestsResults(mLocationRequestResults);
                            }
                        });
                    }
                });

                bgThread.start();
            }

            public void onCancelNetworkState() {

            }
        });
    }

    /**
     * 位置履歴を保持しとく
     * @param locationTracker
     */
    public void processUserInfo(LocationTrackerModel locationTracker, String groupId) {
        // A tracker with no locations leaves the stored info status untouched.
        if (locationTracker.getUsersLocations() == null || locationTracker.getUsersLocations().size() <= 0) return;

        InfoStatusModel infoStatusModel = getInfoStatusModel();
        // Counts the locations already stored for this user in this group; an unmatched user gives
        // the empty list, so size 0.
        int size = extractCurrentUsersList(infoStatusModel, groupId, locationTracker.getIdUser()).size();
        // With no stored locations, the first five tracker entries are copied into new objects
        // holding only createAt, latitude and longitude. Otherwise, the branch below reuses the
        // tracker's objects directly.
        if (size <= 0) {
            for (GroupModel tmp : infoStatusModel.getGroupList()) {
                if (groupId.equals(tmp.getIdGroup())) {
                    for (MemberModel member : tmp.getUsersList()) {
                        if (locationTracker.getIdUser().equals(member.getIdUser())) {
                            List<MemberLocationModel> usersLocations = new ArrayList<>();
                            // At most five entries are kept, and copying stops at the first null
                            // entry.
                            for (int i = 0; i < 5; i++) {
                                if (i >= locationTracker.getUsersLocations().size()) break;
                                MemberLocationModel memberLocationModel = new MemberLocationModel();
                                MemberLocationModel locationModel = locationTracker.getUsersLocations().get(i);
                                if (locationModel == null) break;
                                memberLocationModel.setCreateAt(locationModel.getCreateAt());
                                memberLocationModel.setLatitude(locationModel.getLatitude());
                                memberLocationModel.setLongitude(locationModel.getLongitude());
                                usersLocations.add(memberLocationModel);
                            }
                            member.setUsersLocations(usersLocations);
                            // 新規情報を送る（その都度更新して情報ウィンドウを更新する）
                            setNewInfoStatus(infoStatusModel);
                            return;
                        }
                    }
                }
            }
        }

        // Replaces the member's list with up to the first five tracker entries, then pushes the
        // updated model through setNewInfoStatus. If the group or member is not found, the model
        // is still pushed unchanged after the loop.
        for (GroupModel tmp : infoStatusModel.getGroupList()) {
            if (groupId.equals(tmp.getIdGroup())) {
                for (MemberModel member : tmp.getUsersList()) {
                    if (locationTracker.getIdUser().equals(member.getIdUser())) {
                        List<MemberLocationModel> usersLocations = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            if (i >= locationTracker.getUsersLocations().size()) break;
                            MemberLocationModel memberLocationModel = locationTracker.getUsersLocations().get(i);
                            if (memberLocationModel == null) break;
                            usersLocations.add(i, memberLocationModel);
                        }
                        member.setUsersLocations(usersLocations);
                        // 新規情報を送る（その都度更新して情報ウィンドウを更新する）
                        setNewInfoStatus(infoStatusModel);
                        return;
                    }
                }
            }
        }
        // 新規情報を送る（その都度更新して情報ウィンドウを更新する）
        setNewInfoStatus(infoStatusModel);
    }

    /**
     * デマンド処理が開始された時間より、位置情報が古いのかチェックする処理
     */
    public boolean beforeDemandLocationDate(LocationTrackerModel tracker) {
        // Reads the first tracker location, so the list must be non-empty. An unparseable createAt
        // counts as older than the request.
        MemberLocationModel favorite = tracker.getUsersLocations().get(0);
        Date date = MemberLocationModel.formatStringToCreateAt(favorite.getCreateAt());
        if (date == null) return true;
        // For example, a request built at 10:00:05 and a fix stamped 10:00:00 returns true,
        // meaning the location predates the demand.
        return date.before(locationRequestDate);
    }

    /**
     * 現在地位置情報リスト
     * @param infoStatusModel
     * @param idUser 現在地のユーザ
     */
    private List<MemberLocationModel> extractCurrentUsersList(InfoStatusModel infoStatusModel, String idGroup, String idUser) {

        // Returns the member's own list object on a match, and a new empty list when no group or
        // member matches.
        List<MemberLocationModel> usersLocations = new ArrayList<>();
        for (GroupModel tmp : infoStatusModel.getGroupList()) {
            if (idGroup.equals(tmp.getIdGroup())) {
                for (MemberModel member : tmp.getUsersList()) {
                    if (idUser.equals(member.getIdUser())) {
                        return member.getUsersLocations();
                    }
                }
            }
        }
        return usersLocations;

    }

    /**
     * Searches the current info status by group id, then by user id; returns null when either is
     * absent.
     */
    private MemberModel extractCurrentUser(String idGroup, String idUser) {
        List<GroupModel> groupList = getInfoStatusModel().getGroupList();

        for (GroupModel groupModel : groupList) {
            if (idGroup.equals(groupModel.getIdGroup())) {
                for (MemberModel member : groupModel.getUsersList()) {
                    if (idUser.equals(member.getIdUser())) {
                        return member;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 更新成功か更新失敗か追加される
     */
    public void addRequestResult(LocationRequestStatus status) {
        // Results arriving before any demandLocation, and null statuses, are dropped.
        if (mLocationRequestResults == null) return;
        if (status == null) return;

        DebugUtils.logDebug(TAG, "add demandLocation request result = " + status.toString());
        mLocationRequestResults.add(status);
    }

    /**
     * 取得失敗のユーザ判定処理（一人でも更新失敗ならリトライダイアログを表示する）
     * @param results
     */
    private void checkRequestsResults(final List<LocationRequestStatus> results) {

        // Failed members are added only if they can still be found in the current info status.
        // Every failure adds its name and sets groupId, so the group id used is the last
        // failure's.
        List<MemberModel> failedList = new ArrayList<>();

        String usernames = "";
        String groupId = "";

        for (LocationRequestStatus result : results) {
            if (!result.isRequestSuccess()) {
                MemberModel member = extractCurrentUser(result.getGroupId(), result.getIdUser());
                if (member != null) {
                    failedList.add(member);
                }

                if (!TextUtils.isEmpty(usernames)) {
                    // Names are joined with the Japanese comma, each formatted through the
                    // username string resource.
                    usernames += "、";
                }
                usernames += getString(R.string.location_request_username, result.getUserName());

                groupId = result.getGroupId();
            }
        }

        if (hasRequestFailure(failedList)) {
            // The retry dialog appears only when at least one failed member was found. The joined
            // names are passed as both format arguments.
            showRequestRetryDialog(getString(R.string.dialog_message_request_location_failure, usernames, usernames), groupId, failedList);
        }
    }

    /**
     * 取得失敗のユーザがいるか判定する
     */
    private boolean hasRequestFailure(List<MemberModel> failedList) {
        if (failedList == null) return false;
        if (failedList.size() <= 0) return false;
        return true;
    }

    /**
     * Retry re-runs demandLocation with only the failed members and the last failure's group id;
     * the OK button just closes the dialog.
     */
    private void showRequestRetryDialog(String message, String groupId, List<MemberModel> participants) {
        getDialogManager().showDialog(getString(R.string.dialog_title_confirm), message, true,
                R.string.dialog_button_acquire_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 位置情報の取得をリトライする
                        demandLocation(participants, groupId);
                    }
                }, R.string.dialog_button_ok, null, R.color.dialog_gray);
    }

    /**
     * Connected by onStart and released by onStop, under the same end-of-service check.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // サービスと結合したときに呼ばれる
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type, and periodic updates start on
            // every connection, passing this activity.
            mRegularTransmissionService = ((PeriodicUpdateService.MyServiceBinder) service).getService();
            mRegularTransmissionService.startPeriodicUpdate(MapsActivity.this);
        }
        // サービスが切断されたときに呼ばれる
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRegularTransmissionService = null;
        }
    };

    /**
     * サービス終了後の通知スケジューリングを行う
     */
    private void setupEndOfServiceGuideNotification() {
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        Intent i = new Intent(MapsActivity.this, EndOfServiceGuideReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent. Since
        // AlarmManager replaces an alarm with an equal PendingIntent, repeated init calls
        // reschedule instead of stacking alarms.
        PendingIntent pendingIntent =  PendingIntent.getBroadcast(MapsActivity.this,
                0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar today = Calendar.getInstance();
        Calendar scheduledAt = Calendar.getInstance();
        scheduledAt.set(Calendar.HOUR_OF_DAY, 16); // 16時
        scheduledAt.set(Calendar.MINUTE, 0); // 0分
        scheduledAt.set(Calendar.SECOND, 0); // 0秒

        // 今日が設定した時間より遅い場合は、明日の16時にアラームを設定する
        if (today.after(scheduledAt)) {
            scheduledAt.add(Calendar.DATE, 1);
        }

        // The alarm is set as an alarm clock with no show intent and fires
        // EndOfServiceGuideReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmManager.AlarmClockInfo alarmClockInfo =
                    new AlarmManager.AlarmClockInfo(scheduledAt.getTimeInMillis(), null);

            if (PermissionUtils.laterAndroidS()) {
                // On S and later, scheduling is skipped when exact alarms are not allowed, so no
                // alarm is set at all.
                if (!alarmManager.canScheduleExactAlarms()) return;

                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            } else {
                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            }
        }
    }

    private void showEndOfServiceGuideDialog() {
        // Shown only while the preference flag is set; every dismissal clears it, so the dialog
        // appears at most once per flag set.
        if (PreferenceUtils.isShowEndOfServiceGuideDialog(this)) {
            showAlertDialog(getString(R.string.dialog_title_end_of_service),
                    getString(R.string.dialog_message_end_of_service),
                    R.string.button_detail,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = "https://short.example/end-of-service";

                            // The detail button opens the end-of-service page in a WebViewFragment
                            // in the shared fragment container.
                            showFragment(MapsActivity.FRAGMENT_LAYOUT_ID,
                                    WebViewFragment.getInstance(url, R.string.toolbar_title_end_of_service_detail));
                        }
                    }, R.string.button_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Runs on any dismissal, whether from the detail button, the close
                            // button or cancelling.
                            PreferenceUtils.setShowEndOfServiceGuideDialog(MapsActivity.this, false);
                        }
                    });
        }
    }
}
