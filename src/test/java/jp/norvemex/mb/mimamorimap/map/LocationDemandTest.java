/*
 * Checks the location demand at two levels: MapsActivity.demandLocation with taro signed in, and
 * LocationRequestThread run on its own thread with a latch. pending reads isLocationDemandPending
 * for hanako from group/location/tracker. A 0 after demandLocation shows the map posted nothing,
 * and a 1 shows the thread posted a demand. The second test shows InfoWindow for hanako twice,
 * with her member model read fresh from info/status each time, before and after account/update
 * turns her group sharing off.
 */
package jp.norvemex.mb.mimamorimap.map;

import static jp.norvemex.mb.mimamorimap.map.MapFixture.send;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.signUp;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.statusOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.rest.LocationRequestThread;
import jp.norvemex.mb.mimamorimap.view.InfoWindow;

/**
 * Asking a member's current location: the member window offers it for a member who shares their
 * location; MapsActivity.demandLocation stops at the date check; the request thread it would start
 * posts group/location/demand and polls group/location/tracker until its time-out.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationDemandTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void demandIsSkippedByTheMapAndTheRequestThreadRunsToItsTimeOut() {
        InfoStatusModel taro = signUp("taro", 35.68, 139.76);
        // hanako signs up with no place, so the request thread never gets a location from her.
        InfoStatusModel hanako = signUp("hanako");
        String family = MapFixture.shareGroup(taro, hanako, "family");
        MapFixture.signIn(statusOf(taro));
        final MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        StandInServerRule.await(() -> activity.getMapsActivityController().getCurrentGroupModel() != null);
        MemberModel member = activity.getMapsActivityController().getMember(hanako.getUserInfo().getIdUser());

        // Thirty seconds of main-looper idle give any posted work time to run, and the server must
        // still show no pending demand.
        activity.demandLocation(Collections.singletonList(member), family);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(0, pending(taro, hanako));

        CountDownLatch latch = new CountDownLatch(1);
        // Runs on a real thread, not the main looper. The test learns that it ended only when the
        // latch reaches zero.
        new Thread(new LocationRequestThread(activity, member.getIdUser(), family, "hanako", latch, false)).start();
        // Waits until the server records the thread's demand before driving time forward.
        StandInServerRule.await(() -> pending(taro, hanako) == 1);
        // 25 s before the first poll, then polls every 5 s until 65 s have gone with no location
        StandInServerRule.await(() -> {
            // Each await round moves the main looper 5 s. At 65 s that is about 13 rounds, and the
            // loop stops once the latch reaches zero.
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            return latch.getCount() == 0;
        });
    }

    @Test
    public void memberWindowOffersTheCurrentLocationOnlyForAMemberWhoSharesIt() {
        InfoStatusModel taro = signUp("taro", 35.68, 139.76);
        InfoStatusModel hanako = signUp("hanako");
        MapFixture.shareGroup(taro, hanako, "family");
        MapFixture.signIn(statusOf(taro));
        final MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        StandInServerRule.await(() -> activity.getMapsActivityController().getCurrentGroupModel() != null);
        // The same button view is kept across both show calls, so its visibility reflects the
        // latest one.
        InfoWindow window = activity.findViewById(R.id.activity_maps_info_window);
        View button = window.findViewById(R.id.view_info_window_button_current_location);
        // Both flags are false. The member comes from a fresh info/status read, so it carries
        // hanako's current sharing setting.
        window.show(member(taro, hanako), false, false);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, button.getVisibility());

        // hanako stops sharing her location with the group, as LocationSettingFragment sends it
        JsonObject off = new JsonObject();
        off.addProperty("isShareLocationToGroup", 0);
        off.addProperty("userVersion", 1);
        send(true, "account/update", hanako.getToken(), off.toString(), null);
        // A second fresh read, now taken after the update, so the member reports sharing off.
        window.show(member(taro, hanako), false, false);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, button.getVisibility());
    }

    private static MemberModel member(InfoStatusModel viewer, InfoStatusModel member) {
        // Looks only in the viewer's first group, which here is the one shared group. It returns
        // null if the member is not there.
        for (MemberModel model : statusOf(viewer).getGroupList().get(0).getUsersList()) {
            if (model.getIdUser().equals(member.getUserInfo().getIdUser())) {
                return model;
            }
        }
        return null;
    }

    /** Whether the server holds a demand for the member's position that no new one has answered. */
    private static int pending(InfoStatusModel viewer, InfoStatusModel member) {
        HashMap<String, String> query = new HashMap<>();
        query.put("idUser", member.getUserInfo().getIdUser());
        // A GET with idUser as the only query parameter, sent with the viewer's token.
        String tracker = send(false, "group/location/tracker", viewer.getToken(), null, query);
        return MapFixture.GSON.fromJson(tracker, JsonObject.class).get("isLocationDemandPending").getAsInt();
    }
}
