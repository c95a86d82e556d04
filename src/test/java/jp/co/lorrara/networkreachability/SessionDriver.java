package jp.co.lorrara.networkreachability;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Lets the SDK's sessions run in a test: the permissions they need, the location providers on,
 * and a fix for the location task whenever it listens.
 */
public final class SessionDriver {

    /** Grants location, turns the providers on and initializes the SDK as the manifest sets it. */
    public static void setUp(Application app) {
        // All three location permissions are granted, background included, so a background session
        // has what it needs too.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS serves LocationManagerTask, "fused" FusedLocationTask (when Play services answer).
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled("fused", true);
        // The SDK is initialized last, once permissions and providers are in place.
        NetworkConnectivity.initializeSdk(app, false, true);
    }

    /**
     * Runs the main looper until done holds (30 s at most). While the location task listens it is
     * given a fix and the clock moves on, so its 1 s collection window ends.
     */
    public static void runUntil(Context context, BooleanSupplier done) {
        ShadowLocationManager locationManager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // The deadline is wall-clock time, because the looper's clock is moved on below.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            boolean listening = false;
            // A fix goes only to providers that have a listener. It is built fresh each round with
            // the current time.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, "fused"}) {
                if (!locationManager.getLocationUpdateListeners(provider).isEmpty()) {
                    Location fix = new Location(provider);
                    fix.setLatitude(35.6812);
                    fix.setLongitude(139.7671);
                    fix.setAccuracy(10f);
                    fix.setTime(System.currentTimeMillis());
                    locationManager.simulateLocation(fix);
                    listening = true;
                }
            }
            if (listening) {
                // Each listening round moves the looper clock 200 ms, so five rounds (5 × 200 ms =
                // 1 s) end the collection window.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            } else {
                // With nothing listening, only tasks already due run and the clock stays put.
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                // The real sleep gives threads outside the looper, such as HTTP calls, time to
                // finish.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
