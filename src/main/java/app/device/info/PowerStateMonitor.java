/*
 * Records power and screen state into a caller-owned map and keeps it current. run stores the
 * battery-optimization exemption, the screen state and the doze and power-save modes. On API 23
 * and later it then registers a receiver that refreshes those keys on idle, power-save, light-idle
 * or screen broadcasts. In mimamori mode an idle or power-save state is reported to the listener
 * instead of stored, and releaseResource unregisters the receiver.
 */
package app.device.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import app.lifecycle.ResultListener;
import app.radio.AppUtils;
import app.radio.Logger;
import app.radio.Reflection;

import java.util.HashSet;
import java.util.Map;

public class PowerStateMonitor extends BaseTask {

	public static final String TAG = "j";
	public BroadcastReceiver receiver;
	public PowerManager powerManager;
	public Context context;
	public Map<String, Object> stateValues;
	public ResultListener listener;

	public PowerStateMonitor(Context ctx, Map<String, Object> stateValues, ResultListener listener) {
		context = ctx;
		// The service may be null, and every use of powerManager below checks for that.
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		this.stateValues = stateValues;
		this.listener = listener;
	}

	/**
	 * Doze is 1 for full idle, 2 for light idle and 0 otherwise, and power save is 1 or 0. These
	 * keys stay unset below API 23 or 21, or without a PowerManager. In mimamori mode, an idle or
	 * power-save state calls onCleansingRequired and returns before storing.
	 */
	public final void reportPowerModes() {
        Integer deviceIdleMode = null;
        Integer powerSaveMode = null;
        if (Build.VERSION.SDK_INT >= 23) {
            if (powerManager != null) {
                if (powerManager.isDeviceIdleMode()) {
                    deviceIdleMode = 1;
                } else if (isLightIdleMode()) {
                    deviceIdleMode = 2;
                } else {
                    deviceIdleMode = 0;
                }
            }
        }
        if (deviceIdleMode != null) {
			if (AppUtils.isMimamoriMode(context) && (deviceIdleMode.intValue() == 1 || deviceIdleMode.intValue() == 2)) {
				listener.onCleansingRequired();
				// Returning here also skips the power-save check, so powerSaveMode is neither read
				// nor written on this pass.
				return;
			} else {
				stateValues.put("dozeMode", deviceIdleMode);
			}
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (powerManager != null) {
                if (powerManager.isPowerSaveMode()) {
                    powerSaveMode = 1;
                } else {
                    powerSaveMode = 0;
                }
            }
        }
        if (powerSaveMode != null) {
			if (AppUtils.isMimamoriMode(context) && (powerSaveMode.intValue() == 1)) {
				listener.onCleansingRequired();
				return;
			} else {
				stateValues.put("powerSaveMode", powerSaveMode);
			}
        }
    }

    public final void reportScreenState() {
        // Stores 1 when the screen is on, and 0 when it is off or no PowerManager is available.
        stateValues.put("screenState", (powerManager != null && powerManager.isScreenOn() ?
                1 : 0));
    }

    /**
     * Reads PowerManager's hidden mService field by reflection and calls its isLightDeviceIdleMode
     * method; any failure is logged and treated as not idle.
     */
    public final boolean isLightIdleMode() {
        if (powerManager != null) {
            try {
                Class<?> powerManagerClass = powerManager.getClass();
                Object mService = Reflection.getField(Object.class, powerManagerClass, "mService",
						powerManager);
				if (mService != null) {
					Class<?> serviceClass = mService.getClass();
					return Reflection.invokeMethod(Boolean.class, serviceClass, "isLightDeviceIdleMode",
							mService, new Object[0]);

				}
			} catch (Exception exception) {
                Logger.debug(TAG, "Exception:" + exception.getMessage());
            }
        }
        return false;
    }

	@Override
	public void run() {
        if (isStopped()) {
			return;
		}
		Logger.debug(TAG, "run");

        // Set to 1 when the app is exempt from battery optimizations, and to 0 below API 23 or
        // without a PowerManager.
        int whiteListMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager != null) {
            String packageName = context.getPackageName();
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                whiteListMode = 1;
            } else {
                whiteListMode = 0;
            }
        } else {
            whiteListMode = 0;
        }
        stateValues.put("whiteListMode", whiteListMode);
        reportScreenState();
        reportPowerModes();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final HashSet<String> idleActions = new HashSet<>();
        idleActions.add(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        idleActions.add(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
		// The light-idle action is read reflectively and added to the filter only when the field
		// exists on this platform.
		String actionLightDeviceIdleModeChanged = Reflection.getField(String.class,
				PowerManager.class, "ACTION_LIGHT_DEVICE_IDLE_MODE_CHANGED",
				PowerManager.class);
        if (actionLightDeviceIdleModeChanged != null) {
            idleActions.add(actionLightDeviceIdleModeChanged);
        }

        final HashSet<String> screenActions = new HashSet<>();
        screenActions.add(Intent.ACTION_SCREEN_ON);
        screenActions.add(Intent.ACTION_SCREEN_OFF);

        IntentFilter intentFilter = new IntentFilter();
        for (String action : idleActions) {
            intentFilter.addAction(action);
        }
        for (String action : screenActions) {
            intentFilter.addAction(action);
        }
        // Each received action is routed to the report method for its set; both sets are final
        // locals captured from run.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if (idleActions.contains(action)) {
                    Logger.debug(TAG, "Power mode changed");
                    reportPowerModes();
                } else if (screenActions.contains(action)) {
                    Logger.debug(TAG, "Screen state changed");
                    reportScreenState();
                }
            }
        };
        // new Handler() binds to the calling thread's Looper, so run must be called on a thread
        // that has one, and broadcasts are delivered on that thread.
        context.registerReceiver(receiver, intentFilter, null, new Handler());
    }

	@Override
	public void releaseResource() {
        Logger.debug(TAG, "release resource");
        // Clearing receiver makes a second call a no-op, because unregistering a receiver that is
        // not registered throws.
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
