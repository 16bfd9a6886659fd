/*
 * Finds the launcher activity the way Android would, from the manifest's launch intent, and starts
 * it with the shared start helper. It then checks that the login fields are EditTexts and that
 * every login control is visible, and draws the whole window into a bitmap that is saved as a PNG.
 */
package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.sy.bra.application.MsApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: boots the app as Android does, from the manifest (MsApp, then the launcher
 * activity), against the server stand-in, and writes a screenshot of the first screen to
 * target/screenshots/start.png. Run alone with: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void startsToTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MsApp);
        // The package's MAIN/LAUNCHER intent; if the manifest declared none it would be null and
        // the next line would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the named launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = start(launcher, launch);

        assertTrue(activity.findViewById(R.id.id_login_phone_number) instanceof EditText);
        assertTrue(activity.findViewById(R.id.id_login_passwd) instanceof EditText);
        for (int id : new int[]{R.id.id_login_phone_number, R.id.id_login_passwd, R.id.id_login_submit,
                R.id.id_login_register, R.id.id_login_forget}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            // isShown also needs every ancestor to be visible and attached, so it catches a hidden
            // parent that the VISIBLE check misses.
            assertTrue(activity.findViewById(id).isShown());
        }

        View decor = activity.getWindow().getDecorView();
        // The configured qualifiers give a 360dp x 640dp screen at xhdpi (2x), which is 720 x 1280
        // px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates the target/screenshots folder on the first run; without it, opening the stream
        // would fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the first screen: " + file.getAbsolutePath());
    }
}
