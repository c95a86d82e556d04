/*
 * Checks how fence transitions turn into queued send bodies and server requests, both from
 * location updates fed straight into GeoFenceTransitionByLocationManager and from mock positions
 * handled by GeofenceTransitionsIntentService. Tests that need the server sign up and create a
 * group through raw JSON posts, register spots through GeoFenceAdminManager, and wait on the local
 * DAO before moving. Tests without the server seed GeoFencePlaceDao directly with fence(...) and
 * read the queue through takeQueued, which clears it between steps so each assertion sees one
 * transition.
 */
package jp.norvemex.mb.mimamorimap.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceAdminManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMockTestManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceTransitionByLocationManager;
import jp.norvemex.mb.mimamorimap.model.GeoFenceDetailModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFenceSendBody;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFenceUserApiBody;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.receiver.NetworkStatusChangedReceiver;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * Fence transitions go to send/geofence on the stand-in server. Each is queued before it is sent,
 * and the queue shows what a transition sent until the answer comes back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class GeoFenceTransitionTest {

    /**
     * Only latitude is varied by location(), so every test position lies due north of this centre.
     */
    private static final double LAT = 35.68;
    private static final double LNG = 139.76;

    private static final Gson GSON = new Gson();

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    private final GeoFenceSendBodyDao mQueue = new GeoFenceSendBodyDao();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Every fence built here shares the id fence1 and the same centre; only the decision types
     * change, and they decide which action types may be queued.
     */
    private static GeoFencePlaceModel fence(Integer... decisionTypes) {
        GeoFenceDetailModel detail = new GeoFenceDetailModel();
        detail.setDecisionTypes(new ArrayList<>(Arrays.asList(decisionTypes)));
        return new GeoFencePlaceModel("group1", "fence1", "c", "u", "school", "family", LAT, LNG, 200L, 1, detail);
    }

    private static Location location(double latitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(LNG);
        return location;
    }

    /** The one queued action type of fence1 (then empties the queue), or -1 for an empty queue. */
    private int takeQueued() {
        // At most one body is expected per step because takeQueued deleted the previous one.
        List<GeoFenceSendBody> queued = mQueue.findAll();
        if (queued.isEmpty()) {
            return -1;
        }
        assertEquals(1, queued.size());
        assertEquals("fence1", queued.get(0).getIdGeoFence());
        // Deleting by fence id resets the queue so the next transition is judged on its own.
        mQueue.delete("fence1");
        return queued.get(0).getActionType();
    }

    /** A request as the holder of token; the answer's body. */
    private static String post(String path, String token, JsonObject body) {
        final AtomicReference<String> answer = new AtomicReference<>();
        // A one-element array is used because the anonymous callback can change its element, which
        // it could not do to a plain local variable.
        final boolean[] done = {false};
        RestUtils.post(RuntimeEnvironment.getApplication(), RestUtils.BASE_URL + path, token, body.toString(),
                new AsyncOkHttpClient.Callback() {
                    @Override
                    public void onSuccess(Response response, String data) {
                        answer.set(data);
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(Response response, ResponseModel responseModel, Throwable t) {
                        // On failure answer stays unset, so post returns null to its caller.
                        done[0] = true;
                    }
                });
        StandInServerRule.await(() -> done[0]);
        return answer.get();
    }

    /** taro signed up, signed in and in a new group; answers the group's id. */
    private static String signedInWithAGroup() {
        JsonObject user = new JsonObject();
        user.addProperty("nameUser", "taro");
        user.addProperty("iconUser", "1");
        user.addProperty("pw", "pass1234");
        // Signing up returns the token and user id, which are saved to preferences for code that
        // reads them from the context.
        InfoStatusModel self = GSON.fromJson(post("account/signup/pw", null, user), InfoStatusModel.class);
        PreferenceUtils.setToken(RuntimeEnvironment.getApplication(), self.getToken());
        PreferenceUtils.setUserId(RuntimeEnvironment.getApplication(), self.getUserInfo().getIdUser());
        JsonObject group = new JsonObject();
        group.addProperty("nameGroup", "family");
        return GSON.fromJson(post("group/register", self.getToken(), group), InfoStatusModel.class)
                .getGroupList().get(0).getIdGroup();
    }

    /** A fence watching the user, as the notice spot screen builds it. */
    private static GeoFencePlaceModel spot(String name, String idGroup) {
        GeoFencePlaceModel place = new GeoFencePlaceModel(name, 200, new LatLng(LAT, LNG));
        place.setIdGroup(idGroup);
        GeoFenceUserApiBody target = new GeoFenceUserApiBody();
        target.setIdUser(PreferenceUtils.getUserId(RuntimeEnvironment.getApplication()));
        // fence(0, 1) is used only for its detail, so the spot gets decision types 0 and 1 while
        // keeping its own name and its lack of a fence id.
        place.setDetail(fence(0, 1).getDetail());
        place.getDetail().setTargetUserList(new ArrayList<>(Collections.singletonList(target)));
        return place;
    }

    @Test
    public void arrivingAtARegisteredFenceIsReportedToTheServer() {
        String idGroup = signedInWithAGroup();
        new GeoFenceAdminManager(RuntimeEnvironment.getApplication(), null).registerRemoteGeoFences(true, spot("school", idGroup));
        // Registration is asynchronous; a stored row shows that the server answered and that the
        // fence is watched on the device.
        StandInServerRule.await(() -> !new GeoFencePlaceDao().findAll().isEmpty());

        new GeoFenceMockTestManager(RuntimeEnvironment.getApplication()).moveToMockPosition(new LatLng(LAT, LNG));
        // the loitering delay of the fence is 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GeofenceTransitionsIntentService.class.getName(), event.getComponent().getClassName());
        // The recorded intent is handed straight to onHandleIntent, because Robolectric does not
        // run started services by itself.
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class).create().get().onHandleIntent(event);

        StandInServerRule.await(() -> {
            synchronized (standIn.server.api) {
                return !standIn.server.api.geoFenceEvents.isEmpty();
            }
        });
        JsonObject arrival = standIn.server.api.geoFenceEvents.get(0);
        // Action type 0 marks the arrival.
        assertEquals(0, arrival.get("actionType").getAsInt());
        assertEquals(PreferenceUtils.getUserId(RuntimeEnvironment.getApplication()), arrival.get("idUser").getAsString());
        // a failed send would be sent again by the connectivity job
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(1));
    }

    @Test
    public void editingOneFenceKeepsTheOthers() {
        String idGroup = signedInWithAGroup();
        GeoFenceAdminManager manager = new GeoFenceAdminManager(RuntimeEnvironment.getApplication(), null);
        manager.registerRemoteGeoFences(true, spot("school", idGroup));
        StandInServerRule.await(() -> new GeoFencePlaceDao().findAll().size() == 1);
        manager.registerRemoteGeoFences(true, spot("park", idGroup));
        StandInServerRule.await(() -> new GeoFencePlaceDao().findAll().size() == 2);

        // The stored id and version are copied onto a fresh spot so the update replaces that
        // revision and does not create a new fence.
        GeoFencePlaceModel school = new GeoFencePlaceDao().findAll().get(0);
        GeoFencePlaceModel edited = spot("school gate", idGroup);
        edited.setIdGeoFence(school.getIdGeoFence());
        edited.setGeoFenceVersion(school.getGeoFenceVersion());
        manager.updateRemoteGeoFences(true, edited);

        StandInServerRule.await(() -> new GeoFencePlaceDao().findByGeoFenceId(school.getIdGeoFence())
                .getNameGeoFence().equals("school gate"));
        // A count of two proves the update changed only the school row and left the park row in
        // place.
        assertEquals(2, new GeoFencePlaceDao().findAll().size());
    }

    @Test
    public void positionIsSentOnlyWhenItCrossesTheFence() {
        new GeoFencePlaceDao().create(Collections.singletonList(fence(0, 1)), true);
        GeoFenceTransitionByLocationManager manager = new GeoFenceTransitionByLocationManager(RuntimeEnvironment.getApplication());

        // outside a fence never entered: nothing to report
        manager.startTransition(location(LAT + 0.01));
        assertEquals(-1, takeQueued());
        manager.startTransition(location(LAT));
        // Entering queues action type 0.
        assertEquals(0, takeQueued());
        // still inside: already reported
        manager.startTransition(location(LAT + 0.0001));
        assertEquals(-1, takeQueued());
        manager.startTransition(location(LAT + 0.01));
        // Moving back 1.1 km away is a crossing out, which queues action type 1.
        assertEquals(1, takeQueued());
    }

    @Test
    public void onlyTheFencesDecisionTypesAreSent() {
        // Only decision type 1 is allowed, so the entry on the next step is tracked but not
        // queued, and only the exit produces a body.
        new GeoFencePlaceDao().create(Collections.singletonList(fence(1)), true);
        GeoFenceTransitionByLocationManager manager = new GeoFenceTransitionByLocationManager(RuntimeEnvironment.getApplication());

        manager.startTransition(location(LAT));
        assertEquals(-1, takeQueued());
        manager.startTransition(location(LAT + 0.01));
        assertEquals(1, takeQueued());
    }

    @Test
    public void queuedFenceEventIsSentWhenTheNetworkComesBack() {
        String idGroup = signedInWithAGroup();
        new GeoFenceAdminManager(RuntimeEnvironment.getApplication(), null).registerRemoteGeoFences(true, spot("school", idGroup));
        StandInServerRule.await(() -> !new GeoFencePlaceDao().findAll().isEmpty());
        // The body is built from the stored fence so it carries the server's id for that fence.
        GeoFenceSendBody body = GeoFencePlaceModel.modelToSendBody(RuntimeEnvironment.getApplication(),
                new GeoFencePlaceDao().findAll().get(0));
        body.setActionType(1);
        mQueue.create(body, true);

        // Calling the receiver directly with the connectivity broadcast sends whatever is queued,
        // without waiting for the job scheduler.
        new NetworkStatusChangedReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        StandInServerRule.await(() -> mQueue.findAll().isEmpty());
        synchronized (standIn.server.api) {
            // The exit type queued above is what the server recorded, so the body went out
            // unchanged.
            assertEquals(1, standIn.server.api.geoFenceEvents.get(0).get("actionType").getAsInt());
        }
    }
}
