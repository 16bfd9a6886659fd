/*
 * Draws a waiting animation of circle pairs mirrored about the view's center, each side a big
 * circle with a smaller one just outside it. Each cycle first fades both pairs in at a fixed
 * offset, then slides them outward to the view's edge while fading them out, then starts again.
 * initView reads size, color and timing from XML attributes, and onMeasure builds and starts the
 * animators once an exact width is known. The shared listener flips isAlphaCircle at each phase
 * end, which picks what onDraw paints and restarts the set; attaching restarts the set and
 * detaching cancels it.
 */
package com.sy.bra.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.sy.bra.R;
import com.sy.bra.utils.common.DebugLog;
import com.sy.bra.utils.common.ViewUtil;

/**
 * 水滴绽放动画
 */
public class WaitingAnimationView extends View {

	// 宽度
	private int width = 0;

	/**
	 * Radii in pixels; initView always sets the small one to two thirds of the big one.
	 */
	private float bigCircleRadiu;
	private float smallCircleRadiu;
	/**
	 * Gap between the two big circle centers during the fade; half of it is where the move starts.
	 */
	private float groupDistance;

	// 设置alpha的进度值
	private int bigAlphaValue;
	private int smallAlphaValue;
	// 小圆圆心相对大圆圆心的距离(可能划出界面)
	private float smalltobigLen;

	private Paint bigCirclePaint;
	private Paint smallCirclePaint;

	private ObjectAnimator smallAlphaAnimator;
	private ObjectAnimator bigAlphaAnimator;
	private ObjectAnimator moveAnimator;

	/**
	 * The fade runs from 0 to 160. It lasts four times the move duration, so a 2000 ms move gives
	 * 8000 ms for the big fade and 8400 ms for the small one.
	 */
	private int alphaValueStart;
	private int alphaVlaueEnd;
	private int moveAnimDuration;
	private float alphaAnimDuration;

	/**
	 * Horizontal offsets of the big circles from the center. The move runs from half of
	 * groupDistance to half the view width, and alpha reaches 0 at moveValueMax.
	 */
	private float moveValueStart;
	private float moveValueEnd;
	private float moveValueMax;
	private float moveValue;

	// 颜色
	private int circleColor;

	// 标记透明度扩散
	private boolean isAlphaCircle = false;
	/**
	 * Stays null until onMeasure sees a nonzero width, so the attach and detach hooks check it
	 * first.
	 */
	AnimatorSet animatorSet;

	public WaitingAnimationView(Context context) {
		super(context);
		initView(null);
	}

	/**
	 * 初始化view设置
	 */
	public WaitingAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	/**
	 * 初始化当前界面的参数
	 */
	private void initView(AttributeSet attrs) {
		// With the one-argument constructor attrs is null and every value takes its default: light
		// gray, 20dp radius, 100dp distance, 2000 ms.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.WaitingAnimationView);
		circleColor = typedArray.getColor(R.styleable.WaitingAnimationView_wav_color,
				Color.parseColor("#E0E0E0"));
		bigCircleRadiu = typedArray
				.getDimension(R.styleable.WaitingAnimationView_wav_radius,
						ViewUtil.dip2px(getContext(), 20));
		groupDistance = typedArray
				.getDimension(R.styleable.WaitingAnimationView_wav_distance,
						ViewUtil.dip2px(getContext(), 100));
		moveAnimDuration = typedArray.getInt(R.styleable.WaitingAnimationView_wav_duration, 2000);
		typedArray.recycle();

		alphaAnimDuration = moveAnimDuration * 4;

		smallCircleRadiu = 2 * bigCircleRadiu / 3;
		// Places the small circle centers so their edges sit 5dp outside the big circles.
		smalltobigLen = bigCircleRadiu + smallCircleRadiu
				+ ViewUtil.dip2px(getContext(), 5);

		alphaValueStart = 0;
		alphaVlaueEnd = 160;
	}

	private void initObjectAnimator(int width) {
		DebugLog.e("width ;" + width);
		smallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallCirclePaint.setColor(circleColor);
		smallCirclePaint.setStyle(Paint.Style.FILL);

		// Copies color, style and antialiasing so each pair can take its own alpha.
		bigCirclePaint = new Paint(smallCirclePaint);

		// 动画运动的坐标值
		moveValueStart = groupDistance / 2;
		moveValueEnd = width / 2;
		moveValueMax = moveValueEnd;

		bigAlphaValue = 0;
		smallAlphaValue = 0;
		moveValue = moveValueStart;

		// The update listeners copy each animated value into its field and call invalidate, so
		// onDraw reads plain fields.
		bigAlphaAnimator = ObjectAnimator.ofInt(this, "bigAlphaValue",
				new int[] { alphaValueStart, alphaVlaueEnd })
				.setDuration((long) alphaAnimDuration);
		setRestartRepeatMode(bigAlphaAnimator);
		bigAlphaAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						bigAlphaValue = (Integer) valueAnimator
								.getAnimatedValue();
						invalidate();
					}
				});

		// Only the small fade and the move get the phase listener. The small fade runs 5% longer,
		// so its end is the one that closes the fade phase.
		smallAlphaAnimator = ObjectAnimator.ofInt(this, "smallAlphaValue",
				new int[] { alphaValueStart, alphaVlaueEnd })
				.setDuration((long) (alphaAnimDuration * 1.05f));
		setRestartRepeatMode(smallAlphaAnimator);
		smallAlphaAnimator.addListener(listener);
		smallAlphaAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						smallAlphaValue = (Integer) valueAnimator
								.getAnimatedValue();
						invalidate();
					}
				});

		moveAnimator = ObjectAnimator.ofFloat(this, "moveValue",
				new float[] { moveValueStart, moveValueEnd }).setDuration(
				moveAnimDuration);
		setRestartRepeatMode(moveAnimator);
		moveAnimator.addListener(listener);
		// Circles start slowly and speed up toward the edge.
		moveAnimator.setInterpolator(new AccelerateInterpolator());
		moveAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						moveValue = (Float) valueAnimator.getAnimatedValue();
						invalidate();
					}
				});

		animatorSet = new AnimatorSet();
		// The move starts only after both fades have finished.
		animatorSet.play(smallAlphaAnimator).with(bigAlphaAnimator)
				.before(moveAnimator);
		// Set before start so the first frames draw the fade phase.
		isAlphaCircle = true;
		animatorSet.start();
	}

	private void setRestartRepeatMode(ObjectAnimator objectAnimator) {
		objectAnimator.setRepeatMode(ValueAnimator.RESTART);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		DebugLog.e("onAttachedToWindow :");
		// Rewinds every value to the start of the fade phase before restarting, so a reattached
		// view does not resume mid-move.
		if (animatorSet != null) {
			isAlphaCircle = true;
			bigAlphaValue = alphaValueStart;
			smallAlphaValue = alphaValueStart;
			moveValue = moveValueStart;
			animatorSet.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DebugLog.e("onDetachedFromWindow :");
		if (animatorSet != null) {
			// Stops the animators while the view is off screen.
			animatorSet.cancel();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Moves the origin to the view center, so circles are drawn at plus and minus x with y of
		// 0.
		canvas.translate(getWidth() / 2, getHeight() / 2);
		alphaCircle(canvas);
		moveCircle(canvas);
	}

	/**
	 * 透明度扩散
	 */
	private void alphaCircle(Canvas canvas) {
		// During the fade moveValue stays at moveValueStart, so the pairs fade in place.
		if (isAlphaCircle) {
			bigCirclePaint.setAlpha(bigAlphaValue);
			canvas.drawCircle(moveValue, 0, bigCircleRadiu, bigCirclePaint);
			canvas.drawCircle(-moveValue, 0, bigCircleRadiu, bigCirclePaint);

			// The small pair stays 70 fainter than the animated value, so 160 draws at 90 and
			// anything below 70 clamps to 0. The field keeps the animated value, so a redraw with
			// no new animator value draws the same.
			int smallAlpha = smallAlphaValue - 70;
			smallAlpha = smallAlpha < 0 ? 0 : smallAlpha;
			smallCirclePaint.setAlpha(smallAlpha);
			canvas.drawCircle(moveValue + smalltobigLen, 0, smallCircleRadiu,
					smallCirclePaint);
			canvas.drawCircle(-(moveValue + smalltobigLen), 0, smallCircleRadiu,
					smallCirclePaint);
		}
	}

	/**
	 * 移动扩散
	 */
	private void moveCircle(Canvas canvas) {
		if (!isAlphaCircle) {
			// Alpha falls linearly with distance. With start 50 and end 200, k is 160/150, so
			// moveValue 50 gives 160, 125 gives 80 and 200 gives 0.
			float k = alphaVlaueEnd / (moveValueEnd - moveValueStart);
			int alpha = (int) (moveValueMax * k * 1f - (moveValue * k));
			bigCirclePaint.setAlpha(alpha);
			canvas.drawCircle(moveValue, 0, bigCircleRadiu, bigCirclePaint);
			canvas.drawCircle(-moveValue, 0, bigCircleRadiu, bigCirclePaint);

			smallCirclePaint.setAlpha(alpha);
			canvas.drawCircle(moveValue + smalltobigLen, 0, smallCircleRadiu,
					smallCirclePaint);
			canvas.drawCircle(-(moveValue + smalltobigLen), 0, smallCircleRadiu,
					smallCirclePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The final size comes from these helpers and overrides what super measured.
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		// Animators are built once, on the first nonzero width. measureWidth gives 0 unless the
		// width is EXACTLY, so until then every measure retries, replacing the set it built before.
		if (this.width == 0) {
			if (animatorSet != null) {
				// The cancelled phase's end flips isAlphaCircle; from true it goes to false, so the
				// listener does not start the old set again.
				isAlphaCircle = true;
				animatorSet.cancel();
			}
			this.width = width;
			initObjectAnimator(width);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Only EXACTLY yields a width; wrap_content, which is usually measured AT_MOST, gives 0, so
	 * the animators are never built.
	 */
	private int measureWidth(int pWidthMeasureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
		switch (widthMode) {
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.AT_MOST:
			break;
		case MeasureSpec.EXACTLY:
			result = widthSize;
			break;
		}
		return result;
	}

	/**
	 * Unlike the width, the height also takes the size under AT_MOST; only UNSPECIFIED gives 0.
	 */
	private int measureHeight(int pHeightMeasureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
		int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
		switch (heightMode) {
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = heightSize;
			break;
		}
		return result;
	}

	Animator.AnimatorListener listener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Fires alternately for the small fade and the move, and also when either is
			// cancelled. The fade's end sets false so moveCircle draws; the move's end sets true,
			// rewinds the values and restarts the set for the next cycle.
			isAlphaCircle = !isAlphaCircle;
			if (isAlphaCircle) {
				bigAlphaValue = alphaValueStart;
				smallAlphaValue = alphaValueStart;
				moveValue = moveValueStart;
				animatorSet.start();
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	};

}
