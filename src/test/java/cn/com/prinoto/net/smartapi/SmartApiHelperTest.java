/*
 * Sends requests through SmartApiHelper.callServerApi to an echo route on the local test server
 * and records what reaches a SmartApiListener. call() builds the request as app code does: a
 * BaseBean of a Header carrying the current token and an EchoBody, serialised to JSON, DES-encoded
 * when the app's encryption flag is on, and sent as the data form field. The route answers
 * according to the token and the text, so each test picks success, a server error or a token
 * time-out. tearDown resets the flag and the token because both are static app state.
 */
package cn.com.prinoto.net.smartapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.com.dravirex.net.smartapi.BaseApi;
import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.MainApplicationBase;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Body;
import cn.com.prinoto.model.bean.base.Header;
import cn.com.prinoto.utils.ComInfoMgr;
import cn.com.prinoto.utils.ComJsonUtils;
import cn.com.prinoto.utils.ComUtilPrj;
import cn.com.prinoto.utils.encryption.des.DesEncryptAndDecrypt;

import com.solvovia.itoumi.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * Server calls through SmartApiHelper: the header the request carries, the parsed answer or the
 * error reaching the listener, the token time-out broadcast and the app's encryption flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solvovia.itoumi.ApplicationMy.class)
public class SmartApiHelperTest {

    /** A body of the call, as the app's beans are. */
    public static class EchoBody extends Body {
        /**
         * text goes to the server, and echo holds the answer field that the tests read back.
         */
        String text;
        String echo;

        @Override
        public Body praseJsonObj(String json) {
            // Does no parsing of its own and returns the same instance.
            return this;
        }
    }

    /**
     * Captures the callbacks. Tests poll ends to tell when a call is over, and failed separates a
     * failure with a null object from no failure.
     */
    static class Recorder implements SmartApiListener {
        Object success;
        Object failure;
        boolean failed;
        int ends;

        @Override
        public boolean onServerFailure(Object object) {
            failed = true;
            failure = object;
            return false;
        }

        @Override
        public void onSuccess(Object object) {
            success = object;
        }

        @Override
        public void onRequestEnd() {
            ends++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Echoes the body's text for the logged-in token; 9000 for another token, 1001 without text. */
    private static StubServer server() {
        StubServer s = StandIn.server();
        s.route("/b/test/echo", call -> {
            // Only tok-1 is accepted. Any other token, including none, gets 9000, which the
            // time-out test expects the client to broadcast.
            if (!"tok-1".equals(call.header.optString("token"))) {
                return StubServer.error("9000", "登录已过期");
            }
            // Empty text gets 1001, so a plain server error can be tested.
            if (call.str("text").isEmpty()) {
                return StubServer.error("1001", "内容不能为空");
            }
            // Echoes text/platform, so hello comes back as hello/android. This shows that the
            // header carries platform android.
            return StubServer.ok(new JSONObject().put("echo", call.str("text") + "/" + call.header.optString("platform")));
        });
        return s;
    }

    /**
     * Builds and sends one request with the token currently stored in ComInfoMgr, and returns the
     * recorder at once, before any answer.
     */
    private Recorder call(String text) {
        Header header = new Header();
        header.setToken(ComInfoMgr.getToken());
        EchoBody body = new EchoBody();
        body.text = text;
        BaseBean base = new BaseBean();
        base.setHeader(header);
        base.setBody(body);
        String data = ComJsonUtils.parseBeanToJson(base);
        // Encodes only when the app's flag is on. The encryption test turns it on to cover both
        // request and answer.
        if (cn.com.prinoto.LibConfigs.IS_ENCRYPT_FLAG) {
            data = DesEncryptAndDecrypt.encodeRequestStr(data);
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("data", data));
        Recorder recorder = new Recorder();
        SmartApiHelper.callServerApi(app, BaseApi.getHttpRequestByApi(app, server().baseUrl() + "/b/test/echo", null, params),
                recorder, EchoBody.class, false);
        return recorder;
    }

    @After
    public void tearDown() {
        ComUtilPrj.set_isEncryptFlag(false);
        ComInfoMgr.setToken(null);
    }

    @Test
    public void answerReachesTheListenerParsedIntoTheCallsBody() {
        ComInfoMgr.setToken("tok-1");
        Recorder r = call("hello");
        // The answer arrives asynchronously, so the test waits for the end callback before reading
        // the result.
        StandIn.waitFor(() -> r.ends == 1);
        BaseBean bean = (BaseBean) r.success;
        // 1 is the success response code.
        assertEquals("1", bean.getHeader().getRespCode());
        assertEquals("hello/android", ((EchoBody) bean.getBody()).echo);
    }

    @Test
    public void answerReachesTheListenerOfACallFromABackgroundThread() throws Exception {
        ComInfoMgr.setToken("tok-1");
        Recorder[] r = new Recorder[1];
        // Calls from a thread with no looper. The listener must still get the answer after that
        // thread has ended.
        Thread caller = new Thread(() -> r[0] = call("hello"));
        caller.start();
        // join makes sure r[0] is set before the wait dereferences it.
        caller.join();
        StandIn.waitFor(() -> r[0].ends == 1);
        assertEquals("hello/android", ((EchoBody) ((BaseBean) r[0].success).getBody()).echo);
    }

    @Test
    public void encryptedRequestAndAnswerWhenTheAppsFlagIsOn() {
        ComInfoMgr.setToken("tok-1");
        // The echo must still come back readable, so the answer is decoded too.
        ComUtilPrj.set_isEncryptFlag(true);
        Recorder r = call("secret");
        StandIn.waitFor(() -> r.ends == 1);
        assertEquals("secret/android", ((EchoBody) ((BaseBean) r.success).getBody()).echo);
    }

    @Test
    public void serverErrorReachesTheListenerWithItsCodeAndMessage() {
        ComInfoMgr.setToken("tok-1");
        Recorder r = call("");
        StandIn.waitFor(() -> r.ends == 1);
        // A server error reaches onServerFailure with the parsed bean and never reaches onSuccess.
        assertNull(r.success);
        Header header = ((BaseBean) r.failure).getHeader();
        assertEquals("1001", header.getErrorCode());
        assertEquals("内容不能为空", header.getErrorMsg());
    }

    @Test
    public void expiredTokenIsBroadcastInsteadOfReported() {
        // tok-old gets 9000. The server's message is sent in the time-out broadcast, and the test
        // expects no listener callbacks, so ends stays 0.
        ComInfoMgr.setToken("tok-old");
        Recorder r = call("hello");
        StandIn.waitFor(() -> timeout() != null);
        Intent timeout = timeout();
        assertEquals("登录已过期", timeout.getStringExtra("rev_error_msg_extra"));
        assertEquals(0, r.ends);
    }

    /**
     * Returns the first recorded time-out broadcast, or null if there is none yet.
     */
    private Intent timeout() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.toumi.token.timeout".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void noNetworkAndMissingCallFailWithoutABean() {
        ComInfoMgr.setToken("tok-1");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // /b/test/none has no route. The test expects failed to be set with no bean, like the
        // offline call below.
        params.add(new BasicNameValuePair("data", "{}"));
        Recorder missing = new Recorder();
        SmartApiHelper.callServerApi(app, BaseApi.getHttpRequestByApi(app, server().baseUrl() + "/b/test/none", null, params),
                missing, EchoBody.class, false);
        StandIn.waitFor(() -> missing.ends == 1);
        assertTrue(missing.failed);
        assertNull(missing.failure);

        // Clearing the active network makes the next call fail, again without a bean.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder offline = call("hello");
        StandIn.waitFor(() -> offline.ends == 1);
        assertTrue(offline.failed);
        assertNull(offline.failure);
    }
}
