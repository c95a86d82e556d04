package jp.norvemex.mb.mimamorimap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import jp.norvemex.mb.mimamorimap.view.RoundEdgeImageView;

/*
 * 画像ユーティリティクラス
 */
public class ImageUtils {

    /**
     * Size of a map pin made by processingPin (dp).
     */
    private static final int PIN_SIZE_DP = 48;

    /**
     * Shows the drawable inside a circle of edgeColor; a selected circle fills the view.
     */
    public static void showRoundImage(int drawableId, RoundEdgeImageView imageView, int edgeColor, boolean isSelected) {
        // The receiver is a RoundEdgeImageView, so the drawing is left to the view.
        imageView.showRoundImage(drawableId, edgeColor, isSelected);
    }

    public static int dpToPixel(Context context, int dp) {
        return DisplayUtils.pixelFormat(context, dp);
    }

    /**
     * Draws the drawable into a square bitmap of PIN_SIZE_DP for a map marker.
     */
    public static Bitmap processingPin(Context context, int drawableId) {
        // The pixel size follows screen density, e.g. 48 dp gives 96 px at density 2.0 and 144 px
        // at 3.0.
        int size = dpToPixel(context, PIN_SIZE_DP);
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // ARGB_8888 keeps the transparent area around the pin.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched to fill the whole square, so a non-square image is distorted.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }
}
