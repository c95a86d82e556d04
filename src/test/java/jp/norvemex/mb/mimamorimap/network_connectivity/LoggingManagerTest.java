package jp.norvemex.mb.mimamorimap.network_connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.radio.PreferenceStore;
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
    public void theMapStartsMeasurementLoggingForItsUserAndResetStopsIt() {
        SafetyApplication app = (SafetyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        app.setInfoStatus(new Gson().fromJson("{\"userInfo\":{\"idUser\":\"u1\",\"nameUser\":\"me\",\"iconUser\":\"1\"},\"groupList\":[]}", InfoStatusModel.class));

        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();

        SharedPreferences sdk = new PreferenceStore(app).preferences;
        assertEquals("u1", sdk.getString("pref_mimamori_userID", null));
        assertEquals(standIn.server.apiUrl() + "send/location/log/action", sdk.getString("pref_mimamori_serverUrl", null));
        JobScheduler jobScheduler = app.getSystemService(JobScheduler.class);
        assertFalse(jobScheduler.getAllPendingJobs().isEmpty());

        activity.reset();
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }
}
