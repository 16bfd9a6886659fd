package com.sy.bra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.sy.bra.ui.activitys.main.ContentMainActivity;
import com.sy.bra.ui.fragments.history.child.DayFragment;
import com.sy.bra.ui.widget.HistoryView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stub.server.AppServer;

/** The day chart of the history page: hourly minutes from the server, and swiping between days. */
public class HistoryTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayChartSplitsRecordsByHourAndSwipesBetweenCreationDayAndToday() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Registered while the zone is 24 h behind the app's: for the app the account dates
            // from yesterday at this time.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-10:00"));
            registerOnServer("13833330001", "pw3333");
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
            int userId = AppServer.userIdOf("13833330001");
            Calendar today = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            // Across 11:00: 9 min 30 s before, 10 min 45 s after; the seconds make one more minute.
            addRecord(userId, at(today, 10, 50, 30), at(today, 11, 10, 45));
            addRecord(userId, at(today, 14, 5, 0), at(today, 14, 30, 0));
            addRecord(userId, at(today, 14, 5, 0), at(today, 14, 50, 0)); // same start: dropped
            addRecord(userId, at(yesterday, 20, 0, 0), at(yesterday, 20, 40, 0));
            ContentMainActivity main = loginToMain("13833330001", "pw3333");
            openMenuPage(main, R.id.id_menu_histroy);
            HistoryView chart = (HistoryView) main.findViewById(R.id.id_history_day_chart);

            int[] todayMinutes = minutes(10, 10, 11, 10, 14, 25);
            awaitChart(main, chart, todayMinutes, today);
            // Bar lengths in the line field are minutes times 6.2: 10 gives 62 and 25 gives 155.
            int[] todayBars = minutes(10, 62, 11, 62, 14, 155);
            assertArrayEquals(todayBars, (int[]) ReflectionHelpers.getField(chart, "line"));
            // Drawn, the 10 o'clock bar stands 62 dp over the baseline (15 dp up), and no higher.
            Bitmap shot = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
            chart.draw(new Canvas(shot));
            float dp = main.getResources().getDisplayMetrics().density;
            float barWidth = ReflectionHelpers.getField(chart, "paintWidth");
            float step = ReflectionHelpers.getField(chart, "viewStep");
            // x is the centre of bar index 10: the left margin, plus ten bar-plus-gap steps, plus
            // half a bar width.
            int x = Math.round((float) ReflectionHelpers.getField(chart, "margin") + (barWidth + step) * 10 + barWidth / 2);
            // The bar's top sits 15 + 62 = 77 dp above the bottom, so a point 45 dp up lies inside
            // it and 115 dp up lies above it.
            assertEquals(Color.WHITE, shot.getPixel(x, Math.round(chart.getHeight() - 45 * dp)));
            assertTrue(shot.getPixel(x, Math.round(chart.getHeight() - 115 * dp)) != Color.WHITE);

            // A swipe to the left from today asks for the next day, which is refused with a toast.
            drag(chart, -200, 0);
            assertEquals(string(R.string.str_history_tomorrow), latestToast());
            // A swipe to the right goes back one day, where only the 40-minute record in hour 20
            // remains.
            drag(chart, 200, 0);
            awaitChart(main, chart, minutes(20, 40), yesterday);
            // Yesterday is the creation day in the app's zone, so going further back is refused
            // and the date label stays on yesterday.
            drag(chart, 200, 0);
            assertEquals(string(R.string.str_history_first_time), latestToast());
            assertEquals(date(yesterday), ((TextView) main.findViewById(R.id.id_history_day_date)).getText().toString());
            // Shown again, the page reloads the day it shows.
            DayFragment.getInstance().onHiddenChanged(false);
            awaitChart(main, chart, minutes(20, 40), yesterday);
            // Swiping left from yesterday returns to today's three hourly values.
            drag(chart, -200, 0);
            awaitChart(main, chart, todayMinutes, today);
        } finally {
            // The default zone is global to the JVM, so it is restored even when an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    /** Waits until the chart shows these hourly minutes and the date label names the day. */
    private static void awaitChart(ContentMainActivity main, final HistoryView chart, final int[] minutes, Calendar day) throws Exception {
        // The chart fills in after the server replies, so the values are polled; the date label is
        // checked only once they match.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Arrays.equals(minutes, (int[]) ReflectionHelpers.getField(chart, "height"));
            }
        });
        assertEquals(date(day), ((TextView) main.findViewById(R.id.id_history_day_date)).getText().toString());
    }

    private static String date(Calendar day) {
        // Calendar.MONTH counts from 0, hence the + 1. All three fields are zero-padded before
        // going into the label's format string.
        return string(R.string.str_history_date, String.format("%04d", day.get(Calendar.YEAR)),
                String.format("%02d", day.get(Calendar.MONTH) + 1), String.format("%02d", day.get(Calendar.DAY_OF_MONTH)));
    }

    /** 24 hourly values, zero but for the given (hour, value) pairs. */
    private static int[] minutes(int... hourValuePairs) {
        // Even entries are hours and odd entries their values; an odd-length argument would read
        // past the end.
        int[] values = new int[24];
        for (int i = 0; i < hourValuePairs.length; i += 2) {
            values[hourValuePairs[i]] = hourValuePairs[i + 1];
        }
        return values;
    }

    private static long at(Calendar day, int hour, int minute, int second) {
        // The Calendar is cloned so the caller's copy keeps its fields; only hour, minute and
        // second change, and the day stays as given. The milliseconds left over from getInstance
        // are cut by the division, which gives epoch seconds.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        return c.getTimeInMillis() / 1000;
    }

    private static void addRecord(int userId, long start, long end) throws Exception {
        postToServer("statistics/add.go", "userId=" + userId + "&startTime=" + start + "&endTime=" + end);
    }
}
