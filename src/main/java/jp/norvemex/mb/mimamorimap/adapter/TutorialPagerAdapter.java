/*
 * Pages through a fixed pair of tutorial images, creating a full-size, fit-centred ImageView for
 * each page on demand. instantiateItem returns the view itself as the page key. That is why
 * isViewFromObject compares by identity and destroyItem removes that object from the container.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import jp.norvemex.mb.mimamorimap.R;

public class TutorialPagerAdapter extends PagerAdapter {

    public static final int[] TUTORIAL_DRAWABLES = {
            R.drawable.and_tutorial_1, R.drawable.and_tutorial_2
    };

    private Context mContext;

    public TutorialPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position stays below TUTORIAL_DRAWABLES.length because getCount reports that length.
        int resId = TUTORIAL_DRAWABLES[position];

        ImageView imgView = new ImageView(mContext);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgView.setLayoutParams(lp);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setAdjustViewBounds(true);
        imgView.setImageResource(resId);

        container.addView(imgView);
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return TUTORIAL_DRAWABLES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
