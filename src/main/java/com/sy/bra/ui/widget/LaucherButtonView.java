/*
 * Draws a round launch button made of two thin outer rings, a filled inner disc and a line of text
 * centred on it, and reports taps through OnBtnClickListener. initView reads radius, colours, text
 * size and text from XML and derives the two inner radii from the outer one. onTouch dims the disc
 * and text while pressed, and onDraw repaints using the current paint alphas. onMeasure fixes the
 * size from the outer radius.
 */
package com.sy.bra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sy.bra.R;
import com.sy.bra.utils.common.ViewUtil;

public class LaucherButtonView extends View implements View.OnTouchListener {
    private float firstCircleRadiu,secondCircleRadiu,innerCircleRadiu;
    private int width, height;
    private int outColor,innerColor,contentColor;
    private Paint innerPaint,outPaint,contentPaint;
    private OnBtnClickListener listener;


    public interface OnBtnClickListener {
        void click(View view);
    }

    public LaucherButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    private float contentTextSize;

    private String contentText="";

    private void initView(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LaucherButtonView);
        firstCircleRadiu = typedArray.getDimension(R.styleable.LaucherButtonView_lbv_radius, ViewUtil.dip2px(context,110));
        outColor = typedArray.getColor(R.styleable.LaucherButtonView_lbv_outerColor, Color.parseColor("#8BC34A"));
        innerColor = typedArray.getColor(R.styleable.LaucherButtonView_lbv_innerColor, Color.parseColor("#8BC34A"));
        contentColor=typedArray.getColor(R.styleable.LaucherButtonView_lbv_textColor,Color.parseColor("#8BC34A"));
        contentTextSize=typedArray.getDimension(R.styleable.LaucherButtonView_lbv_textSize,ViewUtil.dip2px(context,50));
        // getString returns null when the attribute is absent; onDraw checks for null before
        // drawing text.
        contentText=typedArray.getString(R.styleable.LaucherButtonView_lbv_text);
        typedArray.recycle();

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(innerColor);

        outPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        outPaint.setColor(outColor);
        outPaint.setStrokeWidth(ViewUtil.dip2px(context,1));
        outPaint.setStyle(Paint.Style.STROKE);

        contentPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setStyle(Paint.Style.FILL);
        contentPaint.setColor(contentColor);
        contentPaint.setAlpha(200);
        contentPaint.setTextSize(contentTextSize);

        // Each circle sits inside the previous one, 2dp and then 3dp further in, with each step
        // cut to whole pixels by the cast.
        secondCircleRadiu=firstCircleRadiu-(int) ViewUtil.dip2px(context,2);

        innerCircleRadiu=secondCircleRadiu-(int) ViewUtil.dip2px(context,3);

        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // DOWN dims disc and text to alpha 180; UP restores 255 on the disc and the text's resting
        // 200, then calls the listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            innerPaint.setAlpha(180);
            contentPaint.setAlpha(180);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            innerPaint.setAlpha(255);
            contentPaint.setAlpha(200);
            if (listener != null) {
                listener.click(v);
            }
            invalidate();
        }

        return true;
    }

    public void setContentText(String text){
        this.contentText=text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(width / 2, height / 2);
        // Both rings share outPaint, so its alpha is set before each circle: 120 for the outer
        // ring and 200 for the second.
        outPaint.setAlpha(120);
        canvas.drawCircle(0, 0, firstCircleRadiu, outPaint);
        outPaint.setAlpha(200);
        canvas.drawCircle(0,0,secondCircleRadiu,outPaint);

        canvas.drawCircle(0, 0, innerCircleRadiu, innerPaint);
        if(contentText!=null){
            float contentWith=contentPaint.measureText(contentText);

            Paint.FontMetricsInt fm = contentPaint.getFontMetricsInt();
            // rh is the full line height because ascent is negative; putting the baseline rh / 4
            // below centre roughly centres the glyphs, e.g. ascent -93 and descent 24 give rh 117
            // and a baseline 29px down.
            int rh=fm.descent-fm.ascent;

            canvas.drawText(contentText,-contentWith/2,rh/4,contentPaint);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is the outer diameter plus 3dp, leaving room for the half of the 1dp outer stroke
        // that lies outside firstCircleRadiu; the layout specs are ignored.
        float l = ViewUtil.dip2px(getContext(), 3);
        width = (int) (firstCircleRadiu * 2 + l);
        height = width;
        setMeasuredDimension(width, height);
    }

}
