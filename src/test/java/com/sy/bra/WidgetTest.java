/*
 * Robolectric tests on a bare Activity. The first shows the shared wait dialog and reads its title
 * view. The second draws a WaitingAnimationView built in code and laid out at exactly 400 by 100.
 * It reaches the view's private animatorSet by reflection to fix the play time before drawing into
 * a bitmap. A second view, measured twice with an AT_MOST width, checks that the animator set
 * taken after the first measure is no longer started after the second.
 */
package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.sy.bra.ui.widget.WaitingAnimationView;
import com.sy.bra.ui.widget.device.WaitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The app's shared wait dialog and its waiting animation. */
public class WidgetTest extends AppTestBase {

    @Test
    public void theSharedWaitDialogShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitDialog dialog = WaitDialog.getInstance(activity, "Connecting");
        dialog.show();
        // The message passed to getInstance must appear as the text of the id_wait_title view once
        // the dialog is shown.
        assertEquals("Connecting", ((TextView) dialog.findViewById(R.id.id_wait_title)).getText().toString());
    }

    /**
     * Native graphics mode makes Canvas drawing write real pixels into the bitmap, which the pixel
     * scan below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWaitingAnimationMadeInCodeDrawsAndRunsOneAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitingAnimationView view = new WaitingAnimationView(activity);
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        // 2 s into the fade of the circles.
        ((AnimatorSet) ReflectionHelpers.getField(view, "animatorSet")).setCurrentPlayTime(2000);
        // The bitmap matches the laid-out size, so each view pixel maps to one bitmap pixel.
        Bitmap shot = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        boolean drawn = false;
        // Scans the middle row (y = 50 of 100) across all 400 columns; one pixel with nonzero
        // alpha is enough to pass.
        for (int x = 0; x < 400; x++) {
            drawn |= Color.alpha(shot.getPixel(x, 50)) != 0;
        }
        assertTrue("circles drawn", drawn);

        // Measured without an exact width, each measure builds the animation again and stops the
        // one before.
        WaitingAnimationView loose = new WaitingAnimationView(activity);
        loose.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        // The reference is taken before the second measure, because that measure replaces the
        // field.
        AnimatorSet first = ReflectionHelpers.getField(loose, "animatorSet");
        loose.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        assertFalse(first.isStarted());
    }
}
