/*
 * Converts density-independent sizes to pixels, reads screen dimensions, and shrinks a TextView's
 * font until its text fits a given line count. setTextFitLine drives isTextFitLine, which rebuilds
 * the line breaks itself by measuring characters with a Paint given the view's text size and
 * typeface.
 */
package jp.norvemex.mb.mimamorimap.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 解像度に関するUtil
 */
public class DisplayUtils {

    /**
     * 解像度に応じて画素変換した値を返す。
     * @param actualPixel 実際のピクセル
     * @return 解像度計算されたピクセル
     */
    public static int pixelFormat(Context context, final int actualPixel) {

        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 turns 15 into 22.5
        // + 0.5, which is 23.
        return (int) (actualPixel * scale + 0.5f);
    }

    /**
     * ディスプレイのWidthPixelSizeを返す
     * @return 幅(Pixels)
     */
    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * ディスプレイのHeightPixelSizeを返す
     * @return 高さ(Pixels)
     */
    public static int getDisplayHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * ステータスバーの高さを返す(Pixels)
     * @return 高さ
     */
    public static int getDisplayStatusBar(Context context) {
        // 25dpのstatusbarがつく端末があるので
        return (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);
    }

    public static void setTextFitLine(Context ctx, TextView textView , int linecount) {

        float width = textView.getWidth();
        if (width <= 0) {
            // Before layout getWidth returns 0, so half the screen width stands in.
            width = (float) getDisplayWidthPixels(ctx) / 2;
        }
        // Shrinks by one pixel per pass until the text fits or the size reaches 0, which ends the
        // loop even when it never fits.
        while( ! isTextFitLine( textView , width , linecount) && textView.getTextSize() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() - 1);
        }
    }

    public static boolean isTextFitLine(TextView textView, float width , int linecount) {

        String text = textView.getText().toString();
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        paint.setTypeface(textView.getTypeface());

        int lines = 0;
        // Greedy character wrap: each line takes the longest prefix that fits, and a single
        // character wider than width makes the text unfittable. With equal-width characters and
        // three per line, "abcdefg" splits into abc, def and g, giving 3 lines; empty text gives 0
        // lines and fits.
        while (text.length() > 0) {

            StringBuilder sb = new StringBuilder();
            boolean isOverFlowWidth = false;
            for (int i = 0; i < text.length(); i++) {
                sb.append(text.charAt(i));
                if (width < paint.measureText(sb.toString())) {
                    isOverFlowWidth = true;
                    if (i == 0) {
                        return false;
                    } else {
                        text = text.substring(i);
                        lines++;
                    }
                    break;
                }
                if (i >= text.length() - 1) {
                    text = "";
                    lines++;
                    break;
                }
            }

            if (!isOverFlowWidth) {
                text = "";
            }
        }

        if (lines <= linecount) {
            return true;
        }
        return false;
    }
}
