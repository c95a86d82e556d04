/*
 * Holds one user id with a list of member location entries, read and replaced through getters and
 * setters and printed by toString.
 */
package jp.norvemex.mb.mimamorimap.model.group;

import java.util.List;

import jp.norvemex.mb.mimamorimap.model.MemberLocationModel;

public class LocationTrackerModel {

    private String idUser;
    private List<MemberLocationModel> usersLocations;

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public List<MemberLocationModel> getUsersLocations() {
        return usersLocations;
    }

    /**
     * Stores the list reference itself, so later changes the caller makes to that list show
     * through getUsersLocations.
     */
    public void setUsersLocations(List<MemberLocationModel> UsersLocations) {
        this.usersLocations = UsersLocations;
    }

    @Override
    public String toString() {
        return "LocationTrackerModel{" +
                "idUser='" + idUser + '\'' +
                ", usersLocations=" + usersLocations +
                '}';
    }
}
