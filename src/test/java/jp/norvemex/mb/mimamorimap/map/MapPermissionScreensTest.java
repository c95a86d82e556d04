/*
 * Runs the first-start chain of screens by hand: each step checks that the current activity
 * finished and started the expected next one, builds that one from the captured intent, and clicks
 * its button. The four done-first flags start false, and the notification and exact-alarm
 * permissions start denied, so each screen is reached. The flags are read as true at the end. A
 * second test opens the exact-alarm screen alone with the background-location flag set and checks
 * that leaving the screen keeps the flag.
 */
package jp.norvemex.mb.mimamorimap.map;

import static jp.norvemex.mb.mimamorimap.map.MapFixture.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.AboutBackgroundLocationPermissionActivity;
import jp.norvemex.mb.mimamorimap.activity.AlarmReinderPermissionActivity;
import jp.norvemex.mb.mimamorimap.activity.BatteryRestrictedSettingsActivity;
import jp.norvemex.mb.mimamorimap.activity.EndOfServiceActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.activity.NotificationPermissionActivity;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * The permission screens a first start of the map passes through (background location, battery
 * restriction, notification, exact alarm), each returning to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPermissionScreensTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void firstMapStartPassesEachScreenAndReturnsToTheMap() {
        // signIn marks every screen done and grants every permission, and the lines below undo
        // that for this test.
        MapFixture.signIn(MapFixture.signUp("taro", 35.68, 139.76));
        PreferenceUtils.setDoneFirstLocationPermissionSetting(app(), false);
        PreferenceUtils.setDoneFirstBatteryRestrictedSetting(app(), false);
        PreferenceUtils.setDoneFirstNotificationPermission(app(), false);
        PreferenceUtils.setDoneFirstAlarmReminderPermission(app(), false);
        shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SCHEDULE_EXACT_ALARM);

        MapsActivity map = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Activity screen = next(map, AboutBackgroundLocationPermissionActivity.class);
        // The not-setting button finishes the screen, and next then expects the map to be started
        // again.
        screen.findViewById(R.id.location_permission_not_setting_button).performClick();

        map = (MapsActivity) next(screen, MapsActivity.class);
        screen = next(map, BatteryRestrictedSettingsActivity.class);
        screen.findViewById(R.id.battery_not_setting_button).performClick();

        map = (MapsActivity) next(screen, MapsActivity.class);
        screen = next(map, NotificationPermissionActivity.class);
        // the map asked for the permission itself (code 40000) before handing over: its answer
        // reaches the finished map, which has no listener for that code
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        map.onRequestPermissionsResult(40000, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant is already in place before the button asks, and the screen's answer under the
        // same code is delivered by hand just after.
        screen.findViewById(R.id.notification_permission_setting_button).performClick();
        screen.onRequestPermissionsResult(40000, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});

        map = (MapsActivity) next(screen, MapsActivity.class);
        screen = next(map, AlarmReinderPermissionActivity.class);
        screen.findViewById(R.id.alarm_reminder_permission_not_setting_button).performClick();

        map = (MapsActivity) next(screen, MapsActivity.class);
        // back on the map, every screen passed: its first location refresh (startMapLocation)
        // meets the date check and hands over to the end-of-service screen
        next(map, EndOfServiceActivity.class);
        // All four flags are now true, so every screen recorded its pass, including those left
        // through not-setting buttons.
        assertTrue(PreferenceUtils.doneFirstLocationPermissionSetting(app()));
        assertTrue(PreferenceUtils.doneFirstBatteryRestrictedSetting(app()));
        assertTrue(PreferenceUtils.doneFirstNotificationPermission(app()));
        assertTrue(PreferenceUtils.doneFirstAlarmReminderPermission(app()));
    }

    @Test
    public void exactAlarmScreenLeavesThePendingBackgroundLocationScreen() {
        MapFixture.signIn(MapFixture.signUp("taro", 35.68, 139.76));
        // Set before the exact-alarm screen opens, so the check below shows that leaving the
        // screen did not clear it.
        PreferenceUtils.setDisplayAboutBackgroundLocationPermission(app(), true);
        Activity screen = Robolectric.buildActivity(AlarmReinderPermissionActivity.class).setup().get();
        screen.findViewById(R.id.alarm_reminder_permission_not_setting_button).performClick();
        assertTrue(PreferenceUtils.displayAboutBackgroundLocationPermission(app()));
    }

    /** The screen the finished activity handed on to, started as it was asked for. */
    static Activity next(Activity from, Class<? extends Activity> expected) {
        // The message names the activity that failed to finish, and the check runs before any
        // intent is read.
        assertTrue(from.getClass().getSimpleName() + " stayed", from.isFinishing());
        // Only the next queued start is read, so an earlier start of some other screen fails the
        // class check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built with the captured intent so the next screen receives exactly what was started.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
