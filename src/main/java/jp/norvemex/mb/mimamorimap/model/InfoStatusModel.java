/*
 * Holds one status snapshot for the signed-in user: group capacity limits, the unread notification
 * count, the user's own MemberModel, lists of disasters, safety reports, member locations, unread
 * popups and groups, a token and an SOS flag. Apart from getters and setters, the class only moves
 * these values through an Android Parcel. writeToParcel flattens them, and the protected Parcel
 * constructor, reached through CREATOR, rebuilds them. The two must write and read the same fields
 * in the same order, because a Parcel carries no field names.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 家族更新Modelクラス
 * 取得したJSONをラップする。
 */
public class InfoStatusModel implements Parcelable {
    /**
     * 自分が作成出来る最大グループ数
     */
    private int capacityGroupCreate;

    /**
     * 自分が所属する最大グループ数
     */
    private int capacityGroupEntry;

    /**
     * 未読通知数
     */
    private int unReadNotificationCount;

    /**
     * ユーザーデータ
     */
    private MemberModel userInfo;

    /**
     * DisasterModelリスト
     */
    private List<DisasterModel> usersDisasters;

    /**
     * SafetyModelリスト
     */
    private List<SafetyModel> usersSafetys;

    /**
     * MemberLocationModelリスト
     */
    private List<MemberLocationModel> usersLocations;

    /**
     * トークン
     */
    private String token;

    /**
     * SOSが有効化否
     */
    private int isSOSExist;

    /**
     * 未読確認ポップアップのリスト
     */
    private List<PopUp> unReadPopups;

    /**
     * グループリストを格納する配列
     */
    private List<GroupModel> groupList;

    /**
     * Each list is printed through the toString of its elements, so the output nests every group,
     * member, disaster, safety, location and popup entry.
     */
    @Override
    public String toString() {
        return "InfoStatusModel{" +
                "capacityGroupCreate=" + capacityGroupCreate +
                ", groupList=" + groupList +
                ", capacityGroupEntry=" + capacityGroupEntry +
                ", unReadNotificationCount=" + unReadNotificationCount +
                ", userInfo=" + userInfo +
                ", usersDisasters=" + usersDisasters +
                ", usersSafetys=" + usersSafetys +
                ", usersLocations=" + usersLocations +
                ", token='" + token + '\'' +
                ", isSOSExist=" + isSOSExist +
                ", unReadPopups=" + unReadPopups +
                '}';
    }

    public int getCapacityGroupCreate() {
        return capacityGroupCreate;
    }

    public void setCapacityGroupCreate(int capacityGroupCreate) {
        this.capacityGroupCreate = capacityGroupCreate;
    }

    public int getCapacityGroupEntry() {
        return capacityGroupEntry;
    }

    public void setCapacityGroupEntry(int capacityGroupEntry) {
        this.capacityGroupEntry = capacityGroupEntry;
    }

    public List<GroupModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupModel> groupList) {
        this.groupList = groupList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUnReadNotificationCount() {
        return unReadNotificationCount;
    }

    public void setUnReadNotificationCount(int unReadNotificationCount) {
        this.unReadNotificationCount = unReadNotificationCount;
    }

    public MemberModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MemberModel userInfo) {
        this.userInfo = userInfo;
    }

    public List<DisasterModel> getUsersDisasters() {
        return usersDisasters;
    }

    public void setUsersDisasters(List<DisasterModel> usersDisasters) {
        this.usersDisasters = usersDisasters;
    }

    public List<SafetyModel> getUsersSafetys() {
        return usersSafetys;
    }

    public void setUsersSafetys(List<SafetyModel> usersSafetys) {
        this.usersSafetys = usersSafetys;
    }

    /**
     * The SOS flag is kept as an int rather than a boolean, so any value passes through unchanged;
     * nothing in this class interprets it.
     */
    public int getIsSOSExist() {
        return isSOSExist;
    }

    public void setIsSOSExist(int isSOSExist) {
        this.isSOSExist = isSOSExist;
    }

    public List<PopUp> getUnReadPopups() {
        return unReadPopups;
    }

    public void setUnReadPopups(List<PopUp> unReadPopups) {
        this.unReadPopups = unReadPopups;
    }

    public List<MemberLocationModel> getUsersLocations() {
        return usersLocations;
    }

    public void setUsersLocations(List<MemberLocationModel> usersLocations) {
        this.usersLocations = usersLocations;
    }

    public InfoStatusModel() {
    }

    /**
     * Write order is groupList, the three counts, userInfo, disasters, safeties, token, the SOS
     * flag, popups and then locations; locations go last even though they are declared earlier,
     * and the Parcel constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes -1 for a null list and createTypedArrayList then returns null, so
        // a null list comes back as null rather than empty.
        dest.writeTypedList(this.groupList);
        dest.writeInt(this.capacityGroupCreate);
        dest.writeInt(this.capacityGroupEntry);
        dest.writeInt(this.unReadNotificationCount);
        // writeParcelable stores the class name with the object, which is why the reader supplies
        // MemberModel's class loader; a null userInfo is restored as null.
        dest.writeParcelable(this.userInfo, 0);
        dest.writeTypedList(this.usersDisasters);
        dest.writeTypedList(this.usersSafetys);
        dest.writeString(this.token);
        dest.writeInt(this.isSOSExist);
        dest.writeTypedList(this.unReadPopups);
        dest.writeTypedList(this.usersLocations);
    }

    /**
     * Each list is rebuilt with the CREATOR of its own element type; a wrong CREATOR or a changed
     * order here would misread every later value in the Parcel.
     */
    protected InfoStatusModel(Parcel in) {
        this.groupList = in.createTypedArrayList(GroupModel.CREATOR);
        this.capacityGroupCreate = in.readInt();
        this.capacityGroupEntry = in.readInt();
        this.unReadNotificationCount = in.readInt();
        this.userInfo = in.readParcelable(MemberModel.class.getClassLoader());
        this.usersDisasters = in.createTypedArrayList(DisasterModel.CREATOR);
        this.usersSafetys = in.createTypedArrayList(SafetyModel.CREATOR);
        this.token = in.readString();
        this.isSOSExist = in.readInt();
        this.unReadPopups = in.createTypedArrayList(PopUp.CREATOR);
        this.usersLocations = in.createTypedArrayList(MemberLocationModel.CREATOR);
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances; newArray only allocates the array,
     * with every slot null.
     */
    public static final Parcelable.Creator<InfoStatusModel> CREATOR = new Parcelable.Creator<InfoStatusModel>() {
        @Override
        public InfoStatusModel createFromParcel(Parcel source) {
            return new InfoStatusModel(source);
        }

        @Override
        public InfoStatusModel[] newArray(int size) {
            return new InfoStatusModel[size];
        }
    };
}
