package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.sy.bra.application.MsApp;
import com.sy.bra.beans.User;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.common.ContentLoginActivity;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stub.server.AppServer;

/** Login through the login screen against the server stand-in. */
public class LoginTest extends AppTestBase {

    /** Types phone and password into the login page and taps login. */
    static void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.id_login_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.id_login_passwd)).setText(password);
        click(login, R.id.id_login_submit);
    }

    static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // text is the receiver, so when there is no toast yet (null) the check is simply
                // false.
                return text.equals(latestToast());
            }
        };
    }

    static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    @Test
    public void loginOpensTheMainScreenAndSavesTheUser() throws Exception {
        // The password holds +, a space and &, which all need encoding in a form request. The log
        // check below looks for both the raw text and + encoded as %2B.
        registerOnServer("13900000001", "p+ss 0&1");
        ContentLoginActivity login = start(ContentLoginActivity.class, null);
        submit(login, "13900000001", "p+ss 0&1");
        waitUntil(finishing(login));
        // The main screen is started only after the login activity reports that it is finishing.
        startNext(login, ContentMainActivity.class);

        assertEquals("13900000001", ParamManager.getInstance().getUserName(login));
        assertEquals("p+ss 0&1", ParamManager.getInstance().getPasswd(login));
        User user = MsApp.getInstance().getCurrentUser();
        assertEquals("13900000001", user.getUserName());
        assertEquals(AppServer.userIdOf("13900000001"), user.getUserId());
        // Neither the request's URL nor the server's reply puts the password in the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertTrue(item.msg, !item.msg.contains("p+ss") && !item.msg.contains("p%2Bss"));
        }
    }

    @Test
    public void loginErrorsShowTheirMessage() throws Exception {
        registerOnServer("13900000002", "pass02");
        ContentLoginActivity login = start(ContentLoginActivity.class, null);
        // An empty phone or empty password is refused without a server round trip, so these toasts
        // are asserted at once with no wait.
        submit(login, "", "pass02");
        assertEquals(string(R.string.str_phone_null), latestToast());
        submit(login, "13900000002", "");
        assertEquals(string(R.string.str_passwd_null), latestToast());
        submit(login, "13900000003", "pass02");
        // The unknown phone and the wrong password need the server's answer, so their toasts are
        // waited for. The second is compared as literal text, not as a string resource.
        waitUntil(toastIs(string(R.string.str_not_registered)));
        submit(login, "13900000002", "wrong");
        waitUntil(toastIs("密码错误"));
        assertFalse(login.isFinishing());
        // After all four failures no user name has been saved.
        assertEquals("", ParamManager.getInstance().getUserName(login));
    }

    @Test
    public void nextStartLogsInWithTheSavedPhoneAndPassword() throws Exception {
        registerOnServer("13900000004", "pass04");
        loginToMain("13900000004", "pass04");
        assertEquals(AppServer.userIdOf("13900000004"), MsApp.getInstance().getCurrentUser().getUserId());
    }
}
