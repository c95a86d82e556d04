package jp.norvemex.mb.mimamorimap.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/*
 * パーミッションユーティリティクラス
 */
public class PermissionUtils {

    public static boolean hasSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This behaves the same as hasSelfPermission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return hasSelfPermission(context, permission);
    }

    /**
     * True when every permission is granted. Otherwise the missing ones are requested with
     * requestCode and false is returned; the result arrives in onRequestPermissionsResult.
     */
    public static boolean checkPermission(Activity activity, int requestCode, String[] permissions) {
        // Only permissions not yet granted are requested, and an empty permissions array returns
        // true with no request.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasSelfPermission(activity, permission)) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            return true;
        }
        // false means "not yet". The caller has to wait for the callback carrying this same
        // requestCode.
        ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Whether fine location is granted. Nothing is requested.
     */
    public static boolean checkLocationPermission(Activity activity) {
        // Only fine location is checked, not background location, so true does not mean "always
        // allow".
        return hasSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Text of the map's location permission alert, which stays up until background location is
     * allowed.
     */
    public static String getLocationPermissionAlertMessage(Context context) {
        // From Q on, background location is a separate grant, so the message asks for "always
        // allow".
        if (laterAndroidQ()) {
            return "位置情報の利用を「常に許可」に設定してください。";
        }
        return "位置情報の利用を許可してください。";
    }

    /**
     * Toast shown while the app's settings screen opens.
     */
    public static String getPermissionAppSettingToast(Context context, String permissionName) {
        // permissionName is inserted as given, and a % inside it is not read as a format spec.
        return String.format("「許可」から%sをONにしてください。", permissionName);
    }

    /**
     * Android 10 (Q) only: location and background location can be asked in one request.
     */
    public static boolean isAndroidQ() {
        // This uses == rather than >=, so R and later return false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    /**
     * These checks compare the running device's API level, not the app's target SDK.
     */
    public static boolean laterAndroidP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean laterAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean laterAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean laterAndroidS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean laterAndroidT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
