/*
 * Holds one shared single-sign-on client and builds nonces that include a random ten-digit part.
 * initSSO sets up the client on its first call only and chooses the debug flag from the build
 * type. getSSONonce joins the caller's nonce with a value from getRandomLong.
 */
package jp.norvemex.mb.mimamorimap.manager;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Random;

import jp.norvemex.mb.mimamorimap.activity.TermsActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.sbm_sso.SBM_SSO;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

public class SSOManager {

    private static SBM_SSO sso;


    TermsActivity mTermsActivity;

    /**
     * Constructor
     * @param activity Activity by which request SSO Manager
     */
    public SSOManager(TermsActivity activity) {
        mTermsActivity = activity;
    }

    public static SBM_SSO initSSO(Context context) {
        // Later calls return the same client and ignore their context. Only the two debug build
        // types set the debug flag to true.
        if (sso == null) {
            sso = SBM_SSO.getInstance();

            DebugUtils.logDebug("SSOManager", "SSO_CLIENT_ID:" + Constants.SSO_CLIENT_ID);
            sso.init(context,
                    Constants.SSO_CLIENT_ID,
                    Constants.SSO_CLIENT_SECRET,
                    "sb-location-navi-plus://?auth=ok");

            switch (SafetyApplication.buildType) {
                case BUILD_TYPE_DEBUG_OATH:
                    // デバッグホストに接続
                    sso.setDebugFlg(true);
                    break;
                case BUILD_TYPE_DEBUG:
                    // デバッグホストに接続
                    sso.setDebugFlg(true);
                    break;
                default:
                    // プロダクトホストに接続
                    sso.setDebugFlg(false);
                    break;

            }
        }

        return sso;
    }

    /**
     * Nonce
     * @return nonce
     */
    public static String getSSONonce(String nonce, boolean isEdit) {
        long oTime = getRandomLong();

        if (isEdit) {
            // isEdit puts the random digits in front, otherwise they go after. With nonce "ab" and
            // random value 5499999999, true gives "5499999999ab" and false gives "ab5499999999".
            return oTime + nonce;
        } else {
            return nonce + oTime;
        }
    }

    /**
     * 10桁のランダムな long 値を返します。
     *
     * @return 10桁のランダムな long 値
     */
    public static long getRandomLong() {
        Random oRnd = new SecureRandom();
        // nextDouble is below 1, so the product stays below 8999999999 and the result lies between
        // 1000000000 and 9999999998, always ten digits. For example, 0.5 gives 4499999999 +
        // 1000000000 = 5499999999.
        return (long) (oRnd.nextDouble() * 8999999999L) + 1000000000L;
    }



}
