/*
 * Logs in with one bra bound on the server, then connects a second one under a recent device name.
 * The test waits until the server holds that binding with the name, then checks that the phone's
 * saved list has both bras, with the new one appended second.
 */
package com.sy.bra;

import static org.junit.Assert.assertEquals;

import com.sy.bra.application.MsApp;
import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.main.ContentMainActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import stub.server.AppServer;

/** Binding: the server's list fills an empty phone, and a first connection binds the bra. */
public class BindTest extends BraTestBase {

    @Test
    public void theServerListLoadsIntoAnEmptyPhoneAndAFirstConnectionBindsTheBra() throws Exception {
        String phone = "13900000301";
        ContentMainActivity main = loginWithBraOnServer(phone, "pw301", "001122334407", "Sofa");
        final int userId = AppServer.userIdOf(phone);
        assertEquals("Sofa", MsApp.getInstance().getDeviceList().get(0).getName());

        // Set before connecting so that the first connection binds the bra under this name.
        ParamManager.getInstance().setRecentDeviceName(main, "Bed");
        connect(main, "00:11:22:33:44:08");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server keys bras by MAC without colons, so 00:11:22:33:44:08 is looked up as
                // 001122334408.
                return "Bed".equals(AppServer.boundMacs(userId).get("001122334408"));
            }
        });
        List<DeviceInfo> saved = MsApp.getInstance().getDeviceList();
        assertEquals(2, saved.size());
        assertEquals("001122334408", saved.get(1).getAddress());
        assertEquals("Bed", saved.get(1).getName());
    }
}
