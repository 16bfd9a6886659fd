package com.sy.bra;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sy.bra.ui.activitys.main.ContentMainActivity;

import org.junit.Test;

/** The battery reading the bra reports shows on the home page. */
public class BatteryTest extends BraTestBase {

    @Test
    public void aBatteryReportShowsThePanelWithThePercentage() throws Exception {
        ContentMainActivity main = start(ContentMainActivity.class, null);
        FakeBra bra = connect(main, "00:11:22:33:44:06");
        View panel = main.findViewById(R.id.id_home_batt_panel);
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // 0x0bb8 = 3000, halved 1500: (1500 - 1290) / 265 of the range is 79 %.
        bra.send(0, 0xcd, 0, 0x0b, 0xb8);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(panel);
        assertEquals(string(R.string.str_batt, 79) + "%", latestToast());
        // A later reading is averaged with the one before: 0x0ba4 gives 75, shown as 77.
        bra.send(0, 0xcd, 0, 0x0b, 0xa4);
        tap(panel);
        assertEquals(string(R.string.str_batt, 77) + "%", latestToast());
    }
}
