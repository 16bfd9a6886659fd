/*
 * Builds two saved bras: one bound on the server before login, one bound by connecting. It opens
 * the device page from the bottom menu and checks the rows by position: row 0 is the server bra
 * with its hint hidden, row 1 the connected one with its hint shown. Rename and unbind are then
 * driven through the dialogs each row button opens, and the results are checked in the toasts, the
 * rows, MsApp's saved list and the server's bindings.
 */
package com.sy.bra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.bra.application.MsApp;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AppServer;

/** The device page: the saved bras, the connected one marked; rename and unbind. */
public class DeviceListTest extends BraTestBase {
    /**
     * Assigned only once the device page is open; row must not be called before that.
     */
    private ListView list;

    private View row(int position, int id) {
        // getChildAt counts the child views on screen, so a position matches a list entry only
        // while the list is not scrolled.
        return list.getChildAt(position).findViewById(id);
    }

    /** Taps a row's button and submits the dialog it opens. */
    private Dialog submit(int position, int button) {
        tap(row(position, button));
        // Takes the newest dialog, so the tapped button must have opened one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.id_dialog_submit));
        return dialog;
    }

    @Test
    public void listsTheSavedBrasRenamesAndUnbindsButNotTheConnectedOne() throws Exception {
        String phone = "13900000701";
        ContentMainActivity main = loginWithBraOnServer(phone, "pw701", "001122334411", "Sofa");
        final int userId = AppServer.userIdOf(phone);
        ParamManager.getInstance().setRecentDeviceName(main, "Bed");
        connect(main, "00:11:22:33:44:12");
        // Waits until both bras are bound on the server, so the page can load two rows.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppServer.boundMacs(userId).size() == 2;
            }
        });

        tap(main.findViewById(R.id.id_toolbar_home));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_menu_device));
        // 300 ms of main looper time lets the device page open and fill its list.
        passTime(300);
        list = (ListView) main.findViewById(R.id.id_device_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Sofa", ((TextView) row(0, R.id.id_device_item_name)).getText().toString());
        assertEquals(View.GONE, row(0, R.id.id_device_item_hint).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.id_device_item_hint).getVisibility());

        // Submitted with an empty name first: a toast refuses it, and the same dialog is then
        // filled in and submitted again.
        Dialog rename = submit(0, R.id.id_device_item_edit);
        assertEquals(string(R.string.str_device_name_null), latestToast());
        ((EditText) rename.findViewById(R.id.id_dialog_edit)).setText("Couch");
        tap(rename.findViewById(R.id.id_dialog_submit));
        assertEquals("Couch", ((TextView) row(0, R.id.id_device_item_name)).getText().toString());
        assertEquals("Couch", MsApp.getInstance().getDeviceList().get(0).getName());

        // Row 1 is the connected bra, so unbinding it is refused with a toast.
        submit(1, R.id.id_device_item_litter);
        assertEquals(string(R.string.str_device_not_remove), latestToast());
        submit(0, R.id.id_device_item_litter);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MsApp.getInstance().getDeviceList().size() == 1;
            }
        });
        // The bound MACs are the failure message, so a failing run shows what the server still
        // holds.
        assertTrue(AppServer.boundMacs(userId).keySet().toString(), AppServer.boundMacs(userId).containsKey("001122334412")
                && !AppServer.boundMacs(userId).containsKey("001122334411"));
        assertEquals(1, list.getChildCount());
    }
}
