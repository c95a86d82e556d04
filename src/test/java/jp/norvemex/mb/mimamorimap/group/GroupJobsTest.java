package jp.norvemex.mb.mimamorimap.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.databinding.GroupEditItemBinding;
import jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment;
import jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.NameEditFragment;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * Group jobs, run in the map screen (past the service-end check) of one user against the stand-in
 * server; the other users act through the server's API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class GroupJobsTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void createGroupFromTheGuidance() {
        JsonObject hanako = signUp("Hanako");
        MapsActivity maps = openMaps(hanako);
        GroupGuidanceFragment guidance = (GroupGuidanceFragment) top(maps);
        guidance.onBeatButtonClick(maps.findViewById(R.id.buttonCreateGroup));
        ShadowLooper.idleMainLooper();
        // past onBeatButtonClick's service-end check
        ((NameEditFragment) top(maps)).postCreateGroup("Family");
        awaitDialog(R.string.dialog_message_create_group);
        pressOk();
        pressOk(); // the guide to the group map

        JsonArray groups = status(hanako).getAsJsonArray("groupList");
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(0).getAsJsonObject().get("isAdmin").getAsInt());
        assertEquals("Family", maps.getMapsActivityController().getCurrentGroupModel().getNameGroup());
    }

    @Test
    public void renameGroupFromItsSettings() {
        JsonObject hanako = signUpWithGroup("Hanako");
        MapsActivity maps = openMaps(hanako);
        GroupSettingFragment settings = openSettings(maps);
        settings.onMenuClick(maps.findViewById(R.id.editGroupNameMenu));
        ShadowLooper.idleMainLooper();
        ((NameEditFragment) top(maps)).changeGroupName("Home");
        awaitDialog(R.string.dialog_message_changed_group_name);
        pressOk();

        assertEquals("Home", group(hanako, 0).get("nameGroup").getAsString());
        assertEquals("Home", maps.getMapsActivityController().getCurrentGroupModel().getNameGroup());
    }

    @Test
    public void deleteGroupFromItsSettings() {
        JsonObject hanako = signUpWithGroup("Hanako");
        MapsActivity maps = openMaps(hanako);
        memberRow(openSettings(maps), 0).actionButton.performClick();
        pressOk(); // are you sure
        awaitDialog(R.string.dialog_message_delete_group);
        pressOk();

        assertEquals(0, status(hanako).getAsJsonArray("groupList").size());
        assertEquals(null, maps.getMapsActivityController().getCurrentGroupModel());
    }

    @Test
    public void leaveAGroupFromItsSettings() {
        JsonObject taro = signUpWithGroup("Taro");
        JsonObject hanako = signUp("Hanako");
        String idGroup = invite(taro, hanako);
        call("POST", "group/invite/accept", token(hanako), "{\"idGroup\":\"" + idGroup + "\",\"groupsUserVersion\":1}");
        call("POST", "account/popupread", token(hanako), "{}"); // the invitation's popup
        MapsActivity maps = openMaps(status(hanako));
        memberRow(openSettings(maps), 1).actionButton.performClick(); // her own row, after the admin
        pressOk();
        awaitDialog(R.string.dialog_message_resign_group);
        pressOk();

        assertEquals(0, status(hanako).getAsJsonArray("groupList").size());
        assertEquals(1, group(taro, 0).getAsJsonArray("usersList").size());
    }

    @Test
    public void removeAMemberFromTheGroupSettings() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        String idGroup = invite(hanako, taro);
        call("POST", "group/invite/accept", token(taro), "{\"idGroup\":\"" + idGroup + "\",\"groupsUserVersion\":1}");
        MapsActivity maps = openMaps(status(hanako));
        memberRow(openSettings(maps), 1).actionButton.performClick();
        pressOk();
        awaitDialog(R.string.dialog_message_fire_member);

        assertEquals(0, status(taro).getAsJsonArray("groupList").size());
        assertEquals(1, maps.getMapsActivityController().getCurrentGroupModel().getUsersList().size());
    }

    @Test
    public void cancelAnInvitationFromTheGroupSettings() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        invite(hanako, taro);
        MapsActivity maps = openMaps(status(hanako));
        memberRow(openSettings(maps), 1).actionButton.performClick();
        pressOk();
        awaitDialog(R.string.dialog_message_invite_cancel);

        assertEquals(0, status(taro).getAsJsonArray("groupList").size());
        assertEquals(1, maps.getMapsActivityController().getCurrentGroupModel().getUsersList().size());
    }

    // ---- the users and the server ----

    /** The server's answer to one request made outside the app, by the user of the token. */
    static JsonObject call(String method, String path, String token, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(RestUtils.BASE_URL + path).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("Authorization", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject signUp(String name) {
        return call("POST", "account/signupMock", null, "{\"nameUser\":\"" + name + "\",\"iconUser\":\"1\"}");
    }

    static JsonObject signUpWithGroup(String name) {
        return call("POST", "group/register", token(signUp(name)), "{\"nameGroup\":\"" + name + "'s\"}");
    }

    static String token(JsonObject status) {
        return status.get("token").getAsString();
    }

    static JsonObject status(JsonObject user) {
        return call("GET", "info/status", token(user), null);
    }

    static JsonObject group(JsonObject user, int index) {
        return status(user).getAsJsonArray("groupList").get(index).getAsJsonObject();
    }

    /** The admin invites the user into the admin's first group; answers the group's id. */
    static String invite(JsonObject admin, JsonObject user) {
        String idGroup = group(admin, 0).get("idGroup").getAsString();
        call("POST", "group/invite/send", token(admin), "{\"idGroup\":\"" + idGroup + "\",\"inviteIdUser\":\""
                + user.getAsJsonObject("userInfo").get("inviteIdUser").getAsString() + "\"}");
        return idGroup;
    }

    // ---- the screens ----

    /** The map screen of the user whose status is given, with the first-run screens passed. */
    static MapsActivity openMaps(JsonObject status) {
        Application app = RuntimeEnvironment.getApplication();
        ((SafetyApplication) app).setInfoStatus(new Gson().fromJson(status, InfoStatusModel.class));
        PreferenceUtils.setToken(app, token(status));
        PreferenceUtils.setUserId(app, status.getAsJsonObject("userInfo").get("idUser").getAsString());
        PreferenceUtils.setDoneFirstLocationPermissionSetting(app, true);
        PreferenceUtils.setDoneFirstBatteryRestrictedSetting(app, true);
        PreferenceUtils.setDoneFirstNotificationPermission(app, true);
        PreferenceUtils.setDoneFirstAlarmReminderPermission(app, true);
        PreferenceUtils.setIsMenuGuide(app, true);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return maps;
    }

    static Fragment top(MapsActivity maps) {
        return maps.getSupportFragmentManager().findFragmentById(MapsActivity.FRAGMENT_LAYOUT_ID);
    }

    /** The current group's settings, opened from the action bar. */
    static GroupSettingFragment openSettings(MapsActivity maps) {
        maps.getMapsActivityController().getActionBarManager()
                .onBeatCompleted(maps.findViewById(R.id.action_bar_icon_setting_or_information));
        ShadowLooper.idleMainLooper();
        return (GroupSettingFragment) top(maps);
    }

    static GroupEditItemBinding memberRow(GroupSettingFragment settings, int index) {
        ViewGroupHolder rows = new ViewGroupHolder(settings);
        return DataBindingUtil.getBinding(rows.layout.getChildAt(index));
    }

    private static class ViewGroupHolder {
        final android.view.ViewGroup layout;

        ViewGroupHolder(GroupSettingFragment settings) {
            layout = settings.getView().findViewById(R.id.addMemberLayout);
        }
    }

    static void awaitDialog(int messageId) {
        String message = RuntimeEnvironment.getApplication().getString(messageId);
        StandInServerRule.await(() -> message.equals(dialogMessage()));
    }

    /** The message dialog (DialogManager's) shown last and still showing. */
    static Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.base_dialog_text_message) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static String dialogMessage() {
        Dialog dialog = messageDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.base_dialog_text_message)).getText().toString();
    }

    /** Presses the positive button of the message dialog on top. */
    static void pressOk() {
        View button = messageDialog().findViewById(R.id.base_dialog_button_positive);
        assertTrue(button.performClick());
        ShadowLooper.idleMainLooper();
    }
}
