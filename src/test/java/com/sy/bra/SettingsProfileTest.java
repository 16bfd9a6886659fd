/*
 * Tests the settings list and the profile page of the main activity. Wheel pages are child
 * fragments tagged with their class name in the open container. `pick` drags a wheel, checks that
 * it moved, reads the chosen item and submits, and each value shown afterwards is checked against
 * that item. The target time must be saved and shown on the home page, and about must go back to
 * the list. The profile head is set from the gallery and from the camera through a crop step, each
 * time shown and written to a per-user file. A cancelled camera must start no crop.
 */
package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.sy.bra.entity.globalparam.Config;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.main.ContentMainActivity;
import com.sy.bra.ui.fragments.setting.InfoContainerFragment;
import com.sy.bra.ui.fragments.setting.SettingFragment;
import com.sy.bra.ui.fragments.setting.child.AboutFragment;
import com.sy.bra.ui.fragments.setting.child.ConfigFragment;
import com.sy.bra.ui.fragments.setting.child.EditTextFragment;
import com.sy.bra.ui.fragments.setting.child.SettingItemsFragment;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.AppServer;

/** The settings list with its target time and about page, and the profile page. */
public class SettingsProfileTest extends AppTestBase {

    @Test
    public void targetTimeFromTheWheelIsSavedAndShownAndAboutGoesBackToTheList() throws Exception {
        registerOnServer("13822220001", "pw2222");
        ContentMainActivity main = loginToMain("13822220001", "pw2222");
        openMenuPage(main, R.id.id_menu_settings);
        click(main, R.id.id_setting_target);
        settle();
        // Dragging the middle wheel up by 250 px picks a target; the same number is saved and
        // shown on the settings list.
        int target = (Integer) pick(SettingFragment.getInstance(), R.id.id_wheel_middle, -250);
        assertEquals(target, ParamManager.getInstance().getTargetTime(main));
        assertEquals(string(R.string.str_history_shock_time, target), text(main, R.id.id_setting_target_time));

        click(main, R.id.id_setting_about);
        settle();
        assertTrue(AboutFragment.getInstance().isVisible());
        // About's toolbar back removes it and shows the settings list again.
        assertTrue(AboutFragment.getInstance().getView().findViewById(R.id.id_top_toolbar_back).performClick());
        settle();
        assertFalse(AboutFragment.getInstance().isAdded());
        assertTrue("back on the settings list", SettingFragment.getInstance().isVisible()
                && SettingItemsFragment.getInstance().isVisible());

        // Back leaves settings, and the home page's target panel shows the same time.
        main.onBackPressed();
        settle();
        assertFalse(SettingFragment.getInstance().isVisible());
        assertEquals(string(R.string.str_history_shock_time, target), text(main, R.id.id_home_target_panel));
    }

    @Test
    public void profileShowsWhatItsPagesReturnAndSavesTheCroppedHead() throws Exception {
        registerOnServer("13822220002", "pw2222");
        ContentMainActivity main = loginToMain("13822220002", "pw2222");
        openMenuPage(main, R.id.id_menu_head);
        Fragment container = InfoContainerFragment.getInstance();

        // The name is set twice: "Lily" first, then an empty name, which is ignored, so both
        // rounds expect "Lily".
        for (String nick : new String[]{"Lily", ""}) {
            click(main, R.id.id_info_nickname_panel);
            settle();
            // The edit page is found by its class-name tag in the container's child fragment
            // manager.
            Fragment page = container.getChildFragmentManager().findFragmentByTag(EditTextFragment.class.getName());
            ((EditText) page.getView().findViewById(R.id.id_fix_text)).setText(nick);
            assertTrue(page.getView().findViewById(R.id.id_wheel_submit).performClick());
            settle();
            assertEquals("an empty name keeps the old one", "Lily", text(main, R.id.id_info_nickname));
        }

        click(main, R.id.id_info_age_panel);
        settle();
        // The left wheel gives a birth year; the shown age is this year minus it.
        int year = (Integer) pick(container, R.id.id_wheel_left, 300);
        assertEquals(string(R.string.str_info_age_value, Calendar.getInstance().get(Calendar.YEAR) - year),
                text(main, R.id.id_info_age));
        click(main, R.id.id_info_emotion_panel);
        settle();
        // The emotion item is shown unchanged, so the chosen item must equal the shown text.
        assertEquals(pick(container, R.id.id_wheel_middle, -70), text(main, R.id.id_info_emotion));
        click(main, R.id.id_info_height_panel);
        settle();
        assertEquals(string(R.string.str_info_height_value, pick(container, R.id.id_wheel_middle, -200)),
                text(main, R.id.id_info_height));
        click(main, R.id.id_info_weight_panel);
        settle();
        assertEquals(string(R.string.str_info_weight_value, pick(container, R.id.id_wheel_middle, 200)),
                text(main, R.id.id_info_weight));
        // Submitted unmoved, a wheel page returns what it shows: born in 1997, 160 cm.
        click(main, R.id.id_info_age_panel);
        settle();
        submit(container);
        assertEquals(string(R.string.str_info_age_value, Calendar.getInstance().get(Calendar.YEAR) - 1997),
                text(main, R.id.id_info_age));
        click(main, R.id.id_info_height_panel);
        settle();
        submit(container);
        assertEquals(string(R.string.str_info_height_value, 160), text(main, R.id.id_info_height));

        // Storage is marked as mounted, which the head-saving step needs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The head file is named after the user's server id, under the head cache folder.
        File saved = new File(Config.cache_head + AppServer.userIdOf("13822220002") + ".jpg");
        int[] sources = {R.id.id_info_select_photo, R.id.id_info_select_take_photo};
        for (int source : sources) {
            // Deleted first, so the size check at the end proves this round wrote it.
            saved.delete();
            click(main, R.id.id_info_head_panel);
            assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(source).performClick());
            IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            Uri picked;
            // The gallery asks with GET_CONTENT and is answered with a content URI; the camera is
            // answered with the output URI it was given.
            if (source == R.id.id_info_select_photo) {
                assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
                picked = Uri.parse("content://media/external/images/media/7");
            } else {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
                picked = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            }
            // Both sources return the picked URI as the result's data, which then becomes the crop
            // request's data.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
            idle();
            IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            assertEquals(picked, crop.intent.getData());
            // A 60 × 60 bitmap comes back under the "data" extra, and the head view must show that
            // same instance.
            Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            idle();
            ImageView head = (ImageView) main.findViewById(R.id.id_info_head);
            assertSame(photo, ((BitmapDrawable) head.getDrawable()).getBitmap());
            assertTrue("head saved", saved.length() > 0);
        }

        // A cancelled camera leaves nothing to crop.
        click(main, R.id.id_info_head_panel);
        assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_info_select_take_photo).performClick());
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        idle();
        // Drains every activity started since, checking that none is a crop.
        for (IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("com.android.camera.action.CROP", next.intent.getAction());
        }
    }

    /**
     * On the wheel page open in the container, drags the wheel by dy pixels and submits; returns
     * the item the wheel settled on.
     */
    private static Object pick(Fragment container, int wheelId, float dy) {
        // Works on the wheel page currently added under its class-name tag in the container.
        Fragment page = container.getChildFragmentManager().findFragmentByTag(ConfigFragment.class.getName());
        WheelView wheel = (WheelView) page.getView().findViewById(wheelId);
        int before = wheel.getCurrentItem();
        drag(wheel, 0, dy);
        settle();
        // Fails if the drag did not change the wheel's item, since the pick would then prove
        // nothing.
        assertNotEquals("the wheel moved", before, wheel.getCurrentItem());
        // The item is read before submitting, because the submit closes the page.
        Object chosen = wheel.getAdapter().getItem(wheel.getCurrentItem());
        submit(container);
        return chosen;
    }

    /** Taps submit on the wheel page open in the container. */
    private static void submit(Fragment container) {
        Fragment page = container.getChildFragmentManager().findFragmentByTag(ConfigFragment.class.getName());
        // `performClick` returns true only if the submit button has a click listener.
        assertTrue(page.getView().findViewById(R.id.id_wheel_submit).performClick());
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
