/*
 * Drives the JS bridge by calling each view's installed WebViewClient by hand, as page navigation
 * would. It reads back what the view loaded through Robolectric's last loaded URL. The first test
 * follows a call from the page to native code: the queue signal, the fetch script, the encoded
 * queue, the handler, and the response script. The second test checks that BridgeWebView2 holds a
 * native call until onPageFinished.
 */
package com.obrinex.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** The page's call reaches the handler registered under its name, and the answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    @Test
    public void aPageCallReachesItsHandlerAndTheAnswerReturns() throws Exception {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        // The handler answers through its callback, and the test expects that answer to come back
        // keyed by the page's callbackId.
        webView.registerHandler("echo", (data, callback) -> callback.onResult("got " + data));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        webView.setStartupMessage(null);

        // A navigation to this URL signals that the page has queued messages, and the view replies
        // by loading the fetch script.
        client.shouldOverrideUrlLoading(webView, "jsb://__QUEUE_MESSAGE__/");
        assertEquals(JsBridgeUtils.FETCH_QUEUE_SCRIPT, shadowOf(webView).getLastLoadedUrl());
        String queue = "[{\"handlerName\":\"echo\",\"data\":\"hi\",\"callbackId\":\"cb_1\"}]";
        // The queue comes back as URL-encoded JSON after the fetch prefix. Its one entry names the
        // echo handler, the data "hi" and callbackId cb_1.
        client.shouldOverrideUrlLoading(webView, JsBridgeUtils.FETCH_QUEUE_PREFIX + URLEncoder.encode(queue, "UTF-8"));

        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:EcoJsBridge._handleMessageFromNative('"));
        // Cuts the JSON object out between the first '{' and the last '}' of the script, so the
        // quoting around it does not matter.
        JSONObject answer = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("got hi", answer.getString("responseData"));
    }

    @Test
    public void theSecondViewHoldsItsCallsUntilThePageHasLoaded() {
        BridgeWebView2 webView = new BridgeWebView2(RuntimeEnvironment.getApplication());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client instanceof BridgeWebClient);

        webView.callHandler("show", "x", null);
        String before = shadowOf(webView).getLastLoadedUrl();
        // Before the page has loaded, no loaded script may mention the call; having loaded nothing
        // at all also passes.
        assertFalse(before != null && before.contains("show"));
        // Finishing the page releases the held call, which then appears in the loaded script as a
        // message with its handlerName.
        client.onPageFinished(webView, "file:///android_asset/page.html");
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.contains("\"handlerName\":\"show\""));
    }
}
