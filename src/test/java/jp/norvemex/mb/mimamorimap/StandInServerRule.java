package jp.norvemex.mb.mimamorimap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import jp.norvemex.mb.mimamorimap.utils.RestUtils;
import stubs.server.StandInServer;

/**
 * Runs a test against the stand-in server (stubs.server): one server per test class, with
 * RestUtils.BASE_URL and the SDK's host settings pointed at it. await() lets the main looper run
 * until what the app does over the network has come back.
 */
public class StandInServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() {
        // A fresh server for each use of the rule, stopped in after().
        server = StandInServer.start();
        RestUtils.BASE_URL = server.apiUrl();
        // System properties that point the SDK's geoip and speedmeter hosts at the server.
        System.setProperty("sdk.geoip.url", server.baseUrl());
        System.setProperty("sdk.speedmeter.url", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs only tasks already due and never moves the looper clock; the sleep gives
            // the server's replies time to arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
