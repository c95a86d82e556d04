/*
 * NestedScrollView that tells a listener about every touch event passing through its intercept
 * check, then leaves the scroll handling unchanged.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class TouchNestedScrollView extends NestedScrollView {


    private OnTouchNestedScrollListener mTouchListener;

    public TouchNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overload taking the custom interface; it does not replace View.setOnTouchListener.
     */
    public void setOnTouchListener(OnTouchNestedScrollListener mListener) {
        mTouchListener = mListener;
    }

    public interface OnTouchNestedScrollListener{
        void onTouch();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Fires for each event checked for interception, so a single gesture can call it many
        // times.
        if(mTouchListener!=null){
            mTouchListener.onTouch();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
