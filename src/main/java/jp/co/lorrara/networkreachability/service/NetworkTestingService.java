package jp.co.lorrara.networkreachability.service;

import app.radio.Logger;
import app.task.TaskRunner;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * This is a class extends {@link Service}.
 * SDK uses this to run a network test for the action of the starting intent.
 */
public class NetworkTestingService extends Service implements TaskRunner.CompletionListener {

    public static final String logTag = "NetworkTestingService";
    public TaskRunner testTask;
    /**
     * Once true, later start commands on this instance are ignored until the service is destroyed
     * and recreated.
     */
    public volatile boolean running;
    public PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init(getApplicationContext());
        Logger.info(logTag, "onCreate");
        final PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if(null != powerManager) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "networklib:nettestservice");

            if(null != wakeLock && !wakeLock.isHeld()) {
                // The 5000 ms timeout releases the partial wake lock after five seconds even if
                // onDestroy never runs.
                wakeLock.acquire(5000);
            }
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Logger.info(logTag, "onStartCommand");
        if(running) {
            Logger.info(logTag, "Service Already Running..");
            return START_NOT_STICKY;
        }
        running = true;
        final String actionStr = null != intent ? intent.getAction() : null;
        // A null intent or a null or empty action runs no test and stops the service.
        final boolean execTest = sdkSupported && null != actionStr && !actionStr.isEmpty();

        if (execTest) {
            testTask = new TaskRunner(getApplicationContext(), this, actionStr);
            // Starts just this registered tasks matching the requested action
            testTask.startTasks();
        } else {
            // This service was started without a valid action/intent, so just stop it
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Logger.info(logTag, "Service is being restarted after its process has gone away");
                    stopSelf();
                }
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.info(logTag, "onDestroy");
        // In case it gets nuked, clean up the runner
        if (null != testTask && testTask.running.get()) {
            testTask.stopTasks(false);
        }
        if(null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Whether the platform is API 14 or later
     */
    public static boolean sdkSupported = Build.VERSION.SDK_INT >= 14;


    /**
     * Notification to indicate that the last test completed - we don't need to
     * do anything else except shut ourself down
     */
    @Override
    public void onResult(final int sessionId, final boolean success) {
        Logger.info(logTag, "onTestCompleted");
        // Each instance runs one test, so the service stops as soon as its runner reports a
        // result.
        stopSelf();
    }
}
