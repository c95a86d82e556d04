package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.fragment.ProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.manager.OtherLoginManager;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * Facebook, LINE and Yahoo! JAPAN logins through their stand-ins: each provider's account/login
 * path answers "Not exist" for a new user, who goes to the first settings and signs up on the
 * provider's account/signup path; the same user's next login reaches the map.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Before
    public void checkActivities() {
        // every screen the app starts, the providers' login screens too, must be in the manifest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Only for explicit intents, since an implicit one has no component. The Yahoo! JAPAN callback
     * is resolved through the package manager instead.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Runs the provider's screen the caller started for a result and hands the result back. */
    private static void provider(Activity caller, Class<? extends Activity> providerScreen) {
        // Takes the oldest unread request. It is null if nothing was started for a result.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(providerScreen.getName(), screen(request.intent));
        Activity provider = Robolectric.buildActivity(providerScreen, request.intent).setup().get();
        // The provider's result goes back under the request intent, so the caller's
        // onActivityResult sees it.
        shadowOf(caller).receiveResult(request.intent, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
    }

    /** Waits for the login's answer: the screen it hands on to. */
    private static String answer(Activity activity) {
        // The login finishes after starting the next screen. Reading before that could find
        // nothing started.
        StandInServerRule.await(activity::isFinishing);
        return screen(shadowOf(activity).getNextStartedActivity());
    }

    /** The first settings, started after "Not exist", sign the user up: the screen after. */
    private static String signUp(Intent firstSetting) {
        // Built from the intent the login started, so its extras reach the first settings.
        FirstSettingActivity first = Robolectric.buildActivity(FirstSettingActivity.class, firstSetting).setup().get();
        PreferenceUtils.setUserName(first, "Saburo");
        PreferenceUtils.setUserIconType(first, "4");
        PreferenceUtils.setDoneFirstLocationPermissionSetting(first, true);
        // The profile screen is shown directly, past the earlier steps. The name, icon and
        // permission flag set above stand in for them.
        first.showFragmentNoAnimation(R.id.activity_layout_fragment, new ProfileSettingFragment());
        ShadowLooper.idleMainLooper();
        ((ProfileSettingFragment) first.getTopBackstack()).getCreateAccountManager().registrationAccount(null);
        return answer(first);
    }

    @Test
    public void facebookLoginSignsUpThenLogsIn() {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        login.findViewById(R.id.login_button_facebook).performClick();
        provider(login, com.facebook.FacebookActivity.class);
        // The login type is saved as soon as the provider answers, before the server replies.
        assertEquals(OtherLoginManager.LOGIN_TYPE_FACEBOOK, PreferenceUtils.getLoginType(login));
        StandInServerRule.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FirstSettingActivity.class.getName(), screen(next));
        // A provider login does not make the user an administrator.
        assertFalse(PreferenceUtils.isAdministrator(login));
        assertEquals(MapsActivity.class.getName(), signUp(next));

        // The saved login type opens Facebook again: a new token for the same user, one account.
        String facebookToken = PreferenceUtils.getFacebookAccessToken(login);
        // Emptied so that the non-empty token checked below can only come from this second login.
        PreferenceUtils.setToken(login, "");
        OtherLoginActivity again = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        provider(again, com.facebook.FacebookActivity.class);
        // Each provider run gives a new access token.
        assertNotEquals(facebookToken, PreferenceUtils.getFacebookAccessToken(again));
        assertEquals(MapsActivity.class.getName(), answer(again));
        assertFalse(PreferenceUtils.getToken(again).isEmpty());
        // One account: the second login found the first one's account instead of signing up again.
        assertEquals(1, standIn.server.api.accountCount());
    }

    @Test
    public void lineLoginSignsUpThenLogsIn() {
        // LINE has no button any more: a user who logged in with it before is logged in again.
        PreferenceUtils.setLoginType(RuntimeEnvironment.getApplication(), OtherLoginManager.LOGIN_TYPE_LINE);
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        // No button is clicked. The saved type alone starts LINE's screen at setup.
        provider(login, com.linecorp.linesdk.auth.LineAuthenticationActivity.class);
        String lineToken = PreferenceUtils.getLineAccessToken(login);
        assertFalse(lineToken.isEmpty());
        StandInServerRule.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FirstSettingActivity.class.getName(), screen(next));
        assertEquals(MapsActivity.class.getName(), signUp(next));

        OtherLoginActivity again = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        provider(again, com.linecorp.linesdk.auth.LineAuthenticationActivity.class);
        assertNotEquals(lineToken, PreferenceUtils.getLineAccessToken(again));
        assertEquals(MapsActivity.class.getName(), answer(again));
        assertEquals(1, standIn.server.api.accountCount());
    }

    /** The Yahoo! JAPAN authorization and its callback screen: the relaunched login screen. */
    private static OtherLoginActivity yahoo(OtherLoginActivity login) {
        // The authorization is started as a plain activity, not for a result. Its callback intent
        // is resolved through the manifest.
        Intent callback = shadowOf(login).getNextStartedActivity();
        assertEquals(YConnectExplicitActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(callback, 0).activityInfo.name);
        YConnectExplicitActivity explicit = Robolectric.buildActivity(YConnectExplicitActivity.class, callback).setup().get();
        // The callback screen finishes after relaunching the login screen with the result flag.
        StandInServerRule.await(explicit::isFinishing);
        Intent relaunch = shadowOf(explicit).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra(OtherLoginManager.YAHOO_LOGIN_RESULT, false));
        return Robolectric.buildActivity(OtherLoginActivity.class, relaunch).setup().get();
    }

    @Test
    public void yahooLoginSignsUpThenLogsIn() {
        // The saved type makes the screen start the authorization at setup.
        PreferenceUtils.setLoginType(RuntimeEnvironment.getApplication(), OtherLoginManager.LOGIN_TYPE_YAHOO);
        OtherLoginActivity result = yahoo(Robolectric.buildActivity(OtherLoginActivity.class).setup().get());
        StandInServerRule.await(result::isFinishing);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(FirstSettingActivity.class.getName(), screen(next));
        assertEquals(MapsActivity.class.getName(), signUp(next));

        // The next Yahoo! JAPAN login carries a new ID token for the same user.
        result = yahoo(Robolectric.buildActivity(OtherLoginActivity.class).setup().get());
        assertEquals(MapsActivity.class.getName(), answer(result));
    }
}
