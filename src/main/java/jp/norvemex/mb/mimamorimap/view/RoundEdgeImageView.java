/*
 * Pairs a RoundView circle with an ImageView from an inflated layout. showRoundImage colours the
 * circle before setting the image, while setImageResource sets colour 0, which is fully
 * transparent, and removes image padding.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.norvemex.mb.mimamorimap.R;

public class RoundEdgeImageView extends RelativeLayout {

    private RoundView mRoundView;
    private ImageView mImageView;

    public RoundEdgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_round_edge_image, this);
        mRoundView = view.findViewById(R.id.view_round);
        mImageView = view.findViewById(R.id.view_image);
    }

    public void showRoundImage(int drawableId, int red, boolean isRetina) {
        // The boolean becomes RoundView's selected flag, which decides how far the circle is
        // inset.
        mRoundView.set(red, isRetina);
        mImageView.setImageResource(drawableId);
    }

    public void setImageResource(int drawableId) {
        mRoundView.set(0, false);
        // Padding is cleared so the image fills the view when no circle shows.
        mImageView.setPadding(0, 0, 0, 0);
        mImageView.setImageResource(drawableId);
    }
}
