/*
 * Runs one throughput measurement for a network type and direction and turns the raw key-value
 * reply into a MeasureResult. The constructor loads the per-country detail parameters and speed
 * parameters once. startMeasurement looks up the primary parameter (third argument 0), calls
 * SpmsTools.measure with mode 1 for direction 0 or mode 2 for direction 1, and hands the reply to
 * onMeasured. onMeasured fills the result through applyResponse. For an accepted direction-0
 * success it replaces that result with a file-download measurement driven by the parameter found
 * with third argument 1. The result lives in the measureResult field, which each run overwrites.
 */
package app.throughput;

import app.device.info.DeviceUtils;
import app.radio.Logger;
import speed.download.FileDownloader;
import speed.parameter.detail.DetailParameter;
import speed.parameter.detail.DetailParameterLoader;
import speed.parameter.detail.SpeedParam;
import speed.parameter.detail.SpeedParamLoader;
import speed.parameter.ParamLookup;

import android.content.Context;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.co.lorrara.networkreachability.throughput.spms.SpmsTools;

/**
 * スループット計測の実行と結果の解析を行うクラス
 *
 */
public class ThroughputManager {

    private static final String TAG = "ThroughputManager";
    public SpeedParam speedParam = null;
    public ParamLookup paramQuecPtg = null;
    public Context context = null;
    public int networkType = -1;
    public int direction = -1;
    public MeasureResult measureResult = null;

    public ThroughputManager(Context context) {
        this.context = context;
        String freemSpeed = DeviceUtils.getSpeedCountryVersion(context);
        List<DetailParameter> detailParams = DetailParameterLoader.getInstance().load(context, freemSpeed);
        this.paramQuecPtg = new ParamLookup(detailParams);
        speedParam = SpeedParamLoader.getInstance().load(context, freemSpeed);
    }

    /**
     * Returns null when either the primary detail parameter or the speed parameters are missing.
     * For a direction other than 0 or 1 nothing runs, and the previous measureResult is returned
     * (null on a new instance). networkType and direction are stored first because onMeasured
     * looks parameters up through them.
     */
    public MeasureResult startMeasurement(int networkType, int direction) {
        this.networkType = networkType;
        this.direction = direction;
        //Get parameters for the measurement
        DetailParameter param = paramQuecPtg.find(networkType, direction, 0);
        String errorMes = null;
        if (param == null)
            errorMes = "No DetailParameter";
        if (param != null && this.speedParam == null)
            errorMes = "No Parameter";

        if (errorMes != null) {
            Logger.log(TAG, errorMes);
            return null;
        } else {
            if (direction == 0) {
                String args = param.getArgs();
                // A missing args value or auth URL is only logged; the measurement still runs with
                // the null value.
                if (args == null || speedParam.authUrl == null)
                    Logger.log(TAG, "No Alpth args");
                // Each run gets a new result, stamped with the start time and parameter id before
                // the measure call.
                this.measureResult = new MeasureResult();
                this.measureResult.startTime = new Date();
                this.measureResult.paramId = param.paramId;

                //Execute measurement
                SpmsTools spmsTools = SpmsTools.INSTANCE;
                Map<String, String> result = spmsTools.measure(
                        1, context, speedParam.authUrl, "YOUR_SPMS_API_KEY", args);
                //Analyze measurement
                onMeasured(result, direction);
            }
            if (direction == 1) {
                String args = param.getArgs();
                if (args == null || speedParam.authUrl == null)
                    Logger.log(TAG, "No Alpth args");
                this.measureResult = new MeasureResult();
                this.measureResult.startTime = new Date();
                this.measureResult.paramId = param.paramId;

                //Execute measurement
                SpmsTools spmsTools = SpmsTools.INSTANCE;
                Map<String, String> result = spmsTools.measure(
                        2, context, speedParam.authUrl, "YOUR_SPMS_API_KEY", args);
                //Analyze measurement
                onMeasured(result, direction);
            }
        }

        return this.measureResult;
    }

    public void onMeasured(Map<String, String> result, final int direction) {
        Logger.log(TAG, "Measurement result:" + result.toString());
        try {
            measureResult.endTime = new Date();
            applyResponse(measureResult, result, direction);
            // The download follow-up runs only for direction 0 with result code 8 and a throughput
            // the primary parameter accepts; applyResponse always sets resultCode for direction 0,
            // so the unboxing reads a set value.
            if (direction == 0 && measureResult.resultCode.intValue() == 8
                    && paramQuecPtg.find(networkType, this.direction, 0).accepts(measureResult.throughput)) {
                DetailParameter param = paramQuecPtg.find(networkType, this.direction, 1);
                if (param != null) {
                    Logger.log(TAG, "File download throughput testing");
                    // Reset the measure result for the file download test
                    measureResult.startTime = null;
                    measureResult.throughput = null;
                    measureResult.transferredBytes = null;
                    measureResult.resultCode = null;
                    measureResult.paramId = null;
                    measureResult.processTime = null;
                    measureResult.errorStatus = null;
                    measureResult.endTime = null;
                    measureResult.packetLossPct = null;
                    measureResult.apiVersion = null;

                    measureResult.startTime = new Date();

                    //download → analyze
                    measureResult = new FileDownloader(param.downloadUrl, context).download(measureResult);
                    measureResult.endTime = new Date();
                    measureResult.paramId = param.paramId;
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, and the partly filled measureResult is still what
            // startMeasurement returns.
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Maps the reply into result. A ret_status of "Success" gives resultCode 8 plus the parsed
     * values. Any other or missing status gives 100 and copies the status key into errorStatus.
     * apiVersion is copied for every direction.
     */
    public void applyResponse(MeasureResult result, Map<String, String> args, int direction) {

        String name = args.get("ret_status");
        result.apiVersion = args.get("api_ver");
        Logger.log(TAG, "api_ver:" + String.valueOf(args.get("api_ver")));

        // apply response parsed value to send measurementResult.
        if (direction == 0) {
            if ("Success".equals(name)) {
                result.resultCode = 8;

                // The parses share one try, so a malformed value stops the rest. For example, a
                // bad proc_time leaves throughput set but processTime and packetLossPct null.
                // Absent keys are skipped.
                try {
                    String scalar = args.get("actual");
                    Logger.log(TAG, "actual:" + scalar);
                    if (scalar != null) result.throughput = Double.valueOf(scalar);


                    String proc_time = args.get("proc_time");
                    Logger.log(TAG, "proc_time:" + proc_time);
                    if (proc_time != null) result.processTime = Double.valueOf(proc_time);

                    String phase = args.get("phase");
                    Logger.log(TAG, "phase:" + phase);
                    if (phase != null) {
                        float errorCode = Float.valueOf(phase);
                    }

                    String packetLossPct = args.get("packet_loss_pct");
                    Logger.log(TAG, "packetLossPct:" + packetLossPct);
                    if (packetLossPct != null)
                        result.packetLossPct = Double.valueOf(packetLossPct);

                } catch (Exception e) {
                    // do nothing.
                }
            } else {
                result.resultCode = 100;
                String errorCode = args.get("status");
                result.errorStatus = errorCode;
            }
        }
        if (direction == 1) {
            if ("Success".equals(name)) {
                result.resultCode = 8;

                // Upload replies use the upload and upload_packet_loss_pct keys instead; a
                // malformed upload value also skips the loss rate.
                String upload = args.get("upload");
                Logger.log(TAG, "upload:" + upload);
                String packetLossRate = args.get("upload_packet_loss_pct");
                Logger.log(TAG, "packetLossRate:" + packetLossRate);
                try {
                    if (upload != null) result.throughput = Double.valueOf(upload);
                    if (packetLossRate != null)
                        result.packetLossPct = Double.valueOf(packetLossRate);
                } catch (Exception e) {
                    // do nothing.
                }


            } else {
                result.resultCode = 100;
                String errorCode = args.get("status");
                result.errorStatus = errorCode;
            }
        }

        return;
    }

}
