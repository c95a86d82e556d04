/*
 * Stand-in for the app's server API (the paths under /_api/ that RestUtils, LocationRequestThread
 * and the managers send), which can't be had here. Served by StandInServer. Accounts, tokens,
 * groups, invitations, locations, SOS, disasters, geofences, notifications and popups are kept in
 * memory; each answer is built from that state and the request. JSON keys are the field names of
 * the app's model classes; failures carry {"code", "message"} with the messages the app switches
 * on (ErrorCodeAndMsg); the token is the raw Authorization value.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers each request through handle, which parses the body into a JSON object (a blank body
 * gives an empty one) and passes it to route, which dispatches on the method and path joined by a
 * space. Cases in the first switch need no token; every later case first resolves the token
 * through accountOf, so an unknown token fails with 401 before the case runs. A thrown Failure
 * becomes the error body, and a Gson type mismatch becomes 400. Most signed-in calls answer with
 * infoStatus, built from group, member and locations. checkVersion answers 409 when a version the
 * client sends differs from the stored one, and issueToken keeps one token per account.
 */
public class AppApi {

    static final int MAX_NAME_LENGTH = 20;
    static final int MAX_GROUPS_CREATED = 5;
    static final int MAX_GROUPS_ENTERED = 10;
    static final int MAX_GROUP_MEMBERS = 10;
    static final int MAX_LOCATIONS = 10;
    static final double DISASTER_RADIUS_METRES = 50000;
    static final int TYPE_INFORMATION = 1;
    static final int TYPE_INVITE = 2;

    /** Operator settings answered by info/maintenance (the app's own version code is 45). */
    public volatile int nowAppCode = 45;
    public volatile int minRequiredAppCode = 45;
    public final List<String> maintenanceTexts = new ArrayList<>();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, JsonObject> geoFences = new LinkedHashMap<>();
    private final List<Disaster> disasters = new ArrayList<>();
    private final List<Notice> appNotices = new ArrayList<>();
    /** Device tokens (account/devicetoken) by user id. */
    public final Map<String, String> deviceTokens = new HashMap<>();
    /** Geofence events (send/geofence) as received. */
    public final List<JsonObject> geoFenceEvents = new ArrayList<>();
    private int nextNumber = 1;

    static class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A failure answer: the HTTP status and the body code are the same. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class Account {
        String idUser, inviteIdUser, nameUser, iconUser, plmn, method, credential, password;
        int isPremium, isGetHelpNotification, isShareLocationToGroup, isLocationDemandPending;
        long userVersion = 1;
        final List<JsonObject> locations = new ArrayList<>();
        final List<JsonObject> safetys = new ArrayList<>();
        final List<JsonObject> popups = new ArrayList<>();
    }

    static class Membership {
        boolean invited;
        long groupsUserVersion = 1;
    }

    static class Group {
        String idGroup, nameGroup, idAdmin;
        long groupVersion = 1;
        final Map<String, Membership> members = new LinkedHashMap<>();
        final List<Notice> notices = new ArrayList<>();
    }

    static class Notice {
        String createAt, textNotification;
        int typeNotification;
        final Set<String> readBy = new HashSet<>();
    }

    static class Disaster {
        String idDisaster, nameDisaster, disasterStart;
        double latitude, longitude;
    }

    /** The number of accounts held. */
    public synchronized int accountCount() {
        return accounts.size();
    }

    /** Answers one request; path has no leading slash, query values are as sent. */
    synchronized Answer handle(String method, String path, Map<String, String> query, String token, String body) {
        try {
            JsonObject request = parse(body);
            JsonElement answer = route(method, path, query, token, request);
            return new Answer(200, answer);
        } catch (Failure failure) {
            return new Answer(failure.status, error(failure.status, failure.getMessage()));
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            // a field of the wrong JSON type
            return new Answer(400, error(400, "Invalid format"));
        }
    }

    static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private JsonElement route(String method, String path, Map<String, String> query, String token, JsonObject request) {
        String key = method + " " + path;
        switch (key) {
            // without a token
            case "GET info/maintenance":
                return maintenance();
            case "POST account/signupMock":
                return signUpMock(request);
            case "POST account/signup/pw":
                return signUp(request, "pw", null);
            case "GET account/check/pw":
                checkPassword(query.get("pw"));
                return new JsonObject();
            case "POST account/signup/line":
                return signUp(request, "line", subject(str(request, "acToken")));
            case "POST account/signup/facebook":
                return signUp(request, "facebook", subject(str(request, "acToken")));
            case "POST account/signup/yahoo":
                return signUp(request, "yahoo", subject(str(request, "idToken")));
            case "POST account/signup/mysb":
                return signUp(request, "mysb", subject(str(request, "idToken")));
            case "POST account/login/line":
                return logIn("line", subject(str(request, "acToken")));
            case "POST account/login/facebook":
                return logIn("facebook", subject(str(request, "idToken")));
            case "POST account/login/yahoo":
                return logIn("yahoo", subject(str(request, "idToken")));
            case "POST account/login/mysb":
                return logIn("mysb", subject(str(request, "idToken")));
            case "POST account/promotion":
                return promote(request, 1);
            case "POST account/demotion":
                return promote(request, 0);
            case "POST account/devicetoken":
                return deviceToken(request);
            case "POST send/geofence":
                return sendGeoFence(request);
            case "POST disaster/startMock":
                return startDisaster(request);
            case "POST disaster/endMock":
                return endDisaster(request);
            default:
                break;
        }
        Account self = accountOf(token);
        switch (key) {
            case "GET info/status":
                return infoStatus(self, token);
            case "GET info/statusWithGroup":
                memberGroup(self, query.get("idGroup"));
                return infoStatus(self, token);
            case "POST info/statusWithGroup":
                return postStatusWithGroup(self, token, request);
            case "GET info/group/location":
                // an invited user sees the group too, to answer the invitation (InvitationConfirmFragment)
                Group located = query.get("idGroup") == null ? null : groups.get(query.get("idGroup"));
                if (located == null || !located.members.containsKey(self.idUser)) {
                    throw new Failure(404, "Group not exist");
                }
                return group(located, self);
            case "POST account/update":
                return updateAccount(self, token, request);
            case "POST account/resign":
                return resign(self);
            case "POST account/popupread":
                self.popups.clear();
                return infoStatus(self, token);
            case "POST session/expireMock":
                tokens.remove(token);
                JsonObject expired = new JsonObject();
                expired.addProperty("idUser", self.idUser);
                return expired;
            case "POST group/register":
                return registerGroup(self, token, str(request, "nameGroup"));
            case "POST group/registerMock":
                return registerMockGroup(self, token);
            case "POST group/update":
                return updateGroup(self, token, request);
            case "POST group/delete":
                return deleteGroup(self, token, request);
            case "POST group/firemember":
                return fireMember(self, token, request);
            case "POST group/resign":
                return resignGroup(self, token, request);
            case "GET info/user/invite":
                return member(accountByInviteId(query.get("inviteIdUser")), null, false);
            case "POST group/invite/send":
                return sendInvite(self, token, request);
            case "POST group/invite/accept":
                return answerInvite(self, token, request, true);
            case "POST group/invite/reject":
                return answerInvite(self, token, request, false);
            case "POST group/invite/cancel":
                return cancelInvite(self, token, request);
            case "GET info/group/notification":
                return groupNotifications(self, query);
            case "GET info/app":
                return appInformation(self);
            case "POST send/sos":
                return sendSos(self, token, request);
            case "GET info/disaster/location":
                return disasterLocation(self, token, query);
            case "POST group/location/demand":
                return demandLocation(self, token, request);
            case "GET group/location/tracker":
                return tracker(self, query.get("idUser"));
            case "GET info/geofence":
                return ownGeoFences(self);
            case "GET info/group/geofence":
                return groupGeoFences(self, query.get("idGroup"));
            case "POST group/geofence/register":
                return registerGeoFence(self, request);
            case "POST group/geofence/update":
                return updateGeoFence(self, request);
            case "POST group/geofence/delete":
                return deleteGeoFence(self, request);
            default:
                throw new Failure(404, "Invalid request");
        }
    }

    // ---- accounts and tokens ----

    private JsonObject maintenance() {
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        for (String text : maintenanceTexts) {
            JsonObject item = new JsonObject();
            item.addProperty("textMaintenance", text);
            list.add(item);
        }
        answer.add("infoMaintenanceList", list);
        answer.addProperty("nowAppCode_Android", nowAppCode);
        answer.addProperty("minRequiredAppCode_Android", minRequiredAppCode);
        return answer;
    }

    /** The debug signup: a stored idUser signs in again as that user, otherwise a new account. */
    private JsonObject signUpMock(JsonObject request) {
        Account account = accounts.get(str(request, "idUser"));
        if (account == null) {
            account = newAccount(request, "mock", null);
        }
        account.isPremium = num(request, "isPremium", 0);
        addLocation(account, request, -1, "");
        return infoStatus(account, issueToken(account));
    }

    private JsonObject signUp(JsonObject request, String method, String credential) {
        if (!"pw".equals(method)) {
            if (credential == null || credential.isEmpty()) {
                throw new Failure(400, "Unlinked app");
            }
            if (findByCredential(method, credential) != null) {
                throw new Failure(409, "Already exist");
            }
        } else {
            checkPassword(str(request, "pw"));
        }
        Account account = newAccount(request, method, credential);
        account.password = str(request, "pw");
        if ("mysb".equals(method)) {
            // the SSO signup's nonce has its 10 random digits in front for an administrator and
            // at the end for everyone else (SSOManager.getSSONonce)
            String nonce = str(request, "nonce");
            account.isPremium = nonce != null && nonce.length() > 10 && nonce.substring(0, 10).matches("\\d{10}")
                    && !nonce.substring(nonce.length() - 10).matches("\\d{10}") ? 1 : 0;
        }
        addLocation(account, request, -1, "");
        return infoStatus(account, issueToken(account));
    }

    private Account newAccount(JsonObject request, String method, String credential) {
        String name = str(request, "nameUser");
        checkName(name);
        String icon = str(request, "iconUser");
        checkIcon(icon);
        Account account = new Account();
        account.idUser = UUID.randomUUID().toString();
        account.inviteIdUser = String.format("%08d", 10000000 + nextNumber++);
        account.nameUser = name;
        account.iconUser = icon;
        account.plmn = str(request, "plmn");
        account.method = method;
        account.credential = credential;
        account.isShareLocationToGroup = num(request, "isShareLocationToGroup", 1);
        account.isGetHelpNotification = num(request, "isGetHelpNotification", 0);
        accounts.put(account.idUser, account);
        return account;
    }

    private JsonObject logIn(String method, String credential) {
        if (credential == null || credential.isEmpty()) {
            throw new Failure(400, "Unlinked app");
        }
        Account account = findByCredential(method, credential);
        if (account == null) {
            throw new Failure(404, "Not exist");
        }
        return infoStatus(account, issueToken(account));
    }

    /** The SSO user's answer to the revival offer: promotion makes the account premium, demotion general. */
    private JsonObject promote(JsonObject request, int premium) {
        Account account = findByCredential("mysb", subject(str(request, "idToken")));
        if (account == null) {
            throw new Failure(404, "Not exist");
        }
        account.isPremium = premium;
        account.userVersion++;
        return infoStatus(account, issueToken(account));
    }

    private JsonObject deviceToken(JsonObject request) {
        String idUser = str(request, "idUser");
        String deviceToken = str(request, "deviceToken");
        if (!accounts.containsKey(idUser)) {
            throw new Failure(404, "Not exist");
        }
        if (deviceToken == null || deviceToken.isEmpty()) {
            throw new Failure(400, "Invalid format");
        }
        deviceTokens.put(idUser, deviceToken);
        JsonObject answer = new JsonObject();
        answer.addProperty("idUser", idUser);
        answer.addProperty("deviceToken", deviceToken);
        return answer;
    }

    private JsonObject updateAccount(Account self, String token, JsonObject request) {
        checkVersion(request, "userVersion", self.userVersion);
        String name = str(request, "nameUser");
        if (name != null) {
            checkName(name);
            self.nameUser = name;
        }
        String icon = str(request, "iconUser");
        if (icon != null) {
            checkIcon(icon);
            self.iconUser = icon;
        }
        self.isShareLocationToGroup = num(request, "isShareLocationToGroup", self.isShareLocationToGroup);
        self.isGetHelpNotification = num(request, "isGetHelpNotification", self.isGetHelpNotification);
        self.userVersion++;
        return infoStatus(self, token);
    }

    private JsonObject resign(Account self) {
        for (Group group : new ArrayList<>(groups.values())) {
            if (group.members.containsKey(self.idUser)) {
                leave(group, self);
            }
        }
        accounts.remove(self.idUser);
        tokens.values().removeIf(self.idUser::equals);
        deviceTokens.remove(self.idUser);
        JsonObject answer = new JsonObject();
        answer.addProperty("idUser", self.idUser);
        return answer;
    }

    private String issueToken(Account account) {
        // one session per account: a new sign-in ends the earlier one
        tokens.values().removeIf(account.idUser::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.idUser);
        return token;
    }

    /** An unknown, ended or missing token is answered with code 401. */
    private Account accountOf(String token) {
        Account account = token == null ? null : accounts.get(tokens.get(token));
        if (account == null) {
            throw new Failure(401, "Invalid request");
        }
        return account;
    }

    private Account findByCredential(String method, String credential) {
        for (Account account : accounts.values()) {
            if (method.equals(account.method) && credential != null && credential.equals(account.credential)) {
                return account;
            }
        }
        return null;
    }

    private Account accountByInviteId(String inviteIdUser) {
        for (Account account : accounts.values()) {
            if (account.inviteIdUser.equals(inviteIdUser)) {
                return account;
            }
        }
        throw new Failure(404, "Not exist");
    }

    // ---- groups and invitations ----

    private JsonObject registerGroup(Account self, String token, String name) {
        checkName(name);
        if (groupsAdministered(self) >= MAX_GROUPS_CREATED) {
            throw new Failure(409, "Exceed limit");
        }
        if (groupsEntered(self) >= MAX_GROUPS_ENTERED) {
            throw new Failure(409, "Exceed limit");
        }
        newGroup(self, name);
        return infoStatus(self, token);
    }

    /** The debug "group registered" event: another (new) user makes a group and invites the caller. */
    private JsonObject registerMockGroup(Account self, String token) {
        JsonObject request = new JsonObject();
        request.addProperty("nameUser", "mock" + nextNumber);
        request.addProperty("iconUser", self.iconUser);
        Account owner = newAccount(request, "mock", null);
        Group group = newGroup(owner, owner.nameUser);
        invite(owner, group, self);
        return infoStatus(self, token);
    }

    private Group newGroup(Account admin, String name) {
        Group group = new Group();
        group.idGroup = UUID.randomUUID().toString();
        group.nameGroup = name;
        group.idAdmin = admin.idUser;
        group.members.put(admin.idUser, new Membership());
        groups.put(group.idGroup, group);
        return group;
    }

    private JsonObject updateGroup(Account self, String token, JsonObject request) {
        Group group = groups.get(str(request, "idGroup"));
        if (group == null) {
            throw new Failure(404, "Not exist");
        }
        checkAdmin(self, group);
        checkVersion(request, "groupVersion", group.groupVersion);
        String name = str(request, "nameGroup");
        checkName(name);
        group.nameGroup = name;
        group.groupVersion++;
        return infoStatus(self, token);
    }

    private JsonObject deleteGroup(Account self, String token, JsonObject request) {
        Group group = memberGroup(self, str(request, "idGroup"));
        checkAdmin(self, group);
        checkVersion(request, "groupVersion", group.groupVersion);
        for (String idUser : group.members.keySet()) {
            if (!idUser.equals(self.idUser)) {
                popup(accounts.get(idUser), "グループ「" + group.nameGroup + "」は削除されました");
            }
        }
        removeGroup(group);
        return infoStatus(self, token);
    }

    private JsonObject fireMember(Account self, String token, JsonObject request) {
        Group group = memberGroup(self, str(request, "idGroup"));
        checkAdmin(self, group);
        Account fired = accounts.get(str(request, "idUserFired"));
        Membership membership = fired == null ? null : group.members.get(fired.idUser);
        if (membership == null || membership.invited) {
            throw new Failure(404, "Not exist");
        }
        if (fired == self) {
            throw new Failure(403, "Not allowed");
        }
        checkVersion(request, "groupsUserVersion", membership.groupsUserVersion);
        group.members.remove(fired.idUser);
        group.groupVersion++;
        popup(fired, "グループ「" + group.nameGroup + "」から外されました");
        notice(group, TYPE_INFORMATION, fired.nameUser + "さんがグループから外されました");
        return infoStatus(self, token);
    }

    private JsonObject resignGroup(Account self, String token, JsonObject request) {
        Group group = groups.get(str(request, "idGroup"));
        if (group == null) {
            throw new Failure(404, "Group not exist");
        }
        Membership membership = group.members.get(self.idUser);
        if (membership == null || membership.invited) {
            throw new Failure(404, "Not exist");
        }
        leave(group, self);
        return infoStatus(self, token);
    }

    /** Takes the user out of the group; an administrator hands the group on, or it ends with them. */
    private void leave(Group group, Account account) {
        group.members.remove(account.idUser);
        group.groupVersion++;
        if (account.idUser.equals(group.idAdmin)) {
            String next = null;
            for (Map.Entry<String, Membership> entry : group.members.entrySet()) {
                if (!entry.getValue().invited) {
                    next = entry.getKey();
                    break;
                }
            }
            if (next == null) {
                removeGroup(group);
                return;
            }
            group.idAdmin = next;
        }
        notice(group, TYPE_INFORMATION, account.nameUser + "さんがグループから退会しました");
    }

    private void removeGroup(Group group) {
        groups.remove(group.idGroup);
        geoFences.values().removeIf(fence -> group.idGroup.equals(str(fence, "idGroup")));
    }

    private JsonObject sendInvite(Account self, String token, JsonObject request) {
        Group group = memberGroup(self, str(request, "idGroup"));
        Account invitee = accountByInviteId(str(request, "inviteIdUser"));
        checkAdmin(self, group);
        invite(self, group, invitee);
        return infoStatus(self, token);
    }

    private void invite(Account inviter, Group group, Account invitee) {
        Membership membership = group.members.get(invitee.idUser);
        if (membership != null) {
            throw new Failure(409, membership.invited ? "Already invited" : "Already exist");
        }
        if (group.members.size() >= MAX_GROUP_MEMBERS) {
            throw new Failure(409, "The number of member reached limit");
        }
        if (groupsEntered(invitee) >= MAX_GROUPS_ENTERED) {
            throw new Failure(409, "The number of group reached limit");
        }
        membership = new Membership();
        membership.invited = true;
        group.members.put(invitee.idUser, membership);
        group.groupVersion++;
        notice(group, TYPE_INVITE, inviter.nameUser + "さんが" + invitee.nameUser + "さんを招待しました");
        popup(invitee, inviter.nameUser + "さんからグループ「" + group.nameGroup + "」に招待されました");
    }

    private JsonObject answerInvite(Account self, String token, JsonObject request, boolean accept) {
        Group group = groups.get(str(request, "idGroup"));
        if (group == null) {
            throw new Failure(404, "Group not exist");
        }
        Membership membership = group.members.get(self.idUser);
        if (membership == null || !membership.invited) {
            throw new Failure(404, "Not exist");
        }
        checkVersion(request, "groupsUserVersion", membership.groupsUserVersion);
        group.groupVersion++;
        if (accept) {
            membership.invited = false;
            membership.groupsUserVersion++;
            notice(group, TYPE_INVITE, self.nameUser + "さんがグループに参加しました");
            return infoStatus(self, token);
        }
        group.members.remove(self.idUser);
        notice(group, TYPE_INVITE, self.nameUser + "さんが招待を辞退しました");
        return infoStatus(self, token);
    }

    private JsonObject cancelInvite(Account self, String token, JsonObject request) {
        Group group = memberGroup(self, str(request, "idGroup"));
        checkAdmin(self, group);
        Account invitee = accountByInviteId(str(request, "inviteIdUser"));
        Membership membership = group.members.get(invitee.idUser);
        if (membership == null) {
            throw new Failure(404, "Not exist");
        }
        if (!membership.invited) {
            throw new Failure(409, "Already exist");
        }
        checkVersion(request, "groupsUserVersion", membership.groupsUserVersion);
        group.members.remove(invitee.idUser);
        group.groupVersion++;
        notice(group, TYPE_INVITE, invitee.nameUser + "さんへの招待を取り消しました");
        return infoStatus(self, token);
    }

    /** The group, which the user must have joined. */
    private Group memberGroup(Account self, String idGroup) {
        Group group = idGroup == null ? null : groups.get(idGroup);
        Membership membership = group == null ? null : group.members.get(self.idUser);
        if (membership == null || membership.invited) {
            throw new Failure(404, "Group not exist");
        }
        return group;
    }

    private void checkAdmin(Account self, Group group) {
        if (!self.idUser.equals(group.idAdmin)) {
            throw new Failure(403, "Not allowed");
        }
    }

    private int groupsAdministered(Account account) {
        int count = 0;
        for (Group group : groups.values()) {
            count += account.idUser.equals(group.idAdmin) ? 1 : 0;
        }
        return count;
    }

    private int groupsEntered(Account account) {
        int count = 0;
        for (Group group : groups.values()) {
            count += group.members.containsKey(account.idUser) ? 1 : 0;
        }
        return count;
    }

    // ---- notifications and popups ----

    private void notice(Group group, int type, String text) {
        Notice notice = new Notice();
        notice.createAt = now();
        notice.textNotification = text;
        notice.typeNotification = type;
        group.notices.add(0, notice);
    }

    private void popup(Account account, String text) {
        if (account == null) {
            return;
        }
        JsonObject popup = new JsonObject();
        popup.addProperty("createAt", now());
        popup.addProperty("textNotification", text);
        account.popups.add(popup);
    }

    /** The group's notices of one type, newest first; reading them clears their unread count. */
    private JsonObject groupNotifications(Account self, Map<String, String> query) {
        Group group = memberGroup(self, query.get("idGroup"));
        int type;
        try {
            type = Integer.parseInt(query.get("typeNotification"));
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid format");
        }
        JsonArray list = new JsonArray();
        for (Notice notice : group.notices) {
            if (notice.typeNotification == type) {
                list.add(notice(notice));
                notice.readBy.add(self.idUser);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("idGroup", group.idGroup);
        answer.addProperty("nextOffset", list.size());
        answer.add("notificationList", list);
        return answer;
    }

    /** Notices to every user: the disasters started and ended, newest first. */
    private JsonObject appInformation(Account self) {
        JsonArray list = new JsonArray();
        for (Notice notice : appNotices) {
            list.add(notice(notice));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("nextOffset", list.size());
        answer.add("notificationList", list);
        return answer;
    }

    private static JsonObject notice(Notice notice) {
        JsonObject item = new JsonObject();
        item.addProperty("createAt", notice.createAt);
        item.addProperty("textNotification", notice.textNotification);
        item.addProperty("typeNotification", notice.typeNotification);
        return item;
    }

    // ---- locations, SOS and disasters ----

    /** The "send my location" post: stores the position and answers the status. */
    private JsonObject postStatusWithGroup(Account self, String token, JsonObject request) {
        String idGroup = str(request, "idGroup");
        if (idGroup != null) {
            memberGroup(self, idGroup);
        } else if (num(request, "isIgnoreGroupNotExist", 0) != 1) {
            throw new Failure(404, "Group not exist");
        }
        addLocation(self, request, num(request, "sosStatus", -1), str(request, "sosMessage"));
        return infoStatus(self, token);
    }

    private JsonObject sendSos(Account self, String token, JsonObject request) {
        String idGroup = str(request, "idGroup");
        Group only = null;
        if (idGroup != null) {
            only = groups.get(idGroup);
            Membership membership = only == null ? null : only.members.get(self.idUser);
            if (membership == null || membership.invited) {
                throw new Failure(403, "Not allowed");
            }
        }
        int sosStatus = num(request, "sosStatus", -1);
        String sosMessage = str(request, "sosMessage");
        int isShare = num(request, "isShare", 0);
        JsonObject safety = new JsonObject();
        safety.addProperty("isShare", isShare);
        safety.addProperty("helpStatus", sosStatus >= 0 ? 1 : 0);
        safety.addProperty("sosStatus", sosStatus);
        safety.addProperty("sosMessage", sosMessage == null ? "" : sosMessage);
        safety.addProperty("createAt", now());
        safety.addProperty("registerAt", now());
        self.safetys.add(0, safety);
        if (isShare == 1) {
            addLocation(self, request, sosStatus, sosMessage);
        }
        if (sosStatus >= 0) {
            for (Group group : groups.values()) {
                Membership membership = group.members.get(self.idUser);
                if ((only == null || only == group) && membership != null && !membership.invited) {
                    notice(group, TYPE_INFORMATION, self.nameUser + "さんがSOSを発信しました"
                            + (sosMessage == null || sosMessage.isEmpty() ? "" : "：" + sosMessage));
                }
            }
        }
        return infoStatus(self, token);
    }

    private void addLocation(Account account, JsonObject request, int sosStatus, String sosMessage) {
        if (!request.has("currentLatitude") || !request.has("currentLongitude")) {
            return;
        }
        double latitude = request.get("currentLatitude").getAsDouble();
        double longitude = request.get("currentLongitude").getAsDouble();
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new Failure(400, "Invalid format");
        }
        String createAt = str(request, "createAt");
        JsonObject location = new JsonObject();
        location.addProperty("createAt", createAt != null ? createAt : now());
        location.addProperty("registerAt", now());
        location.addProperty("nameUser", account.nameUser);
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        location.addProperty("sosStatus", sosStatus);
        location.addProperty("sosMessage", sosMessage == null ? "" : sosMessage);
        location.addProperty("iconUser", account.iconUser);
        account.locations.add(0, location);
        if (account.locations.size() > MAX_LOCATIONS) {
            account.locations.remove(MAX_LOCATIONS);
        }
        // a new position answers any demand for it
        account.isLocationDemandPending = 0;
    }

    private JsonObject demandLocation(Account self, String token, JsonObject request) {
        Account target = accounts.get(str(request, "idUser"));
        if (target == null) {
            throw new Failure(404, "Not exist");
        }
        checkSharedGroup(self, target);
        target.isLocationDemandPending = 1;
        return infoStatus(self, token);
    }

    /**
     * The newest positions the user has sent (the app waits for one newer than its demand), and
     * whether a demand is still pending.
     */
    private JsonObject tracker(Account self, String idUser) {
        Account target = accounts.get(idUser);
        if (target == null) {
            throw new Failure(404, "Not exist");
        }
        checkSharedGroup(self, target);
        JsonObject answer = new JsonObject();
        answer.addProperty("idUser", target.idUser);
        answer.add("usersLocations", locations(target, self));
        answer.addProperty("isLocationDemandPending", target.isLocationDemandPending);
        return answer;
    }

    private void checkSharedGroup(Account self, Account other) {
        if (self == other) {
            return;
        }
        for (Group group : groups.values()) {
            Membership mine = group.members.get(self.idUser);
            Membership theirs = group.members.get(other.idUser);
            if (mine != null && theirs != null && !mine.invited && !theirs.invited) {
                return;
            }
        }
        throw new Failure(403, "Not allowed");
    }

    private JsonObject startDisaster(JsonObject request) {
        String name = str(request, "nameDisaster");
        if (name == null || name.isEmpty() || !request.has("currentLatitude") || !request.has("currentLongitude")) {
            throw new Failure(400, "Invalid format");
        }
        Disaster disaster = new Disaster();
        disaster.idDisaster = UUID.randomUUID().toString();
        disaster.nameDisaster = name;
        disaster.disasterStart = now();
        disaster.latitude = request.get("currentLatitude").getAsDouble();
        disaster.longitude = request.get("currentLongitude").getAsDouble();
        disasters.add(disaster);
        Notice notice = new Notice();
        notice.createAt = disaster.disasterStart;
        notice.textNotification = name + "が発生しました";
        notice.typeNotification = TYPE_INFORMATION;
        appNotices.add(0, notice);
        return disaster(disaster);
    }

    /** Ends the disasters whose area holds the given point. */
    private JsonObject endDisaster(JsonObject request) {
        if (!request.has("currentLatitude") || !request.has("currentLongitude")) {
            throw new Failure(400, "Invalid format");
        }
        double latitude = request.get("currentLatitude").getAsDouble();
        double longitude = request.get("currentLongitude").getAsDouble();
        JsonArray ended = new JsonArray();
        for (Disaster disaster : new ArrayList<>(disasters)) {
            if (distance(latitude, longitude, disaster.latitude, disaster.longitude) <= DISASTER_RADIUS_METRES) {
                disasters.remove(disaster);
                ended.add(disaster(disaster));
                Notice notice = new Notice();
                notice.createAt = now();
                notice.textNotification = disaster.nameDisaster + "は解除されました";
                notice.typeNotification = TYPE_INFORMATION;
                appNotices.add(0, notice);
            }
        }
        if (ended.size() == 0) {
            throw new Failure(404, "Not exist");
        }
        JsonObject answer = new JsonObject();
        answer.add("usersDisasters", ended);
        return answer;
    }

    /** The people asking for help and the disasters within radius metres of the base point. */
    private JsonObject disasterLocation(Account self, String token, Map<String, String> query) {
        double latitude, longitude, radius;
        try {
            latitude = Double.parseDouble(query.get("baseLatitude"));
            longitude = Double.parseDouble(query.get("baseLongitude"));
            radius = Double.parseDouble(query.get("radius"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new Failure(400, "Invalid format");
        }
        JsonArray helpUsers = new JsonArray();
        for (Account account : accounts.values()) {
            if (account.isShareLocationToGroup != 1 || account.locations.isEmpty()) {
                continue;
            }
            JsonObject location = account.locations.get(0);
            if (location.get("sosStatus").getAsInt() >= 0 && distance(latitude, longitude,
                    location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble()) <= radius) {
                helpUsers.add(location);
            }
        }
        JsonArray nearDisasters = new JsonArray();
        for (Disaster disaster : disasters) {
            if (distance(latitude, longitude, disaster.latitude, disaster.longitude) <= radius + DISASTER_RADIUS_METRES) {
                nearDisasters.add(disaster(disaster));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("helpUsersList", helpUsers);
        answer.add("usersDisasters", nearDisasters);
        answer.add("usersLocations", locations(self, self));
        answer.add("infoStatus", infoStatus(self, token));
        return answer;
    }

    private static JsonObject disaster(Disaster disaster) {
        JsonObject item = new JsonObject();
        item.addProperty("idDisaster", disaster.idDisaster);
        item.addProperty("nameDisaster", disaster.nameDisaster);
        item.addProperty("disasterDetailText", disaster.nameDisaster + "（" + String.format("%.4f, %.4f",
                disaster.latitude, disaster.longitude) + "）");
        item.addProperty("disasterStart", disaster.disasterStart);
        return item;
    }

    /** The active disasters whose area holds the user's newest position. */
    private JsonArray disastersAround(Account account) {
        JsonArray list = new JsonArray();
        if (account.locations.isEmpty()) {
            return list;
        }
        JsonObject location = account.locations.get(0);
        for (Disaster disaster : disasters) {
            if (distance(location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble(),
                    disaster.latitude, disaster.longitude) <= DISASTER_RADIUS_METRES) {
                list.add(disaster(disaster));
            }
        }
        return list;
    }

    // ---- geofences ----

    private JsonObject registerGeoFence(Account self, JsonObject request) {
        Group group = memberGroup(self, str(request, "idGroup"));
        checkGeoFence(request);
        JsonObject fence = request.deepCopy();
        fence.addProperty("idGeoFence", UUID.randomUUID().toString());
        fence.addProperty("nameGroup", group.nameGroup);
        fence.addProperty("createAt", now());
        fence.addProperty("updateAt", now());
        fence.addProperty("geoFenceVersion", 1);
        geoFences.put(str(fence, "idGeoFence"), fence);
        return fence;
    }

    private JsonObject updateGeoFence(Account self, JsonObject request) {
        JsonObject old = geoFences.get(str(request, "idGeoFence"));
        if (old == null) {
            throw new Failure(404, "Not exist");
        }
        Group group = memberGroup(self, str(old, "idGroup"));
        checkVersion(request, "geoFenceVersion", old.get("geoFenceVersion").getAsLong());
        checkGeoFence(request);
        JsonObject fence = request.deepCopy();
        fence.addProperty("idGroup", group.idGroup);
        fence.addProperty("nameGroup", group.nameGroup);
        fence.add("createAt", old.get("createAt"));
        fence.addProperty("updateAt", now());
        fence.addProperty("geoFenceVersion", old.get("geoFenceVersion").getAsInt() + 1);
        geoFences.put(str(fence, "idGeoFence"), fence);
        return fence;
    }

    private JsonObject deleteGeoFence(Account self, JsonObject request) {
        JsonObject fence = geoFences.get(str(request, "idGeoFence"));
        if (fence == null || !str(fence, "idGroup").equals(str(request, "idGroup"))) {
            throw new Failure(404, "Not exist");
        }
        memberGroup(self, str(fence, "idGroup"));
        checkVersion(request, "geoFenceVersion", fence.get("geoFenceVersion").getAsLong());
        geoFences.remove(str(fence, "idGeoFence"));
        return fence;
    }

    private void checkGeoFence(JsonObject fence) {
        String name = str(fence, "nameGeoFence");
        checkName(name);
        double latitude = fence.has("baseLatitude") ? fence.get("baseLatitude").getAsDouble() : 999;
        double longitude = fence.has("baseLongitude") ? fence.get("baseLongitude").getAsDouble() : 999;
        long radius = fence.has("radius") ? fence.get("radius").getAsLong() : 0;
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180 || radius <= 0) {
            throw new Failure(400, "Invalid format");
        }
    }

    /** The fences that watch this user (detail.targetUserList holds the user's id). */
    private JsonObject ownGeoFences(Account self) {
        JsonArray list = new JsonArray();
        for (JsonObject fence : geoFences.values()) {
            Group group = groups.get(str(fence, "idGroup"));
            Membership membership = group == null ? null : group.members.get(self.idUser);
            if (membership != null && !membership.invited && listsUser(fence, "targetUserList", self.idUser)) {
                list.add(fence);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("geoFenceList", list);
        return answer;
    }

    private JsonObject groupGeoFences(Account self, String idGroup) {
        Group group = memberGroup(self, idGroup);
        JsonArray list = new JsonArray();
        for (JsonObject fence : geoFences.values()) {
            if (group.idGroup.equals(str(fence, "idGroup"))) {
                list.add(fence);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("idGroup", group.idGroup);
        answer.add("geoFenceList", list);
        return answer;
    }

    /** A fence event from a device: stored, the position kept, and a notice for the group. */
    private JsonObject sendGeoFence(JsonObject request) {
        JsonObject fence = geoFences.get(str(request, "idGeoFence"));
        Account account = accounts.get(str(request, "idUser"));
        if (fence == null || account == null) {
            throw new Failure(404, "Not exist");
        }
        Group group = groups.get(str(fence, "idGroup"));
        if (group == null || !group.idGroup.equals(str(request, "idGroup"))) {
            throw new Failure(404, "Group not exist");
        }
        int actionType = num(request, "actionType", -1);
        if (actionType != 0 && actionType != 1) {
            throw new Failure(400, "Invalid format");
        }
        geoFenceEvents.add(request.deepCopy());
        addLocation(account, request, -1, "");
        notice(group, TYPE_INFORMATION, account.nameUser + "さんが「" + str(fence, "nameGeoFence")
                + (actionType == 0 ? "」に到着しました" : "」から出発しました"));
        return request;
    }

    private static boolean listsUser(JsonObject fence, String list, String idUser) {
        JsonObject detail = fence.has("detail") && fence.get("detail").isJsonObject() ? fence.getAsJsonObject("detail") : null;
        if (detail == null || !detail.has(list) || !detail.get(list).isJsonArray()) {
            return false;
        }
        for (JsonElement user : detail.getAsJsonArray(list)) {
            if (user.isJsonObject() && idUser.equals(str(user.getAsJsonObject(), "idUser"))) {
                return true;
            }
        }
        return false;
    }

    // ---- answers ----

    /** InfoStatusModel of the user, with every group the user is in or invited to. */
    private JsonObject infoStatus(Account self, String token) {
        JsonObject status = new JsonObject();
        status.addProperty("capacityGroupCreate", Math.max(0, MAX_GROUPS_CREATED - groupsAdministered(self)));
        status.addProperty("capacityGroupEntry", Math.max(0, MAX_GROUPS_ENTERED - groupsEntered(self)));
        int unread = 0;
        int sos = 0;
        JsonArray groupList = new JsonArray();
        for (Group group : groups.values()) {
            Membership membership = group.members.get(self.idUser);
            if (membership == null) {
                continue;
            }
            groupList.add(group(group, self));
            unread += unread(group, self);
            for (Map.Entry<String, Membership> entry : group.members.entrySet()) {
                Account member = accounts.get(entry.getKey());
                if (!membership.invited && !entry.getValue().invited && member != self
                        && member.isShareLocationToGroup == 1 && !member.locations.isEmpty()
                        && member.locations.get(0).get("sosStatus").getAsInt() >= 0) {
                    sos = 1;
                }
            }
        }
        status.addProperty("unReadNotificationCount", unread);
        status.add("userInfo", member(self, null, true));
        status.add("usersDisasters", disastersAround(self));
        status.add("usersSafetys", safetys(self));
        status.add("usersLocations", locations(self, self));
        status.addProperty("token", token);
        status.addProperty("isSOSExist", sos);
        JsonArray popups = new JsonArray();
        self.popups.forEach(popups::add);
        status.add("unReadPopups", popups);
        status.add("groupList", groupList);
        return status;
    }

    /** GroupModel as the viewer sees it. */
    private JsonObject group(Group group, Account viewer) {
        Membership own = group.members.get(viewer.idUser);
        JsonObject item = new JsonObject();
        item.addProperty("idGroup", group.idGroup);
        item.addProperty("nameGroup", group.nameGroup);
        item.addProperty("isAdmin", viewer.idUser.equals(group.idAdmin) ? 1 : 0);
        item.addProperty("isNowInvited", own != null && own.invited ? 1 : 0);
        item.addProperty("unReadNotificationCount", unread(group, viewer));
        JsonArray usersList = new JsonArray();
        JsonArray groupDisasters = new JsonArray();
        Set<String> disasterIds = new HashSet<>();
        for (String idUser : group.members.keySet()) {
            Account member = accounts.get(idUser);
            JsonObject model = member(member, group, member == viewer || own != null && !own.invited);
            usersList.add(model);
            if (!group.members.get(idUser).invited) {
                for (JsonElement disaster : disastersAround(member)) {
                    if (disasterIds.add(str(disaster.getAsJsonObject(), "idDisaster"))) {
                        groupDisasters.add(disaster);
                    }
                }
            }
        }
        item.addProperty("isNowDisaster", groupDisasters.size() > 0 ? 1 : 0);
        item.addProperty("groupVersion", group.groupVersion);
        item.add("usersList", usersList);
        item.add("groupsDisasters", groupDisasters);
        item.addProperty("isContainDetail", 1);
        item.addProperty("capacityGroupMember", Math.max(0, MAX_GROUP_MEMBERS - group.members.size()));
        return item;
    }

    /** MemberModel; positions and safety only for the user or a fellow member when shared. */
    private JsonObject member(Account account, Group group, boolean showPosition) {
        Membership membership = group == null ? null : group.members.get(account.idUser);
        JsonObject item = new JsonObject();
        if (membership != null) {
            item.addProperty("groupsUserVersion", membership.groupsUserVersion);
        }
        item.addProperty("nameUser", account.nameUser);
        item.addProperty("idUser", account.idUser);
        item.addProperty("inviteIdUser", account.inviteIdUser);
        item.addProperty("iconUser", account.iconUser);
        item.addProperty("isPremium", account.isPremium);
        item.addProperty("isGetHelpNotification", account.isGetHelpNotification);
        item.addProperty("isShareLocationToGroup", account.isShareLocationToGroup);
        item.addProperty("userVersion", account.userVersion);
        boolean shown = showPosition && (group == null || account.isShareLocationToGroup == 1
                || membership == null);
        item.add("usersDisasters", shown ? disastersAround(account) : new JsonArray());
        item.add("usersSafetys", shown ? safetys(account) : new JsonArray());
        item.add("usersLocations", shown ? locations(account, account) : new JsonArray());
        item.addProperty("isAdmin", group != null && account.idUser.equals(group.idAdmin) ? 1 : 0);
        item.addProperty("isNowInvited", membership != null && membership.invited ? 1 : 0);
        // whether the member may be asked for a current location (InfoWindow, ActionBarManager)
        item.addProperty("isLocationDemand", account.isShareLocationToGroup);
        return item;
    }

    private JsonArray locations(Account account, Account viewer) {
        JsonArray list = new JsonArray();
        if (account == viewer || account.isShareLocationToGroup == 1) {
            account.locations.forEach(list::add);
        }
        return list;
    }

    private static JsonArray safetys(Account account) {
        JsonArray list = new JsonArray();
        account.safetys.forEach(list::add);
        return list;
    }

    private static int unread(Group group, Account viewer) {
        int count = 0;
        for (Notice notice : group.notices) {
            count += notice.readBy.contains(viewer.idUser) ? 0 : 1;
        }
        return count;
    }

    // ---- checks and helpers ----

    private static void checkName(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new Failure(400, "Invalid format");
        }
        if (name.codePointCount(0, name.length()) > MAX_NAME_LENGTH) {
            throw new Failure(400, "Exceed name length");
        }
    }

    private static void checkIcon(String icon) {
        int number;
        try {
            number = Integer.parseInt(icon);
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid format");
        }
        if (number < 1 || number > 61) {
            throw new Failure(400, "Invalid format");
        }
    }

    private static void checkPassword(String password) {
        if (password == null || !password.matches("[\\x21-\\x7e]*")) {
            throw new Failure(400, "Invalid password format");
        }
        if (password.length() < 8) {
            throw new Failure(400, "Too short password");
        }
        if (password.length() > 32) {
            throw new Failure(400, "Too long password");
        }
        if (password.matches("[A-Za-z]*") || password.matches("[0-9]*")) {
            throw new Failure(400, "Too simple password");
        }
    }

    /** A version the client sends must be the current one. */
    private static void checkVersion(JsonObject request, String name, long current) {
        if (request.has(name) && !request.get(name).isJsonNull()) {
            long sent;
            try {
                sent = request.get(name).getAsLong();
            } catch (NumberFormatException e) {
                throw new Failure(400, "Invalid format");
            }
            if (sent != current) {
                throw new Failure(409, "Update conflict");
            }
        }
    }

    private static JsonObject parse(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) {
                throw new Failure(400, "Invalid format");
            }
            return element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Failure(400, "Invalid format");
        }
    }

    /**
     * An ID token (Yahoo, carrier SSO) or access token (Facebook, LINE stand-ins) is new at each
     * sign-in; its "sub" claim names the user.
     * Null when the token is missing or not a JWT.
     */
    static String subject(String idToken) {
        try {
            String claims = new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8);
            return str(JsonParser.parseString(claims).getAsJsonObject(), "sub");
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject object, String name, int fallback) {
        JsonElement value = object.get(name);
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsInt();
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid format");
        }
    }

    /** The format the app parses: yyyy-MM-dd'T'HH:mm:ss.SSSZ. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
    }

    /** Metres between two points on the earth (haversine). */
    static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLatitude / 2) * Math.sin(dLatitude / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLongitude / 2) * Math.sin(dLongitude / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
