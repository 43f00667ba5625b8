package com.brironia.app.main.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrinex.push.bean.Message;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.brironia.app.main.message.extend.MessageExtend;

/**
 * Opens what a commerce push message points at. Its extras hold a MessageExtend under "d": a web
 * page in the app's web view, a page in the browser, or a native page by its route key. A message
 * with nothing to open is reported to the callback's onFail, one opened to its onArrive, as the
 * Router reports them.
 */
public final class CommerceMessageUtil {

    private CommerceMessageUtil() {
    }

    public static void handlePushMessage(Context context, Message message, RouteCallback callback) {
        JSONObject extras = JSON.parseObject(message.getExtras());
        JSONObject data = extras == null ? null : extras.getJSONObject("d");
        MessageExtend extend = data == null ? null : data.toJavaObject(MessageExtend.class);
        if (extend == null) {
            callback.onFail();
            return;
        }
        switch (extend.getAction()) {
            case WEBVIEW:
                Router.INSTANCE.build(context, "app/webViewWithJsBridge").withString("url", extend.getWebUrl()).navigateWithCallback(callback);
                break;
            case WEBBROWERS:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extend.getWebUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                callback.onArrive();
                break;
            case NATIVE:
                Router.INSTANCE.build(context, extend.getNativeUrl()).navigateWithCallback(callback);
                break;
            default:
                callback.onFail();
                break;
        }
    }
}
