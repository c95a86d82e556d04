/*
 * Carries one page of a group's notification list: the group ID, the offset for the next fetch and
 * the InformationModel entries. It moves them through an Android Parcel, with writeToParcel and
 * the Parcel constructor using the same order: group ID, offset, list.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知一覧用Modelクラス
 */
public class InformationDataModel implements Parcelable {
    /**
     * グループID
     */
    private String idGroup;
    /**
     * 次に読み込み開始するOffset数
     */
    private int nextOffset;
    /**
     * 一覧のリスト
     */
    private List<InformationModel> notificationList;

    @Override
    public String toString() {
        return "InformationDataModel{" +
                "idGroup='" + idGroup + '\'' +
                ", nextOffset=" + nextOffset +
                ", notificationList=" + notificationList +
                '}';
    }

    public String getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(String idGroup) {
        this.idGroup = idGroup;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public List<InformationModel> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<InformationModel> notificationList) {
        this.notificationList = notificationList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idGroup);
        dest.writeInt(this.nextOffset);
        // writeList stores each entry together with its class name, unlike the typed lists used
        // elsewhere, which is why the reader has to pass InformationModel's class loader.
        dest.writeList(this.notificationList);
    }

    public InformationDataModel() {
    }

    protected InformationDataModel(Parcel in) {
        this.idGroup = in.readString();
        this.nextOffset = in.readInt();
        // The list is created before readList fills it, so after unparceling it is never null: a
        // list that was written as null comes back as an empty list.
        this.notificationList = new ArrayList<InformationModel>();
        in.readList(this.notificationList, InformationModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is how code outside this package rebuilds the model from a Parcel, since the Parcel
     * constructor is protected.
     */
    public static final Creator<InformationDataModel> CREATOR = new Creator<InformationDataModel>() {
        @Override
        public InformationDataModel createFromParcel(Parcel source) {
            return new InformationDataModel(source);
        }

        @Override
        public InformationDataModel[] newArray(int size) {
            return new InformationDataModel[size];
        }
    };
}
