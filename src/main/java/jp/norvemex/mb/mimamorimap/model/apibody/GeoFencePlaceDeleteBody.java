/*
 * Carries the group id, geofence id and geofence version for a request that deletes a geofence
 * place; it only stores values and formats them in toString.
 */
package jp.norvemex.mb.mimamorimap.model.apibody;

/**
 * Description            DELETE_GEO_FENCE_PLACE リクエストデータ クラス
 */
public class GeoFencePlaceDeleteBody {

    /**
     * グループID
     */
    private String idGroup;

    /**
     * ジオフェンスID
     */
    private String idGeoFence;

    /**
     * ジオフェンスバージョン
     */
    private int geoFenceVersion;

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

    public int getGeoFenceVersion() {
        return geoFenceVersion;
    }

    /**
     * The version is a primitive int, so a body that never had it set reads 0 rather than having
     * no value.
     */
    public void setGeoFenceVersion(int geoFenceVersion) {
        this.geoFenceVersion = geoFenceVersion;
    }

    @Override
    public String toString() {
        // String ids are shown in single quotes, so an empty id appears as '' and a null one as
        // 'null'.
        return "GeoFencePlaceDeleteBody{" +
                "idGroup='" + idGroup + '\'' +
                ", idGeoFence='" + idGeoFence + '\'' +
                ", geoFenceVersion=" + geoFenceVersion +
                '}';
    }
}
