/*
 * Records one geofence enter or exit event for a user: group, geofence, user, action type,
 * creation time and current coordinates. Two static methods copy all seven fields to and from
 * GeoFenceSendBodyEntity, so an event can be turned into that entity and later rebuilt field for
 * field. Any field added here must be copied in both methods and exist on the entity, or it is
 * lost on the round trip.
 */
package jp.norvemex.mb.mimamorimap.model.apibody;

import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceSendBodyEntity;

/**
 * Description            ジオフェンスにて入場・退場を検出時のログ送信用に利用するクラス
 */
public class GeoFenceSendBody {

    /**
     * グループID
     */
    private String idGroup;

    /**
     * ジオフェンスID
     */
    private String idGeoFence;

    /**
     * ユーザID
     */
    private String idUser;

    /**
     * action type
     */
    private int actionType;

    /**
     * データ作成時間
     */
    private String createAt;

    /**
     * 現在の緯度
     */
    private double currentLatitude;

    /**
     * 現在の経度
     */
    private double currentLongitude;

    public String getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(String idGroup) {
        this.idGroup = idGroup;
    }

    public String getIdGeoFence() {
        return idGeoFence;
    }

    public void setIdGeoFence(String idGeoFence) {
        this.idGeoFence = idGeoFence;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * actionType is a plain int code, and this class does not check its value.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    /**
     * Coordinates are primitives that default to 0.0, so a body built without them carries the
     * point 0,0 rather than no position.
     */
    public void setCurrentLatitude(double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    /**
     * Builds a new entity and copies each field through getters and setters. The argument must not
     * be null, since its getters are called directly. Strings are passed as references, while the
     * coordinates and action type are passed as values.
     */
    public static GeoFenceSendBodyEntity parseToRealmEntity(GeoFenceSendBody geoFenceSendBody) {
        GeoFenceSendBodyEntity geoFenceSendBodyEntity = new GeoFenceSendBodyEntity();
        geoFenceSendBodyEntity.setIdUser(geoFenceSendBody.getIdUser());
        geoFenceSendBodyEntity.setIdGroup(geoFenceSendBody.getIdGroup());
        geoFenceSendBodyEntity.setIdGeoFence(geoFenceSendBody.getIdGeoFence());
        geoFenceSendBodyEntity.setCreateAt(geoFenceSendBody.getCreateAt());
        geoFenceSendBodyEntity.setActionType(geoFenceSendBody.getActionType());
        geoFenceSendBodyEntity.setCurrentLatitude(geoFenceSendBody.getCurrentLatitude());
        geoFenceSendBodyEntity.setCurrentLongitude(geoFenceSendBody.getCurrentLongitude());
        return geoFenceSendBodyEntity;
    }

    /**
     * Mirrors parseToRealmEntity by building a fresh body from the entity with the same seven
     * fields, so converting one way and back gives equal field values.
     */
    public static GeoFenceSendBody parseFromRealmEntity(GeoFenceSendBodyEntity geoFenceSendBodyEntity) {
        GeoFenceSendBody geoFenceSendBody = new GeoFenceSendBody();
        geoFenceSendBody.setIdUser(geoFenceSendBodyEntity.getIdUser());
        geoFenceSendBody.setIdGroup(geoFenceSendBodyEntity.getIdGroup());
        geoFenceSendBody.setIdGeoFence(geoFenceSendBodyEntity.getIdGeoFence());
        geoFenceSendBody.setCreateAt(geoFenceSendBodyEntity.getCreateAt());
        geoFenceSendBody.setActionType(geoFenceSendBodyEntity.getActionType());
        geoFenceSendBody.setCurrentLatitude(geoFenceSendBodyEntity.getCurrentLatitude());
        geoFenceSendBody.setCurrentLongitude(geoFenceSendBodyEntity.getCurrentLongitude());
        return geoFenceSendBody;
    }
}
