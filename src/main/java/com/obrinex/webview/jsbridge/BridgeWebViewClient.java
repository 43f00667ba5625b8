package com.obrinex.webview.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrinex.utils.AppSession;
import com.obrinex.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Stack;

public class BridgeWebViewClient extends WebViewClient {

    private BridgeWebView bridge;
    /**
     * Extra request headers passed to bridge.loadUrl for every ordinary link this client reloads
     * itself.
     */
    protected Map<String, String> headers;
    private BridgeWebView.TitleListener titleListener;
    /**
     * Key-value pairs appended to ordinary links before loading; null disables appending.
     */
    private Map<String, Object> extraParams;

    public BridgeWebViewClient(BridgeWebView webView, Map<String, String> headers) {
        bridge = webView;
        this.headers = headers;
    }

    /**
     * Sends https links on two specific hosts to an external activity and returns true. Any other
     * URL, or any exception such as a missing activity, yields false, so the caller loads the link
     * in the WebView. Only the first host's intent gets FLAG_ACTIVITY_NEW_TASK, and only the
     * second notifies AppSession.
     */
    private boolean openExternalLink(String uri) {
        try {
            Uri link = Uri.parse(uri);
            String host = link.getHost();
            String scheme = link.getScheme();

            if ("alexa.amazon.com".equalsIgnoreCase(host) && "https".equalsIgnoreCase(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, link);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bridge.getContext().startActivity(intent);
                return true;
            } else if ("madeby.google.com".equalsIgnoreCase(host) && "https".equalsIgnoreCase(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, link);
                bridge.getContext().startActivity(intent);
                AppSession.getInstance().onExternalPageOpened();
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    private String appendParams(String url, Map<String, Object> params) {
        StringBuilder extras = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            extras.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }

        Uri originUri = Uri.parse(url);
        String fragment = "";
        int hashIndex = url.indexOf('#');
        if (hashIndex >= 0) {
            fragment = url.substring(hashIndex);
            url = url.substring(0, hashIndex);
        }
        if (StringUtils.isEmpty(originUri.getQuery())) {
            extras.replace(0, 1, "?");
        }

        return url + extras.toString() + fragment;
    }

    /**
     * 去除路径中的.和..
     */
    public String normalizePath(String path) {
        String []folders = path.split("/");
        Stack<String> stack = new Stack<>();
        for (String folder : folders) {
            if (folder.equals("..")) {
                if (!stack.isEmpty()) {
                    stack.pop();
                }
            } else {
                if (!folder.isEmpty() && !folder.equals(".")) {
                    stack.push(folder);
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String folder : stack) {
            if (folder.equals("file:")) {
                continue;
            }
            builder.append("/");
            builder.append(folder);
        }
        if (path.startsWith("file://")) {
            builder.insert(0,"file://");
        }

        return builder.toString();
    }

    public void setExtraParams(Map<String, Object> params) {
        extraParams = params;
    }

    public void setTitleListener(BridgeWebView.TitleListener listener) {
        this.titleListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Normalizing first stops ../ segments from escaping the two allowed roots. Returning
        // false lets the WebView load the file itself; true blocks it.
        if (url.startsWith("file://")) {
            url = normalizePath(url);
            // 在 asset 和应用目录内才加载
            return !url.startsWith("file:///android_asset")
                    && !url.startsWith("file://" + bridge.getContext().getApplicationInfo().dataDir);

        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse(url));
            bridge.getContext().startActivity(intent);
            return true;

        } else {
            if (url.startsWith(JsBridgeUtils.SCHEME)) {
                try {
                    // Decoding happens before the comparisons so encoded bridge URLs match the
                    // constants in JsBridgeUtils.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (url.equals(JsBridgeUtils.BRIDGE_LOADED_URL)) {
                    JsBridgeUtils.injectAssetScript(view, "EcoJsBridge.js");
                    return true;

                } else if (url.startsWith(JsBridgeUtils.RETURN_PREFIX)) {
                    bridge.handleReturnData(url);
                    return true;

                } else if (url.startsWith(JsBridgeUtils.SCHEME)) {
                    bridge.flushMessageQueue();
                    return true;
                }

            } else if (url.startsWith(JsBridgeUtils.WEIXIN_SCHEME)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    bridge.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // The URL is consumed even when no app can handle it, so the WebView never tries
                // to load it.
                return true;

            } else if (url.startsWith("bilibili://")) {
                return true;

            } else if (url.startsWith("globalweb://")) {
                return true;

            } else {
                if (extraParams != null) {
                    url = appendParams(url, extraParams);
                }

                if (openExternalLink(url)) {
                    return true;
                }

                // Returning true means the WebView does not also load the original URL; the bridge
                // loads the rewritten one with the stored headers.
                bridge.loadUrl(url, headers);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (this.titleListener != null) {
            this.titleListener.onReceivedTitle(view.getTitle());
        }
        // 注入 init.js
        JsBridgeUtils.injectAssetScript(view, "init.js");
        // The startup list is drained once, under the bridge's lock, after init.js has been
        // injected. Setting it to null makes later page loads return here.
        if (bridge.getStartupMessage() == null) {
            return;
        }
        synchronized (bridge) {
            for (BridgeMessage message : bridge.getStartupMessage()) {
                bridge.dispatchMessage(message);
            }
            bridge.setStartupMessage(null);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
