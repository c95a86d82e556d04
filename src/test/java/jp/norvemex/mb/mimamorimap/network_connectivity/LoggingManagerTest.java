/*
 * Checks that opening MapsActivity for a user with location permissions writes that user's id and
 * the upload URL into the logging library's preferences and schedules background jobs. It then
 * runs one session of NetworkTestingJobService by hand, feeds it location fixes until the server
 * records a log under the app's auth token, and checks that MapsActivity.reset leaves no pending
 * job. The user is put straight into SafetyApplication from a small JSON status instead of going
 * through sign-up.
 */
package jp.norvemex.mb.mimamorimap.network_connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import app.radio.AppUtils;
import app.radio.PreferenceStore;
import jp.co.lorrara.networkreachability.service.NetworkTestingJobService;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class LoggingManagerTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void theMapStartsMeasurementLoggingForItsUserASessionUploadsAndResetStopsIt() {
        SafetyApplication app = (SafetyApplication) RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so its setup already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Only the user's id, name and icon are given, with an empty group list; "u1" is the id
        // asserted in the preferences below.
        app.setInfoStatus(new Gson().fromJson("{\"userInfo\":{\"idUser\":\"u1\",\"nameUser\":\"me\",\"iconUser\":\"1\"},\"groupList\":[]}", InfoStatusModel.class));

        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();

        // PreferenceStore exposes the library's own preferences, not the app's, so these keys are
        // read from that store.
        SharedPreferences sdk = new PreferenceStore(app).preferences;
        assertEquals("u1", sdk.getString("pref_mimamori_userID", null));
        // The expected upload URL is the running server's base URL with the log path added, so the
        // test holds for whatever port that server uses.
        assertEquals(standIn.server.apiUrl() + "send/location/log/action", sdk.getString("pref_mimamori_serverUrl", null));
        JobScheduler jobScheduler = app.getSystemService(JobScheduler.class);
        assertFalse(jobScheduler.getAllPendingJobs().isEmpty());

        // a session of the scheduled background job uploads its log to the stand-in server
        JobInfo job = jobScheduler.getPendingJob(889001);
        // JobParameters is built by hand from the pending job's id and extras; the remaining
        // arguments are left null, zero or false.
        Robolectric.setupService(NetworkTestingJobService.class).onStartJob(new JobParameters(null, null,
                job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // Both the GPS provider and "fused" are enabled and fed, so the session gets fixes
        // whichever of the two it listens to.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled("fused", true);
        // On each poll, fixes are sent again with the current time, so they arrive fresh whenever
        // the session starts listening. The 200 ms idle then runs the main-looper callbacks that
        // handle them.
        StandInServerRule.await(() -> {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, "fused"}) {
                Location fix = new Location(provider);
                fix.setLatitude(35.68);
                fix.setLongitude(139.76);
                fix.setTime(System.currentTimeMillis());
                locations.simulateLocation(fix);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The map is locked because the server fills it on its own thread; the poll ends once
            // an entry exists under the app's auth token.
            synchronized (standIn.server.logEntries) {
                return standIn.server.logEntries.containsKey(AppUtils.getAuthToken(app));
            }
        });

        // reset must cancel every job the map scheduled, leaving the scheduler's pending list
        // empty.
        activity.reset();
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }
}
