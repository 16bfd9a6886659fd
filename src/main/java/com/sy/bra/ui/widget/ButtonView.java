/*
 * Draws a circular button, filled or outlined, with an optional bitmap centred on it, and reports
 * presses through OnBtnClickListener. initView reads the XML attributes once and builds the single
 * Paint that both the circle and the bitmap use. onTouch changes that paint's alpha to show the
 * pressed state and calls invalidate so onDraw repaints. onMeasure sizes the view from the radius
 * alone, so layout width and height settings do not change its size.
 */
package com.sy.bra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sy.bra.R;
import com.sy.bra.utils.common.ViewUtil;

public class ButtonView extends View implements View.OnTouchListener {
    private float radiu;
    private int width, height;
    private int backgroundColor;
    private Paint paint;
    private OnBtnClickListener listener;
    private boolean isClick;
    private int drawableId;
    private Bitmap bitmap;
    private boolean isShowDrawable;

    public interface OnBtnClickListener {
        void click(View view);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonView);
        //半径
        radiu = typedArray.getDimension(R.styleable.ButtonView_bv_radius, ViewUtil.dip2px(context, 30));
        //背景颜色
        backgroundColor = typedArray.getColor(R.styleable.ButtonView_bv_backgroundColor, Color.parseColor("#8BC34A"));
        // Touches are ignored until bv_clickable is true or setClickable(true) is called; the
        // default is false.
        isClick = typedArray.getBoolean(R.styleable.ButtonView_bv_clickable, false);

        drawableId=typedArray.getResourceId(R.styleable.ButtonView_bv_drawable,R.mipmap.ic_launcher);
        isShowDrawable=typedArray.getBoolean(R.styleable.ButtonView_bv_showDrawable,true);

        // The field initializer for style runs before this constructor body, so the attribute
        // value wins; 0 selects fill and any other value selects an outline of strokeWidth.
        style=typedArray.getInt(R.styleable.ButtonView_bv_style,STYLE_FULL);

        strokeWidth = typedArray.getDimension(R.styleable.ButtonView_bv_strokeWidth, ViewUtil.dip2px(context, 2));

        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        if(style==STYLE_FULL){
            paint.setStyle(Paint.Style.FILL);
        }else{
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }

        paint.setColor(backgroundColor);

        bitmap= BitmapFactory.decodeResource(getResources(),drawableId);

        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false lets the event fall through to the View's own touch handling, so a
        // disabled button shows no pressed look.
        if (!isClick) {
            return false;
        }

        // Pressing lowers the shared paint's alpha to 180 of 255, which dims both circle and
        // bitmap until UP or CANCEL restores 255.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            paint.setAlpha(180);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            paint.setAlpha(255);
            if (listener != null) {
                listener.click(v);
            }

            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A gesture taken over by a parent ends the pressed look without a click.
            paint.setAlpha(255);
            invalidate();
        }

        // Consuming every event keeps the whole gesture here, so UP and CANCEL arrive after DOWN.
        return true;
    }

    @Override
    public void setClickable(boolean clickable) {
        isClick = clickable;
    }

    /**是否显示drawable图片
     * @param isShow
     */
    public void setShowDrawable(boolean isShow){
        isShowDrawable=isShow;
        invalidate();
    }

    /**
     * 设置图片
     *
     * @param id
     */
    public void setDrawable(int id) {
        bitmap= BitmapFactory.decodeResource(getResources(),id);
        invalidate();
    }

    /**
     * 设置背景颜色
     *
     * @param id
     */
    public void setBackGroundColor(int id) {
        // The argument is a color resource id resolved here, not an ARGB value.
        backgroundColor = getContext().getResources().getColor(id);
        paint.setColor(backgroundColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(width / 2, height / 2);
        canvas.drawCircle(0, 0, radiu, paint);

        if(isShowDrawable){
            // The bitmap's top-left corner is offset by half its size so it sits on the circle's
            // centre, and the shared paint's alpha dims it while pressed.
            canvas.drawBitmap(bitmap,-bitmap.getWidth()/2,-bitmap.getHeight()/2,paint);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is 2 * radius plus 2dp; e.g. radius 60px and 4px extra give 124 x 124. A stroke is
        // centred on the circle edge, so an outline wider than that extra amount extends past the
        // measured bounds.
        float l = ViewUtil.dip2px(getContext(), 2);
        width = (int) (radiu * 2 + l);
        height = width;
        setMeasuredDimension(width, height);
    }

    private final int STYLE_FULL=0;
    private final int STYLE_STROKE=1;

    private int style=STYLE_FULL;//默认填充

    private float strokeWidth;
}
