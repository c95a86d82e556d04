/*
 * Base activity that asks for location, phone-state and camera permissions and reports each
 * outcome to a per-type listener kept in a field. A check method stores its listener and calls
 * checkPermission, which calls back true at once when PermissionUtils.checkPermission passes.
 * Otherwise the answer arrives later in onRequestPermissionsResult, which picks the listener by
 * request code. If a denial was marked don't-ask-again and the saved "do not show" flag is false,
 * an explanation dialog can open the app settings screen. Coming back from settings lands in
 * onActivityResult, which reruns the same check with the stored listener, so a check must run
 * before its result codes are handled.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.DialogCheckboxBinding;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.PrefUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * 権限系チェックを行うActivity
 */
public abstract class PermissionCheckActivity extends BaseAppCompatActivity {

    /**
     * Request codes passed with the runtime request; onRequestPermissionsResult maps both location
     * codes to the same listener and the same flag key.
     */
    protected static final int PERMISSION_REQUEST_LOCATION = 10000;
    protected static final int PERMISSION_REQUEST_BACKGROUND_LOCATION = 11000;
    protected static final int PERMISSION_REQUEST_READ_PHONE_STATE = 20000;
    protected static final int PERMISSION_REQUEST_CAMERA = 30000;

    /**
     * Types accepted by checkPermission and hasPermission; any other value falls to the default
     * branch.
     */
    public static final int PERMISSION_TYPE_LOCATION = 0;
    public static final int PERMISSION_TYPE_READ_PHONE_STATE = 1;
    public static final int PERMISSION_TYPE_CAMERA = 2;

    /**
     * Codes used when opening the settings screen, so that onActivityResult can repeat the
     * matching check once the user returns.
     */
    protected static final int REQUEST_CODE_PERMISSION_SETTING_LOCATION = 101;
    protected static final int REQUEST_CODE_PERMISSION_SETTING_READ_PHONE_STATE = 102;
    protected static final int REQUEST_CODE_PERMISSION_SETTING_CAMERA = 103;

    /**
     * Preference keys for the "do not show again" checkbox, saved when the explanation dialog
     * closes and read after a don't-ask-again denial to decide whether to show the dialog again.
     */
    protected static final String PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_LOCATION = "PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_LOCATION";
    protected static final String PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_READ_PHONE_STATE = "PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_READ_PHONE_STATE";
    protected static final String PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_CAMERA = "PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_CAMERA";

    /**
     * Listeners from the last check call, kept so that asynchronous results and returns from
     * settings reach the same caller.
     */
    private OnRequestLocationPermissionsResultListener mLocationPermissionsResultListener;
    private OnRequestReadPhoneStatePermissionsResultListener mReadPhoneStatePermissionsResultListener;
    private OnRequestCameraPermissionsResultListener mCameraPermissionsResultListener;

    /**
     * 権限結果のコールバック
     */
    interface OnRequestPermissionsResultListener {
        /**
         * 権限を取得したかどうかのコールバック
         *
         * @param isGranted 権限を取得できたら true 権限を取得出来なかったら false
         */
        void onRequestPermissionsResult(final boolean isGranted);
    }

    /**
     * 位置情報の権限結果のコールバック
     */
    interface OnRequestLocationPermissionsResultListener extends OnRequestPermissionsResultListener {

    }

    /**
     * 電話権限の権限結果のコールバック
     */
    interface OnRequestReadPhoneStatePermissionsResultListener extends OnRequestPermissionsResultListener {

    }

    /**
     * カメラの権限結果のコールバック
     */
    interface OnRequestCameraPermissionsResultListener extends OnRequestPermissionsResultListener {

    }

    /**
     * 権限をチェック
     *
     * @param permissionType チェックしたい権限
     */
    protected void checkPermission(final int permissionType, final OnRequestPermissionsResultListener resultListener) {
        // For location these defaults are never used, and any unknown type reaches the final check
        // still holding them.
        int permissionCode = 0;
        String[] permissions = new String[0];
        switch (permissionType) {
            /* 位置情報 */
            case PERMISSION_TYPE_LOCATION:
                // On Android Q and later, once fine and coarse location pass, background location
                // is checked under its own request code, and the listener gets true whichever way
                // that second check returns. When a check does not pass, no callback happens here
                // and the answer comes through onRequestPermissionsResult.
                if (PermissionUtils.laterAndroidQ()) {
                    if (PermissionUtils.checkPermission(this, PERMISSION_REQUEST_LOCATION,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                        if (PermissionUtils.checkPermission(this, PERMISSION_REQUEST_BACKGROUND_LOCATION,
                                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION})) {
                            resultListener.onRequestPermissionsResult(true);
                        } else {
                            resultListener.onRequestPermissionsResult(true);
                        }
                    }
                } else {
                    if (PermissionUtils.checkPermission(this, PERMISSION_REQUEST_LOCATION,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                        resultListener.onRequestPermissionsResult(true);
                    }
                }
                break;
            /* 電話権限 */
            case PERMISSION_TYPE_READ_PHONE_STATE:
                permissionCode = PERMISSION_REQUEST_READ_PHONE_STATE;
                permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                break;
            /* カメラの権限 */
            case PERMISSION_TYPE_CAMERA:
                permissionCode = PERMISSION_REQUEST_CAMERA;
                permissions = new String[]{Manifest.permission.CAMERA};
                break;
            default:
                break;
        }

        /* 権限がある場合最終チェックOKとする (位置情報の場合には上記で処理するので以下処理はしない) */
        if (permissionType != PERMISSION_TYPE_LOCATION) {
            // A false return gives no callback now; the result arrives later in
            // onRequestPermissionsResult under permissionCode.
            if (PermissionUtils.checkPermission(this, permissionCode, permissions)) {
                resultListener.onRequestPermissionsResult(true);
            }
        }
    }

    /**
     * 権限があるか調べる
     *
     * @param permissionType チェックしたい権限
     * @param withBackground バックグラウンドが有効の場合はtrue無効の場合はfalseを設定
     * @return 権限があればtrueなければfalseを返す
     */
    protected boolean hasPermission(final int permissionType, final boolean withBackground) {
        String permission = "";
        switch (permissionType) {
            case PERMISSION_TYPE_LOCATION:
                // Coarse location is always required. On API levels up to R, fine location is also
                // required, and with withBackground on Q and later the result is the background
                // permission alone. Example: on API 31 with coarse granted, fine denied and
                // withBackground false, the fine check is skipped because 31 is above R, so the
                // method returns true.
                if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    return false;
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && !PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return false;
                } else if (withBackground && PermissionUtils.laterAndroidQ()) {
                    return PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                }
                return true;
            case PERMISSION_TYPE_READ_PHONE_STATE:
                permission = Manifest.permission.READ_PHONE_STATE;
                break;
            case PERMISSION_TYPE_CAMERA:
                permission = Manifest.permission.CAMERA;
                break;
            default:
                break;
        }
        return PermissionUtils.hasPermission(this, permission);
    }

    /**
     * 位置情報権限をチェック
     *
     * @param resultListener 結果のコールバック
     */
    public void checkLocationPermission(final OnRequestLocationPermissionsResultListener resultListener) {
        // Stored before the check so that a later system result or a return from settings reaches
        // this listener; the phone-state and camera checks below follow the same pattern.
        mLocationPermissionsResultListener = resultListener;
        checkPermission(PERMISSION_TYPE_LOCATION, resultListener);
    }

    /**
     * バックグラウンド位置情報権限を持っているか
     *
     * @return 権限があればtrue
     */
    public boolean hasBackgroundLocationPermission() {
        // True only with coarse location, with fine location up to R, and with background location
        // on Q and later.
        return hasPermission(PERMISSION_TYPE_LOCATION, true);
    }


    /**
     * フォアグランド位置情報権限を持っているか
     *
     * @return 権限があればtrue
     */
    public boolean hasForegroundLocationPermission() {
        // Same checks without the background requirement; onRequestPermissionsResult uses it on
        // Android 11 and later to report foreground access alone.
        return hasPermission(PERMISSION_TYPE_LOCATION, false);
    }


    /**
     * 電話権限をチェック
     *
     * @param resultListener 結果のコールバック
     */
    public void checkReadPhoneStatePermission(final OnRequestReadPhoneStatePermissionsResultListener resultListener) {
        mReadPhoneStatePermissionsResultListener = resultListener;
        checkPermission(PERMISSION_TYPE_READ_PHONE_STATE, resultListener);
    }

    /**
     * カメラの権限をチェック
     *
     * @param resultListener 結果のコールバック
     */
    public void checkCameraPermission(final OnRequestCameraPermissionsResultListener resultListener) {
        mCameraPermissionsResultListener = resultListener;
        checkPermission(PERMISSION_TYPE_CAMERA, resultListener);
    }

    /**
     * パーミッションリクエストのコールバック
     *
     * @param requestCode  パーミッション要求のコード
     * @param permissions  リクエストされた全パーミッション
     * @param grantResults 各パーミッションの状態
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        // A single granted entry is enough, so fine denied with coarse granted still counts as
        // permitted.
        boolean isPermitted = false;
        OnRequestPermissionsResultListener resultListener = null;
        String isDoNotShowDialogKey = "";
        for (int i = 0, size = grantResults.length; i < size; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                isPermitted = true;
                break;
            }
        }

        // The request code picks both the listener to notify and the preference key whose saved
        // flag decides whether the dialog shows again.
        switch (requestCode) {
            case PERMISSION_REQUEST_LOCATION:
            case PERMISSION_REQUEST_BACKGROUND_LOCATION:
                resultListener = mLocationPermissionsResultListener;
                isDoNotShowDialogKey = PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_LOCATION;
                break;
            case PERMISSION_REQUEST_READ_PHONE_STATE:
                resultListener = mReadPhoneStatePermissionsResultListener;
                isDoNotShowDialogKey = PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_READ_PHONE_STATE;
                break;
            case PERMISSION_REQUEST_CAMERA:
                resultListener = mCameraPermissionsResultListener;
                isDoNotShowDialogKey = PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_CAMERA;
                break;
            default:
                // MapsActivity's notification (40000) and exact alarm (50000) asks have no listener
                return;
        }

        if (isPermitted) {
            resultListener.onRequestPermissionsResult(true);
        } else {
            // NOTE 「今後表示しない」チェック判定
            boolean isDoNotShowChecked = false;
            // Each pass overwrites the flag, so only the last permission in the array decides it.
            // shouldShowRequestPermissionRationale returns false after a denial marked
            // don't-ask-again.
            for (final String permission : permissions) {
                isDoNotShowChecked = !shouldShowRequestPermissionRationale(permission);
                DebugUtils.logInfo("★", "isDoNotShowChecked" + isDoNotShowChecked);
            }

            if (isDoNotShowChecked) {
                // A key that was never saved reads as false, so the first don't-ask-again denial
                // of each type goes on to show the dialog.
                final boolean result = PrefUtils.getBoolean(this, isDoNotShowDialogKey, false);
                // NOTE 「今後表示しない」チェック判定があり、かつフラグ(shared.prefs) がfalse の場合ダイアログ表示.
                if (!result) {
                    // NOTE Android 11以降の位置情報権限はアプリ内ダイアログを表示せず、フォアグラウンド権限の有無を返す
                    if ((requestCode == PERMISSION_REQUEST_BACKGROUND_LOCATION || requestCode == PERMISSION_REQUEST_LOCATION)
                            && PermissionUtils.laterAndroidR()) {
                        // Records that the first location setting is done, then reports only
                        // foreground access, so a missing background grant is not a failure on
                        // Android 11 and later.
                        PreferenceUtils.setDoneFirstLocationPermissionSetting(this, true);
                        resultListener.onRequestPermissionsResult(hasForegroundLocationPermission());
                        return;
                    }

                    // NOTE 再度アプリ内ダイアログを表示する
                    showRequestPermissionsDialog(requestCode);

                } else {
                    // NOTE バックグラウンド位置情報権限のリクエストの場合は問題なしとする
                    if (requestCode == PERMISSION_REQUEST_BACKGROUND_LOCATION) {
                        // A denied background location request is reported as success so the
                        // caller can go on with foreground location; every other denied type
                        // reports false, here and in the matching branch below.
                        resultListener.onRequestPermissionsResult(true);
                    } else {
                        resultListener.onRequestPermissionsResult(false);
                    }
                }

            } else {
                // NOTE バックグラウンド位置情報権限のリクエストの場合は問題なしとする
                if (requestCode == PERMISSION_REQUEST_BACKGROUND_LOCATION) {
                    resultListener.onRequestPermissionsResult(true);
                } else {
                    resultListener.onRequestPermissionsResult(false);
                }
            }
        }
    }

    /**
     * パーミッションの説明アプリケーションダイアログ表示
     *
     * @param requestCode リクエストコード
     */
    public void showRequestPermissionsDialog(final int requestCode) {
        // These are final so the dialog's anonymous listeners can capture them; requestKey is the
        // settings request code that later routes back through onActivityResult.
        final int requestKey;

        final String permissionName, appSettingMessage;

        final OnRequestPermissionsResultListener resultListener;

        final String isDoNotShowDialogKey;
        // Unknown request codes return before any dialog is built.
        switch (requestCode) {
            case PERMISSION_REQUEST_LOCATION:
            case PERMISSION_REQUEST_BACKGROUND_LOCATION:
                requestKey = REQUEST_CODE_PERMISSION_SETTING_LOCATION;
                resultListener = mLocationPermissionsResultListener;

                permissionName = "位置情報";
                appSettingMessage = "位置情報権限は自分の位置をメンバーに知らせたり、" +
                        "ついたよ通知機能などに使用します。\n\n" +
                        "権限の許可を行わないと自分の位置情報をメンバーに知らせることができません。";

                isDoNotShowDialogKey = PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_LOCATION;
                break;
            case PERMISSION_REQUEST_READ_PHONE_STATE:
                requestKey = REQUEST_CODE_PERMISSION_SETTING_READ_PHONE_STATE;
                resultListener = mReadPhoneStatePermissionsResultListener;

                permissionName = "電話";
                appSettingMessage = "電話権限はSoftBankユーザーかどうかをチェックに使用します。\n\n" +
                        "権限の許可を行わないと管理者としてアカウントを作成することができません。";

                isDoNotShowDialogKey = PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_READ_PHONE_STATE;
                break;
            case PERMISSION_REQUEST_CAMERA:
                requestKey = REQUEST_CODE_PERMISSION_SETTING_CAMERA;
                resultListener = mCameraPermissionsResultListener;

                permissionName = "カメラ";
                appSettingMessage = "カメラ権限はQRコードの読み取りに使用します。\n\n" +
                        "権限の許可を行わないとQRコードの読み取りを行うことができません。";

                isDoNotShowDialogKey = PREFS_KEY_IS_DO_NOT_SHOW_DIALOG_CAMERA;
                break;
            default:
                return;
        }

        // Inflated with no parent because the dialog supplies its own container; the binding gives
        // access to the "do not show" checkbox.
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_checkbox, null);
        final DialogCheckboxBinding binding = DataBindingUtil.bind(dialogView);

        // Not cancelable, so the dialog closes only through its two buttons, and both paths end in
        // the dismiss listener that saves the checkbox.
        new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false)
                .setView(dialogView)
                .setTitle(String.format("%sの使用について", permissionName))
                .setMessage(appSettingMessage +
                        String.format("\n\n＜位置情報の設定方法＞\n・設定画面を開くボタン\n・許可\n・%sのスイッチをON\n\n変更後はバックキーで設定画面を終了させてください。", permissionName))
                .setNegativeButton("設定画面を開く", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Opens this app's details page in system settings; its result comes back
                        // under requestKey so the permission is checked again.
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, requestKey);
                        Toast.makeText(PermissionCheckActivity.this, PermissionUtils.getPermissionAppSettingToast(PermissionCheckActivity.this, permissionName), Toast.LENGTH_LONG).show();
                    }
                })
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // OK reports a denial to the caller without opening settings.
                        resultListener.onRequestPermissionsResult(false);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Saves the checkbox on every dismissal, so once it is checked, later
                    // don't-ask-again denials of the same type go straight to the listener without
                    // this dialog.
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        // 「今後表示しない」チェックボックスの状態を保存する
                        PrefUtils.putBoolean(PermissionCheckActivity.this, isDoNotShowDialogKey, binding.checkBox.isChecked());
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code from settings is ignored; the check reruns with the stored listener,
        // which gets true when PermissionUtils.checkPermission now passes.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_SETTING_LOCATION:
                checkLocationPermission(mLocationPermissionsResultListener);
                break;
            case REQUEST_CODE_PERMISSION_SETTING_READ_PHONE_STATE:
                checkReadPhoneStatePermission(mReadPhoneStatePermissionsResultListener);
                break;
            case REQUEST_CODE_PERMISSION_SETTING_CAMERA:
                checkCameraPermission(mCameraPermissionsResultListener);
                break;
            default:
                break;
        }
    }
}
