/*
 * Holds a single public string constant named TAG.
 */
package app.device.info;

public final class LogTag {
    public static final String TAG = "g";
}
