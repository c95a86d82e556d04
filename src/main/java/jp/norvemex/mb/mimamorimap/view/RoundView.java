/*
 * Draws one anti-aliased filled circle centred in the view, using the colour and inset chosen
 * through set().
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import jp.norvemex.mb.mimamorimap.utils.DisplayUtils;

public class RoundView extends View {

    /**
     * Stays null until set() is called, and the Paint's default colour is then used.
     */
    Integer color = null;
    boolean isSelected = false;

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set(int color, boolean isSelected) {
        this.color = color;
        this.isSelected = isSelected;
        // Requests a redraw so the new colour and inset appear.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int offset = 0;
        Paint paint = new Paint();

        // Selected draws at full radius; otherwise the circle shrinks by what
        // DisplayUtils.pixelFormat returns for 2.
        if (isSelected) {
            offset = DisplayUtils.pixelFormat(getContext(), 0);
        } else {
            offset = DisplayUtils.pixelFormat(getContext(), 2);
        }

        if (color != null) {
            paint.setColor(color);
        }
        paint.setAntiAlias(true);
        // Radius is half the smaller side minus offset, using integer division: a 100x80 view with
        // offset 4 draws radius 36 at (50, 40).
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth() / 2, getHeight() / 2) - offset, paint);
    }
}
