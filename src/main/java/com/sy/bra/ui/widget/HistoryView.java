/*
 * Draws a bar chart of either 24 hourly bars (DAY) or 7 daily bars (WEEK) above a baseline, with
 * axis labels underneath and numbers over selected or tapped bars, and turns horizontal swipes
 * into next/previous callbacks. Callers supply bar lengths in dp through setLine and printed
 * values through setHeight; setLine also rebuilds the hit-test lists that onTouchEvent reads.
 * onMeasure spreads the bars evenly between the side margins, and onDraw places each bar and label
 * from that spacing. Taps add bar indexes to press, which is emptied only by cleanList.
 */
package com.sy.bra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sy.bra.R;
import com.sy.bra.utils.common.DebugLog;
import com.sy.bra.utils.common.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryView extends View {

    private Paint barPaint, baselinePaint, labelPaint,valuePaint;

    private float lineHeight;

    private float paintWidth;
    private float step;
    private float hourTextSize;
    private float timeTextSize;

    private float margin;//距离边框的距离
    private float viewStep;
    private int width;

    private float viewHeight;

    private int style = DAY;

    private static final int DAY = 0;
    private static final int WEEK = 1;

    /**
     * height holds the numbers printed above bars and line holds bar lengths in dp; both need at
     * least count entries because onDraw indexes them up to count - 1.
     */
    private int[] height = new int[24];
    private int[] line = new int[24];

    /**
     * Hit-test lists: start_x and end_x are each bar's left and right edge in pixels and height_y
     * copies line, with entry i belonging to bar i only while the lists are rebuilt from empty.
     */
    public List<Float> start_x, end_x;
    public List<Integer> height_y;

    public String[] hours = {"1", "6", "12", "18", "24"};
    public String[] texts;

    public String[] weeks;

    /**
     * Indexes of tapped bars whose value text is shown; tapping the same bar again adds it again.
     */
    public List<Integer> press;

    private int position;

    private float touch_distance;
    private static final float DEFALUT_TUOCH_DISTANCE = 60;

    private float downX, upX;
    private float downY;

    private float default_text_margin_bottom = 10;
    private float default_baseline_margin_bottom = 15;

    private int count = 7;

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intit(context, attrs);
    }

    private void intit(Context context, AttributeSet attrs) {
        start_x = new ArrayList<>();
        end_x = new ArrayList<>();
        height_y = new ArrayList<>();
        press = new ArrayList<>();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HistoryView);

        paintWidth = typedArray.getDimension(R.styleable.HistoryView_hv_barWidth, ViewUtil.dip2px(context, 5));
        step = typedArray.getDimension(R.styleable.HistoryView_hv_step, ViewUtil.dip2px(context, 5));
        timeTextSize = typedArray.getDimension(R.styleable.HistoryView_hv_timeTextSize, 12);
        hourTextSize = typedArray.getDimension(R.styleable.HistoryView_hv_hourTextSize, 15);
        style = typedArray.getInt(R.styleable.HistoryView_hv_style, DAY);

        lineHeight = typedArray.getDimension(R.styleable.HistoryView_hv_lineHeight, ViewUtil.dip2px(context, 0.5f));
        typedArray.recycle();

        // onMeasure replaces this spacing, so this value only lasts until the view is measured.
        viewStep = (int) ViewUtil.dip2px(context, step);

        barPaint = new Paint();
        barPaint.setStrokeWidth(paintWidth);
        barPaint.setStyle(Style.STROKE);
        barPaint.setAntiAlias(true);
        barPaint.setColor(Color.WHITE);

        baselinePaint = new Paint();
        baselinePaint.setStrokeWidth(lineHeight);
        baselinePaint.setStyle(Style.FILL);
        baselinePaint.setAntiAlias(true);
        baselinePaint.setColor(Color.WHITE);

        labelPaint = new Paint();
        labelPaint.setStrokeWidth(lineHeight * 2);
        labelPaint.setTextSize(hourTextSize);
        labelPaint.setStyle(Style.FILL);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);

        valuePaint = new Paint();
        valuePaint.setStrokeWidth(lineHeight * 2);
        valuePaint.setTextSize(timeTextSize);
        valuePaint.setStyle(Style.FILL);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(Color.WHITE);

        Arrays.fill(height, 0);
        Arrays.fill(line, 0);

        // count must be set before onMeasure divides by count - 1 and before fillHitRanges and
        // fillHitHeights walk the arrays.
        if (style == DAY) {
            count = 24;
        } else {
            count = 7;
        }

        weeks = getResources().getStringArray(R.array.week);

        // Minimum horizontal travel, in pixels, for a gesture to count as a swipe.
        touch_distance = ViewUtil.dip2px(getContext(), DEFALUT_TUOCH_DISTANCE);

        margin = ViewUtil.dip2px(getContext(), 28);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        canvas.save();

        // With the origin on the bottom edge, negative y goes upward: the baseline is at -15dp and
        // bars grow further up from there.
        canvas.translate(0, getHeight());

        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float offset =  fontMetrics.descent + fontMetrics.ascent;

        for (int i = 0; i < count; i++) {
            canvas.save();
            // Bar centre x = margin + i * (paintWidth + viewStep) + paintWidth / 2, the midpoint
            // of the start_x/end_x range fillHitRanges stores for the same i.
            canvas.translate(margin + paintWidth * i + viewStep * i + paintWidth / 2,
                    -ViewUtil.dip2px(getContext(), default_baseline_margin_bottom));
            // A zero length still draws a 2dp stub so empty slots stay visible.
            canvas.drawLine(0, 0, 0,
                    -(line[i] == 0 ? ViewUtil.dip2px(getContext(), 2) : ViewUtil.dip2px(getContext(), line[i])), barPaint);

            // Value text appears over the bar chosen by setPosition and over any tapped bar, 10dp
            // above the bar's top.
            if (i == position || press.contains(i)) {
                canvas.drawText(height[i] + "", -valuePaint.measureText(height[i] + "") / 2, -ViewUtil.dip2px(getContext(),
                        line[i] + default_text_margin_bottom), valuePaint);
            }

            canvas.restore();
        }

        canvas.drawLine(margin, -ViewUtil.dip2px(getContext(), default_baseline_margin_bottom), getWidth() - margin,
                -ViewUtil.dip2px(getContext(), default_baseline_margin_bottom), baselinePaint);

        if (style == DAY) {
            texts = hours;
        } else {
            texts = weeks;
        }

        offset=- ViewUtil.dip2px(getContext(),1);

        for (int i = 0; i < texts.length; i++) {
            canvas.save();

            if (style == DAY) {
                // DAY label i sits under bar 5i + max(i - 1, 0): labels 0 to 4 land on bars 0, 5,
                // 11, 17 and 23, which are hours 1, 6, 12, 18 and 24 counted from 1.
                canvas.translate(margin + i * (paintWidth + viewStep) * 5 + (i - 1 < 0 ? 0 : i-
                        1) * (paintWidth + viewStep) + paintWidth / 2, 0);

                canvas.drawText(texts[i], -labelPaint.measureText(texts[i]) / 2, offset, labelPaint);

            } else {
                // WEEK labels sit under bar i, one per weeks entry.
                canvas.translate(margin + paintWidth * i + viewStep * i + paintWidth / 2, 0);

                canvas.drawText(texts[i], -labelPaint.measureText(texts[i]) / 2, offset, labelPaint);
            }

            canvas.restore();
        }

        if (style == DAY) {
            // Hour unit label, placed 5dp past the baseline's right end.
            canvas.drawText("时", getWidth() - margin + ViewUtil.dip2px(getContext(), 5), offset, labelPaint);
        }

        canvas.restore();
    }

    public void cleanList(){
        press.clear();
        start_x.clear();
        end_x.clear();
        height_y.clear();
    }

    public void setHeight(int[] height) {
        // Only the printed values change; the hit lists and press stay as they were.
        this.height = height;
        postInvalidate();
    }

    public void setLine(int[] line) {
        this.line = line;
        // Clearing first matters because fillHitRanges and fillHitHeights append, so without it
        // index i would keep pointing at the oldest data; tapped highlights are dropped too.
        cleanList();
        fillHitRanges();
        fillHitHeights();
        postInvalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        postInvalidate();
    }

    private OnHistoryViewTouchLinstener onHistoryViewTouchLinstener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DebugLog.e("切换日期");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // Y is flipped to measure from the bottom edge, matching the drawing origin.
            downY = getHeight() - event.getY();

            for (int i = 0; i < count; i++) {
                // Before the first setLine the lists are empty, so taps mark nothing.
                if (height_y != null && height_y.size() > 0) {
                    if (height_y.get(i) > 0 && downX > start_x.get(i) && downX < end_x.get(i) && downY < getHeight() - height_y.get(i)) {
                        press.add(i);
                        postInvalidate();
                    }
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();

            // A leftward swipe longer than touch_distance asks for the next page and a rightward
            // one for the previous; e.g. down 500 and up 300 with touch_distance 120 gives 200 >
            // 120, so isNext is true. Shorter moves do nothing.
            if (downX - upX > touch_distance) {
                setEvent(true);
            } else if (upX - downX > touch_distance) {
                setEvent(false);
            }
        }

        // Returning true claims DOWN, so the UP of the same gesture is delivered here too.
        return true;
    }

    private void setEvent(boolean is_next) {
        if (onHistoryViewTouchLinstener != null) {
            onHistoryViewTouchLinstener.onHistoryViewTouch(is_next);
        }
    }

    private void fillHitRanges() {
        for (int i = 0; i < count; i++) {
            start_x.add(margin + paintWidth * i + viewStep * i);
            end_x.add(margin + paintWidth * i + viewStep * i + paintWidth);
        }
    }

    private void fillHitHeights() {
        for (int i = 0; i < count; i++) {
            height_y.add(line[i]);
        }
    }

    public interface OnHistoryViewTouchLinstener {
        void onHistoryViewTouch(boolean isNext);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        viewHeight = height / 2;

        // Spacing that puts the first bar's left edge at margin and the last bar's right edge at
        // width - margin: width 1080, paintWidth 10, margin 56 and count 24 give (1080 - 240 -
        // 112) / 23 ≈ 31.65.
        viewStep = (width - paintWidth * count - 2 * margin) / ((count - 1) * 1.0f);

        setMeasuredDimension(width, height);
    }

    public void setOnHistoryViewTouchLinstener(OnHistoryViewTouchLinstener onHistoryViewTouchLinstener) {
        this.onHistoryViewTouchLinstener = onHistoryViewTouchLinstener;
    }
}
