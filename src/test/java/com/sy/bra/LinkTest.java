package com.sy.bra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The link to the bra: auto-connect, the send loop, and what ends the link and brings it back. */
public class LinkTest extends BraTestBase {
    /** The frame sent while nothing runs: head, checksum, action, control word, shock, tail. */
    static final byte[] IDLE_FRAME = {(byte) 0xbb, (byte) 0x83, 0, 1, 0, (byte) 0x82};

    @Test
    public void autoConnectRunsTheLinkUntilSilenceOrLossAndTheTimerReconnects() throws Exception {
        final ContentMainActivity main = start(ContentMainActivity.class, null);
        assertTrue(main.findViewById(R.id.id_toolbar_bluetooth).performLongClick());
        assertEquals(string(R.string.str_not_connect_device), latestToast());

        final FakeBra bra = new FakeBra("00:11:22:33:44:66");
        ParamManager.getInstance().setRecentDeviceAddr(main, bra.address);
        tap(main.findViewById(R.id.id_toolbar_bluetooth));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_connect_auto));
        bra.acceptConnection();
        View alert = main.findViewById(R.id.id_alert_panel);
        assertTrue(main.isConnected() && bra.notifying());
        assertEquals(View.GONE, alert.getVisibility());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bra.written().length == 6;
            }
        });
        assertArrayEquals(IDLE_FRAME, bra.written());

        // Data keeps the link; then 4 s of silence ends it.
        passTime(4000);
        bra.send(0, 0);
        passTime(4000);
        assertTrue(main.isConnected());
        passTime(4000);
        assertFalse(main.isConnected());
        assertEquals(View.VISIBLE, alert.getVisibility());

        // The reconnect timer tries again after 15 s.
        waitUntil(20, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bra.isConnecting();
            }
        });
        bra.acceptConnection();
        assertTrue(main.isConnected());

        bra.dropLink();
        passTime(4000);
        assertFalse(main.isConnected());
    }
}
