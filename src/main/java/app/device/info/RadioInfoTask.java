/*
 * Refreshes the telephony readings through a synchronous local broadcast, then copies the
 * radio-state keys from the shared session map into one pass's result. copyKeys is also used by
 * CellInfoTask with its own key list. The code value only labels the log line.
 */
package app.device.info;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;

import app.radio.Logger;
import jp.co.lorrara.networkreachability.task.TelephonyTask;

/**
 * Refreshes the telephony readings, then copies the radio state of this moment from the session
 * data into one pass's result.
 */
public class RadioInfoTask extends BaseTask {
    public static final String TAG = "r";
    /**
     * Each key is copied only if params holds it. For example, if params has lteRsrp but not
     * ssRsrp, the result gets lteRsrp alone.
     */
    public static final String[] RADIO_KEYS = {"radioNetworkType", "networkType", "overrideNetworkType",
            "serviceState", "signalStrength", "signalStrengthDbm", "signalStrengthLevel", "asuLevel", "pictBar",
            "rscp", "lteRsrp", "lteRsrq", "lteRssi", "lteRssnr", "lteCqi", "lteSignalStrength",
            "ssRsrp", "ssRsrq", "ssSinr", "csiRsrp", "csiRsrq", "csiSinr", "nrLevel", "nrState"};
    public final Context context;
    public final Map<String, Object> result;
    public final int code;
    public final Map<String, Object> params;

    public RadioInfoTask(Context context, Map<String, Object> result, int code, Map<String, Object> params) {
        this.context = context;
        this.result = result;
        this.code = code;
        this.params = params;
    }

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }
        Logger.debug(TAG, "run " + code);
        // sendBroadcastSync delivers to the receivers before returning, so the copy below runs
        // after they have handled it.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(TelephonyTask.UPDATE_CELL_INFO_DATA));
        copyKeys(params, result, RADIO_KEYS);
    }

    /**
     * Copies each key the source holds; absent keys are left out.
     */
    public static void copyKeys(Map<String, Object> source, Map<String, Object> target, String[] keys) {
        for (String key : keys) {
            // containsKey is used rather than a null check, so a key that params maps to null is
            // still copied, as null.
            if (source.containsKey(key)) {
                target.put(key, source.get(key));
            }
        }
    }
}
