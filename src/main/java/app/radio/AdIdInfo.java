package app.radio;

/**
 * The advertising ID and its limit-tracking flag (1 when limited).
 */
public class AdIdInfo {
    /**
     * Both fields start unset: adId is null and the flag is 0.
     */
    public String adId;
    public int limitAdTracking;
}
