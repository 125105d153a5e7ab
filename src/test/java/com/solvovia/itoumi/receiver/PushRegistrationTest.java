/*
 * Checks push registration at app start. The test waits until RequestBuilder's client-info
 * preferences hold a registration id and compares it with reg_id in the push SDK's own
 * preferences. It then sends one version-update request to the StubServer from StandIn.pointApp
 * and checks that the recorded header's clientInfo ends with that id.
 */
package com.solvovia.itoumi.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/** Push registration at the app's start: the registration id reaches every request's clientInfo. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void startRegistersAndTheServerSeesTheRegistrationIdInClientInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StandIn.pointApp();
        List<JSONObject> headers = new CopyOnWriteArrayList<>();
        // Records each call's header. The list is copy-on-write because the route may run on a
        // thread other than the test's.
        server.route("/version/update", call -> {
            headers.add(call.header);
            return StubServer.ok(null);
        });

        SharedPreferences clientInfo = app.getSharedPreferences(RequestBuilder.clientInfoPrefsName, 0);
        // The empty default keeps waitFor polling until registration has stored an id.
        StandIn.waitFor(() -> !clientInfo.getString(RequestBuilder.regIdKey, "").isEmpty());
        String regId = clientInfo.getString(RequestBuilder.regIdKey, "");
        assertEquals(app.getSharedPreferences("mipush_sdk", 0).getString("reg_id", null), regId);

        // run() executes the request on the test thread, not start(), so the header is recorded
        // before the size check.
        new HttpRequestThread(ApiUrls.getVersionUpdateUrl(), new RequestBuilder(app).toJson(), null, new Handler()).run();
        assertEquals(1, headers.size());
        // The id must be the last comma-separated field of clientInfo.
        assertTrue(headers.get(0).getString("clientInfo").endsWith("," + regId));
    }
}
