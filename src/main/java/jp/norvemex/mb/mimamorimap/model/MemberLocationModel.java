/*
 * Describes one member's reported position: coordinates, creation and display times as strings,
 * nickname, icon, and an SOS status with its message. The Gson annotation maps the JSON key
 * nameUser onto nickname. The Parcel methods carry the fields in the fixed order nickname,
 * createAt, registerAt, latitude, longitude, sosStatus, sosMessage, iconUser. A static helper
 * turns a createAt string into a Date.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 位置情報データ
 */
public class MemberLocationModel implements Parcelable {

    /**
     * 作成時間
     */
    private String createAt;

    /**
     * お知らせ表示用の時間
     */
    private String registerAt;

    /**
     * ニックネーム
     */
    @SerializedName("nameUser")
    private String nickname;

    /**
     * 緯度
     */
    private double latitude;

    /**
     * 経度
     */
    private double longitude;

    /**
     * SOS状態(初期値 -1)
     */
    private Integer sosStatus = -1;

    /**
     * SOSのメッセージ
     */
    private String sosMessage = "";

    /**
     *  アイコン
     */
    private String iconUser;

    /**
     * Field initializers still apply here, so a model built this way that is never given an SOS
     * status reports -1.
     */
    public MemberLocationModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, and any change to one method must be
     * mirrored in the other. The initial values for sosStatus and sosMessage are overwritten here
     * by whatever was written.
     */
    protected MemberLocationModel(Parcel in) {
        this.nickname = in.readString();
        this.createAt = in.readString();
        this.registerAt = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // readValue returns an Object, hence the cast; a null status written by writeValue comes
        // back as null, not -1.
        this.sosStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sosMessage = in.readString();
        this.iconUser = in.readString();
    }

    @Override
    public String toString() {
        return "MemberLocationModel{" +
                "createAt='" + createAt + '\'' +
                "registerAt='" + registerAt + '\'' +
                ", nickname='" + nickname + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", sosStatus=" + sosStatus +
                ", sosMessage=" + sosMessage +
                ", iconUser=" + iconUser +
                '}';
    }

    /**
     * nameUser
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * nameUser
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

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

    public Integer getSosStatus() {
        return sosStatus;
    }

    public void setSosStatus(Integer sosStatus) {
        this.sosStatus = sosStatus;
    }

    public String getSosMessage() {
        return sosMessage;
    }

    public void setSosMessage(String sosMessage) {
        this.sosMessage = sosMessage;
    }

    public String getRegisterAt() {
        return registerAt;
    }

    public void setRegisterAt(String registerAt) {
        this.registerAt = registerAt;
    }

    public String getIconUser() {
        return iconUser;
    }

    public void setIconUser(String iconUser) {
        this.iconUser = iconUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.createAt);
        dest.writeString(this.registerAt);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // writeValue is used instead of writeInt because sosStatus is a boxed Integer that may be
        // null, and writeInt would unbox it and throw.
        dest.writeValue(this.sosStatus);
        dest.writeString(this.sosMessage);
        dest.writeString(this.iconUser);
    }

    /**
     * Parses a date, a literal T, a time with milliseconds and an RFC 822 zone such as +0900, so
     * the offset in the string decides the instant. A new formatter is made on every call, so no
     * SimpleDateFormat instance is shared between threads. For text that does not match, the
     * ParseException is printed and null is returned, so callers must check for null.
     */
    public static Date formatStringToCreateAt(String createAtText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        try {
            Date date = simpleDateFormat.parse(createAtText);
            System.out.println("Date型 = " + date);
            return date;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this CREATOR, including the typed location lists inside
     * InfoStatusModel and MemberModel.
     */
    public static final Creator<MemberLocationModel> CREATOR = new Creator<MemberLocationModel>() {
        @Override
        public MemberLocationModel createFromParcel(Parcel source) {
            return new MemberLocationModel(source);
        }

        @Override
        public MemberLocationModel[] newArray(int size) {
            return new MemberLocationModel[size];
        }
    };
}
