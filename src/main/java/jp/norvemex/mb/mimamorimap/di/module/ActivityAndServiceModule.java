/*
 * Supplies a LocationAppManager and a GeofenceTransitionManager for ActivityAndServiceScope, both
 * built from a Context that the component must provide. Each @Provides method delegates to a
 * protected get method, so a subclass can change the object returned. The scope annotation makes a
 * component reuse the first result instead of calling the method again.
 */
package jp.norvemex.mb.mimamorimap.di.module;

import android.content.Context;

import dagger.Provides;

import jp.norvemex.mb.mimamorimap.di.scope.ActivityAndServiceScope;
import jp.norvemex.mb.mimamorimap.manager.LocationAppManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeofenceTransitionManager;

/**
 * Activity/Service用Module
 * 
 */
@dagger.Module
public class ActivityAndServiceModule {
    @Provides
    @ActivityAndServiceScope
    LocationAppManager provideLocationManager(Context context) {
        return getLocationManager(context);
    }

    @Provides
    @ActivityAndServiceScope
    GeofenceTransitionManager provideGeofenceTransitionManager(Context context) {
        return getGeofenceTransitionManager(context);
    }

    protected LocationAppManager getLocationManager(Context context) {
        return LocationAppManager.getInstance(context);
    }

    protected GeofenceTransitionManager getGeofenceTransitionManager(Context context) {
        // This builds a new manager on each call, so how often it runs depends only on the
        // caller's scoping.
        return new GeofenceTransitionManager(context);
    }
}
