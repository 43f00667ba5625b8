package com.obrinex.webview.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView joined to its page's EcoJsBridge script: the page's calls reach the handlers registered
 * by name, and native code calls the page's handlers; answers come back by callback id. Messages
 * sent before the page has loaded wait in the startup list until the client hands them on.
 */
public class BridgeWebView extends WebView implements MessageDispatcher {

    public interface TitleListener {
        void onReceivedTitle(String title);
    }

    private static Map<String, String> headers = new HashMap<>();

    private final Map<String, MessageHandler> handlers = new HashMap<>();
    private final Map<String, ResponseCallback> responseCallbacks = Collections.synchronizedMap(new HashMap<>());
    private MessageHandler defaultHandler = new DefaultMessageHandler();
    private List<BridgeMessage> startupMessage = new ArrayList<>();
    private long uniqueId;
    private BridgeUrlClient client;
    private TitleListener receivedTitleListener;
    private FileRequestHandler fileRequestHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void setHeaders(Map<String, String> map) {
        headers = map;
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        client = createBridgeClient(headers);
        setWebViewClient(client);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (receivedTitleListener != null) {
                    receivedTitleListener.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                if (fileRequestHandler == null) {
                    return false;
                }
                fileRequestHandler.requestFiles(params.getAcceptTypes(), (path, type) ->
                        filePathCallback.onReceiveValue(path == null ? null : new Uri[]{Uri.fromFile(new File(path))}));
                return true;
            }
        });
    }

    /** Gets the page's title each time a page has loaded. */
    public void setTitleCallback(TitleListener listener) {
        client.setTitleListener(listener);
    }

    /** Gets each title that the page reports while it loads. */
    public void setReceivedTitle(TitleListener listener) {
        receivedTitleListener = listener;
    }

    /** Picks the files that the page's file inputs ask for. */
    public void setOnOpenFileListener(FileRequestHandler handler) {
        fileRequestHandler = handler;
    }

    protected BridgeUrlClient createBridgeClient(Map<String, String> headers) {
        return new BridgeUrlClient(this, headers);
    }

    public synchronized List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public synchronized void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler with data; the page's answer goes to callback. */
    public synchronized void callHandler(String handlerName, String data, ResponseCallback callback) {
        BridgeMessage message = new BridgeMessage();
        message.handlerName = handlerName;
        message.data = data;
        if (callback != null) {
            message.callbackId = String.format(JsBridgeUtils.CALLBACK_FORMAT, ++uniqueId + JsBridgeUtils.UNDERSCORE + System.currentTimeMillis());
            responseCallbacks.put(message.callbackId, callback);
        }
        queueMessage(message);
    }

    @Override
    public void callHandler(String handlerName, ResponseCallback callback) {
        callHandler(handlerName, null, callback);
    }

    @Override
    public void dispatch(String message) {
        callHandler(null, message, null);
    }

    private synchronized void queueMessage(BridgeMessage message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /** Hands a message to the page's EcoJsBridge._handleMessageFromNative. */
    public void dispatchMessage(BridgeMessage message) {
        String json = message.toJson().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        String script = String.format(JsBridgeUtils.HANDLE_MESSAGE_SCRIPT, json);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(script);
        } else {
            post(() -> loadUrl(script));
        }
    }

    void sendMessage(BridgeMessage message) {
        dispatchMessage(message);
    }

    /**
     * Asks the page for its queued messages; the answer comes back as a return url, and each
     * message is an answer to a native call or a call of a registered handler.
     */
    public void flushMessageQueue() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        responseCallbacks.put(JsBridgeUtils.stripJsCall(JsBridgeUtils.FETCH_QUEUE_SCRIPT), data -> {
            for (BridgeMessage message : BridgeMessage.listFromJson(data)) {
                if (!TextUtils.isEmpty(message.responseId)) {
                    ResponseCallback callback = responseCallbacks.remove(message.responseId);
                    if (callback != null) {
                        callback.onResult(message.responseData);
                    }
                    continue;
                }
                final String callbackId = message.callbackId;
                ResponseCallback answer = TextUtils.isEmpty(callbackId) ? result -> { } : result -> {
                    BridgeMessage response = new BridgeMessage();
                    response.responseId = callbackId;
                    response.responseData = result;
                    queueMessage(response);
                };
                MessageHandler handler = message.handlerName == null ? null : handlers.get(message.handlerName);
                (handler != null ? handler : defaultHandler).handle(message.data, answer);
            }
        });
        loadUrl(JsBridgeUtils.FETCH_QUEUE_SCRIPT);
    }

    /** Takes a return url (jsb://return/NAME/DATA) to the callback waiting under NAME. */
    public void handleReturnData(String url) {
        String name = JsBridgeUtils.extractCallbackId(url);
        ResponseCallback callback = responseCallbacks.remove(name);
        String data = JsBridgeUtils.extractMessageData(url);
        if (callback != null) {
            callback.onResult(data);
        }
    }

    void handleReturn(String url) {
        handleReturnData(url);
    }
}
