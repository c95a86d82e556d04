/*
 * Creates the three geofence DAOs with their no-argument constructors. Every @Provides method here
 * is marked ActivityAndServiceScope, so a component calls it at most once and shares the result.
 * The construction itself sits in protected get methods, so a subclass handed to the component
 * builder can return other instances.
 */
package jp.norvemex.mb.mimamorimap.di.module;

import dagger.Provides;

import jp.norvemex.mb.mimamorimap.di.scope.ActivityAndServiceScope;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceLocalCacheDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;

/**
 * Dao用Module
 * 
 */
@dagger.Module
public class DaoModule {
    @Provides
    @ActivityAndServiceScope
    GeoFenceLocalCacheDao provideGeoFenceLocalCacheDao() {
        return getGeoFenceLocalCacheDao();
    }

    @Provides
    @ActivityAndServiceScope
    GeoFencePlaceDao provideGeoFencePlaceDao() {
        return getGeoFencePlaceDao();
    }

    @Provides
    @ActivityAndServiceScope
    GeoFenceSendBodyDao provideGeoFenceSendBodyDao() {
        return getGeoFenceSendBodyDao();
    }

    protected GeoFenceLocalCacheDao getGeoFenceLocalCacheDao() {
        // These return a new object on every call; any sharing comes only from the scope on the
        // @Provides methods.
        return new GeoFenceLocalCacheDao();
    }

    protected GeoFencePlaceDao getGeoFencePlaceDao() {
        return new GeoFencePlaceDao();
    }

    protected GeoFenceSendBodyDao getGeoFenceSendBodyDao() {
        return new GeoFenceSendBodyDao();
    }
}
