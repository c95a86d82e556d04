/*
 * Describes one user or group member: name, IDs, icon code, several int flags, version numbers,
 * lists of that member's disasters, safety reports and locations, and a selection flag. Equality
 * and hashing use idUser alone, so two instances for the same user match in collections however
 * their other fields differ. Static helpers turn an icon code string into a drawable resource ID.
 * getIconId validates the code and parseDrawableId builds the resource name; getUserIcon applies
 * this to the member's own icon, and getIconArray builds the first thirty. The Parcel support
 * writes and reads the fields in one fixed order.
 */
package jp.norvemex.mb.mimamorimap.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import jp.norvemex.mb.mimamorimap.R;

/**
 * ユーザーデータ
 */
public class MemberModel implements Parcelable {

    /**
     * IDアイコン最大数
     */
    public static final int MAX_AVAILABLE_ICONS = 61;

    /**
     * アイコン数(配列作成用)
     */
    private static final int ICON_ARRAY_SIZE = 30;

    /**
     * グループバージョン
     */
    private Long groupsUserVersion;

    /**
     * ユーザーネーム
     */
    private String nameUser;

    /**
     * ユーザーID
     */
    private String idUser;

    /**
     * 招待に使うID
     */
    private String inviteIdUser;

    /**
     * アイコン
     */
    private String iconUser;

    /**
     * プレミアムユーザー否
     */
    private int isPremium;

    /**
     * 安否通知を受け取るか否
     */
    private int isGetHelpNotification;

    /**
     * すべてのグループに位置情報を送るか否
     */
    private int isShareLocationToGroup;

    /**
     * ユーザーバージョン
     */
    private Long userVersion;

    /**
     * Usersdisasters 災害オブジェクトのリスト
     */
    private List<DisasterModel> usersDisasters;

    /**
     * UsersSafetys 安否確認オブジェクトのリスト
     */
    private List<SafetyModel> usersSafetys;

    /**
     * UsersLocation 現在地情報オブジェクトのリスト
     */
    private List<MemberLocationModel> usersLocations;

    /**
     * グループ管理者か否
     */
    private int isAdmin;

    /**
     * 招待中か否
     */
    private int isNowInvited;

    /**
     * 選択されているか否
     */
    private Boolean isSelected = false;

    /**
     * メンバー詳細「位置情報を要求」したか否
     */
    private int isLocationDemand;

    /**
     * Reads in the same order writeToParcel writes, so the two methods must be changed together; a
     * Parcel carries no names, and one misplaced read shifts every later value.
     */
    protected MemberModel(Parcel in) {
        nameUser = in.readString();
        idUser = in.readString();
        inviteIdUser = in.readString();
        iconUser = in.readString();
        isPremium = in.readInt();
        isGetHelpNotification = in.readInt();
        isShareLocationToGroup = in.readInt();
        // The two versions are boxed Longs written with writeValue, so a null version survives as
        // null; readValue returns Object, hence the casts.
        groupsUserVersion = (Long) in.readValue(Long.class.getClassLoader());
        userVersion = (Long) in.readValue(Long.class.getClassLoader());
        usersDisasters = in.createTypedArrayList(DisasterModel.CREATOR);
        usersSafetys = in.createTypedArrayList(SafetyModel.CREATOR);
        usersLocations = in.createTypedArrayList(MemberLocationModel.CREATOR);
        isAdmin = in.readInt();
        isNowInvited = in.readInt();
        // isSelected travels as an int: 1 becomes true and any other value false, so a null
        // isSelected, written as 0, comes back as false, not null.
        isSelected = in.readInt() == 1;
        isLocationDemand = in.readInt();
    }

    /**
     * ユーザーネームを指定して生成
     *
     * @param nameUser ユーザーネーム
     */
    public MemberModel(String nameUser) {
        this.nameUser = nameUser;
    }

    @Override
    public String toString() {
        return "MemberModel{" +
                "groupsUserVersion=" + groupsUserVersion +
                ", nameUser='" + nameUser + '\'' +
                ", idUser='" + idUser + '\'' +
                ", inviteIdUser='" + inviteIdUser + '\'' +
                ", iconUser='" + iconUser + '\'' +
                ", isPremium=" + isPremium +
                ", isGetHelpNotification=" + isGetHelpNotification +
                ", isShareLocationToGroup=" + isShareLocationToGroup +
                ", userVersion=" + userVersion +
                ", usersDisasters=" + usersDisasters +
                ", usersSafetys=" + usersSafetys +
                ", usersLocations=" + usersLocations +
                ", isAdmin=" + isAdmin +
                ", isNowInvited=" + isNowInvited +
                ", isSelected=" + isSelected +
                ", isLocationDemand=" + isLocationDemand +
                '}';
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsGetHelpNotification() {
        return isGetHelpNotification;
    }

    public void setIsGetHelpNotification(int isGetHelpNotification) {
        this.isGetHelpNotification = isGetHelpNotification;
    }

    public int getIsNowInvited() {
        return isNowInvited;
    }

    public void setIsNowInvited(int isNowInvited) {
        this.isNowInvited = isNowInvited;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public int getIsShareLocationToGroup() {
        return isShareLocationToGroup;
    }

    public void setIsShareLocationToGroup(int isShareLocationToGroup) {
        this.isShareLocationToGroup = isShareLocationToGroup;
    }

    public String getIconUser() {
        return iconUser;
    }

    public void setIconUser(String iconUser) {
        this.iconUser = iconUser;
    }

    public String getInviteIdUser() {
        return inviteIdUser;
    }

    public void setInviteIdUser(String inviteIdUser) {
        this.inviteIdUser = inviteIdUser;
    }

    public List<DisasterModel> getUsersDisasters() {
        return usersDisasters;
    }

    public void setUsersDisasters(List<DisasterModel> usersDisasters) {
        this.usersDisasters = usersDisasters;
    }

    public List<MemberLocationModel> getUsersLocations() {
        return usersLocations;
    }

    public void setUsersLocations(List<MemberLocationModel> usersLocations) {
        this.usersLocations = usersLocations;
    }

    public List<SafetyModel> getUsersSafetys() {
        return usersSafetys;
    }

    public void setUsersSafetys(List<SafetyModel> usersSafetys) {
        this.usersSafetys = usersSafetys;
    }

    public Long getGroupsUserVersion() {
        return groupsUserVersion;
    }

    public void setGroupsUserVersion(Long groupsUserVersion) {
        this.groupsUserVersion = groupsUserVersion;
    }

    public Long getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(Long userVersion) {
        this.userVersion = userVersion;
    }

    /**
     * isSelected is a boxed Boolean, and the setter accepts null; the getter then returns null,
     * and unboxing that into a boolean throws.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getIsLocationDemand() {
        return isLocationDemand;
    }

    public void setIsLocationDemand(int isLocationDemand) {
        this.isLocationDemand = isLocationDemand;
    }

    /**
     * Only idUser decides equality; name, icon and flags are ignored, and two members whose idUser
     * are both null count as equal. Comparing getClass instead of using instanceof means a
     * subclass instance never equals a plain MemberModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        jp.norvemex.mb.mimamorimap.model.MemberModel memberModel = (jp.norvemex.mb.mimamorimap.model.MemberModel) o;

        return idUser != null ? idUser.equals(memberModel.idUser) : memberModel.idUser == null;

    }

    @Override
    public int hashCode() {
        // Only idUser, the one field that equals compares.
        return idUser != null ? idUser.hashCode() : 0;
    }

    /**
     * アイコンのドロアブルの配列を取得
     *
     * IDは1スタート
     *
     * @param context コンテキスト
     * @return アイコンの配列
     */
    public static int[] getIconArray(Context context) {
        // Builds resource IDs for icon codes 1 through 30 at indexes 0 through 29, so iconArray[i]
        // is the drawable for code i + 1; codes 31 and above are not included, even though
        // parseDrawableId accepts them.
        int[] iconArray = new int[ICON_ARRAY_SIZE];
        for (int i = 0; i < ICON_ARRAY_SIZE; ++i) {
            iconArray[i] = parseDrawableId(context, i + 1);
        }
        return iconArray;
    }

    /**
     * ドロアブルのIDを生成
     *
     * @param context コンテキスト
     * @param iconId    アイコンID
     * @return ドロアブルのID
     */
    public static int parseDrawableId(Context context, int iconId) {
        //登録されたアイコンIDが 31 ~ MAX_AVAILABLE_ICONS の場合は 31 のドロアブルを使う
        if (iconId >= 31 && iconId <= MAX_AVAILABLE_ICONS) {
            // Codes 31 through 61 all share one drawable, so for example 45 and 61 both resolve to
            // and_ico_user_31.
            iconId = 31;
        }
        // Default name, kept when the code is outside 1 to 61, such as 0, a negative code or 62.
        String drawableId = "and_ico_member";
        //登録されたアイコンIDが 1 ~ MAX_AVAILABLE_ICONS の場合は対応するドロアブルIDを取得
        if (iconId >= 1 && iconId <= MAX_AVAILABLE_ICONS) {
            // %02d pads single digits, so code 7 becomes and_ico_user_07 while 12 stays
            // and_ico_user_12; the name is then looked up with getIdentifier, which returns 0 if
            // the package has no drawable of that name.
            drawableId = "and_ico_user_" + String.format("%02d", iconId);
        }
        //対応するドロアブルのリソースIDを生成
        return context.getResources().getIdentifier(drawableId, "drawable", context
                .getPackageName());
    }

    /**
     * ユーザーアイコンのID取得
     *
     * @param context コンテキスト
     * @param iconUser    ユーザーアイコンID
     * @return ドロアブルのID
     */
    public static int getIconId(Context context, String iconUser) {
        //登録さていたアイコンID(String)を1~MAX_AVAILABLE_ICONSの数値に変換
        int iconId;
        // Integer.parseInt throws NumberFormatException for null or non-numeric text such as "abc"
        // or "3a", and all of these fall back to the default member icon.
        try {
            iconId = Integer.parseInt(iconUser);
            //登録されIDが 1 ~ MAX_AVAILABLE_ICONS の数値以外 の場合はデフォルトのアイコンとする
            if (iconId < 1 || iconId > MAX_AVAILABLE_ICONS) {
                // Numeric codes outside 1 to 61, such as "0" or "62", also get the default icon,
                // taken here straight from R rather than looked up by name. Trace: "45" parses to
                // 45, passes this check, and parseDrawableId maps it to and_ico_user_31.
                return R.drawable.and_ico_member;
            }
        } catch (NumberFormatException e) {
            return R.drawable.and_ico_member;
        }

        //NumberFormatExceptionが発生しなかった場合、対応するドロアブルIDを生成して返却
        return parseDrawableId(context,iconId);
    }

    /**
     * アイコンの取得
     *
     * @param context コンテキスト
     * @return ドロアブルのID
     */
    public int getUserIcon(Context context) {
        //登録アイコンIDからドロアブルのIDを生成して返却
        return getIconId(context, iconUser);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nameUser);
        dest.writeString(this.idUser);
        dest.writeString(this.inviteIdUser);
        dest.writeString(this.iconUser);
        dest.writeInt(this.isPremium);
        dest.writeInt(this.isGetHelpNotification);
        dest.writeInt(this.isShareLocationToGroup);
        // writeValue tags each value with its type, so it can carry a null Long, which writeLong
        // could not.
        dest.writeValue(this.groupsUserVersion);
        dest.writeValue(this.userVersion);
        // A null list is written as -1 and comes back as null from createTypedArrayList; it is not
        // turned into an empty list.
        dest.writeTypedList(this.usersDisasters);
        dest.writeTypedList(this.usersSafetys);
        dest.writeTypedList(this.usersLocations);
        dest.writeInt(this.isAdmin);
        dest.writeInt(this.isNowInvited);
        // Null and false are both written as 0, and only true is written as 1, matching the
        // comparison in the Parcel constructor.
        dest.writeInt(this.isSelected != null && this.isSelected ? 1 : 0);
        dest.writeInt(this.isLocationDemand);
    }

    /**
     * Android rebuilds members through this CREATOR, including the userInfo that InfoStatusModel
     * reads back with readParcelable.
     */
    public static final Creator<MemberModel> CREATOR = new Creator<MemberModel>() {
        @Override
        public MemberModel createFromParcel(Parcel source) {
            return new MemberModel(source);
        }

        @Override
        public MemberModel[] newArray(int size) {
            return new MemberModel[size];
        }
    };
}
