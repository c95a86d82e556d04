package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when the terms have been read to the bottom. Text short
 * enough to show without scrolling counts as read once it is laid out.
 */
public class TermsScrollView extends ScrollView {

    private ScrollToBottomListener mScrollToBottomListener;

    public TermsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollToBottomListener {
        void onScrollToBottom(TermsScrollView view);
    }

    public void setScrollToBottomListener(ScrollToBottomListener listener) {
        mScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This check runs on every scroll step, so reaching the bottom can notify the listener
        // again and again.
        checkBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Checking after layout covers text that fits without scrolling, where onScrollChanged
        // never fires.
        checkBottom();
    }

    // 一番下まで表示されているか判定
    private void checkBottom() {
        if (mScrollToBottomListener == null || getChildCount() == 0) return;
        // A ScrollView holds one child, so the last child is the content.
        View content = getChildAt(getChildCount() - 1);
        // For example, with child bottom 2000 and height 800, this is true once scrollY reaches
        // 1200.
        if (content.getBottom() <= getHeight() + getScrollY()) {
            // The listener may be called many times and must tolerate repeats.
            mScrollToBottomListener.onScrollToBottom(this);
        }
    }
}
