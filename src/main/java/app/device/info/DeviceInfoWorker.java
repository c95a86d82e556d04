/*
 * Gathers app, OS, advertising-ID, session, locale, battery, location, network and process-state
 * values into a map shared with the caller, who keeps the same reference and reads the results
 * after run() returns. run() reads each value in turn, usually from a fresh PreferenceStore or a
 * system service, and writes it under a fixed key, skipping keys whose value could not be read.
 * The private battery and data-saver helpers and hasPermission feed values back into run(). Four
 * checks pair AppUtils.isRestricted with a device condition and stop collection partway, so keys
 * written before that point stay in the map.
 */
package app.device.info;

import android.Manifest;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.lifecycle.ResultListener;
import app.radio.AdIdInfo;
import app.radio.AppUtils;
import app.radio.FeatureFlags;
import app.radio.Logger;
import app.radio.PreferenceStore;
import app.radio.Reflection;

import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Fills the caller's params map in place with device and session values, then returns. If the
 * worker is stopped later, it only notices before starting, since isStopped() is checked once at
 * the top. Every early exit reports through listener.onCleansingRequired.
 */
public class DeviceInfoWorker extends BaseTask {
    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String TAG = "f";
    public Context context;
    /**
     * Output map; run() returns nothing, so the caller sees results only through this reference.
     */
    public Map<String, Object> params;
    /**
     * Only onCleansingRequired is called on it, once per early exit.
     */
    public ResultListener listener;

    /**
     * Only stores the references; no work happens until run().
     */
    public DeviceInfoWorker(Context context, Map<String, Object> params, ResultListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        if(isStopped()) return;
        Logger.debug(TAG, "run");
        Context context = this.context;
        Map<String, Object> params = this.params;

        String versionName;
        try {
            // Flags 0 asks for no extra package data. Any exception becomes an empty string, so
            // applicationVersion is still written.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.error(TAG, "Version not found. " + e.getMessage());
            versionName = "";
        }
        params.put("applicationVersion", versionName);

        // Fixed literal, not read from build metadata.
        params.put("moduleVersion", "5.37");

        params.put("deviceType", Build.MODEL);

        params.put("osVersion", Build.VERSION.RELEASE);

        // Build.ID goes through FeatureFlags.truncate with a limit of 50 before it is stored.
        String firmwareNo = FeatureFlags.truncate(Build.ID, 50);
        params.put("firmwareNo", firmwareNo);

        // The flag defaults to false when unset. When false, externalID is the stored
        // pref_external_id, if any. When true, that stored value is ignored and externalID comes
        // only from the advertising ID, so a failure there leaves the key absent.
        if(!new PreferenceStore(context).preferences.getBoolean("pref_enable_get_idfa", false)) {
            String externalId = new PreferenceStore(context).preferences.getString("pref_external_id", null);
            if(externalId != null) {
                params.put("externalID", externalId);
            }
            Logger.error(TAG, "isEnableGetIdfa is false.skip get idfa.");
        }else {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            // SUCCESS means Play Services is present and usable.
            if(availability != null && availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                // The seed must exist because it is the first argument to encodeXorBase64 below,
                // where it is read again.
                if(new PreferenceStore(context).preferences.getString("pref_encrypt_seeds", null) == null) {
                    Logger.error(TAG, "seeds is null.skip get idfa.");
                } else {
                    try {
                        // A null result or any exception leaves externalID unset;
                        // NameNotFoundException only gets its own log message.
                        AdIdInfo adidInfo = DeviceUtils.getAdvertisingIdInfo(context);
                        if(adidInfo != null) {
                            String adid = adidInfo.adId;
                            int optoutFlag = adidInfo.limitAdTracking;
                            // Only the encoded form goes into the map.
                            String encoded = DeviceUtils.encodeXorBase64(
                                    new PreferenceStore(context).preferences.getString("pref_encrypt_seeds", null), adid);
                            params.put("externalID", encoded);
                            Logger.info(TAG, "adid:" + adid + ",optoutFlag:" + optoutFlag);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.error(TAG, "Google Play Services is not installed.");
                    } catch (Exception e) {
                        Logger.error(TAG, e.getMessage());
                    }
                }
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // From API 17 airplane_mode_on is read from Settings.Global, and before that from
        // Settings.System. A missing setting defaults to 0, meaning off.
        int airplaneSetting = sdkInt >= 17
                ? Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0)
                : Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0);
        // Normalises any nonzero setting to 1.
        int airplaneMode = airplaneSetting != 0 ? 1 : 0;
        // Stops before airplaneMode is written; every key put above stays in the map.
        if(AppUtils.isRestricted(context) && airplaneMode == 1) {
            listener.onCleansingRequired();
            return;
        }
        params.put("airplaneMode", airplaneMode);

        // SECURITY_PATCH exists from API 23; below that the key is never written.
        if(sdkInt >= 23) {
            String securityPatch = Build.VERSION.SECURITY_PATCH;
            if(securityPatch != null) {
                securityPatch = FeatureFlags.truncate(securityPatch, 20);
                params.put("securityPatch", securityPatch);
            }
        }

        PreferenceStore sessionStore = new PreferenceStore(context);
        String sessionID = sessionStore.preferences.getString("pref_key_session_id", null);
        long sessionExpire = sessionStore.preferences.getLong("pref_key_session_expire", 0L);
        // Rotates when the ID is null or empty or its expiry has passed. A missing expiry defaults
        // to 0, which is always in the past. Example: an expiry set to the end of yesterday is
        // less than now, so a new UUID is issued.
        if(TextUtils.isEmpty(sessionID) || sessionExpire < System.currentTimeMillis()) {
            // Keeps the outgoing non-empty ID as the old session ID; it is replaced only at the
            // next rotation of a non-empty ID.
            if(!TextUtils.isEmpty(sessionID)) {
                new PreferenceStore(context).putString("pref_key_lorrara_old_sessionid", sessionID);
            }
            sessionID = UUID.randomUUID().toString();
            PreferenceStore newSessionStore = new PreferenceStore(context);
            newSessionStore.putString("pref_key_session_id", sessionID);
            // the new session expires at the end of today
            Calendar calendar = new GregorianCalendar();
            // GregorianCalendar starts at the current time in the default zone. Example: a session
            // created at 10:00 expires at 23:59:59.999 the same local day, and the first run after
            // midnight rotates it.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            newSessionStore.putLong("pref_key_session_expire", calendar.getTimeInMillis());
        }
        params.put("sessionID", sessionID);

        //old sessionID
        String oldSessionID = new PreferenceStore(context).preferences.getString("pref_key_lorrara_old_sessionid", null);
        // Read from preferences, so oldSessionID is sent on every run after the first rotation,
        // not only on the run that rotated.
        if(oldSessionID != null) {
            params.put("oldSessionID", oldSessionID);
        }

        // A tri-state value: null means unknown (no ACCESS_NETWORK_STATE, no manager, or no
        // reflection result), and it skips both the restriction check and the key.
        Boolean mobileDataEnabled;
        if(PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            if(sdkInt >= 26) {
                // isDataEnabled is used from API 26. Older versions call ConnectivityManager's
                // getMobileDataEnabled by name through Reflection.invokeMethod.
                mobileDataEnabled = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if(connectivityManager != null) {
                    mobileDataEnabled = Reflection.invokeMethod(Boolean.class, ConnectivityManager.class, "getMobileDataEnabled",
                            connectivityManager, new Object[0]);
                } else {
                    mobileDataEnabled = null;
                }
            }
        } else {
            mobileDataEnabled = null;
        }
        if(mobileDataEnabled != null) {
            // Unboxing is reached only after the null check. A restricted app with mobile data off
            // stops here.
            if(AppUtils.isRestricted(context) && !mobileDataEnabled) {
                listener.onCleansingRequired();
                return;
            }else {
                // The flag is inverted: 1 means mobile data is off.
                params.put("mobileDataOffFlag", !mobileDataEnabled ? 1: 0);
            }
            Logger.debug(TAG, "mobileDataOffFlag:" + params.get("mobileDataOffFlag"));
        }

        String localeCountryCode = Locale.getDefault().getCountry();
        // Values that fail DeviceUtils.isAlphabetic are dropped instead of being sent.
        if(!DeviceUtils.isAlphabetic(localeCountryCode)) {
            localeCountryCode = null;
        }
        if(localeCountryCode != null) {
            params.put("localeCountryCode", localeCountryCode);
            Logger.debug(TAG, "localeCountryCode:" + params.get("localeCountryCode"));
        }

        String localeLangCode = Locale.getDefault().getLanguage();
        if(!DeviceUtils.isAlphabetic(localeLangCode)) {
            localeLangCode = null;
        }
        if(localeLangCode != null) {
            params.put("localeLangCode", localeLangCode);
            Logger.debug(TAG, "localeLangCode:" + params.get("localeLangCode"));
        }

        String localeCurrencyCode;
        try {
            // Currency.getInstance throws IllegalArgumentException when the default locale has no
            // supported country, such as a language-only locale. The catch turns that into an
            // absent key.
            localeCurrencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            if(!DeviceUtils.isAlphabetic(localeCurrencyCode)) {
                localeCurrencyCode = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "getLocaleCurrency " + e.getMessage());
            localeCurrencyCode = null;
        }
        if(localeCurrencyCode != null) {
            params.put("localeCurrencyCode", localeCurrencyCode);
            Logger.debug(TAG, "localeCurrencyCode:" + params.get("localeCurrencyCode"));
        }

        String fixedSessionID = null;
        // When do-not-track is set, fixedSessionID is never requested. AppUtils.getSessionId may
        // also return null, which likewise omits the key.
        if(!new PreferenceStore(context).preferences.getBoolean("pref_key_is_do_not_track", false)) {
            fixedSessionID = AppUtils.getSessionId(context);
            Logger.debug(TAG, "fixedSessionID:" + fixedSessionID);
        }
        if(fixedSessionID != null) {
            params.put("fixedSessionID", fixedSessionID);
        }

        // Copied as stored, with no validation.
        String subExternalId = new PreferenceStore(context).preferences.getString("pref_sub_external_id", null);
        if(subExternalId != null) {
            params.put("subExternalID", subExternalId);
        }

        String genderFlag = new PreferenceStore(context).preferences.getString("pref_gender_flag", null);
        if(genderFlag != null) {
            params.put("genderFlag", genderFlag);
            Logger.debug(TAG, "genderFlag:" + params.get("genderFlag"));
        }

        // Each battery helper reads the sticky battery broadcast separately, so the three values
        // can come from different broadcasts.
        Integer batteryLevel = getBatteryLevel(context);
        if(batteryLevel != null) {
            params.put("batteryLevel", batteryLevel);
            Logger.debug(TAG, "batteryLevel:" + params.get("batteryLevel"));
        }

        Integer batteryPluggedType = getBatteryPluggedType(context);
        if(batteryPluggedType != null) {
            params.put("batteryPluggedType", batteryPluggedType);
            Logger.debug(TAG, "batteryPluggedType:" + params.get("batteryPluggedType"));
        }

        Integer batteryChargeType = getBatteryChargeType(context);
        if(batteryChargeType != null) {
            params.put("batteryChargeType", batteryChargeType);
            Logger.debug(TAG, "batteryChargeType:" + params.get("batteryChargeType"));
        }

        int locationStatus;
        // location_mode exists from API 19. getInt without a default throws
        // SettingNotFoundException, which is mapped to 0.
        if(Build.VERSION.SDK_INT >= 19) {
            try {
                locationStatus = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationStatus = 0;
            }
        } else {
            String providers = Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
            if(providers != null && !TextUtils.isEmpty(providers)) {
                // Below API 19 the allowed-providers list is mapped to the Settings.Secure
                // LOCATION_MODE_* numbers: both providers give 3, gps alone 1, network alone 2,
                // and none 0.
                if(providers.contains("gps") && providers.contains("network")) {
                    locationStatus = 3;
                } else if(providers.contains("gps")) {
                    locationStatus = 1;
                } else if(providers.contains("network")) {
                    locationStatus = 2;
                } else {
                    locationStatus = 0;
                }
            } else {
                locationStatus = 0;
            }
        }
        // The raw mode is replaced here by a permission-based code. Mode off gives 1. Mode on with
        // coarse or fine missing gives 2. With both granted, Q or later gives 3 if background
        // location is granted and 0 otherwise, and older versions give 0. Example: location on,
        // fine and coarse granted, no background permission on Android 12, gives 0.
        if(locationStatus != 0) {
            if(!hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) || !hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationStatus = 2;
            }else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        locationStatus = 0;
                    } else {
                        locationStatus = 3;
                    }
                } else {
                    locationStatus = 0;
                }
            }
        }else {
            locationStatus = 1;
        }
        params.put("locationStatus", locationStatus);
        Logger.debug(TAG, "locationStatus:" + params.get("locationStatus"));

        // Zone ID string such as "Europe/Paris".
        String timezoneID = TimeZone.getDefault().getID();
        params.put("timeZone", timezoneID);

        // getRawOffset ignores daylight saving. Example: UTC+9 gives 32400000 ms, stored as 32400
        // seconds in a Long.
        Long offset = TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getRawOffset());
        params.put("timeZoneOffset", offset);

        // Null below API 24 or without ACCESS_NETWORK_STATE, in which case the key is skipped.
        Integer datasaverMode = getDataSaverMode(context);
        if(datasaverMode != null) {
            params.put("dataSaverMode", datasaverMode);
        }

        String networkApn = null;
        ConnectivityManager apnConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(apnConnectivityManager != null) {
            NetworkInfo activeNetworkInfo = apnConnectivityManager.getActiveNetworkInfo();
            // An APN is read only when the active network is mobile; empty extra info leaves it
            // null. The value goes through truncate with a limit of 30.
            if(activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = activeNetworkInfo.getExtraInfo();
                if(!TextUtils.isEmpty(extraInfo)) {
                    networkApn = FeatureFlags.truncate(extraInfo, 30);
                }
            }
        }
        if(networkApn != null) {
            params.put("networkApn", networkApn);
        }

        Integer standbyBucketType = null;
        // getAppStandbyBucket exists from API 28; below that the bucket stays null and nothing is
        // checked or written.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        }else {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            standbyBucketType = usageStatsManager.getAppStandbyBucket();
        }
        if(standbyBucketType != null) {
            // A restricted app in the RARE or NEVER bucket stops before standbyBucketType is
            // written.
            if(AppUtils.isRestricted(context) && (standbyBucketType == UsageStatsManager.STANDBY_BUCKET_RARE
                    || standbyBucketType == UsageStatsManager.STANDBY_BUCKET_NEVER)) {
                listener.onCleansingRequired();
                return;
            }
            params.put("standbyBucketType", standbyBucketType);
        }

        // Wi-Fi state is never written to the map; it only drives the restriction exit below.
        boolean isDeviceOnWifi = false;
        ConnectivityManager wifiConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(wifiConnectivityManager != null) {
            NetworkInfo activeNetworkInfo = wifiConnectivityManager.getActiveNetworkInfo();
            if(activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isDeviceOnWifi = true;
            }
        }
        if(AppUtils.isRestricted(context) && isDeviceOnWifi) {
            listener.onCleansingRequired();
            return;
        }

        Integer appInactiveStatus = null;
        // isAppInactive exists from API 23; older versions omit inactiveStatus.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        }else {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            appInactiveStatus = usageStatsManager.isAppInactive(context.getPackageName()) ? 1 : 0;
        }
        if(appInactiveStatus != null) {
            params.put("inactiveStatus", appInactiveStatus);
        }

        Integer appState = null;
        ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (aManager == null) {
            Logger.debug(TAG, "activityManager is null!");
        }else {
            // Only the entry whose process name equals the package name counts. The loop does not
            // break, so the last match wins. IMPORTANCE_FOREGROUND gives 0, any other importance
            // gives 2, and no match leaves the key absent.
            List<ActivityManager.RunningAppProcessInfo> procInfos = aManager.getRunningAppProcesses();
            if(procInfos == null){
                Logger.debug(TAG, "running app process is null!");
            }else {
                for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                    if(procInfo.processName.equals(context.getPackageName())) {
                        if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            appState = 0;
                        }else {
                            appState = 2;
                        }
                    }
                }
            }
        }
        if(appState != null) {
            params.put("applicationState", appState);
        }
    }

    /**
     * Percentage by integer division; -1 marks a missing extra and a zero scale is rejected to
     * avoid dividing by zero. Example: level 57 with scale 100 gives 57, and level 3 with scale 4
     * gives 75.
     */
    private Integer getBatteryLevel(Context context){
        Integer batteryLevel = null;
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent,
        // or null; nothing stays registered.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level == -1 || scale == -1 || scale == 0) {
                batteryLevel = null;
            } else {
                batteryLevel = (level * 100) / scale;
            }
        }
        return batteryLevel;
    }

    /**
     * Returns the raw EXTRA_PLUGGED value, or null when the battery intent or the extra is absent.
     */
    private Integer getBatteryPluggedType(Context context){
        Integer batteryPluggedType = null;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : -1;
        if (plugged == -1)
            batteryPluggedType = null;
        else
            batteryPluggedType = plugged;
        return batteryPluggedType ;
    }

    /**
     * Returns the raw EXTRA_STATUS value, or null when the battery intent or the extra is absent.
     */
    private Integer getBatteryChargeType(Context context){
        Integer batteryChargeType = null;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        if (status == -1)
            batteryChargeType = null;
        else
            batteryChargeType = status;
        return batteryChargeType ;
    }

    /**
     * Determines whether a permission is granted
     * @param context used to access the resources and package information
     * @param permission the permission which will be checked
     * @return true if permission is granted, otherwise false
     */
    public final boolean hasPermission(Context context, String permission) {
        // From API 23, checkCallingOrSelfPermission also accepts a permission held by the calling
        // process. Older versions ask PackageManager about this package's own grant.
        int res = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                context.checkCallingOrSelfPermission(permission) :
                context.getPackageManager().checkPermission(permission, context.getPackageName());
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns null without ACCESS_NETWORK_STATE, without a ConnectivityManager, below API 24, or
     * for an unlisted status. WHITELISTED maps to 0 because this app is exempt from Data Saver.
     */
    private Integer getDataSaverMode(Context context)  {
        Integer dataSaverMode = null;
        final int granted = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (granted == PackageManager.PERMISSION_GRANTED) {

            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager==null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            }
            else {
                final int state = connectivityManager.getRestrictBackgroundStatus();
                switch(state) {
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                        dataSaverMode = 0;		//Data Saver mode is disabled
                        break;
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                        dataSaverMode = 1;		//Data Saver mode is enabled
                        break;
                }
            }
        }
        return dataSaverMode;
    }
}
