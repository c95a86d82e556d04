/*
 * Realm record for one geofence transition waiting to be sent. It holds the group, user and notice
 * spot involved, the device position at the time, when the transition happened and its action
 * type. Because idGeoFence is the primary key, the queue holds at most one pending row per notice
 * spot. As in the other entities, the public accessors delegate to the realmGet$/realmSet$ methods
 * so that a managed proxy can redirect them to the database.
 */
package jp.norvemex.mb.mimamorimap.model.entity;

import io.realm.GeoFenceSendBodyEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Geofence transition waiting to be sent (send/geofence); the key is idGeoFence.
 */
public class GeoFenceSendBodyEntity extends RealmObject implements GeoFenceSendBodyEntityRealmProxyInterface {
    private String idGroup;
    private String idUser;
    @PrimaryKey
    private String idGeoFence;
    /**
     * Device position when the transition was recorded, in degrees, stored as given with no range
     * check.
     */
    private double currentLatitude;
    private double currentLongitude;
    /**
     * The timestamp is kept as a string and is not parsed or validated here.
     */
    private String createAt;
    /**
     * Action type as a plain int; nothing here limits its range, and it defaults to 0 until set.
     */
    private int actionType;

    public String getIdGroup() {
        return realmGet$idGroup();
    }

    public void setIdGroup(String idGroup) {
        realmSet$idGroup(idGroup);
    }

    public String getIdUser() {
        return realmGet$idUser();
    }

    public void setIdUser(String idUser) {
        realmSet$idUser(idUser);
    }

    public String getIdGeoFence() {
        return realmGet$idGeoFence();
    }

    public void setIdGeoFence(String idGeoFence) {
        realmSet$idGeoFence(idGeoFence);
    }

    public double getCurrentLatitude() {
        return realmGet$currentLatitude();
    }

    public void setCurrentLatitude(double currentLatitude) {
        realmSet$currentLatitude(currentLatitude);
    }

    public double getCurrentLongitude() {
        return realmGet$currentLongitude();
    }

    public void setCurrentLongitude(double currentLongitude) {
        realmSet$currentLongitude(currentLongitude);
    }

    public String getCreateAt() {
        return realmGet$createAt();
    }

    public void setCreateAt(String createAt) {
        realmSet$createAt(createAt);
    }

    public int getActionType() {
        return realmGet$actionType();
    }

    public void setActionType(int actionType) {
        realmSet$actionType(actionType);
    }

    /**
     * Proxy-interface accessors; on an unmanaged object they touch the fields directly.
     */
    @Override
    public String realmGet$idGroup() {
        return idGroup;
    }

    @Override
    public String realmGet$idUser() {
        return idUser;
    }

    @Override
    public String realmGet$idGeoFence() {
        return idGeoFence;
    }

    @Override
    public double realmGet$currentLatitude() {
        return currentLatitude;
    }

    @Override
    public double realmGet$currentLongitude() {
        return currentLongitude;
    }

    @Override
    public String realmGet$createAt() {
        return createAt;
    }

    @Override
    public int realmGet$actionType() {
        return actionType;
    }

    @Override
    public void realmSet$idGroup(String value) {
        idGroup = value;
    }

    @Override
    public void realmSet$idUser(String value) {
        idUser = value;
    }

    @Override
    public void realmSet$idGeoFence(String value) {
        idGeoFence = value;
    }

    @Override
    public void realmSet$currentLatitude(double value) {
        currentLatitude = value;
    }

    @Override
    public void realmSet$currentLongitude(double value) {
        currentLongitude = value;
    }

    @Override
    public void realmSet$createAt(String value) {
        createAt = value;
    }

    @Override
    public void realmSet$actionType(int value) {
        actionType = value;
    }
}
