/*
 * FrameLayout that logs each intercepted touch event and reports move events to a listener. It
 * never intercepts, so child views still receive every event.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TouchWrapperFrameLayout extends FrameLayout {

    /**
     * Public, so callers may assign it directly instead of using the setter.
     */
    public OnTouchListener onTouchListener;

    public TouchWrapperFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TouchWrapperFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchWrapperFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inside this class, this interface hides View.OnTouchListener.
     */
    public interface OnTouchListener {
        void onMove();
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("TouchWrapperFrameLayout", "MotionEvent:" + ev);
        // Only move events reach the listener; down and up are only logged.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (onTouchListener != null) {
                onTouchListener.onMove();
            }
        }
        // Returning false lets all events continue to the children; this layout only watches them.
        return false;
    }
}
