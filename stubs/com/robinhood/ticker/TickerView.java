// Stand-in for the Ticker library (com.robinhood.ticker, not served by any registry): a text view
// whose characters roll to their new values.
package com.robinhood.ticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Draws its text centred. When the text changes, each changed character rolls through the
 * character list from the old to the new character over the animation duration; characters not
 * in the list just swap. Old and new texts are aligned on the right, the shorter one padded with
 * '\0', which draws as nothing (put it in the list to make digits roll in and out).
 * The layout attributes android:textSize and android:textColor are read; the text size defaults
 * to 40sp and the colour to black.
 */
public class TickerView extends View {

    private static final char EMPTY = '\0';

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private char[] characterList = new char[0];
    private long animationDuration = 350L;
    private Interpolator animationInterpolator = new AccelerateDecelerateInterpolator();

    private String text = "";
    /** Column texts of the running change, both as long as the longer of old and new text. */
    private char[] fromChars = new char[0];
    private char[] toChars = new char[0];
    private float progress = 1f;
    private ValueAnimator animator;

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                context.getResources().getDisplayMetrics());
        int textColor = Color.BLACK;
        // obtainStyledAttributes needs the ids in ascending order: textSize < textColor.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize, android.R.attr.textColor});
        textSize = a.getDimension(0, textSize);
        textColor = a.getColor(1, textColor);
        a.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.animationInterpolator = interpolator;
    }

    /** The characters that roll, in rolling order; a copy is kept. */
    public void setCharacterList(char[] list) {
        this.characterList = list == null ? new char[0] : list.clone();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    /** The target text, also while it is still rolling into place. */
    public String getText() {
        return text;
    }

    /**
     * Shows text, rolling from what is shown now. A change during a running animation starts
     * from the previous target text. null is taken as "".
     */
    public void setText(String newText) {
        if (newText == null) {
            newText = "";
        }
        if (newText.equals(text)) {
            return;
        }
        String oldText = text;
        float oldWidth = textWidth(oldText);
        text = newText;
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }

        int columns = Math.max(oldText.length(), newText.length());
        fromChars = padLeft(oldText, columns);
        toChars = padLeft(newText, columns);

        if (textWidth(newText) != oldWidth) {
            requestLayout();
        }
        if (animationDuration <= 0 || oldText.length() == 0) {
            progress = 1f;
            invalidate();
            return;
        }
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        if (animationInterpolator != null) {
            animator.setInterpolator(animationInterpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                    progress = 1f;
                    invalidate();
                }
            }
        });
        animator.start();
    }

    private static char[] padLeft(String s, int length) {
        char[] out = new char[length];
        int pad = length - s.length();
        for (int i = 0; i < length; i++) {
            out[i] = i < pad ? EMPTY : s.charAt(i - pad);
        }
        return out;
    }

    private int indexInList(char c) {
        for (int i = 0; i < characterList.length; i++) {
            if (characterList[i] == c) {
                return i;
            }
        }
        return -1;
    }

    private float charWidth(char c) {
        return c == EMPTY ? 0f : paint.measureText(String.valueOf(c));
    }

    private float textWidth(String s) {
        float width = 0;
        for (int i = 0; i < s.length(); i++) {
            width += charWidth(s.charAt(i));
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int wantWidth = (int) Math.ceil(textWidth(text)) + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int columns = toChars.length;
        if (columns == 0) {
            return;
        }
        float p = progress;
        // Column widths move from the old to the new character's width with the animation.
        float[] widths = new float[columns];
        float total = 0;
        for (int i = 0; i < columns; i++) {
            float from = charWidth(fromChars[i]);
            float to = charWidth(toChars[i]);
            widths[i] = p >= 1f ? to : from + (to - from) * Math.max(0f, Math.min(1f, p));
            total += widths[i];
        }

        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float contentLeft = getPaddingLeft();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentTop = getPaddingTop();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float top = contentTop + (contentHeight - lineHeight) / 2f;
        float baseline = top - fm.ascent;
        float x = contentLeft + (contentWidth - total) / 2f;

        canvas.save();
        // Rolling characters are only visible inside the text line.
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + lineHeight);
        for (int i = 0; i < columns; i++) {
            drawColumn(canvas, fromChars[i], toChars[i], p, x, widths[i], baseline, lineHeight);
            x += widths[i];
        }
        canvas.restore();
    }

    /**
     * Draws one column centred in its width. A rolling column sits at a fractional place in the
     * character list; the character there moves up and out while the next one comes in from below.
     */
    private void drawColumn(Canvas canvas, char from, char to, float p, float left, float width,
                            float baseline, float lineHeight) {
        if (p >= 1f || from == to) {
            drawChar(canvas, to, left, width, baseline);
            return;
        }
        int fromIndex = indexInList(from);
        int toIndex = indexInList(to);
        if (fromIndex < 0 || toIndex < 0) {
            drawChar(canvas, to, left, width, baseline);
            return;
        }
        float place = fromIndex + (toIndex - fromIndex) * p;
        // Interpolators that overshoot may leave the list's range; stay inside it.
        place = Math.max(0f, Math.min(characterList.length - 1, place));
        int base = (int) Math.floor(place);
        float frac = place - base;
        drawChar(canvas, characterList[base], left, width, baseline - frac * lineHeight);
        if (frac > 0f && base + 1 < characterList.length) {
            drawChar(canvas, characterList[base + 1], left, width, baseline + (1f - frac) * lineHeight);
        }
    }

    private void drawChar(Canvas canvas, char c, float left, float width, float baseline) {
        if (c == EMPTY) {
            return;
        }
        String s = String.valueOf(c);
        canvas.drawText(s, left + (width - paint.measureText(s)) / 2f, baseline, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
            progress = 1f;
        }
        super.onDetachedFromWindow();
    }
}
