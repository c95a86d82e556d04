/*
 * Asks the server to locate one user's device, then polls for the result and reports one outcome
 * per request to MapsActivity. After the demand succeeds, it waits 25 seconds and then requests
 * the tracker location every 5 seconds until a fresh location arrives or the maximum wait runs
 * out. Success and timeout race, and the mFinished compare-and-set lets only the first record a
 * result and stop the timers. Every path records a result and counts the latch down once: demand
 * failure, timeout and polling success. The activity must be a MapsActivity because results are
 * passed to it by cast.
 */
package jp.norvemex.mb.mimamorimap.rest;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.model.LocationRequestStatus;
import jp.norvemex.mb.mimamorimap.model.group.LocationTrackerModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * 位置情報リクエスト処理用のスレッドクラス
 */
@SuppressWarnings({"ConstantConditions", "Convert2Diamond"})
public class LocationRequestThread implements Runnable {

    /**
     * ログTAG
     */
    private static final String TAG = "LocationRequestThread";

    /**
     * Activity
     */
    private final Activity mActivity;

    /**
     * 場所要求対象のユーザID
     */
    private final String mIdUser;

    /**
     * 場所要求対象のユーザのグループID
     */
    private final String mGroupId;

    /**
     * CountDownLatch
     */
    private final CountDownLatch mCountDownLatch;

    /**
     * 最大待ち時間
     */
    private final long maxWaitTime;

    /**
     * 場所要求対象のユーザ名
     */
    private final String mUserName;

    /**
     * 25秒タイマー
     */
    private static final long WAIT_TIME = 25000;

    /**
     * 5秒間隔でくるっくる
     */
    private static final long POLLING_INTERVAL_TIME = 5000;

    /**
     * キッズフォンの最大待ち時間
     */
    private static final long KIDS_PHONE_MAX_WAIT_TIME = 65000;

    /**
     * 探すくんの最大待ち時間
     */
    private static final long TRACKER_MAX_WAIT_TIME = 90000;

    /**
     * ポーリング回すちゃん
     */
    private Timer pollingTimer;

    /**
     * 最大待ち時間カウントダウン
     */
    private CountDownTimer countDownMaxTimer;

    /**
     * 結果確定済みフラグ
     */
    private final AtomicBoolean mFinished = new AtomicBoolean(false);

    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param idUser ユーザID
     * @param groupId 現在のグループID
     * @param userName ユーザ名
     * @param countDownLatch CountDownLatch
     * @param isTrackerWait 探すくん待ちかどうか
     */
    public LocationRequestThread(Activity activity, String idUser, String groupId,
                                 String userName, CountDownLatch countDownLatch, boolean isTrackerWait) {
        mIdUser = idUser;
        mGroupId = groupId;
        mCountDownLatch = countDownLatch;
        mActivity = activity;
        mUserName = userName;
        // The tracker wait is 90000 ms and the kids-phone wait is 65000 ms; the chosen value
        // becomes the polling countdown length.
        if (isTrackerWait) {
            maxWaitTime = TRACKER_MAX_WAIT_TIME;
        } else {
            maxWaitTime = KIDS_PHONE_MAX_WAIT_TIME;
        }
    }

    /**
     * デバイスに対しての要求を実行し、結果をActivityに渡します。
     */
    @Override
    public void run() {
        DebugUtils.logDebug(TAG, "Location request for " + mIdUser + "location demand!");
        // Polling starts only if the demand call succeeds; the countdown in doPollingLogic does
        // not start until 25 seconds later.
        RestUtils.postLocationDemand(mActivity, mIdUser,
                new AsyncOkHttpClient.Callback() {

                    @Override
                    public void onSuccess(Response response, String result) {
                        DebugUtils.logDebug(TAG, "Location demand request for " +
                                mIdUser + " success at location demand!");
                        // polling開始
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doPollingLogic();
                            }
                        }, WAIT_TIME);
                    }

                    @Override
                    public void onFailure(Response response, ResponseModel responseModel, Throwable t) {
                        DebugUtils.logDebug(TAG, "Location demand request for " +
                                mIdUser + " failed at location demand!");
                        // On this path no timers exist yet, so the result is recorded directly
                        // without the mFinished check.
                        saveRequestResult(mGroupId, mIdUser, mUserName, false);
                        mCountDownLatch.countDown();
                    }
                });
    }

    private void doPollingLogic() {
        // The first request runs at delay 0 and then every 5 seconds. The countdown runs in
        // parallel, so the total wait after the demand is 25+65=90 s or 25+90=115 s.
        pollingTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                requestGroupLocationTracker(mIdUser);
            }
        };
        pollingTimer.scheduleAtFixedRate(task, 0, POLLING_INTERVAL_TIME);
        countDownMaxTimer = new CountDownTimer(maxWaitTime, 1000) {
            // タイマー実行中に毎秒呼ばれます
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 64999 ms remaining is logged as 64 seconds.
                String left = (millisUntilFinished / 1000) + "秒";
                DebugUtils.logDebug(TAG, "doPollingLogic countDownTimer 残り" + left);
            }

            // タイマー終了時に呼ばれます
            @Override
            public void onFinish() {
                DebugUtils.logDebug(TAG, "doPollingLogic countDownTimer finish!");
                // If a polling success has already set mFinished, the timeout does nothing, so a
                // result is never recorded twice.
                if (!mFinished.compareAndSet(false, true)) {
                    return;
                }
                saveRequestResult(mGroupId, mIdUser, mUserName, false);
                DebugUtils.logDebug(TAG, "doPollingLogic countDownTimer finish : " +
                        "countDownLatch = " + mCountDownLatch.getCount());
                mCountDownLatch.countDown();
                // Requests already in flight may still call back, but their compare-and-set then
                // fails.
                pollingTimer.cancel();
            }
        };
        // タイマーを開始
        countDownMaxTimer.start();
    }

    /**
     * 一定間隔でデバイスの現在位置を取得し、正しく取得できたら、Activityに情報を渡します。
     */
    private void requestGroupLocationTracker(String idUser) {
        RestUtils.getGroupLocationTracker(mActivity, idUser, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String result) {
                // A null response is skipped and the next timer tick tries again.
                if (response == null) {
                    DebugUtils.logDebug(TAG, "requestGroupLocationTracker for " + mIdUser + " response is null");
                    return;
                }
                LocationTrackerModel locationTrackerModel = new Gson().fromJson(result,
                        LocationTrackerModel.class);
                DebugUtils.logDebug(TAG, "Location demand request for " +
                        idUser + " successful : " +  locationTrackerModel.toString());
                // Empty or stale results do not end the request; polling continues until a valid
                // result arrives or the countdown finishes.
                if (!checkRequestResult(locationTrackerModel, idUser)) {
                    DebugUtils.logDebug(TAG, "requestGroupLocationTracker for " + mIdUser + " checkRequestResult is NG");
                    return;
                }
                DebugUtils.logDebug(TAG, "requestGroupLocationTracker for " + mIdUser + " checkRequestResult is OK");
                // Only the first valid result wins the race against the timeout and against later
                // polling replies.
                if (!mFinished.compareAndSet(false, true)) {
                    return;
                }
                saveRequestResult(mGroupId, mIdUser, mUserName, true);
                ((MapsActivity)mActivity).processUserInfo(locationTrackerModel, mGroupId);
                mCountDownLatch.countDown();
                DebugUtils.logDebug(TAG, "onSuccess : countDownLatch = " + mCountDownLatch.getCount());
                // Both timers are stopped so no further requests or timeout result follow the
                // success.
                pollingTimer.cancel();
                countDownMaxTimer.cancel();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable t) {
                // Polling failures are only logged; the next 5-second tick retries until the
                // countdown ends.
                DebugUtils.logDebug(TAG, "Location demand request for " +
                        idUser + " failed!");
            }
        });
    }

    /**
     * 位置情報リクエスト結果チェック
     * @param locationTrackerModel 位置情報
     * @param idUser 場所要求対象のユーザID
     * @return 結果
     */
    private boolean checkRequestResult(LocationTrackerModel locationTrackerModel, String idUser) {
        // A null or empty location list fails the check. Otherwise the result passes unless
        // MapsActivity.beforeDemandLocationDate returns true for the model.
        if (locationTrackerModel.getUsersLocations() == null) {
            return false;
        }
        if (locationTrackerModel.getUsersLocations().size() <= 0) {
            return false;
        }
        return !((MapsActivity)mActivity).beforeDemandLocationDate(locationTrackerModel);
    }

    /**
     * 位置情報リクエスト結果を保存する
     * @param groupId グループID
     * @param userId 場所要求対象のユーザID
     * @param userName ユーザ名
     * @param requestResult リクエスト結果
     */
    private void saveRequestResult(String groupId, String userId, String userName,
                                   boolean requestResult) {
        // A new status object is built for each outcome, with requestSuccess carrying the boolean,
        // and appended through MapsActivity.addRequestResult.
        LocationRequestStatus locationRequestStatus = new LocationRequestStatus();
        locationRequestStatus.setGroupId(groupId);
        locationRequestStatus.setIdUser(userId);
        locationRequestStatus.setUserName(userName);
        locationRequestStatus.setRequestSuccess(requestResult);
        ((MapsActivity)mActivity).addRequestResult(locationRequestStatus);
    }
}
