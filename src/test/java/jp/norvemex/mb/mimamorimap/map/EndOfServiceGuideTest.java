/*
 * Checks the end-of-service guide along two paths under Robolectric: a signed-in map start that
 * finds the guide flag already set, and a direct call to the guide receiver. The first test reads
 * the next alarm from the shadow AlarmManager and traces its PendingIntent back to a component
 * class. It checks the trigger hour and that the time lies ahead, then dismisses the latest dialog
 * and expects the flag cleared. The second test calls onReceive on a fresh receiver and then
 * inspects the flag, the posted notifications and the scheduled alarms.
 */
package jp.norvemex.mb.mimamorimap.map;

import static jp.norvemex.mb.mimamorimap.map.MapFixture.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.receiver.EndOfServiceGuideReceiver;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * The end-of-service guide: the alarm MapsActivity arms for the guide receiver (16:00), the guide
 * dialog the map shows once the receiver has set its flag, and the receiver stopping past the date.
 */
@RunWith(RobolectricTestRunner.class)
public class EndOfServiceGuideTest {

    /**
     * JUnit applies the rule around each test method, so its setup runs before the fixture's
     * sign-up requests.
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void mapArmsTheGuideAlarmAndShowsTheGuideOnce() {
        MapFixture.signIn(MapFixture.signUp("taro", 35.68, 139.76));
        // Makes canScheduleExactAlarms report true before the activity starts, so any check of it
        // during setup sees exact alarms allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // as the receiver leaves it on a push date
        PreferenceUtils.setShowEndOfServiceGuideDialog(app(), true);

        // setup() runs create, start and resume, so the alarm and the dialog are read only after
        // the full startup.
        Robolectric.buildActivity(MapsActivity.class).setup().get();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The saved intent inside the alarm's PendingIntent names the component the alarm will
        // fire, which ties this alarm to the guide receiver.
        assertEquals(EndOfServiceGuideReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The trigger time is read in the default time zone, so the hour check is against local
        // time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
        // after(now) requires the alarm to be in the future. For a run at 17:00, today's 16:00
        // would fail, so only a later day passes.
        assertTrue(at.after(Calendar.getInstance()));

        // getLatestDialog answers the last dialog shown, so the guide must be the newest dialog or
        // the title check fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.dialog_title_end_of_service),
                ((TextView) dialog.findViewById(R.id.base_dialog_text_title)).getText().toString());
        dialog.findViewById(R.id.base_dialog_button_negative).performClick();
        // Idling the main looper runs the work the click posted, so the checks below see the
        // dismissal and the cleared flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(PreferenceUtils.isShowEndOfServiceGuideDialog(app()));
    }

    @Test
    public void receiverPastTheDateClearsTheGuideAndArmsNoMore() {
        // The flag is set first so clearing it is observable. No alarm is armed beforehand, so an
        // empty alarm list means the receiver armed none.
        PreferenceUtils.setShowEndOfServiceGuideDialog(app(), true);
        new EndOfServiceGuideReceiver().onReceive(app(), new Intent(app(), EndOfServiceGuideReceiver.class));
        assertFalse(PreferenceUtils.isShowEndOfServiceGuideDialog(app()));
        assertTrue(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertTrue(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }
}
