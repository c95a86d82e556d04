/*
 * Dagger factory that calls DaoModule's provideGeoFenceSendBodyDao on each get(). It stores only
 * the module reference, so a fresh DAO results from every call unless a scoping wrapper caches it.
 */
package jp.norvemex.mb.mimamorimap.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;

public final class DaoModule_ProvideGeoFenceSendBodyDaoFactory
    implements Factory<GeoFenceSendBodyDao> {
  private final DaoModule module;

  public DaoModule_ProvideGeoFenceSendBodyDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public GeoFenceSendBodyDao get() {
    // A null result is turned into a NullPointerException carrying this message, since the binding
    // is not @Nullable.
    return Preconditions.checkNotNull(
        module.provideGeoFenceSendBodyDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeoFenceSendBodyDao> create(DaoModule module) {
    return new DaoModule_ProvideGeoFenceSendBodyDaoFactory(module);
  }

  public static GeoFenceSendBodyDao proxyProvideGeoFenceSendBodyDao(DaoModule instance) {
    // Passes the module's value through unchecked, unlike get().
    return instance.provideGeoFenceSendBodyDao();
  }
}
