/*
 * Starts the app the way a launcher would and checks which screen ends up showing. It builds the
 * launch intent's activity, then, as long as the current activity is finishing and has started
 * another, builds that next one. The final activity's view tree is walked for visible text, which
 * is printed and checked for the end-of-service title.
 */
package jp.norvemex.mb.mimamorimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.activity.EndOfServiceActivity;

/**
 * The start: launches the manifest's launcher activity with the stand-in server running, follows
 * the screens it hands on to, and prints the screen that shows with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void startShowsTheEndOfServiceScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the test follows whatever launcher
        // activity the manifest declares.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Intent next;
        // Stops at the first activity that stays open or starts nothing, for example a finishing
        // activity with no next intent.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        List<String> texts = new ArrayList<>();
        // Texts are collected depth-first from the decor view, in layout order.
        visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The service ended on 2024-11-01 (CommonUtils.isEndedOfService): every start ends here.
        assertEquals(EndOfServiceActivity.class, activity.getClass());
        assertTrue(texts.contains(context.getString(R.string.toolbar_title_end_of_service)));
    }

    /**
     * Skips a whole subtree once a view is not VISIBLE, and collects only non-empty text. Buttons
     * are TextViews, so their labels count too.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
