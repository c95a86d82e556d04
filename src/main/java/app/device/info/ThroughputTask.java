/*
 * Runs one throughput measurement for the network type in the shared radio data and records radio
 * state before and after it. run refreshes cell info through a synchronous local broadcast, copies
 * radio fields into resultData, measures, and writes the outcome back into the shared radio map.
 * It then refreshes again, waits three seconds and takes a second copy under end-prefixed keys.
 * stop triggers releaseResource, which cancels a measurement only if one was started.
 */
package app.device.info;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.PermissionChecker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;

import app.radio.Logger;
import app.throughput.MeasureResult;
import app.throughput.ThroughputManager;
import jp.co.lorrara.networkreachability.task.TelephonyTask;
import jp.co.lorrara.networkreachability.throughput.spms.SpmsTools;

/**
 * Collect network speed information
 */
public class ThroughputTask extends BaseTask {
    public static final String TAG = "s";
    // Context
    public Context context;
    // Speed Measurer
    public ThroughputManager speedTester;
    // Args
    public Map<String, Object> radioData;
    // ResultSet
    public final Map<String, Object> resultData;

    /**
     * resultData receives the before and after copies; data is the shared parameter map that both
     * supplies the network type and receives the speed fields.
     */
    public ThroughputTask(Context context, Map<String, Object> resultData, Map<String, Object> data) {
        this.context = context;
        this.radioData = data;
        this.resultData = resultData;
    }

    @Override
    public void releaseResource() {
        Logger.debug(TAG, "releaseResource");
        // speedTester is set only once a measurement begins, so stopping earlier leaves the
        // measurer untouched.
        if (speedTester != null) {
            SpmsTools.INSTANCE.inProgress = false;
            SpmsTools.INSTANCE.jniCancelMeasure();
        }
    }

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }
        Logger.debug(TAG, "run");
        // sendBroadcastSync runs the matching receivers before it returns, so they finish handling
        // the update request before the first copy is taken.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(TelephonyTask.UPDATE_CELL_INFO_DATA));
        // Check permission
        if (PermissionChecker.checkSelfPermission(context, "android.permission.INTERNET") != PermissionChecker.PERMISSION_GRANTED) {
            // Without this permission the task ends before either copy, leaving resultData
            // untouched.
            Logger.error(TAG, "INTERNET permission is required.");
            return;
        }

        recordNetworkState(false);

        // A missing networkType skips the measurement, but both copies are still taken.
        Integer nwType = (Integer) radioData.get("networkType");
        if (nwType != null) {
            speedTester = new ThroughputManager(context);
            Logger.debug(TAG, "NetworkType:" + nwType);
            // The result is used as soon as the call returns; a null result leaves every speed key
            // unset.
            MeasureResult result = speedTester.startMeasurement(nwType, 1);
            if (result != null) {
                radioData.put("speedParameterKey", result.paramId);
                radioData.put("speedStartAt", result.startTime);
                radioData.put("speedEndAt", result.endTime);
                // speedTime is always stored as null, and speedRunTime only when processTime is
                // positive, so a zero or missing time leaves that key out.
                radioData.put("speedTime", null);
                radioData.put("speedStatus", result.resultCode);
                radioData.put("speedValue", result.throughput);
                radioData.put("speedErrorCode", result.errorStatus);
                radioData.put("speedPacketLossRate", result.packetLossPct);
                radioData.put("speedApiVer", result.apiVersion);
                radioData.put("speedSize", result.transferredBytes);
                if (result.processTime != null && result.processTime > 0) {
                    radioData.put("speedRunTime", result.processTime);
                }
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(TelephonyTask.UPDATE_CELL_INFO_DATA));

        // The three-second wait separates the measurement from the end copy; an interrupt only
        // shortens it, and the end copy is still taken.
        try {
            Thread.sleep(3 * 1000);
        } catch (InterruptedException ignore) {
        }
        Logger.debug(TAG, "RF Wait time end.");

        recordNetworkState(true);
    }

    /**
     * false copies seven radio fields under their own names, true copies the same fields under
     * end-prefixed names, so one map holds both states; absent source keys are stored as null.
     */
    public final void recordNetworkState(boolean isAfter) {
        if (isAfter) {
            resultData.put("endRadioNetworkType", radioData.get("radioNetworkType"));
            resultData.put("endNetworkType", radioData.get("networkType"));
            resultData.put("endLteRsrpV2", radioData.get("lteRsrpV2"));
            resultData.put("endLteRsrqV2", radioData.get("lteRsrqV2"));
            resultData.put("endDozeMode", radioData.get("dozeMode"));
            resultData.put("endPowerSaveMode", radioData.get("powerSaveMode"));
            resultData.put("endEcgi", radioData.get("ecgi"));

        } else {
            resultData.put("radioNetworkType", radioData.get("radioNetworkType"));
            resultData.put("networkType", radioData.get("networkType"));
            resultData.put("lteRsrpV2", radioData.get("lteRsrpV2"));
            resultData.put("lteRsrqV2", radioData.get("lteRsrqV2"));
            resultData.put("dozeMode", radioData.get("dozeMode"));
            resultData.put("powerSaveMode", radioData.get("powerSaveMode"));
            resultData.put("ecgi", radioData.get("ecgi"));

        }
    }
}
