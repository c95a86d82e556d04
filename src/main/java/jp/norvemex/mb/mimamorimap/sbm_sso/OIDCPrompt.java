/*
 * Holds prompt query values; DEFAULT equals CONSENT, and LOGIN_CONSENT joins both values with a
 * space.
 */
package jp.norvemex.mb.mimamorimap.sbm_sso;

public final class OIDCPrompt {
    //promptクエリに利用できる値
    public static final String LOGIN = "login";
    public static final String CONSENT = "consent";
    public static final String LOGIN_CONSENT = "login consent";

    //promptクエリの初期値
    public static final String DEFAULT = "consent";
}
