/*
 * Screen about battery restriction settings. Both buttons mark the first-time step as done; one
 * opens the system app-details settings page, the other goes straight to MapsActivity. Returning
 * from the settings page also lands on MapsActivity, whatever the result, and Back asks before
 * finishing.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityBatteryRestrictedSettingsBinding;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

public class BatteryRestrictedSettingsActivity extends BaseToolbarAppCompatActivity {

    private ActivityBatteryRestrictedSettingsBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.toolbar_title_about_location_permission));
        // The cast works because activity_battery_restricted_settings is in the DataBinding list
        // of BaseToolbarAppCompatActivity.
        mBinding = (ActivityBatteryRestrictedSettingsBinding) getViewDataBinding();
        mBinding.setActivity(this);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_battery_restricted_settings;
    }

    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.battery_not_setting_button:
                // This false is overwritten right after by the true written in startMapsActivity
                // or startAppSettings.
                PreferenceUtils.setDoneFirstBatteryRestrictedSetting(this, false);
                startMapsActivity();
                break;
            case R.id.battery_setting_button:
                PreferenceUtils.setDoneFirstBatteryRestrictedSetting(this, false);
                startAppSettings();
                break;
        }
    }

    private void startAppSettings() {
        PreferenceUtils.setDoneFirstBatteryRestrictedSetting(this, true);
        Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        // The result comes back to onActivityResult under request code 200.
        startActivityForResult(intent, INTENT_APP_SETTINGS_REQUEST_CODE);
    }

    private void startMapsActivity() {
        PreferenceUtils.setDoneFirstBatteryRestrictedSetting(this, true);
        startActivityAndFinish(new Intent(this, MapsActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the settings page by any route opens MapsActivity
        // and finishes this screen.
        if (requestCode == INTENT_APP_SETTINGS_REQUEST_CODE) {
            startMapsActivity();
        }
    }

    private final int INTENT_APP_SETTINGS_REQUEST_CODE = 200;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is not called for the back key, so the default back handling does not run; the
            // finish dialog decides instead.
            showFinishDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

}
