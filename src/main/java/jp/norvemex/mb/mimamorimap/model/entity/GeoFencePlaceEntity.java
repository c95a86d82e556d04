/*
 * Realm record for one notice spot kept for monitoring. It holds the owning group, the spot's
 * name, its center coordinates and radius, a linked detail object and a version number. Each
 * public getter and setter delegates to the matching realmGet$/realmSet$ method instead of
 * touching the field, so a Realm proxy subclass that overrides those methods can serve managed
 * instances from the database. Code that reads the fields directly would bypass that. idGeoFence
 * is the primary key, so there is one row per spot id.
 */
package jp.norvemex.mb.mimamorimap.model.entity;

import io.realm.GeoFencePlaceEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Notice spot stored for monitoring; the key is idGeoFence.
 */
public class GeoFencePlaceEntity extends RealmObject implements GeoFencePlaceEntityRealmProxyInterface {
    /**
     * Both timestamps are stored as strings and are not parsed here, so their format is whatever
     * the caller passes in.
     */
    private String createAt;
    private String updateAt;
    /**
     * The group's id and display name are stored on each spot row alongside the spot itself.
     */
    private String idGroup;
    private String nameGroup;
    @PrimaryKey
    private String idGeoFence;
    private String nameGeoFence;
    /**
     * Center of the circle in degrees. No range check is done here, so out-of-range coordinates
     * are stored as given.
     */
    private double baseLatitude;
    private double baseLongitude;
    /**
     * The radius has no unit stated here and is not checked, so zero or negative values are stored
     * unchanged.
     */
    private long radius;
    /**
     * Link to a separate Realm object holding the enter/exit decision types; it is null until
     * setDetail is called.
     */
    private GeoFenceDetailEntity detail;
    /**
     * Nothing in this class changes the version; it is stored exactly as set and defaults to 0.
     */
    private int geoFenceVersion;

    public String getCreateAt() {
        return realmGet$createAt();
    }

    public void setCreateAt(String createAt) {
        realmSet$createAt(createAt);
    }

    public String getUpdateAt() {
        return realmGet$updateAt();
    }

    public void setUpdateAt(String updateAt) {
        realmSet$updateAt(updateAt);
    }

    public String getIdGroup() {
        return realmGet$idGroup();
    }

    public void setIdGroup(String idGroup) {
        realmSet$idGroup(idGroup);
    }

    public String getNameGroup() {
        return realmGet$nameGroup();
    }

    public void setNameGroup(String nameGroup) {
        realmSet$nameGroup(nameGroup);
    }

    public String getIdGeoFence() {
        return realmGet$idGeoFence();
    }

    public void setIdGeoFence(String idGeoFence) {
        realmSet$idGeoFence(idGeoFence);
    }

    public String getNameGeoFence() {
        return realmGet$nameGeoFence();
    }

    public void setNameGeoFence(String nameGeoFence) {
        realmSet$nameGeoFence(nameGeoFence);
    }

    public double getBaseLatitude() {
        return realmGet$baseLatitude();
    }

    public void setBaseLatitude(double baseLatitude) {
        realmSet$baseLatitude(baseLatitude);
    }

    public double getBaseLongitude() {
        return realmGet$baseLongitude();
    }

    public void setBaseLongitude(double baseLongitude) {
        realmSet$baseLongitude(baseLongitude);
    }

    public long getRadius() {
        return realmGet$radius();
    }

    public void setRadius(long radius) {
        realmSet$radius(radius);
    }

    public GeoFenceDetailEntity getDetail() {
        return realmGet$detail();
    }

    public void setDetail(GeoFenceDetailEntity detail) {
        realmSet$detail(detail);
    }

    public int getGeoFenceVersion() {
        return realmGet$geoFenceVersion();
    }

    public void setGeoFenceVersion(int geoFenceVersion) {
        realmSet$geoFenceVersion(geoFenceVersion);
    }

    /**
     * Accessor implementations for the proxy interface. On an unmanaged object they read and write
     * the fields directly, and a managed proxy overrides them.
     */
    @Override
    public String realmGet$createAt() {
        return createAt;
    }

    @Override
    public String realmGet$updateAt() {
        return updateAt;
    }

    @Override
    public String realmGet$idGroup() {
        return idGroup;
    }

    @Override
    public String realmGet$nameGroup() {
        return nameGroup;
    }

    @Override
    public String realmGet$idGeoFence() {
        return idGeoFence;
    }

    @Override
    public String realmGet$nameGeoFence() {
        return nameGeoFence;
    }

    @Override
    public double realmGet$baseLatitude() {
        return baseLatitude;
    }

    @Override
    public double realmGet$baseLongitude() {
        return baseLongitude;
    }

    @Override
    public long realmGet$radius() {
        return radius;
    }

    @Override
    public GeoFenceDetailEntity realmGet$detail() {
        return detail;
    }

    @Override
    public int realmGet$geoFenceVersion() {
        return geoFenceVersion;
    }

    @Override
    public void realmSet$createAt(String value) {
        createAt = value;
    }

    @Override
    public void realmSet$updateAt(String value) {
        updateAt = value;
    }

    @Override
    public void realmSet$idGroup(String value) {
        idGroup = value;
    }

    @Override
    public void realmSet$nameGroup(String value) {
        nameGroup = value;
    }

    @Override
    public void realmSet$idGeoFence(String value) {
        idGeoFence = value;
    }

    @Override
    public void realmSet$nameGeoFence(String value) {
        nameGeoFence = value;
    }

    @Override
    public void realmSet$baseLatitude(double value) {
        baseLatitude = value;
    }

    @Override
    public void realmSet$baseLongitude(double value) {
        baseLongitude = value;
    }

    @Override
    public void realmSet$radius(long value) {
        radius = value;
    }

    @Override
    public void realmSet$detail(GeoFenceDetailEntity value) {
        detail = value;
    }

    @Override
    public void realmSet$geoFenceVersion(int value) {
        geoFenceVersion = value;
    }
}
