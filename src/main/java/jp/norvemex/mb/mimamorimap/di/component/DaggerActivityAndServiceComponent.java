/*
 * Implements ActivityAndServiceComponent with Dagger factories. The Builder collects a DaoModule
 * and a required AppComponent, and the private constructor runs initialize once. initialize wraps
 * each DaoModule factory in DoubleCheck, so every inject call on one component instance reuses a
 * single DAO of each kind. The inject methods then pass the target to a MembersInjector built in
 * advance. Two separate component instances hold separate DAO objects.
 */
package jp.norvemex.mb.mimamorimap.di.component;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.norvemex.mb.mimamorimap.di.module.ActivityAndServiceModule;
import jp.norvemex.mb.mimamorimap.di.module.DaoModule;
import jp.norvemex.mb.mimamorimap.di.module.DaoModule_ProvideGeoFenceLocalCacheDaoFactory;
import jp.norvemex.mb.mimamorimap.di.module.DaoModule_ProvideGeoFencePlaceDaoFactory;
import jp.norvemex.mb.mimamorimap.di.module.DaoModule_ProvideGeoFenceSendBodyDaoFactory;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMemberManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMemberManager_MembersInjector;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceTransitionByLocationManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceTransitionByLocationManager_MembersInjector;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeofenceTransitionManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeofenceTransitionManager_MembersInjector;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceLocalCacheDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;
import jp.norvemex.mb.mimamorimap.receiver.NetworkStatusChangedReceiver;
import jp.norvemex.mb.mimamorimap.receiver.NetworkStatusChangedReceiver_MembersInjector;

/**
 * One instance shares three scoped DAO providers among the member injectors of the three geofence
 * managers and the network status receiver. It can only be built through Builder.
 */
public final class DaggerActivityAndServiceComponent implements ActivityAndServiceComponent {
  /**
   * Each DAO provider is a DoubleCheck wrapper: the first get() builds the DAO through DaoModule,
   * and later calls on this component return that same object.
   */
  private Provider<GeoFenceLocalCacheDao> provideGeoFenceLocalCacheDaoProvider;
  private Provider<GeoFencePlaceDao> provideGeoFencePlaceDaoProvider;
  private Provider<GeoFenceSendBodyDao> provideGeoFenceSendBodyDaoProvider;
  /**
   * The injectors are created once in initialize and reused by every later inject call.
   */
  private MembersInjector<GeoFenceMemberManager> geoFenceMemberManagerMembersInjector;
  private MembersInjector<GeofenceTransitionManager> geofenceTransitionManagerMembersInjector;
  private MembersInjector<GeoFenceTransitionByLocationManager>
      geoFenceTransitionByLocationManagerMembersInjector;
  private MembersInjector<NetworkStatusChangedReceiver> networkStatusChangedReceiverMembersInjector;

  /**
   * Only Builder.build calls this, after it has supplied a default DaoModule and checked that an
   * AppComponent is present.
   */
  private DaggerActivityAndServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The providers must be assigned before any injector that takes them is created, because a
    // field read before its assignment would hand the injector null.
    this.provideGeoFenceLocalCacheDaoProvider =
        DoubleCheck.provider(
            DaoModule_ProvideGeoFenceLocalCacheDaoFactory.create(builder.daoModule));

    this.provideGeoFencePlaceDaoProvider =
        DoubleCheck.provider(DaoModule_ProvideGeoFencePlaceDaoFactory.create(builder.daoModule));

    // The member manager receives only the local-cache and place DAOs, not the send-body DAO.
    this.geoFenceMemberManagerMembersInjector =
        GeoFenceMemberManager_MembersInjector.create(
            provideGeoFenceLocalCacheDaoProvider, provideGeoFencePlaceDaoProvider);

    // The send-body provider is needed only by the transition and receiver injectors below, so it
    // may come after the member manager's injector.
    this.provideGeoFenceSendBodyDaoProvider =
        DoubleCheck.provider(DaoModule_ProvideGeoFenceSendBodyDaoFactory.create(builder.daoModule));

    // Both transition managers receive all three DAOs, and these are the same instances that the
    // member manager gets from this component.
    this.geofenceTransitionManagerMembersInjector =
        GeofenceTransitionManager_MembersInjector.create(
            provideGeoFenceLocalCacheDaoProvider,
            provideGeoFencePlaceDaoProvider,
            provideGeoFenceSendBodyDaoProvider);

    this.geoFenceTransitionByLocationManagerMembersInjector =
        GeoFenceTransitionByLocationManager_MembersInjector.create(
            provideGeoFenceLocalCacheDaoProvider,
            provideGeoFencePlaceDaoProvider,
            provideGeoFenceSendBodyDaoProvider);

    // The receiver gets only the send-body DAO, and it shares that instance with the transition
    // managers.
    this.networkStatusChangedReceiverMembersInjector =
        NetworkStatusChangedReceiver_MembersInjector.create(provideGeoFenceSendBodyDaoProvider);
  }

  @Override
  public void inject(GeoFenceMemberManager manager) {
    // Calling this twice on one object assigns the same scoped DAO instances again.
    geoFenceMemberManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(GeofenceTransitionManager manager) {
    geofenceTransitionManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(GeoFenceTransitionByLocationManager manager) {
    geoFenceTransitionByLocationManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(NetworkStatusChangedReceiver receiver) {
    networkStatusChangedReceiverMembersInjector.injectMembers(receiver);
  }

  /**
   * The setters may be called in any order, and the last call for a given module wins.
   */
  public static final class Builder {
    private DaoModule daoModule;
    private AppComponent appComponent;

    private Builder() {}

    public ActivityAndServiceComponent build() {
      // A missing DaoModule is replaced by a default instance, so DaoModule never has to be set.
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      // AppComponent has no default, so build throws IllegalStateException naming AppComponent
      // until appComponent(...) has been called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityAndServiceComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder activityAndServiceModule(ActivityAndServiceModule activityAndServiceModule) {
      // A null argument still throws NullPointerException, but the builder is returned without
      // storing the argument.
      Preconditions.checkNotNull(activityAndServiceModule);
      return this;
    }

    public Builder daoModule(DaoModule daoModule) {
      // A DaoModule subclass that overrides its protected get methods changes which DAO objects
      // every injector receives; passing null throws NullPointerException.
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
