/*
 * Dagger factory that obtains a GeoFenceLocalCacheDao from a DaoModule instance on each get(). It
 * holds only the module, so the component wraps it in DoubleCheck to keep a single DAO per
 * component.
 */
package jp.norvemex.mb.mimamorimap.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceLocalCacheDao;

public final class DaoModule_ProvideGeoFenceLocalCacheDaoFactory
    implements Factory<GeoFenceLocalCacheDao> {
  private final DaoModule module;

  public DaoModule_ProvideGeoFenceLocalCacheDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public GeoFenceLocalCacheDao get() {
    // If a DaoModule subclass returns null, this throws NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(
        module.provideGeoFenceLocalCacheDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeoFenceLocalCacheDao> create(DaoModule module) {
    return new DaoModule_ProvideGeoFenceLocalCacheDaoFactory(module);
  }

  /**
   * Calls the module directly and returns its result, without the null check that get() applies.
   */
  public static GeoFenceLocalCacheDao proxyProvideGeoFenceLocalCacheDao(DaoModule instance) {
    return instance.provideGeoFenceLocalCacheDao();
  }
}
