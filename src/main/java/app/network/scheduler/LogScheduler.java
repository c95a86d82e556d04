/*
 * Runs network-logging tasks on the Android main thread when numbered messages arrive. Codes 100
 * to 103 posted to the main-looper handler each start a TaskRunner with its own action string. The
 * TaskRunner gets the Context held weakly in contextRef, which must be assigned before any message
 * is handled. sendDelayed posts one code once after a delay, and schedulePeriodic reposts a code
 * at a fixed rate from its own scheduled executor. isLoggedRecently throttles foreground logging
 * through a timestamp stored in preferences.
 */
package app.network.scheduler;

import app.radio.Logger;
import app.radio.PreferenceStore;
import app.task.TaskRunner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogScheduler {
    public static final String LOG_TAG = LogScheduler.class.getSimpleName();

    public static WeakReference<Context> contextRef;
    public final static ArrayList<ScheduledExecutorService> executors = new ArrayList<>();

    /**
     * Codes other than 100 to 103 fall through the switch and are ignored. Returning false also
     * lets the Handler's own handleMessage run.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            Logger.debug(LOG_TAG, "Schedule periodic using ServiceScheduledExecutor loop(NetWork)");
                            new TaskRunner(contextRef.get(), stopListener, "ACTION_NOTIFICATION_ALARM_BACKGROUND")
                                    .startTasks();
                            break;
                        case 101:
                            Logger.debug(LOG_TAG, "Schedule periodic using ServiceScheduledExecutor loop(Throughput)");
                            new TaskRunner(contextRef.get(), stopListener, "ACTION_NOTIFICATION_ALARM_BACKGROUND_THROUGHPUT")
                                    .startTasks();
                            break;
                        case 102:
                            new TaskRunner(contextRef.get(), stopListener, "ACTION_NOTIFICATION_ALARM_APP_ENTER_BACKGROUND_OR_FOREGROUND")
                                    .startTasks();
                            break;
                        case 103:
                            Logger.debug(LOG_TAG, "Schedule periodic using ServiceScheduledExecutor loop (NetWorkLogOnce)");
                            new TaskRunner(contextRef.get(), stopListener, "ACTION_NOTIFICATION_ALARM_NETWORK_LOGONCE")
                                    .startTasks();
                            break;
                    }
                    return false;
                }
            });

    /**
     * Shared by every TaskRunner started here; a finished session is only logged, and its id and
     * success flag are ignored.
     */
    public static final TaskRunner.CompletionListener stopListener = new TaskRunner.CompletionListener() {
        @Override
        public void onResult(int sessionId, boolean success) {
            Logger.debug(LOG_TAG, "stop");
        }
    };

    /**
     * Returns true, leaving the stored time as it is, when the last recorded run is less than 10 s
     * away. Otherwise it stores the current time and returns false. For example, stored 1,000,000
     * and now 1,004,000 gives 4,000 < 10,000, so the result is true. A stored 0 means no run has
     * been recorded.
     */
    public static boolean isLoggedRecently(Context context) {

        final long logForegroundTimeMillis = 10000;
        long logTime = new PreferenceStore(context).preferences.getLong("pref_key_log_runing_time", 0);
        Logger.debug(LOG_TAG, String.valueOf(logTime));
        if (logTime != 0) {
            // Math.abs makes a stored time ahead of the clock count by its distance as well.
            final long logInterval = Math.abs(new GregorianCalendar().getTimeInMillis() - logTime);
            if (logInterval < logForegroundTimeMillis) {
                Logger.debug(LOG_TAG, "Foreground logging once is skipped");
                return true;
            }
            new PreferenceStore(context).putLong("pref_key_log_runing_time",
                    new GregorianCalendar().getTimeInMillis());
        } else {
            new PreferenceStore(context).putLong("pref_key_log_runing_time",
                    new GregorianCalendar().getTimeInMillis());
        }
        return false;
    }

    /**
     * The delay is in milliseconds, as sendEmptyMessageDelayed takes it. Each call creates a new
     * single-thread executor just to post the message.
     */
    public static void sendDelayed(final int what, final int delay) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            public void run() {
                try {
                    LogScheduler.handler.sendEmptyMessageDelayed(what, delay);
                } catch (Exception ex) {
                    Logger.error(LOG_TAG, ex.getMessage());
                }
            }
        });
    }

    /**
     * Both interval and delay are seconds. The first message is sent after delay, then one every
     * interval. scheduleAtFixedRate rejects an interval of zero or less.
     */
    public static void schedulePeriodic(final int interval, final int what, final long delay) {
        ScheduledExecutorService scheduleTaskExecutor = Executors.newSingleThreadScheduledExecutor();

        scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Catching here matters because a run that throws would cancel all later runs of
                // this schedule.
                try {
                    LogScheduler.handler.sendEmptyMessage(what);
                } catch (Exception ex) {
                    Logger.error(LOG_TAG, ex.getMessage());
                }
            }
        }, delay, interval, TimeUnit.SECONDS);

        // Each call adds a new executor to the shared list.
        executors.add(scheduleTaskExecutor);
    }
}
