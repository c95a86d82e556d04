/*
 * Dagger factory that yields a LocationAppManager by passing the Context from its provider to the
 * module's provideLocationManager on each get(). It caches nothing, so any reuse has to come from
 * a scoping wrapper around it.
 */
package jp.norvemex.mb.mimamorimap.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.norvemex.mb.mimamorimap.manager.LocationAppManager;

public final class ActivityAndServiceModule_ProvideLocationManagerFactory
    implements Factory<LocationAppManager> {
  private final ActivityAndServiceModule module;

  private final Provider<Context> contextProvider;

  public ActivityAndServiceModule_ProvideLocationManagerFactory(
      ActivityAndServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationAppManager get() {
    // A null result from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideLocationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationAppManager> create(
      ActivityAndServiceModule module, Provider<Context> contextProvider) {
    return new ActivityAndServiceModule_ProvideLocationManagerFactory(module, contextProvider);
  }

  public static LocationAppManager proxyProvideLocationManager(
      ActivityAndServiceModule instance, Context context) {
    // Static entry point that calls the module with an explicit Context and skips the null check
    // in get().
    return instance.provideLocationManager(context);
  }
}
