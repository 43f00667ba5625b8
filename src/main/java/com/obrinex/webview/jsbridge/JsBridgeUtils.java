package com.obrinex.webview.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsBridgeUtils {

    public static final String SCHEME = "jsb://";
    public static final String BRIDGE_LOADED_URL = SCHEME + "__BRIDGE_LOADED__";

    public static final String RETURN_PREFIX = SCHEME + "return/";

    /**
     * This prefix is nested under RETURN_PREFIX, so extractMessageData checks it first; otherwise
     * the literal _fetchQueue would be read as a callback id.
     */
    public static final String FETCH_QUEUE_PREFIX = SCHEME + "return/_fetchQueue/";

    public static final String WEIXIN_SCHEME = "weixin://";

    static final String EMPTY = "";
    static final String UNDERSCORE = "_";
    static final String SLASH = "/";

    static final String CALLBACK_FORMAT = "JAVA_CB_%s";

    /**
     * The message is placed inside single quotes, so it must not contain an unescaped quote.
     */
    static final String HANDLE_MESSAGE_SCRIPT = "javascript:EcoJsBridge._handleMessageFromNative('%s');";
    static final String FETCH_QUEUE_SCRIPT = "javascript:EcoJsBridge._fetchQueue();";

    public static final String JAVASCRIPT_PREFIX = "javascript:";

    /**
     * Reads an asset line by line, drops lines that are only // comments and joins the rest with
     * no separator. Asset scripts therefore need semicolons and cannot put // comments after code
     * on a line. Returns null if the asset can't be opened or read.
     */
    public static String readAssetText(Context context, String fileName) {
        InputStream inputStream = null;
        String script = null;
        try {
            inputStream = context.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder scriptBuilder = new StringBuilder();
            String line;
            do {
                line = br.readLine();
                if (line != null && !line.matches("^\\s*\\/\\/.*")) { // skip // comment lines
                    scriptBuilder.append(line);
                }
            } while (line != null);
            br.close();
            inputStream.close();

            script = scriptBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {}
            }
        }
        return script;
    }

    /**
     * 注入SafeArea设置
     *
     * @param top        --safe-area-inset-top
     * @param bottom     --safe-area-inset-bottom
     * @param left       --safe-area-inset-left
     * @param right      --safe-area-inset-right
     * @param tablebar   --tablebar-height
     * @param navigation --navigation-height
     */
    public static void injectSafeAreaStyle(WebView webView, float top, float bottom, float left, float right, float tablebar, float navigation) {
        // Reusing the element with this id makes repeated calls overwrite the variables instead of
        // adding another style tag. Floats print in Java form, so a top of 24 gives 24.0px.
        String css = "var safeStyle = document.getElementById('eco-native-safe-style');" +
                "var isNewStyle = false;" +
                "if (safeStyle == undefined) {" +
                "\tisNewStyle = true;" +
                "\tsafeStyle = document.createElement('style');" +
                "\tsafeStyle.id = 'eco-native-safe-style';" +
                "}" +
                "safeStyle.innerHTML = '" +
                "\t:root {   " +
                "\t--safe-area-inset-top: " + top + "px;" +
                "       --safe-area-inset-bottom: " + bottom + "px;" +
                "       --safe-area-inset-left: " + left + "px;" +
                "       --safe-area-inset-right: " + right + "px;" +
                "       --navigation-height: " + navigation + "px;" +
                "       --tablebar-height: " + tablebar + "px;" +
                "\t}" +
                "';" +
                "if (isNewStyle) {" +
                "\tdocument.head.appendChild(safeStyle);" +
                "}";

        evaluateScript(webView, css);
    }

    public static String extractMessageData(String url) {
        if (url.startsWith(FETCH_QUEUE_PREFIX)) {
            return url.replace(FETCH_QUEUE_PREFIX, EMPTY);
        }
        String message = url.replace(RETURN_PREFIX, EMPTY);
        String[] messageArray = message.split(SLASH);
        if (messageArray.length >= 2) {
            StringBuilder dataBuilder = new StringBuilder();
            for (int i = 1; i < messageArray.length; i++) {
                if (i > 1) {
                    dataBuilder.append(SLASH);
                }
                dataBuilder.append(messageArray[i]);
            }
            return dataBuilder.toString();
        }
        return null;
    }

    public static String extractCallbackId(String url) {
        String message = url.replace(RETURN_PREFIX, EMPTY);
        String[] messageArray = message.split(SLASH);
        if (messageArray.length >= 1) {
            return messageArray[0];
        }
        return null;
    }

    /**
     * Example: javascript:EcoJsBridge._fetchQueue(); becomes _fetchQueue. The greedy pattern
     * removes everything from the first ( to the last );.
     */
    public static String stripJsCall(String url) {
        String js = url.replace("javascript:EcoJsBridge.", "");
        return js.replaceAll("\\(.*\\);", "");
    }

    public static void injectScript(WebView webView, String script) {
        StringBuilder injectScript = new StringBuilder();
        injectScript.append("var newscript = document.createElement(\"script\");");
        injectScript.append("newscript.src=\"" + script + "\";");
        // Needs at least one existing script element, since the new one is inserted before
        // document.scripts[0].
        injectScript.append("document.scripts[0].parentNode.insertBefore(newscript,document.scripts[0]);");

        JsBridgeUtils.evaluateScript(webView, injectScript.toString());
    }

    public static void injectAssetScript(WebView webView, String script) {
        String js = JsBridgeUtils.readAssetText(webView.getContext(), script);
        JsBridgeUtils.evaluateScript(webView, js);
    }

    public static void evaluateScript(WebView webView, String script) {
        webView.loadUrl(JAVASCRIPT_PREFIX + script);
    }

}
