/*
 * Calls the `NetworkManager` singleton straight against the test `AppServer`, with no screen
 * involved. Each request gets its own `Reply` listener, and `waitUntil(answered(...))` polls until
 * every listener has been called. The test checks that two requests in flight at once each get
 * their own reply, and that an HTTP error and a login reply without a user are both reported as
 * failures.
 */
package com.sy.bra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

import stub.server.AppServer;

/** The app's requests to its server: each reply reaches its own caller, and failures are told. */
public class NetworkTest extends AppTestBase {

    /** A caller's listener, keeping what it was told. */
    private static class Reply implements NetworkManager.OnNetworkListener {
        /**
         * Stays null until `onResult` runs, so null means "not answered yet", apart from true or
         * false.
         */
        Boolean success;
        Object result;

        @Override
        public void onResult(boolean success, Object result) {
            this.success = success;
            this.result = result;
        }
    }

    /**
     * Builds the polling condition: true only once every given reply has a non-null success. With
     * no replies at all it is true at once.
     */
    private static Callable<Boolean> answered(final Reply... replies) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Reply reply : replies) {
                    if (reply.success == null) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    @Test
    public void eachReplyReachesItsCallerAndFailuresAreReported() throws Exception {
        registerOnServer("13900000031", "pass31");
        Map<String, String> user = new HashMap<>();
        user.put("userName", "13900000031");
        Map<String, String> owner = new HashMap<>();
        owner.put("userId", String.valueOf(AppServer.userIdOf("13900000031")));

        // Two requests in flight at once.
        Reply exists = new Reply();
        Reply devices = new Reply();
        // The two requests carry different request codes and listeners; the checks below show that
        // each listener got the body meant for it.
        NetworkManager.getInstance().request_get(Url.IsRegisteredUrl(), NetworkManager.ISREGISTER, user, exists);
        NetworkManager.getInstance().request_post(Url.GetBindMacList(), NetworkManager.GET_DEVICE_LIST, owner, devices);
        waitUntil(answered(exists, devices));
        // `success` can be unboxed safely here, because the wait above only ends once it is
        // non-null.
        assertTrue(exists.success && exists.result.toString().contains("\"count\":1"));
        assertTrue(devices.success && devices.result.toString().contains("\"list\""));

        // An HTTP error (a path the server does not know), and a login reply that holds no user.
        Reply missing = new Reply();
        // The image path "none.go" is unknown to the server, so the request fails with an HTTP
        // error.
        NetworkManager.getInstance().request_post(Url.AcquireImage("none.go"), NetworkManager.ADDIDEA, owner, missing);
        Reply login = new Reply();
        // The is-registered URL with the LOGIN code returns a reply with no user in it, and the
        // login handling reports that as a failure.
        NetworkManager.getInstance().request_get(Url.IsRegisteredUrl(), NetworkManager.LOGIN, user, login);
        waitUntil(answered(missing, login));
        assertFalse(missing.success);
        assertFalse(login.success);
    }
}
