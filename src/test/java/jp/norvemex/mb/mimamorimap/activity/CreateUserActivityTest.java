package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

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

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void enteredPassLeadsToARegisteredAccount() {
        CreateUserActivity create = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        ActivityCreateUserBinding binding = (ActivityCreateUserBinding) create.getViewDataBinding();
        binding.passwordEdit.setText("pass1234");
        create.onBeatButtonClick(binding.createUserButton);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals(OtherLoginManager.LOGIN_TYPE_OTHER, PreferenceUtils.getLoginType(create));

        // With the pass stored, the login screen goes straight on to the first settings.
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FirstSettingActivity.class.getName(), next.getComponent().getClassName());

        // The profile step registers the account (started past its service-end check).
        FirstSettingActivity first = Robolectric.buildActivity(FirstSettingActivity.class, next).setup().get();
        PreferenceUtils.setUserName(first, "Hanako");
        PreferenceUtils.setUserIconType(first, "1");
        first.showFragmentNoAnimation(R.id.activity_layout_fragment, new ProfileSettingFragment());
        ShadowLooper.idleMainLooper();
        ((ProfileSettingFragment) first.getTopBackstack()).getCreateAccountManager().registrationAccount(null);
        StandInServerRule.await(first::isFinishing);

        assertNotNull(first.getInfoStatusModel());
        assertTrue(PreferenceUtils.isFirstSetting(first));
        assertFalse(TextUtils.isEmpty(PreferenceUtils.getToken(first)));
    }

    @Test
    public void emptyPassIsRefused() {
        CreateUserActivity create = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        ActivityCreateUserBinding binding = (ActivityCreateUserBinding) create.getViewDataBinding();
        create.onBeatButtonClick(binding.createUserButton);

        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(create.isFinishing());
        assertTrue(TextUtils.isEmpty(PreferenceUtils.getOtherLoginPass(create)));
    }
}
