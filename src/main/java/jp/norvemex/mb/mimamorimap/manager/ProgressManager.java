/*
 * Shows a ProgressBar and tints its indeterminate drawable with the next of four colors every
 * second until it is dismissed. showProgress makes the bar visible and posts the shared runnable,
 * which reschedules itself every DELAYED_TIME milliseconds. dismissProgress hides the bar and
 * removes the pending runnable, which ends the cycle.
 */
package jp.norvemex.mb.mimamorimap.manager;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressManager {
    private ProgressBar mProgressBar;
    private Handler mHandler = new Handler();

    private static final int DELAYED_TIME = 1000; // delayed time(msec)
    private static final int[] COLORS = {
            Color.rgb(66, 133, 244),      // Blue
            Color.rgb(219, 68, 55),       // Red
            Color.rgb(244, 180, 0),       // Yellow
            Color.rgb(15, 157, 88),       // Green
    };

    public ProgressManager(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHandler.post(runnable);
    }

    public void dismissProgress() {
        mProgressBar.setVisibility(View.GONE);
        mHandler.removeCallbacks(runnable);
    }

    private Runnable runnable = new Runnable() {
        int count = 0;

        public void run() {
            // count is not reset by dismissProgress, so the colors carry on from where they
            // stopped. For example, count 5 gives 5 % 4 = 1, which is the second color.
            int color = COLORS[count % COLORS.length];
            mProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            count++;

            mHandler.postDelayed(this, DELAYED_TIME);
        }
    };

}
