/*
 * Stand-in for the carrier SSO client's SBM_SSO_Exception (the client library is not in the
 * first commit; see SBM_SSO.java beside it): an authorization the carrier refused. The message
 * is the OAuth error code (for example access_denied or sbid_invalid_user).
 */
package jp.norvemex.mb.mimamorimap.sbm_sso;

import android.text.TextUtils;

public class SBM_SSO_Exception extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorDescription;

    public SBM_SSO_Exception(String error, String errorDescription) {
        super(error);
        this.errorDescription = errorDescription;
    }

    public String getPrettyErrorMessage() {
        return getPrettyErrorMessage(getMessage(), errorDescription);
    }

    /**
     * The description with the error code after it, or the code alone when there is no
     * description.
     */
    public static String getPrettyErrorMessage(String error, String errorDescription) {
        return TextUtils.isEmpty(errorDescription) ? error : errorDescription + " (" + error + ")";
    }
}
