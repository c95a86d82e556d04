/*
 * Dagger factory that builds a GeoFenceMemberManager from the provided Context and then runs the
 * members injector on it.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GeoFenceMemberManager_Factory implements Factory<GeoFenceMemberManager> {
  private final MembersInjector<GeoFenceMemberManager> geoFenceMemberManagerMembersInjector;

  private final Provider<Context> contextProvider;

  public GeoFenceMemberManager_Factory(
      MembersInjector<GeoFenceMemberManager> geoFenceMemberManagerMembersInjector,
      Provider<Context> contextProvider) {
    this.geoFenceMemberManagerMembersInjector = geoFenceMemberManagerMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeoFenceMemberManager get() {
    // The constructor already injects the DAO fields through the application component; the
    // members injector then sets them again from its own providers, so these providers decide the
    // final values.
    return MembersInjectors.injectMembers(
        geoFenceMemberManagerMembersInjector, new GeoFenceMemberManager(contextProvider.get()));
  }

  /**
   * Static entry point for building the factory; it only stores both arguments.
   */
  public static Factory<GeoFenceMemberManager> create(
      MembersInjector<GeoFenceMemberManager> geoFenceMemberManagerMembersInjector,
      Provider<Context> contextProvider) {
    return new GeoFenceMemberManager_Factory(geoFenceMemberManagerMembersInjector, contextProvider);
  }
}
