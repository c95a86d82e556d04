package jp.norvemex.mb.mimamorimap.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.norvemex.mb.mimamorimap.activity.WelcomeActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class JudgeLaunchActivityIntentServiceTest {

    @Test
    public void notificationTapStartsTheLauncherScreenInANewTask() {
        JudgeLaunchActivityIntentService service =
                Robolectric.buildIntentService(JudgeLaunchActivityIntentService.class).create().get();
        service.onHandleIntent(new Intent());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
