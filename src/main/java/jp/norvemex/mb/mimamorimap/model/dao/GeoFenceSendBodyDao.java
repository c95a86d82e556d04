/*
 * Stores GeoFenceSendBody objects in Realm as GeoFenceSendBodyEntity rows, reads them all back,
 * and deletes them by idGeoFence. Each method opens its own Realm and closes it in finally. Errors
 * are logged and not rethrown.
 */
package jp.norvemex.mb.mimamorimap.model.dao;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.norvemex.mb.mimamorimap.model.apibody.GeoFenceSendBody;
import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceSendBodyEntity;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

public class GeoFenceSendBodyDao extends BaseDao {
    /**
     * With deleteAll true, existing rows are removed and the new one is written in a single
     * transaction, so the table is left with this one body.
     */
    public void create(GeoFenceSendBody geoFenceSendBody, boolean deleteAll) {
        Realm realm = null;
        try {
            realm = getDBInstance();
            realm.beginTransaction();

            if (deleteAll) {
                realm.where(GeoFenceSendBodyEntity.class).findAll().deleteAllFromRealm();
            }
            // The conversion runs inside the open transaction; if it throws, the error is logged
            // and close still runs.
            GeoFenceSendBodyEntity geoFenceSendBodyEntity = GeoFenceSendBody.parseToRealmEntity(geoFenceSendBody);
            // Upserts by the entity's primary key, replacing any row with the same key.
            GeoFenceSendBodyEntity result = realm.copyToRealmOrUpdate(geoFenceSendBodyEntity);

            realm.commitTransaction();
            DebugUtils.logVerbose(getClass(), "Realm create result!:" + result);
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFenceSendBodyDao create error:" + e.toString());
        } finally {
            close(realm);
        }
    }

    /**
     * Returns an empty list when nothing is stored, and null if an exception occurs before the
     * list is created.
     */
    public List<GeoFenceSendBody> findAll() {
        List<GeoFenceSendBody> result = null;
        Realm realm = null;
        try {
            realm = getDBInstance();
            List<GeoFenceSendBodyEntity> listModel = realm.where(GeoFenceSendBodyEntity.class).findAll();
            result = new ArrayList<>();
            Iterator<GeoFenceSendBodyEntity> itr = listModel.iterator();
            while (itr.hasNext()) {
                // Each entity is converted while the Realm is still open, because managed objects
                // become unreadable after close.
                GeoFenceSendBody geoFenceSendBody = GeoFenceSendBody.parseFromRealmEntity(itr.next());
                result.add(geoFenceSendBody);
            }
            DebugUtils.logDebug(getClass(), "Realm findAll result:" + result.size());
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFenceSendBodyDao findAll error:" + e.toString());
        } finally {
            close(realm);
        }
        return result;
    }

    /**
     * Deletes every row whose idGeoFence matches; no match means no change.
     */
    public void delete(String geoFenceId) {
        Realm realm = null;
        try {
            realm = getDBInstance();
            RealmResults<GeoFenceSendBodyEntity> listModel = realm.where(GeoFenceSendBodyEntity.class).equalTo("idGeoFence", geoFenceId).findAll();
            realm.beginTransaction();
            listModel.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFenceSendBodyDao delete error:" + e.toString());
        } finally {
            close(realm);
        }
    }

}
