/*
 * Custom title bar view that inflates its layout through data binding straight into this
 * LinearLayout, then offers setters for the title text, an arrow icon's visibility and a numeric
 * badge.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ViewActionBarTitleBinding;

public class ActionBarTitleView extends LinearLayout
{
	private static final String BADGE_TEXT_OVER_99 = "99+";

	private ViewActionBarTitleBinding binding;

	public ActionBarTitleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_action_bar_title, this, true);
	}

	public void setTitle(String title)
	{
		binding.viewActionBarTitleText.setText(title);
	}

	public void setTitle(int resId)
	{
		// Resolves the string resource first, then goes through the String overload, so both
		// overloads set the same text view.
		setTitle(getResources().getString(resId));
	}

	public void showArrowIcon()
	{
		binding.viewActionBarTitleImage.setVisibility(VISIBLE);
	}

	public void hideArrowIcon()
	{
		binding.viewActionBarTitleImage.setVisibility(GONE);
	}

	/**
	 * Zero or negative counts hide the badge. Counts of 1 to 99 get a space on each side, so 7
	 * shows as " 7 ". Anything above 99 is capped to the fixed "99+" text.
	 */
	public void setBadgeCount(int count)
	{
		if (count > 0)
		{
			binding.viewActionBarTitleBadge.setVisibility(VISIBLE);

			String strCount;
			if (count > 99)
			{
				strCount = BADGE_TEXT_OVER_99;
			}
			else
			{
				strCount = " " + Integer.toString(count) + " ";
			}

			binding.viewActionBarTitleBadge.setText(strCount);
		}
		else
		{
			binding.viewActionBarTitleBadge.setVisibility(GONE);
		}
	}
}
