/*
 * Checks the two kinds of intent SafetyGcmListenerService handles. In the first test, a messaging
 * event with a "message" extra posts a notification, and tapping it opens WelcomeActivity as a
 * launcher in a new task, by way of JudgeLaunchActivityIntentService. In the second, a new-token
 * intent starts RegistrationIntentService only once a user id is stored. Each test builds the
 * service with an intent, calls startCommand, then reads what the Robolectric shadows recorded.
 */
package jp.norvemex.mb.mimamorimap.service.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.norvemex.mb.mimamorimap.activity.WelcomeActivity;
import jp.norvemex.mb.mimamorimap.service.JudgeLaunchActivityIntentService;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SafetyGcmListenerServiceTest {

    @Test
    public void pushMessageIsShownAndItsTapOpensTheLauncher() throws Exception {
        // Shaped as a data message from the "global" topic, carrying the text to show.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "/topics/global").putExtra("message", "hello");
        Robolectric.buildService(SafetyGcmListenerService.class, push).create().startCommand(0, 1);

        Application app = RuntimeEnvironment.getApplication();
        // The notification is looked up under id 0.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the tap
        notification.contentIntent.send();
        // The tap's pending intent starts a service; its start is recorded rather than run, so the
        // test runs it below.
        Intent tap = shadowOf(app).getNextStartedService();
        assertEquals(JudgeLaunchActivityIntentService.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildIntentService(JudgeLaunchActivityIntentService.class, tap).create().handleIntent();
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Masking checks only the new-task bit, whatever other flags are set.
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void newTokenIsSentOnlyOnceAUserIdIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t1");
        Robolectric.buildService(SafetyGcmListenerService.class, token).create().startCommand(0, 1);
        // No user id is stored yet, so no service starts and the queue yields null.
        assertNull(shadowOf(app).getNextStartedService());

        PreferenceUtils.setUserId(app, "user1");
        // The same token intent, now with a user id stored.
        Robolectric.buildService(SafetyGcmListenerService.class, token).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
