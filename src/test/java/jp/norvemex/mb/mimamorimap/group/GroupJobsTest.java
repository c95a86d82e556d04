/*
 * Drives the group and invitation screens of MapsActivity, GroupSelectActivity and WelcomeActivity
 * for one user under Robolectric, while the other users act through plain HTTP calls to
 * RestUtils.BASE_URL. The helpers at the bottom create accounts, read a user's info/status and
 * send invitations; openMaps loads a status into the application and preferences before building
 * the map. The remaining helpers find the fragment on top, open settings, pick member rows, tap
 * buttons and wait for or press dialogs. Each test prepares users on the server, walks the
 * screens, then checks both a fresh server status and the map controller's current group. Screens
 * that depend on a request's answer are reached through StandInServerRule.await conditions.
 */
package jp.norvemex.mb.mimamorimap.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
import java.util.concurrent.TimeUnit;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.GroupSelectActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.activity.QRCodeReaderActivity;
import jp.norvemex.mb.mimamorimap.activity.WelcomeActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.databinding.GroupEditItemBinding;
import jp.norvemex.mb.mimamorimap.fragment.GroupGuidanceFragment;
import jp.norvemex.mb.mimamorimap.fragment.GroupInformationFragment;
import jp.norvemex.mb.mimamorimap.fragment.GroupSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.InvitationConfirmFragment;
import jp.norvemex.mb.mimamorimap.fragment.InvitationFragment;
import jp.norvemex.mb.mimamorimap.fragment.InvitationUserConfirmFragment;
import jp.norvemex.mb.mimamorimap.fragment.MenuProfileSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.NameEditFragment;
import jp.norvemex.mb.mimamorimap.fragment.ParticipationGroupFragment;
import jp.norvemex.mb.mimamorimap.fragment.QrCodeFragment;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * Group and invitation jobs, run in the screens (past the service-end check) of one user against
 * the stand-in server; the other users act through the server's API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class GroupJobsTest {

    /**
     * The app's requests and the helper calls below are answered by this rule's server.
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void createGroupFromTheGuidance() {
        // signUpAdmin marks the account premium, which is the kind of account the create-group
        // button is checked for.
        JsonObject hanako = signUpAdmin("Hanako");
        MapsActivity maps = openMaps(hanako);
        View create = maps.findViewById(R.id.buttonCreateGroup); // shown to administrators
        assertEquals(View.VISIBLE, create.getVisibility());
        ((GroupGuidanceFragment) top(maps)).onBeatButtonClick(create);
        ShadowLooper.idleMainLooper();
        // past onBeatButtonClick's service-end check
        ((NameEditFragment) top(maps)).postCreateGroup("Family");
        awaitDialog(R.string.dialog_message_create_group);
        // Two presses: the first closes the created-group dialog, the second the guide that
        // follows it.
        pressOk();
        pressOk(); // the guide to the group map

        // The server now lists one group for the user, with isAdmin 1.
        JsonArray groups = status(hanako).getAsJsonArray("groupList");
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(0).getAsJsonObject().get("isAdmin").getAsInt());
        assertEquals("Family", maps.getMapsActivityController().getCurrentGroupModel().getNameGroup());
    }

    @Test
    public void renameGroupFromItsSettings() {
        // signUpWithGroup names the group after the user with "'s", so the rename moves it away
        // from that name.
        JsonObject hanako = signUpWithGroup("Hanako");
        MapsActivity maps = openMaps(hanako);
        GroupSettingFragment settings = openSettings(maps);
        settings.onMenuClick(maps.findViewById(R.id.editGroupNameMenu));
        ShadowLooper.idleMainLooper();
        ((NameEditFragment) top(maps)).changeGroupName("Home");
        awaitDialog(R.string.dialog_message_changed_group_name);
        pressOk();

        // Both the server and the map's current group carry the new name.
        assertEquals("Home", group(hanako, 0).get("nameGroup").getAsString());
        assertEquals("Home", maps.getMapsActivityController().getCurrentGroupModel().getNameGroup());
    }

    @Test
    public void deleteGroupFromItsSettings() {
        JsonObject hanako = signUpWithGroup("Hanako");
        MapsActivity maps = openMaps(hanako);
        // The group holds the admin alone, so row 0 is the admin's row; its action deletes the
        // group once the first OK confirms it.
        memberRow(openSettings(maps), 0).actionButton.performClick();
        pressOk(); // are you sure
        awaitDialog(R.string.dialog_message_delete_group);
        pressOk();

        assertEquals(0, status(hanako).getAsJsonArray("groupList").size());
        // After deletion the map has no current group.
        assertEquals(null, maps.getMapsActivityController().getCurrentGroupModel());
    }

    @Test
    public void leaveAGroupFromItsSettings() {
        JsonObject taro = signUpWithGroup("Taro");
        JsonObject hanako = signUp("Hanako");
        // invite answers the group id, which the accept body needs; groupsUserVersion is sent as
        // 1.
        String idGroup = invite(taro, hanako);
        call("POST", "group/invite/accept", token(hanako), "{\"idGroup\":\"" + idGroup + "\",\"groupsUserVersion\":1}");
        // Done on the server before the map opens; acceptAnInvitationShownAtTheStart skips it and
        // must dismiss a popup first.
        call("POST", "account/popupread", token(hanako), "{}"); // the invitation's popup
        // The status is fetched after the accept, so openMaps sees a joined group and waits for
        // the map to load it.
        MapsActivity maps = openMaps(status(hanako));
        memberRow(openSettings(maps), 1).actionButton.performClick(); // her own row, after the admin
        pressOk();
        awaitDialog(R.string.dialog_message_resign_group);
        pressOk();

        assertEquals(0, status(hanako).getAsJsonArray("groupList").size());
        // The admin's group is left with the admin alone.
        assertEquals(1, group(taro, 0).getAsJsonArray("usersList").size());
    }

    @Test
    public void removeAMemberFromTheGroupSettings() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        String idGroup = invite(hanako, taro);
        call("POST", "group/invite/accept", token(taro), "{\"idGroup\":\"" + idGroup + "\",\"groupsUserVersion\":1}");
        MapsActivity maps = openMaps(status(hanako));
        // Row 1 is the member who accepted; the admin's action on it removes the member after the
        // OK.
        memberRow(openSettings(maps), 1).actionButton.performClick();
        pressOk();
        awaitDialog(R.string.dialog_message_fire_member);

        // The removed member has no groups, and the map's current group lists the admin alone.
        assertEquals(0, status(taro).getAsJsonArray("groupList").size());
        assertEquals(1, maps.getMapsActivityController().getCurrentGroupModel().getUsersList().size());
    }

    @Test
    public void cancelAnInvitationFromTheGroupSettings() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        // The invitation is not accepted, so row 1 is a pending member and its action cancels the
        // invitation.
        invite(hanako, taro);
        MapsActivity maps = openMaps(status(hanako));
        memberRow(openSettings(maps), 1).actionButton.performClick();
        pressOk();
        awaitDialog(R.string.dialog_message_invite_cancel);

        // With the invitation cancelled, the invitee has no groups left.
        assertEquals(0, status(taro).getAsJsonArray("groupList").size());
        assertEquals(1, maps.getMapsActivityController().getCurrentGroupModel().getUsersList().size());
    }

    @Test
    public void myMemberIdAndItsQrCodeAreShownAndMailed() {
        JsonObject hanako = signUpWithGroup("Hanako");
        // group/register's answer carries userInfo and token, so it serves as the user for later
        // calls.
        String inviteId = hanako.getAsJsonObject("userInfo").get("inviteIdUser").getAsString();
        MapsActivity maps = openMaps(hanako);
        // The profile menu is put in the map's fragment container; its copy button then opens
        // QrCodeFragment.
        maps.showFragment(MapsActivity.FRAGMENT_LAYOUT_ID, new MenuProfileSettingFragment());
        ShadowLooper.idleMainLooper();
        ((MenuProfileSettingFragment) top(maps)).onBeatCompleted(maps.findViewById(R.id.fragment_menu_profile_setting_button_copy));
        ShadowLooper.idleMainLooper();
        QrCodeFragment qr = (QrCodeFragment) top(maps);

        ImageView image = qr.getView().findViewById(R.id.qrImage);
        // The QR image decodes to the http schema URL with the id as its query,
        // "<schema_url_http>?id=<inviteIdUser>".
        assertEquals(maps.getString(R.string.schema_url_http) + "?id=" + inviteId,
                scan(((BitmapDrawable) image.getDrawable()).getBitmap()));
        // The request button starts a chooser that wraps the mail intent in EXTRA_INTENT.
        qr.onBeatCompleted(qr.getView().findViewById(R.id.buttonRequest));
        Intent chooser = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("?id=" + inviteId));
    }

    @Test
    public void memberIdIsSentWithTheAppChosenOnTheBottomSheet() {
        JsonObject hanako = signUp("Hanako");
        MapsActivity maps = openMaps(hanako);
        ((GroupGuidanceFragment) top(maps)).onBeatButtonClick(maps.findViewById(R.id.buttonLater));
        ShadowLooper.idleMainLooper();
        ParticipationGroupFragment participation = (ParticipationGroupFragment) top(maps);
        participation.onBeatCompleted(participation.getView().findViewById(R.id.teachButton));
        // The teach button shows a sheet dialog; its other-app button closes it and starts a
        // chooser.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.buttonOther).performClick();

        assertFalse(sheet.isShowing());
        // As in the QR test, the started intent carries the mail in EXTRA_INTENT, and the mail
        // text holds the id query.
        Intent mail = shadowOf(maps).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(
                "?id=" + hanako.getAsJsonObject("userInfo").get("inviteIdUser").getAsString()));
    }

    @Test
    public void inviteByMemberId() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        // openInvitation reaches the invitation screen through the add-member row of the group's
        // settings.
        InvitationFragment invitation = openInvitation(openMaps(hanako));
        EditText code = invitation.getView().findViewById(R.id.invitationCodeEdit);
        code.setText(taro.getAsJsonObject("userInfo").get("inviteIdUser").getAsString());
        // The input button looks the id up on the server; the confirm screen appears only after
        // the answer, hence the wait.
        invitation.onBeatButtonClick(invitation.getView().findViewById(R.id.invitation_button_input));
        MapsActivity maps = (MapsActivity) invitation.getActivity();
        StandInServerRule.await(() -> top(maps) instanceof InvitationUserConfirmFragment);
        ((InvitationUserConfirmFragment) top(maps)).invitationUser();
        awaitDialog(R.string.dialog_message_invite_success);
        pressOk();

        // isNowInvited 1 marks the invitee's membership as pending; after an accept it reads 0, as
        // acceptAnInvitationShownAtTheStart checks.
        assertEquals(1, group(taro, 0).get("isNowInvited").getAsInt());
        // After the OK the settings are back on top, listing two users, the pending invitee
        // counted.
        assertTrue(top(maps) instanceof GroupSettingFragment);
        assertEquals(2, maps.getMapsActivityController().getCurrentGroupModel().getUsersList().size());
    }

    @Test
    public void inviteByScanningTheOthersQrCode() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        // Granted before the QR button is pressed, which this test expects to start the reader for
        // a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InvitationFragment invitation = openInvitation(openMaps(hanako));
        MapsActivity maps = (MapsActivity) invitation.getActivity();
        invitation.onBeatButtonClick(invitation.getView().findViewById(R.id.ButtonQrReader));
        Intent scanner = shadowOf(maps).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeReaderActivity.class.getName(), scanner.getComponent().getClassName());
        // The reader is built from the same intent only to check its scanner view; its own result
        // is not used.
        assertTrue(Robolectric.buildActivity(QRCodeReaderActivity.class, scanner).setup().get()
                .findViewById(R.id.zxing_barcode_scanner) instanceof CompoundBarcodeView);

        // What the scanner hands back on reading Taro's code (CaptureManager's result)
        String taroCode = scan(CommonUtils.createQrCode(maps, taro.getAsJsonObject("userInfo").get("inviteIdUser").getAsString()));
        // receiveResult answers the pending startActivityForResult for the scanner intent, with
        // RESULT and RESULT_FORMAT extras.
        shadowOf(maps).receiveResult(scanner, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, taroCode).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        StandInServerRule.await(() -> top(maps) instanceof InvitationUserConfirmFragment);
        ((InvitationUserConfirmFragment) top(maps)).invitationUser();
        awaitDialog(R.string.dialog_message_invite_success);
        pressOk();

        assertEquals(1, group(taro, 0).get("isNowInvited").getAsInt());
        // After the OK the map screen is started again.
        assertEquals(MapsActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteByTheLinkInTheOthersMail() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        Application app = RuntimeEnvironment.getApplication();
        // the link of Taro's mail (sendTeachIdMail), opened on the phone of Hanako, who administers groups
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.schema_url) + "?id="
                + taro.getAsJsonObject("userInfo").get("inviteIdUser").getAsString())).setPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        PreferenceUtils.setToken(app, token(hanako));
        // The token and admin flag are put in preferences, where the welcome screen's path for the
        // link reads them.
        PreferenceUtils.setIsAdministrator(app, true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).get();
        welcome.startMapsActivity(status(hanako).toString()); // past the service-end check, with the status it fetched

        // With the link's id, the next activity is GroupSelectActivity, built here from that
        // intent.
        Intent select = shadowOf(welcome).getNextStartedActivity();
        GroupSelectActivity groups = Robolectric.buildActivity(GroupSelectActivity.class, select).setup().get();
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        // A RecyclerView creates its rows only during layout, so a measure and a 480 by 800 layout
        // are needed before getChildAt(0) returns a row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick(); // Hanako's group
        // top finds nothing at FRAGMENT_LAYOUT_ID here, so the confirm screen is looked up in
        // activity_layout_fragment.
        StandInServerRule.await(() -> top(groups) instanceof InvitationUserConfirmFragment);
        ((InvitationUserConfirmFragment) top(groups)).invitationUser();
        awaitDialog(R.string.dialog_message_invite_success);
        pressOk();

        assertEquals(1, group(taro, 0).get("isNowInvited").getAsInt());
        assertEquals(MapsActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptAnInvitationShownAtTheStart() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        invite(hanako, taro);
        // The invitee's only group is pending (isNowInvited 1), so openMaps returns without
        // waiting for a group to load.
        MapsActivity maps = openMaps(status(taro));
        pressOk(); // the invitation's popup
        StandInServerRule.await(() -> top(maps) instanceof InvitationConfirmFragment);
        // tap rather than performClick, since the confirm buttons are BeatButtons whose listener
        // runs after the beat.
        tap(top(maps).getView().findViewById(R.id.fragment_invitation_confirm_button_accept));
        awaitDialog(R.string.dialog_message_invite_permit);
        pressOk();

        // Accepting sets isNowInvited to 0, and the map's current group becomes the inviter's
        // group with its "'s" name.
        assertEquals(0, group(taro, 0).get("isNowInvited").getAsInt());
        assertEquals("Hanako's", maps.getMapsActivityController().getCurrentGroupModel().getNameGroup());
    }

    @Test
    public void rejectAnInvitationFromTheDrawer() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        invite(hanako, taro);
        // Marked read on the server, so no popup comes before the confirm screen.
        call("POST", "account/popupread", token(taro), "{}");
        MapsActivity maps = openMaps(status(taro));
        StandInServerRule.await(() -> top(maps) instanceof InvitationConfirmFragment);
        // Popping the confirm screen leaves the invitation pending, to be reached again from the
        // drawer.
        maps.getSupportFragmentManager().popBackStackImmediate(); // answered later, from the drawer
        ViewGroup drawerGroups = maps.findViewById(R.id.header_layout);
        // The last child of the drawer's header layout is the entry clicked to reopen the confirm
        // screen.
        drawerGroups.getChildAt(drawerGroups.getChildCount() - 1).performClick();
        StandInServerRule.await(() -> top(maps) instanceof InvitationConfirmFragment);
        tap(top(maps).getView().findViewById(R.id.fragment_invitation_confirm_button_reject));
        pressOk(); // are you sure
        awaitDialog(R.string.dialog_message_invite_reject);
        pressOk();

        // Rejecting leaves the invitee with no groups and the admin's group with the admin alone.
        assertEquals(0, status(taro).getAsJsonArray("groupList").size());
        assertEquals(1, group(hanako, 0).getAsJsonArray("usersList").size());
    }

    @Test
    public void groupNoticesTabs() {
        JsonObject hanako = signUpWithGroup("Hanako");
        JsonObject taro = signUp("Taro");
        String idGroup = invite(hanako, taro);
        // Accepting and then resigning on the server gives the admin's group three notices:
        // invited, joined and left.
        call("POST", "group/invite/accept", token(taro), "{\"idGroup\":\"" + idGroup + "\",\"groupsUserVersion\":1}");
        call("POST", "group/resign", token(taro), "{\"idGroup\":\"" + idGroup + "\"}");
        MapsActivity maps = openMaps(status(hanako));
        // The title click opens GroupInformationFragment, whose ViewPager holds the notice pages.
        maps.getMapsActivityController().getActionBarManager().onTitleClick(maps.findViewById(R.id.activity_maps_action_bar));
        ShadowLooper.idleMainLooper();
        ViewPager pager = ((GroupInformationFragment) top(maps)).getView().findViewById(R.id.viewPager);

        // notices answers -1 until the page's adapter is set, so the wait lasts until the list is
        // loaded.
        StandInServerRule.await(() -> notices(pager, 0) == 1); // Taro left
        pager.setCurrentItem(1);
        StandInServerRule.await(() -> notices(pager, 1) == 2); // Taro invited, Taro joined
        // Once the notices are viewed, the server reports no unread notices for the group.
        assertEquals(0, group(hanako, 0).get("unReadNotificationCount").getAsInt());
    }

    @Test
    public void unknownMemberIdIsRefused() {
        JsonObject hanako = signUpWithGroup("Hanako");
        InvitationFragment invitation = openInvitation(openMaps(hanako));
        ((EditText) invitation.getView().findViewById(R.id.invitationCodeEdit)).setText("99999999");
        invitation.onBeatButtonClick(invitation.getView().findViewById(R.id.invitation_button_input));
        awaitDialog(R.string.error_dialog_message_id_not_exist);

        // The error leaves the invitation screen on top and the group unchanged.
        assertTrue(top(invitation.getActivity()) instanceof InvitationFragment);
        assertEquals(1, group(hanako, 0).getAsJsonArray("usersList").size());
    }

    // ---- the users and the server ----

    /** The server's answer to one request made outside the app, by the user of the token. */
    static JsonObject call(String method, String path, String token, String body) {
        // Opens one connection per request; the token is sent as the raw Authorization value. A
        // body turns on output and sends JSON in UTF-8. Codes of 400 and above read the error
        // stream, so error answers parse too. Each answer must be a JSON object or getAsJsonObject
        // throws, and an IOException fails the test as an AssertionError.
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
        // Sent with no token; the answer carries the token and userInfo that token() and openMaps
        // read.
        return call("POST", "account/signupMock", null, "{\"nameUser\":\"" + name + "\",\"iconUser\":\"1\"}");
    }

    /** A user who administers groups (premium). */
    static JsonObject signUpAdmin(String name) {
        // The same sign-up with isPremium 1 added.
        return call("POST", "account/signupMock", null, "{\"nameUser\":\"" + name + "\",\"iconUser\":\"1\",\"isPremium\":1}");
    }

    static JsonObject signUpWithGroup(String name) {
        // Registers a group named "<name>'s" for a new admin; the register answer is returned in
        // place of the sign-up answer.
        return call("POST", "group/register", token(signUpAdmin(name)), "{\"nameGroup\":\"" + name + "'s\"}");
    }

    static String token(JsonObject status) {
        // Read from sign-up, register and info/status answers alike, since each carries token.
        return status.get("token").getAsString();
    }

    static JsonObject status(JsonObject user) {
        // A fresh GET on every call, so each assertion sees the server's state at that moment.
        return call("GET", "info/status", token(user), null);
    }

    static JsonObject group(JsonObject user, int index) {
        // index 0 is the user's first group; an index past the list throws from JsonArray.get.
        return status(user).getAsJsonArray("groupList").get(index).getAsJsonObject();
    }

    /** The admin invites the user into the admin's first group; answers the group's id. */
    static String invite(JsonObject admin, JsonObject user) {
        // Always uses the admin's first group; the body pairs its id with the invitee's
        // inviteIdUser.
        String idGroup = group(admin, 0).get("idGroup").getAsString();
        call("POST", "group/invite/send", token(admin), "{\"idGroup\":\"" + idGroup + "\",\"inviteIdUser\":\""
                + user.getAsJsonObject("userInfo").get("inviteIdUser").getAsString() + "\"}");
        return idGroup;
    }

    // ---- the screens ----

    /** The map screen of the user whose status is given, with the first-run screens passed. */
    static MapsActivity openMaps(JsonObject status) {
        // The status is handed to the application, and the token and user id are stored, so the
        // map acts as this user. Each first-run flag and the menu guide are marked done so setup
        // lands on the map screen.
        Application app = RuntimeEnvironment.getApplication();
        ((SafetyApplication) app).setInfoStatus(new Gson().fromJson(status, InfoStatusModel.class));
        PreferenceUtils.setToken(app, token(status));
        PreferenceUtils.setUserId(app, status.getAsJsonObject("userInfo").get("idUser").getAsString());
        PreferenceUtils.setDoneFirstLocationPermissionSetting(app, true);
        PreferenceUtils.setDoneFirstBatteryRestrictedSetting(app, true);
        PreferenceUtils.setDoneFirstNotificationPermission(app, true);
        PreferenceUtils.setDoneFirstAlarmReminderPermission(app, true);
        PreferenceUtils.setIsMenuGuide(app, true);
        // setup runs create, start and resume; the idle then runs work those posted.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A status without groupList is treated as having no groups.
        JsonArray groups = status.has("groupList") ? status.getAsJsonArray("groupList") : new JsonArray();
        for (JsonElement group : groups) {
            if (group.getAsJsonObject().get("isNowInvited").getAsInt() == 0) {
                // the map loads a joined group from the server; a tap before that lands is undone by it
                StandInServerRule.await(() -> maps.getMapsActivityController().getCurrentGroupModel() != null);
                break;
            }
        }
        return maps;
    }

    /** The invitation screen, opened from the add-member row of the current group's settings. */
    static InvitationFragment openInvitation(MapsActivity maps) {
        // The last child of addMemberLayout is the add-member row, after the member rows.
        ViewGroup rows = openSettings(maps).getView().findViewById(R.id.addMemberLayout);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        return (InvitationFragment) top(maps);
    }

    /** The number of notices listed on a page of the group notices, or -1 while none are. */
    static int notices(ViewPager pager, int page) {
        RecyclerView list = pager.getChildAt(page).findViewById(R.id.recyclerView);
        // A page whose list has no adapter yet answers -1, while a loaded empty list answers 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The text of a QR code image, read with zxing as a scanner would. */
    static String scan(Bitmap bitmap) {
        // Pixels are read row by row with the bitmap's width as stride into the ARGB array
        // RGBLuminanceSource takes. HybridBinarizer turns them to black and white for
        // QRCodeReader, and a failed read fails the test as an AssertionError.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            throw new AssertionError(e);
        }
    }

    static Fragment top(FragmentActivity activity) {
        // the map's sub-screens, or the screens of activity_layout
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(MapsActivity.FRAGMENT_LAYOUT_ID);
        // MapsActivity's own container is checked first, then activity_layout_fragment.
        return fragment != null ? fragment : activity.getSupportFragmentManager().findFragmentById(R.id.activity_layout_fragment);
    }

    /** The current group's settings, opened from the action bar. */
    static GroupSettingFragment openSettings(MapsActivity maps) {
        // Opens settings through the action bar's setting-or-information icon; the idle commits
        // the fragment switch.
        maps.getMapsActivityController().getActionBarManager()
                .onBeatCompleted(maps.findViewById(R.id.action_bar_icon_setting_or_information));
        ShadowLooper.idleMainLooper();
        return (GroupSettingFragment) top(maps);
    }

    static GroupEditItemBinding memberRow(GroupSettingFragment settings, int index) {
        ViewGroup rows = settings.getView().findViewById(R.id.addMemberLayout);
        // DataBindingUtil.getBinding gives the row's binding, whose actionButton the tests click.
        return DataBindingUtil.getBinding(rows.getChildAt(index));
    }

    static void awaitDialog(int messageId) {
        // The string is resolved once; the wait holds until the newest showing message dialog has
        // that exact text, so older dialogs do not match.
        String message = RuntimeEnvironment.getApplication().getString(messageId);
        StandInServerRule.await(() -> message.equals(dialogMessage()));
    }

    /** The message dialog (DialogManager's) shown last and still showing. */
    static Dialog messageDialog() {
        // Walks from newest to oldest and skips dismissed dialogs and dialogs without the message
        // view, such as the sheet, so pressOk reaches the right dialog.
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
        // Answers null while no message dialog is showing, which keeps awaitDialog waiting.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.base_dialog_text_message)).getText().toString();
    }

    /** A tap on a BeatButton: its beat runs, then its listener. */
    static void tap(View button) {
        // Only an ACTION_DOWN is dispatched, to the inner view_beat_button_button. Idling the main
        // looper for one second then runs work posted with delays up to that point.
        button.findViewById(R.id.view_beat_button_button)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Presses the positive button of the message dialog on top. */
    static void pressOk() {
        // messageDialog must find a showing dialog; performClick answers true only when a click
        // listener ran.
        View button = messageDialog().findViewById(R.id.base_dialog_button_positive);
        assertTrue(button.performClick());
        ShadowLooper.idleMainLooper();
    }
}
