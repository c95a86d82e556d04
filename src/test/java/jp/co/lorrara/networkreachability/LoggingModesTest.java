/*
 * Drives the SDK's foreground logging entry points against the rule's test server and checks what
 * each one leaves behind: an uploaded and deleted log, a skipped job, a periodic executor that
 * stops, and location and log broadcasts. SessionDriver prepares permissions, providers and SDK
 * settings before each test. It then pumps the main looper, feeding location fixes, until a test's
 * condition holds. Each test points the log upload at the server's API, and tearDown stops
 * periodic logging so the static executor list is empty for the next test.
 */
package jp.co.lorrara.networkreachability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Looper;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import app.device.info.DataStoreTask;
import app.network.scheduler.LogScheduler;
import app.radio.AppUtils;
import jp.co.lorrara.networkreachability.receiver.ForwardLocalBroadcastReceiver;
import jp.co.lorrara.networkreachability.service.NetworkTestingJobService;
import jp.norvemex.mb.mimamorimap.StandInServerRule;

/**
 * The SDK's foreground logging modes, each a session whose log the stand-in server receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingModesTest {

    /**
     * A fresh server per test class, which also redirects the SDK's host settings to it.
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Must run before the URL below is set, since it initializes the SDK and could otherwise
        // overwrite that setting.
        SessionDriver.setUp(app);
        NetworkConnectivity.setMimamoriServerUrl(standIn.server.apiUrl() + "send/location/log/action");
    }

    @After
    public void tearDown() {
        // Without this, an executor left in LogScheduler.executors would break the size check in
        // foregroundPeriodic, which expects exactly one.
        NetworkConnectivity.stopLogPeriodic();
    }

    /**
     * Counts the server's received log entries for this app's auth token, or 0 when none has
     * arrived. The map is read under its own lock because it may be written from outside the test
     * thread.
     */
    private int uploaded() {
        synchronized (standIn.server.logEntries) {
            return standIn.server.logEntries.getOrDefault(AppUtils.getAuthToken(app), 0);
        }
    }

    @Test
    public void oneTimeLoggingUploadsTheSessionLog() {
        NetworkConnectivity.oneTimeLogging();
        // The sent log leaves the device once the server took it.
        SessionDriver.runUntil(app, () -> uploaded() == 1 && !DataStoreTask.logFile(app).exists());
        // The is-EU pre-check asked the stand-in server.
        assertEquals(Boolean.FALSE, AppUtils.getCachedIsEu(app));
    }

    @Test
    public void appEnterJobWithinTenSecondsOfALogIsSkipped() {
        NetworkConnectivity.oneTimeLogging();
        PersistableBundle extras = new PersistableBundle();
        extras.putString("ACTION_KEY", "ACTION_NOTIFICATION_ALARM_APP_ENTER_BACKGROUND_OR_FOREGROUND");
        // Job id 889002 carries only the action in its extras; every other field is null, zero or
        // false.
        JobParameters params = new JobParameters(null, null, 889002, extras, null, null, 0, false, false, false, null, null, null);
        // False from onStartJob means the service keeps no work running, because a log ran just
        // before.
        assertFalse(Robolectric.setupService(NetworkTestingJobService.class).onStartJob(params));
    }

    @Test
    public void foregroundPeriodicLogsUntilStopped() {
        // Exactly one executor must be registered, and the loop then waits for its first upload.
        NetworkConnectivity.logForegroundPeriodic(60);
        assertEquals(1, LogScheduler.executors.size());
        ScheduledExecutorService executor = LogScheduler.executors.get(0);
        SessionDriver.runUntil(app, () -> uploaded() == 1);

        // Stopping must shut down that same executor, empty the static list and clear the
        // lifecycle logging flag.
        NetworkConnectivity.stopLogPeriodic();
        assertTrue(executor.isShutdown());
        assertTrue(LogScheduler.executors.isEmpty());
        assertFalse(AppUtils.isLifecycleLoggingEnabled(app));
    }

    @Test
    public void locationFixReachesTheAppListenerThroughTheForwardingReceiver() {
        // The SDK is told the receiver's class name, and that receiver re-sends events as local
        // broadcasts, which the receiver below collects in order.
        NetworkConnectivity.setOnNetworkConnectivityListener(ForwardLocalBroadcastReceiver.class.getName());
        final List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter(NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_LOCATION_ACTION);
        filter.addAction(NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_LOG_ACTION);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);

        NetworkConnectivity.oneTimeLogging();
        // The location event must arrive before the log event.
        SessionDriver.runUntil(app, () -> received.size() == 2);

        assertEquals(NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_LOCATION_ACTION, received.get(0).getAction());
        Location fix = received.get(0).getParcelableExtra(NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_DATA);
        // This is the latitude SessionDriver puts into every fix it simulates.
        assertEquals(35.6812, fix.getLatitude(), 1e-9);
        assertEquals(NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_LOG_ACTION, received.get(1).getAction());
    }
}
