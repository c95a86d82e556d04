/*
 * Explains foreground location access. Its button checks location permissions through
 * PermissionUtils before moving on to MapsActivity. checkPermission first checks fine, coarse and
 * background together, then background alone, and stores the request code of the latest check in
 * the static requestCode. When both checks pass it goes to MapsActivity at once; otherwise
 * onRequestPermissionsResult forwards there when the incoming code matches the stored one. Every
 * path to MapsActivity records the first location setting as done and passes
 * INTENT_EXTRA_FROM_ABOUT_LOCATION_PERMISSION_AC.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityAboutLocationPermissionBinding;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * 位置情報権限説明画面
 */
public class AboutLocationPermissionActivity extends BaseToolbarAppCompatActivity
{
    /**
     * 前画面が{@link AboutLocationPermissionActivity}だった時に渡す値が定義されているキー
     */
    public static final String INTENT_EXTRA_FROM_ABOUT_LOCATION_PERMISSION_AC = "INTENT_EXTRA_FROM_ABOUT_LOCATION_PERMISSION_AC";
    /**
     * Static, so the last code set is shared by every instance in the process. It starts at 1
     * until checkPermission overwrites it.
     */
    private static int requestCode = 1;
    private ActivityAboutLocationPermissionBinding mBinding;

    @Override int getContentLayoutResID()
    {
        return R.layout.activity_about_location_permission;
    }

    @Override public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.toolbar_title_about_location_permission));

        mBinding = (ActivityAboutLocationPermissionBinding) getViewDataBinding();
        mBinding.setActivity(this);
    }

    /**
     * ボタンクリック時の処理(権限設定画面表示)
     * @param view ボタンのView
     */
    public void onBeatButtonClick(@NonNull final View view)
    {
        // Only the button with this id triggers the permission check; other views are ignored.
        if (view.getId() == R.id.about_location_permission_button_prev)
        {
            checkPermission();
        }
    }

    /**
     * 位置情報権限とバッググランドでの位置情報権限が必要であれば権限設定を表示する
     */
    private void checkPermission()
    {
        // The first check covers fine, coarse and background location together. Only if it reports
        // all granted is background checked again alone under its own request code.
        requestCode = PermissionCheckActivity.PERMISSION_REQUEST_LOCATION;
        boolean hasAllowed = PermissionUtils.checkPermission(this, requestCode,
                                                             new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                           Manifest.permission.ACCESS_BACKGROUND_LOCATION });
        if (hasAllowed)
        {
            requestCode = PermissionCheckActivity.PERMISSION_REQUEST_BACKGROUND_LOCATION;
            // If this check returns false, requestCode now holds
            // PERMISSION_REQUEST_BACKGROUND_LOCATION, so only a result carrying that code
            // continues the flow.
            hasAllowed = PermissionUtils.checkPermission(this, requestCode,
                                                         new String[]{ Manifest.permission.ACCESS_BACKGROUND_LOCATION });
            if (hasAllowed)
            {
                startMapsActivity();
            }
        }
    }

    @Override public void onRequestPermissionsResult(final int permissionRequestCode,
                                                     @NonNull final String[] permissions, @NonNull final int[] grantResults)
    {
        super.onRequestPermissionsResult(permissionRequestCode, permissions, grantResults);
        // Example: if the first check fails, requestCode stays PERMISSION_REQUEST_LOCATION and
        // that result continues. If the first passes and the second fails, a
        // PERMISSION_REQUEST_LOCATION result is ignored. grantResults is not read, so MapsActivity
        // starts whether or not access was granted.
        if (permissionRequestCode == requestCode)
        {
            startMapsActivity();
        }
    }

    /**
     * {@link MapsActivity}画面へ遷移する
     */
    private void startMapsActivity()
    {
        // Sets the same preference that AboutBackgroundLocationPermissionActivity.onCreate reads,
        // before navigating away.
        PreferenceUtils.setDoneFirstLocationPermissionSetting(this, true);

        Intent intent = new Intent(this, MapsActivity.class);
        intent.putExtra(INTENT_EXTRA_FROM_ABOUT_LOCATION_PERMISSION_AC, true);
        startActivityAndFinish(intent);
    }

    @Override public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back opens the finish dialog and returns false without calling super.
            showFinishDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
