package speed.parameter.detail;

/**
 * The country-wide speed settings: the SPMS authentication URL and the daily measurement counts.
 */
public class SpeedParam {
    /**
     * Read from destNECAddress; the counts come from speedCnt and foregroundSpeedCnt and are 0
     * when NULL.
     */
    public String authUrl;
    public int backgroundCount;
    public int foregroundCount;
}
