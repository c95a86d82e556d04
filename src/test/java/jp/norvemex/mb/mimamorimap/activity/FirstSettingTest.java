/*
 * Drives the first-settings flow in Robolectric: the settings fragment, then the profile fragment
 * and its icon picker, then the account manager's location lookup, which ends with the map being
 * started. Each step reads the fragment on top of the activity's back stack, and the main looper
 * is idled first so the last fragment swap has run before the cast. The other-login password and
 * type, the location permission step and the fine-location permission are all set before any
 * button is pressed. The test waits until the activity finishes, then checks the user info the
 * application holds.
 */
package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.databinding.FragmentFirstSettingBinding;
import jp.norvemex.mb.mimamorimap.databinding.FragmentIconSelectBinding;
import jp.norvemex.mb.mimamorimap.databinding.FragmentProfileSettingBinding;
import jp.norvemex.mb.mimamorimap.fragment.FirstSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.IconSelectFragment;
import jp.norvemex.mb.mimamorimap.fragment.ProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.manager.OtherLoginManager;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * The first settings: location sharing (turned back on from the off dialog), the icon, the name
 * and the current location go into the account CreateAccountManager registers; then the map.
 * The profile's next button passes the service-end check first (it stays in force), so its steps
 * past the check are run as it runs them: the input check, the name saved, the location lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstSettingTest {

    /**
     * JUnit applies the rule around each test method, so the network calls and
     * StandInServerRule.await below run while it is active.
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    /**
     * Reads the message text of the most recently shown dialog, so it only works after some dialog
     * has been shown.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_text_message)).getText().toString();
    }

    @Test
    public void settingsMakeTheAccount() {
        // setup() runs the lifecycle through resume and visible, so the settings fragment is
        // already on the back stack for the cast below.
        FirstSettingActivity first = Robolectric.buildActivity(FirstSettingActivity.class).setup().get();
        PreferenceUtils.setOtherLoginPass(first, "pass1234");
        PreferenceUtils.setLoginType(first, OtherLoginManager.LOGIN_TYPE_OTHER);
        PreferenceUtils.setDoneFirstLocationPermissionSetting(first, true);
        // Granted up front so the later getLocation call finds the permission already held.
        shadowOf(first.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Sharing off asks first; "turn on" sets it again and moves on.
        FragmentFirstSettingBinding setting =
                (FragmentFirstSettingBinding) ((FirstSettingFragment) first.getTopBackstack()).getViewDataBinding();
        setting.settingSwitch.setChecked(false);
        setting.fragmentFirstSettingButtonPrev.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_button_positive).performClick();
        // Flushes the posted fragment transaction, so getTopBackstack below returns the profile
        // fragment rather than the settings one.
        ShadowLooper.idleMainLooper();
        assertTrue(setting.settingSwitch.isChecked());

        ProfileSettingFragment profile = (ProfileSettingFragment) first.getTopBackstack();
        FragmentProfileSettingBinding binding = (FragmentProfileSettingBinding) profile.getViewDataBinding();
        binding.fragmentProfileSettingButtonUserIconSelect.performClick();
        ShadowLooper.idleMainLooper();
        FragmentIconSelectBinding icons =
                (FragmentIconSelectBinding) ((IconSelectFragment) first.getTopBackstack()).getViewDataBinding();
        // Child index 2 is the third icon; here it gives the icon type "3" asserted below. The
        // list has to have laid out at least three children for this call to work.
        icons.recyclerView.getChildAt(2).performClick();
        icons.fragmentIconSelectButtonSelect.performClick();
        ShadowLooper.idleMainLooper();
        // Read again from the back stack after the icon screen closes, so the assertions use the
        // profile fragment that is now on top.
        profile = (ProfileSettingFragment) first.getTopBackstack();
        binding = (FragmentProfileSettingBinding) profile.getViewDataBinding();
        assertEquals("3", profile.mProfileStatus.userIconType.get());

        // An empty name is refused.
        assertFalse(profile.checkInputUserData(profile.mProfileStatus.userIconType.get(), ""));
        // A failed check is reported through a dialog as well as through the false return, and
        // dialogMessage reads that dialog.
        assertEquals(first.getString(R.string.error_input_empty_nickname), dialogMessage());

        binding.userNameEdit.setText("Hanako");
        String name = binding.userNameEdit.getText().toString();
        assertTrue(profile.checkInputUserData(profile.mProfileStatus.userIconType.get(), name));
        PreferenceUtils.setUserName(first, name);
        profile.getCreateAccountManager().getLocation();
        // Idling lets the lookup register its location request before a fix is simulated. A fix
        // pushed earlier would reach no listener.
        ShadowLooper.idleMainLooper();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.68);
        here.setLongitude(139.76);
        // Gives the fix a current timestamp; a new Location otherwise carries time 0.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) first.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Registration runs asynchronously. The activity finishing marks its end, and only after
        // that are the started activity and the saved user checked.
        StandInServerRule.await(first::isFinishing);

        assertEquals(MapsActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceUtils.isFirstSetting(first));
        MemberModel user = first.getInfoStatusModel().getUserInfo();
        assertEquals("Hanako", user.getNameUser());
        assertEquals("3", user.getIconUser());
        // The value 1 shows that sharing, turned back on from the dialog, went into the account.
        assertEquals(1, user.getIsShareLocationToGroup());
        // The simulated latitude of 35.68 comes back in the first stored location, compared within
        // 1e-6.
        assertEquals(35.68, user.getUsersLocations().get(0).getLatitude(), 1e-6);
    }
}
