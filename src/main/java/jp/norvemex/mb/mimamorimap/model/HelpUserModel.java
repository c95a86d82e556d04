/*
 * A plain holder for one response: help users and user locations, both as MemberLocationModel
 * lists, the user's disasters and an InfoStatusModel. It is not Parcelable. Its fields are
 * package-private, so code in this package can read them without the getters.
 */
package jp.norvemex.mb.mimamorimap.model;

import java.util.List;

public class HelpUserModel {
    List<MemberLocationModel> helpUsersList;
    List<DisasterModel> usersDisasters;
    List<MemberLocationModel> usersLocations;
    InfoStatusModel infoStatus;

    public List<MemberLocationModel> getHelpUsersList() {
        return helpUsersList;
    }

    public void setHelpUsersList(List<MemberLocationModel> helpUsersList) {
        this.helpUsersList = helpUsersList;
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

    public InfoStatusModel getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(InfoStatusModel infoStatus) {
        this.infoStatus = infoStatus;
    }
}
