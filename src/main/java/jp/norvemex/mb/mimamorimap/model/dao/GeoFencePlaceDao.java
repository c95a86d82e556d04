/*
 * Converts between GeoFencePlaceModel and GeoFencePlaceEntity and persists the entities in Realm,
 * keyed by idGeoFence. Writes convert models first, then open a Realm, run one transaction and
 * close the Realm. Reads turn entities back into models before the Realm closes, so callers get
 * plain objects. The overloads that take a Realm leave closing to the caller. Errors are logged
 * and swallowed.
 */
package jp.norvemex.mb.mimamorimap.model.dao;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.entity.GeoFencePlaceEntity;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

public class GeoFencePlaceDao extends BaseDao {
    /**
     * Every model is converted before the Realm is opened, so a failed conversion skips the
     * database and close receives null.
     */
    public void create(List<GeoFencePlaceModel> listModel, boolean deleteAll) {
        Realm realm = null;
        try {
            List<GeoFencePlaceEntity> listEntity = new ArrayList<>();
            for (GeoFencePlaceModel geoFencePlaceModel : listModel) {
                listEntity.add(GeoFencePlaceModel.modelToEntity(geoFencePlaceModel));
            }

            realm = getDBInstance();
            realm.beginTransaction();

            // Clearing and inserting share one transaction, so with deleteAll true the table ends
            // up holding just this list.
            if (deleteAll) {
                realm.where(GeoFencePlaceEntity.class).findAll().deleteAllFromRealm();
            }
            // Upserts each entity by primary key; an existing id is overwritten.
            List<GeoFencePlaceEntity> result = realm.copyToRealmOrUpdate(listEntity);

            realm.commitTransaction();
            if (result != null) {
                DebugUtils.logVerbose(getClass(), "Realm create result :" + result.size());
            }
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFencePlaceDao create error:" + e.toString());
        } finally {
            close(realm);
        }
    }

    public void create(GeoFencePlaceModel geoFencePlaceModel, boolean deleteAll) {
        Realm realm = null;
        try {
            GeoFencePlaceEntity geoFencePlaceEntity = GeoFencePlaceModel.modelToEntity(geoFencePlaceModel);
            realm = getDBInstance();
            realm.beginTransaction();

            if (deleteAll) {
                realm.where(GeoFencePlaceEntity.class).findAll().deleteAllFromRealm();
            }
            GeoFencePlaceEntity result = realm.copyToRealmOrUpdate(geoFencePlaceEntity);

            realm.commitTransaction();
            DebugUtils.logVerbose(getClass(), "Realm create result!:" + result.toString());
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFencePlaceDao create error:" + e.toString());
        } finally {
            close(realm);
        }
    }

    /**
     * Returns an empty list when the table is empty, and null when an exception occurs before the
     * list is created.
     */
    public List<GeoFencePlaceModel> findAll() {
        List<GeoFencePlaceModel> result = null;
        Realm realm = null;
        try {
            realm = getDBInstance();
            List<GeoFencePlaceEntity> listMeeting = realm.where(GeoFencePlaceEntity.class).findAll();
            result = new ArrayList<>();
            Iterator<GeoFencePlaceEntity> itr = listMeeting.iterator();
            while (itr.hasNext()) {
                // Entities are converted while the Realm is still open, since managed objects
                // cannot be read after close.
                GeoFencePlaceModel model = GeoFencePlaceModel.entityToModel(itr.next());
                result.add(model);
            }
            DebugUtils.logDebug(getClass(), "Realm findAll result:" + result.size());
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFencePlaceDao findAll error:" + e.toString());
        } finally {
            close(realm);
        }
        return result;
    }

    /**
     * The Realm is fetched outside the try so that finally can close it after the Realm-taking
     * overload has finished.
     */
    public GeoFencePlaceModel findByGeoFenceId(String geoFenceId) {
        Realm realm = getDBInstance();
        try {
            return findByGeoFenceId(geoFenceId, realm);
        } finally {
            close(realm);
        }
    }

    /**
     * Uses the caller's Realm and does not close it. The matched entity, or null when none
     * matches, is passed to entityToModel. Null is returned when the query throws.
     */
    public GeoFencePlaceModel findByGeoFenceId(String geoFenceId, Realm realm) {
        GeoFencePlaceModel result = null;
        try {
            GeoFencePlaceEntity entity = realm.where(GeoFencePlaceEntity.class).equalTo("idGeoFence", geoFenceId).findFirst();
            result = GeoFencePlaceModel.entityToModel(entity);
            if (result != null) {
                DebugUtils.logDebug(getClass(), "Realm findFirst result:" + result.toString());
            }
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFencePlaceDao findByGeoFenceId error:" + e.toString());
        }
        return result;
    }

    /**
     * Returns null for a null or empty id list or when no row matches. For ids [a, b, c] the query
     * becomes idGeoFence == a OR idGeoFence == b OR idGeoFence == c.
     */
    public List<GeoFencePlaceModel> findByGeoFenceIdList(List<String> geoFenceIdList, Realm realm) {
        List<GeoFencePlaceModel> result = null;

        if (CommonUtils.isListEmpty(geoFenceIdList)) {
            return null;
        }
        result = new ArrayList<>();

        try {
            RealmQuery<GeoFencePlaceEntity> query = realm.where(GeoFencePlaceEntity.class);
            // The first id is added without or(), since or() needs a condition before it.
            query.equalTo("idGeoFence", geoFenceIdList.get(0));
            /*
             * Or all entries when there are more than one entry
             */
            if (geoFenceIdList.size() > 1) {
                for (int i = 1; i < geoFenceIdList.size(); i++) {
                    DebugUtils.logDebug(getClass(), "add query or idGeoFence:" + geoFenceIdList.get(i));
                    query.or().equalTo("idGeoFence", geoFenceIdList.get(i));
                }
            }
            RealmResults<GeoFencePlaceEntity> entityList = query.findAll();
            if (entityList == null || entityList.size() == 0) {
                return null;
            }
            for (GeoFencePlaceEntity geoFencePlaceEntity : entityList) {
                GeoFencePlaceModel geoFencePlaceModel = GeoFencePlaceModel.entityToModel(geoFencePlaceEntity);
                result.add(geoFencePlaceModel);
            }
            DebugUtils.logDebug(getClass(), "Realm findByGeoFenceIdList " + result);
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFencePlaceDao findByGeoFenceId error:" + e.toString());
        }
        // If conversion throws partway, the models added so far are still returned.
        return result;
    }

    /**
     * Deletes every row matching the id; an unknown id deletes nothing.
     */
    public void delete(String geoFenceId) {
        Realm realm = null;
        try {
            realm = getDBInstance();
            RealmResults<GeoFencePlaceEntity> geoFencePlaceEntityList = realm.where(GeoFencePlaceEntity.class).equalTo("idGeoFence", geoFenceId).findAll();

            realm.beginTransaction();
            geoFencePlaceEntityList.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFencePlaceDao delete error:" + e.toString());
        } finally {
            close(realm);
        }
    }

    /**
     * Removes all place rows in one transaction.
     */
    public void deleteAll() {
        Realm realm = null;
        try {
            realm = getDBInstance();
            RealmResults<GeoFencePlaceEntity> geoFencePlaceEntityList = realm.where(GeoFencePlaceEntity.class).findAll();
            // Delete all
            realm.beginTransaction();
            geoFencePlaceEntityList.deleteAllFromRealm();
            realm.commitTransaction();
            DebugUtils.logDebug(getClass(), "deleteAll");
        } catch (Exception e) {
            DebugUtils.logError(getClass(), "GeoFencePlaceDao delete All error:" + e.toString());
        } finally {
            close(realm);
        }
    }
}
