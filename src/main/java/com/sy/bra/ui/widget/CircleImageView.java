package com.sy.bra.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image cropped to the largest circle inside its padding. The image is
 * scaled to fill the circle and centred (as centerCrop).
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /** The drawable the shader was made from; a different one makes a new shader. */
    private Drawable shaderSource;
    private Bitmap bitmap;
    private BitmapShader shader;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // setImageBitmap may hand over the same BitmapDrawable holding a new bitmap, so the
        // bitmap is compared as well.
        if (drawable != shaderSource || shader == null
                || (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != bitmap)) {
            shaderSource = drawable;
            bitmap = toBitmap(drawable, (int) width, (int) height);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }

        float diameter = Math.min(width, height);
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        // Scale so the shorter side of the bitmap covers the circle, then centre it.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(left + (diameter - bitmap.getWidth() * scale) / 2f,
                top + (diameter - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(shaderMatrix);

        float radius = diameter / 2f;
        canvas.drawCircle(left + radius, top + radius, radius, paint);
    }

    /**
     * The drawable's own bitmap when it has one; otherwise the drawable drawn into a new bitmap of
     * its own size, or of the view's size when it has none (a colour, for example).
     */
    private static Bitmap toBitmap(Drawable drawable, int fallbackWidth, int fallbackHeight) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackWidth;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackHeight;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return result;
    }
}
