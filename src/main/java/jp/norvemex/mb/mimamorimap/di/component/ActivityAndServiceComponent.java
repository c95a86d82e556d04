/*
 * Declares a Dagger component in ActivityAndServiceScope that depends on AppComponent and draws
 * bindings from ActivityAndServiceModule and DaoModule. Each inject method fills the injectable
 * members of a geofence manager or network receiver that the caller has already created. The
 * component does not construct these objects. Dagger generates DaggerActivityAndServiceComponent
 * as the concrete implementation.
 */
package jp.norvemex.mb.mimamorimap.di.component;

import dagger.Component;

import jp.norvemex.mb.mimamorimap.di.module.ActivityAndServiceModule;
import jp.norvemex.mb.mimamorimap.di.module.DaoModule;
import jp.norvemex.mb.mimamorimap.di.scope.ActivityAndServiceScope;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMemberManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceTransitionByLocationManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeofenceTransitionManager;
import jp.norvemex.mb.mimamorimap.receiver.NetworkStatusChangedReceiver;

/**
 * Activity/Serviceの依存関係注入
 * 
 */
@ActivityAndServiceScope
@Component(dependencies = AppComponent.class, modules = {ActivityAndServiceModule.class, DaoModule.class})
public interface ActivityAndServiceComponent {
    /** Manager */
    void inject(GeoFenceMemberManager manager);
    void inject(GeofenceTransitionManager manager);
    void inject(GeoFenceTransitionByLocationManager manager);

    /** Receiver */
    void inject(NetworkStatusChangedReceiver receiver);
}
