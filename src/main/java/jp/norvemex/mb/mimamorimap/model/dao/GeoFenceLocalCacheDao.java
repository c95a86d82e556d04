/*
 * Stores, looks up and deletes GeoFenceLocalCacheEntity rows keyed by the idGeoFence field. The
 * write methods each open their own Realm, run one transaction and close the Realm in finally.
 * Exceptions are logged and not rethrown, so callers see no failure. findGeoFenceHistory instead
 * uses a Realm the caller opened and leaves it open.
 */
package jp.norvemex.mb.mimamorimap.model.dao;

import io.realm.Realm;
import io.realm.RealmResults;

import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceLocalCacheEntity;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

public class GeoFenceLocalCacheDao extends BaseDao {
    public void create(GeoFenceLocalCacheEntity entity) {
        create(entity, false);
    }

    /**
     * With deleteAll true, every cached row is removed and the new one is written in the same
     * transaction, so the table ends up holding just this entity.
     */
    public void create(GeoFenceLocalCacheEntity geoFenceLocalCacheEntity, boolean deleteAll) {
        Realm realm = null;
        try {
            GeoFenceLocalCacheEntity entity = null;
            realm = getDBInstance();
            realm.beginTransaction();

            if (deleteAll) {
                realm.where(GeoFenceLocalCacheEntity.class).findAll().deleteAllFromRealm();
            }
            // Inserts, or overwrites the row with the same primary key, and returns the managed
            // copy.
            entity = realm.copyToRealmOrUpdate(geoFenceLocalCacheEntity);

            realm.commitTransaction();
            if (entity != null) {
                DebugUtils.logVerbose(getClass(), "Realm create result :" + entity.toString());
            }
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFenceLocalCacheDao create error:" + e.toString());
        } finally {
            close(realm);
        }
    }

    /**
     * The caller owns the Realm and must keep it open while using the result, since the returned
     * entity is a managed object tied to it. Returns null when nothing matches or the query
     * throws.
     */
    public GeoFenceLocalCacheEntity findGeoFenceHistory(String geoFenceId, Realm realm) {
        GeoFenceLocalCacheEntity entity = null;
        try {
            entity = realm.where(GeoFenceLocalCacheEntity.class).equalTo("idGeoFence", geoFenceId).findFirst();
            if (entity != null) {
                DebugUtils.logDebug(getClass(), "Realm findLatestGeoFence result:" + entity);
            }
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFenceLocalCacheDao findLatestGeoFence error:" + e.toString());
        }
        return entity;
    }

    /**
     * Removes every row whose idGeoFence equals the given id; an id with no match deletes nothing.
     */
    public void delete(String geoFenceId) {
        Realm realm = null;
        try {
            realm = getDBInstance();
            // The query runs before the transaction starts; deleting its results needs the write
            // transaction begun below.
            RealmResults<GeoFenceLocalCacheEntity> geoFenceLatestEntityList = realm.where(GeoFenceLocalCacheEntity.class).equalTo("idGeoFence", geoFenceId).findAll();

            // Delete all
            realm.beginTransaction();
            geoFenceLatestEntityList.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFenceLocalCacheEntity delete error:" + e.toString());
        } finally {
            close(realm);
        }
    }

    /**
     * Empties the whole table, the same effect as deleteAll().
     */
    public void clear() {
        Realm realm = null;
        try {
            realm = getDBInstance();
            RealmResults<GeoFenceLocalCacheEntity> allGeoFence = realm.where(GeoFenceLocalCacheEntity.class).findAll();
            realm.beginTransaction();
            allGeoFence.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFenceLocalCacheDao findLatestGeoFence error:" + e.toString());
        } finally {
            close(realm);
        }
    }

    /**
     * Empties the whole table and logs on success.
     */
    public void deleteAll() {
        Realm realm = null;
        try {
            realm = getDBInstance();
            RealmResults<GeoFenceLocalCacheEntity> deleteAll = realm.where(GeoFenceLocalCacheEntity.class).findAll();
            realm.beginTransaction();
            deleteAll.deleteAllFromRealm();
            realm.commitTransaction();
            DebugUtils.logDebug(getClass(), "deleteAll");
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFenceLocalCacheEntity delete All error:" + e.toString());
        } finally {
            close(realm);
        }
    }
}
