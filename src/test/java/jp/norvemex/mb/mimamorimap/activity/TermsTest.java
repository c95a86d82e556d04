package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.databinding.FragmentTermsBinding;
import jp.norvemex.mb.mimamorimap.databinding.FragmentWebViewBinding;
import jp.norvemex.mb.mimamorimap.fragment.TermsFragment;
import jp.norvemex.mb.mimamorimap.fragment.WebViewFragment;
import jp.norvemex.mb.mimamorimap.fragment.WifiSettingFragment;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * The terms, their full text and privacy pages, and what agreeing leads to: on the carrier's SIM
 * the Wi-Fi step, then the carrier sign-in over mobile data; on any other SIM the other logins.
 * The agree button itself passes the service-end check first (it stays in force), so agreement is
 * taken where the button hands it on: stored, then TermsActivity.onAgree.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    /**
     * A connected, available network of the given type, with subtype 0.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void agreementLeadsThroughWifiOffToCarrierSignIn() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        TelephonyManager telephony = (TelephonyManager) terms.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) terms.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The SIM operator and phone-state permission are set before onAgree reads them. "44020"
        // leads to the Wi-Fi step, and "44010" below leads to the other logins.
        shadowOf(telephony).setSimOperator("44020");
        // Wi-Fi is on at agreement, so the Wi-Fi step is shown and waits.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        shadowOf(terms.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        TermsFragment termsFragment = (TermsFragment) terms.getTopBackstack();
        ((FragmentTermsBinding) termsFragment.getViewDataBinding()).linkPrivacy.performClick();
        ShadowLooper.idleMainLooper();
        WebViewFragment page = (WebViewFragment) terms.getTopBackstack();
        // The privacy link opens inside the app's WebView, checked by its last loaded URL.
        assertEquals("https://links.example/privacy",
                shadowOf(((FragmentWebViewBinding) page.getViewDataBinding()).webView).getLastLoadedUrl());
        terms.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(terms.getTopBackstack() instanceof TermsFragment);

        // Agreement is stored first, as the agree button does before handing on to onAgree.
        PreferenceUtils.setIsAgree(terms, true);
        terms.onAgree();
        ShadowLooper.idleMainLooper();
        assertTrue(terms.getTopBackstack() instanceof WifiSettingFragment);

        // Wi-Fi off: the carrier's authorization is requested over mobile data.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        // The Wi-Fi step reacts to the connectivity broadcast, so the active network is changed
        // before it is sent.
        terms.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Intent redirect = shadowOf(terms).getNextStartedActivity();
        assertEquals(SSOActivity.class.getName(), redirect.getComponent().getClassName());
        // The step is recorded as MANAGER_CHECK, and the redirect carries a code parameter.
        assertEquals(Enums.LoginStep.MANAGER_CHECK, PreferenceUtils.getCurrentSSOProcessEnum(terms));
        assertNotNull(redirect.getData().getQueryParameter("code"));
        assertEquals("44020", PreferenceUtils.getPLMN(terms));

        // Another carrier's SIM goes to the other logins.
        shadowOf(telephony).setSimOperator("44010");
        // No idling is needed, since the other-logins screen is started within onAgree itself.
        terms.onAgree();
        assertEquals(OtherLoginActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtils.isAdministrator(terms));
    }
}
