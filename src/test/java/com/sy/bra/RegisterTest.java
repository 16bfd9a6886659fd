/*
 * Drives the login activity's register and forget-password forms. The verification code is read
 * back from Robolectric's log entries under the "SMS" tag, and the stored account is checked
 * through `AppServer`. `sendCode` fills the phone and password fields before tapping the timer
 * button, and `backToLoginPage` checks that a finished form returns to the login page without
 * closing the activity. Toast checks and the login submit come from `LoginTest`.
 */
package com.sy.bra;

import static com.sy.bra.LoginTest.finishing;
import static com.sy.bra.LoginTest.submit;
import static com.sy.bra.LoginTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sy.bra.ui.activitys.common.ContentLoginActivity;
import com.sy.bra.ui.activitys.main.ContentMainActivity;
import com.sy.bra.ui.fragments.login.LoginFragment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stub.server.AppServer;

/** Registration and the forgotten password, both with a code from the SMS stand-in. */
public class RegisterTest extends AppTestBase {

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the form and taps send code. */
    private static void sendCode(Activity activity, String phone, String password) {
        // The fields are filled before the tap, so the form reads these values when the send-code
        // click is handled.
        type(activity, R.id.id_register_phone_number, phone);
        type(activity, R.id.id_register_passwd, password);
        click(activity, R.id.id_register_timer);
    }

    /** @return the code that the SMS stand-in logged for phone */
    private static String smsCode(final String phone) throws Exception {
        // A one-element array, because the anonymous `Callable` can only capture final locals yet
        // must hand the code back.
        final String[] code = new String[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every poll scans all "SMS" log entries, so if the phone got several messages,
                // the last match wins.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMS")) {
                    // Matches a message that begins with "To <phone>:" and ends in a space and
                    // four digits. Group 1 is the code: for a message ending in "… 1234", it
                    // yields "1234".
                    Matcher m = Pattern.compile("To " + phone + ":.* (\\d{4})$").matcher(item.msg);
                    if (m.find()) {
                        code[0] = m.group(1);
                    }
                }
                return code[0] != null;
            }
        });
        return code[0];
    }

    /** Waits for the form to go back once: the login page is shown again in the same activity. */
    private static void backToLoginPage(Activity login) throws Exception {
        // One second of main-looper time lets the delayed return to the login page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(LoginFragment.getInstance().isVisible());
        assertTrue(login.findViewById(R.id.id_login_submit).isShown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registersWithTheSmsCodeAndGoesBackToLogin() throws Exception {
        // The phone already exists, so sending a code only shows the already-registered toast and
        // logs no SMS.
        registerOnServer("13900000011", "pass11");
        ContentLoginActivity login = start(ContentLoginActivity.class, null);
        click(login, R.id.id_login_register);
        sendCode(login, "13900000011", "pass12");
        waitUntil(toastIs(string(R.string.str_registered)));
        assertTrue(ShadowLog.getLogsForTag("SMS").isEmpty());

        sendCode(login, "13900000012", "pass12");
        String code = smsCode("13900000012");
        // A five-digit code cannot match the four-digit one sent, so the server rejects it and no
        // user is created.
        type(login, R.id.id_register_code, "00000");
        click(login, R.id.id_register_submit);
        waitUntil(toastIs("验证码错误"));
        assertFalse(AppServer.userExists("13900000012"));
        type(login, R.id.id_register_code, code);
        click(login, R.id.id_register_submit);
        waitUntil(toastIs(string(R.string.str_register_finish)));
        // The stored password is the one typed with the successful request, not the one from the
        // rejected phone.
        assertEquals("pass12", AppServer.passwordOf("13900000012"));
        backToLoginPage(login);

        // A new login screen gets a new form, which checks the phone again.
        destroy(login);
        // A fresh activity gets a fresh form, which asks the server again and now finds the phone
        // registered.
        login = start(ContentLoginActivity.class, null);
        click(login, R.id.id_login_register);
        sendCode(login, "13900000012", "pass13");
        waitUntil(toastIs(string(R.string.str_registered)));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        registerOnServer("13900000013", "old13");
        ContentLoginActivity login = start(ContentLoginActivity.class, null);
        click(login, R.id.id_login_forget);
        assertEquals(string(R.string.str_forget), ((TextView) login.findViewById(R.id.id_top_toolbar_title)).getText().toString());
        // An unknown phone is refused before any code is sent.
        sendCode(login, "13900000014", "new13");
        waitUntil(toastIs(string(R.string.str_not_registered)));
        sendCode(login, "13900000013", "new13");
        type(login, R.id.id_register_code, smsCode("13900000013"));
        // Exactly one SMS exists: the refused phone above caused none.
        assertEquals(1, ShadowLog.getLogsForTag("SMS").size());
        click(login, R.id.id_register_submit);
        waitUntil(toastIs(string(R.string.str_passwd_change_finish)));
        backToLoginPage(login);

        // The old password is now rejected, while the new one logs in and leads to the main
        // activity.
        submit(login, "13900000013", "old13");
        waitUntil(toastIs("密码错误"));
        submit(login, "13900000013", "new13");
        waitUntil(finishing(login));
        startNext(login, ContentMainActivity.class);
    }
}
