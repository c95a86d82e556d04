/*
 * Opens taro's map on a group shared with hanako and checks what MapsActivity builds from the
 * server: the pins and the window a tapped pin opens, a location update sent through
 * getMapRestManager, switching groups in the drawer, and PeriodicUpdateService refreshing a
 * member. Tests wait on controller or model state through StandInServerRule.await, and idle the
 * main looper only where posted or timed work must run. tagged finds a drawer row by the
 * GroupModel in its tag.
 */
package jp.norvemex.mb.mimamorimap.map;

import static jp.norvemex.mb.mimamorimap.map.MapFixture.app;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.googleMap;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.send;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.signUp;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.statusOf;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.EndOfServiceActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.service.PeriodicUpdateService;

/**
 * Members on the map: the group from info/status loaded by info/group/location and pinned, my
 * location refreshed (info/statusWithGroup), another group picked in the drawer, and the periodic
 * status refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class MapMembersTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    private InfoStatusModel taro;
    private InfoStatusModel hanako;
    private String family;

    /** taro signed in, in a group with hanako; the map open on that group. */
    private MapsActivity openMap() {
        // The two places are far enough apart that tapping 35.70, 139.70 lands on hanako's pin and
        // not taro's.
        taro = signUp("taro", 35.68, 139.76);
        hanako = signUp("hanako", 35.70, 139.70);
        family = MapFixture.shareGroup(taro, hanako, "family");
        MapFixture.signIn(statusOf(taro));
        final MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Tests act only once the controller has picked a current group.
        StandInServerRule.await(() -> activity.getMapsActivityController().getCurrentGroupModel() != null);
        return activity;
    }

    @Test
    public void groupMembersArePinnedAndATappedPinOpensItsWindow() {
        MapsActivity activity = openMap();
        GoogleMap map = googleMap(activity);
        // The group made in openMap is the one the controller selected.
        assertEquals(family, activity.getMapsActivityController().getCurrentGroupId());
        // the camera is on my pin
        assertEquals(35.68, map.getCameraPosition().target.latitude, 1e-9);

        // Opening hanako's window by tapping her place; its title must start with her name.
        tap(activity, 35.70, 139.70);
        assertTrue(activity.getMapsActivityController().isInfoWindowShowing());
        TextView title = activity.findViewById(R.id.view_info_window_text_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("hanako"));
    }

    @Test
    public void refreshSendsMyLocationWhileTheRefreshButtonMeetsTheDateCheck() {
        final MapsActivity activity = openMap();
        // opening the map already ran the location refresh, which met the date check
        assertEquals(EndOfServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A place unlike either sign-up place, so the checks below can pass only after this update
        // reaches the server.
        Location here = new Location("gps");
        here.setLatitude(35.60);
        here.setLongitude(139.60);
        // Called directly on the rest manager, not through the refresh path that meets the date
        // check.
        activity.getMapRestManager().updateMapLocation(here, null);
        StandInServerRule.await(() -> activity.getInfoStatusModel().getUsersLocations().get(0).getLatitude() == 35.60);
        // The server's own status confirms the longitude was stored, not just the activity's copy.
        assertEquals(139.60, statusOf(taro).getUsersLocations().get(0).getLongitude(), 1e-9);

        // the refresh button's path (also where sharing off sends no location) stops at the date check
        activity.getMapsActivityController().getActionBarManager().startMapLocation(true);
        // The next queued start after the direct update is again the end-of-service screen.
        assertEquals(EndOfServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingAnotherGroupInTheDrawerShowsItsMembers() {
        final MapsActivity activity = openMap();
        // jiro joins a second group made after the map opened, so the activity learns of it only
        // through getInfoStatus.
        InfoStatusModel jiro = signUp("jiro", 34.70, 135.50);
        final String work = MapFixture.shareGroup(taro, jiro, "work");
        activity.getMapRestManager().getInfoStatus(false);
        // Waits until the model lists both groups, which the drawer needs before its row can be
        // found.
        StandInServerRule.await(() -> activity.getInfoStatusModel().getGroupList().size() == 2);

        // The row is found by the GroupModel in its tag rather than by a view id.
        View item = tagged(activity.getWindow().getDecorView(), work);
        item.performClick();
        // Waits until the controller's current group is the work group before tapping jiro's
        // place.
        StandInServerRule.await(() -> work.equals(activity.getMapsActivityController().getCurrentGroupId()));
        tap(activity, 34.70, 135.50);
        TextView title = activity.findViewById(R.id.view_info_window_text_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("jiro"));
    }

    @Test
    public void periodicUpdateRefreshesTheStatusButTheMapDoesNotBindItPastTheDate() {
        final MapsActivity activity = openMap();
        // MapsActivity.onStart binds the service only before the end of service
        assertTrue(shadowOf(app()).getBoundServiceConnections().isEmpty());

        // Because the activity bound nothing, the service is built by hand and started with the
        // activity.
        PeriodicUpdateService service = Robolectric.buildService(PeriodicUpdateService.class).create().get();
        ((PeriodicUpdateService.MyServiceBinder) service.onBind(new Intent())).getService().startPeriodicUpdate(activity);
        JsonObject moved = new JsonObject();
        moved.addProperty("idGroup", family);
        moved.addProperty("currentLatitude", 35.75);
        moved.addProperty("currentLongitude", 139.75);
        // hanako moves on the server after updates start, so only a refresh can bring 35.75 to the
        // map.
        send(true, "info/statusWithGroup", hanako.getToken(), moved.toString(), null);

        // Five minutes of idle let the service's timed update run, and the await then waits for
        // its answer to reach hanako's member.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES);
        StandInServerRule.await(() -> {
            MemberModel member = activity.getMapsActivityController().getMember(hanako.getUserInfo().getIdUser());
            return member.getUsersLocations().get(0).getLatitude() == 35.75;
        });
    }

    /** The drawer's row for the group. */
    private static View tagged(View view, String idGroup) {
        // A match needs both a GroupModel tag and the same id. The search is depth-first, the
        // first match wins, and it returns null when none is found.
        if (view.getTag() instanceof GroupModel && idGroup.equals(((GroupModel) view.getTag()).getIdGroup())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((ViewGroup) view).getChildAt(i), idGroup);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
