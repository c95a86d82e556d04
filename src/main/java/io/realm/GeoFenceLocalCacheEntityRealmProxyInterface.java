/*
 * Declares matched realmGet$/realmSet$ accessors for three fields: a string id, a long creation
 * date and a RealmIntEntity type.
 */
package io.realm;

import jp.norvemex.mb.mimamorimap.model.entity.RealmIntEntity;

public interface GeoFenceLocalCacheEntityRealmProxyInterface {
    public String realmGet$idGeoFence();
    public long realmGet$createDate();
    public RealmIntEntity realmGet$type();
    public void realmSet$idGeoFence(String value);
    public void realmSet$createDate(long value);
    public void realmSet$type(RealmIntEntity value);
}
