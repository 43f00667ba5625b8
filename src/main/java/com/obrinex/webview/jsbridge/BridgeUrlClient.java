package com.obrinex.webview.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrinex.utils.ActivityStack;
import com.obrinex.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Stack;

import logging.ErrorLogger;

public class BridgeUrlClient extends WebViewClient {

    private Map<String, Object> extraParams;
    private BridgeWebView bridge;

    protected Map<String, String> headers;

    private BridgeWebView.TitleListener titleListener;


    public BridgeUrlClient(BridgeWebView bridge, Map<String, String> headers) {
        this.bridge = bridge;
        this.headers = headers;
    }

    /**
     * Opens the two recognised https hosts in an external activity and returns true so the WebView
     * skips them; the second host also finishes the top activity. Any exception is swallowed as
     * false, so the URL falls back to a normal load.
     */
    private boolean handleSpecialLink(String url) {
        try {
            final Uri parseUri = Uri.parse(url);
            final String host = parseUri.getHost();
            final String scheme = parseUri.getScheme();
            if ("alexa.amazon.com".equalsIgnoreCase(host)
                    && "https".equalsIgnoreCase(scheme)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, parseUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bridge.getContext().startActivity(intent);
                return true;
            } else if ("madeby.google.com".equalsIgnoreCase(host)
                    && "https".equalsIgnoreCase(scheme)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, parseUri);
                bridge.getContext().startActivity(intent);
                ActivityStack.getInstance().finishTopActivity();
                return true;
            }
            return false;
        } catch (Exception ignore) {
            return false;
        }
    }

    private String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            sb.append("&");
            sb.append(stringObjectEntry.getKey());
            sb.append("=");
            sb.append(stringObjectEntry.getValue());
        }
        Uri parse = Uri.parse(url);
        final String query = parse.getQuery();
        if (StringUtils.isEmpty(query)) {
            sb.replace(0, 1, "?");
        }
        final int hashIndex = url.indexOf('#');
        if (hashIndex >= 0) {
            return url.substring(0, hashIndex) + sb.toString() + url.substring(hashIndex);
        }
        return url + sb.toString();
    }


    public String normalizePath(String path) {
        StringBuilder sb = new StringBuilder();
        // 使用'/'拆分
        String[] parts = path.split("/");

        // 用于存储结果的栈
        Stack<String> stack = new Stack<>();

        // 遍历拆分后的部分
        for (String part : parts) {
            if (part.equals("..")) {
                // 如果是"..", 则弹出栈顶元素
                if (!stack.isEmpty()) {
                    stack.pop();
                }
            } else if (!part.isEmpty() && !part.equals(".")) {
                // 如果不是空字符串且不是"."，则将其压入栈中
                stack.push(part);
            }
        }
        for (String s : stack) {
            if (!"file:".equals(s)) {
                sb.append("/").append(s);
            }
        }
        if (path.startsWith("file://")) {
            sb.insert(0, "file://");
        }
        return sb.toString();
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public void setTitleListener(BridgeWebView.TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (titleListener != null) {
            titleListener.onReceivedTitle(view.getTitle());
        }
        // 自动注入
        JsBridgeUtils.injectAssetScript(view, "init.js");
        // 发送初始消息
        if (bridge.getStartupMessage() != null) {
            // Sending and then clearing the queue under the bridge's lock means a later page
            // finish finds null and does not resend.
            synchronized (bridge) {
                for (BridgeMessage r : bridge.getStartupMessage()) {
                    bridge.sendMessage(r);
                }
                bridge.setStartupMessage(null);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean urlLoading = false;
        // Returning false lets the WebView load the file URL itself. It does so only when the
        // path, with '..' already resolved, starts under the asset root or the app data directory;
        // any other path is blocked by returning true.
        if (url.startsWith("file://")) {
            url = normalizePath(url);
            if (!(url.startsWith("file:///android_asset") || url.startsWith("file://" + bridge.getContext().getApplicationInfo().dataDir))) {
                return true;
            }
        } else if (url.startsWith("tel:")) {
            urlLoading = true;
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            bridge.getContext().startActivity(intent);
        } else if (url.startsWith("jsb://")) {
            try {
                // Decoding first lets the comparisons below see encoded characters in plain form;
                // if decoding fails, the raw URL is used.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
            }
            // The loaded signal injects the bridge script, return URLs hand a response to
            // handleReturn, and any other jsb URL asks the bridge to flush its message queue.
            if (url.equals("jsb://__BRIDGE_LOADED__")) {
                JsBridgeUtils.injectAssetScript(view, "EcoJsBridge.js");
                urlLoading = true;
            } else if (url.startsWith("jsb://return/")) {
                bridge.handleReturn(url);
                urlLoading = true;
            } else if (url.startsWith("jsb://")) {
                bridge.flushMessageQueue();
                urlLoading = true;
            }
        } else if (url.startsWith("weixin://")) {
            urlLoading = true;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                bridge.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }
        } else if (url.startsWith("bilibili://")) {
            urlLoading = true;
        } else if (url.startsWith("globalweb://")) {
            urlLoading = true;
        } else {
            // Ordinary URLs go through bridge.loadUrl so the stored headers travel with the
            // request; returning true stops the WebView's own load of the unmodified URL.
            if (extraParams != null) {
                url = appendParams(url, extraParams);
            }
            urlLoading = handleSpecialLink(url);
            if (!urlLoading) {
                bridge.loadUrl(url, headers);
                urlLoading = true;
            }
        }
        return urlLoading;
    }
}
