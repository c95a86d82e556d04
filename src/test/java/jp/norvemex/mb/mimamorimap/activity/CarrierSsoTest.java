package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.fragment.ProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.sbm_sso.SBM_SSO;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * Carrier sign-in through the SBM_SSO stand-in: the authorization from the agreed terms, the
 * redirect into SSOActivity, the token result and account/login/mysb. A new subscriber is sent to
 * the first settings and signs up; a known one reaches the map; a pending promotion or a lost
 * paid service promotes or demotes the account; another SIM restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierSsoTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    /**
     * The same Application for every test in the class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void carrierSim() {
        // A new process: SSOManager sets its client up again for this application.
        ReflectionHelpers.setStaticField(SSOManager.class, "sso", null);
        // A SIM operator and readable phone state, so the app can read the SIM.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("44020");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The first location-permission setting counts as done.
        PreferenceUtils.setDoneFirstLocationPermissionSetting(app, true);
    }

    @After
    public void paidService() {
        // premiumSubscriber is static and the test sets it false. It is reset here so later tests
        // start with the paid service on.
        SBM_SSO.premiumSubscriber = true;
    }

    /** The authorization redirect that agreed terms request over mobile data. */
    private Intent fromTerms() {
        // Agreeing is set before TermsActivity starts, and TermsActivity then starts the
        // authorization.
        PreferenceUtils.setIsAgree(app, true);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        return shadowOf(terms).getNextStartedActivity();
    }

    /** SSOActivity on a redirect, until it hands on: the next screen's intent. */
    private static Intent redirect(Intent redirect) {
        assertEquals(SSOActivity.class.getName(), redirect.getComponent().getClassName());
        // SSOActivity runs on the redirect until it starts the next screen. It is paused before
        // that screen is taken.
        ActivityController<SSOActivity> controller = Robolectric.buildActivity(SSOActivity.class, redirect).setup();
        SSOActivity sso = controller.get();
        // peek does not consume the started intent, so the get below still returns it.
        StandInServerRule.await(() -> shadowOf(sso).peekNextStartedActivity() != null);
        controller.pause();
        return shadowOf(sso).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void signInSignUpPromoteDemoteAndSimChange() {
        Intent authorization = fromTerms();
        // The manifest's intent filter takes the carrier's redirect.
        assertEquals(SSOActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, authorization.getData()), 0).activityInfo.name);

        // A new subscriber: "Not exist", then the first settings sign up a premium account.
        Intent next = redirect(authorization);
        assertEquals(FirstSettingActivity.class.getName(), screen(next));
        // A new subscriber is stored as administrator before the first settings.
        assertTrue(PreferenceUtils.isAdministrator(app));
        FirstSettingActivity first = Robolectric.buildActivity(FirstSettingActivity.class, next).setup().get();
        PreferenceUtils.setUserName(first, "Jiro");
        PreferenceUtils.setUserIconType(first, "2");
        first.showFragmentNoAnimation(R.id.activity_layout_fragment, new ProfileSettingFragment());
        // Lets the fragment transaction commit, so getTopBackstack returns the profile fragment.
        ShadowLooper.idleMainLooper();
        ((ProfileSettingFragment) first.getTopBackstack()).getCreateAccountManager().registrationAccount(null);
        // Registration ends by finishing FirstSettingActivity.
        StandInServerRule.await(first::isFinishing);
        assertEquals(1, first.getInfoStatusModel().getUserInfo().getIsPremium());

        // Known now: signed in to the map.
        PreferenceUtils.setToken(app, "");
        assertEquals(MapsActivity.class.getName(), screen(redirect(fromTerms())));
        assertFalse(PreferenceUtils.getToken(app).isEmpty());

        // Demotion: the paid service is gone, so the premium scope is refused and the plain one
        // asked for.
        SBM_SSO.premiumSubscriber = false;
        // Two redirects: the premium scope is refused, then the plain one is asked for.
        next = redirect(redirect(fromTerms()));
        assertEquals(DemotionGuidanceActivity.class.getName(), screen(next));
        assertFalse(PreferenceUtils.isAdministrator(app));
        DemotionGuidanceActivity guidance = Robolectric.buildActivity(DemotionGuidanceActivity.class, next).setup().get();
        guidance.findViewById(R.id.demotion_guidance_button).performClick();
        assertEquals(MapsActivity.class.getName(), screen(shadowOf(guidance).getNextStartedActivity()));

        // Promotion asked for, with the paid service back.
        SBM_SSO.premiumSubscriber = true;
        // The promotion request is cleared once granted, as checked below.
        PreferenceUtils.setWantPromotion(app, true);
        assertEquals(MapsActivity.class.getName(), screen(redirect(fromTerms())));
        assertTrue(PreferenceUtils.isAdministrator(app));
        assertFalse(PreferenceUtils.isWantPromotion(app));

        // Another SIM's subscriber: the app's data is reset and it starts again.
        PreferenceUtils.setSub(app, "another-subscriber");
        next = redirect(fromTerms());
        assertEquals(SimChangedActivity.class.getName(), screen(next));
        assertTrue(PreferenceUtils.getToken(app).isEmpty());
        SimChangedActivity changed = Robolectric.buildActivity(SimChangedActivity.class, next).setup().get();
        changed.startAPP(null);
        // Restarting from SimChangedActivity starts over at the tutorial.
        assertEquals(TutorialActivity.class.getName(), screen(shadowOf(changed).getNextStartedActivity()));
    }
}
