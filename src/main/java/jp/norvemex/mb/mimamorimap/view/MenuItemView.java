/*
 * Inflates a menu-row layout into this LinearLayout and sets up its title, optional summary, icon,
 * arrow, separator and background from XML attributes read by index. Afterwards, setters change
 * the title, a count badge, the arrow and the background. Background colour goes to an inner
 * layout, not to this view itself.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import jp.norvemex.mb.mimamorimap.R;

public class MenuItemView extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private TextView badge;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation must come before every findViewById below, including the one inside the
        // overridden setBackgroundColor.
        inflater.inflate(R.layout.view_menu_item, this);
        // Indices into the MyMenuItem styleable attributes
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyMenuItem);
        // Index 7 colours the title, falling back to black when the attribute is unset.
        final int forColor = ta.getColor(7, Color.BLACK);
        final String menuName = ta.getString(6);

        title = findViewById(R.id.view_menu_item_title);
        title.setTextColor(forColor);
        title.setText(menuName);

        final String menuSummary = ta.getString(5);
        // The summary view is only made visible when index 5 holds text; otherwise it keeps
        // whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(menuSummary)) {
            TextView line = findViewById(R.id.view_menu_item_summary);
            line.setVisibility(VISIBLE);
            line.setText(menuSummary);
        }

        final boolean menuIconVisible = ta.getBoolean(3, true);
        icon = findViewById(R.id.view_menu_item_icon);
        if (menuIconVisible) {
            // Index 2 picks the icon drawable, with a default drawable when it is unset.
            final int resId = ta.getResourceId(2, R.drawable.and_ico_menu_prof);
            icon.setImageResource(resId);
        } else {
            icon.setVisibility(GONE);
        }

        final boolean arrowVisible = ta.getBoolean(0, true);
        if (!arrowVisible) setArrowIconVisibility(GONE);

        final boolean separatorVisible = ta.getBoolean(4, true);
        // A hidden separator uses INVISIBLE rather than GONE, so it still takes its space and the
        // row height does not change.
        findViewById(R.id.view_menu_item_separator).setVisibility(separatorVisible ? VISIBLE : INVISIBLE);

        final int bgColor = ta.getColor(1, Color.WHITE);
        // This calls the overridden setBackgroundColor, which colours the inner layout view and
        // relies on the inflation above.
        setBackgroundColor(bgColor);
        // Recycled after the last attribute read; the badge lookup below does not need the array.
        ta.recycle();
        badge = findViewById(R.id.view_menu_item_badge_info);
    }


    /**
     * Static form that forwards to the instance method on the given item.
     */
    public static void setArrowIconVisibility(MenuItemView item, int visibility) {
        item.setArrowIconVisibility(visibility);
    }

    /**
     * Zero or negative counts hide the badge; a count of 3 shows " 3 ", padded with one space on
     * each side.
     */
    public void setBadgeCount(int count) {
        if(count > 0){
            badge.setVisibility(View.VISIBLE);
            badge.setText(" " + Integer.toString(count) + " ");
        }else{
            badge.setVisibility(View.GONE);
        }
    }

    public void setArrowIconVisibility(int visibility) {
        findViewById(R.id.view_menu_item_image_arrow).setVisibility(visibility);
    }

    public void setTextColor(@ColorInt int color) {
        title.setTextColor(color);
    }

    public void setText(String text) {
        title.setText(text);
    }

    public void setText(@StringRes int resId) {
        title.setText(resId);
    }

    /**
     * Overridden so the colour lands on the inner layout view instead of this LinearLayout.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        findViewById(R.id.view_menu_item_layout).setBackgroundColor(color);
    }
}
