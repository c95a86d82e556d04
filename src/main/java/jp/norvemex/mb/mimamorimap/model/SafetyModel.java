/*
 * Holds one user's status record (share flag, disaster-service link status, SOS state and message,
 * and two timestamps) and lets it pass between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * change together. sosStatus starts at -1 and sosMessage at an empty string, while the other
 * fields start null.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description            利用者の状態データのモデルクラス
 */
public class SafetyModel implements Parcelable {

    /**
     * 利用者のシェア状態
     */
    private Integer isShare;

    /**
     * 大規模災害制御サービス連携状態
     */
    private Integer helpStatus;

    /**
     * SOSボタン状態
     */
    private Integer sosStatus = -1;

    /**
     * SOS緊急メッセージ内容
     */
    private String sosMessage = "";

    /**
     * ユーザが状態を操作・変更した時刻
     * ・本パラメータはイニシャライズしない
     */
    private String createAt;

    /**
     * サーバが状態を受信した時刻
     * ・本パラメータはイニシャライズしない
     */
    private String registerAt;

    public SafetyModel() {
    }

    /**
     * The read order must match writeToParcel: createAt, isShare, helpStatus, sosStatus,
     * sosMessage, registerAt. readValue with an Integer class loader gives back null wherever null
     * was written, so unset Integer fields survive the round trip.
     */
    protected SafetyModel(Parcel in) {
        createAt = in.readString();
        isShare = (Integer) in.readValue(Integer.class.getClassLoader());
        helpStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        sosStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        sosMessage = in.readString();
        registerAt = in.readString();
    }

    public static final Creator<SafetyModel> CREATOR = new Creator<SafetyModel>() {
        @Override
        public SafetyModel createFromParcel(Parcel in) {
            return new SafetyModel(in);
        }

        @Override
        public SafetyModel[] newArray(int size) {
            return new SafetyModel[size];
        }
    };

    @Override
    public String toString() {
        return "SafetyModel{" +
                "createAt=" + createAt +
                ", isShare=" + isShare +
                ", helpStatus=" + helpStatus +
                ", sosStatus=" + sosStatus +
                ", sosMessage=" + sosMessage +
                ", registerAt=" + registerAt +
                '}';
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public Integer getIsShare() {
        // A null share flag reads as 0 here, but the field itself keeps its null and writeToParcel
        // still writes null.
        return isShare == null ? 0: isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public Integer getHelpStatus() {
        return helpStatus;
    }

    /**
     * The setter takes a primitive, so a null helpStatus can only come from the parcel
     * constructor.
     */
    public void setHelpStatus(int helpStatus) {
        this.helpStatus = helpStatus;
    }

    public Integer getSosStatus() {
        return sosStatus;
    }

    public void setSosStatus(int sosStatus) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer fields so that null can be written; a primitive int
        // write would throw on unboxing a null.
        dest.writeString(createAt);
        dest.writeValue(isShare);
        dest.writeValue(helpStatus);
        dest.writeValue(sosStatus);
        dest.writeString(sosMessage);
        dest.writeString(registerAt);
    }
}
