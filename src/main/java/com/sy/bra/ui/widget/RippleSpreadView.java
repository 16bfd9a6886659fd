package com.sy.bra.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A filled circle in the middle with a text on it, and rings that spread out from it and fade
 * as they grow. The rings can be paused; the circle and the text stay.
 */
public class RippleSpreadView extends View {

    /** Rings on screen at once, evenly spaced over one spreading cycle. */
    private static final int RING_COUNT = 3;
    /** Time one ring takes from the circle's edge to the view's edge. */
    private static final long SPREAD_DURATION = 3000L;
    private static final int COLOR_CENTER = Color.rgb(255, 110, 150);
    private static final int COLOR_RING = Color.rgb(255, 150, 180);
    /** Radius of the centre circle, as a part of half the view's smaller side. */
    private static final float CENTER_RATIO = 0.5f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator;

    private String content = "";
    /** Position in the spreading cycle, 0 to 1. */
    private float progress = 0f;
    private boolean paused = false;
    private boolean attached = false;

    public RippleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(COLOR_CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(COLOR_RING);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SPREAD_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Sets the text drawn in the middle of the circle.
     */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        invalidate();
    }

    /**
     * true stops the spreading rings, false starts them again. The circle and the text are drawn
     * either way.
     */
    public void pauseAnimation(boolean pause) {
        paused = pause;
        if (pause) {
            animator.cancel();
        } else if (attached) {
            startSpreading();
        }
        invalidate();
    }

    private void startSpreading() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (!paused) {
            startSpreading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running animator would keep the detached view alive.
        attached = false;
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float maxRadius = Math.min(width, height) / 2f;
        if (maxRadius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float centerRadius = maxRadius * CENTER_RATIO;

        if (!paused) {
            ringPaint.setStrokeWidth(maxRadius * 0.04f);
            for (int i = 0; i < RING_COUNT; i++) {
                // Each ring is a fixed part of a cycle behind the one before it.
                float phase = (progress + (float) i / RING_COUNT) % 1f;
                float radius = centerRadius + (maxRadius - centerRadius - ringPaint.getStrokeWidth()) * phase;
                ringPaint.setAlpha((int) (255 * (1f - phase)));
                canvas.drawCircle(cx, cy, radius, ringPaint);
            }
        }

        canvas.drawCircle(cx, cy, centerRadius, centerPaint);

        if (content.length() > 0) {
            // The text is sized by the circle and shrunk until it fits inside it.
            textPaint.setTextSize(centerRadius * 0.8f);
            float textWidth = textPaint.measureText(content);
            float maxWidth = centerRadius * 1.6f;
            if (textWidth > maxWidth) {
                textPaint.setTextSize(textPaint.getTextSize() * maxWidth / textWidth);
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Baseline placed so the text's box is centred vertically.
            float baseline = cy - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(content, cx, baseline, textPaint);
        }
    }
}
