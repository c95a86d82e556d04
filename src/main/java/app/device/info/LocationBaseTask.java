/*
 * Collects a location fix within a time window, then either queues the runner's follow-up tasks or
 * stops them. Subclasses supply isSupported and clearResources and pass fixes to updateLocation,
 * which keeps the best fix, writes its fields into the shared data map and may end the task early.
 * run starts two timers on a Handler: after one second a stored fix under 30 m accuracy ends the
 * task, and after fifteen seconds it ends regardless. finish runs its notification body at most
 * once, then stop cancels pending timers, drops the callback and calls clearResources.
 */
package app.device.info;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import app.radio.AppUtils;
import app.radio.Logger;
import app.radio.PreferenceStore;
import app.task.CleanseTask;
import app.task.TaskRunner;

public abstract class LocationBaseTask extends BaseTask {

    public static final String TAG = "p";

    /**
     * The timeout unit: milliseconds
     */
    private static final int LOCATION_TIMEOUT = 15000;
    /**
     * Grace period in milliseconds before an accurate fix may end the task; fixes arriving earlier
     * are stored, but the task keeps waiting for a better one.
     */
    private static final int LOCATION_TIMEOUT_LIMIT = 1000;
    /**
     * Accuracy radius in metres; a fix counts as accurate only when strictly below it, so exactly
     * 30.0 does not qualify.
     */
    private static final double ACCURACY_LIMIT = 30.0;

    /**
     * Best fix accepted so far; null when finish runs means failure, which stops the runner
     * instead of notifying.
     */
    public Location lastLocation = null;

    /**
     * Created in run on the running thread; releaseResource removes its pending timers.
     */
    public Handler handler;

    /**
     * finish casts this to TaskRunner in both branches, so it must be the runner that owns this
     * task; nulling it on release blocks any later notification.
     */
    public TaskCallback callback;
    /**
     * Set by the one-second timer; from then on, any accurate fix accepted by updateLocation ends
     * the task at once.
     */
    public boolean timedOut;
    /**
     * Guards finish so the runner is counted down or stopped at most once per task.
     */
    public boolean finished;
    /**
     * Map owned by the caller and written in place with the fields of each accepted fix.
     */
    public Map<String, Object> data;
    public Context context;

    public LocationBaseTask(Context context, Map<String, Object> data, TaskCallback callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    /**
     * Reached once through stop; nulling the callback makes any later finish skip its body, and
     * removing all callbacks cancels whichever timer has not fired yet.
     */
    @Override
    public void releaseResource() {
        Logger.debug(TAG, "release resource");
        callback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        clearResources();
    }

    /**
     * Subclass hook for releasing its own resources, called last in releaseResource.
     */
    public abstract void clearResources();

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }

        Logger.debug(TAG, "run");
        // A Handler built this way binds to the calling thread's Looper, so both timers fire on
        // that thread and run must be called on a thread that has one.
        handler = new Handler();
        /*
         * Timeout monitoring
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the grace period; if the stored fix is already accurate the task ends now,
                // otherwise the next accurate fix or the fifteen-second timer ends it.
                timedOut = true;
                if (lastLocation != null && isAccurate(lastLocation)) {
                    finish();
                }
            }
        }, LOCATION_TIMEOUT_LIMIT);

        /*
         * Timed out stop.
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hard deadline: finish with whatever fix is stored, or report failure if there is
                // none.
                finish();
            }
        }, LOCATION_TIMEOUT);

        // An unsupported source ends the task at once with no fix, which stops the runner's tasks;
        // the timers are then cancelled by stop.
        if (!isSupported(context)) {
            finish();
        }
    }

    /**
     * With a fix it counts down the runner's mandatory tasks and broadcasts the fix; without one
     * it stops the runner. stop is called even when the guard skips the body.
     */
    public final void finish() {
        // Only notify once about successful or failed result.
        if (callback != null && !finished) {
            finished = true;

            if (lastLocation != null) {
                // The cast fails unless the callback is a TaskRunner.
                TaskRunner taskRunner = (TaskRunner) callback;
                Logger.info(TaskRunner.logTag, "SingleLocationTask finished");

                // Once the last mandatory task is done, queue the follow-up tasks
                if (taskRunner.progress.decrementAndGet() == 0 && taskRunner.running.get()) {
                    // Reached only by the call whose decrement brings progress to zero while the
                    // runner is still running; e.g. with progress 2, the first finished fix leaves
                    // 1 and queues nothing, the second reaches 0 and builds this list.
                    ArrayList<BaseTask> tasks = new ArrayList<>();
                    if (AppUtils.isLocationOnlyTestEnabled(taskRunner.context)) {
                        // Location-only mode queues a single store step with a null result map and
                        // skips every radio and throughput measurement.
                        tasks.add(new DataStoreTask(taskRunner.context, null, taskRunner.networkType, taskRunner.sharedData));
                    } else {
                        if (AppUtils.isNetworkTestEnabled(taskRunner.context)) {
                            int networkType = taskRunner.networkType;
                            // For these network-type codes, two rounds of radio info, network
                            // state and store run, the first under networkType and the second
                            // under secondNetworkType, each with its own result map and 2 s apart.
                            if (12 == networkType || 19 == networkType || 51 == networkType || 52 == networkType) {
                                Context runnerContext = taskRunner.context;
                                Map<String, Object> params = taskRunner.sharedData;
                                int secondNetworkType = taskRunner.secondNetworkType;
                                HashMap<String, Object> firstResult = new HashMap<>();
                                tasks.add(new RadioInfoTask(runnerContext, firstResult, networkType, params));
                                tasks.add(new NetworkStateTask(runnerContext, firstResult, networkType));
                                tasks.add(new DataStoreTask(runnerContext, firstResult, networkType, params));
                                tasks.add(new DelayTask(2000L));
                                HashMap<String, Object> secondResult = new HashMap<>();
                                tasks.add(new RadioInfoTask(runnerContext, secondResult, secondNetworkType, params));
                                tasks.add(new NetworkStateTask(runnerContext, secondResult, secondNetworkType));
                                tasks.add(new DataStoreTask(runnerContext, secondResult, secondNetworkType, params));
                            }
                        }
                        if (AppUtils.isThroughputTestEnabled(taskRunner.context)) {
                            int networkType = taskRunner.networkType;
                            // For this code, a cell-info round under networkType is followed by a
                            // throughput round whose state and store use secondNetworkType;
                            // because the codes differ from the block above, at most one of the
                            // two blocks adds tasks.
                            if (31 == networkType) {
                                Context runnerContext = taskRunner.context;
                                Map<String, Object> params = taskRunner.sharedData;
                                int secondNetworkType = taskRunner.secondNetworkType;
                                HashMap<String, Object> firstResult = new HashMap<>();
                                tasks.add(new CellInfoTask(runnerContext, firstResult, params));
                                tasks.add(new NetworkStateTask(runnerContext, firstResult, networkType));
                                tasks.add(new DataStoreTask(runnerContext, firstResult, networkType, params));
                                HashMap<String, Object> secondResult = new HashMap<>();
                                tasks.add(new ThroughputTask(runnerContext, secondResult, params));
                                tasks.add(new NetworkStateTask(runnerContext, secondResult, secondNetworkType));
                                tasks.add(new DataStoreTask(runnerContext, secondResult, secondNetworkType, params));
                            }
                        }
                    }
                    // FinalizeTask is appended in every mode, even when no test added tasks.
                    tasks.add(new FinalizeTask(taskRunner.context));
                    taskRunner.tasks.addAll(tasks);
                    // A single-thread executor runs the tasks strictly in list order and then
                    // CleanseTask; shutdown only refuses new submissions, so every queued task
                    // still runs.
                    taskRunner.executor = Executors.newSingleThreadExecutor();
                    for (Runnable task : tasks) {
                        taskRunner.executor.execute(task);
                    }
                    taskRunner.executor.execute(new CleanseTask(taskRunner));
                    taskRunner.executor.shutdown();
                }
                Logger.info(TaskRunner.logTag, "mandatoryTasks:" + String.valueOf(taskRunner.progress.get()));

                Location resultLocation = lastLocation;
                Logger.verbose(TAG, "notifyToApp called.");
                // The listener class name comes from preferences; when unset the fix is only
                // logged, and when the class cannot be loaded the broadcast is skipped and the
                // error logged.
                PreferenceStore preferenceStore = new PreferenceStore(context);
                String networkConnectivityListener = preferenceStore.preferences.getString("pref_on_network_connectivity_listener_key", null);
                if (networkConnectivityListener == null) {
                    Logger.verbose(TAG, "The callback receiver didn't set to acme SDK.");
                } else {
                    try {
                        // Explicit intent aimed at the named class in this app's package, carrying
                        // the Location under the listener data key.
                        Intent intent = new Intent(context, Class.forName(networkConnectivityListener));
                        intent.setAction("location_collection_successful");
                        intent.putExtra("key_on_network_connectivity_listener_data", resultLocation);
                        context.sendBroadcast(intent);
                        Logger.info(TAG, "Broadcast sending succeeded: " + Class.forName(networkConnectivityListener) + " : " + resultLocation.toString());
                    } catch (ClassNotFoundException e) {
                        Logger.error(TAG, "Broadcast sending failed: " + e.getMessage());
                    }
                }

            } else {
                // No fix when finish ran, whether from the deadline or an unsupported source: the
                // runner's tasks are stopped and nothing is queued.
                TaskRunner taskRunner = (TaskRunner) callback;
                Logger.info(TaskRunner.logTag, "Location timeout, STOP tasks");
                taskRunner.stopTasks(false);
            }
        }

        // Always reached, so a repeated finish still ends in stop, which does nothing after the
        // first time.
        stop();
    }

    /**
     * e.g. an accuracy of 25.0 passes, while 30.0 or 31.5 fails.
     */
    private boolean isAccurate(Location location) {
        // The accuracy of the value is 68% confidence.
        return location.getAccuracy() < ACCURACY_LIMIT;
    }

    /**
     * A null current best always loses and a null candidate never wins; otherwise age decides
     * outside a two-minute window, and accuracy, recency and provider decide inside it.
     */
    @SuppressWarnings("RedundantIfStatement")
    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved.
        if (currentBestLocation == null) {
            return true;
        }
        if (location == null) {
            return false;
        }

        // Positive when the candidate is newer; e.g. 150000 ms newer returns true at once and
        // 150000 ms older returns false.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 120000L;
        boolean isSignificantlyOlder = timeDelta < -120000L;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // The difference is truncated to int, so gaps under one metre count as equal: 10.7 against
        // 10.2 gives 0, neither more nor less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 30.0f;

        String provider1 = location.getProvider();
        String provider2 = currentBestLocation.getProvider();
        // Provider match that tolerates null; two null providers count as the same.
        boolean isFromSameProvider = (provider1 == null) ? provider2 == null : provider1.equals(provider2);

        // Worked case: candidate 30 s newer, 20 m against 10 m, same provider gives accuracyDelta
        // 10, less accurate but not by more than 30, so the third clause accepts it; with a
        // different provider it is rejected.
        if (isMoreAccurate || isNewer && !isLessAccurate || isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;
    }

    /**
     * A null fix, or one not better than the stored fix, is ignored; otherwise its fields are
     * written to data, it becomes lastLocation, and it may end the task.
     */
    public void updateLocation(Location location) {
        boolean updateFlag = false;
        // update location:
        if (location != null) {
            if (lastLocation == null) {
                updateFlag = true;
            } else {
                if (isBetterLocation(location, lastLocation)) {
                    updateFlag = true;
                }
            }
        }
        if (!updateFlag) {
            return;
        }

        // gpsType is HP or LP by fine-location permission, then L for FusedLocationTask, then the
        // provider name; e.g. fine permission granted, not fused, provider gps gives HPgps.
        String accuracyType = "";

        if (location != null) {

            if (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
                accuracyType = accuracyType + "HP";
            } else {
                accuracyType = accuracyType + "LP";
            }

            if (this instanceof FusedLocationTask) {
                accuracyType = accuracyType + "L";
            }

            accuracyType = accuracyType + location.getProvider();

            // Optional attributes stay null when the fix lacks them, so those keys are stored with
            // an explicit null rather than left out.
            Double altitude = null;
            Float accuracy = null;
            Float course = null;
            Float speed = null;
            Float bearingAccuracy = null;
            Float speedAccuracy = null;
            Float verticalAccuracy = null;

            if (location.hasAltitude()) {
                altitude = location.getAltitude();
            }

            if (location.hasAccuracy()) {
                accuracy = location.getAccuracy();
            }

            if (location.hasBearing()) {
                course = location.getBearing();
            }

            if (location.hasSpeed()) {
                speed = location.getSpeed();
            }

            data.put("currentLatitude", location.getLatitude());
            data.put("currentLongitude", location.getLongitude());
            // updateAt holds the fix's own timestamp, not the time of this call.
            data.put("updateAt", new Date(location.getTime()));

            // mockLocationFlag is written as 1 or 0 only on API 18 and above; below that the key
            // is not written.
            if (Build.VERSION.SDK_INT >= 18) {
                data.put("mockLocationFlag", location.isFromMockProvider() ? 1 : 0);
            }
            data.put("gpsType", accuracyType);
            data.put("altitude", altitude);
            data.put("accuracy", accuracy);
            data.put("course", course);
            data.put("speed", speed);

            // The three accuracy extras exist only on API 26 and above; on older devices these
            // keys are not written at all, unlike the null-valued keys above.
            if (Build.VERSION.SDK_INT >= 26) {

                if (location.hasBearingAccuracy()) {
                    bearingAccuracy = location.getBearingAccuracyDegrees();
                }

                if (location.hasSpeedAccuracy()) {
                    speedAccuracy = location.getSpeedAccuracyMetersPerSecond();
                }

                if (location.hasVerticalAccuracy()) {
                    verticalAccuracy = location.getVerticalAccuracyMeters();
                }

                data.put("bearingAccuracy", bearingAccuracy);
                data.put("speedAccuracy", speedAccuracy);
                data.put("verticalAccuracy", verticalAccuracy);
            }

        }


        // The fix replaces the stored one only after its fields are written.
        lastLocation = location;
        // Before the one-second timer fires, even an accurate fix waits; after it, the first
        // accurate fix accepted here ends the task.
        if (timedOut && isAccurate(lastLocation)) {
            finish();
        }

    }

    /**
     * Marker type; finish casts the instance to TaskRunner.
     */
    public interface TaskCallback {
    }

    /**
     * Called once in run; returning false ends the task immediately with no fix.
     */
    public abstract boolean isSupported(Context context);
}
