/*
 * Refreshes the telephony readings with a synchronous local broadcast, then copies the
 * cell-identity keys from the shared session map (params) into one pass's result map. The
 * broadcast must come first: the copy has to run after the receivers have handled it. Keys that
 * params lacks are simply absent from the result.
 */
package app.device.info;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;

import app.radio.Logger;
import jp.co.lorrara.networkreachability.task.TelephonyTask;

/**
 * Refreshes the telephony readings, then copies the serving cell of this moment from the session
 * data into one pass's result.
 */
public class CellInfoTask extends BaseTask {
    public static final String TAG = "e";
    /**
     * The keys copied into the result. Each is copied on its own, so a key missing from params is
     * skipped rather than stored as null.
     */
    public static final String[] CELL_KEYS = {"cellType", "registedCellType", "cid", "lac", "psc",
            "lteCi", "ltePci", "lteTac", "arfcn", "bands", "enbID", "cellID", "ecgi", "channelNumber",
            "cellBandwidths", "frequencyRange", "nrCi", "nrPci", "nrTac", "nrArfcn", "nrBands"};
    public final Context context;
    public final Map<String, Object> result;
    public final Map<String, Object> params;

    public CellInfoTask(Context context, Map<String, Object> result, Map<String, Object> params) {
        this.context = context;
        this.result = result;
        this.params = params;
    }

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }
        Logger.debug(TAG, "run");
        // sendBroadcastSync runs the matching receivers before it returns, so the copy on the next
        // line sees whatever they wrote to params.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(TelephonyTask.UPDATE_CELL_INFO_DATA));
        RadioInfoTask.copyKeys(params, result, CELL_KEYS);
    }
}
