/*
 * Drives the HTTP layer against a local stub server and checks the result codes that
 * HttpRequestThread posts to a Handler. The handler field collects each msg.what in order, so
 * tests wait on the list's size to tell one request's code from the next. Two tests switch
 * encryption on and off for the whole app. The first uses HttpRequestThread.setEncryptionEnabled
 * and is restored by an @After method; the second uses AppConfig2.debugMode with ComUtilPrj's flag
 * and resets them itself at its end. The failure codes are produced by an unknown path, a
 * disconnected network, a closed port and a server that hangs up.
 */
package com.solvovia.itoumi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvovia.itoumi.AppConfig2;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.GetMobileBean;
import com.solvovia.itoumi.request.ErrorResponseParser;
import com.solvovia.itoumi.tools.statistics.AppCountReporter;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.utils.ComUtilPrj;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import server.ConfigRoutes;
import server.StubServer;

/** Requests go to the server stand-in DES-encrypted or plain as the app's flag says, and the
 * handler hears 200, 0, -99, -100 or -101. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class RequestLayerTest {

    /**
     * Codes arrive in request order: index 0 belongs to a test's first request and index 1 to its
     * second.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so codes posted from the request threads are added
     * there, not on the request thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
        }
    };

    /**
     * Runs after each test, so a test that turned encryption off cannot leave it off for the next
     * one.
     */
    @After
    public void restoreFlag() {
        HttpRequestThread.setEncryptionEnabled(true);
    }

    @Test
    public void reportIsSentEncryptedWithTheFlagOnAndPlainWithItOff() {
        StandIn.pointApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (boolean encrypted : new boolean[] {true, false}) {
            HttpRequestThread.setEncryptionEnabled(encrypted);
            // The list keeps bodies from every pass, so its size before the report marks the index
            // where this pass's body will land.
            int before = ConfigRoutes.APP_COUNTS.size();
            new AppCountReporter(activity, encrypted ? "on" : "off", "u9").reportAppCount();
            StandIn.waitFor(() -> ConfigRoutes.APP_COUNTS.size() > before);

            JSONObject body = ConfigRoutes.APP_COUNTS.get(before);
            assertEquals(encrypted ? "on" : "off", body.optString("actionType"));
            assertEquals("com.solvovia.itoumi", body.optString("packageName"));
            assertEquals("u9", body.optString("userId"));
            // With encryption on, the raw data the server received does not start with "{", so it
            // was not sent as plain JSON. With it off, it does. The decoded fields checked above
            // are the same either way.
            assertEquals(encrypted, !ConfigRoutes.lastAppCountData.startsWith("{"));
        }
    }

    @Test
    public void apiCallsGoThroughServerRequestsEncryptedAndPlain() {
        StandIn.pointApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (boolean encrypted : new boolean[] {true, false}) {
            // Both flags are set together on each pass, and both are set back to true after the
            // loop.
            AppConfig2.debugMode = encrypted;
            ComUtilPrj.set_isEncryptFlag(encrypted);
            List<Object> answers = new ArrayList<>();
            ServerRequests.getMobile(activity, "13512340000", new SmartApiListener() {
                @Override
                public boolean onServerFailure(Object object) {
                    answers.add("failure");
                    return true;
                }

                @Override
                public void onSuccess(Object object) {
                    // getBody returns the parsed answer, which the check below casts to
                    // GetMobileBean.
                    answers.add(((BaseBean) object).getBody());
                }

                @Override
                public void onRequestEnd() {
                }
            });
            StandIn.waitFor(() -> !answers.isEmpty());
            // The same mobile comes back on both passes, so the answer parses alike whether it was
            // sent encrypted or plain.
            assertEquals("13512340000", ((GetMobileBean) answers.get(0)).getMobile());
        }
        AppConfig2.debugMode = true;
        ComUtilPrj.set_isEncryptFlag(true);
    }

    @Test
    public void parsedAnswerGives200AndAnErrorAnswerFillsTheErrorBean() throws Exception {
        StubServer server = StandIn.pointApp();
        ErrorBean error = new ErrorBean();
        RequestBuilder request = new RequestBuilder(ApplicationMy.getInstance2());
        request.putBodyString("packageName", "com.solvovia.itoumi");
        // ErrorResponseParser fills the ErrorBean it was given. The handler gets 200 after
        // parsing, and the bean then holds respCode "0" and errorCode "1001" from the answer.
        new HttpRequestThread(server.baseUrl() + "/user/appcount", request.toJson(), new ErrorResponseParser(error), handler).start();
        StandIn.waitFor(() -> !codes.isEmpty());

        assertEquals(Integer.valueOf(200), codes.get(0));
        assertEquals("0", error.getRespCode());
        assertEquals("1001", error.getErrorCode());
    }

    @Test
    public void emptyAnswerGives0AndNoNetworkGivesMinus99() throws Exception {
        StubServer server = StandIn.pointApp();
        // The path does not exist, and the thread reports the empty answer as 0 rather than 200.
        new HttpRequestThread(server.baseUrl() + "/no/such/call", "{}", new ErrorResponseParser(new ErrorBean()), handler).start();
        StandIn.waitFor(() -> codes.size() == 1);
        assertEquals(Integer.valueOf(0), codes.get(0));

        ConnectivityManager cm = (ConnectivityManager) ApplicationMy.getInstance2().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the shadow knows is marked disconnected, so isNetworkAvailable turns false
        // and the next request posts -99.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(HttpRequestThread.isNetworkAvailable(ApplicationMy.getInstance2()));
        new HttpRequestThread(server.baseUrl() + "/user/appcount", "{}", null, handler).start();
        StandIn.waitFor(() -> codes.size() == 2);
        assertEquals(Integer.valueOf(-99), codes.get(1));
    }

    @Test
    public void refusedConnectionGivesMinus101AndABrokenAnswerMinus100() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket at once leaves a port nothing
        // listens on, so the connection is refused and -101 is posted.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        new HttpRequestThread("http://127.0.0.1:" + closedPort + "/user/appcount", "{}", null, handler).start();
        StandIn.waitFor(() -> codes.size() == 1);
        assertEquals(Integer.valueOf(-101), codes.get(0));

        try (ServerSocket hangUp = new ServerSocket(0)) {
            // The closer accepts one connection, reads up to 64 bytes of the request and closes
            // without writing, so the app sees the connection end with no answer and posts -100.
            Thread closer = new Thread(() -> {
                try (Socket s = hangUp.accept()) {
                    s.getInputStream().read(new byte[64]);
                } catch (Exception ignored) {
                    // the app's side sees the connection close without an answer
                }
            });
            closer.start();
            new HttpRequestThread("http://127.0.0.1:" + hangUp.getLocalPort() + "/user/appcount", "{}", null, handler).start();
            // The wait sits inside the try, so the listening socket stays open until the code has
            // arrived.
            StandIn.waitFor(() -> codes.size() == 2);
        }
        assertEquals(Integer.valueOf(-100), codes.get(1));
    }
}
