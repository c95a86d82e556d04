/*
 * Holds one hour-and-minute pair used as a geofence start or end time, with formatting, comparison
 * and Parcel support. Instances start at 00:00 through the no-arg constructor or init(), or take
 * any hour and minute given; no range is enforced. compareTime orders two values by hour, then
 * minute, and equalsAndZero builds on it to detect a pair that are both 00:00. Parcel writing and
 * reading must keep the same field order.
 */
package jp.norvemex.mb.mimamorimap.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

public class GeoFenceStartEndTimeModel implements Parcelable {
    /**
     * Zero for both fields, so a reset or default-built instance reads as 00:00.
     */
    public static final int DEFAULT_VALUE = 0;

    private int hour;
    private int minute;

    public GeoFenceStartEndTimeModel(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public GeoFenceStartEndTimeModel() {
        init();
    }

    public void init() {
        this.hour = DEFAULT_VALUE;
        this.minute = DEFAULT_VALUE;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Joins hour and minute, each passed through CommonUtils.getTwoDigitsString, with a colon
     * between them.
     */
    public String getTime() {
        return CommonUtils.getTwoDigitsString(hour) + ":" + CommonUtils.getTwoDigitsString(minute);
    }

    /**
     * True only when this value is 00:00 and the other compares equal, which means the other is
     * also 00:00.
     */
    public boolean equalsAndZero(GeoFenceStartEndTimeModel geoFenceStartEndTimeModel) {
        return minute == DEFAULT_VALUE && hour == DEFAULT_VALUE && compareTime(geoFenceStartEndTimeModel) == 0;
    }

    /**
     * Returns 1 when the other time is later, 0 when equal and -1 when earlier. For this 09:30
     * against other 10:00 it gives 1, against 09:15 it gives -1, and against 08:59 it gives -1
     * from the hour check alone.
     */
    public int compareTime(GeoFenceStartEndTimeModel otherTimeModel) {
        if (otherTimeModel.getHour() > hour) {
            return 1;
        } else {
            if (otherTimeModel.getHour() == hour) {
                if (otherTimeModel.getMinute() == minute) {
                    return 0;
                } else if (otherTimeModel.getMinute() > getMinute()) {
                    return 1;
                } else {
                    return -1;
                }
            }
            return -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Hour is written before minute; the Parcel constructor must read them in this same order,
        // or the two values swap.
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
    }

    public static final Parcelable.Creator<GeoFenceStartEndTimeModel> CREATOR = new Parcelable.Creator<GeoFenceStartEndTimeModel>() {
        public GeoFenceStartEndTimeModel createFromParcel(Parcel source) {
            return new GeoFenceStartEndTimeModel(source);
        }

        public GeoFenceStartEndTimeModel[] newArray(int size) {
            return new GeoFenceStartEndTimeModel[size];
        }
    };

    private GeoFenceStartEndTimeModel(Parcel in) {
        this.hour = in.readInt();
        this.minute = in.readInt();
    }
}
