/*
 * Carries the rule part of a geofence: which decision types apply, a start and end time as text,
 * the days of the week, and two lists of users. The raw integer decision types can be turned into
 * an enum or a display name through GeoFenceUtils. The object is Parcelable, so writeToParcel and
 * the private Parcel constructor must walk the six fields in the same order. The two user lists
 * rely on GeoFenceUserApiBody being Parcelable itself.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFenceUserApiBody;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;

public class GeoFenceDetailModel implements Parcelable {

    /**
     * Raw integer codes. The enum and name getters below derive their answers from this list on
     * every call, so nothing is cached.
     */
    private ArrayList<Integer> decisionTypes;
    private String geoFenceStartAt;
    private String geoFenceEndAt;
    private List<String> daysOfWeek;
    private ArrayList<GeoFenceUserApiBody> targetUserList;
    private ArrayList<GeoFenceUserApiBody> notificationUserList;

    //region Setter,Getter
    public ArrayList<Integer> getDecisionTypes() {
        return decisionTypes;
    }

    /**
     * Derives the enum from the raw codes through GeoFenceUtils.getDecisionType.
     */
    public Enums.DecisionType getDecisionTypeEnum(Context context) {
        return GeoFenceUtils.getDecisionType(decisionTypes);
    }

    /**
     * Passes both the context and the raw codes to GeoFenceUtils, which builds the name.
     */
    public String getDecisionTypesName(Context context) {
        return GeoFenceUtils.getDecisionTypesName(context, decisionTypes);
    }

    public void setDecisionTypes(ArrayList<Integer> decisionTypes) {
        this.decisionTypes = decisionTypes;
    }

    public String getGeoFenceStartAt() {
        return geoFenceStartAt;
    }

    public void setGeoFenceStartAt(String geoFenceStartAt) {
        this.geoFenceStartAt = geoFenceStartAt;
    }

    public String getGeoFenceEndAt() {
        return geoFenceEndAt;
    }

    public void setGeoFenceEndAt(String geoFenceEndAt) {
        this.geoFenceEndAt = geoFenceEndAt;
    }

    public void setDaysOfWeek(List<String> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public ArrayList<GeoFenceUserApiBody> getTargetUserList() {
        return targetUserList;
    }

    public void setTargetUserList(ArrayList<GeoFenceUserApiBody> targetUserList) {
        this.targetUserList = targetUserList;
    }

    public ArrayList<GeoFenceUserApiBody> getNotificationUserList() {
        return notificationUserList;
    }

    public void setNotificationUserList(ArrayList<GeoFenceUserApiBody> notificationUserList) {
        this.notificationUserList = notificationUserList;
    }

    public List<String> getDaysOfWeek() {
        return daysOfWeek;
    }
    //endregion

    //region Parcel
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a generic list, so each Integer is tagged with its type; the constructor
        // reads it back with readList.
        dest.writeList(this.decisionTypes);
        dest.writeString(this.geoFenceStartAt);
        dest.writeString(this.geoFenceEndAt);
        dest.writeStringList(this.daysOfWeek);
        // writeTypedList writes each element without its class name, so the reader must supply
        // GeoFenceUserApiBody.CREATOR, as the constructor does.
        dest.writeTypedList(targetUserList);
        dest.writeTypedList(notificationUserList);
    }

    public GeoFenceDetailModel() {
    }

    private GeoFenceDetailModel(Parcel in) {
        // readList fills an existing list instead of returning one, so the target is created
        // first. A null list written by writeList comes back here as an empty list, not null.
        this.decisionTypes = new ArrayList<>();
        in.readList(this.decisionTypes, Integer.class.getClassLoader());
        this.geoFenceStartAt = in.readString();
        this.geoFenceEndAt = in.readString();
        // Returns an ArrayList, or null if a null list was written.
        this.daysOfWeek = in.createStringArrayList();
        targetUserList = in.createTypedArrayList(GeoFenceUserApiBody.CREATOR);
        notificationUserList = in.createTypedArrayList(GeoFenceUserApiBody.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild the object. It is the only way in from outside,
     * since the Parcel constructor is private.
     */
    public static final Creator<GeoFenceDetailModel> CREATOR = new Creator<GeoFenceDetailModel>() {
        @Override
        public GeoFenceDetailModel createFromParcel(Parcel source) {
            return new GeoFenceDetailModel(source);
        }

        @Override
        public GeoFenceDetailModel[] newArray(int size) {
            return new GeoFenceDetailModel[size];
        }
    };
    //endregion

    @Override
    public String toString() {
        return "GeoFenceDetailModel{" +
                "decisionTypes=" + decisionTypes +
                ", geoFenceStartAt='" + geoFenceStartAt + '\'' +
                ", geoFenceEndAt='" + geoFenceEndAt + '\'' +
                ", daysOfWeek=" + daysOfWeek +
                ", targetUserList=" + targetUserList +
                ", notificationUserList=" + notificationUserList +
                '}';
    }
}
