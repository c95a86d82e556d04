/*
 * Stand-in for Google Maps' com.google.android.gms.maps.GoogleMapOptions: options of a map,
 * parcelable so that they travel in a fragment's arguments.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleMapOptions implements Parcelable {

    private Boolean mLiteMode;

    public GoogleMapOptions liteMode(boolean enabled) {
        mLiteMode = enabled;
        return this;
    }

    public Boolean getLiteMode() {
        return mLiteMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only lite mode is written here; the Maps class parcels all of its options.
        dest.writeValue(mLiteMode);
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel source) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.mLiteMode = (Boolean) source.readValue(Boolean.class.getClassLoader());
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}
