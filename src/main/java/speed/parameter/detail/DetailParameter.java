package speed.parameter.detail;

import app.device.info.DeviceUtils;

/**
 * One measurement parameter set of the speed-parameter server, for a network type, mode and retry
 * tier.
 */
public class DetailParameter {
    /**
     * Filled by DetailParameterLoader from measureKey; the table has no column of its own for it.
     */
    public Integer paramId;
    public String countryCode;
    public String downloadUrl;
    public int estimateCnt;
    public int estimateInterval;
    public int estimateTime;
    public int initPacketSize;
    public double lowerLimitRetryRate;
    public double upperLimitRetryRate;
    public String lowerLimitSpeed;
    public String upperLimitSpeed;
    public int measureKey;
    public int mode;
    public int networkType;
    public int packetAddSize;
    public String packetSendInterval;
    public int packetSize;
    public int pageEstimateCnt;
    public double pageLowerLimitRetryRate;
    public double pageUpperLimitRetryRate;
    public int retryType;
    public int tcpPort;
    public int udpPort;
    public String trainInterval;
    public Float minAveElapsedTime;
    public Float maxAveElapsedTime;
    public Float bottomElapsedTime;
    public Float tcpOverHead;
    public Float thresholdRetioMin;
    public Float thresholdRetioMax;
    public Float pctNextRetio;
    public Float packetLossPctRetio;

    /**
     * The eight thresholds in the order SpmsTools reads them; an absent one is left empty so its
     * default applies.
     */
    public String getArgs() {
        // Position carries the meaning, so this order must not change. With only tcpOverHead set
        // to 1.5 the result is ",,,1.5,,,,": always seven commas and eight slots.
        Float[] thresholds = {minAveElapsedTime, maxAveElapsedTime, bottomElapsedTime, tcpOverHead,
                thresholdRetioMin, thresholdRetioMax, pctNextRetio, packetLossPctRetio};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < thresholds.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            if (thresholds[i] != null) {
                builder.append(thresholds[i]);
            }
        }
        return builder.toString();
    }

    /**
     * True when the throughput lies within lowerLimitSpeed..upperLimitSpeed; an absent limit does
     * not bound.
     */
    public boolean accepts(Double throughput) {
        // A missing measurement is never accepted, even when neither limit is set.
        if (throughput == null) {
            return false;
        }
        float lower = DeviceUtils.parseFloatOr(lowerLimitSpeed, Float.NEGATIVE_INFINITY);
        float upper = DeviceUtils.parseFloatOr(upperLimitSpeed, Float.POSITIVE_INFINITY);
        // Both ends are inclusive. A NaN throughput fails both comparisons and is rejected.
        return throughput >= lower && throughput <= upper;
    }
}
