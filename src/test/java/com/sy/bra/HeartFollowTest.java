package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.robinhood.ticker.TickerView;
import com.sy.bra.application.MsApp;
import com.sy.bra.beans.TimeInfo;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.AppServer;

/**
 * Heart follow: style and power reach the bra, and a session of a minute or more is recorded.
 * DataManager times sessions with System.currentTimeMillis(), which follows the test clock only in
 * instrumented classes.
 */
@Config(instrumentedPackages = "com.sy.bra.entity.device")
public class HeartFollowTest extends BraTestBase {

    /**
     * Opens the style popup from the select label, then clicks a row in the list inside the latest
     * popup window. The row's position is the control byte later expected in the frame, 0 here and
     * then 2.
     */
    private static void pickStyle(ContentMainActivity main, int position) {
        tap(main.findViewById(R.id.id_heart_follow_select));
        ListView styles = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_heart_follow_list);
        styles.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void styleAndPowerDriveTheBraAndAMinuteCountsToday() throws Exception {
        final String phone = "13900000401";
        registerOnServer(phone, "pw401");
        // Yesterday's total is not today's.
        ParamManager.getInstance().setLastDate(RuntimeEnvironment.getApplication(), "2000-01-01");
        // The stored date is old, so this 30 must not be added. The final check expects 1, not 31.
        ParamManager.getInstance().setTodayTotalTime(RuntimeEnvironment.getApplication(), 30);
        ContentMainActivity main = loginToMain(phone, "pw401");
        FakeBra bra = connect(main, "00:11:22:33:44:01");
        tap(main.findViewById(R.id.id_home_heart));
        // A session under a minute is not recorded.
        press(main.findViewById(R.id.id_heart_follow_start));
        // Start and stop with no clock moved in between, so the DAO stays empty.
        press(main.findViewById(R.id.id_heart_follow_start));
        assertEquals(0, MsApp.getInstance().getTimeInfoDao().loadAll().size());

        pickStyle(main, 0);
        assertEquals(string(R.string.str_xx_open, string(R.string.str_left_bra)),
                ((TextView) main.findViewById(R.id.id_heart_follow_select)).getText().toString());
        SeekBar power = (SeekBar) main.findViewById(R.id.id_heart_follow_seekbar);
        power.setProgress(50);
        press(main.findViewById(R.id.id_heart_follow_start));
        // Power 50 goes into the shock byte with the top bit set: 0x80 | 50 = 0xB2.
        bra.awaitFrame(0, 0, 0x80 | 50);

        // While running, changes go out at once; the power stays at 20 or more.
        pickStyle(main, 2);
        power.setProgress(5);
        assertEquals(string(R.string.str_shock_power, 20),
                ((TextView) main.findViewById(R.id.id_heart_follow_shock_value)).getText().toString());
        bra.awaitFrame(0, 2, 0x80 | 20);
        final TickerView time = (TickerView) main.findViewById(R.id.id_heart_follow_time);
        // Waiting for 00:01 makes sure the session clock is running before time is moved on.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return time.getText().equals("00:01");
            }
        });

        // Fifteen rounds of 4 s make 60 s. A bra notification before each step keeps the link from
        // ending for silence.
        for (int i = 0; i < 15; i++) {
            bra.send(0, 0);
            passTime(4000);
        }
        bra.send(0, 0);
        press(main.findViewById(R.id.id_heart_follow_start));
        // Stopping sends the same style with shock 0 and resets the ticker.
        bra.awaitFrame(0, 2, 0);
        assertEquals("00:00", time.getText());

        List<TimeInfo> rows = MsApp.getInstance().getTimeInfoDao().loadAll();
        assertEquals(1, rows.size());
        // Start and end are kept as numeric strings, and the 60 s passed above must give a
        // difference of at least 60.
        assertTrue(Long.parseLong(rows.get(0).getEndTime()) - Long.parseLong(rows.get(0).getStartTime()) >= 60);
        final int userId = AppServer.userIdOf(phone);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppServer.statistics(userId).size() == 1;
            }
        });
        // Leaving the page and letting 1.5 s pass gives the app time to update today's total. It
        // reads 1 because the stale 30 was dropped.
        tap(main.findViewById(R.id.id_toolbar_home));
        passTime(1500);
        assertEquals(1, ParamManager.getInstance().getTodayTotalTime(main));
    }
}
