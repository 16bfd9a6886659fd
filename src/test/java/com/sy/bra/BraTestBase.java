package com.sy.bra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.sy.bra.application.MsApp;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;

import stub.server.AppServer;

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

    /** A press and release, for views that act on touches (the start buttons). */
    protected static void press(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Binds a bra to a user on the server stand-in, as the user's other phone would. */
    protected static void bindOnServer(int userId, String mac, String name) throws Exception {
        postToServer("usermac/bind.go", "userId=" + userId + "&mac=" + mac + "&name=" + URLEncoder.encode(name, "UTF-8"));
    }

    /**
     * Registers the phone, binds one bra to it on the server, logs in and waits until the phone
     * has loaded that bra from the server's list.
     */
    protected ContentMainActivity loginWithBraOnServer(String phone, String password, String mac, String name)
            throws Exception {
        registerOnServer(phone, password);
        bindOnServer(AppServer.userIdOf(phone), mac, name);
        ContentMainActivity main = loginToMain(phone, password);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MsApp.getInstance().getDeviceList().size() == 1;
            }
        });
        return main;
    }

    /** Connects the main screen to a bra through auto-connect (long press on the bluetooth icon). */
    protected static FakeBra connect(ContentMainActivity main, String address) throws Exception {
        FakeBra bra = new FakeBra(address);
        ParamManager.getInstance().setRecentDeviceAddr(main, address);
        assertTrue(main.findViewById(R.id.id_toolbar_bluetooth).performLongClick());
        bra.acceptConnection();
        assertTrue(main.isConnected());
        return bra;
    }
}
