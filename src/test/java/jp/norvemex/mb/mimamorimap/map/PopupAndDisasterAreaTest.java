/*
 * Drives MapsActivity under Robolectric against the server that StandInServerRule runs, after
 * setting up accounts through the MapFixture helpers. In the first test, one user makes a group
 * and invites the other, which leaves exactly one unread popup for the invitee. Opening the
 * invitee's map must show that popup's text, and confirming it must open InvitationConfirmFragment
 * and clear the popup on the server. The second test starts a disaster and sends an SOS from a
 * second user. It then checks that the map of a user with no group shows a marker for that user,
 * and that the marker opens an info window.
 */
package jp.norvemex.mb.mimamorimap.map;

import static jp.norvemex.mb.mimamorimap.map.MapFixture.send;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.signUp;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.statusOf;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.fragment.InvitationConfirmFragment;
import jp.norvemex.mb.mimamorimap.manager.LocationAppManager;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;

/**
 * An unread popup on opening the map, read (account/popupread) when closed; the people asking
 * for help around a disaster (info/disaster/location) on the map of a user with no group.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupAndDisasterAreaTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void unreadPopupIsShownThenReadAndTheInvitationFollows() {
        InfoStatusModel taro = signUp("taro", 35.68, 139.76);
        InfoStatusModel hanako = signUp("hanako", 35.70, 139.70);
        JsonObject body = new JsonObject();
        body.addProperty("nameGroup", "family");
        // The group id is read from the status that the register call answers; get(0) relies on
        // the new group being the inviting user's only group.
        String idGroup = MapFixture.status(send(true, "group/register", hanako.getToken(), body.toString(), null))
                .getGroupList().get(0).getIdGroup();
        body = new JsonObject();
        body.addProperty("idGroup", idGroup);
        body.addProperty("inviteIdUser", taro.getUserInfo().getInviteIdUser());
        send(true, "group/invite/send", hanako.getToken(), body.toString(), null);
        // The invitee's status is fetched again because the status from sign-up was taken before
        // the invite made the popup.
        InfoStatusModel invited = statusOf(taro);
        assertEquals(1, invited.getUnReadPopups().size());
        MapFixture.signIn(invited);

        // setup() runs the activity through create, start and resume, so the popup dialog already
        // exists when getLatestDialog is called on the next line.
        final MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(invited.getUnReadPopups().get(0).getTextNotification(),
                ((TextView) dialog.findViewById(R.id.base_dialog_text_message)).getText().toString());
        dialog.findViewById(R.id.base_dialog_button_positive).performClick();

        // await polls until the invitation screen fills the fragment container. The unread list is
        // checked only after that, so the server has had the time the navigation took to record
        // the read.
        StandInServerRule.await(() -> activity.getSupportFragmentManager()
                .findFragmentById(MapsActivity.FRAGMENT_LAYOUT_ID) instanceof InvitationConfirmFragment);
        assertTrue(statusOf(taro).getUnReadPopups().isEmpty());
    }

    @Test
    public void helpSeekersAroundADisasterArePinnedOnTheMapWithoutGroup() {
        InfoStatusModel taro = signUp("taro", 35.68, 139.76);
        // The second user signs up 0.001 degrees north and east of the first, and the SOS below
        // uses the same point, so the later tap at 35.681, 139.761 lands on that user's marker.
        InfoStatusModel hanako = signUp("hanako", 35.681, 139.761);
        JsonObject body = new JsonObject();
        body.addProperty("nameDisaster", "earthquake");
        body.addProperty("currentLatitude", 35.69);
        body.addProperty("currentLongitude", 139.72);
        // The disaster is started before the SOS and before the map opens, so the help-seeker
        // request made around the camera's stop finds it running.
        send(true, "disaster/startMock", null, body.toString(), null);
        body = new JsonObject();
        body.addProperty("sosStatus", 1);
        body.addProperty("isShare", 1);
        body.addProperty("currentLatitude", 35.681);
        body.addProperty("currentLongitude", 139.761);
        send(true, "send/sos", hanako.getToken(), body.toString(), null);
        MapFixture.signIn(statusOf(taro));

        final MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        final GoogleMap map = MapFixture.googleMap(activity);
        // no fix comes: ending the location wait (its manager is a static, alive from earlier
        // tests) puts my pin at my stored place, and the camera's stop there asks for those
        // asking for help around it
        LocationAppManager.getInstance(activity).unbindLocation(true);
        // Exact equality holds because the stored latitude 35.68 is moved to the camera target
        // unchanged.
        StandInServerRule.await(() -> map.getCameraPosition().target.latitude == 35.68);
        // The tap is repeated on each poll because the marker appears only after the help-seeker
        // answer arrives. The loop ends once hideHelpUserMarkerInfoWindow answers true after a
        // tap.
        StandInServerRule.await(() -> {
            tap(activity, 35.681, 139.761);
            return activity.getGoogleMapController().hideHelpUserMarkerInfoWindow();
        });
    }
}
