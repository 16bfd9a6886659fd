/*
 * Tests the settings page opened from the main activity's bottom menu: feedback, logout and
 * account deletion. Each test registers a user on `AppServer`, logs in to the main activity and
 * opens settings with `openSettings`. `backAtLogin` checks that the main activity finished with
 * the saved user name and password cleared, and that the login activity it opened stays up. The
 * last test also deletes an account while the asking screen is destroyed.
 */
package com.sy.bra;

import static com.sy.bra.LoginTest.finishing;
import static com.sy.bra.LoginTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.common.ContentLoginActivity;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;

/** The settings menu page of the main screen: feedback, logout and account deletion. */
public class SettingsAccountTest extends AppTestBase {

    /** Home icon, then settings in the bottom menu: the settings items page is shown. */
    private static void openSettings(ContentMainActivity main) {
        // The exit-login item being shown proves the settings items are on screen.
        openMenuPage(main, R.id.id_menu_settings);
        assertTrue(main.findViewById(R.id.id_setting_exit_login).isShown());
    }

    /** The main screen has finished and opened the login screen, which stays (nothing saved). */
    private ContentLoginActivity backAtLogin(ContentMainActivity main) {
        assertTrue(main.isFinishing());
        // Both the saved user name and the saved password read back as empty strings after
        // leaving.
        assertEquals("", ParamManager.getInstance().getUserName(main));
        assertEquals("", ParamManager.getInstance().getPasswd(main));
        ContentLoginActivity login = startNext(main, ContentLoginActivity.class);
        assertFalse(login.isFinishing());
        return login;
    }

    @Test
    public void feedbackIsCutCheckedAndStored() throws Exception {
        registerOnServer("13900000021", "pass21");
        ContentMainActivity main = loginToMain("13900000021", "pass21");
        openSettings(main);
        click(main, R.id.id_setting_feedback);
        EditText text = (EditText) main.findViewById(R.id.id_setting_feedback_edit);
        View commit = ((View) text.getParent()).findViewById(R.id.id_top_toolbar_commit);

        // Fills the box with exactly 140 characters and puts the cursor at the end; one more
        // appended character is dropped, so the text stays at 140.
        String full = String.join("", Collections.nCopies(140, "a"));
        text.setText(full);
        text.setSelection(140);
        text.getText().append("b");
        assertEquals(full, text.getText().toString());

        // Text of only spaces counts as empty, and the empty-content toast shows after the looper
        // idles.
        text.setText("   ");
        commit.performClick();
        idle();
        assertEquals(string(R.string.str_setting_content_null), latestToast());

        text.setText("feedback 21");
        commit.performClick();
        waitUntil(toastIs(string(R.string.str_setting_commit_succ)));
        // The server holds exactly one idea, the submitted text, and the box is cleared after
        // success.
        assertEquals(Collections.singletonList("feedback 21"), AppServer.ideas());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void logoutGoesBackToLoginAndForgetsTheUser() throws Exception {
        registerOnServer("13900000022", "pass22");
        ContentMainActivity main = loginToMain("13900000022", "pass22");
        openSettings(main);
        click(main, R.id.id_setting_exit_login);
        ContentLoginActivity login = backAtLogin(main);
        // Logging out keeps the account on the server, so the new login screen can sign in again
        // with it.
        assertTrue(AppServer.userExists("13900000022"));
        // The new login screen logs in again.
        LoginTest.submit(login, "13900000022", "pass22");
        waitUntil(finishing(login));
    }

    @Test
    public void accountDeletionRemovesTheUserThenLogsOut() throws Exception {
        registerOnServer("13900000023", "pass23");
        final ContentMainActivity main = loginToMain("13900000023", "pass23");
        openSettings(main);
        click(main, R.id.id_setting_destroy_account);
        waitUntil(toastIs(string(R.string.str_setting_destroy_account_succ)));
        assertFalse(AppServer.userExists("13900000023"));
        // Half a second of looper time passes before the main activity is found finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ContentLoginActivity login = backAtLogin(main);

        // The reply comes after the main screen went away: the server is held until then.
        registerOnServer("13900000024", "pass24");
        LoginTest.submit(login, "13900000024", "pass24");
        waitUntil(finishing(login));
        ContentMainActivity other = startNext(login, ContentMainActivity.class);
        openSettings(other);
        // Clearing toasts keeps the first deletion's toast from satisfying the wait below.
        ShadowToast.reset();
        // The click and the destroy both run while this thread holds the `AppServer` class
        // monitor; the test then still expects the success toast and the deleted user after the
        // screen is gone.
        synchronized (AppServer.class) {
            click(other, R.id.id_setting_destroy_account);
            destroy(other);
        }
        waitUntil(toastIs(string(R.string.str_setting_destroy_account_succ)));
        assertFalse(AppServer.userExists("13900000024"));
    }
}
