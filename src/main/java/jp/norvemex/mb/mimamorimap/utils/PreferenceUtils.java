/*
 * Keeps the app's small persistent settings (onboarding and permission-dialog flags, account
 * identifiers and login tokens, the login-flow step, geofence places and a few UI toggles) behind
 * static getter and setter pairs. Each pair shares one string key and goes through PrefUtils,
 * which holds the stored state, so a value written by a setter is what the matching getter later
 * returns. Every getter passes a default for when nothing is stored yet. Geofence places are
 * converted to and from JSON text with Gson, and the login-flow step is stored as its enum
 * ordinal. No call order is required, but each getter returns its default until the matching
 * setter has run.
 */
package jp.norvemex.mb.mimamorimap.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;

/*
 * 設定ユーティリティクラス
 */
public class PreferenceUtils {
    /**
     * Each constant's string value, not its Java name, is the key handed to PrefUtils, and these
     * public keys can be referenced from outside the class; changing a value would leave data
     * saved under the old string unreachable, so the getter would fall back to its default.
     */
    public static final String PREFS_KEY_USER_ICON_ID = "PREFS_KEY_USER_ICON_ID";
    public static final String PREFS_KEY_USER_NAME = "PREFS_KEY_USER_NAME";
    public static final String PREFS_KEY_IS_TUTORIAL = "PREFS_KEY_IS_TUTORIAL";
    public static final String PREFS_KEY_IS_MEMBER_TUTORIAL = "PREFS_KEY_IS_MEMBER_TUTORIAL";
    public static final String PREFS_KEY_IS_ADMIN_TUTORIAL = "PREFS_KEY_IS_ADMIN_TUTORIAL";
    /**
     * Private, unlike its neighbours, so this key is read and written only through
     * setIsCreateGroup and isCreateGroup.
     */
    private static final String PREFS_KEY_IS_CREATE_GROUP = "PREFS_KEY_IS_CREATE_GROUP";
    public static final String PREFS_KEY_IS_AGREE = "PREFS_KEY_IS_AGREE";
    public static final String PREFS_KEY_IS_FIRST_SETTING = "PREFS_KEY_IS_FIRST_SETTING";
    public static final String PREFS_KEY_DONE_ABOUT_LOCATION_PERMISSION = "PREFS_KEY_DONE_ABOUT_LOCATION_PERMISSION";
    public static final String PREFS_KEY_DONE_ABOUT_BACKGROUND_LOCATION_PERMISSION = "PREFS_KEY_DONE_ABOUT_BACKGROUND_LOCATION_PERMISSION";
    public static final String PREFS_KEY_DONE_BATTERY_SETTINGS = "PREFS_KEY_DONE_BATTERY_SETTINGS";
    public static final String PREFS_KEY_DONE_NOTIFICATION_PERMISSION = "PREFS_KEY_DONE_NOTIFICATION_PERMISSION";
    public static final String PREFS_KEY_DONE_ALARM_REMINDER_PERMISSION = "PREFS_KEY_DONE_ALARM_REMINDER_PERMISSION";

    public static final String PREFS_KEY_IS_ADMINISTRATOR = "PREFS_KEY_IS_ADMINISTRATOR";
    public static final String PREFS_KEY_TOKEN = "PREFS_KEY_TOKEN";
    public static final String PREFS_KEY_USER_ID = "PREFS_KEY_USER_ID";
    public static final String PREFS_KEY_IS_GUIDANCE_CONFIRM = "PREFS_KEY_IS_GUIDANCE_CONFIRM";

    public static final String PREFS_KEY_IS_FIRST_DISASTER = "PREFS_KEY_IS_FIRST_DISASTER";

    /**
     * Both SOS terms keys are private and are used only by their own accessor pairs further down.
     */
    private static final String PREFS_KEY_IS_SOS_MAP_TERMS = "PREFS_KEY_IS_SOS_MAP_TERMS";
    private static final String PREFS_KEY_IS_SOS_TERMS = "PREFS_KEY_IS_SOS_TERMS";

    public static final String PREFS_KEY_LOGIN_TYPE = "PREFS_KEY_LOGIN_TYPE";
    public static final String PREFS_KEY_LINE_ACCESS_TOKEN = "PREFS_KEY_LINE_ACCESS_TOKEN";
    public static final String PREFS_KEY_FACEBOOK_ACCESS_TOKEN = "PREFS_KEY_FACEBOOK_ACCESS_TOKEN";
    public static final String PREFS_KEY_YAHOO_NONCE = "PREFS_KEY_YAHOO_NONCE";
    public static final String PREFS_KEY_YAHOO_ID_TOKEN = "PREFS_KEY_YAHOO_ID_TOKEN";
    public static final String PREFS_KEY_YAHOO_REFRESH_TOKEN = "PREFS_KEY_YAHOO_REFRESH_TOKEN";
    public static final String PREFS_KEY_CURRENT_SSO_PROCESS = "PREFS_KEY_CURRENT_SSO_PROCESS";
    public static final String PREFS_KEY_OTHER_LOGIN_PASS = "PREFS_KEY_OTHER_LOGIN_PASS";
    public static final String PREFS_KEY_SSO_NONCE = "PREFS_KEY_SSO_NONCE";
    public static final String PREFS_KEY_SSO_ID_TOKEN = "PREFS_KEY_SSO_ID_TOKEN";

    /**
     * Holds an int rather than a string or boolean; getConfirmVersionCode reads it with a default
     * of 1.
     */
    public static final String PREFS_KEY_CONFIRM_VERSION_CODE = "PREFS_KEY_CONFIRM_VERSION_CODE";
    public static final String PREFS_KEY_NEED_TOKEN_REFRESH = "PREFS_KEY_NEED_TOKEN_REFRESH";
    public static final String PREFS_KEY_I_WANT_PROMOTION = "PREFS_KEY_I_WANT_PROMOTION";

    public static final String PREFS_KEY_START_LOGGING = "PREFS_KEY_START_LOGGING";
    public static final String PREFS_KEY_IS_MENU_GUIDE = "PREFS_KEY_IS_MENU_GUIDE";
    public static final String PREFS_KEY_SUB = "PREFS_KEY_SUB";
    public static final String PREFS_KEY_PLMN = "PREFS_KEY_PLMN";

    /**
     * Its value is JSON text produced by Gson from the geofence place list, not a scalar, and it
     * is written, read and removed only by the three geofence methods.
     */
    public static String PREFS_KEY_GEOFENCE_MODELS = "PREFS_KEY_GEOFENCE_MODELS";
    public static final String PREFS_KEY_LAST_MAP_ID = "PREFS_KEY_LAST_MAP_ID";
    public static final String PREFS_KEY_IS_SOS_SWITCH = "PREFS_KEY_IS_SOS_SWITCH";
    public static final String PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING = "PREFS_KEY_SWITCH_GROUP_LOCATION_SETTING";
    /**
     * Private, like the connectivity and dialog keys below; the stored key is this exact string,
     * so it must stay as written for existing values to be found.
     */
    private static final String PREF_KEY_IS_DO_NOT_SHOW_CHECKED_CAMEARA = "PREF_KEY_IS_DO_NOT_SHOW_CHECKED_CAMEARA";

    /**
     * These two keys hold the last connectivity states saved through setWifiConnected and
     * setMobileConnected, which preWifiConnected and preMobileConnected read back.
     */
    private static final String PREF_KEY_PRE_WIFI_CONNECTED = "PREF_KEY_PRE_WIFI_CONNECTED";
    private static final String PREF_KEY_PRE_MOBILE_CONNECTED = "PREF_KEY_PRE_MOBILE_CONNECTED";

    /**
     * Its string differs from PREFS_KEY_LAST_MAP_ID's, so a value stored under one key is not seen
     * under the other.
     */
    public static final String LAST_MAP_ID = "LAST_MAP_ID";

    /**
     * The getters for these two dialog keys use opposite defaults: true for the update dialog and
     * false for the end-of-service guide.
     */
    private static final String PREF_KEY_SHOW_UPDATE_DIALOG = "PREF_KEY_SHOW_UPDATE_DIALOG";
    private static final String PREF_KEY_SHOW_END_OF_SERVICE_GUIDE_DIALOG = "PREF_KEY_SHOW_END_OF_SERVICE_GUIDE_DIALOG";

    /*
     * チュートリアル状態取得
     */
    public static boolean isTutorial(Context context) {
        // Returns false when nothing has been stored, so a fresh install reads as not having the
        // tutorial flag set until setIsTutorial stores true.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_TUTORIAL, false);
    }

    /*
     * チュートリアル状態保存
     */
    public static void setIsTutorial(Context context, boolean isTutorial) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_TUTORIAL, isTutorial);
    }

    /*
     * 同意状態取得
     */
    public static boolean isAgree(Context context) {
        // Defaults to false, so agreement counts as not given until setIsAgree stores true;
        // storing false later resets it.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_AGREE, false);
    }

    /**
     * 同意状態保存
     *
     * @param context
     * @param isAgree
     */
    public static void setIsAgree(Context context, boolean isAgree) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_AGREE, isAgree);
    }

    /*
    *アプリの初回設定状態
    * */
    public static boolean isFirstSetting(Context context) {
        // False when the key is absent; setIsFirstSetting overwrites the flag with whatever value
        // it receives.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_FIRST_SETTING, false);
    }

    /*
    *アプリの初回設定状態設定
    * */
    public static void setIsFirstSetting(Context context, boolean isFirstSetting) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_FIRST_SETTING, isFirstSetting);
    }

    /*
    * 初回位置情報許可ダイアログ設定状態取得
    * */
    public static boolean doneFirstLocationPermissionSetting(Context context) {
        // The permission-dialog flags here and below all read with a false default, so each dialog
        // counts as not done until its setter stores true.
        return PrefUtils.getBoolean(context, PREFS_KEY_DONE_ABOUT_LOCATION_PERMISSION, false);
    }

    /*
    * 初回位置情報許可ダイアログ設定状態設定
    * */
    public static void setDoneFirstLocationPermissionSetting(Context context, boolean doneFirstLocationPermissionSetting) {
        PrefUtils.putBoolean(context, PREFS_KEY_DONE_ABOUT_LOCATION_PERMISSION, doneFirstLocationPermissionSetting);
    }

    /*
    * 一定時間以上位置情報を保存するために、「常に許可」の位置情報許可ダイアログ設定状態取得
    * */
    public static boolean displayAboutBackgroundLocationPermission(Context context) {
        // Reads the same PREFS_KEY_DONE_ABOUT_BACKGROUND_LOCATION_PERMISSION key that
        // setDisplayAboutBackgroundLocationPermission writes.
        return PrefUtils.getBoolean(context, PREFS_KEY_DONE_ABOUT_BACKGROUND_LOCATION_PERMISSION, false);
    }


    /*
    * 一定時間以上位置情報を保存するために、「常に許可」の位置情報許可ダイアログ設定状態設定
    * */
    public static void setDisplayAboutBackgroundLocationPermission(Context context, boolean displayAboutBackgroundLocation) {
        PrefUtils.putBoolean(context, PREFS_KEY_DONE_ABOUT_BACKGROUND_LOCATION_PERMISSION, displayAboutBackgroundLocation);
    }

    /*
    * 「バッテリーの最適化」設定をチェックしたかの状態取得
    * */
    public static boolean doneFirstBatteryRestrictedSetting(Context context) {
        return PrefUtils.getBoolean(context, PREFS_KEY_DONE_BATTERY_SETTINGS, false);
    }

    /*
    * 「バッテリーの最適化」設定をチェックしたかの状態設定
    * */
    public static void setDoneFirstBatteryRestrictedSetting(Context context, boolean doneFirstBatteryRestrictedSetting) {
        PrefUtils.putBoolean(context, PREFS_KEY_DONE_BATTERY_SETTINGS, doneFirstBatteryRestrictedSetting);
    }

    /*
    * 「通知の表示」許可状態取得
    * */
    public static boolean doneFirstNotificationPermission(Context context) {
        return PrefUtils.getBoolean(context, PREFS_KEY_DONE_NOTIFICATION_PERMISSION, false);
    }

    /*
    * 「通知の表示」許可状態設定
    * */
    public static void setDoneFirstNotificationPermission(Context context, boolean doneFirstNotificationPermission) {
        PrefUtils.putBoolean(context, PREFS_KEY_DONE_NOTIFICATION_PERMISSION, doneFirstNotificationPermission);
    }

    /*
    * アラーム＆リマインダー許可状態取得
    * */
    public static boolean doneFirstAlarmReminderPermission(Context context) {
        return PrefUtils.getBoolean(context, PREFS_KEY_DONE_ALARM_REMINDER_PERMISSION, false);
    }

    /*
    * アラーム＆リマインダー許可状態設定
    * */
    public static void setDoneFirstAlarmReminderPermission(Context context, boolean doneFirstAlarmReminderPermission) {
        PrefUtils.putBoolean(context, PREFS_KEY_DONE_ALARM_REMINDER_PERMISSION, doneFirstAlarmReminderPermission);
    }

    /**
     * ユーザカスタムアイコン人数タイプ取得
     *
     * @param context
     * @return ユーザカスタムアイコン人数タイプ
     */
    public static String getUserIconType(Context context) {
        // Returns the empty string when no icon type has been saved, so callers cannot tell an
        // absent value from one saved as empty.
        return PrefUtils
                .getString(context, PREFS_KEY_USER_ICON_ID, "");
    }

    /**
     * ユーザカスタムアイコン人数タイプ設定
     *
     * @param context
     * @param userIconType ユーザカスタムアイコン人数タイプ
     */
    public static void setUserIconType(Context context, String userIconType) {
        PrefUtils.putString(context, PREFS_KEY_USER_ICON_ID, userIconType);
    }

    /**
     * ユーザ名を取得する
     *
     * @param context
     * @return User Name
     */
    public static String getUserName(Context context) {
        // Uses the same empty-string default as the icon type, so an unset name reads as "".
        return PrefUtils.getString(context,PREFS_KEY_USER_NAME,"");
    }


    /**
     * ユーザ名を設定する
     * @param context
     * @param userName
     */
    public static void setUserName(Context context,String userName) {
        PrefUtils.putString(context,PREFS_KEY_USER_NAME,userName);
    }


    /*
    * 管理者権限状態保存
    * */
    public static void setIsAdministrator(Context context, boolean isAdmin) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_ADMINISTRATOR, isAdmin);
    }

    /*
     * 管理者権限あり
     * */
    public static boolean isAdministrator(Context context) {
        // False by default, so a user counts as non-administrator until setIsAdministrator stores
        // true.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_ADMINISTRATOR, false);
    }

    /*
    * Token取得
    * */
    public static String getToken(Context context) {
        // Returns the empty string when no token has been saved, so "" here means no token is
        // stored.
        return PrefUtils.getString(context, PREFS_KEY_TOKEN, "");
    }

    /*
     * Token保存
     * */
    public static void setToken(Context context, String token) {
        PrefUtils.putString(context, PREFS_KEY_TOKEN, token);
    }

    /*
        * userID取得
        * */
    public static String getUserId(Context context) {
        // Returns the empty string when no user id has been stored.
        return PrefUtils.getString(context, PREFS_KEY_USER_ID, "");
    }

    /*
     * userID保存
     * */
    public static void setUserId(Context context, String userId) {
        PrefUtils.putString(context, PREFS_KEY_USER_ID, userId);
    }

    /**
     * ジオフェンスのプレイス保存
     *
     * @param context
     * @param models
     */
    public static void setGeoFencePlaceModels(Context context, List<GeoFencePlaceModel> models) {
        // Gson turns the whole list into JSON text stored as one string, replacing any earlier
        // list entirely; a null list is written as the text null, which reads back as null.
        String strJson = new Gson().toJson(models);
        PrefUtils.putString(context, PREFS_KEY_GEOFENCE_MODELS, strJson);
    }

    /**
     * ジオフェンスのプレイス取得
     *
     * @param context
     * @return ジオフェンスのプレイス
     */
    public static List<GeoFencePlaceModel> getGeoFencePlaceModels(Context context) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop, so Gson builds GeoFencePlaceModel objects instead of generic maps. When
        // nothing is stored, the empty-string default is parsed, and Gson returns null for an
        // empty document, so callers get null rather than an empty list.
        return new Gson().fromJson(PrefUtils.getString(context, PREFS_KEY_GEOFENCE_MODELS, ""),
                new TypeToken<List<GeoFencePlaceModel>>() {
                }.getType());
    }

    /**
     * ジオフェンスのプレイス削除
     *
     * @param context
     */
    public static void removeGeoFencePlaceModels(Context context) {
        // Deletes the key instead of storing an empty list, so getGeoFencePlaceModels afterwards
        // yields null, not an empty list.
        PrefUtils.removePref(context, PREFS_KEY_GEOFENCE_MODELS);
    }

    /**
     * 初回減災機能状態保存
     *
     * @param context
     * @param isFirstDisaster
     */
    public static void setIsFirstDisaster(Context context, boolean isFirstDisaster) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_FIRST_DISASTER, isFirstDisaster);
    }

    /**
     * 初回減災機能状態取得
     *
     * @param context
     */
    public static boolean isFirstDisaster(Context context) {
        // False when unset, so the first-disaster state counts as not recorded until
        // setIsFirstDisaster stores true.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_FIRST_DISASTER, false);
    }

    /*
     *ガイダンス確認状態を保存
     * */
    public static void setIsGuidanceConfirm(Context context, boolean isGuidance) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_GUIDANCE_CONFIRM, isGuidance);
    }

    /*
     *ガイダンス確認状態を取得
     * */
    public static boolean isGuidanceConfirm(Context context) {
        // False by default, so the guidance counts as unconfirmed until setIsGuidanceConfirm
        // stores true.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_GUIDANCE_CONFIRM, false);
    }

    /*
  * 一般権限用のチュートリアル状態保存
  * */
    public static void setIsMemberTutorial(Context context, boolean isTutorial) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_MEMBER_TUTORIAL, isTutorial);
    }

    /*
     * 一般用のチュートリアル状態取得
     * */
    public static boolean isMemberTutorial(Context context) {
        // Stored under its own key, separate from PREFS_KEY_IS_TUTORIAL, so setting one tutorial
        // flag leaves the other unchanged.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_MEMBER_TUTORIAL, false);
    }

    /*
     * グループ作成の状態保存
     * */
    public static void setIsCreateGroup(Context context, boolean isCreateGroup) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_CREATE_GROUP, isCreateGroup);
    }

    /*
         * グループ作成の状態取得
         * */
    public static boolean isCreateGroup(Context context) {
        // False until setIsCreateGroup stores true.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_CREATE_GROUP, false);
    }

    /**
     * SOSMapサイトの利用を許可するか
     *
     * @param context
     * @param result
     */
    public static void setIsSosMapTerms(Context context, boolean result) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_SOS_MAP_TERMS, result);
    }

    /**
     * SOSMapサイトの利用を許可するか
     *
     * @param context
     */
    public static boolean isSosMapTerms(Context context) {
        // The SOS map terms flag and the SOS terms flag below use different keys, so accepting one
        // does not set the other; both default to false.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_SOS_MAP_TERMS, false);
    }

    /**
     * SOSサイトの利用を許可するか
     *
     * @param context
     * @param result
     */
    public static void setIsSosTerms(Context context, boolean result) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_SOS_TERMS, result);
    }

    /**
     * SOSサイトの利用を許可するか
     *
     * @param context
     */
    public static boolean isSosTerms(Context context) {
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_SOS_TERMS, false);
    }

    /**
     * login_typeを取得する
     *
     * @param context
     * @return login_type
     */
    public static int getLoginType(Context context) {
        // Returns -1 when no login type has been stored, which keeps the unset case apart from any
        // stored type as long as no caller stores -1 itself.
        return PrefUtils.getInt(context, PREFS_KEY_LOGIN_TYPE, -1);
    }

    /**
     * login_typeを保存する
     *
     * @param loginType login_type
     */
    public static void setLoginType(Context context, int loginType) {
        PrefUtils.putInt(context, PREFS_KEY_LOGIN_TYPE, loginType);
    }

    /**
     * Lineのaccess_tokenを取得する
     *
     * @param context
     * @return access_token
     */
    public static String getLineAccessToken(Context context) {
        // This and the other provider token getters below all default to the empty string, so ""
        // stands for no token saved.
        return PrefUtils.getString(context, PREFS_KEY_LINE_ACCESS_TOKEN, "");
    }

    /**
     * Lineのaccess_tokenを保存する
     *
     * @param context
     * @param accessToken access_token
     */
    public static void setLineAccessToken(Context context, String accessToken) {
        PrefUtils.putString(context, PREFS_KEY_LINE_ACCESS_TOKEN, accessToken);
    }

    /**
     * Facebookのaccess_tokenを取得する
     *
     * @param context
     * @return access_token
     */
    public static String getFacebookAccessToken(Context context) {
        return PrefUtils.getString(context, PREFS_KEY_FACEBOOK_ACCESS_TOKEN, "");
    }

    /**
     * Facebookのaccess_tokenを保存する
     *
     * @param context
     * @param accessToken access_token
     */
    public static void setFacebookAccessToken(Context context, String accessToken) {
        PrefUtils.putString(context, PREFS_KEY_FACEBOOK_ACCESS_TOKEN, accessToken);
    }

    /**
     * yahoo の nonce を取得する
     *
     * @param context
     * @return yahoo の nonce
     */
    public static String getYahooNonce(Context context) {
        return PrefUtils.getString(context, PREFS_KEY_YAHOO_NONCE, "");
    }

    /**
     * yahoo の nonceを保存する
     *
     * @param context
     * @param nonce nonce
     */
    public static void setYahooNonce(Context context, String nonce) {
        PrefUtils.putString(context, PREFS_KEY_YAHOO_NONCE, nonce);
    }

    /**
     * yahoo の id_token を取得する
     *
     * @param context
     * @return yahoo の id_token
     */
    public static String getYahooIdToken(Context context) {
        return PrefUtils.getString(context, PREFS_KEY_YAHOO_ID_TOKEN, "");
    }

    /**
     * yahoo の id_tokenを保存する
     *
     * @param context
     * @param idToken id_token
     */
    public static void setYahooIdToken(Context context, String idToken) {
        PrefUtils.putString(context, PREFS_KEY_YAHOO_ID_TOKEN, idToken);
    }

    /**
     * yahoo の refresh_token を取得する
     *
     * @param context
     * @return yahoo の refresh_token
     */
    public static String getYahooRefreshToken(Context context) {
        return PrefUtils.getString(context, PREFS_KEY_YAHOO_REFRESH_TOKEN, "");
    }

    /**
     * yahoo の refresh_tokenを保存する
     *
     * @param context
     * @param refreshToken refresh_token
     */
    public static void setYahooRefreshToken(Context context, String refreshToken) {
        PrefUtils.putString(context, PREFS_KEY_YAHOO_REFRESH_TOKEN, refreshToken);
    }


    /**
     * 他のアカウントでログインするパスを取得
     *
     * @param context
     * @return 他のアカウントでログインするパス
     */
    public static String getOtherLoginPass(Context context) {
        // Returns the empty string when unset, like the token getters.
        return PrefUtils.getString(context, PREFS_KEY_OTHER_LOGIN_PASS, "");
    }

    /**
     * 他のアカウントでログインするパスを保存する
     *
     * @param context
     * @param otherLoginPass
     */
    public static void setOtherLoginPass(Context context, String otherLoginPass) {
        PrefUtils.putString(context, PREFS_KEY_OTHER_LOGIN_PASS, otherLoginPass);
    }

    /*
     * SSOログインフロー状態
     * */
    public static void setCurrentSSOProcess(Context context, Enums.LoginStep step) {
        // Only the enum's ordinal is saved, so reordering or inserting LoginStep constants changes
        // which step a previously stored number decodes to; a null step makes ordinal() throw a
        // NullPointerException.
        PrefUtils.putInt(context, PREFS_KEY_CURRENT_SSO_PROCESS, step.ordinal());
    }

    public static int getCurrentSSOProcess(Context context) {
        // Falls back to NONE's ordinal, so when nothing is stored the raw value maps back to the
        // NONE step.
        return PrefUtils.getInt(context, PREFS_KEY_CURRENT_SSO_PROCESS, Enums.LoginStep.NONE.ordinal());
    }

    public static Enums.LoginStep getCurrentSSOProcessEnum(Context context) {
        // Reads the raw ordinal through getCurrentSSOProcess and converts it back with
        // Enums.LoginStep.getLoginStepByOrdinal, for callers that need the step rather than the
        // number.
        return Enums.LoginStep.getLoginStepByOrdinal(getCurrentSSOProcess(context));
    }


    /**
     * mysoftbankのidtokenを保存する
     *
     * @param context
     * @param idToken idTokenの保存をする
     */
    public static void setMySoftBankIdToken(Context context, String idToken) {
        // Writes the SSO id token key, which getMySoftBankIdToken reads with an empty-string
        // default.
        PrefUtils.putString(context, PREFS_KEY_SSO_ID_TOKEN, idToken);
    }

    /**
     * mysoftbankのnonceを保存する
     *
     * @param context
     * @param nonce
     */
    public static void setMySoftBankNonce(Context context, String nonce) {
        // Each write also passes the nonce value to DebugUtils.logDebug under the tag preference
        // before storing it.
        DebugUtils.logDebug("preference", "setMySoftBankNonce:" + nonce);
        PrefUtils.putString(context, PREFS_KEY_SSO_NONCE, nonce);
    }

    /**
     * mysoftbankのidtokenを取り込む
     *
     * @param context
     */
    public static String getMySoftBankIdToken(Context context) {
        return PrefUtils.getString(context, PREFS_KEY_SSO_ID_TOKEN, "");
    }

    /**
     * mysoftbankのnonceを取得する
     *
     * @param context
     */
    public static String getMySoftBankNonce(Context context) {
        // Reads with an empty-string default, logs the value it read, and returns it unchanged.
        String result = PrefUtils.getString(context, PREFS_KEY_SSO_NONCE, "");
        DebugUtils.logDebug("preference", "getMySoftBankNonce:" + result);
        return result;
    }


    /**
     * 最新のバージョン　を設定する
     *
     * @param context
     * @param confirmVersionCode
     */
    public static void setConfirmVersionCode(Context context, int confirmVersionCode) {
        // Overwrites any earlier value; it is an int, compared by callers as a version code.
        PrefUtils.putInt(context, PREFS_KEY_CONFIRM_VERSION_CODE, confirmVersionCode);
    }

    /**
     * 最新のバージョン　を取得する
     *
     * @param context
     */
    public static int getConfirmVersionCode(Context context) {
        return PrefUtils.getInt(context, PREFS_KEY_CONFIRM_VERSION_CODE, 1); //versionCode 初期値1
    }

    /**
     * Token再リクエストが必要かどうか
     *
     * @param context
     */
    public static boolean isNeedTokenRefresh(Context context) {
        // False by default, so no refresh is requested until setNeedTokenRefresh stores true, and
        // storing false clears the request.
        return PrefUtils.getBoolean(context, PREFS_KEY_NEED_TOKEN_REFRESH, false);
    }

    /**
     * Token再リクエストが必要かどうかを設定する
     *
     * @param context
     * @param refresh
     */
    public static void setNeedTokenRefresh(Context context, boolean refresh) {
        PrefUtils.putBoolean(context, PREFS_KEY_NEED_TOKEN_REFRESH, refresh);
    }

    /**
     * プロモーション同意状態取得
     *
     * @param context
     * @return
     */
    public static boolean isWantPromotion(Context context) {
        // False when unset, so promotion consent counts as not given until setWantPromotion stores
        // true.
        return PrefUtils.getBoolean(context, PREFS_KEY_I_WANT_PROMOTION, false);
    }

    public static void setWantPromotion(Context context, boolean wantPromotion) {
        PrefUtils.putBoolean(context, PREFS_KEY_I_WANT_PROMOTION, wantPromotion);
    }

    /**
     * Stores the flag as given under PREFS_KEY_START_LOGGING, and isStartLogging reads it back
     * with a false default.
     */
    public static void setStartLoggingFlag(Context context, boolean isLoggin) {
        PrefUtils.putBoolean(context, PREFS_KEY_START_LOGGING, isLoggin);
    }

    public static boolean isStartLogging(Context context) {
        return PrefUtils.getBoolean(context, PREFS_KEY_START_LOGGING, false);
    }

    /**
     * Menu guide flag; isMenuGuide reads it back with a false default.
     */
    public static void setIsMenuGuide(Context context, boolean isGuide) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_MENU_GUIDE, isGuide);
    }

    public static boolean isMenuGuide(Context context) {
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_MENU_GUIDE, false);
    }

    /**
     * Sub and PLMN are stored and returned as plain strings with empty-string defaults, and
     * nothing here checks their format.
     */
    public static void setSub(Context context, String sub) {
        PrefUtils.putString(context, PREFS_KEY_SUB, sub);
    }

    public static String getSub(Context context) {
        return PrefUtils.getString(context, PREFS_KEY_SUB, "");
    }

    public static void setPLMN(Context context, String plmn) {
        PrefUtils.putString(context, PREFS_KEY_PLMN, plmn);
    }

    public static String getPLMN(Context context) {
        return PrefUtils.getString(context, PREFS_KEY_PLMN, "");
    }

    /**
     * 直近MapIdを保存する
     *
     * @param context
     * @param lastMapId
     */
    public static void setLastMapId(Context context, String lastMapId) {
        // Stores under PREFS_KEY_LAST_MAP_ID, not LAST_MAP_ID; the two strings differ, so a value
        // under one key is not visible through the other.
        PrefUtils.putString(context, PREFS_KEY_LAST_MAP_ID, lastMapId);
    }

    /**
     * 直近MapIdを取得する
     *
     * @param context
     * @return 直近mapid
     */
    public static String getLastMapId(Context context) {
        // Returns the empty string when no map id has been saved.
        return PrefUtils.getString(context, PREFS_KEY_LAST_MAP_ID, "");
    }

    public static void setIsSosSwitch(Context context, boolean isSosSwitch) {
        PrefUtils.putBoolean(context, PREFS_KEY_IS_SOS_SWITCH, isSosSwitch);
    }

    public static boolean isSosSwitch(Context context) {
        // False until setIsSosSwitch stores true.
        return PrefUtils.getBoolean(context, PREFS_KEY_IS_SOS_SWITCH, false);
    }

    public static void setIsDoNotShowCheckedCamera(Context context, boolean isDoNotShowCheckedCamera) {
        PrefUtils.putBoolean(context, PREF_KEY_IS_DO_NOT_SHOW_CHECKED_CAMEARA, isDoNotShowCheckedCamera);
    }

    public static boolean isDoNotShowCheckedCamera(Context context) {
        // False by default, so the do-not-show choice counts as unchecked until it is stored.
        return PrefUtils.getBoolean(context, PREF_KEY_IS_DO_NOT_SHOW_CHECKED_CAMEARA, false);
    }

    public static void setWifiConnected(Context context, boolean isConnected) {
        PrefUtils.putBoolean(context, PREF_KEY_PRE_WIFI_CONNECTED, isConnected);
    }

    /**
     * Returns the value last stored by setWifiConnected, or false if none was stored; it reflects
     * saved state, not the current network.
     */
    public static boolean preWifiConnected(Context context) {
        return PrefUtils.getBoolean(context, PREF_KEY_PRE_WIFI_CONNECTED, false);
    }

    public static void setMobileConnected(Context context, boolean isConnected) {
        PrefUtils.putBoolean(context, PREF_KEY_PRE_MOBILE_CONNECTED, isConnected);
    }

    /**
     * Returns the mobile state last stored by setMobileConnected, or false if none was stored.
     */
    public static boolean preMobileConnected(Context context) {
        return PrefUtils.getBoolean(context, PREF_KEY_PRE_MOBILE_CONNECTED, false);
    }


    public static void setShowUpdateDialog(Context context, boolean isShow) {
        PrefUtils.putBoolean(context, PREF_KEY_SHOW_UPDATE_DIALOG, isShow);
    }

    public static boolean isShowUpdateDialog(Context context) {
        // Defaults to true, unlike every other boolean getter in this class, so the update dialog
        // counts as enabled until setShowUpdateDialog stores false.
        return PrefUtils.getBoolean(context, PREF_KEY_SHOW_UPDATE_DIALOG, true);
    }

    public static void setShowEndOfServiceGuideDialog(Context context, boolean isShow) {
        PrefUtils.putBoolean(context, PREF_KEY_SHOW_END_OF_SERVICE_GUIDE_DIALOG, isShow);
    }

    public static boolean isShowEndOfServiceGuideDialog(Context context) {
        // Defaults to false, the opposite of isShowUpdateDialog, so this dialog stays off until
        // setShowEndOfServiceGuideDialog stores true.
        return PrefUtils.getBoolean(context, PREF_KEY_SHOW_END_OF_SERVICE_GUIDE_DIALOG, false);
    }

}
