/*
 * Holds values for the display query parameter; both constants are "touch".
 */
package jp.norvemex.mb.mimamorimap.sbm_sso;

public final class OIDCDisplay {
    //Displayクエリの値
    public static final String DEFAULT = "touch";
    public static final String SMART_PHONE = "touch";
}
