/*
 * Checks the active network on a repeating one-shot job and pushes stored geofence data when the
 * connection changes to Wi-Fi or mobile. schedule registers the job, and onStartJob runs
 * GetActiveNetworkInfoTask. That task compares the current state with the pair saved in
 * preferences and saves any change. It sends geofences when the change is to a connected state,
 * then finishes the job and schedules the next one.
 */
package jp.norvemex.mb.mimamorimap.scheduler;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * NWの接続状態の変更を確認するScheduler
 * OSデフォルト最短実行間隔は１分
 * 但し、OSのバージョンアップに応じて最短実行間隔は伸びるので更新時には要確認
 */
public class ConnectivityChangedScheduler extends JobService {

    public static String TAG = "ConnectivityChangedScheduler";

    /**
     * スケジュール登録
     * @param context
     *          アプリケーションコンテキスト
     * @return
     *          true:成功
     *          false:失敗
     */
    public static boolean schedule(Context context) {

        // A null context yields false and no job is registered.
        if (context == null) {
            DebugUtils.logDebug(TAG, "application context is null.");
            return false;
        }

        ComponentName serviceComponent = new ComponentName(context, ConnectivityChangedScheduler.class);

        // The fixed job id 1 means each call replaces any pending job with that id.
        // NETWORK_TYPE_NONE sets no network condition, and setPersisted keeps the job across
        // reboots.
        JobInfo.Builder builder = new JobInfo.Builder(1, serviceComponent)
                .setMinimumLatency(1 * 60 * 1000) // 最短実行間隔(1分)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                .setPersisted(true);

        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int ret = jobScheduler.schedule(builder.build());

        if (ret == JobScheduler.RESULT_SUCCESS) {
            DebugUtils.logDebug(TAG, "job scheduler registered.");
            return true;
        }

        return false;
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        // Returning true tells the system the work continues on another thread. The job stays held
        // until the task calls jobFinished.
        AsyncTask<JobParameters, Void, String> task = new GetActiveNetworkInfoTask().execute(params);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to retry a job that it stops early.
        return false;
    }

    private class GetActiveNetworkInfoTask extends AsyncTask<JobParameters, Void, String> {
        @Override
        protected String doInBackground(JobParameters... params) {
            DebugUtils.logDebug(TAG, "GetActiveNetworkInfoTask start.");

            ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // Wi-Fi、モバイルの接続状態を保持
            boolean wifiConnected = false;
            boolean mobileConnected = false;

            // Only the active network is read, so at most one of the two flags is true. With no
            // active or connected network, both stay false.
            if (networkInfo != null && networkInfo.isConnected()) {
                wifiConnected = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
                mobileConnected = (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
            }

            // 前回の接続状態を取得する
            boolean preWifiConnected = PreferenceUtils.preWifiConnected(getApplicationContext());
            boolean preMobileConnected = PreferenceUtils.preMobileConnected(getApplicationContext());


            // Example: the saved pair is Wi-Fi true and mobile false, and the device is now on
            // mobile. Both values differ, so the new pair is saved and geofences are sent. Losing
            // all networks saves false/false but sends nothing.
            if (!(preWifiConnected == wifiConnected && preMobileConnected == mobileConnected)) {
                // 接続状態に変化あり
                PreferenceUtils.setWifiConnected(getApplicationContext(), wifiConnected);
                PreferenceUtils.setMobileConnected(getApplicationContext(), mobileConnected);

                if (wifiConnected || mobileConnected) {
                    DebugUtils.logDebug(TAG, "Update the geofence as the network condition has changed.");
                    GeoFenceSendBodyDao geoFenceSendBodyDao = new GeoFenceSendBodyDao();
                    GeoFenceUtils.sendGeoFenceFromDB(geoFenceSendBodyDao);
                }
            }

            DebugUtils.logDebug(TAG, "wifiConnected is " + wifiConnected + ", mobileConnected is " + mobileConnected);

            // false means the system does not retry. The next run comes only from the schedule
            // call below.
            jobFinished(params[0], false);

            DebugUtils.logDebug(TAG, "Register next scheduler of Connectivity changed.");
            schedule(getApplicationContext());
            return null;
        }
    }
}
