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

/**
 * Bar chart of count bars (24 for DAY, 7 otherwise) standing on a baseline. A horizontal swipe
 * reports next or previous to the listener.
 */
public class HistoryView extends View {

    private Paint paint, paint1, paint2,paint3;

    private float lineHeight;

    private float paintWidth;
    private float step;
    private float hourText;
    private float timeText;

    private float margin;//距离边框的距离
    private float viewStep;
    private int width;

    private float viewHeight;

    private int style = DAY;

    private static final int DAY = 0;
    private static final int WEEK = 1;

    /**
     * height holds the numbers printed above the bars and line holds bar lengths in dp. Arrays
     * passed in later need at least count entries.
     */
    private int[] height = new int[24];
    private int[] line = new int[24];

    public List<Float> start_x, end_x;
    public List<Integer> height_y;

    public String[] hours = {"1", "6", "12", "18", "24"};
    public String[] texts;

    public String[] weeks;

    public List<Integer> press;

    private int position;

    private float touch_distance;
    private static final float DEFALUT_TUOCH_DISTANCE = 60;

    private float X, X2;
    private float Y;

    private float default_text_margin_bottom = 10;
    private float getDefault_value_marrgin_bottom = 15;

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
        timeText = typedArray.getDimension(R.styleable.HistoryView_hv_timeTextSize, 12);
        hourText = typedArray.getDimension(R.styleable.HistoryView_hv_hourTextSize, 15);
        // Style 0 is DAY; any other value is drawn as a week of 7 bars.
        style = typedArray.getInt(R.styleable.HistoryView_hv_style, DAY);

        lineHeight = typedArray.getDimension(R.styleable.HistoryView_hv_lineHeight, ViewUtil.dip2px(context, 0.5f));
        typedArray.recycle();

        // Only a first value; onMeasure replaces viewStep so the bars spread across the measured
        // width.
        viewStep = (int) ViewUtil.dip2px(context, step);

        paint = new Paint();
        paint.setStrokeWidth(paintWidth);
        paint.setStyle(Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        paint1 = new Paint();
        paint1.setStrokeWidth(lineHeight);
        paint1.setStyle(Style.FILL);
        paint1.setAntiAlias(true);
        paint1.setColor(Color.WHITE);

        paint2 = new Paint();
        paint2.setStrokeWidth(lineHeight * 2);
        paint2.setTextSize(hourText);
        paint2.setStyle(Style.FILL);
        paint2.setAntiAlias(true);
        paint2.setColor(Color.WHITE);

        paint3 = new Paint();
        paint3.setStrokeWidth(lineHeight * 2);
        paint3.setTextSize(timeText);
        paint3.setStyle(Style.FILL);
        paint3.setAntiAlias(true);
        paint3.setColor(Color.WHITE);

        Arrays.fill(height, 0);
        Arrays.fill(line, 0);

        // count must be set before onMeasure divides by count - 1 and before setX/setY walk the
        // arrays.
        if (style == DAY) {
            count = 24;
        } else {
            count = 7;
        }

        weeks = getResources().getStringArray(R.array.week);

        touch_distance = ViewUtil.dip2px(getContext(), DEFALUT_TUOCH_DISTANCE);

        margin = ViewUtil.dip2px(getContext(), 28);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        canvas.save();

        // Origin moves to the bottom edge, so negative y values draw upward.
        canvas.translate(0, getHeight());

        Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
        float offset =  fontMetrics.descent + fontMetrics.ascent;

        for (int i = 0; i < count; i++) {
            canvas.save();
            // Bar i is centred at margin + i * (paintWidth + viewStep) + paintWidth / 2.
            canvas.translate(margin + paintWidth * i + viewStep * i + paintWidth / 2,
                    -ViewUtil.dip2px(getContext(), getDefault_value_marrgin_bottom));
            // A zero entry is still drawn as a 2dp stub, so empty bars stay visible.
            canvas.drawLine(0, 0, 0,
                    -(line[i] == 0 ? ViewUtil.dip2px(getContext(), 2) : ViewUtil.dip2px(getContext(), line[i])), paint);

            // The value label shows for the selected position and for every bar pressed since the
            // last cleanList.
            if (i == position || press.contains(i)) {
                canvas.drawText(height[i] + "", -paint3.measureText(height[i] + "") / 2, -ViewUtil.dip2px(getContext(),
                        line[i] + default_text_margin_bottom), paint3);
            }

            canvas.restore();
        }

        canvas.drawLine(margin, -ViewUtil.dip2px(getContext(), getDefault_value_marrgin_bottom), getWidth() - margin,
                -ViewUtil.dip2px(getContext(), getDefault_value_marrgin_bottom), paint1);

        if (style == DAY) {
            texts = hours;
        } else {
            texts = weeks;
        }

        // Labels sit on a baseline 1dp above the bottom edge.
        offset=- ViewUtil.dip2px(getContext(),1);

        for (int i = 0; i < texts.length; i++) {
            canvas.save();

            if (style == DAY) {
                // Hour label i goes under bar 5i + max(i - 1, 0): labels 0..4 land on bars 0, 5,
                // 11, 17, 23, which are hours 1, 6, 12, 18, 24.
                canvas.translate(margin + i * (paintWidth + viewStep) * 5 + (i - 1 < 0 ? 0 : i-
                        1) * (paintWidth + viewStep) + paintWidth / 2, 0);

                canvas.drawText(texts[i], -paint2.measureText(texts[i]) / 2, offset, paint2);

            } else {
                canvas.translate(margin + paintWidth * i + viewStep * i + paintWidth / 2, 0);

                canvas.drawText(texts[i], -paint2.measureText(texts[i]) / 2, offset, paint2);
            }

            canvas.restore();
        }

        if (style == DAY) {
            canvas.drawText("时", getWidth() - margin + ViewUtil.dip2px(getContext(), 5), offset, paint2);
        }

        canvas.restore();
    }

    public void cleanList(){
        press.clear();
        start_x.clear();
        end_x.clear();
        height_y.clear();
    }

    /**
     * Only the labels change; the touch hit lists are left as they are.
     */
    public void setHeight(int[] height) {
        this.height = height;
        postInvalidate();
    }

    /**
     * Rebuilding the hit lists also clears every pressed bar.
     */
    public void setLine(int[] line) {
        this.line = line;
        cleanList();
        setX();
        setY();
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
            X = event.getX();
            Y = getHeight() - event.getY();

            for (int i = 0; i < count; i++) {
                // The hit lists stay empty until setLine runs, so no bar can be pressed before
                // then.
                if (height_y != null && height_y.size() > 0) {
                    if (height_y.get(i) > 0 && X > start_x.get(i) && X < end_x.get(i) && Y < getHeight() - height_y.get(i)) {
                        // The same bar can be added more than once; entries go away only through
                        // cleanList.
                        press.add(i);
                        postInvalidate();
                    }
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            X2 = event.getX();

            // A drag to the left of more than touch_distance means next and a drag to the right
            // means previous; shorter moves do nothing.
            if (X - X2 > touch_distance) {
                setEvent(true);
            } else if (X2 - X > touch_distance) {
                setEvent(false);
            }
        }

        // Every event is consumed so that ACTION_UP also arrives here.
        return true;
    }

    private void setEvent(boolean is_next) {
        if (onHistoryViewTouchLinstener != null) {
            onHistoryViewTouchLinstener.onHistoryViewTouch(is_next);
        }
    }

    /**
     * Hit span for bar i is its left edge plus paintWidth. It uses viewStep as it is at the call,
     * so the spans match the drawing only when setLine runs after measuring.
     */
    private void setX() {
        for (int i = 0; i < count; i++) {
            start_x.add(margin + paintWidth * i + viewStep * i);
            end_x.add(margin + paintWidth * i + viewStep * i + paintWidth);
        }
    }

    private void setY() {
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

        // Gap that fills the width between the margins. For example width 1080, paintWidth 15,
        // count 24 and margin 84 give (1080 - 360 - 168) / 23 = 24.
        viewStep = (width - paintWidth * count - 2 * margin) / ((count - 1) * 1.0f);

        setMeasuredDimension(width, height);
    }

    public void setOnHistoryViewTouchLinstener(OnHistoryViewTouchLinstener onHistoryViewTouchLinstener) {
        this.onHistoryViewTouchLinstener = onHistoryViewTouchLinstener;
    }
}
