/*
 * Describes one circular geofence, a center latitude and longitude with a radius, plus its group,
 * names, timestamps, version and a nested GeoFenceDetailModel. It converts in three directions: to
 * and from GeoFencePlaceEntity, the Realm storage form, and into a GeoFenceSendBody for sending.
 * Only the decision types survive the entity round trip; the detail's times, days and user lists
 * are neither written to nor read from the entity. It is Parcelable, and the nested detail is
 * parcelled through its own CREATOR.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;

import java.util.ArrayList;

import jp.norvemex.mb.mimamorimap.model.apibody.GeoFenceSendBody;
import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceDetailEntity;
import jp.norvemex.mb.mimamorimap.model.entity.GeoFencePlaceEntity;
import jp.norvemex.mb.mimamorimap.model.entity.RealmIntEntity;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

public class GeoFencePlaceModel implements Parcelable {

    private String idGroup;
    private String idGeoFence;
    private String createAt; //作成日時
    private String updateAt; //更新日時
    private String nameGeoFence; //GeoFenceの名前
    private String nameGroup; // GroupName
    private double baseLatitude; //中心緯度
    private double baseLongitude; //中心経度
    /**
     * Stored as a long; the LatLng constructor takes an int and widens it.
     */
    private long radius; //半径
    private int geoFenceVersion;
    /**
     * May be null for objects built with the shorter constructors. writeToParcel accepts null, but
     * modelToEntity dereferences it.
     */
    private GeoFenceDetailModel detail;

    public GeoFencePlaceModel(String idGroup, String idGeoFence, String createAt, String updateAt,
                              String nameGeoFence, String nameGroup, double baseLatitude, double baseLongitude,
                              long radius, int geoFenceVersion, GeoFenceDetailModel detail) {
        this.idGroup = idGroup;
        this.idGeoFence = idGeoFence;
        this.createAt = createAt;
        this.updateAt = updateAt;
        this.nameGeoFence = nameGeoFence;
        this.nameGroup = nameGroup;
        this.baseLatitude = baseLatitude;
        this.baseLongitude = baseLongitude;
        this.radius = radius;
        this.geoFenceVersion = geoFenceVersion;
        this.detail = detail;
    }

    /**
     * Used when only a name, radius and point are known. Ids, timestamps, group name, version and
     * detail stay null or zero.
     */
    public GeoFencePlaceModel(String nameGeoFence, int radius, LatLng coordinates) {
        this.nameGeoFence = nameGeoFence;
        this.radius = radius;
        this.baseLatitude = coordinates.latitude;
        this.baseLongitude = coordinates.longitude;
    }

    public GeoFencePlaceModel() {
    }

    /**
     * Builds a new LatLng from the two stored doubles on each call, so changing the returned
     * object does not move the fence.
     */
    public LatLng getCoordinates() {
        return new LatLng(baseLatitude, baseLongitude);
    }

    public long getRadius() {
        return radius;
    }

    public String getNameGeoFence() {
        return nameGeoFence;
    }

    //region Setter,Getter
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

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setNameGeoFence(String nameGeoFence) {
        this.nameGeoFence = nameGeoFence;
    }

    public double getBaseLatitude() {
        return baseLatitude;
    }

    public void setBaseLatitude(double baseLatitude) {
        this.baseLatitude = baseLatitude;
    }

    public double getBaseLongitude() {
        return baseLongitude;
    }

    public void setBaseLongitude(double baseLongitude) {
        this.baseLongitude = baseLongitude;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }

    public int getGeoFenceVersion() {
        return geoFenceVersion;
    }

    public void setGeoFenceVersion(int geoFenceVersion) {
        this.geoFenceVersion = geoFenceVersion;
    }

    public GeoFenceDetailModel getDetail() {
        return detail;
    }

    public void setDetail(GeoFenceDetailModel detail) {
        this.detail = detail;
    }

    public String getNameGroup() {
        return nameGroup;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }
    //endregion

    //region Parcel
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idGroup);
        dest.writeString(this.idGeoFence);
        dest.writeString(this.createAt);
        dest.writeString(this.updateAt);
        dest.writeString(this.nameGeoFence);
        dest.writeString(this.nameGroup);
        dest.writeDouble(this.baseLatitude);
        dest.writeDouble(this.baseLongitude);
        // The primitive fields follow the strings in a fixed sequence that the Parcel constructor
        // repeats exactly. A mismatch would shift every later value.
        dest.writeLong(this.radius);
        dest.writeInt(this.geoFenceVersion);
        // writeParcelable records the class name of detail, or a null marker, so the reader can
        // rebuild it or return null.
        dest.writeParcelable(this.detail, flags);
    }

    private GeoFencePlaceModel(Parcel in) {
        this.idGroup = in.readString();
        this.idGeoFence = in.readString();
        this.createAt = in.readString();
        this.updateAt = in.readString();
        this.nameGeoFence = in.readString();
        this.nameGroup = in.readString();
        this.baseLatitude = in.readDouble();
        this.baseLongitude = in.readDouble();
        this.radius = in.readLong();
        this.geoFenceVersion = in.readInt();
        // The class loader lets the Parcel find GeoFenceDetailModel by the name written above.
        this.detail = in.readParcelable(GeoFenceDetailModel.class.getClassLoader());
    }

    public static final Creator<GeoFencePlaceModel> CREATOR = new Creator<GeoFencePlaceModel>() {
        @Override
        public GeoFencePlaceModel createFromParcel(Parcel source) {
            return new GeoFencePlaceModel(source);
        }

        @Override
        public GeoFencePlaceModel[] newArray(int size) {
            return new GeoFencePlaceModel[size];
        }
    };
    //endregion

    @Override
    public String toString() {
        // nameGroup is not included in this text.
        return "GeoFencePlaceModel{" +
                "idGroup='" + idGroup + '\'' +
                ", idGeoFence='" + idGeoFence + '\'' +
                ", createAt='" + createAt + '\'' +
                ", updateAt='" + updateAt + '\'' +
                ", nameGeoFence='" + nameGeoFence + '\'' +
                ", baseLatitude=" + baseLatitude +
                ", baseLongitude=" + baseLongitude +
                ", radius=" + radius +
                ", geoFenceVersion='" + geoFenceVersion + '\'' +
                ", detail=" + detail +
                '}';
    }

    //region GeoFencePlaceEntity <-> Model 変換メソッド
    public static GeoFencePlaceModel entityToModel(GeoFencePlaceEntity geoFencePlaceEntity) {

        // Requires the entity and its detail to be non-null. Only decisionTypes is copied into the
        // new detail model; the other detail fields stay null. Example: an entity whose detail
        // holds RealmIntEntity values 1 and 3 yields a model whose detail decision types are [1,
        // 3].
        GeoFenceDetailModel geoFenceDetailModel = new GeoFenceDetailModel();
        ArrayList<Integer> decisionTypes = new ArrayList<>();
        // Each Realm wrapper is unwrapped to its int, because the model keeps plain Integers.
        for (RealmIntEntity realmIntEntity : geoFencePlaceEntity.getDetail().getDecisionTypes()) {
            decisionTypes.add(realmIntEntity.getVal());
        }
        geoFenceDetailModel.setDecisionTypes(decisionTypes);

        // The argument order must match the eleven-parameter constructor, including radius before
        // version.
        return new GeoFencePlaceModel(
                geoFencePlaceEntity.getIdGroup(),
                geoFencePlaceEntity.getIdGeoFence(),
                geoFencePlaceEntity.getCreateAt(),
                geoFencePlaceEntity.getUpdateAt(),
                geoFencePlaceEntity.getNameGeoFence(),
                geoFencePlaceEntity.getNameGroup(),
                geoFencePlaceEntity.getBaseLatitude(),
                geoFencePlaceEntity.getBaseLongitude(),
                geoFencePlaceEntity.getRadius(),
                geoFencePlaceEntity.getGeoFenceVersion(),
                geoFenceDetailModel
        );
    }

    public static GeoFencePlaceEntity modelToEntity(GeoFencePlaceModel geoFencePlaceModel) {

        // Builds a new entity on every call. It is not attached to any Realm here, so persisting
        // it is left to the caller.
        GeoFencePlaceEntity geoFencePlaceEntity = new GeoFencePlaceEntity();
        geoFencePlaceEntity.setIdGroup(geoFencePlaceModel.getIdGroup());
        geoFencePlaceEntity.setIdGeoFence(geoFencePlaceModel.getIdGeoFence());
        geoFencePlaceEntity.setCreateAt(geoFencePlaceModel.getCreateAt());
        geoFencePlaceEntity.setUpdateAt(geoFencePlaceModel.getUpdateAt());
        geoFencePlaceEntity.setNameGeoFence(geoFencePlaceModel.getNameGeoFence());
        geoFencePlaceEntity.setNameGroup(geoFencePlaceModel.getNameGroup());
        geoFencePlaceEntity.setBaseLatitude(geoFencePlaceModel.getBaseLatitude());
        geoFencePlaceEntity.setBaseLongitude(geoFencePlaceModel.getBaseLongitude());
        geoFencePlaceEntity.setRadius(geoFencePlaceModel.getRadius());
        geoFencePlaceEntity.setGeoFenceVersion(geoFencePlaceModel.getGeoFenceVersion());
        // Requires getDetail() and its decision type list to be non-null. A null element in the
        // list would fail when intValue() unboxes it.
        GeoFenceDetailEntity geoFenceDetailEntity = new GeoFenceDetailEntity();
        RealmList<RealmIntEntity> decisionTypes = new RealmList<>();
        for (Integer decisionType : geoFencePlaceModel.getDetail().getDecisionTypes()) {
            // Each Integer becomes a fresh RealmIntEntity, the reverse of the unwrapping in
            // entityToModel.
            decisionTypes.add(new RealmIntEntity(decisionType.intValue()));
        }
        geoFenceDetailEntity.setDecisionTypes(decisionTypes);
        geoFencePlaceEntity.setDetail(geoFenceDetailEntity);

        return geoFencePlaceEntity;
    }

    public static GeoFenceSendBody modelToSendBody(Context context, GeoFencePlaceModel geoFencePlaceModel) {
        // Only the group id and geofence id come from the model. The user id is read from
        // preferences using the given context, and createAt is the current formatted time, not the
        // model's createAt.
        GeoFenceSendBody sendBody = new GeoFenceSendBody();
        sendBody.setIdGroup(geoFencePlaceModel.getIdGroup());
        sendBody.setIdGeoFence(geoFencePlaceModel.getIdGeoFence());
        sendBody.setIdUser(PreferenceUtils.getUserId(context));
        sendBody.setCreateAt(CommonUtils.getCurrentFormatTime());
        return sendBody;
    }
    //endregion
}
