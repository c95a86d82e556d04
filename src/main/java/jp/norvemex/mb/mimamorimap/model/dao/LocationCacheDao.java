/*
 * Keeps the device's last known position as a single LocationCacheEntity row in Realm.
 * setLastLocation replaces whatever row is stored, and getLocationCache reads it through a Realm
 * the caller supplies.
 */
package jp.norvemex.mb.mimamorimap.model.dao;

import android.location.Location;

import io.realm.Realm;
import io.realm.RealmResults;

import jp.norvemex.mb.mimamorimap.model.entity.LocationCacheEntity;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

public class LocationCacheDao extends BaseDao {
    /**
     * Copies latitude, longitude and time into a new entity, then deletes all stored rows and
     * inserts it in one transaction, so at most one row remains. A null location throws before a
     * Realm is opened; the error is logged.
     */
    public void setLastLocation(Location location) {
        Realm realm = null;
        try {
            LocationCacheEntity locationCache = new LocationCacheEntity();
            locationCache.setLatitude(location.getLatitude());
            locationCache.setLongitude(location.getLongitude());
            locationCache.setTime(location.getTime());
            realm = getDBInstance();
            RealmResults<LocationCacheEntity> listLocationCache = realm.where(LocationCacheEntity.class).findAll();
            realm.beginTransaction();
            listLocationCache.deleteAllFromRealm();
            // A plain copy is enough because the table was emptied just before in the same
            // transaction.
            LocationCacheEntity result = realm.copyToRealm(locationCache);
            realm.commitTransaction();
            DebugUtils.logVerbose(getClass(), "Realm create setLastLocation result!:" + result.toString());
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "setLastLocation create error:" + e.toString());
        } finally {
            close(realm);
        }
    }

    /**
     * The caller owns the Realm and must keep it open while the result is in use. On an empty
     * table first() throws; the exception is caught and null is returned.
     */
    public LocationCacheEntity getLocationCache(Realm realm) {
        LocationCacheEntity listLocationCache = null;
        try {
            RealmResults<LocationCacheEntity> list = realm.where(LocationCacheEntity.class).findAll();
            listLocationCache = list.first();
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFencePlaceDao findAll error:" + e.toString());
        }
        return listLocationCache;
    }
}
