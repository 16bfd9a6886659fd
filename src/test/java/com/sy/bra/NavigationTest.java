/*
 * Robolectric tests of moving between screens: the home page's buttons and the bottom menu open
 * pages over the main page, back or the toolbar's home icon returns to it, a double back press
 * exits, and the register and forget pages return to the login page. Each check pairs a click with
 * `settle()` before reading visibility. `assertShown` checks one page is visible and the other is
 * not, and `assertToolbar` checks the toolbar's title and icon. The menu test moves the default
 * time zone so that the greeting is fixed, and restores it in `finally`.
 */
package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sy.bra.ui.activitys.common.ContentLoginActivity;
import com.sy.bra.ui.activitys.main.ContentMainActivity;
import com.sy.bra.ui.fragments.device.DeviceFragment;
import com.sy.bra.ui.fragments.history.HistoryFragment;
import com.sy.bra.ui.fragments.login.LoginFragment;
import com.sy.bra.ui.fragments.login.child.ForgetFragment;
import com.sy.bra.ui.fragments.login.child.RegisterFragment;
import com.sy.bra.ui.fragments.main.free.FreeFollowFragment;
import com.sy.bra.ui.fragments.main.heart.HeartFollowFragment;
import com.sy.bra.ui.fragments.main.home.MainFragment;
import com.sy.bra.ui.fragments.main.music.MusicFollowFragment;
import com.sy.bra.ui.fragments.setting.InfoContainerFragment;
import com.sy.bra.ui.fragments.setting.SettingFragment;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportFragment;

/** Moving between the screens: home pages, the bottom menu's pages and the login pages. */
public class NavigationTest extends AppTestBase {

    @Test
    public void homeButtonsOpenTheirPagesAndBackReturnsThenExits() throws Exception {
        registerOnServer("13811110001", "pw1111");
        ContentMainActivity main = loginToMain("13811110001", "pw1111");
        // The three arrays run in parallel: index i gives a button, the page it opens and the
        // toolbar title that page shows.
        int[] buttons = {R.id.id_home_heart, R.id.id_home_music, R.id.id_home_free};
        Fragment[] pages = {HeartFollowFragment.getInstance(), MusicFollowFragment.getInstance(),
                FreeFollowFragment.getInstance()};
        int[] titles = {R.string.str_function_hand, R.string.str_function_music, R.string.str_function_free};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            settle();
            assertShown(pages[i], MainFragment.getInstance());
            assertToolbar(main, titles[i], R.mipmap.ic_back);
            // The music page (i == 1) goes back with the system back key and the other two use the
            // toolbar icon, so both ways back are checked.
            if (i == 1) {
                main.onBackPressed();
            } else {
                click(main, R.id.id_toolbar_home);
            }
            settle();
            // After returning, the follow page is hidden and the toolbar shows the main title with
            // the home icon again.
            assertShown(MainFragment.getInstance(), pages[i]);
            assertToolbar(main, R.string.str_main_title_ms, R.mipmap.ic_home);
        }

        // On the main page with nothing stacked, a first back press only shows the press-again
        // toast.
        main.onBackPressed();
        assertEquals(string(R.string.press_again_exit), latestToast());
        // The app times the presses with the wall clock.
        Thread.sleep(2100);
        // Clearing old toasts makes `latestToast()` show only what the next press produces.
        ShadowToast.reset();
        main.onBackPressed();
        // After the 2.1 s pause the press counts as a first press again: it warns and the activity
        // stays open.
        assertEquals("a press after 2 s only warns again", string(R.string.press_again_exit), latestToast());
        assertFalse(main.isFinishing());
        // A second press right after the warning finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomMenuGreetsAndOpensItsPagesOverTheMainScreen() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone where it is now 12:30, in the last morning hour.
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Minutes to add to UTC to reach 12:30 local time. Example: at 03:10 UTC the offset is
            // 750 - 190 = 560, which gives GMT+09:20; at 20:45 UTC it is 750 - 1245 = -495, which
            // gives GMT-08:15.
            int offset = 12 * 60 + 30 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                    Math.abs(offset) / 60, Math.abs(offset) % 60)));
            registerOnServer("13811110002", "pw1111");
            ContentMainActivity main = loginToMain("13811110002", "pw1111");
            // Read after the default zone is changed, so the expected date is the one in the
            // shifted zone.
            Calendar now = Calendar.getInstance();

            PopupWindow menu = openMenu(main);
            View panel = menu.getContentView();
            // `Calendar.MONTH` is zero-based, hence the + 1 before formatting the month.
            assertEquals(String.format("%02d月%02d日", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)),
                    ((TextView) panel.findViewById(R.id.id_menu_date)).getText().toString());
            assertEquals(string(R.string.str_hello, "上午"),
                    ((TextView) panel.findViewById(R.id.id_menu_hello)).getText().toString());

            // The device item comes twice, at index 0 and 4, so the last round can check that the
            // page is reused.
            int[] items = {R.id.id_menu_device, R.id.id_menu_histroy, R.id.id_menu_settings, R.id.id_menu_head,
                    R.id.id_menu_device};
            SupportFragment[] pages = {DeviceFragment.getInstance(), HistoryFragment.getInstance(),
                    SettingFragment.getInstance(), InfoContainerFragment.getInstance(), DeviceFragment.getInstance()};
            View firstDeviceView = null;
            for (int i = 0; i < items.length; i++) {
                // The first round uses the popup already opened above; each later round opens it
                // again, because a click closes it.
                menu = i == 0 ? menu : openMenu(main);
                assertTrue(menu.getContentView().findViewById(items[i]).performClick());
                assertFalse(menu.isShowing());
                // 250 ms of looper time is not enough: the page must still be hidden, as it opens
                // only after 300 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                assertFalse("opens only after 300 ms", pages[i].isVisible());
                settle();
                assertTrue(pages[i].isVisible());
                // The page's view hangs directly in the menu container of the main activity.
                assertSame(main.findViewById(R.id.id_menu_container), pages[i].getView().getParent());
                // The fragment the activity finds by class is the same instance that
                // `getInstance()` returns.
                assertSame(pages[i], main.findFragment(pages[i].getClass()));
                if (i == 0) {
                    firstDeviceView = pages[i].getView();
                } else if (i == 4) {
                    assertSame("shown again, not loaded again", firstDeviceView, pages[i].getView());
                }
                main.onBackPressed();
                settle();
                assertShown(MainFragment.getInstance(), pages[i]);
                assertToolbar(main, R.string.str_main_title_ms, R.mipmap.ic_home);
            }
        } finally {
            // The zone is restored even if an assertion fails, so later tests see the real
            // default.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void registerAndForgetPagesGoBackToLogin() throws Exception {
        ContentLoginActivity login = start(ContentLoginActivity.class, null);
        Fragment[] pages = {RegisterFragment.getInstance(), ForgetFragment.getInstance()};
        int[] links = {R.id.id_login_register, R.id.id_login_forget};
        for (int i = 0; i < pages.length; i++) {
            click(login, links[i]);
            settle();
            assertShown(pages[i], LoginFragment.getInstance());
            // The child page's toolbar back button pops it: afterwards it is no longer added and
            // the login page shows again in the same activity.
            assertTrue(pages[i].getView().findViewById(R.id.id_top_toolbar_back).performClick());
            settle();
            assertFalse(pages[i].isAdded());
            assertTrue(LoginFragment.getInstance().isVisible());
            assertFalse(login.isFinishing());
        }
    }

    /**
     * Messages carry the fragment's simple class name, so a failure says which page was wrong.
     */
    private static void assertShown(Fragment shown, Fragment hidden) {
        assertTrue(shown.getClass().getSimpleName() + " shown", shown.isVisible());
        assertFalse(hidden.getClass().getSimpleName() + " hidden", hidden.isVisible());
    }

    private static void assertToolbar(ContentMainActivity main, int title, int icon) {
        assertEquals(string(title), ((TextView) main.findViewById(R.id.id_toolbar_title)).getText().toString());
        ImageView home = (ImageView) main.findViewById(R.id.id_toolbar_home);
        // Compares the resource id the toolbar icon's drawable was created from, not the drawable
        // object.
        assertEquals(icon, shadowOf(home.getDrawable()).getCreatedFromResId());
    }
}
