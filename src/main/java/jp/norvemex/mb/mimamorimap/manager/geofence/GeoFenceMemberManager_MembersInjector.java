/*
 * Dagger members injector that sets the two DAO fields of a GeoFenceMemberManager from providers.
 * injectMembers sets both fields, while the static inject methods each set one, for callers that
 * need a single field.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceLocalCacheDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;

public final class GeoFenceMemberManager_MembersInjector
    implements MembersInjector<GeoFenceMemberManager> {
  /**
   * Providers are held instead of values, so each injection asks for the DAOs at the moment it
   * runs.
   */
  private final Provider<GeoFenceLocalCacheDao> mGeoFenceLocalCacheDaoProvider;

  private final Provider<GeoFencePlaceDao> mGeoFencePlaceDaoProvider;

  public GeoFenceMemberManager_MembersInjector(
      Provider<GeoFenceLocalCacheDao> mGeoFenceLocalCacheDaoProvider,
      Provider<GeoFencePlaceDao> mGeoFencePlaceDaoProvider) {
    this.mGeoFenceLocalCacheDaoProvider = mGeoFenceLocalCacheDaoProvider;
    this.mGeoFencePlaceDaoProvider = mGeoFencePlaceDaoProvider;
  }

  public static MembersInjector<GeoFenceMemberManager> create(
      Provider<GeoFenceLocalCacheDao> mGeoFenceLocalCacheDaoProvider,
      Provider<GeoFencePlaceDao> mGeoFencePlaceDaoProvider) {
    return new GeoFenceMemberManager_MembersInjector(
        mGeoFenceLocalCacheDaoProvider, mGeoFencePlaceDaoProvider);
  }

  @Override
  public void injectMembers(GeoFenceMemberManager instance) {
    // A null instance fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so whether instances are shared depends on each
    // provider's scope.
    instance.mGeoFenceLocalCacheDao = mGeoFenceLocalCacheDaoProvider.get();
    instance.mGeoFencePlaceDao = mGeoFencePlaceDaoProvider.get();
  }

  public static void injectMGeoFenceLocalCacheDao(
      GeoFenceMemberManager instance, Provider<GeoFenceLocalCacheDao> mGeoFenceLocalCacheDaoProvider) {
    instance.mGeoFenceLocalCacheDao = mGeoFenceLocalCacheDaoProvider.get();
  }

  public static void injectMGeoFencePlaceDao(
      GeoFenceMemberManager instance, Provider<GeoFencePlaceDao> mGeoFencePlaceDaoProvider) {
    instance.mGeoFencePlaceDao = mGeoFencePlaceDaoProvider.get();
  }
}
