/*
 * Runs device-side geofence flows under Robolectric against the server held by StandInServerRule,
 * driving app code directly and polling with StandInServerRule.await until asynchronous work
 * settles. Three of the four tests first call signedInWithAGroup, which saves the token and user
 * id that register and later requests depend on. register then posts fences and parses the answer,
 * so each returned model carries the id and version the server assigned. Services and jobs that
 * Robolectric only records are run by hand: the connectivity job through runConnectivityJob, and
 * intent services by building them and calling onHandleIntent with the recorded intent.
 */
package jp.norvemex.mb.mimamorimap.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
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
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMemberManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMockTestManager;
import jp.norvemex.mb.mimamorimap.model.GeoFenceDetailModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFencePlaceDeleteBody;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFenceSendBody;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFenceUserApiBody;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.scheduler.ConnectivityChangedScheduler;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * The device's side of notice spots: the user's own fences fetched and watched, events kept while
 * the server can't be reached and sent when the network returns, fences watched again after a
 * restart, with the notification of a transition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class GeoFenceDeviceJobsTest {

    /**
     * Centre of every fence built here and of the position from location(), so a sent event always
     * comes from inside the fence.
     */
    private static final LatLng SCHOOL = new LatLng(35.68, 139.76);

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Fine location is granted up front because fence registration and mock positions run
        // through the location stack in these tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void ownFencesAreFetchedKeptAndDroppedWithTheServer() {
        // Sign-up must come first: register reads the user id that this call stores in
        // preferences.
        String idGroup = signedInWithAGroup();
        GeoFencePlaceModel school = register(idGroup, "school");
        GeoFenceMemberManager manager = new GeoFenceMemberManager(mContext);
        List<GeoFencePlaceModel> announced = new ArrayList<>();

        // The callback receives the fetched list, so announced stays empty until the asynchronous
        // fetch answers, which is what the await below polls for.
        manager.fetchAllSelfGeoFences(announced::addAll);
        StandInServerRule.await(() -> !announced.isEmpty());

        assertEquals("school", announced.get(0).getNameGeoFence());
        // Beyond announcing the fences, the fetch also stores them: the local DAO holds the id the
        // server gave the registered fence.
        assertEquals(school.getIdGeoFence(), new GeoFencePlaceDao().findAll().get(0).getIdGeoFence());

        // deleted on the server: the next fetch drops it here too
        GeoFencePlaceDeleteBody delete = new GeoFencePlaceDeleteBody();
        delete.setIdGroup(idGroup);
        delete.setIdGeoFence(school.getIdGeoFence());
        // The id and version come from the server's register answer, so the delete names exactly
        // the stored revision.
        delete.setGeoFenceVersion(school.getGeoFenceVersion());
        AtomicReference<String> answer = new AtomicReference<>();
        RestUtils.postGeofenceDelete(mContext, delete, callback(answer));
        StandInServerRule.await(() -> answer.get() != null);
        // A null callback is passed here, so the only sign of completion is the local table
        // emptying, which the next line polls for.
        manager.fetchAllSelfGeoFences(null);
        StandInServerRule.await(() -> new GeoFencePlaceDao().findAll().isEmpty());
    }

    @Test
    public void eventsUnsentWhileOfflineAreSentWhenTheNetworkReturns() {
        String idGroup = signedInWithAGroup();
        GeoFencePlaceModel school = register(idGroup, "school");
        GeoFencePlaceModel park = register(idGroup, "park");
        GeoFenceSendBodyDao queue = new GeoFenceSendBodyDao();
        ConnectivityManager connectivity = mContext.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();

        // offline: both events fail and are kept
        String server = RestUtils.BASE_URL;
        // BASE_URL is a mutable static, so it is saved first and restored below; while it points
        // elsewhere every send fails.
        RestUtils.BASE_URL = "https://127.0.0.1:1/_api/";
        // With no active network the connectivity job below has nothing to send, so both failed
        // events must still be in the queue.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GeoFenceUtils.sendGeoFence(mContext, school, 0, location());
        GeoFenceUtils.sendGeoFence(mContext, park, 1, location());
        // Five seconds of main-looper time lets the failure callbacks of both sends run before the
        // queue is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        runConnectivityJob();
        assertEquals(2, queue.findAll().size());

        // the network returns: the connectivity job sends them
        RestUtils.BASE_URL = server;
        // The saved NetworkInfo from before the test is put back, so the job sees the same network
        // the test started with.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        runConnectivityJob();

        StandInServerRule.await(() -> queue.findAll().isEmpty());
        // geoFenceEvents is read while holding the monitor of the api object, so the read is
        // ordered with any server code that synchronizes on it.
        synchronized (standIn.server.api) {
            assertEquals(2, standIn.server.api.geoFenceEvents.size());
        }
    }

    @Test
    public void anEventPastAnExpiredOneIsStillSent() {
        GeoFencePlaceModel school = register(signedInWithAGroup(), "school");
        // The send body starts from the registered fence and is then given an id the server never
        // registered.
        GeoFenceSendBody expired = GeoFencePlaceModel.modelToSendBody(mContext, school);
        expired.setIdGeoFence("old fence");
        // valid for 15 minutes
        expired.setCreateAt(CommonUtils.formatTime(System.currentTimeMillis() - 16 * 60 * 1000));
        new GeoFenceSendBodyDao().create(expired, false);

        GeoFenceUtils.sendGeoFence(mContext, school, 0, location());

        StandInServerRule.await(() -> new GeoFenceSendBodyDao().findAll().isEmpty());
        synchronized (standIn.server.api) {
            // The first recorded event is the school's, so the expired body ahead of it in the
            // queue was removed without being sent, and it did not block the later one.
            assertEquals(school.getIdGeoFence(), standIn.server.api.geoFenceEvents.get(0).get("idGeoFence").getAsString());
        }
    }

    @Test
    public void storedFencesAreWatchedAgainAfterARestart() {
        GeoFenceDetailModel detail = new GeoFenceDetailModel();
        // Decision types 0 and 1 are the action types sent on arrival and on leaving, as the
        // transition tests show.
        detail.setDecisionTypes(new ArrayList<>(Arrays.asList(0, 1)));
        new GeoFencePlaceDao().create(Collections.singletonList(new GeoFencePlaceModel("group1", "fence1", "c", "u",
                "school", "family", SCHOOL.latitude, SCHOOL.longitude, 200L, 1, detail)), true);

        // Robolectric delivers the broadcast only when the main looper runs, hence the idle call
        // right after.
        mContext.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started services without running them, so the intent is taken from
        // the record and handled by hand on the next lines.
        Intent reRegister = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GeofenceReRegisterIntentService.class.getName(), reRegister.getComponent().getClassName());
        Robolectric.buildIntentService(GeofenceReRegisterIntentService.class, reRegister).create().get().onHandleIntent(reRegister);

        new GeoFenceMockTestManager(mContext).moveToMockPosition(SCHOOL);
        // the loitering delay of the fence is 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GeofenceTransitionsIntentService.class.getName(), event.getComponent().getClassName());
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, event).create().get().onHandleIntent(event);

        // the transition is notified with the spot's name
        assertTrue(shadowOf(mContext.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(shown -> String.valueOf(shown.extras.getString(Notification.EXTRA_TITLE)).endsWith(":school")));
    }

    private void runConnectivityJob() {
        // The job is a real service instance whose onStartJob works asynchronously; its finish is
        // seen only through the shadow.
        ConnectivityChangedScheduler job = Robolectric.buildService(ConnectivityChangedScheduler.class).create().get();
        JobParameters params = new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null);
        job.onStartJob(params);
        // Waiting for jobFinished makes sure the queue read after this call reflects the whole run
        // of the job.
        StandInServerRule.await(() -> shadowOf(job).getIsJobFinished());
    }

    private static android.location.Location location() {
        android.location.Location location = new android.location.Location("test");
        location.setLatitude(SCHOOL.latitude);
        location.setLongitude(SCHOOL.longitude);
        return location;
    }

    /** A fence watching the signed-in user, registered on the server. */
    private GeoFencePlaceModel register(String idGroup, String name) {
        GeoFencePlaceModel place = new GeoFencePlaceModel(name, 200, SCHOOL);
        place.setIdGroup(idGroup);
        GeoFenceDetailModel detail = new GeoFenceDetailModel();
        detail.setDecisionTypes(new ArrayList<>(Arrays.asList(0, 1)));
        GeoFenceUserApiBody self = new GeoFenceUserApiBody();
        self.setIdUser(PreferenceUtils.getUserId(mContext));
        detail.setTargetUserList(new ArrayList<>(Collections.singletonList(self)));
        detail.setNotificationUserList(new ArrayList<>(Collections.singletonList(self)));
        // Target and notification lists both hold only the signed-in user, so the device itself is
        // watched and told of its own transitions.
        place.setDetail(detail);
        AtomicReference<String> answer = new AtomicReference<>();
        RestUtils.postGeofenceRegister(mContext, place, callback(answer));
        StandInServerRule.await(() -> answer.get() != null);
        // The parsed answer, not place, is returned, because only the answer holds the
        // server-assigned id and version.
        return new Gson().fromJson(answer.get(), GeoFencePlaceModel.class);
    }

    /** Signs a user up and makes a group on the stand-in server; the group's id. */
    private String signedInWithAGroup() {
        PreferenceUtils.setUserName(mContext, "Taro");
        PreferenceUtils.setUserIconType(mContext, "1");
        AtomicReference<String> answer = new AtomicReference<>();
        // The name and icon type saved just before are the only user data this call can read, as
        // it takes just the context.
        RestUtils.postRegistrationAccount(mContext, callback(answer), null);
        StandInServerRule.await(() -> answer.get() != null);
        InfoStatusModel self = new Gson().fromJson(answer.get(), InfoStatusModel.class);
        // Token and user id are stored so that later calls taking only the context, such as
        // postCreateGroup, act as this user.
        PreferenceUtils.setToken(mContext, self.getToken());
        PreferenceUtils.setUserId(mContext, self.getUserInfo().getIdUser());
        // Clearing the shared reference makes the next await wait for the group answer rather than
        // the sign-up answer still held.
        answer.set(null);
        RestUtils.postCreateGroup(mContext, "Family", callback(answer));
        StandInServerRule.await(() -> answer.get() != null);
        // The new account's first group is the one just created, since no other group was made.
        return new Gson().fromJson(answer.get(), InfoStatusModel.class).getGroupList().get(0).getIdGroup();
    }

    private static AsyncOkHttpClient.Callback callback(AtomicReference<String> answer) {
        return new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String json) {
                answer.set(json);
            }

            @Override
            public void onFailure(Response response, ResponseModel model, Throwable throwable) {
                // A failed request raises an AssertionError carrying the server's message, or the
                // throwable's text when no response model was parsed.
                throw new AssertionError(model == null ? String.valueOf(throwable) : model.getMessage());
            }
        };
    }
}
