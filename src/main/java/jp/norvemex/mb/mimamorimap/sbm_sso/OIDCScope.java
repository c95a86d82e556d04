/*
 * Holds the openid scope value, marked as a required fixed scope.
 */
package jp.norvemex.mb.mimamorimap.sbm_sso;

public final class OIDCScope {
    /**
     * 必須スコープ（固定値）
     */
    public static final String OPENID = "openid";
}
