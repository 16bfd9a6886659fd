/*
 * Tests the scan screen and the connection it hands back to the main activity, using `FakeBra`
 * devices on Robolectric's Bluetooth adapter. A device saved beforehand appears under its saved
 * name, while another shows a generated one: for 00:11:22:33:44:55 the row reads "MS-334455".
 * Tapping start toggles scanning. Picking a row finishes the scan screen; its result is passed to
 * the main activity by hand, which then connects.
 */
package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.bra.application.MsApp;
import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.ui.activitys.main.ContentMainActivity;
import com.sy.bra.ui.activitys.scan.ScanDeviceAcitvity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Finding the bra: the scan screen lists it and the main screen connects to the one picked. */
public class ScanConnectTest extends BraTestBase {
    /**
     * Reads the name text of the list's row at the given child position.
     */
    private static String rowName(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.id_scan_item_name)).getText().toString();
    }

    @Test
    public void scanListsEachBraOnceAndTheMainScreenConnectsToThePickedOne() throws Exception {
        // The saved address is the colon-free form of the second fake bra's address, so that bra
        // is listed as "Mine".
        MsApp.getInstance().saveDevice(new DeviceInfo(null, "Mine", "AABBCC000002"));
        ContentMainActivity main = start(ContentMainActivity.class, null);
        tap(main.findViewById(R.id.id_toolbar_bluetooth));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_connect_search));
        ScanDeviceAcitvity scan = startNext(main, ScanDeviceAcitvity.class);
        FakeBra other = new FakeBra("00:11:22:33:44:55");
        FakeBra mine = new FakeBra("AA:BB:CC:00:00:02");

        tap(scan.findViewById(R.id.id_scan_start));
        other.advertise();
        mine.advertise();
        // The other bra advertises a second time, yet the list still holds two rows, one per
        // device.
        other.advertise();
        ListView list = (ListView) scan.findViewById(R.id.id_scan_list);
        assertEquals(2, list.getChildCount());
        assertEquals("MS-334455", rowName(list, 0));
        assertEquals("Mine", rowName(list, 1));

        // A second tap stops the scan, leaving no LE scan callback registered with the adapter.
        tap(scan.findViewById(R.id.id_scan_start));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        // A third tap starts over with an empty list, so only the bra that advertises afterwards
        // is shown.
        tap(scan.findViewById(R.id.id_scan_start));
        mine.advertise();
        assertEquals(1, list.getChildCount());
        assertEquals("Mine", rowName(list, 0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(scan.isFinishing());
        // Robolectric does not route the finished activity's result on its own, so it is handed to
        // the main activity here.
        shadowOf(main).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // Time passes so the main activity's connection attempt is made before the bra accepts it.
        passTime(500);
        mine.acceptConnection();
        assertTrue(main.isConnected());

        // Once the link is lost, auto-connect takes the bra picked last.
        mine.dropLink();
        // Four seconds pass after the link drops, before auto-connect is asked for with a long
        // press.
        passTime(4000);
        assertTrue(main.findViewById(R.id.id_toolbar_bluetooth).performLongClick());
        mine.acceptConnection();
        assertTrue(main.isConnected());
    }
}
