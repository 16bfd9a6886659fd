/*
 * Animates four vertical bars as a small music level meter. startTimer schedules a java.util.Timer
 * task that sends a message to a Handler every 150ms, and the handler calls invalidate. Each
 * onDraw then draws short stubs and, while running is set, four new random heights over them.
 * stopTimer clears running, repaints once to leave only the stubs, and cancels the timer and task.
 */
package com.sy.bra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sy.bra.utils.common.ViewUtil;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MusicView extends View {

    // 画笔
    private Paint paint;

    /**
     * These sizes are dp values that init converts to pixels, so changing a default here changes
     * dp, not pixels.
     */
    private float paintWidth = 2;

    // 柱状长度
    private int[] barHeights = new int[4];

    private int[] defaultBarHeights = new int[4];

    private int maxHeight = 20;
    private int bgMaxHeight = 40;

    private float width = 3;
    private float step = 2;

    private Timer timer = new Timer();
    private TimerTask mTask = null;

    private float height = 0;

    private boolean running = false;
    // 定时刷新UI的Handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 重绘View
            invalidate();
        }
    };

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicView(Context context) {
        this(context, null);
    }

    private void init(Context context) {

        paintWidth = ViewUtil.dip2px(context, paintWidth);
        maxHeight = (int) ViewUtil.dip2px(context, maxHeight);
        bgMaxHeight = (int) ViewUtil.dip2px(context, bgMaxHeight);
        width = ViewUtil.dip2px(context, width);
        step = ViewUtil.dip2px(context, step);

        paint = new Paint();
        paint.setStrokeWidth(paintWidth);
        paint.setStyle(Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int id) {
        paint.setColor(getResources().getColor(id));
        invalidate();
    }

    private void randomizeDefaultBars() {
        for (int i = 0; i < defaultBarHeights.length; i++) {
            if (i % 2 == 0) {
                defaultBarHeights[i] = new Random().nextInt(bgMaxHeight) + (int)ViewUtil.dip2px(getContext(), 10);
            } else {
                defaultBarHeights[i] = new Random().nextInt(bgMaxHeight) + (int)ViewUtil.dip2px(getContext(), 5);
            }
        }
    }

    private void randomizeBars() {
        for (int i = 0; i < barHeights.length; i++) {
            if (i % 2 == 0) {
                barHeights[i] = new Random().nextInt(maxHeight);
            } else {
                // Odd bars get 2 to maxHeight - 1 pixels and even ones 0 to maxHeight - 1, so odd
                // bars never vanish; maxHeight must stay above 2 or nextInt throws.
                barHeights[i] = new Random().nextInt(maxHeight - 2) + 2;
            }
        }
    }

    private void resetBars() {
        for (int i = 0; i < barHeights.length; i++) {
            barHeights[i] = 4;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Every frame first draws 4-pixel stubs; the random bars are drawn over them only while
        // running is set.
        resetBars();
        for (int i = 0; i < barHeights.length; i++) {
            // Bar i's x is i * (width + step) + width, and each line runs upward from the height
            // baseline.
            canvas.drawLine(i * width + step * i + width, height, width * i + step * i + width, height - barHeights[i], paint);
        }

        if(running){
            randomizeBars();
            for (int i = 0; i < barHeights.length; i++) {
                canvas.drawLine(i * width + step * i + width, height, width * i + step * i + width, height - barHeights[i], paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = MeasureSpec.getSize(heightMeasureSpec);

        // Integer maths: a 100px spec puts the baseline at 75, leaving the top three quarters for
        // bar height.
        height = h * 3 / 4;
    }

    public void startTimer() {
        // Stopping first discards any earlier timer, since a cancelled Timer or TimerTask cannot
        // be scheduled again; both are rebuilt below.
        stopTimer();
        running=true;
        if(mTask==null){
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // 需要做的事:发送消息
                    handler.sendEmptyMessage(0);
                }
            };
        }

        if (timer == null) {
            timer = new Timer();
        }

        if (timer != null && mTask != null)
            timer.schedule(mTask, 80, 150);
    }

    public void stopTimer() {
        running=false;
        invalidate();
        if (timer != null) {
            // cancel stops future runs; a message already queued may still cause one more redraw,
            // which with running false shows only the stubs.
            timer.cancel();
            timer = null;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }
}
