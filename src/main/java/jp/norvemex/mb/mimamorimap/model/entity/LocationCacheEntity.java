/*
 * Realm record for the device's last known position, holding latitude and longitude in degrees and
 * a time value. Unlike the other entities, its accessors use the fields directly. It declares no
 * primary key, so the one-row limit rests entirely on the code that writes it.
 */
package jp.norvemex.mb.mimamorimap.model.entity;

import io.realm.RealmObject;

/**
 * Last known location of the device; LocationCacheDao keeps at most one row.
 */
public class LocationCacheEntity extends RealmObject {
    private double latitude;
    private double longitude;
    /**
     * No unit is stated here; the time stays 0 until it is set.
     */
    private long time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
