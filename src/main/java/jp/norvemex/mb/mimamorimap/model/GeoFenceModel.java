/*
 * Groups the geofences of one group id into a Parcelable bundle. The list elements are parcelled
 * with GeoFencePlaceModel.CREATOR, so their own write and read order applies inside the list. The
 * only constructor declared is the private one that reads a Parcel.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GeoFenceModel implements Parcelable {
    private String idGroup;
    private List<GeoFencePlaceModel> geoFenceList;

    private GeoFenceModel(Parcel in) {
        idGroup = in.readString();
        geoFenceList = in.createTypedArrayList(GeoFencePlaceModel.CREATOR);
    }

    public static final Creator<GeoFenceModel> CREATOR = new Creator<GeoFenceModel>() {
        @Override
        public GeoFenceModel createFromParcel(Parcel source) {
            return new GeoFenceModel(source);
        }

        @Override
        public GeoFenceModel[] newArray(int size) {
            return new GeoFenceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idGroup);
        // Must mirror the constructor: the id string first, then the typed list.
        dest.writeTypedList(geoFenceList);
    }

    //region Setter,Getter
    public String getIdGroup() {
        return idGroup;
    }

    public List<GeoFencePlaceModel> getGeofenceList() {
        return geoFenceList;
    }
    //endregion

}
