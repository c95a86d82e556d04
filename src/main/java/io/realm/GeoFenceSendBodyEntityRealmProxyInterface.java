/*
 * Declares matched realmGet$/realmSet$ accessors for seven fields: group, user and geofence ids,
 * the current latitude and longitude as doubles, a string creation time and an int action type.
 */
package io.realm;

public interface GeoFenceSendBodyEntityRealmProxyInterface {
    public String realmGet$idGroup();
    public String realmGet$idUser();
    public String realmGet$idGeoFence();
    public double realmGet$currentLatitude();
    public double realmGet$currentLongitude();
    public String realmGet$createAt();
    /**
     * The action type is a plain int, and no allowed values are fixed here.
     */
    public int realmGet$actionType();
    public void realmSet$idGroup(String value);
    public void realmSet$idUser(String value);
    public void realmSet$idGeoFence(String value);
    public void realmSet$currentLatitude(double value);
    public void realmSet$currentLongitude(double value);
    public void realmSet$createAt(String value);
    public void realmSet$actionType(int value);
}
