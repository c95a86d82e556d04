/*
 * Explains the alarms and reminders permission and offers two buttons: one opens the system
 * exact-alarm settings page for this package, the other skips it. Both routes end in
 * startMapsActivity, which records the first alarm-reminder step as done and opens MapsActivity
 * with no extras. The settings route reaches it through onActivityResult with
 * INTENT_APP_SETTINGS_REQUEST_CODE, whatever the result code.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityAlarmReminderPermissionBinding;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * アラーム・リマインダーの権限説明画面
 */
public class AlarmReinderPermissionActivity extends BaseToolbarAppCompatActivity
{
    /**
     * アラーム・リマインダー権限のリクエストコード
     */
    protected static final int PERMISSION_REQUEST_ALARM_REMINDER = 50000;

    /**
     * Request code for the exact-alarm settings page; onActivityResult acts only on this value.
     */
    private final int INTENT_APP_SETTINGS_REQUEST_CODE = 300;
    private ActivityAlarmReminderPermissionBinding mBinding;

    @Override int getContentLayoutResID()
    {
        return R.layout.activity_alarm_reminder_permission;
    }

    @Override public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Reuses the location-permission toolbar title string.
        setToolbarTitle(getString(R.string.toolbar_title_about_location_permission));

        mBinding = (ActivityAlarmReminderPermissionBinding) getViewDataBinding();
        mBinding.setActivity(this);
    }

    /**
     * The layout calls this click handler; unknown ids do nothing.
     */
    public void onButtonClick(final View view)
    {
        switch (view.getId())
        {
            case R.id.alarm_reminder_permission_setting_button:
                startAppSettings();
                break;

            case R.id.alarm_reminder_permission_not_setting_button:
                startMapsActivity();
                break;

            default:
                break;
        }
    }

    private void startAppSettings()
    {
        // Set before launching, and again in startMapsActivity, so the flag is recorded even if
        // the settings page returns no result.
        PreferenceUtils.setDoneFirstAlarmReminderPermission(this, true);

        // ACTION_REQUEST_SCHEDULE_EXACT_ALARM with a package URI opens this app's exact-alarm
        // permission page; the constant needs API 31 or later.
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, INTENT_APP_SETTINGS_REQUEST_CODE);
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENT_APP_SETTINGS_REQUEST_CODE)
        {
            startMapsActivity();
        }
    }

    private void startMapsActivity()
    {
        PreferenceUtils.setDoneFirstAlarmReminderPermission(this, true);

        Intent intent = new Intent(this, MapsActivity.class);
        startActivityAndFinish(intent);
    }

    /**
     * Back shows the finish dialog and returns false without passing the key to super.
     */
    @Override public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showFinishDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
