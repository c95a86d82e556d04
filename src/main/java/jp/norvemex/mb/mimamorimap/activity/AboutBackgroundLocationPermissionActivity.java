/*
 * Explains background location access and lets the user either open this app's system settings
 * page or go straight on to MapsActivity. The EXTRA_FROM_MAPS_ALERT flag read in onCreate changes
 * every exit: when it is set, the screen just finishes instead of launching MapsActivity, and Back
 * closes it without the finish dialog. Preference flags record that this explanation is pending
 * (set on create until the first setting is done, cleared by either button) and that the first
 * location-permission setting is done. A return from the settings page with the matching request
 * code continues into startMapsActivity.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityAboutBackgroundLocationPermissionBinding;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * バックグランドでの位置情報権限説明画面
 */
public class AboutBackgroundLocationPermissionActivity extends BaseToolbarAppCompatActivity
{
    public static final String EXTRA_FROM_MAPS_ALERT = "EXTRA_FROM_MAPS_ALERT";
    /**
     * onActivityResult matches this request code to recognise the return from the app details
     * settings page.
     */
    private final int INTENT_APP_SETTINGS_REQUEST_CODE = 100;
    private ActivityAboutBackgroundLocationPermissionBinding mBinding;
    private boolean isFromMapsAlert;

    @Override int getContentLayoutResID()
    {
        return R.layout.activity_about_background_location_permission;
    }

    @Override public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.toolbar_title_about_location_permission));

        mBinding = (ActivityAboutBackgroundLocationPermissionBinding) getViewDataBinding();
        mBinding.setActivity(this);

        if (!PreferenceUtils.doneFirstLocationPermissionSetting(this))
        {
            PreferenceUtils.setDisplayAboutBackgroundLocationPermission(this, true);
        }

        isFromMapsAlert = getIntent().getBooleanExtra(EXTRA_FROM_MAPS_ALERT, false);

        // Android 12 (S) and later get a different illustration of the settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            mBinding.locationPermissionDescriptionImage.setImageResource(R.drawable.android_background_location_permission_setting_image_later_androids);
        }
        else
        {
            mBinding.locationPermissionDescriptionImage.setImageResource(R.drawable.android_background_location_permission_setting_image);
        }
    }

    /**
     * The layout calls this click handler through setActivity; ids other than the two buttons
     * reach default and are ignored.
     */
    public void onButtonClick(final View view)
    {
        switch (view.getId())
        {
            case R.id.location_permission_setting_button:
                PreferenceUtils.setDisplayAboutBackgroundLocationPermission(this, false);
                startAppSettings();
                break;

            case R.id.location_permission_not_setting_button:
                PreferenceUtils.setDisplayAboutBackgroundLocationPermission(this, false);
                startMapsActivity();
                break;

            default:
                break;
        }
    }

    private void startAppSettings()
    {
        // Marked done before leaving, so the flag is recorded even when no result comes back.
        PreferenceUtils.setDoneFirstLocationPermissionSetting(this, true);

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, INTENT_APP_SETTINGS_REQUEST_CODE);

        // From the maps alert the screen closes right after launching settings instead of waiting
        // to forward to MapsActivity. The toast below still shows, because finish does not return
        // from this method.
        if (isFromMapsAlert)
        {
            finish();
        }

        Toast.makeText(this, getString(R.string.permission_background_location_app_setting_toast_later_Q,
                                       getString(R.string.permission_location_title)), Toast.LENGTH_LONG).show();
    }

    private void startMapsActivity()
    {
        // From the maps alert, just close, without recording the first setting or starting
        // MapsActivity.
        if (isFromMapsAlert)
        {
            finish();
            return;
        }

        PreferenceUtils.setDoneFirstLocationPermissionSetting(this, true);

        Intent intent = new Intent(this, MapsActivity.class);
        // Passes the extra key defined by AboutLocationPermissionActivity, so MapsActivity gets
        // the same marker as from that screen.
        intent.putExtra(AboutLocationPermissionActivity.INTENT_EXTRA_FROM_ABOUT_LOCATION_PERMISSION_AC, true);
        startActivityAndFinish(intent);
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code counts; the choice the user made in settings is not checked here.
        if (requestCode == INTENT_APP_SETTINGS_REQUEST_CODE)
        {
            startMapsActivity();
        }
    }

    @Override public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // When opened from the maps alert, Back is consumed (true). Otherwise the finish
            // dialog is shown and false is returned without calling super.
            if (isFromMapsAlert)
            {
                finish();
                return true;
            }

            showFinishDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
