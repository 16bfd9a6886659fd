// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served by any registry):
// a vertical wheel that picks one item of a WheelAdapter.
package com.bigkoo.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * Shows the current item in the centre between two divider lines, with neighbours above and
 * below fading out, and the label after the centre item. A vertical drag moves the items; when
 * the finger lifts the wheel snaps to the nearest item and reports it to the listener. A tap on a
 * neighbour moves to it the same way. Cyclic wheels wrap around, others stop at the ends.
 */
public class WheelView extends View {

    /** Rows drawn above and below the centre row. */
    private static final int HALF_VISIBLE = 2;
    /** Row height as a multiple of the text size. */
    private static final float LINE_SPACING = 1.8f;
    private static final long SNAP_DURATION = 200L;
    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int TEXT_COLOR_OUT = 0xFFAFAFAF;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean cyclic = true;

    /**
     * Wheel position in items: the centre shows item round(position). Cyclic wheels let it run
     * past the ends and wrap it when drawing and settling.
     */
    private float position;

    private float textSize;
    private final float density;
    private int labelColor = 0xFF2A2A2A;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragged;
    private ValueAnimator snapAnimator;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(Math.max(1f, density));
        applyPaints();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        cancelSnap();
        position = clampPosition(position);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Text drawn after the centre item, e.g. a unit; null shows none. */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setLabelColor(int color) {
        this.labelColor = color;
        labelPaint.setColor(color);
        invalidate();
    }

    /** Item text size in dp; values <= 0 are ignored. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * density;
            applyPaints();
            requestLayout();
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        if (!cyclic) {
            position = clampPosition(normalizeFloat(position));
        }
        invalidate();
    }

    /**
     * Moves the wheel to index without animation and without telling the listener. Out-of-range
     * indexes wrap on a cyclic wheel and are clamped otherwise.
     */
    public void setCurrentItem(int index) {
        cancelSnap();
        int count = getCount();
        if (count > 0) {
            index = cyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
        } else {
            index = Math.max(0, index);
        }
        position = index;
        invalidate();
    }

    /** Index of the item in the centre, 0 when there are no items. */
    public int getCurrentItem() {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(position);
        return cyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    private void applyPaints() {
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(TEXT_COLOR_CENTER);
        outPaint.setTextSize(textSize * 0.8f);
        outPaint.setColor(TEXT_COLOR_OUT);
        labelPaint.setTextSize(textSize * 0.6f);
        labelPaint.setColor(labelColor);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * LINE_SPACING;
    }

    private static int wrap(int index, int count) {
        int r = index % count;
        return r < 0 ? r + count : r;
    }

    /** For cyclic wheels brings position into 0..count, keeping the fraction. */
    private float normalizeFloat(float p) {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        float r = p % count;
        return r < 0 ? r + count : r;
    }

    private float clampPosition(float p) {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return p;
        }
        return Math.max(0, Math.min(count - 1, p));
    }

    private String itemText(int index) {
        return String.valueOf(adapter.getItem(index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        int count = getCount();
        // Long adapters are sampled at both ends; their widest items are usually there.
        for (int i = 0; i < count; i++) {
            if (count > 40 && i == 20) {
                i = count - 20;
            }
            maxWidth = Math.max(maxWidth, centerPaint.measureText(itemText(i)));
        }
        if (label != null) {
            maxWidth += 2 * (labelPaint.measureText(label) + 4 * density);
        }
        int wantWidth = (int) Math.ceil(maxWidth + 16 * density) + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) Math.ceil(itemHeight() * (2 * HALF_VISIBLE + 1))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, dividerPaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, dividerPaint);

        int count = getCount();
        if (count == 0) {
            return;
        }
        int base = (int) Math.floor(position);
        float frac = position - base;
        for (int i = -HALF_VISIBLE - 1; i <= HALF_VISIBLE + 1; i++) {
            int index = base + i;
            if (cyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float offset = i - frac;
            float distance = Math.abs(offset);
            if (distance > HALF_VISIBLE + 0.5f) {
                continue;
            }
            float y = centerY + offset * itemHeight;
            Paint paint = distance < 0.5f ? centerPaint : outPaint;
            // Rows fade as they move away from the centre.
            int alpha = (int) (255 * Math.max(0.15f, 1f - distance / (HALF_VISIBLE + 1)));
            paint.setAlpha(alpha);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            String text = itemText(index);
            canvas.drawText(text, centerX, baseline, paint);
            paint.setAlpha(255);
        }

        if (label != null && label.length() > 0) {
            String text = itemText(getCurrentItem());
            float x = centerX + centerPaint.measureText(text) / 2f + 4 * density;
            Paint.FontMetrics fm = centerPaint.getFontMetrics();
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(label, x, baseline, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                cancelSnap();
                downY = event.getY();
                lastY = downY;
                dragged = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragged && Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    // Moving the finger up brings later items into the centre.
                    position = clampPosition(position + (lastY - y) / itemHeight());
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (dragged) {
                    snapTo(Math.round(position));
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight());
                    if (rows != 0) {
                        snapTo(Math.round(position) + rows);
                    } else {
                        performClick();
                        if (position != Math.round(position)) {
                            snapTo(Math.round(position));
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A drag cut short still settles where the user left it; a cancelled tap leaves
                // the wheel alone.
                if (dragged || position != Math.round(position)) {
                    snapTo(Math.round(position));
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Animates to the whole position target (clamped on non-cyclic wheels), then wraps the
     * position and reports the settled index.
     */
    private void snapTo(int target) {
        cancelSnap();
        final float end = clampPosition(target);
        snapAnimator = ValueAnimator.ofFloat(position, end);
        snapAnimator.setDuration(SNAP_DURATION);
        snapAnimator.setInterpolator(new DecelerateInterpolator());
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                snapAnimator = null;
                position = cyclic ? normalizeFloat(end) : end;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        snapAnimator.start();
    }

    private void cancelSnap() {
        if (snapAnimator != null) {
            ValueAnimator animator = snapAnimator;
            snapAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSnap();
        super.onDetachedFromWindow();
    }
}
