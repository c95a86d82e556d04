/*
 * Dagger factory that produces a GeofenceTransitionManager by calling the module's
 * provideGeofenceTransitionManager. It reads the Context from the supplied provider on every
 * get(). The factory keeps no result, so each get() makes a fresh module call unless a caller
 * wraps the factory, for example in DoubleCheck.
 */
package jp.norvemex.mb.mimamorimap.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.norvemex.mb.mimamorimap.manager.geofence.GeofenceTransitionManager;

public final class ActivityAndServiceModule_ProvideGeofenceTransitionManagerFactory
    implements Factory<GeofenceTransitionManager> {
  private final ActivityAndServiceModule module;

  private final Provider<Context> contextProvider;

  public ActivityAndServiceModule_ProvideGeofenceTransitionManagerFactory(
      ActivityAndServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofenceTransitionManager get() {
    // A null from the module becomes a NullPointerException with the message below, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideGeofenceTransitionManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofenceTransitionManager> create(
      ActivityAndServiceModule module, Provider<Context> contextProvider) {
    return new ActivityAndServiceModule_ProvideGeofenceTransitionManagerFactory(
        module, contextProvider);
  }

  /**
   * Calls the module directly with a ready Context, without the null check that get() applies.
   */
  public static GeofenceTransitionManager proxyProvideGeofenceTransitionManager(
      ActivityAndServiceModule instance, Context context) {
    return instance.provideGeofenceTransitionManager(context);
  }
}
