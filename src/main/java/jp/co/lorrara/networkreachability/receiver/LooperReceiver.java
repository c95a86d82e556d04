/*
 * Keeps a one-minute broadcast loop running while background logging tests are enabled: each
 * receipt queues a delayed message whose handler re-sends ACTION_LOOPER to this receiver. It may
 * also schedule a one-shot looper job or alarm at most every five minutes, and it saves the
 * process id so that later checks can detect a new process.
 */
package jp.co.lorrara.networkreachability.receiver;

import app.network.scheduler.TestScheduler;
import app.radio.AppUtils;
import app.radio.FeatureFlags;
import app.radio.Logger;
import app.radio.PreferenceStore;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * This is a class extends {@link BroadcastReceiver}.
 * It re-sends itself a broadcast every minute and schedules the looper alarm
 * at most once every five minutes.
 */
public class LooperReceiver extends BroadcastReceiver {

    public static final String logTag = "LooperReceiver";
    public final static Handler looperHandler;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger.debug(logTag, "onReceive: " + intent.getAction());
        final Message message = Message.obtain();
        message.obj = context;
        // The context travels in message.obj so that the callback can build the next broadcast.
        looperHandler.sendMessageDelayed(message, 60000L);

        final PreferenceStore preferenceStore = new PreferenceStore(context);
        final long lastRun = preferenceStore.preferences.getLong("pref_looper_receiver", 0L);
        final long currentTimeMillis = System.currentTimeMillis();
        // A missing timestamp reads as 0, so the first receipt schedules. For example, lastRun
        // 1,000,000 and now 1,250,000 give 250,000, which is below 300,000, so scheduling is
        // skipped.
        final boolean shouldRun = currentTimeMillis - lastRun >= 300000L;
        if (shouldRun && FeatureFlags.isLoggingAllowed(context) && AppUtils.isBackgroundLoggingTest(context)) {
            final String schedulerTag = TestScheduler.LOG_TAG;
            if (FeatureFlags.useJobScheduler) {
                TestScheduler.scheduleJobOnce(context, "ACTION_NOTIFICATION_ALARM_LOOPER", 889010);
            } else {
                TestScheduler.scheduleAlarmOnce(context, "ACTION_NOTIFICATION_ALARM_LOOPER");
            }
            final long timeNow = System.currentTimeMillis();
            // The timestamp is refreshed only after scheduling, so the window counts from the last
            // schedule.
            new PreferenceStore(context).put("pref_looper_receiver", timeNow);
        }
        //Save myPid in spref
        final int myPid = android.os.Process.myPid();
        new PreferenceStore(context).put("pref_my_pid", myPid);
    }

    static {
        looperHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                final Context context = (Context) msg.obj;
                // If either check fails, no broadcast is sent and the loop ends.
                if (FeatureFlags.isLoggingAllowed(context) && AppUtils.isBackgroundLoggingTest(context)) {
                    final Intent intent = new Intent("jp.co.lorrara.networkreachability.ACTION_LOOPER");
                    intent.setComponent(new ComponentName(context.getPackageName(), LooperReceiver.class.getName()));
                    context.sendBroadcast(intent);
                }
                return false;
            }
        });
    }
}
