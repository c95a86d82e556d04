/*
 * Walks the tutorial pager with its buttons and checks the closing dialog and the screen its
 * confirm button opens.
 */
package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityTutorialBinding;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * The tutorial pages. Leaving the last page for the terms passes the service-end check (which
 * stays in force), so the confirmed end opens the end-of-service screen and the tutorial is not
 * marked as seen.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void pagesEndInTheConfirmDialog() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ActivityTutorialBinding binding = (ActivityTutorialBinding) tutorial.getViewDataBinding();

        // In this code prevButton moves forward: one press from page 0 reaches page 1.
        binding.prevButton.performClick();
        assertEquals(1, binding.viewPager.getCurrentItem());
        binding.backButton.performClick();
        assertEquals(0, tutorial.mTutorialStatus.getPagePosition());
        // From page 0, the first press reaches page 1. The second press, made on the last page,
        // opens the finish dialog instead of turning the page.
        binding.prevButton.performClick();
        binding.prevButton.performClick();

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_text_message);
        assertEquals(tutorial.getString(R.string.dialog_message_tutorial_finish), message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_button_positive).performClick();
        // The confirm button starts the end-of-service screen and not the terms.
        assertEquals(EndOfServiceActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtils.isTutorial(tutorial));
    }
}
