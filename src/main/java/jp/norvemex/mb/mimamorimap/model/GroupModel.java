/*
 * Holds one group as shown to a user: id and name, flags stored as ints, an unread count, a
 * version, members, disasters and an optional nested GroupModel in detail. The nested detail lets
 * a summary object carry a fuller copy of the same group, and getUsersList reads members from it
 * when the top level has none. The whole tree is Parcelable: writeToParcel and the protected
 * Parcel constructor walk the twelve fields in the same order, and detail is written recursively
 * through the same CREATOR.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupModel implements Parcelable {

    private String idGroup;
    private String nameGroup; //グループの名前
    /**
     * Kept as an int rather than a boolean. isAdmin() returns the raw value, so callers must
     * compare it themselves.
     */
    private int isAdmin; //GroupAdminかどうか
    private int isNowInvited; //ユーザーが招待状態かどうか
    private long unReadNotificationCount; //未読通知件数
    private int isNowDisaster;
    private long groupVersion;
    /**
     * Starts as an empty list for objects built with the two-argument constructor, so the fallback
     * in getUsersList does not apply to them unless null is set later.
     */
    private List<MemberModel> usersList = new ArrayList<>();
    /**
     * A nested group of the same type. Parcelling recurses into it, so a chain of details is
     * written in full.
     */
    private GroupModel detail;
    private List<DisasterModel> groupsDisasters;
    private int isContainDetail;
    private int capacityGroupMember;

    /**
     * The only public constructor. Flags and counts start at zero, and every list except usersList
     * starts as null.
     */
    public GroupModel(String idGroup, String nameGroup) {
        this.idGroup = idGroup;
        this.nameGroup = nameGroup;
    }

    @Override
    public String toString() {
        return "GroupModel{" +
                "capacityGroupMember=" + capacityGroupMember +
                ", idGroup='" + idGroup + '\'' +
                ", nameGroup='" + nameGroup + '\'' +
                ", isAdmin=" + isAdmin +
                ", isNowInvited=" + isNowInvited +
                ", unReadNotificationCount=" + unReadNotificationCount +
                ", isNowDisaster=" + isNowDisaster +
                ", groupVersion=" + groupVersion +
                ", usersList=" + usersList +
                ", detail=" + detail +
                ", groupsDisasters=" + groupsDisasters +
                ", isContainDetail=" + isContainDetail +
                '}';
    }

    public String getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(String idGroup) {
        this.idGroup = idGroup;
    }

    public String getNameGroup() {
        return nameGroup;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }

    // Falls back to the detail's member list when this group has none
    public List<MemberModel> getUsersList() {
        // Only null counts as none; an empty list is returned as it is. If both usersList and
        // detail are null, the result is null. detail.getUsersList() can itself fall back to its
        // own detail. Example: usersList is null and detail holds 3 members, so those 3 are
        // returned.
        List<MemberModel> memberModelList = usersList;
        if (usersList == null && detail != null) {
            memberModelList = detail.getUsersList();
        }
        return memberModelList;
    }

    public void setUsersList(List<MemberModel> usersList) {
        this.usersList = usersList;
    }

    public int isAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int isNowDisaster() {
        return isNowDisaster;
    }

    public void setIsNowDisaster(int isNowDisaster) {
        this.isNowDisaster = isNowDisaster;
    }

    public int isNowInvited() {
        return isNowInvited;
    }

    public void setIsNowInvited(int isNowInvited) {
        this.isNowInvited = isNowInvited;
    }

    public long getUnReadNotificationCount() {
        return unReadNotificationCount;
    }

    public void setUnReadNotificationCount(long unReadNotificationCount) {
        this.unReadNotificationCount = unReadNotificationCount;
    }

    public long getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(long groupVersion) {
        this.groupVersion = groupVersion;
    }

    public GroupModel getDetail() {
        return detail;
    }

    public void setDetail(GroupModel detail) {
        this.detail = detail;
    }

    public List<DisasterModel> getGroupsDisasters() {
        return groupsDisasters;
    }

    public void setGroupsDisasters(List<DisasterModel> groupsDisasters) {
        this.groupsDisasters = groupsDisasters;
    }

    public int getIsContainDetail() {
        return isContainDetail;
    }

    public void setIsContainDetail(int isContainDetail) {
        this.isContainDetail = isContainDetail;
    }

    public int getCapacityGroupMember() {
        return capacityGroupMember;
    }

    public void setCapacityGroupMember(int capacityGroupMember) {
        this.capacityGroupMember = capacityGroupMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field by field. Ints, longs and lists carry
        // no names, so adding a field to only one side shifts every later read.
        dest.writeString(idGroup);
        dest.writeString(nameGroup);
        dest.writeInt(this.isAdmin);
        dest.writeInt(this.isNowInvited);
        dest.writeLong(this.unReadNotificationCount);
        dest.writeInt(this.isNowDisaster);
        dest.writeLong(this.groupVersion);
        dest.writeTypedList(this.usersList);
        // Flags 0 are used here instead of the incoming flags. A null detail is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.detail, 0);
        dest.writeTypedList(groupsDisasters);
        dest.writeInt(isContainDetail);
        dest.writeInt(capacityGroupMember);
    }

    protected GroupModel(Parcel in) {
        this.idGroup = in.readString();
        this.nameGroup = in.readString();
        this.isAdmin = in.readInt();
        this.isNowInvited = in.readInt();
        this.unReadNotificationCount = in.readLong();
        this.isNowDisaster = in.readInt();
        this.groupVersion = in.readLong();
        // Replaces the field initializer's empty list. A null list written by writeTypedList comes
        // back as null.
        this.usersList = in.createTypedArrayList(MemberModel.CREATOR);
        // Reads the nested group recursively, using this class loader to find GroupModel.CREATOR.
        this.detail = in.readParcelable(GroupModel.class.getClassLoader());
        groupsDisasters = in.createTypedArrayList(DisasterModel.CREATOR);
        isContainDetail = in.readInt();
        capacityGroupMember = in.readInt();
    }

    public static final Parcelable.Creator<GroupModel> CREATOR = new Parcelable.Creator<GroupModel>() {
        @Override
        public GroupModel createFromParcel(Parcel source) {
            return new GroupModel(source);
        }

        @Override
        public GroupModel[] newArray(int size) {
            return new GroupModel[size];
        }
    };
}
