/*
 * Declares matched realmGet$/realmSet$ accessors for eleven fields of a geofence place, and each
 * setter takes the type its getter returns.
 */
package io.realm;

import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceDetailEntity;

public interface GeoFencePlaceEntityRealmProxyInterface {
    /**
     * Both timestamps are held as strings, unlike the long createDate in the local cache
     * interface.
     */
    public String realmGet$createAt();
    public String realmGet$updateAt();
    public String realmGet$idGroup();
    public String realmGet$nameGroup();
    public String realmGet$idGeoFence();
    public String realmGet$nameGeoFence();
    public double realmGet$baseLatitude();
    public double realmGet$baseLongitude();
    /**
     * The radius is a whole-number long, while the base coordinates are doubles.
     */
    public long realmGet$radius();
    /**
     * The detail field points to another entity, GeoFenceDetailEntity, rather than a plain value.
     */
    public GeoFenceDetailEntity realmGet$detail();
    public int realmGet$geoFenceVersion();
    public void realmSet$createAt(String value);
    public void realmSet$updateAt(String value);
    public void realmSet$idGroup(String value);
    public void realmSet$nameGroup(String value);
    public void realmSet$idGeoFence(String value);
    public void realmSet$nameGeoFence(String value);
    public void realmSet$baseLatitude(double value);
    public void realmSet$baseLongitude(double value);
    public void realmSet$radius(long value);
    public void realmSet$detail(GeoFenceDetailEntity value);
    public void realmSet$geoFenceVersion(int value);
}
