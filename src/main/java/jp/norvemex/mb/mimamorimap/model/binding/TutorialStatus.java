/*
 * Tracks the current tutorial page and updates the back button and the end-or-previous button text
 * to fit it.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import android.content.Context;

import androidx.databinding.ObservableField;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.BeatButton;

public class TutorialStatus {

    public final ObservableField<String> prevButtonText = new ObservableField<>();

    private int pagePosition = 0;

    private int pageLength = 0;

    private Context mContext;

    private BeatButton mBackButton;

    public TutorialStatus(Context context, BeatButton backButton, int length) {
        this.mContext = context;
        this.pageLength = length;
        this.mBackButton = backButton;
        // Called only after mBackButton is stored, because setPagePosition uses it at once.
        setPagePosition(0);
    }

    /**
     * Page 0 hides the back button, and the last page, pageLength - 1, uses the end text. With a
     * length of 3, page 2 shows end and pages 0 and 1 show prev; with a length of 1, page 0 does
     * both. Positions are not range checked.
     */
    public void setPagePosition(int pagePosition) {
        if (pagePosition == 0) {
            mBackButton.hide(false);
        } else {
            mBackButton.show();
        }
        if (pagePosition == pageLength - 1) {
            prevButtonText.set(mContext.getString(R.string.button_end));
        } else {
            prevButtonText.set(mContext.getString(R.string.button_prev));
        }
        this.pagePosition = pagePosition;
    }

    public int getPagePosition() {
        return pagePosition;
    }
}
