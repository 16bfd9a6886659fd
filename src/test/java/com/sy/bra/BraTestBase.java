package com.sy.bra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;

/**
 * Tests with the bra: Bluetooth is on, and animators end at once, so a running animation does
 * not move the clock (and with it the app's timers, such as its 4 s link watch) while idling.
 */
public abstract class BraTestBase extends AppTestBase {

    @Before
    public void bluetoothOnAndAnimationsOff() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ValueAnimator.setDurationScale(0f);
    }

    /** Moves the clock on and runs what came due. */
    protected static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void tap(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }
}
