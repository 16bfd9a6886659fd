package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.bra.application.MsApp;
import com.sy.bra.db.TimeInfoDao;
import com.sy.bra.entity.ble.entity.Command;
import com.sy.bra.entity.music.MusicPlayerCore;
import com.sy.bra.ui.activitys.main.ContentMainActivity;
import com.sy.bra.ui.fragments.main.music.MusicFollowFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The music follow page: the phone's songs, the player and the loudness sent to the device.
 * DataManager's package is instrumented so that its session times follow Robolectric's clock.
 */
@Config(shadows = MusicFollowTest.PhoneVisualizer.class, instrumentedPackages = "com.sy.bra.entity.device")
public class MusicFollowTest extends BraTestBase {
    private FakeBra bra;

    /** The phone's Visualizer: capture sizes as a phone reports them; remembers the last one made. */
    @Implements(Visualizer.class)
    public static class PhoneVisualizer extends ShadowVisualizer {
        static Visualizer last;
        @RealObject
        private Visualizer real;

        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Override
        @Implementation
        protected int setDataCaptureListener(Visualizer.OnDataCaptureListener listener, int rate, boolean waveform,
                boolean fft) {
            last = real;
            return super.setDataCaptureListener(listener, rate, waveform, fft);
        }
    }

    /** The phone's media store: rows added with insert, all given back by query. */
    public static class Songs extends ContentProvider {
        static Cursor last;
        private final List<Object[]> rows = new ArrayList<>();
        private static final String[] COLUMNS = {Media._ID, Media.TITLE, Media.ARTIST, Media.DURATION, Media.SIZE,
                Media.DATA, Media.IS_MUSIC};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            last = cursor;
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = v.get(COLUMNS[i]);
            }
            rows.add(row);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void registerMediaStore() {
        // The player's song index is static and outlives the page, as the app's singletons do.
        MusicPlayerCore.current_music_index = 0;
        ShadowContentResolver.registerProviderInternal(Media.EXTERNAL_CONTENT_URI.getAuthority(), new Songs());
    }

    /** Puts a song in the media store, and its length where the player finds it. */
    private static void addSong(String title, String artist, long size, int isMusic, int durationMs) {
        String path = "/sdcard/Music/" + title + ".mp3";
        ContentValues v = new ContentValues();
        v.put(Media.TITLE, title);
        v.put(Media.ARTIST, artist);
        v.put(Media.DURATION, durationMs);
        v.put(Media.SIZE, size);
        v.put(Media.DATA, path);
        v.put(Media.IS_MUSIC, isMusic);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Logs in, connects a bra and opens the music page. */
    private ContentMainActivity openMusicPage(String phone) throws Exception {
        registerOnServer(phone, "pass123");
        ContentMainActivity main = loginToMain(phone, "pass123");
        bra = connect(main, "00:11:22:33:66:" + phone.substring(9));
        click(main, R.id.id_home_music);
        return main;
    }

    /** A finger down and up on a view that acts on touches. */
    private static void tap(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    /** Moves the clock on while the bra reports every 2 s, as a linked bra does. */
    private void passSeconds(int seconds) {
        for (int s = 0; s < seconds; s += 2) {
            bra.send(0, 0);
            passTime(Math.min(2, seconds - s) * 1000L);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView openList(Activity activity) {
        click(activity, R.id.id_music_list_select);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Lets the song play on for the given seconds, until the page's used time shows the given text. */
    private void play(final Activity activity, int seconds, final String usedTime) throws Exception {
        passSeconds(seconds);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return usedTime.equals(text(activity, R.id.id_music_follow_used_time));
            }
        });
    }

    /** A finger down and up on the seek bar, at the given share of its width. */
    private static void seek(Activity activity, float share) {
        View bar = activity.findViewById(R.id.id_music_follow_seekbar);
        float x = bar.getWidth() * share;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        idle();
    }

    /**
     * The loudness of the song now playing: the waveform, unsigned 8-bit with 128 as silence,
     * swings this far above and below 128.
     */
    private static void hear(final int loudness) {
        ShadowVisualizer visualizer = Shadow.extract(PhoneVisualizer.last);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++) {
                    waveform[i] = (byte) (128 + (i % 2 == 0 ? loudness : -loudness));
                }
                return Visualizer.SUCCESS;
            }
        });
        visualizer.triggerDataCapture();
    }

    private static byte shock() {
        return Command.getInstance().getData()[4];
    }

    @Test
    public void listsTheMusicOverTwoMegabytesAndLoadsTheChosenSong() throws Exception {
        addSong("Alpha", "Ann", 3 << 20, 1, 200_000);
        addSong("Ring", "Phone", 5 << 20, 0, 30_000);
        addSong("Short", "Sam", 2 << 20, 1, 60_000);
        addSong("Beta", "Bob", 4 << 20, 1, 125_000);
        addSong("Gamma", "Gil", 5 << 20, 1, 90_000);
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/Gamma.mp3"), new IOException("unreadable"));
        ContentMainActivity main = openMusicPage("13900000601");
        assertTrue(Songs.last.isClosed());

        ListView list = openList(main);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("02", ((TextView) row.findViewById(R.id.id_music_list_order)).getText().toString());
        assertEquals("Beta", ((TextView) row.findViewById(R.id.id_music_list_title)).getText().toString());
        list.performItemClick(row, 1, 1);
        idle();

        assertEquals("Beta", text(main, R.id.id_music_name));
        assertEquals("Bob", text(main, R.id.id_music_artist));
        assertEquals("02:05", text(main, R.id.id_music_follow_total_time));
        list = openList(main);
        int red = main.getResources().getColor(R.color.text_red);
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.id_music_list_title);
        assertEquals(red, title.getCurrentTextColor());
        title = list.getAdapter().getView(0, null, list).findViewById(R.id.id_music_list_title);
        assertTrue(red != title.getCurrentTextColor());

        // A song that cannot be opened is reported, and the page keeps the song it showed.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        idle();
        assertEquals("unreadable", latestToast());
        assertEquals("Beta", text(main, R.id.id_music_name));
    }

    @Test
    public void playsPausesSeeksAndChangesSongs() throws Exception {
        addSong("Alpha", "Ann", 3 << 20, 1, 200_000);
        addSong("Beta", "Bob", 4 << 20, 1, 100_000);
        ContentMainActivity main = openMusicPage("13900000602");
        assertEquals("Alpha", text(main, R.id.id_music_name));

        // Paused for 5 s, the song goes on where it stopped; the seek bar's middle is 100 s in.
        tap(main, R.id.id_music_follow_start);
        play(main, 5, "00:05");
        tap(main, R.id.id_music_follow_start);
        passSeconds(5);
        tap(main, R.id.id_music_follow_start);
        play(main, 5, "00:10");
        seek(main, 0.5f);
        play(main, 0, "01:40");

        // Single mode plays the song again at its end, order mode goes on to the next one.
        main.findViewById(R.id.id_music_play_mode).performClick();
        assertEquals(string(R.string.str_music_mode_single), text(main, R.id.id_music_play_mode));
        seek(main, 1);
        assertEquals("Alpha", text(main, R.id.id_music_name));
        play(main, 3, "00:03");
        main.findViewById(R.id.id_music_play_mode).performClick();
        assertEquals(string(R.string.str_music_mode_order), text(main, R.id.id_music_play_mode));
        seek(main, 1);
        assertEquals("Beta", text(main, R.id.id_music_name));
        assertEquals("01:40", text(main, R.id.id_music_follow_total_time));

        // Next goes round from the last song; previous stops at the first.
        tap(main, R.id.id_music_next);
        assertEquals("Alpha", text(main, R.id.id_music_name));
        tap(main, R.id.id_music_pre);
        assertEquals("Alpha", text(main, R.id.id_music_name));
        tap(main, R.id.id_music_next);
        assertEquals("Beta", text(main, R.id.id_music_name));
        tap(main, R.id.id_music_pre);
        assertEquals("Alpha", text(main, R.id.id_music_name));
        play(main, 2, "00:02");
    }

    @Test
    public void sendsTheLoudnessWhilePlayingWithADevice() throws Exception {
        addSong("Alpha", "Ann", 3 << 20, 1, 600_000);
        ContentMainActivity main = openMusicPage("13900000603");
        TimeInfoDao sessions = MsApp.getInstance().getTimeInfoDao();

        // Silence sends nothing; the shock byte carries the loudness with its top bit set; a pause
        // after a minute records the session.
        tap(main, R.id.id_music_follow_start);
        hear(0);
        assertEquals(0, shock());
        hear(40);
        assertEquals((byte) (0x80 | 40), shock());
        play(main, 61, "01:01");
        tap(main, R.id.id_music_follow_start);
        assertEquals(0, shock());
        assertEquals(1, sessions.count());
        hear(40);
        assertEquals(0, shock());

        // Hiding the page stops it too; a session under a minute is not recorded.
        tap(main, R.id.id_music_follow_start);
        hear(30);
        assertEquals((byte) (0x80 | 30), shock());
        click(main, R.id.id_toolbar_home);
        assertEquals(0, shock());
        assertEquals(1, sessions.count());

        // So does a disconnect; then the start asks for the device.
        click(main, R.id.id_home_music);
        tap(main, R.id.id_music_follow_start);
        hear(50);
        assertEquals((byte) (0x80 | 50), shock());
        play(main, 61, "02:02");
        bra.dropLink();
        passTime(4000);
        assertEquals(0, shock());
        assertEquals(2, sessions.count());
        tap(main, R.id.id_music_follow_start);
        assertEquals(string(R.string.str_disconnect_device), latestToast());

        // Closing the page gives the audio effect and the player back to the phone.
        MediaPlayer player = ((MusicPlayerCore) ReflectionHelpers.getField(MusicFollowFragment.getInstance(),
                "musicPlayerCore")).mediaPlayer;
        final boolean[] released = {false};
        ((ShadowVisualizer) Shadow.extract(PhoneVisualizer.last)).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public void release() {
                released[0] = true;
            }
        });
        destroy(main);
        assertTrue(released[0]);
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(player)).getState());
    }
}
