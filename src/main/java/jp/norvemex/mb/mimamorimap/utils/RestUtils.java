/*
 * Sends the app's REST calls to a single server whose base URL is fixed when the class loads,
 * based on the build type. Each endpoint method joins BASE_URL with a relative path constant and
 * usually reads the session token from preferences. It then either serializes a body with Gson or
 * puts query values in a map, and hands off to post or get. The context-taking post and get check
 * connectivity and wrap the caller's callback in a CommonCallback. They also add a NetworkType
 * header for a few paths, and when offline they either fail at once or show a retry dialog on an
 * activity. The context-free post overloads skip all of that and go straight to AsyncOkHttpClient.
 */
package jp.norvemex.mb.mimamorimap.utils;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;

import jp.norvemex.mb.mimamorimap.Listener.OnAccessNetworkStateCallback;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.apibody.GCMTokenSendBody;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFencePlaceDeleteBody;
import jp.norvemex.mb.mimamorimap.model.apibody.GeoFenceSendBody;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.network.CommonCallback;

/**
 * Every member is static; the only shared state is BASE_URL, which endpoint methods prepend and
 * the dispatchers strip off again to recognise the path.
 */
public class RestUtils {

    /**
     * Paths are relative and have no leading slash, so BASE_URL must end in a slash. The
     * dispatchers compare the stripped URL against these exact strings, so renaming a path changes
     * both the request target and which branch handles it.
     */
    public static final String URL_INFO_MAINTENANCE = "info/maintenance";			//メンテナンス情報取得
    public static final String URL_GROUP_LOCATION = "info/group/location";		//グループ位置情報取得
    public static final String URL_INFO_STATUS = "info/status";					//ステータス情報取得
    public static final String URL_INFO_STATUS_WITH_GROUP = "info/statusWithGroup";//グループ位置情報取得
    public static final String URL_GROUP_GEOFENCE = "info/group/geofence";			//ジオフェンス位置情報取得
    public static final String URL_INFO_GROUP_GEOFENCE = "info/geofence";			//個人のジオフェンス情報取得
    /**
     * Posted through the context-free post, so this request carries no Authorization header and
     * gets no connectivity check or CommonCallback.
     */
    public static final String SEND_GCM_DEVICE_TOKEN = "account/devicetoken";		//GCMデバイス情報をサーバーに送信
    public static final String LOGIN_MYSOFTBANK = "account/login/mysb";			//SSO連携状態でログイン

    public static final String GROUP_GEOFENCE_REGISTER = "group/geofence/register";	//ジオフェンス位置情報新規登録
    public static final String GROUP_GEOFENCE_UPDATE = "group/geofence/update";	//ジオフェンス位置情報更新
    public static final String GROUP_GEOFENCE_DELETE = "group/geofence/delete";	//ジオフェンス位置情報削除
    /**
     * Also sent through the context-free post by postGeoFence, with the same lack of token and
     * offline handling as the device-token call.
     */
    public static final String SEND_GEOFENCE = "send/geofence";					//ジオフェンスイベント通知

    //ユーザー新規登録
    public static final String URL_ACCOUNT_SIGN_UP_OTHER 		= "account/signup/pw"; // other
    public static final String URL_ACCOUNT_SIGN_UP_LINE 		= "account/signup/line";
    public static final String URL_ACCOUNT_SIGN_UP_FACEBOOK 	= "account/signup/facebook";

    public static final String URL_ACCOUNT_SIGN_UP_YAHOO 		= "account/signup/yahoo";
    public static final String SIGNUP_MYSOFTBANK = "account/signup/mysb";           //SSOユーザー新規登録

    public static final String URL_ACCOUNT_LOGIN_LINE 			= "account/login/line";
    public static final String URL_ACCOUNT_LOGIN_FACEBOOK 		= "account/login/facebook";
    public static final String URL_ACCOUNT_LOGIN_YAHOO 		= "account/login/yahoo";


    public static final String URL_ACCOUNT_UPDATE 				= "account/update";		//ユーザー情報更新
    public static final String URL_ACCOUNT_RESIGN				= "account/resign";		//ユーザ退会
    public static final String URL_ACCOUNT_POPUP_READ          = "account/popupread";  //マイグレユーザーのポップアップ表示後API
    public static final String URL_DISASTER_CHECK 				= "disaster/check";		//災害訓練チェック

    public static final String URL_INFO_DISASTER_LOCATION 		= "info/disaster/location";	//災害情報一覧
    /**
     * Used by postInfoDisasterLocation; this path is not listed in the switch of the
     * context-taking post, so that request goes out without the NetworkType header.
     */
    public static final String URL_INFO_DISASTER_LOCATION_WITH_STATUS = "info/disaster/locationWithStatus";	//災害情報一覧

    public static final String URL_INFO_APP 					= "info/app";		//アプリケーション情報取得
    public static final String URL_INFO_DISASTER 				= "info/disaster";	//災害情報取得
    public static final String URL_USER_INVITE 				= "info/user/invite";
    public static final String URL_SOS_INFORMATION             = "info/user/notification/disaster";//SOS情報

    public static final String URL_SEND_SOS 					= "send/sos";
    public static final String URL_SEND_SAFETY_INFO 			= "send/safetyinfo";	//ステータス変化通知
    public static final String URL_GROUP_REGISTER 				= "group/register";		//グループ作成
    public static final String URL_GROUP_UPDATE 				= "group/update";		//グループ名称変更
    public static final String URL_GROUP_DELETE 				= "group/delete";		//グループ削除
    public static final String URL_GROUP_RESIGN 				= "group/resign";		//グループ脱退
    public static final String URL_GROUP_FIRE_MEMBER 			= "group/firemember";	//ユーザ除名
    /**
     * One of the two full URLs matched by isNotShowErrorDialogUrl; offline, a request here fails
     * without a retry dialog.
     */
    public static final String URL_GET_GROUP_LOCATION_TRACKER 	= "group/location/tracker";
    public static final String URL_GROUP_NOTIFICATION 			= "info/group/notification"; //グループ通知

    public static final String URL_GROUP_INVITE_SEND 			= "group/invite/send";	//招待(送信)
    public static final String URL_GROUP_INVITE_ACCEPT 		= "group/invite/accept"; //招待(承認)
    public static final String URL_GROUP_INVITE_CANCEL 		= "group/invite/cancel";	//招待(キャンセル)
    public static final String URL_GROUP_INVITE_REJECT 		= "group/invite/reject";	//招待(拒否)
    /**
     * The other URL matched by isNotShowErrorDialogUrl, with the same quiet offline failure as the
     * tracker path.
     */
    public static final String URL_POST_GROUP_LOCATION_DEMAND 	= "group/location/demand";	//位置情報を要求
    public static final String URL_SEND_LOCATION 				= "send/location";	//位置情報を送信

    public static final String URL_POST_EXPIRE_MOCK 			= "session/expireMock";//セッション失効
    public static final String ACCOUNT_PROMOTION = "account/promotion";//復活返信送信
    public static final String ACCOUNT_DEMOTION = "account/demotion";  //復活返信拒否
    public static final String URL_ACCOUNT_CHECK_PASSWORD = "account/check/pw";   //ログインパスワードチェック

    //For mock api
    public static final String URL_LOGIN_MOCK                 = "account/loginMock"; //ログイン
    /**
     * postRegistrationAccount posts to this path, with a null token.
     */
    public static final String URL_SIGNUP_MOCK                = "account/signupMock"; //新規登録
    public static final String URL_DISASTER_STARTMOCK         = "disaster/startMock"; //災害発生通知
    public static final String URL_DISASTER_ENDMOCK           = "disaster/endMock";   //災害解除通知
    public static final String URL_GROUP_REGISTERMOCK         = "group/registerMock";   //グループ登録通知

    /**
     * Assigned only in the static block. The dispatchers remove it with String.replace, so a URL
     * built on any other base matches no switch case and takes the default branch.
     */
    public static String BASE_URL;

    static {
        // The server is chosen once, when the class is first used: debug and staging builds get
        // their own hosts, and any other buildUrl value falls to the last branch. Changing
        // SafetyApplication.buildUrl later does not change BASE_URL.
        if (SafetyApplication.buildUrl == SafetyApplication.BuildUrl.BUILD_URL_DEBUG) {
            BASE_URL = "https://dev-web.service.example/_api/";
        } else if (SafetyApplication.buildUrl == SafetyApplication.BuildUrl.BUILD_URL_STAGING) {
            BASE_URL = "https://stg-web.service.example/_api/";
        } else {
            BASE_URL = "https://web.service.example/_api/";
        }
    }

    /**
     * メンテナンス情報取得
     */
    public static void getInfoMaintenance(Context context, AsyncOkHttpClient.Callback callback) {
        // No token and no query map are passed, so the request has no Authorization header. It
        // still goes through the context-taking get and its offline handling.
        String url = BASE_URL + URL_INFO_MAINTENANCE;

        get(context, url, null, null, callback);
    }

    /**
     * Login Info
     */
    public static void postRegistrationAccount(Context context, AsyncOkHttpClient.Callback callback, Location location) {
        // The sign-up body is filled from values stored in preferences; the icon type is sent as
        // its string form, for example 3 becomes "3".
        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setNameUser(PreferenceUtils.getUserName(context));
        bodyModel.setIconUser(String.valueOf(PreferenceUtils.getUserIconType(context)));
        bodyModel.setPlmn(PreferenceUtils.getPLMN(context));

        String userId = PreferenceUtils.getUserId(context);
        // The user id is added only when a non-empty one is stored; with none, the setter is never
        // called.
        if (!TextUtils.isEmpty(userId)) {
            bodyModel.setIdUser(userId);
        }
        // The group-location switch defaults to true when it was never saved, so a fresh install
        // sends isShareLocationToGroup = 1. isGetHelpNotification is always sent as 0.
        boolean isLocationCheck = PrefUtils.getBoolean(context, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING", true);
        bodyModel.setIsShareLocationToGroup(isLocationCheck ? 1 : 0);
        bodyModel.setIsGetHelpNotification(0);

        boolean isAdmin = PreferenceUtils.isAdministrator(context);
        // Of the sign-up methods shown, only this one sets isPremium: 1 when the stored
        // administrator flag is true, otherwise 0.
        bodyModel.setIsPremium(isAdmin ? 1 : 0); // account Type: 1:admin, 0:general

        // With a null Location the coordinate setters are skipped, so the body keeps whatever
        // RequestBodyModel holds by default.
        if (location != null) {
            bodyModel.setCurrentLatitude(location.getLatitude());
            bodyModel.setCurrentLongitude(location.getLongitude());
        }

        // Goes to URL_SIGNUP_MOCK with a null token, so no Authorization header is sent. The
        // provider sign-ups below send the stored token instead.
        String url = BASE_URL + URL_SIGNUP_MOCK;//モックAPI
        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);
        post(context, url, null, requestString, callback);
    }

    /**
     * Same body as postRegistrationAccount without the stored user id and admin flag, plus the
     * access token from getLineAccessToken. The stored session token goes in the Authorization
     * header when it is non-empty.
     */
    public static void postRegistrationAccountWithLine(Context context, AsyncOkHttpClient.Callback callback, Location location) {
        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setNameUser(PreferenceUtils.getUserName(context));
        bodyModel.setIconUser(String.valueOf(PreferenceUtils.getUserIconType(context)));
        bodyModel.setAcToken(PreferenceUtils.getLineAccessToken(context)); //String
        bodyModel.setPlmn(PreferenceUtils.getPLMN(context));

        boolean isLocationCheck = PrefUtils.getBoolean(context, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING", true);
        bodyModel.setIsShareLocationToGroup(isLocationCheck ? 1 : 0);
        bodyModel.setIsGetHelpNotification(0);

        if (location != null) {
            bodyModel.setCurrentLatitude(location.getLatitude());
            bodyModel.setCurrentLongitude(location.getLongitude());
        }

        String url = BASE_URL + URL_ACCOUNT_SIGN_UP_LINE;
        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        String token = PreferenceUtils.getToken(context);
        post(context, url, token, requestString, callback);
    }

    //Other
    public static void postRegistrationAccountWithOther(Context context, AsyncOkHttpClient.Callback callback, Location location) {
        // Password variant: the stored password is placed in the JSON body as pw. The shared post
        // logs only the body's length, never its content.
        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setNameUser(PreferenceUtils.getUserName(context));
        bodyModel.setIconUser(String.valueOf(PreferenceUtils.getUserIconType(context)));
        bodyModel.setPw(PreferenceUtils.getOtherLoginPass(context));//String
        bodyModel.setPlmn(PreferenceUtils.getPLMN(context));

        boolean isLocationCheck = PrefUtils.getBoolean(context, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING", true);
        bodyModel.setIsShareLocationToGroup(isLocationCheck ? 1 : 0);
        bodyModel.setIsGetHelpNotification(0);

        if (location != null) {
            bodyModel.setCurrentLatitude(location.getLatitude());
            bodyModel.setCurrentLongitude(location.getLongitude());
        }

        String url = BASE_URL + URL_ACCOUNT_SIGN_UP_OTHER;
        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        String token = PreferenceUtils.getToken(context);
        post(context, url, token, requestString, callback);
    }

    /**
     * Same shape as the other provider sign-ups; only the access token source
     * (getFacebookAccessToken) and the path differ.
     */
    public static void postRegistrationAccountWithFacebook(Context context, AsyncOkHttpClient.Callback callback, Location location) {
        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setNameUser(PreferenceUtils.getUserName(context));
        bodyModel.setIconUser(String.valueOf(PreferenceUtils.getUserIconType(context)));
        bodyModel.setAcToken(PreferenceUtils.getFacebookAccessToken(context)); //String
        bodyModel.setPlmn(PreferenceUtils.getPLMN(context));

        boolean isLocationCheck = PrefUtils.getBoolean(context, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING", true);
        bodyModel.setIsShareLocationToGroup(isLocationCheck ? 1 : 0);
        bodyModel.setIsGetHelpNotification(0);

        if (location != null) {
            bodyModel.setCurrentLatitude(location.getLatitude());
            bodyModel.setCurrentLongitude(location.getLongitude());
        }

        String url = BASE_URL + URL_ACCOUNT_SIGN_UP_FACEBOOK;
        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        String token = PreferenceUtils.getToken(context);
        post(context, url, token, requestString, callback);
    }

    /**
     * This variant sends an id token and a nonce read from preferences in place of an access
     * token. The location flag, the help flag set to 0 and the optional coordinates work as in the
     * other sign-ups.
     */
    public static void postRegistrationAccountWithYahoo(Context context, AsyncOkHttpClient.Callback callback, Location location) {
        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setNameUser(PreferenceUtils.getUserName(context));
        bodyModel.setIconUser(PreferenceUtils.getUserIconType(context));
        bodyModel.setIdToken(PreferenceUtils.getYahooIdToken(context)); //String
        bodyModel.setNonce(PreferenceUtils.getYahooNonce(context)); //String
        bodyModel.setPlmn(PreferenceUtils.getPLMN(context));

        boolean isLocationCheck = PrefUtils.getBoolean(context, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING", true);
        bodyModel.setIsShareLocationToGroup(isLocationCheck ? 1 : 0);
        bodyModel.setIsGetHelpNotification(0);

        if (location != null) {
            bodyModel.setCurrentLatitude(location.getLatitude());
            bodyModel.setCurrentLongitude(location.getLongitude());
        }

        String url = BASE_URL + URL_ACCOUNT_SIGN_UP_YAHOO;
        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        String token = PreferenceUtils.getToken(context);
        post(context, url, token, requestString, callback);
    }


    /**
     * A status fetch with no query values; URL_INFO_STATUS is in get's switch, so the request also
     * carries the NetworkType header.
     */
    public static void getInfoStatus(Context context, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_INFO_STATUS;
        String token = PreferenceUtils.getToken(context);
        get(context, url, token, null, callback);
    }


    /**
     * 安否情報取得
     */
    public static void getInfoStatusWithGroup(Context context, String groupId, AsyncOkHttpClient.Callback callback) {
        // Sends the group id as the idGroup query value. This path is in the switches of both post
        // and get, so it gets the NetworkType header whether it is fetched here by GET or by
        // postInfoStatusWithGroup.
        String url = BASE_URL + URL_INFO_STATUS_WITH_GROUP;
        String token = PreferenceUtils.getToken(context);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("idGroup", groupId);
        get(context, url, token, paramsMap, callback);
    }

    /**
     * ジオフェンス位置情報取得
     */
    public static void getAllGeofenceList(Context context, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_INFO_GROUP_GEOFENCE;
        String token = PreferenceUtils.getToken(context);

        // An empty map is passed, not null, so the request has no query values. The path is
        // outside get's switch, so no NetworkType header is added.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        get(context, url, token, paramsMap, callback);
    }

    /**
     * ジオフェンス位置情報の取得
     */
    public static void getGroupGeofence(Context context, String groupId, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_GEOFENCE;
        String token = PreferenceUtils.getToken(context);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The group id goes under idGroup, the same key used by the status and location fetches.
        paramsMap.put("idGroup", groupId);

        get(context, url, token, paramsMap, callback);
    }

    /**
     * ジオフェンス位置情報新規登録
     */
    public static void postGeofenceRegister(Context context, GeoFencePlaceModel item, AsyncOkHttpClient.Callback callback) {
        // The whole GeoFencePlaceModel is serialized with a default Gson, so every field Gson sees
        // becomes part of the body. Register and update send the same model type and differ only
        // in path.
        String url = BASE_URL + GROUP_GEOFENCE_REGISTER;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(item);

        post(context, url, token, requestString, callback);
    }

    public static void postGeofenceUpdate(Context context, GeoFencePlaceModel item, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + GROUP_GEOFENCE_UPDATE;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(item);
        post(context, url, token, requestString, callback);
    }

    /**
     * Delete takes its own GeoFencePlaceDeleteBody rather than the place model, so what it sends
     * is set by that class alone.
     */
    public static void postGeofenceDelete(Context context, GeoFencePlaceDeleteBody item, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + GROUP_GEOFENCE_DELETE;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(item);

        post(context, url, token, requestString, callback);
    }

    /**
     * Takes no Context and uses the three-argument post, so there is no connectivity check, no
     * CommonCallback wrapper and no Authorization header. The callback gets the client's raw
     * result.
     */
    public static void postGeoFence(GeoFenceSendBody body, AsyncOkHttpClient.Callback callback){
        String url = BASE_URL + SEND_GEOFENCE;

        Gson gson = new Gson();

        String jsonBody = gson.toJson(body);

        post(url, jsonBody, callback);
    }

    /**
     * Like postGeoFence: the device-token body is sent without the session token and without
     * offline handling, which lets it run where no Context is available.
     */
    public static void postGCMToken(GCMTokenSendBody gcmTokenSendBody, AsyncOkHttpClient.Callback callback){
        String url = BASE_URL + SEND_GCM_DEVICE_TOKEN;

        Gson gson = new Gson();

        String jsonBody = gson.toJson(gcmTokenSendBody);

        post(url, jsonBody, callback);
    }

    /**
     * ログイン
     */
    public static void postLogin(Context context, AsyncOkHttpClient.Callback callback) {
        // Only the stored user id is sent, through the context-free post, so this login has no
        // token header and shows no offline dialog.
        String url = BASE_URL + URL_LOGIN_MOCK;
        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setIdUser(PreferenceUtils.getUserId(context));

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(url, requestString, callback);
    }

    /**
     * グループ作成
     */
    public static void postCreateGroup(Context context, String groupName, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_REGISTER;

        RequestBodyModel bodyModel = new RequestBodyModel();
        // Only the group name is set on the body; the stored session token in the header goes with
        // it.
        bodyModel.setNameGroup(groupName);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        String token = PreferenceUtils.getToken(context);
        post(context, url, token, requestString, callback);
    }

    /**
     * グループ位置情報取得
     */
    public static void getGroupLocation(Context context, String groupId, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_LOCATION;
        String token = PreferenceUtils.getToken(context);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // URL_GROUP_LOCATION is in get's switch, so this fetch also reports Wi-Fi or NotWifi in
        // the NetworkType header.
        paramsMap.put("idGroup", groupId);
        get(context, url, token, paramsMap, callback);
    }

    /**
     * グループ名称変更
     */
    public static void postUpdateGroup(Context context, GroupModel model, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_UPDATE;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        // The whole GroupModel is serialized. postDeleteGroup sends the same model to a different
        // path, so the two calls differ only in the URL.
        String requestString = gson.toJson(model);

        post(context, url, token, requestString, callback);
    }

    /**
     * グループ削除
     */
    public static void postDeleteGroup(Context context, GroupModel model, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_DELETE;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(model);

        post(context, url, token, requestString, callback);
    }

    /**
     * グループの通知を取得
     */
    public static void getGroupNotification(Context context, String groupId, int typeNotification, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_NOTIFICATION;
        String token = PreferenceUtils.getToken(context);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("idGroup", groupId);
        // typeNotification is sent as decimal text, for example 2 becomes "2", alongside idGroup.
        paramsMap.put("typeNotification", Integer.toString(typeNotification));

        get(context, url, token, paramsMap, callback);
    }

    /**
     * アプリケーション情報取得
     */
    public static void getAppInformation(Context context, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_INFO_APP;
        // No query values are sent, and the path is outside get's switch, so only the fixed
        // headers and the token go out.
        String token = PreferenceUtils.getToken(context);

        get(context, url, token, null, callback);
    }

    /**
     * 災害情報取得
     */
    public static void getDisasterInformation(Context context, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_INFO_DISASTER;
        String token = PreferenceUtils.getToken(context);

        get(context, url, token, null, callback);
    }

    /**
     * SOS情報取得
     */
    public static void getSosMapInformation(Context context, AsyncOkHttpClient.Callback callback) {
        // Same shape as the app and disaster fetches above: a stored token, no query map and the
        // default get branch.
        String url = BASE_URL + URL_SOS_INFORMATION;
        String token = PreferenceUtils.getToken(context);

        get(context, url, token, null, callback);
    }

    /**
     * 招待ユーザー情報取得
     */
    public static void getInviteUser(Context context, String userId, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_USER_INVITE;
        String token = PreferenceUtils.getToken(context);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The invitee's id goes under the key inviteIdUser, not the idUser key used elsewhere in
        // this class.
        paramsMap.put("inviteIdUser", userId);

        get(context, url, token, paramsMap, callback);
    }

    /**
     * 招待(送信)
     */
    public static void postInviteSend(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        // The invite send, accept, reject and cancel calls, fire-member and group resign all
        // serialize a RequestBodyModel built by the caller and differ only in path. Which fields
        // must be set is decided by the caller.
        String url = BASE_URL + URL_GROUP_INVITE_SEND;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * 招待(承認)
     */
    public static void postInviteAccept(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_INVITE_ACCEPT;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * 招待(拒否)
     */
    public static void postInviteReject(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_INVITE_REJECT;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * ユーザ除名
     */
    public static void postFireMember(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_FIRE_MEMBER;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * グループ脱退
     */
    public static void postGroupResign(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_RESIGN;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * 招待(キャンセル)
     */
    public static void postInviteCancel(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_GROUP_INVITE_CANCEL;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * 位置情報送信
     */
    public static void postSendLocation(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        // The location body comes from the caller. URL_SEND_LOCATION is not in post's switch, so
        // no NetworkType header is added.
        String url = BASE_URL + URL_SEND_LOCATION;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * 安否情報取得
     */
    public static void postInfoStatusWithGroup(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        // POST counterpart of getInfoStatusWithGroup on the same path. That path is in post's
        // switch, so the current connection type is reported in the NetworkType header.
        String url = BASE_URL + URL_INFO_STATUS_WITH_GROUP;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * ユーザー情報変更
     */
    public static void postAccountUpdate(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        // The caller-built body is serialized as-is with default Gson; only fields set on it by
        // the caller carry changes.
        String url = BASE_URL + URL_ACCOUNT_UPDATE;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * ユーザー退会
     */
    public static void postAccountResign(Context context, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_ACCOUNT_RESIGN;
        String token = PreferenceUtils.getToken(context);

        // A literal "{}" keeps the body non-empty. A null or empty string would make the private
        // post pass a null RequestBody to AsyncOkHttpClient.post.
        String requestString = "{}";

        post(context, url, token, requestString, callback);
    }

    /**
     * トークン無効
     */
    public static void postExpireMock(Context context, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_POST_EXPIRE_MOCK;
        String token = PreferenceUtils.getToken(context);

        // The request carries only the stored token header and an empty JSON object.
        String requestString = "{}";

        post(context, url, token, requestString, callback);
    }

    /**
     * 送信-SOS
     */
    public static void postSendSos(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        // SOS goes through the context-taking post, so when offline on an activity the user is
        // offered a retry rather than getting an immediate failure.
        String url = BASE_URL + URL_SEND_SOS;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * 送信-安否情報
     */
    public static void postSendSafetyStatus(Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_SEND_SAFETY_INFO;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * 災害の位置情報(地図表示、サービスからのポーリング通信)
     */
    public static void getInfoDisasterLocation (Context context, HashMap<String, String> paramsMap, AsyncOkHttpClient.Callback callback) {
        // The caller supplies the whole query map. This path is in get's switch, so the
        // NetworkType header is added from the current connection.
        String url = BASE_URL + URL_INFO_DISASTER_LOCATION;
        String token = PreferenceUtils.getToken(context);

        get(context, url, token, paramsMap, callback);
    }

    /**
     * 災害の位置情報(地図表示、サービスからのポーリング通信)
     */
    public static void postInfoDisasterLocation (Context context, RequestBodyModel bodyModel, AsyncOkHttpClient.Callback callback) {
        // Posts to the WithStatus path, which is not in post's switch, so no NetworkType header is
        // sent even though the GET on the plain disaster-location path gets one.
        String url = BASE_URL + URL_INFO_DISASTER_LOCATION_WITH_STATUS;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        post(context, url, token, requestString, callback);
    }

    /**
     * 災害訓練チェック
     */
    public static void postDisasterCheck(Context context, RequestBodyModel model, AsyncOkHttpClient.Callback callback){
        String url = BASE_URL + URL_DISASTER_CHECK;
        String token = PreferenceUtils.getToken(context);

        Gson gson = new Gson();
        // The caller's model is serialized with default Gson and sent with the stored token.
        String requestString = gson.toJson(model);

        post(context, url, token, requestString, callback);
    }

    /**
     * LINEログイン
     */
    public static void postLoginLine (RequestBodyModel model, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_ACCOUNT_LOGIN_LINE;

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String requestString = gson.toJson(model);

        post(url, requestString, callback);
    }

    /**
     * Facebookログイン
     */
    public static void postLoginFacebook (RequestBodyModel model, AsyncOkHttpClient.Callback callback) {
        // Same as postLoginLine, with the same non-escaping Gson, only the path differs.
        String url = BASE_URL + URL_ACCOUNT_LOGIN_FACEBOOK;

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String requestString = gson.toJson(model);

        post(url, requestString, callback);
    }

    /**
     * Yahooログイン
     */
    public static void postLoginYahoo (RequestBodyModel model, AsyncOkHttpClient.Callback callback) {
        // Same as postLoginLine, with the same non-escaping Gson, only the path differs.
        String url = BASE_URL + URL_ACCOUNT_LOGIN_YAHOO;

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String requestString = gson.toJson(model);

        post(url, requestString, callback);
    }

    /**
     * SSO新規登録
     */
    public static void postSignUpMySB (Context context, AsyncOkHttpClient.Callback callback, Location location) {
        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setNameUser(PreferenceUtils.getUserName(context));
        bodyModel.setIconUser(String.valueOf(PreferenceUtils.getUserIconType(context)));
        bodyModel.setPlmn(PreferenceUtils.getPLMN(context));

        boolean isLocationCheck = PrefUtils.getBoolean(context, "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING", true);
        bodyModel.setIsShareLocationToGroup(isLocationCheck ? 1 : 0);
        bodyModel.setIsGetHelpNotification(0);

        // Unlike the provider sign-ups, this one adds a stored id token plus a nonce from
        // SSOManager.
        bodyModel.setIdToken(PreferenceUtils.getMySoftBankIdToken(context)); //String

        boolean isAdministrator = PreferenceUtils.isAdministrator(context);
        // The nonce depends on the stored administrator flag as well as the stored nonce, so a
        // change to that flag changes what is sent here.
        bodyModel.setNonce(SSOManager.getSSONonce(PreferenceUtils.getMySoftBankNonce(context), isAdministrator));

        if (location != null) {
            bodyModel.setCurrentLatitude(location.getLatitude());
            bodyModel.setCurrentLongitude(location.getLongitude());
        }

        // Unlike the SSO login below, this sign-up uses the default escaping Gson and the
        // context-taking post with the stored token.
        String url = BASE_URL + SIGNUP_MYSOFTBANK;
        Gson gson = new Gson();
        String requestString = gson.toJson(bodyModel);

        String token = PreferenceUtils.getToken(context);
        post(context, url, token, requestString, callback);
    }

    /**
     * SSOログイン
     */
    public static void postLoginMySB (RequestBodyModel model, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + LOGIN_MYSOFTBANK;

        // Like the other logins: non-escaping Gson, context-free post, and no token header or
        // offline dialog.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String requestString = gson.toJson(model);

        post(url, requestString, callback);
    }

    /**
     * マイグレーションユーザーのポップアップ表示後API
     */
    public static void postAccountPopupRead (Context context, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + URL_ACCOUNT_POPUP_READ;
        String token = PreferenceUtils.getToken(context);

        // Sends an empty JSON object so that a request body exists, as with resign.
        String requestString = "{}";

        post(context, url, token, requestString, callback);
    }

    /**
     * テスト用API
     */
    public static void postDisasterStart (RequestBodyModel model, AsyncOkHttpClient.Callback callback) { //URL_DISASTER_STARTMOCK
        // Test endpoint: the token is fixed to null and the request goes through the private
        // four-argument post, so there is no connectivity check, CommonCallback or Authorization
        // header.
        String url = BASE_URL + URL_DISASTER_STARTMOCK;
        String token = null;

        Gson gson = new Gson();
        String requestString = gson.toJson(model);

        post(url, token, requestString, callback);
    }

    /**
     * テスト用API
     */
    public static void postDisasterEnd (RequestBodyModel model, AsyncOkHttpClient.Callback callback) { //URL_DISASTER_ENDMOCK
        // Same handling as postDisasterStart; only the path differs.
        String url = BASE_URL + URL_DISASTER_ENDMOCK;
        String token = null;

        Gson gson = new Gson();
        String requestString = gson.toJson(model);

        post(url, token, requestString, callback);
    }

    /**
     * テスト用API
     */
    public static void postGroupRegisterMock (Context context, AsyncOkHttpClient.Callback callback) { //URL_GROUP_REGISTERMOCK
        // Unlike the two test calls above, this one uses the context-taking post with the stored
        // token and an empty JSON object.
        String url = BASE_URL + URL_GROUP_REGISTERMOCK;
        String token = PreferenceUtils.getToken(context);

        String requestString = "{}";

        post(context, url, token, requestString, callback);
    }


    /**
     * 復活返信送信
     */
    public static void postAccountPromotion(Context context, AsyncOkHttpClient.Callback callback) {
        // Promotion and demotion differ only in the path and in the boolean passed to getSSONonce.
        // Both use the context-taking post, so offline handling and CommonCallback still apply.
        String url = BASE_URL + ACCOUNT_PROMOTION;

        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setIdToken(PreferenceUtils.getMySoftBankIdToken(context)); //String
        // true is passed here whatever the stored administrator flag is; postAccountDemotion
        // passes false.
        bodyModel.setNonce(SSOManager.getSSONonce(PreferenceUtils.getMySoftBankNonce(context), true));

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String requestString = gson.toJson(bodyModel);

        // A null token leaves out the Authorization header, so the id token and nonce in the body
        // are the only identifying values sent.
        String token = null;
        post(context, url, token, requestString, callback);
    }

    /**
     * 復活返信拒否
     */
    public static void postAccountDemotion(Context context, AsyncOkHttpClient.Callback callback) {
        String url = BASE_URL + ACCOUNT_DEMOTION;

        RequestBodyModel bodyModel = new RequestBodyModel();
        bodyModel.setIdToken(PreferenceUtils.getMySoftBankIdToken(context)); //String
        // false here is the only difference from the promotion body.
        bodyModel.setNonce(SSOManager.getSSONonce(PreferenceUtils.getMySoftBankNonce(context), false));

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String requestString = gson.toJson(bodyModel);

        String token = null;
        post(context, url, token, requestString, callback);
    }

    /**
     * ログインパスワードチェック
     */
    public static void checkPassword(Context context, HashMap<String, String> param, AsyncOkHttpClient.Callback callback){
        // The caller's map is passed unchanged as query values for a GET, with the stored token in
        // the header.
        String url = BASE_URL + URL_ACCOUNT_CHECK_PASSWORD;
        String token = PreferenceUtils.getToken(context);

        get(context, url, token, param, callback);
    }

    /**
     * 位置情報をリクエスト
     */
    public static void postLocationDemand(Context context, String userId, AsyncOkHttpClient.Callback callback){
        String url = BASE_URL + URL_POST_GROUP_LOCATION_DEMAND;
        String token = PreferenceUtils.getToken(context);

        RequestBodyModel requestBodyModel = new RequestBodyModel();
        // The target user's id goes in the body as idUser. The full URL is matched by
        // isNotShowErrorDialogUrl, so offline this call fails without a dialog.
        requestBodyModel.setIdUser(userId);

        Gson gson = new Gson();
        String requestString = gson.toJson(requestBodyModel);
        post(context, url, token, requestString, callback);
    }

    /**
     * グループ踪先の位置情報を取得
     */
    public static void getGroupLocationTracker(Context context, String userId, AsyncOkHttpClient.Callback callback){
        String url = BASE_URL + URL_GET_GROUP_LOCATION_TRACKER;
        String token = PreferenceUtils.getToken(context);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The user id is sent as the idUser query value. This is the second URL that fails quietly
        // when offline.
        paramsMap.put("idUser", userId);

        get(context, url, token, paramsMap, callback);
    }

    /**************************************
     * Connect to server
     **************************************
     */
    public static void post(final Context context, final String url, final String token, final String json, final AsyncOkHttpClient.Callback callback) {

        // A null context returns at once and the callback is never invoked, so a caller waiting on
        // it gets no result.
        if (context == null) {
            return;
        } else if (NetworkUtils.isNetWorkConnected(context)) {
            // Only the online path wraps the callback in CommonCallback with the context and URL.
            // Every offline outcome below calls the caller's callback directly.
            CommonCallback commonCallback = new CommonCallback(context, url, callback);

            // Stripping BASE_URL recovers the relative path: BASE_URL + "info/disaster/location"
            // becomes "info/disaster/location" and hits the first case. Any other path, or another
            // base, takes the default branch.
            String replaceUrl = url.replace(BASE_URL, "");
            switch (replaceUrl) {
                case URL_INFO_DISASTER_LOCATION:
                case URL_INFO_STATUS_WITH_GROUP:
                    // Only a type of WIFI reported by NetworkUtils gives "Wifi"; any other type
                    // gives "NotWifi".
                    boolean isWifiConnected = NetworkUtils.getNetworkType(context) == NetworkUtils.NetworkType.WIFI;
                    post(url, token, json, commonCallback, isWifiConnected);
                    break;
                default:
                    post(url, token, json, commonCallback);
                    break;
            }
        } else {
            // Offline order: the two quiet URLs fail immediately with a network-disconnect body,
            // an activity context gets a dialog, and any other context fails immediately as well.
            if (isNotShowErrorDialogUrl(url)) {
                ResponseModel body = new ResponseModel();
                body.setNetworkDisconnect();
                // onFailure receives null for its first and third arguments, so only the body's
                // network-disconnect state tells the cause.
                callback.onFailure(null, body, null);
            } else if (context instanceof BaseAppCompatActivity) {
                final BaseAppCompatActivity activity = (BaseAppCompatActivity) context;
                // Retry re-enters this method with the original callback, so connectivity is
                // checked again and the dialog can reappear. A new CommonCallback is built only
                // once the device is online.
                activity.showNetworkStateDialog(new OnAccessNetworkStateCallback() {
                    @Override
                    public void onAccessNetworkState() {
                        post(context, url, token, json, callback);
                    }

                    @Override
                    public void onCancelNetworkState() {
                        // The activity's dismiss runs before the failure is reported.
                        if (context instanceof BaseAppCompatActivity) {
                            ((BaseAppCompatActivity)context).dismiss();
                        }
                        ResponseModel body = new ResponseModel();
                        body.setNetworkDisconnect();

                        // An HttpCallback gets the more specific onNetworkDisconnect; a plain
                        // Callback gets onFailure with the same body.
                        if (callback instanceof AsyncOkHttpClient.HttpCallback) {
                            ((AsyncOkHttpClient.HttpCallback) callback).onNetworkDisconnect(null, body, null);
                        } else {
                            callback.onFailure(null, body, null);
                        }

                    }
                });
            } else {
                // A context that is not a BaseAppCompatActivity cannot show the dialog, so the
                // request fails at once.
                ResponseModel body = new ResponseModel();
                body.setNetworkDisconnect();
                callback.onFailure(null, body, null);
            }
        }
    }

    /**
     * Wi-Fi variant of the four-argument sender: identical except for the extra NetworkType
     * header, so the two must be changed together.
     */
    private static void post(final String url, final String token, final String json, final AsyncOkHttpClient.Callback callback, boolean isWifiConnected) {

        Headers.Builder headerBuilder = new Headers.Builder()
                .set("Accept", "application/json")
                .set("Content-type", "application/json");
        // TextUtils.isEmpty treats null and "" alike, so either one leaves out the header. A
        // non-empty token is sent exactly as stored, with no prefix added.
        if (!TextUtils.isEmpty(token)) {
            headerBuilder.set("Authorization", token);
        }

        /**
         * set header
         */
        headerBuilder.set("NetworkType", isWifiConnected ? "Wifi" : "NotWifi");

        // Headers.Builder.set replaces any earlier value for the same name, so each header appears
        // once.
        Headers headers = headerBuilder.build();

        /**
         * set json body
         */
        RequestBody requestBody = null;
        // A null or empty json leaves requestBody null, and that null is passed on to
        // AsyncOkHttpClient.post. Endpoints that want an empty object send "{}" instead.
        if (!TextUtils.isEmpty(json)) {
            requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            // the body may carry passwords and tokens, so only its size is logged
            DebugUtils.logInfo("post★", "json length : " + json.length());
        }

        // header values include the authorization token, so only names are logged
        DebugUtils.logDebug("post★", "headers : " + headers.names());

        /**
         * send request
         */

        AsyncOkHttpClient.post(url, headers, requestBody, callback);
    }

    /**
     * Base sender: fixed JSON Accept and Content-type headers, an optional Authorization header
     * and a JSON body. No connectivity check happens here, so callers that reach it directly get
     * none.
     */
    private static void post(final String url, final String token, final String json, final AsyncOkHttpClient.Callback callback) {

        Headers.Builder headerBuilder = new Headers.Builder()
                .set("Accept", "application/json")
                .set("Content-type", "application/json");
        if (!TextUtils.isEmpty(token)) {
            headerBuilder.set("Authorization", token);
        }

        Headers headers = headerBuilder.build();

        /**
         * set json body
         */
        RequestBody requestBody = null;
        if (!TextUtils.isEmpty(json)) {
            requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            // the body may carry passwords and tokens, so only its size is logged
            DebugUtils.logInfo("post★", "json length : " + json.length());
        }

        // header values include the authorization token, so only names are logged
        DebugUtils.logDebug("post★", "headers : " + headers.names());

        /**
         * send request
         */

        AsyncOkHttpClient.post(url, headers, requestBody, callback);
    }

    /**
     * For calls with no session token: the null token means no Authorization header is sent.
     */
    public static void post(final String url, final String json, final AsyncOkHttpClient.Callback callback) {
        post(url, null, json, callback);
    }

    //get-------------------------------------------------------------------------------
    public static void get(final Context context, final String url, final String token, final HashMap<String, String> paramsMap, final AsyncOkHttpClient.Callback callback) {
        // The online flow mirrors post: wrap the callback in CommonCallback, strip BASE_URL, and
        // choose the Wi-Fi sender for the listed paths.
        if (NetworkUtils.isNetWorkConnected(context)) {
            CommonCallback commonCallback = new CommonCallback(context, url, callback);

            // Four GET paths get the NetworkType header, two more than post. Query values travel
            // separately in paramsMap, so the URL itself never holds a query string that would
            // stop a match.
            String replaceUrl = url.replace(BASE_URL, "");
            switch (replaceUrl) {
                case URL_INFO_STATUS:
                case URL_INFO_DISASTER_LOCATION:
                case URL_INFO_STATUS_WITH_GROUP:
                case URL_GROUP_LOCATION:
                    boolean isWifiConnected = NetworkUtils.getNetworkType(context) == NetworkUtils.NetworkType.WIFI;
                    get(url, token, paramsMap, commonCallback, isWifiConnected);
                    break;
                default:
                    get(url, token, paramsMap, commonCallback);
                    break;
            }
        } else {
            // show no-network dialog
            if (context instanceof BaseAppCompatActivity) {
                final BaseAppCompatActivity activity = (BaseAppCompatActivity) context;
                // Unlike post, the activity's dismiss runs first, before the quiet-URL check, so
                // it is called even for the two quiet URLs.
                activity.dismiss();
                // The quiet-URL check is reached only with an activity context; any other context
                // fails in the final branch whatever the URL is.
                if (isNotShowErrorDialogUrl(url)) {
                    ResponseModel body = new ResponseModel();
                    body.setNetworkDisconnect();
                    callback.onFailure(null, body, null);
                } else {
                    // Retry re-enters get with the original callback and map, so connectivity is
                    // checked again.
                    activity.showNetworkStateDialog(new OnAccessNetworkStateCallback() {
                        @Override
                        public void onAccessNetworkState() {
                            get(context, url, token, paramsMap, callback);
                        }

                        @Override
                        public void onCancelNetworkState() {

                            // Cancel does not call dismiss again, since it already ran before the
                            // dialog was shown.
                            ResponseModel body = new ResponseModel();
                            body.setNetworkDisconnect();
                            if (callback instanceof AsyncOkHttpClient.HttpCallback) {
                                ((AsyncOkHttpClient.HttpCallback) callback).onNetworkDisconnect(null, body, null);
                            } else {
                                callback.onFailure(null, body, null);
                            }
                        }
                    });
                }
            } else {
                // Without an activity there is no dialog, so the request fails at once with a
                // network-disconnect body.
                ResponseModel body = new ResponseModel();
                body.setNetworkDisconnect();
                callback.onFailure(null, body, null);
            }
        }
    }

    /**
     * GET with the NetworkType header. paramsMap, which may be null, is passed unchanged to
     * AsyncOkHttpClient.get, which builds the query.
     */
    private static void get(final String url,
                            final String token,
                            final HashMap<String, String> paramsMap,
                            final AsyncOkHttpClient.Callback callback,
                            boolean isWifiConnected) {


        // Content-type is set even though a GET has no body, which keeps the header set the same
        // as on POST.
        Headers.Builder headerBuilder = new Headers.Builder()
                .set("Accept", "application/json")
                .set("Content-type", "application/json");

        /**
         * set header
         */
        if (!TextUtils.isEmpty(token)) {
            headerBuilder.set("Authorization", token);
        }

        headerBuilder.set("NetworkType", isWifiConnected ? "Wifi" : "NotWifi");

        Headers headers = headerBuilder.build();

        /**
         * send request
        */
        AsyncOkHttpClient.get(url, callback, headers, paramsMap);
    }

    /**
     * Plain GET with only the fixed headers and, when non-empty, the token.
     */
    private static void get(final String url,
                            final String token,
                            final HashMap<String, String> paramsMap,
                            final AsyncOkHttpClient.Callback callback) {


        Headers.Builder headerBuilder = new Headers.Builder()
                .set("Accept", "application/json")
                .set("Content-type", "application/json");

        /**
         * set header
         */
        if (!TextUtils.isEmpty(token)) {
            headerBuilder.set("Authorization", token);
        }

        Headers headers = headerBuilder.build();

        /**
         * send request
         */
        AsyncOkHttpClient.get(url, callback, headers, paramsMap);
    }

    /**
     * Whole URLs are compared by exact string equality, so any extra character or a different base
     * fails to match. Matching URLs skip the retry dialog in both post and get.
     */
    private static boolean isNotShowErrorDialogUrl(String url) {
        return TextUtils.equals(url, BASE_URL + URL_POST_GROUP_LOCATION_DEMAND)
                || TextUtils.equals(url, BASE_URL + URL_GET_GROUP_LOCATION_TRACKER);

    }
}
