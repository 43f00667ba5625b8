/*
 * Starts a JDK HttpServer on a free loopback port and points OkHttpUtil's base URL at it, so
 * NetRequest2's get and post requests reach it. The handler stores each request body in received
 * and writes back whatever answer the test set, always with status 200. Any failure therefore
 * comes only from the body. Results arrive through one ResultCallback that writes a single string
 * into result. await polls for that string while idling the main looper. tearDown sets the base
 * URL back to release.
 */
package com.brironia.app.main.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The message centre's requests against a server on this machine: the server's own error code
 * reaches onFailed, a good answer reaches onResult whole, and a post carries its JSON body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequest2Test {
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads answer and writes received, while the
     * test thread sets and reads them.
     */
    private volatile String answer;
    private volatile String received;
    /**
     * Set by the callback; null means no answer yet, and await polls on that.
     */
    private String result;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The whole body is read before the reply goes out, so received is set before the
                // client can see the answer.
                in.transferTo(body);
                received = body.toString(StandardCharsets.UTF_8.name());
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length comes from the UTF-8 bytes rather than the string, so multi-byte
            // characters are counted correctly.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        OkHttpUtil.getInstance(RuntimeEnvironment.getApplication())
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // OkHttpUtil is a shared instance, so its base URL is reset to keep later tests off this
        // stopped server.
        OkHttpUtil.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl("release");
    }

    /**
     * onResult gets the raw answer text and onFailed gets a code and a message. Both are folded
     * into one line so each test compares a single string.
     */
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(String data) {
            result = "result " + data;
        }

        @Override
        public void onFailed(int code, String msg) {
            result = "failed " + code + " " + msg;
        }
    };

    /**
     * Up to 500 rounds of 10 ms, about 5 seconds; it returns null if no callback came, which fails
     * the caller's assert.
     */
    private String await() throws InterruptedException {
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void serverErrorCodeIsAFailure() throws Exception {
        // HTTP says 200 but the body's code is 1004, so that code and its msg reach onFailed.
        answer = "{\"code\":1004,\"msg\":\"token expired\"}";
        NetRequest2.getInstance().getRequest(RuntimeEnvironment.getApplication(), "/api/neng/v2/message/devices", callback);
        assertEquals("failed 1004 token expired", await());
    }

    @Test
    public void postCarriesBodyAndHandsOnTheAnswer() throws Exception {
        answer = "{\"code\":0,\"data\":[{\"did\":\"robot1\"}]}";
        NetRequest2.getInstance().postRequest(RuntimeEnvironment.getApplication(), "/api/neng/message/delete",
                new JSONObject().put("empty", true).put("did", "robot1"), callback);
        // onResult gets the whole answer, code included, not just its data array.
        assertEquals("result " + answer, await());
        // The body goes as given, with the signed-in user's IoT auth.
        assertEquals("{\"empty\":true,\"did\":\"robot1\",\"auth\":"
                + com.elnolor.lib_iot_client.util.DataParseUtil.getAuth(RuntimeEnvironment.getApplication()) + "}", received);
    }

    @Test
    public void answerThatIsNoJsonIsAFailure() throws Exception {
        answer = "<html>busy</html>";
        NetRequest2.getInstance().getRequest(RuntimeEnvironment.getApplication(), "/api/neng/v2/message/setting", callback);
        // The code is the second word of the failure line; a body that is not JSON gives -1.
        assertEquals(-1, Integer.parseInt(await().split(" ")[1]));
    }
}
