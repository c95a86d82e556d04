/*
 * ImageView that paints an orange count badge over the top-right of its drawable and answers taps
 * with a short press animation. A tap sets a lock, shrinks the view to 80% and back, then reports
 * to an optional listener. Further taps are ignored until the lock clears 500 ms after the
 * animation ends. show() and hide() scale and fade the whole view in or out, and a hide already
 * running is not restarted.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.R;

public class BadgeImageView extends ImageView
{
	private static final int LOCK_TIME = 500;                /*ボタンのロックタイム*/
	private static final int DURATION = 100;                 /*AnimationDuration*/
	private static final float DEFAULT_SCALE = 1.0F;         /*通常時のボタンのサイズ倍率*/
	private static final float TRANSFORM_SCALE = 0.8F;       /*押下時のボタンのサイズ倍率*/
	/**
	 * Pixel sizes passed straight to Paint.setTextSize; onDraw picks one by the length of the
	 * badge text.
	 */
	private static final int TEXT_SIZE_LARGE = 30;
	private static final int TEXT_SIZE_NORMAL = 25;
	private static final int TEXT_SIZE_SMALL = 20;
	/**
	 * Divides both the badge radius and the vertical text offset in onDraw.
	 */
	private static final float ADJUST_RADIUS = 1.9f;
	private static final String BADGE_TEXT_OVER_99 = "99+";

	private Rect mTxtRect = new Rect();
	private boolean isLock = false;
	/**
	 * Count drawn by onDraw; zero or negative draws no badge at all.
	 */
	private int mBadgeCount;
	private Paint mBadgePaint;
	private Paint mTextPaint;
	private OnBeatCompleteListener onBeatCompleteListener;

	public BadgeImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setOnClickListener(onClickListener);

		mBadgePaint = new Paint();
		mBadgePaint.setColor(ContextCompat.getColor(context, R.color.orange));
		mBadgePaint.setAntiAlias(true);
		mBadgePaint.setStyle(Paint.Style.FILL);

		mTextPaint = new Paint();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setBadgeCount(int badgeCount)
	{
		mBadgeCount = badgeCount;
		// Forces a redraw so onDraw paints the new count.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (mBadgeCount <= 0)
		{
			return;
		}

		String badgeText;
		if (mBadgeCount > 99)
		{
			badgeText = BADGE_TEXT_OVER_99;
		}
		else
		{
			badgeText = Integer.toString(mBadgeCount);
		}

		// The 99 cap means the length is always 1 to 3: 7 uses 30, 42 uses 25, and 150 becomes
		// "99+", which uses 20.
		switch (badgeText.length())
		{
			case 3:
				mTextPaint.setTextSize(TEXT_SIZE_SMALL);
				break;
			case 2:
				mTextPaint.setTextSize(TEXT_SIZE_NORMAL);
				break;
			case 1:
				mTextPaint.setTextSize(TEXT_SIZE_LARGE);
				break;
		}

		// Geometry comes from the drawable's bounds, not the view's size. For a 100x100 drawable
		// the radius is (50 - 1) / 1.9 ≈ 25.8 and the centre is about (73.2, 26.8), which keeps
		// the circle 1 px inside the top and right edges.
		Rect r = getDrawable().getBounds();
		float width = r.right - r.left;
		float height = r.bottom - r.top;
		float badgeRadius = (Math.min(width, height) / 2 - 1) / ADJUST_RADIUS;
		float badgeX = width - badgeRadius - 1;
		float badgeY = badgeRadius + 1;
		canvas.drawCircle(badgeX, badgeY, badgeRadius, mBadgePaint);

		mTextPaint.getTextBounds(badgeText, 0, badgeText.length(), mTxtRect);

		float textHeight = mTxtRect.bottom - mTxtRect.top;
		// drawText takes a baseline y, so the text is pushed below the circle centre by its
		// measured height divided by 1.9. The centre-aligned paint handles the horizontal
		// placement.
		float textBaseline = textHeight / ADJUST_RADIUS;
		canvas.drawText(badgeText, badgeX, badgeY + textBaseline, mTextPaint);
	}

	/**
	 * The lock is set before the animation starts, so taps during both 100 ms phases and the
	 * following 500 ms delay return early.
	 */
	private OnClickListener onClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (isLock)
			{
				return;
			}

			isLock = true;

			startAnimationScaleUp();
		}
	};

	public void setOnBeatCompleteListener(OnBeatCompleteListener l)
	{
		this.onBeatCompleteListener = l;
	}

	private void startAnimationScaleUp()
	{
		ScaleAnimation scaleUpAnimation;
		// Pivot is the view centre in pixels. fillAfter holds the 0.8 scale at the end, so nothing
		// jumps before the scale-down starts from that same size.
		scaleUpAnimation = new ScaleAnimation(DEFAULT_SCALE, TRANSFORM_SCALE, DEFAULT_SCALE, TRANSFORM_SCALE, getWidth() / 2, getHeight() / 2);
		scaleUpAnimation.setDuration(DURATION);
		scaleUpAnimation.setFillAfter(true);
		scaleUpAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				startAnimationScaleDown();
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});

		this.startAnimation(scaleUpAnimation);
	}

	private void startAnimationScaleDown()
	{
		ScaleAnimation scaleDownAnimation;
		scaleDownAnimation = new ScaleAnimation(TRANSFORM_SCALE, DEFAULT_SCALE, TRANSFORM_SCALE, DEFAULT_SCALE, getWidth() / 2, getHeight() / 2);
		scaleDownAnimation.setDuration(DURATION);
		scaleDownAnimation.setFillAfter(true);
		scaleDownAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				/*ボタン連打を防ぐ無効時間*/
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// A Handler built with no arguments posts to the looper of the thread
						// running this animation callback, so the unlock runs there LOCK_TIME ms
						// later.
						isLock = false;
					}
				}, LOCK_TIME);

				// The listener runs right after the unlock is scheduled, so it is called while
				// taps are still locked.
				if (onBeatCompleteListener != null)
				{
					onBeatCompleteListener.onBeatCompleted(BadgeImageView.this);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});

		this.startAnimation(scaleDownAnimation);
	}

	/* アニメーション　開始　*/
	private boolean mIsHiding;

	public void show()
	{
		if (getVisibility() == View.VISIBLE)
		{
			return;
		}

		// Animates only once the view is laid out and outside the layout editor. Otherwise it
		// jumps straight to the fully shown state.
		if (ViewCompat.isLaidOut(this) && !isInEditMode())
		{
			// Starting from zero scale and alpha makes the grow-in visible. Visibility switches to
			// VISIBLE only when the animator actually starts.
			setAlpha(0f);
			setScaleY(0f);
			setScaleX(0f);
			animate()
					.scaleX(1f).scaleY(1f).alpha(1f)
					.setDuration(200)
					.setInterpolator(new FastOutSlowInInterpolator())
					.setListener(new AnimatorListenerAdapter()
					{
						@Override
						public void onAnimationStart(Animator animator)
						{
							setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animator animator)
						{
						}
					});
		}
		else
		{
			setVisibility(View.VISIBLE);
			setAlpha(1f);
			setScaleY(1f);
			setScaleX(1f);
		}
	}

	public void hide()
	{
		// During the hide animation the visibility is still VISIBLE, so mIsHiding is what stops a
		// second call from restarting it.
		if (mIsHiding || getVisibility() != View.VISIBLE)
		{
			return;
		}

		if (ViewCompat.isLaidOut(this) && !isInEditMode())
		{
			animate()
					.scaleX(0f).scaleY(0f).alpha(0f)
					.setDuration(200)
					.setInterpolator(new FastOutSlowInInterpolator())
					.setListener(new AnimatorListenerAdapter()
					{
						@Override
						public void onAnimationStart(Animator animator)
						{
							// Visibility is kept VISIBLE for the whole 200 ms and becomes GONE
							// only when the animation ends. A cancel clears the flag without
							// changing visibility.
							mIsHiding = true;
							setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationCancel(Animator animator)
						{
							mIsHiding = false;
						}

						@Override
						public void onAnimationEnd(Animator animator)
						{
							mIsHiding = false;
							setVisibility(View.GONE);
						}
					});
		}
		else
		{
			setVisibility(View.GONE);
		}

	}
	/* アニメーション　終了　*/
}
