/*
 * First-run screen that asks for notification permission. The button requests POST_NOTIFICATIONS
 * through PermissionUtils, and whether the permission was already held, is granted or is refused,
 * the user moves on to MapsActivity with the first-run flag saved. The back key opens a finish
 * dialog instead of leaving this screen.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNotificationPermissionBinding;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * First notification permission initialize activity
 *
 */

public class NotificationPermissionActivity extends BaseToolbarAppCompatActivity {
    /**
     * Must match the case in onRequestPermissionsResult; a result with any other code is ignored.
     */
    protected static final int PERMISSION_REQUEST_NOTIFICATION = 40000;
    private ActivityNotificationPermissionBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(getString(R.string.toolbar_title_about_location_permission));
        this.mBinding = (ActivityNotificationPermissionBinding) getViewDataBinding();
        this.mBinding.setActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request returns no results, so the user stays here and can tap the button
        // again.
        if (grantResults.length <= 0) {
            return;
        }
        boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case PERMISSION_REQUEST_NOTIFICATION:
                // Proceed to the map whether or not the permission was granted
                if (isGranted) {
                    startMapsActivity();
                } else {
                    startMapsActivity();
                }
                break;
        }
    }

    public void onButtonClick(View view) {
        final int id = view.getId();
        if (id == R.id.notification_permission_setting_button) {
            setupNotificationPermission();
        }
    }

    private void setupNotificationPermission() {
        // A true result opens the map at once; otherwise the flow goes on in
        // onRequestPermissionsResult with this request code.
        if (PermissionUtils.checkPermission(this, PERMISSION_REQUEST_NOTIFICATION,
                new String[]{Manifest.permission.POST_NOTIFICATIONS})) {
            startMapsActivity();
        }
    }

    private void startMapsActivity() {
        // The flag is saved on every path into the map, including when the permission was refused.
        PreferenceUtils.setDoneFirstNotificationPermission(this, true);
        Intent mapIntent = new Intent(this, MapsActivity.class);
        startActivityAndFinish(mapIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDone = false;
        // For the back key, super is skipped and false is returned, so only the finish dialog runs
        // here; all other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showFinishDialog();
                break;
            default:
                isDone = super.onKeyDown(keyCode, event);
                break;
        }
        return isDone;
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_notification_permission;
    }

}
