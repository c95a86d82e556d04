/*
 * Plain mutable holder for the outcome of one member's location demand. A worker fills the group
 * id, user id, name and success flag through the setters, and the map side reads them back through
 * the getters. No field is validated, so each string stays null and requestSuccess stays false
 * until its setter runs.
 */
package jp.norvemex.mb.mimamorimap.model;

/**
 * Result of one member's location demand (LocationRequestThread to MapsActivity).
 */
public class LocationRequestStatus {
    private String groupId;
    private String idUser;
    private String userName;
    private boolean requestSuccess;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    @Override
    public String toString() {
        // Builds a debug string; a null string field prints as the text null inside the quotes.
        return "LocationRequestStatus{" +
                "groupId='" + groupId + '\'' +
                ", idUser='" + idUser + '\'' +
                ", userName='" + userName + '\'' +
                ", requestSuccess=" + requestSuccess +
                '}';
    }
}
