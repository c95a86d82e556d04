/*
 * Fills the three @Inject DAO fields of a GeofenceTransitionManager from providers held since
 * construction. Every injectMembers call reads each provider again, so sharing of DAO instances
 * depends on how the providers are scoped. Direct field assignment means the target fields must
 * stay non-private and in this package.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceLocalCacheDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;

public final class GeofenceTransitionManager_MembersInjector
    implements MembersInjector<GeofenceTransitionManager> {
  private final Provider<GeoFenceLocalCacheDao> mGeoFenceLocalCacheDaoProvider;

  private final Provider<GeoFencePlaceDao> mGeoFencePlaceDaoProvider;

  private final Provider<GeoFenceSendBodyDao> mGeoFenceSendBodyDaoProvider;

  public GeofenceTransitionManager_MembersInjector(
      Provider<GeoFenceLocalCacheDao> mGeoFenceLocalCacheDaoProvider,
      Provider<GeoFencePlaceDao> mGeoFencePlaceDaoProvider,
      Provider<GeoFenceSendBodyDao> mGeoFenceSendBodyDaoProvider) {
    this.mGeoFenceLocalCacheDaoProvider = mGeoFenceLocalCacheDaoProvider;
    this.mGeoFencePlaceDaoProvider = mGeoFencePlaceDaoProvider;
    this.mGeoFenceSendBodyDaoProvider = mGeoFenceSendBodyDaoProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<GeofenceTransitionManager> create(
      Provider<GeoFenceLocalCacheDao> mGeoFenceLocalCacheDaoProvider,
      Provider<GeoFencePlaceDao> mGeoFencePlaceDaoProvider,
      Provider<GeoFenceSendBodyDao> mGeoFenceSendBodyDaoProvider) {
    return new GeofenceTransitionManager_MembersInjector(
        mGeoFenceLocalCacheDaoProvider, mGeoFencePlaceDaoProvider, mGeoFenceSendBodyDaoProvider);
  }

  @Override
  public void injectMembers(GeofenceTransitionManager instance) {
    // A null target fails here, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in order; a provider that throws leaves the remaining fields unset.
    instance.mGeoFenceLocalCacheDao = mGeoFenceLocalCacheDaoProvider.get();
    instance.mGeoFencePlaceDao = mGeoFencePlaceDaoProvider.get();
    instance.mGeoFenceSendBodyDao = mGeoFenceSendBodyDaoProvider.get();
  }
}
