/*
 * Gets a location fix through the platform LocationManager. isSupported checks for the manager, a
 * location permission and at least one usable provider. run registers this listener on each
 * enabled provider, each delivered location is passed to updateLocation, and clearResources
 * unregisters the listener. A subclass can change the provider list by overriding providers().
 */
package app.device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Location fix from the platform LocationManager, listening to every enabled provider it uses.
 */
public class LocationManagerTask extends LocationBaseTask implements LocationListener {

    public final LocationManager locationManager;

    public LocationManagerTask(Context context, Map<String, Object> data, TaskCallback callback) {
        super(context, data, callback);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The providers this task listens to.
     */
    public String[] providers() {
        return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    }

    public List<String> enabledProviders() {
        List<String> enabled = new ArrayList<>();
        for (String provider : providers()) {
            // A provider counts only if the device has it and it is switched on. The result can
            // therefore be empty even though providers() names two.
            if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    @Override
    public boolean isSupported(Context context) {
        if (locationManager == null) {
            return false;
        }
        // Either fine or coarse permission is enough; the task is unsupported only when both are
        // denied.
        if (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PermissionChecker.PERMISSION_GRANTED) {
            return false;
        }
        return !enabledProviders().isEmpty();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        // The base run comes first and the stop check follows it, so a stop reached there prevents
        // any registration.
        super.run();
        if (isStopped()) {
            return;
        }
        try {
            for (String provider : enabledProviders()) {
                // Zero interval and zero distance ask for every update. Looper.myLooper() is the
                // calling thread's looper, so callbacks arrive on that thread.
                locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.myLooper());
            }
        } catch (SecurityException e) {
            // A permission revoked between isSupported and this point ends the task through finish
            // instead of propagating the exception.
            finish();
        }
    }

    @Override
    public void clearResources() {
        if (locationManager != null) {
            // One removeUpdates call detaches this listener from every provider it was registered
            // on.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
