/*
 * Carries the values for a request as one flat, mutable object: group and user identifiers,
 * coordinates, version counters, integer flags, token strings and an SOS status with a message.
 * Every field is a wrapper type or String, so a field nobody set stays null, except the three
 * fields given defaults below. The getters and setters read and write the fields directly with no
 * checks or conversion, apart from the int pair for isPremium.
 */
package jp.norvemex.mb.mimamorimap.model.rest;

public class RequestBodyModel {
    /**
     * Identifier fields are plain Strings with no format checks here; null means the value was
     * never set.
     */
    private String idGroup;
    private String idUser;
    private String iconUser;
    private String createAt;
    /**
     * Latitude and longitude are boxed Doubles, so an unset position is null and can be told apart
     * from 0.0.
     */
    private Double currentLatitude;
    private Double currentLongitude;
    /**
     * Version counters are boxed Longs that stay null until set, so a caller can tell an unset
     * version from 0.
     */
    private Long groupVersion;
    private Long memberVersion;
    private String inviteIdUser;
    private String nameGroup;
    private Long groupsUserVersion;
    private String idUserFired;
    /**
     * These flags are Integers rather than booleans, so they can hold null as well as any int
     * value; the setters accept any value.
     */
    private Integer isGetHelpNotification;
    private Integer isShareLocationToGroup;
    private String nameUser;
    private Long userVersion;
    private String nameDisaster;
    private Integer isHelp;
    private Integer isShare;

    /**
     * A second coordinate pair with a radius, kept apart from the current position above; radius
     * is a Long and, like the pair, null until set.
     */
    private Double baseLatitude;
    private Double baseLongitude;
    private Long radius;

    private String acToken;
    private String nonce;
    private String idToken;

    private String idDetailNeededGroup;

    private Integer isPremium;
    private String plmn;

    private String pw;

    /**
     * Defaults to 0 rather than null, so a request built without calling the setter still carries
     * a value here.
     */
    private Integer isIgnoreGroupNotExist = 0;

    /**
     * The SOS fields start at -1 and an empty message instead of null; setSosStatus or
     * setSosMessage can still store null.
     */
    private Integer sosStatus = -1;
    private String sosMessage = "";

    public String getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(String idGroup) {
        this.idGroup = idGroup;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getInviteIdUser() {
        return inviteIdUser;
    }

    public void setInviteIdUser(String inviteIdUser) {
        this.inviteIdUser = inviteIdUser;
    }

    public String getNameGroup() {
        return nameGroup;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }

    public String getIdUserFired() {
        return idUserFired;
    }

    public void setIdUserFired(String idUserFired) {
        this.idUserFired = idUserFired;
    }

    public Long getGroupsUserVersion() {
        return groupsUserVersion;
    }

    public void setGroupsUserVersion(Long groupsUserVersion) {
        this.groupsUserVersion = groupsUserVersion;
    }

    public void setGroupVersion(Long groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setMemberVersion(Long memberVersion) {
        this.memberVersion = memberVersion;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public Double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(Double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public Double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(Double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public Long getGroupVersion() {
        return groupVersion;
    }

    public Long getMemberVersion() {
        return memberVersion;
    }

    public String getIconUser() {
        return iconUser;
    }

    public void setIconUser(String iconUser) {
        this.iconUser = iconUser;
    }

    public Integer getIsGetHelpNotification() {
        return isGetHelpNotification;
    }

    public void setIsGetHelpNotification(Integer isGetHelpNotification) {
        this.isGetHelpNotification = isGetHelpNotification;
    }

    public Integer getIsShareLocationToGroup() {
        return isShareLocationToGroup;
    }

    public void setIsShareLocationToGroup(Integer isShareLocationToGroup) {
        this.isShareLocationToGroup = isShareLocationToGroup;
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public Long getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(Long userVersion) {
        this.userVersion = userVersion;
    }

    public String getNameDisaster() {
        return nameDisaster;
    }

    public void setNameDisaster(String nameDisaster) {
        this.nameDisaster = nameDisaster;
    }

    public Integer getIsHelp() {
        return isHelp;
    }

    public void setIsHelp(Integer isHelp) {
        this.isHelp = isHelp;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public Double getBaseLatitude() {
        return baseLatitude;
    }

    public void setBaseLatitude(Double baseLatitude) {
        this.baseLatitude = baseLatitude;
    }

    public Double getBaseLongitude() {
        return baseLongitude;
    }

    public void setBaseLongitude(Double baseLongitude) {
        this.baseLongitude = baseLongitude;
    }

    public Long getRadius() {
        return radius;
    }

    public void setRadius(Long radius) {
        this.radius = radius;
    }

    public String getAcToken() {
        return acToken;
    }

    public void setAcToken(String acToken) {
        this.acToken = acToken;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getIdDetailNeededGroup() {
        return idDetailNeededGroup;
    }

    public void setIdDetailNeededGroup(String idDetailNeededGroup) {
        this.idDetailNeededGroup = idDetailNeededGroup;
    }

    /**
     * Unboxes the Integer field, so calling this before setIsPremium throws NullPointerException;
     * once the setter has run, the field holds a boxed int and is never null.
     */
    public int getIsPremium() {
        return isPremium;
    }

    /**
     * Takes a primitive int, which is boxed on assignment, so this setter cannot store null into
     * isPremium.
     */
    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public String getPlmn() {
        return plmn;
    }

    public void setPlmn(String plmn) {
        this.plmn = plmn;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    /**
     * Returns 0 when the setter was never called, because of the field's default.
     */
    public Integer getIsIgnoreGroupNotExist() {
        return isIgnoreGroupNotExist;
    }

    public void setIsIgnoreGroupNotExist(Integer isIgnoreGroupNotExist) {
        this.isIgnoreGroupNotExist = isIgnoreGroupNotExist;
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
}
