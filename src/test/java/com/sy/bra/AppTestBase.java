package com.sy.bra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.common.ContentLoginActivity;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;

/**
 * Shared by the app's tests: the server stand-in runs for the whole run, activities are built the
 * way Android starts them and destroyed after each test, and waits let the network threads and the
 * main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @After
    public void destroyActivities() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lets other threads work until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitUntil(10, condition);
    }

    /** As waitUntil(condition), for waits on the app's real-time timers (seconds at most). */
    protected static void waitUntil(int seconds, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("condition not met in time", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that the given activity asked for last, as Android would. */
    protected <T extends Activity> T startNext(Activity from, Class<T> activityClass) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + activityClass.getSimpleName() + " started",
                next != null && activityClass.getName().equals(next.getComponent().getClassName()));
        return start(activityClass, next);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no clickable view " + id, view != null && view.performClick());
        idle();
    }

    /** Registers a user on the server stand-in as another phone would. */
    protected static void registerOnServer(String phone, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://" + System.getProperty(AppServer.ADDRESS_PROPERTY) + "/login/reg.go").openConnection();
        connection.setDoOutput(true);
        String body = "userName=" + phone + "&password=" + URLEncoder.encode(password, "UTF-8") + "&phone=" + phone;
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        assertTrue(connection.getResponseCode() == 200);
        connection.disconnect();
    }

    /** Logs in through the login screen with saved credentials and opens the main screen. */
    protected ContentMainActivity loginToMain(String phone, String password) throws Exception {
        ParamManager.getInstance().setUserName(RuntimeEnvironment.getApplication(), phone);
        ParamManager.getInstance().setPasswd(RuntimeEnvironment.getApplication(), password);
        final ContentLoginActivity login = start(ContentLoginActivity.class, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return startNext(login, ContentMainActivity.class);
    }
}
