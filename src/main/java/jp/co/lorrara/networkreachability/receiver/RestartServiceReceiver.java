package jp.co.lorrara.networkreachability.receiver;

import app.radio.AppUtils;
import app.radio.Logger;
import app.radio.PreferenceStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jp.co.lorrara.networkreachability.NetworkConnectivity;

/**
 * ACTION_BOOT_COMPLETED or ACTION_MY_PACKAGE_REPLACED handler class.
 *
 * This is a class extends {@link BroadcastReceiver}.
 * After boot, SDK uses this to clear the stored traffic counters and reschedule the SDK.
 * After a package update, SDK uses this to shift preferences and reboot the SDK.
 */
public class RestartServiceReceiver extends BroadcastReceiver {

    public static final String logTag = "RestartServiceReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final PreferenceStore preferenceStore;
        final String action = intent.getAction();
        // Without an action there is nothing to dispatch on.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger.info(logTag, "receive action:" + action);
        switch (intent.getAction()) {
            case Intent.ACTION_BOOT_COMPLETED:
            // This vendor boot action is handled the same as ACTION_BOOT_COMPLETED.
            case "android.intent.action.QUICKBOOT_POWERON": {
                Logger.info(logTag, "receive action:clearTrafficStats");

                // Clear the stored traffic counters
                new PreferenceStore(context).put("pref_key_traffic_mobiledown", 0L);
                new PreferenceStore(context).put("pref_key_traffic_mobileup", 0L);
                new PreferenceStore(context).put("pref_key_traffic_wifidown", 0L);
                new PreferenceStore(context).put("pref_key_traffic_wifiup", 0L);

                // If SDK was inited
                if (AppUtils.isSdkInitialized(context)) {
                    // reschedule the sdk if needed.
                    Logger.info(logTag, "Reschedule the sdk if needed.");
                    // The application context is passed because the receiver's context is valid
                    // only during onReceive.
                    NetworkConnectivity.initializeSdk(context.getApplicationContext(), AppUtils.isConsoleLogEnabled(context), true);
                }
                break;
            }
            case Intent.ACTION_MY_PACKAGE_REPLACED: {
                preferenceStore = new PreferenceStore(context);
                final boolean shiftDone = preferenceStore.preferences.getBoolean("pref_preference_shift", false);
                // shift the preferences once
                if (!shiftDone) {
                    Logger.info(logTag, "Shift preferences when the package updated.");
                    new PreferenceStore(context).migrate(context);
                }

                // reboot the sdk after the package update if required
                if (AppUtils.isSdkInitialized(context) && AppUtils.isBackgroundLoggingTestScheduled(context)) {
                    Logger.info(logTag, "Reboot the sdk when the package updated.");
                    NetworkConnectivity.initializeSdk(context.getApplicationContext(), AppUtils.isConsoleLogEnabled(context),
                            true);
                    NetworkConnectivity.stopLogPeriodic();
                    NetworkConnectivity.logBackgroundPeriodic();
                }
                break;
            }
            default: {
                Logger.info(logTag, "action not handled.");
                break;
            }
        }

    }
}
