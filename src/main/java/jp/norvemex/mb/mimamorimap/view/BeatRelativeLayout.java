/*
 * RelativeLayout that turns a touch-down into a beat: it shrinks to 80% and back, then notifies an
 * optional OnBeatCompleteListener and runs its own click listeners. A lock set on touch-down
 * blocks new beats until 200 ms after the animation finishes. An optional fragment or activity
 * gate drops touches while that owner reports it is not active. show() and hide(boolean) scale and
 * fade the whole view in or out.
 */
package jp.norvemex.mb.mimamorimap.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import jp.norvemex.mb.mimamorimap.Listener.OnBeatCompleteListener;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.fragment.BaseFragment;

public class BeatRelativeLayout extends RelativeLayout
{
	private static final int LOCK_TIME = 200;                /*ボタンのロックタイム*/
	private static final int DURATION = 100;                 /*AnimationDuration*/
	private static final float DEFAULT_SCALE = 1.0F;         /*通常時のボタンのサイズ倍率*/
	private static final float TRANSFORM_SCALE = 0.8F;       /*押下時のボタンのサイズ倍率*/

	private boolean isLock = false;
	private OnBeatCompleteListener onBeatCompleteListener;
	/**
	 * When non-null, a touch-down starts a beat only while the owner's isActive() returns true.
	 */
	BaseFragment mBaseFragment;
	BaseAppCompatActivity mBaseAppCompatActivity;

	public BeatRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN is handled, so the beat starts on press rather than release, and
		// super.onTouchEvent is never called. A locked or gated press returns true, which consumes
		// it. A press that starts a beat falls through to false, so the rest of that gesture is
		// not delivered to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (isLock)
			{
				return true;
			}
			else if (mBaseFragment != null && !mBaseFragment.isActive())
			{
				return true;
			}
			else if (mBaseAppCompatActivity != null && !mBaseAppCompatActivity.isActive())
			{
				return true;
			}
			else
			{
				isLock = true;
				startAnimationScaleUp();
			}
		}

		return false;
	}

	public void setOnBeatCompleteListener(OnBeatCompleteListener l)
	{
		this.onBeatCompleteListener = l;
	}

	/**
	 * Each gate overload stores only its own gate and does not clear the other. The plain overload
	 * replaces only the listener and leaves any earlier gate in effect.
	 */
	public void setOnBeatCompleteListener(BaseFragment baseFragment, OnBeatCompleteListener l)
	{
		this.onBeatCompleteListener = l;
		this.mBaseFragment = baseFragment;
	}

	public void setOnBeatCompleteListener(BaseAppCompatActivity baseAppCompatActivity, OnBeatCompleteListener l)
	{
		this.onBeatCompleteListener = l;
		this.mBaseAppCompatActivity = baseAppCompatActivity;
	}

	private OnClickListener onClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (isLock)
			{
				return;
			}
			else if (mBaseFragment != null && !mBaseFragment.isActive())
			{
				return;
			}
			else if (mBaseAppCompatActivity != null && !mBaseAppCompatActivity.isActive())
			{
				return;
			}
			else
			{
				isLock = true;
				startAnimationScaleUp();
			}
		}
	};

	private void startAnimationScaleUp()
	{
		ScaleAnimation scaleUpAnimation;
		// Centre pivot in pixels, with fillAfter holding the 0.8 scale until the scale-down
		// begins.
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
						// The next beat can start only after this runs, 200 ms after the
						// scale-down ends.
						isLock = false;
					}
				}, LOCK_TIME);

				// The beat listener runs first. callOnClick then invokes any listener set through
				// setOnClickListener, both while the lock is still held.
				if (onBeatCompleteListener != null)
				{
					onBeatCompleteListener.onBeatCompleted(BeatRelativeLayout.this);
				}
				callOnClick();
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

		// Animates only once laid out and outside the layout editor; otherwise it jumps straight
		// to the shown state.
		if (ViewCompat.isLaidOut(this) && !isInEditMode())
		{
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

	/**
	 * With isGone true the view becomes GONE as soon as the animation starts and stays GONE. With
	 * false it stays VISIBLE while shrinking and ends INVISIBLE, so it keeps its layout space. If
	 * not laid out, or in the editor, it goes GONE whatever value is passed.
	 */
	public void hide(final boolean isGone)
	{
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
							mIsHiding = true;
							int visibility = isGone ? View.GONE : View.VISIBLE;
							setVisibility(visibility);
						}

						@Override
						public void onAnimationCancel(Animator animator)
						{
							// A cancel clears the flag but leaves visibility unchanged, with scale
							// and alpha wherever the animator stopped.
							mIsHiding = false;
						}

						@Override
						public void onAnimationEnd(Animator animator)
						{
							mIsHiding = false;

							int visibility = isGone ? View.GONE : View.INVISIBLE;
							setVisibility(visibility);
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
