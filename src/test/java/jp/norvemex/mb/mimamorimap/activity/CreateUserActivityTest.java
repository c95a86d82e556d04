/*
 * Tests the in-app account flow: the login screen opens the create screen, a pass is typed and
 * sent to the rule's server, and the result returns to the login screen. The helper create()
 * performs those first steps, so the tests differ only in the pass and in what they wait for. A
 * valid pass leads on to the first settings, where the profile fragment registers the account and
 * the test checks the stored token. A short pass is refused by the server with a dialog, and an
 * empty one is refused before any request.
 */
package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.databinding.ActivityCreateUserBinding;
import jp.norvemex.mb.mimamorimap.fragment.ProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.manager.OtherLoginManager;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * The in-app ("other") account: its pass is entered, login goes on to the first settings, and the
 * profile step registers the account with the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class CreateUserActivityTest {

    /**
     * Also sets RestUtils.BASE_URL, so account requests reach the test server.
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    /** "その他のログイン" on the login screen starts the create screen; the pass is typed and sent. */
    private static CreateUserActivity create(OtherLoginActivity login, String pass) {
        login.findViewById(R.id.login_button_other).performClick();
        // The login screen starts the create screen for a result; the helper builds it from that
        // exact intent.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        CreateUserActivity create = Robolectric.buildActivity(CreateUserActivity.class, request).setup().get();
        ActivityCreateUserBinding binding = (ActivityCreateUserBinding) create.getViewDataBinding();
        binding.passwordEdit.setText(pass);
        // The button handler is called directly with the bound button, so the click path is tested
        // without a view click.
        create.onBeatButtonClick(binding.createUserButton);
        return create;
    }

    @Test
    public void enteredPassLeadsToARegisteredAccount() {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        CreateUserActivity create = create(login, "pass1234");
        // Finishing with RESULT_OK and login type "other" marks a successful create.
        StandInServerRule.await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals(OtherLoginManager.LOGIN_TYPE_OTHER, PreferenceUtils.getLoginType(create));

        // The login screen hears RESULT_OK and goes on to the first settings.
        shadowOf(login).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        // Handing the result back makes the login screen start FirstSettingActivity.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FirstSettingActivity.class.getName(), next.getComponent().getClassName());

        // The profile step registers the account (started past its service-end check).
        FirstSettingActivity first = Robolectric.buildActivity(FirstSettingActivity.class, next).setup().get();
        PreferenceUtils.setUserName(first, "Hanako");
        PreferenceUtils.setUserIconType(first, "1");
        first.showFragmentNoAnimation(R.id.activity_layout_fragment, new ProfileSettingFragment());
        // Lets the fragment transaction complete, so getTopBackstack returns the new fragment.
        ShadowLooper.idleMainLooper();
        ((ProfileSettingFragment) first.getTopBackstack()).getCreateAccountManager().registrationAccount(null);
        // Finishing after registration means the server answered; the info model, the
        // first-setting flag and a non-empty token are checked afterwards.
        StandInServerRule.await(first::isFinishing);

        assertNotNull(first.getInfoStatusModel());
        assertTrue(PreferenceUtils.isFirstSetting(first));
        assertFalse(TextUtils.isEmpty(PreferenceUtils.getToken(first)));
    }

    @Test
    public void shortPassIsRefusedByTheServer() {
        CreateUserActivity create = create(Robolectric.buildActivity(OtherLoginActivity.class).setup().get(), "abc");
        // Waits until a dialog exists that has the message view, because a dialog without it would
        // fail the next lookup.
        StandInServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_text_message) != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_text_message);
        assertEquals(create.getString(R.string.error_dialog_pw_check_too_short_password), message.getText().toString());
        // A refused pass is not saved, and the create screen stays open.
        assertTrue(TextUtils.isEmpty(PreferenceUtils.getOtherLoginPass(create)));
        assertFalse(create.isFinishing());
    }

    @Test
    public void emptyPassIsRefused() {
        // Built without a login intent; with an empty pass the dialog shows at once, so no await
        // is needed.
        CreateUserActivity create = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        ActivityCreateUserBinding binding = (ActivityCreateUserBinding) create.getViewDataBinding();
        create.onBeatButtonClick(binding.createUserButton);

        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(create.isFinishing());
        assertTrue(TextUtils.isEmpty(PreferenceUtils.getOtherLoginPass(create)));
    }
}
