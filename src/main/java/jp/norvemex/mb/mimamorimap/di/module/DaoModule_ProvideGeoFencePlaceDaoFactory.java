/*
 * Dagger factory that asks its DaoModule for a GeoFencePlaceDao on every get() and keeps no
 * result. Sharing one DAO across injectors depends on the DoubleCheck wrapper the component adds.
 */
package jp.norvemex.mb.mimamorimap.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;

public final class DaoModule_ProvideGeoFencePlaceDaoFactory implements Factory<GeoFencePlaceDao> {
  private final DaoModule module;

  public DaoModule_ProvideGeoFencePlaceDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public GeoFencePlaceDao get() {
    // A null from an overriding module fails here with NullPointerException rather than reaching
    // an injector.
    return Preconditions.checkNotNull(
        module.provideGeoFencePlaceDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeoFencePlaceDao> create(DaoModule module) {
    return new DaoModule_ProvideGeoFencePlaceDaoFactory(module);
  }

  /**
   * Returns the module's result directly, with no null check.
   */
  public static GeoFencePlaceDao proxyProvideGeoFencePlaceDao(DaoModule instance) {
    return instance.provideGeoFencePlaceDao();
  }
}
