/*
 * Fills NetworkStatusChangedReceiver's mGeoFenceSendBodyDao field from a Provider. Each injection
 * calls get() once, so the DAO instance depends on how the provider is scoped.
 */
package jp.norvemex.mb.mimamorimap.receiver;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkStatusChangedReceiver_MembersInjector implements MembersInjector<NetworkStatusChangedReceiver> {
  private final Provider<GeoFenceSendBodyDao> mGeoFenceSendBodyDaoProvider;

  public NetworkStatusChangedReceiver_MembersInjector(
      Provider<GeoFenceSendBodyDao> mGeoFenceSendBodyDaoProvider) {
    this.mGeoFenceSendBodyDaoProvider = mGeoFenceSendBodyDaoProvider;
  }

  public static MembersInjector<NetworkStatusChangedReceiver> create(
      Provider<GeoFenceSendBodyDao> mGeoFenceSendBodyDaoProvider) {
    return new NetworkStatusChangedReceiver_MembersInjector(mGeoFenceSendBodyDaoProvider);
  }

  @Override
  public void injectMembers(NetworkStatusChangedReceiver instance) {
    // A null target is rejected with an explicit exception before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGeoFenceSendBodyDao = mGeoFenceSendBodyDaoProvider.get();
  }

  // Static form used when the injector instance is not at hand; it does the same field assignment
  // without the null check.
  public static void injectMGeoFenceSendBodyDao(NetworkStatusChangedReceiver instance,
      Provider<GeoFenceSendBodyDao> mGeoFenceSendBodyDaoProvider) {
    instance.mGeoFenceSendBodyDao = mGeoFenceSendBodyDaoProvider.get();
  }
}
