/*
 * Runs profile, information and about jobs in MapsActivity for a user who signs up on the server
 * that StandInServerRule runs. send wraps RestUtils in a blocking call that answers either the
 * body or the failure's code, and serverUser reads the user back from info/status. openMaps marks
 * every first-run step as done before building the map. drawer and profile then reach a screen by
 * tapping its row, and closeDialog checks the answer's message. Each test checks the outcome both
 * on the server and in the app's preferences or state.
 */
package jp.norvemex.mb.mimamorimap.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.FinishActivity;
import jp.norvemex.mb.mimamorimap.activity.FirstSettingActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.activity.SSOActivity;
import jp.norvemex.mb.mimamorimap.activity.TermsActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.databinding.FragmentInformationDetailBinding;
import jp.norvemex.mb.mimamorimap.fragment.AboutAppDetailFragment;
import jp.norvemex.mb.mimamorimap.fragment.AboutAppFragment;
import jp.norvemex.mb.mimamorimap.fragment.AuthenticationChangeFragment;
import jp.norvemex.mb.mimamorimap.fragment.IconSelectFragment;
import jp.norvemex.mb.mimamorimap.fragment.InformationDetailFragment;
import jp.norvemex.mb.mimamorimap.fragment.LocationSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.NameEditFragment;
import jp.norvemex.mb.mimamorimap.fragment.ProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.model.GeoFenceDetailModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.service.gcm.RegistrationIntentService;
import jp.norvemex.mb.mimamorimap.utils.PrefUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;
import jp.norvemex.mb.mimamorimap.view.InfoWindow;

/**
 * Profile, information and about jobs, run in the map screen (past the service-end check) of a
 * user signed up on the stand-in server. Buttons whose handler starts with the service-end check
 * (NameEditFragment.onBeatButtonClick) are passed by calling the step behind the check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class ProfileJobsTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends a request as the holder of token; answers the body, or the failure's code. */
    private static String send(boolean post, String path, String token, String json) {
        // A one-slot array lets the anonymous callback store the answer, and await polls it until
        // either branch has written.
        final String[] answer = new String[1];
        AsyncOkHttpClient.Callback callback = new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String body) {
                answer[0] = body;
            }

            @Override
            public void onFailure(Response response, ResponseModel model, Throwable t) {
                // A failure with a response model answers its code as text (the "401" asserted in
                // the account tests); without a model it answers "failed".
                answer[0] = model == null ? "failed" : Integer.toString(model.getCode());
            }
        };
        if (post) {
            RestUtils.post(app(), RestUtils.BASE_URL + path, token, json, callback);
        } else {
            // GET requests are sent with an empty parameter map; json is ignored on this path.
            RestUtils.get(app(), RestUtils.BASE_URL + path, token, new java.util.HashMap<>(), callback);
        }
        StandInServerRule.await(() -> answer[0] != null);
        return answer[0];
    }

    private static InfoStatusModel status(String json) {
        return new Gson().fromJson(json, InfoStatusModel.class);
    }

    /** The user as the server now holds them. */
    private static MemberModel serverUser(String token) {
        return status(send(false, "info/status", token, null)).getUserInfo();
    }

    private static InfoStatusModel signUp(String method, JsonObject body) {
        // Name, icon and position are added to whatever method-specific fields the caller put in
        // the body.
        body.addProperty("nameUser", "Taro");
        body.addProperty("iconUser", "1");
        body.addProperty("currentLatitude", 35.68);
        body.addProperty("currentLongitude", 139.76);
        return status(send(true, "account/signup/" + method, null, body.toString()));
    }

    private static InfoStatusModel signUp() {
        JsonObject body = new JsonObject();
        body.addProperty("pw", "pass1234");
        return signUp("pw", body);
    }

    /**
     * The map screen of this user, every first-run screen passed. Location is not allowed, so the
     * map does not start its location update, which begins with the service-end check.
     */
    private static MapsActivity openMaps(InfoStatusModel status) {
        ((SafetyApplication) app()).setInfoStatus(status);
        PreferenceUtils.setToken(app(), status.getToken());
        PreferenceUtils.setUserId(app(), status.getUserInfo().getIdUser());
        // Each first-run flag is stored as done so that building the map leads to no first-run
        // screen.
        PreferenceUtils.setDoneFirstLocationPermissionSetting(app(), true);
        PreferenceUtils.setDoneFirstBatteryRestrictedSetting(app(), true);
        PreferenceUtils.setDoneFirstNotificationPermission(app(), true);
        PreferenceUtils.setDoneFirstAlarmReminderPermission(app(), true);
        PreferenceUtils.setIsGuidanceConfirm(app(), true);
        PreferenceUtils.setIsMenuGuide(app(), true);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Work that setup() posted to the main looper runs before the test goes on.
        ShadowLooper.idleMainLooper();
        return maps;
    }

    /** Taps a row of the drawer; answers the screen it opened. */
    private static Fragment drawer(MapsActivity maps, int menuId) {
        // the drawer's tap lock is released when the drawer closes; here it was never opened
        ReflectionHelpers.setField(maps.getMapsActivityController().getNavigationManager(), "lock", false);
        maps.findViewById(menuId).performClick();
        ShadowLooper.idleMainLooper();
        // The screen opened is read from the top of the map's back stack, so callers cast it to
        // the fragment they expect.
        return maps.getTopBackstack();
    }

    /** Taps a row of the profile menu (drawer: settings); answers the screen it opened. */
    private static Fragment profile(MapsActivity maps, int rowId) {
        MenuProfileSettingFragment menu = (MenuProfileSettingFragment) drawer(maps, R.id.menu_settings);
        View row = menu.getView().findViewById(rowId);
        // The icon row is driven through onBeatCompleted and every other row through onClick,
        // matching how each kind of row is handled by the menu.
        if (rowId == R.id.fragment_menu_profile_setting_button_user_icon_select) {
            menu.onBeatCompleted(row);
        } else {
            menu.onClick(row);
        }
        ShadowLooper.idleMainLooper();
        return maps.getTopBackstack();
    }

    /** Waits for the message that answers the request, checks it and closes it. */
    private static void closeDialog(int message) {
        // The three checks make the wait end only on a shown dialog with the base message view,
        // not on an earlier or different dialog.
        StandInServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_text_message) != null);
        assertEquals(app().getString(message), dialogMessage());
        // Dismissing leaves the dialog hidden, so a later closeDialog waits for a new one to show.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_text_message)).getText().toString();
    }

    @Test
    public void nicknameIsChanged() {
        InfoStatusModel taro = signUp();
        MapsActivity maps = openMaps(taro);
        NameEditFragment name = (NameEditFragment) profile(maps, R.id.nickNameText);
        // the step behind the service-end check of the OK button
        name.postAccountUpdate("Jiro");
        closeDialog(R.string.dialog_message_changed_nick_name);
        // The new name is checked both on the server and in local preferences.
        assertEquals("Jiro", serverUser(taro.getToken()).getNameUser());
        assertEquals("Jiro", PreferenceUtils.getUserName(maps));
    }

    @Test
    public void iconIsChanged() {
        InfoStatusModel taro = signUp();
        MapsActivity maps = openMaps(taro);
        IconSelectFragment icon = (IconSelectFragment) profile(maps, R.id.fragment_menu_profile_setting_button_user_icon_select);
        RecyclerView grid = icon.getView().findViewById(R.id.recyclerView);
        // A view holder is created and bound to position 2 by hand instead of waiting for layout;
        // tapping it picks the icon the server then stores as "3".
        RecyclerView.ViewHolder third = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(third, 2);
        third.itemView.performClick();
        // onBeatCompleted(null) sends the choice made above.
        icon.onBeatCompleted(null);
        closeDialog(R.string.dialog_message_changed_icon);
        assertEquals("3", serverUser(taro.getToken()).getIconUser());
        assertEquals("3", PreferenceUtils.getUserIconType(maps));
    }

    @Test
    public void locationSharingIsTurnedOff() {
        InfoStatusModel taro = signUp();
        MapsActivity maps = openMaps(taro);
        LocationSettingFragment location = (LocationSettingFragment) profile(maps,
                R.id.fragment_menu_profile_setting_button_change_location_setting);
        ((SwitchCompat) location.getView().findViewById(R.id.fragment_location_setting_switch_group_location_setting)).setChecked(false);
        location.postAccountUpdate();
        closeDialog(R.string.dialog_message_location_setting_changed);
        assertEquals(0, serverUser(taro.getToken()).getIsShareLocationToGroup());
        assertEquals(0, maps.getInfoStatusModel().getUserInfo().getIsShareLocationToGroup());
        // The default passed is true, so false here shows that the off state was stored.
        assertFalse(PrefUtils.getBoolean(maps, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING", true));
    }

    /** Change of authentication from the profile: carrier sign-in, then the account's promotion. */
    @Test
    public void authenticationChangePromotesTheCarrierAccount() {
        // a general carrier (SSO) account (its nonce's digits at the end), whose subscriber the SSO
        // stand-in names again; the app's SSO client is made again for this test's application
        ReflectionHelpers.setStaticField(SSOManager.class, "sso", null);
        // The stored subscriber matches the sub claim placed in the id token below.
        app().getSharedPreferences("sbm_sso", 0).edit().putString("subscriber", "sub-1").commit();
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject body = new JsonObject();
        // The token is three dot-joined parts; the middle one is the URL-safe, unpadded Base64 of
        // a payload naming sub-1.
        body.addProperty("idToken", "e30." + base64.encodeToString("{\"sub\":\"sub-1\"}".getBytes(StandardCharsets.UTF_8)) + ".");
        body.addProperty("nonce", "abc0123456789");
        InfoStatusModel taro = signUp("mysb", body);
        MapsActivity maps = openMaps(taro);

        profile(maps, R.id.fragment_menu_profile_setting_button_change_authentication);
        // The profile row starts TermsActivity, and its intent is used to build that screen.
        Intent next = shadowOf(maps).getNextStartedActivity();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, next).setup().get();
        AuthenticationChangeFragment change = (AuthenticationChangeFragment) terms.getTopBackstack();
        // The SIM operator and the phone-state permission are set before the change screen's
        // button is pressed.
        shadowOf(terms.getSystemService(TelephonyManager.class)).setSimOperator("44020");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        change.onBeatButtonClick(null);

        SSOActivity sso = Robolectric.buildActivity(SSOActivity.class, shadowOf(terms).getNextStartedActivity()).setup().get();
        // SSOActivity finishes once the promotion completes, and then starts the map again.
        StandInServerRule.await(sso::isFinishing);
        assertEquals(MapsActivity.class.getName(), shadowOf(sso).getNextStartedActivity().getComponent().getClassName());
        // The token is read again from preferences rather than taken from the sign-up status.
        assertEquals(1, serverUser(PreferenceUtils.getToken(sso)).getIsPremium());
        assertTrue(PreferenceUtils.isAdministrator(sso));
    }

    @Test
    public void deletedAccountIsResetAndFinished() {
        InfoStatusModel taro = signUp();
        MapsActivity maps = openMaps(taro);
        profile(maps, R.id.fragment_menu_profile_setting_button_delete_account);
        // Deleting asks for confirmation; the request is sent from the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_button_positive).performClick();
        StandInServerRule.await(maps::isFinishing);

        assertEquals(FinishActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
        // The old token must now be refused: send answers the failure code 401 as text.
        assertEquals("401", send(false, "info/status", taro.getToken(), null));
        // The stored token is cleared to an empty string.
        assertEquals("", PreferenceUtils.getToken(maps));
    }

    @Test
    public void informationListOpensItsDetail() {
        JsonObject disaster = new JsonObject();
        disaster.addProperty("nameDisaster", "Earthquake");
        disaster.addProperty("currentLatitude", 35.68);
        disaster.addProperty("currentLongitude", 139.76);
        // The disaster is started before the map opens, so the information list includes it.
        send(true, "disaster/startMock", null, disaster.toString());
        MapsActivity maps = openMaps(signUp());

        Fragment list = drawer(maps, R.id.menu_info);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The adapter is set only once the list request answers.
        StandInServerRule.await(() -> rows.getAdapter() != null);
        // Row 0 is created and bound by hand, so its click works without a layout pass.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        ShadowLooper.idleMainLooper();

        InformationDetailFragment detail = (InformationDetailFragment) maps.getTopBackstack();
        // The detail's bound status message must name the disaster started above.
        assertTrue(((FragmentInformationDetailBinding) detail.getViewDataBinding()).getStatus().message.contains("Earthquake"));
    }

    @Test
    public void aboutAppAndHelpPagesOpen() {
        MapsActivity maps = openMaps(signUp());
        // The drawer opens the about screen; about() returns to it before each row.
        drawer(maps, R.id.menu_about_this);
        // Each page is checked by the last URL its WebView loaded.
        assertEquals("https://links.example/t194S", loadedUrl(about(maps, R.id.menuPrivacy)));
        assertEquals("https://links.example/N4F8d", loadedUrl(about(maps, R.id.menuTerms)));
        AboutAppDetailFragment version = (AboutAppDetailFragment) about(maps, R.id.menuVersion);
        assertEquals("2.3.26", ((TextView) version.getView().findViewById(R.id.version)).getText().toString());

        // The back stack is reset before the drawer rows, so the drawer opens them from the map.
        maps.resetPopBackStack();
        ShadowLooper.idleMainLooper();
        assertEquals("https://links.example/n1E6Y", loadedUrl(drawer(maps, R.id.menu_question)));
        assertEquals("https://links.example/J5P0J", loadedUrl(drawer(maps, R.id.menu_first_use)));
    }

    /** Goes back to the about screen and taps one of its rows; answers the screen it opened. */
    private static Fragment about(MapsActivity maps, int rowId) {
        // Pops one screen at a time until the about screen is on top again.
        while (!(maps.getTopBackstack() instanceof AboutAppFragment)) {
            maps.popBackStack();
            ShadowLooper.idleMainLooper();
        }
        AboutAppFragment about = (AboutAppFragment) maps.getTopBackstack();
        about.onMenuItemClick(about.getView().findViewById(rowId));
        ShadowLooper.idleMainLooper();
        return maps.getTopBackstack();
    }

    private static String loadedUrl(Fragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void expiredTokenEndsTheSession() {
        InfoStatusModel taro = signUp();
        MapsActivity maps = openMaps(taro);
        GeoFenceDetailModel detail = new GeoFenceDetailModel();
        detail.setDecisionTypes(new ArrayList<>(Collections.singletonList(0)));
        // One geofence is stored locally first, so the end of the session can be shown to clear
        // it.
        new GeoFencePlaceDao().create(new GeoFencePlaceModel("group1", "fence1", "c", "u", "school", "family",
                35.68, 139.76, 200L, 1, detail), true);
        // Confirms the local store held the geofence before the session ended.
        assertEquals(1, new GeoFencePlaceDao().findAll().size());
        // Asks the server to expire this user's session.
        send(true, "session/expireMock", taro.getToken(), "{}");

        // Opening the information list sends a request with the expired token, and that answer
        // ends the session.
        drawer(maps, R.id.menu_info);
        StandInServerRule.await(maps::isFinishing);

        assertEquals(TermsActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
        // The push registration service must have been stopped.
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The token refresh flag is set, and the local geofences are wiped.
        assertTrue(PreferenceUtils.isNeedTokenRefresh(maps));
        assertTrue(new GeoFencePlaceDao().findAll().isEmpty());
    }

    /**
     * The first-run switch is on by default and is stored only when toggled: a user who left it on
     * shares their location, and the disaster info window shows where they were.
     */
    @Test
    public void disasterInfoWindowShowsASharingUsersLocation() {
        InfoStatusModel taro = signUp();
        MapsActivity maps = openMaps(taro);
        InfoWindow window = maps.findViewById(R.id.activity_maps_info_window);
        // The taro user from sign-up, whose sharing setting was never toggled, is shown; the false
        // argument is passed as it stands.
        window.setDisasterMemberModel(taro.getUserInfo(), false);
        assertEquals(View.VISIBLE, window.findViewById(R.id.view_info_window_layout_disaster).getVisibility());
    }

    /** The profile step of the first run refuses an empty nickname (its OK button begins with the service-end check). */
    @Test
    public void emptyNicknameIsRefused() {
        FirstSettingActivity first = Robolectric.buildActivity(FirstSettingActivity.class).setup().get();
        // The profile step is shown directly, without animation, so the next idle makes it the top
        // of the back stack.
        first.showFragmentNoAnimation(R.id.activity_layout_fragment, new ProfileSettingFragment());
        ShadowLooper.idleMainLooper();
        ProfileSettingFragment profile = (ProfileSettingFragment) first.getTopBackstack();
        // Icon "1" with an empty nickname must be refused, and the refusal shows the
        // empty-nickname message.
        assertFalse(profile.checkInputUserData("1", ""));
        assertEquals(first.getString(R.string.error_input_empty_nickname), dialogMessage());
        // Nothing is stored when the input is refused.
        assertTrue(TextUtils.isEmpty(PreferenceUtils.getUserName(first)));
    }
}
