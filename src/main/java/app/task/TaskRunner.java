/*
 * Runs one data-collection session. startTasks first calls executeTasks on a background thread to
 * run quick precondition callables in parallel, then marks the session running, arms a 60 s
 * TimeoutTask and posts worker tasks to its own MessageThread. Every stop, whether timeout,
 * cleansing callback or failed precondition, goes through stopTasks, whose running check lets only
 * the first stop proceed; it posts StopTask, which posts NotifyResultTask to report to the
 * listener. The constructor needs a thread with a Looper, because of new Handler(), and starts the
 * worker thread at once.
 */
package app.task;

import app.device.info.BaseCallableTask;
import app.device.info.ConnectivityTask;
import app.device.info.DeviceInfoTask;
import app.device.info.DeviceInfoWorker;
import app.device.info.FusedLocationTask;
import app.device.info.LocationManagerTask;
import app.device.info.LocationBaseTask;
import app.device.info.PowerStateMonitor;
import app.device.info.PressureSensorTask;
import app.device.info.BaseTask;
import app.device.info.ThroughputCheckTask;
import app.device.info.UserCountryTask;
import app.device.info.WifiInfoTask;
import app.radio.AppUtils;
import app.radio.Logger;
import app.radio.MessageThread;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.lorrara.networkreachability.task.TelephonyTask;

public class TaskRunner implements LocationBaseTask.TaskCallback, app.lifecycle.ResultListener {

    public static final String logTag = "b";
    public final Context context;
    public final int sessionId;
    public final String action;
    public final int networkType;
    public final int secondNetworkType;
    public final Handler mainHandler;
    public final AtomicBoolean running;
    public final Map<String, Object> sharedData;
    public final MessageThread workerThread;
    public final ArrayList<BaseTask> tasks;
    public final AtomicInteger progress;
    public CompletionListener listener;
    public ExecutorService executor;

    public interface CompletionListener {
        void onResult(int sessionId, boolean success);
    }

    public TaskRunner(Context context, CompletionListener listener, String action) {
        this.context = context;
        this.listener = listener;
        // Random and possibly negative; it only identifies this session in the onResult callback.
        this.sessionId = new Random().nextInt();
        this.action = action;
        // Each action selects a pair of network types, e.g. the enter background/foreground action
        // gives 19 and 16 and any unknown action 0 and 0; a null action throws here because switch
        // on a String dereferences it.
        switch (action) {
            case "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_ONE":
            case "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_TWO":
            case "ACTION_NOTIFICATION_ALARM_BACKGROUND":
                this.networkType = 12;
                this.secondNetworkType = 20;
                break;
            case "ACTION_NOTIFICATION_ALARM_BACKGROUND_THROUGHPUT":
                this.networkType = 31;
                this.secondNetworkType = 32;
                break;
            case "ACTION_NOTIFICATION_ALARM_APP_ENTER_BACKGROUND_OR_FOREGROUND":
                this.networkType = 19;
                this.secondNetworkType = 16;
                break;
            case "ACTION_NOTIFICATION_ALARM_NETWORK_LOGONCE":
                this.networkType = 52;
                this.secondNetworkType = 0;
                break;
            case "ACTION_NOTIFICATION_ALARM_LOOPER":
                this.networkType = 51;
                this.secondNetworkType = 0;
                break;
            default:
                this.networkType = 0;
                this.secondNetworkType = 0;
                break;
        }

        mainHandler = new Handler();
        running = new AtomicBoolean(false);
        // Each single call on the wrapped map is synchronized on the map, since the worker tasks
        // all share it.
        sharedData = Collections.synchronizedMap(new HashMap<String, Object>());
        workerThread = new MessageThread();
        workerThread.start();
        // Called right after start; startTasks and stopTasks post through workerThread.handler.
        workerThread.setupHandler();
        tasks = new ArrayList<>();
        progress = new AtomicInteger();
    }

    /**
     * Called by worker tasks; a cleansing stop is reported to the listener as true.
     */
    @Override
    public void onCleansingRequired() {
        Logger.info(logTag, "Cleansing data conditions meet, STOP tasks");
        stopTasks(true);
    }

    public final boolean executeTasks() {
        // Two callables always, plus a throughput check only when that test is enabled and the
        // action is the throughput one.
        final ArrayList<BaseCallableTask> callableTasks = new ArrayList<>();
        callableTasks.add(new ConnectivityTask(context, action));
        callableTasks.add(new UserCountryTask(context));
        if (AppUtils.isThroughputTestEnabled(context) && "ACTION_NOTIFICATION_ALARM_BACKGROUND_THROUGHPUT".equals(action)) {
            callableTasks.add(new ThroughputCheckTask(context, AppUtils.isBackgroundLoggingTest(context)));
        }

        // One thread per callable, so all of them run at the same time.
        final ExecutorService executor = Executors.newFixedThreadPool(callableTasks.size());
        boolean timeout = false;
        try {
            // invokeAll waits at most 10 s for all callables together and cancels the unfinished
            // ones, whose get then throws and lands in the catch below.
            List<Future<Boolean>> futures = executor.invokeAll(callableTasks, 10, TimeUnit.SECONDS);
            if (futures != null) {
                for (Future<Boolean> future : futures) {
                    try {
                        Boolean result = future.get();
                        // A false or null result is treated as a failure, the same way a timeout
                        // is.
                        if (result == null || !result) {
                            timeout = true;
                        }
                    } catch (Exception e) {
                        Logger.warn(logTag, "timeout error");
                        timeout = true;
                        future.cancel(true);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (timeout) {
            // Marked running first, so the stop goes through and the failure is reported.
            running.set(true);
            stopTasks(false);
        }
        // The released flag guarantees that releaseResources runs at most once per callable.
        for (BaseCallableTask task : callableTasks) {
            if (!task.released) {
                task.released = true;
                task.releaseResources();
            }
        }
        callableTasks.clear();
        // shutdown suffices because invokeAll has already completed or cancelled every callable.
        executor.shutdown();
        // True only when every callable returned true within the 10 s limit.
        return !timeout;
    }

    public void startTasks() {
        // Runs off the calling thread because executeTasks can block for up to 10 s.
        Executors.newSingleThreadExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (executeTasks()) {
                    // Set before the timer and posts so that any stop issued from here on is
                    // accepted by stopTasks.
                    running.set(true);
                    // The 60 s deadline is dropped by stopTasks through removeCallbacksAndMessages
                    // on the main handler.
                    mainHandler.postDelayed(new TimeoutTask(TaskRunner.this), 60000);
                    ArrayList<BaseTask> workerTasks = new ArrayList<>();
                    workerTasks.add(new DeviceInfoWorker(context, sharedData, TaskRunner.this));
                    workerTasks.add(new WifiInfoTask(context, sharedData));
                    workerTasks.add(new DeviceInfoTask(context, sharedData));
                    workerTasks.add(new TelephonyTask(context, sharedData, TaskRunner.this));
                    workerTasks.add(new PressureSensorTask(context, sharedData));
                    workerTasks.add(new PowerStateMonitor(context, sharedData, TaskRunner.this));
                    boolean hasGPS = false;
                    // Play services availability decides between fused location and the
                    // LocationManager task.
                    GoogleApiAvailability mGoogleApiAvailability = GoogleApiAvailability.getInstance();
                    if (mGoogleApiAvailability != null) {
                        int resultCode = mGoogleApiAvailability.isGooglePlayServicesAvailable(context);
                        switch (resultCode) {
                            case ConnectionResult.SUCCESS :
                                hasGPS = true;
                                break;
                            default:
                                break;
                        }
                    }
                    if (hasGPS) {
                        workerTasks.add(new FusedLocationTask(context, sharedData, TaskRunner.this));
                    } else {
                        workerTasks.add(new LocationManagerTask(context, sharedData, TaskRunner.this));
                    }

                    progress.set(1);
                    // Added before posting so StopTask stops every task, including ones a stop
                    // prevented from being posted.
                    tasks.addAll(workerTasks);
                    // running is checked on each step, so a stop in the middle of the loop
                    // prevents further posts.
                    for (int i = 0; i < workerTasks.size() && running.get(); i++) {
                        workerThread.handler.post(workerTasks.get(i));
                    }
                }
            }

        });
    }

    public void stopTasks(boolean cleanse) {
        // Lets a stop through only while running; e.g. a timeout firing after a cleansing stop
        // returns here without a second report.
        if (!running.compareAndSet(true, false)) return;

        // Removes the pending TimeoutTask and any other queued main-thread work.
        mainHandler.removeCallbacksAndMessages(null);
        workerThread.handler.removeCallbacksAndMessages(null);
        // Queued worker tasks are dropped first, then StopTask goes to the front so it runs next.
        workerThread.handler.postAtFrontOfQueue(new StopTask(this, cleanse));
    }

}
