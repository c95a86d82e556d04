/*
 * BeatRelativeLayout that inflates a labelled button layout into itself and takes its label and
 * colour style from XML attributes. It forwards press-complete callbacks from an inner
 * BeatRelativeLayout, so callers receive this BeatButton as the source view.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.fragment.BaseFragment;

public class BeatButton extends BeatRelativeLayout
{
	/**
	 * Type values read from XML and mapped to background drawables in setButtonImage.
	 */
	public static final int BUTTON_TYPE_GRAY = 0;
	public static final int BUTTON_TYPE_BLUE = 1;
	public static final int BUTTON_TYPE_ORANGE = 2;
	public static final int BUTTON_TYPE_AZURE = 3;
	public static final int BUTTON_TYPE_GREEN = 4;

	private TextView textView;

	public BeatButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		final View view = LayoutInflater.from(context).inflate(R.layout.view_beat_button, this);
		textView = view.findViewById(R.id.view_beat_button_text);

		// Attributes are read by position in the BeatButton styleable: index 2 gives the label and
		// index 0 the button type, which defaults to gray when absent. recycle comes only after
		// both reads.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BeatButton);

		setText(typedArray.getString(2));

		int resId = typedArray.getInt(0, BUTTON_TYPE_GRAY);

		setButtonImage(resId);

		typedArray.recycle();
	}

	/**
	 * Static form that delegates to the instance method on the given button.
	 */
	public static void setButtonImage(BeatButton button, int btnType)
	{
		button.setButtonImage(btnType);
	}

	public void setText(String text)
	{
		textView.setText(text);
	}

	public void setText(int resId)
	{
		textView.setText(resId);
	}

	/**
	 * An unknown type leaves the current background unchanged. Only the azure case sets a text
	 * colour, so switching from azure to another type keeps the blue text.
	 */
	public void setButtonImage(int btnType)
	{
		switch (btnType)
		{
			case BUTTON_TYPE_GRAY:
				textView.setBackgroundResource(R.drawable.and_btn_gray_l);
				break;
			case BUTTON_TYPE_BLUE:
				textView.setBackgroundResource(R.drawable.and_btn_blue_l);
				break;
			case BUTTON_TYPE_ORANGE:
				textView.setBackgroundResource(R.drawable.and_btn_orange_l);
				break;
			case BUTTON_TYPE_AZURE:
				textView.setBackgroundResource(R.drawable.and_btn_azure_l);
				textView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
				break;
			case BUTTON_TYPE_GREEN:
				textView.setBackgroundResource(R.drawable.and_btn_line_l);
				break;
		}
	}

	@Override
	public void setOnBeatCompleteListener(final OnBeatCompleteListener completeListener)
	{
		// The listener goes on the inner view found by id in the inflated layout, not on this
		// view. The wrapper swaps the inner view for BeatButton.this before calling the caller's
		// listener.
		final BeatRelativeLayout beatRelativeLayout = findViewById(R.id.view_beat_button_button);
		beatRelativeLayout.setOnBeatCompleteListener(new OnBeatCompleteListener()
		{
			@Override
			public void onBeatCompleted(View beatLayout)
			{
				completeListener.onBeatCompleted(BeatButton.this);
			}
		});
	}

	@Override
	public void setOnBeatCompleteListener(BaseFragment baseFragment, final OnBeatCompleteListener completeListener)
	{
		final BeatRelativeLayout beatRelativeLayout = findViewById(R.id.view_beat_button_button);
		// Also passes the fragment along, so the inner view ignores touch-downs while that
		// fragment reports it is not active.
		beatRelativeLayout.setOnBeatCompleteListener(baseFragment, new OnBeatCompleteListener()
		{
			@Override
			public void onBeatCompleted(View beatLayout)
			{
				completeListener.onBeatCompleted(BeatButton.this);
			}
		});
	}

	@Override
	public void setOnBeatCompleteListener(BaseAppCompatActivity baseAppCompatActivity, final OnBeatCompleteListener completeListener)
	{
		final BeatRelativeLayout beatRelativeLayout = findViewById(R.id.view_beat_button_button);
		// Passes the activity along as the gate that the inner view checks on each touch-down.
		beatRelativeLayout.setOnBeatCompleteListener(baseAppCompatActivity, new OnBeatCompleteListener()
		{
			@Override
			public void onBeatCompleted(View beatLayout)
			{
				completeListener.onBeatCompleted(BeatButton.this);
			}
		});
	}
}
