/*
 * Realm record, keyed by notice spot id, holding the type and time of the last transition sent.
 * The field-setting constructor and the getters go through the realmGet$/realmSet$ methods rather
 * than the fields, so a Realm proxy subclass that overrides them can redirect reads and writes to
 * the database. There are no public setters, so a stored value changes only by writing another
 * instance with the same key.
 */
package jp.norvemex.mb.mimamorimap.model.entity;

import io.realm.GeoFenceLocalCacheEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Last transition sent for a notice spot: its action type and when (epoch millis).
 */
public class GeoFenceLocalCacheEntity extends RealmObject implements GeoFenceLocalCacheEntityRealmProxyInterface {
    /**
     * Primary key, so there is at most one row per notice spot id.
     */
    @PrimaryKey
    private String idGeoFence;
    private long createDate;
    private RealmIntEntity type;

    /**
     * Realm builds instances through this public no-argument constructor.
     */
    public GeoFenceLocalCacheEntity() {
    }

    /**
     * The type is wrapped in a RealmIntEntity object rather than stored as a bare int.
     */
    public GeoFenceLocalCacheEntity(String idGeoFence, RealmIntEntity type, long createDate) {
        realmSet$idGeoFence(idGeoFence);
        realmSet$type(type);
        realmSet$createDate(createDate);
    }

    public String getIdGeoFence() {
        return realmGet$idGeoFence();
    }

    public long getCreateDate() {
        return realmGet$createDate();
    }

    public RealmIntEntity getType() {
        return realmGet$type();
    }

    @Override
    public String realmGet$idGeoFence() {
        return idGeoFence;
    }

    @Override
    public long realmGet$createDate() {
        return createDate;
    }

    @Override
    public RealmIntEntity realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$idGeoFence(String value) {
        idGeoFence = value;
    }

    @Override
    public void realmSet$createDate(long value) {
        createDate = value;
    }

    @Override
    public void realmSet$type(RealmIntEntity value) {
        type = value;
    }
}
