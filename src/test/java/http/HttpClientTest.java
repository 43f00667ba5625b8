/*
 * Checks HttpClient.get's retry after a timeout against a raw loopback server socket. The first
 * connection is accepted and left silent, and each later one gets a minimal HTTP 200 with the body
 * "ok". With one retry allowed the callback gets "ok"; with none it reports failure. The
 * callback's result is carried out of OkHttp's thread through a CompletableFuture with a
 * ten-second limit.
 */
package http;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientTest {

    /** The first connection gets no answer, each later one gets "ok". */
    private static String getWithSilentFirstTry(int maxRetry) throws Exception {
        // Listens on a free loopback port with a backlog of 5. try-with-resources closes it at the
        // end, which makes the serving thread's accept throw and ends that thread.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                // The first accepted socket is held open with no read and no reply, so the first
                // request gets no answer and times out on the client.
                try (Socket silent = server.accept()) {
                    while (true) {
                        try (Socket s = server.accept()) {
                            InputStream in = s.getInputStream();
                            int last = 0, c;
                            while ((c = in.read()) != -1 && !(last == '\n' && c == '\r')) last = c == '\r' ? last : c;
                            OutputStream out = s.getOutputStream();
                            // Content-Length 2 together with Connection: close makes the client
                            // read exactly the two body bytes and not reuse the socket.
                            out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes(StandardCharsets.US_ASCII));
                            out.flush();
                        }
                    }
                } catch (IOException closed) {
                    // server closed at the end of the test
                }
            });
            serving.start();
            CompletableFuture<String> result = new CompletableFuture<>();
            // One request per call. onFailure and onResponse both complete the same future, so the
            // first outcome decides the result.
            HttpClient.get("http://127.0.0.1:" + server.getLocalPort() + "/api", null, null, 300, maxRetry, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    result.complete("failed");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    result.complete(response.body().string());
                }
            });
            return result.get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void getRetriesAfterTimeoutOnlyAsOftenAsAllowed() throws Exception {
        assertEquals("ok", getWithSilentFirstTry(1));
        // With no retries allowed, the silent first connection alone decides, and failure is
        // reported.
        assertEquals("failed", getWithSilentFirstTry(0));
    }
}
