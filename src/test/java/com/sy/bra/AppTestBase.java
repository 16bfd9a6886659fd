package com.sy.bra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.common.ContentLoginActivity;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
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

    /** Moves the main looper clock on 1 s, so page animations end and pops complete. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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

    /** Destroys a started activity, as Android does when it goes away for good. */
    protected void destroy(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Starts the activity that the given activity asked for last, as Android would; a finishing one then goes. */
    protected <T extends Activity> T startNext(Activity from, Class<T> activityClass) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + activityClass.getSimpleName() + " started",
                next != null && activityClass.getName().equals(next.getComponent().getClassName()));
        T started = start(activityClass, next);
        if (from.isFinishing()) {
            destroy(from);
        }
        return started;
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

    /** Taps the home icon of the main screen and returns the bottom menu it shows. */
    protected static PopupWindow openMenu(Activity main) {
        click(main, R.id.id_toolbar_home);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("bottom menu shown", menu != null && menu.isShowing());
        return menu;
    }

    /** Opens a page of the bottom menu (e.g. R.id.id_menu_settings) and lets it load. */
    protected static void openMenuPage(Activity main, int itemId) {
        assertTrue(openMenu(main).getContentView().findViewById(itemId).performClick());
        settle();
    }

    /** A finger put down at the view's centre, moved by (dx, dy) pixels in five steps and lifted. */
    protected static void drag(View view, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / 5, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** Registers a user on the server stand-in as another phone would. */
    protected static void registerOnServer(String phone, String password) throws Exception {
        postToServer("login/reg.go", "userName=" + phone + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&phone=" + phone);
    }

    /** Posts a form body to an endpoint of the server stand-in, e.g. "statistics/add.go". */
    protected static void postToServer(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://" + System.getProperty(AppServer.ADDRESS_PROPERTY) + "/" + path).openConnection();
        connection.setDoOutput(true);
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
