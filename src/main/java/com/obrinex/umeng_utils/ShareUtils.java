package com.obrinex.umeng_utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obrinex.common_utils.utils.share.ShareListener;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.utils.KeyboardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.share.SharePlatformListener;

/**
 * The app's share module: hands a text, a link or a picture to a social app. The outside share SDK
 * it was built on is not in the build and no registry serves it, so this does the work with the
 * phone's own share intent: a plain ACTION_SEND to the platform's app, a picture written as a PNG
 * to the app's cache and handed on through the app's file provider. A platform whose app is not
 * installed (or that maps to no app) fails and returns -1; a share handed on returns 1.
 * Reached only by reflection: common_ui/share/ShareHelper (SharePlatformListener) and
 * app/share/SharePlatformHelper (ShareListener); each SharePlatformListener form passes on to the
 * ShareListener form.
 */
public class ShareUtils {
    private static final ShareUtils INSTANCE = new ShareUtils();

    public static ShareUtils getInstance() {
        return INSTANCE;
    }

    /** The SDK's app keys: there is no SDK, so nothing is kept. */
    public void initAppkey() {
    }

    /** The share intent reports nothing back. */
    public int onActivityResult_shareAPI(Activity activity, int requestCode, int resultCode, Intent data) {
        return 0;
    }

    /** ShareHelper's type ("IMG" or "URL") is no text to send. */
    public int share(Activity activity, SharePlantEnum platform, String type, View view, int width, int height, SharePlatformListener listener) throws IOException {
        return share(activity, platform, null, view, width, height, of(listener));
    }

    /** The view is laid out and drawn at width x height. */
    public int share(Activity activity, SharePlantEnum platform, String content, View view, int width, int height, ShareListener listener) throws IOException {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return send(activity, platform, content, picture, listener);
    }

    public int shareBitmap(Activity activity, SharePlantEnum platform, String type, Bitmap bmp, int width, int height, SharePlatformListener listener) throws IOException {
        return shareBitmap(activity, platform, null, bmp, width, height, of(listener));
    }

    /** The bitmap goes as it is; width and height are not used. */
    public int shareBitmap(Activity activity, SharePlantEnum platform, String content, Bitmap bmp, int width, int height, ShareListener listener) throws IOException {
        return send(activity, platform, content, bmp, listener);
    }

    public int shareImage(Activity activity, SharePlantEnum platform, String type, String imagePath, SharePlatformListener listener) throws IOException {
        return shareImage(activity, platform, null, imagePath, of(listener));
    }

    public int shareImage(Activity activity, SharePlantEnum platform, String content, String imagePath, ShareListener listener) throws IOException {
        Bitmap picture = BitmapFactory.decodeFile(imagePath);
        if (picture == null) {
            listener.onShareFailure(platform);
            return -1;
        }
        return send(activity, platform, content, picture, listener);
    }

    public int shareText(Activity activity, SharePlantEnum platform, String content, SharePlatformListener listener) throws IOException {
        return shareText(activity, platform, content, of(listener));
    }

    public int shareText(Activity activity, SharePlantEnum platform, String content, ShareListener listener) throws IOException {
        return send(activity, platform, content, null, listener);
    }

    /** ShareHelper's order: title, link, description, thumbnail. */
    public int shareWeb(Activity activity, SharePlantEnum platform, String content, String url, String description, String thumbUrl, SharePlatformListener listener) throws IOException {
        return shareWeb(activity, platform, content, description, thumbUrl, url, of(listener));
    }

    /** SharePlatformHelper's order: title, summary, thumbnail, link. The title, summary and link go as text; the thumbnail is not sent. */
    public int shareWeb(Activity activity, SharePlantEnum platform, String content, String summary, String imagePath, String url, ShareListener listener) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{content, summary, url}) {
            if (!TextUtils.isEmpty(line)) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        return send(activity, platform, text.toString(), null, listener);
    }

    private static String appOf(SharePlantEnum platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            case LINKEDIN:
                return "com.linkedin.android";
            default:
                return null;
        }
    }

    private static int send(Activity activity, SharePlantEnum platform, String text, Bitmap picture, ShareListener listener) throws IOException {
        String app = appOf(platform);
        if (app == null || !KeyboardUtils.isAppInstalled(activity, app)) {
            listener.onShareFailure(platform);
            return -1;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(app).setType(picture == null ? "text/plain" : "image/png");
        if (!TextUtils.isEmpty(text)) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (picture != null) {
            File file = new File(activity.getCacheDir(), "share.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        listener.onShareStart(platform);
        activity.startActivity(send);
        listener.onShareSuccess(platform);
        return 1;
    }

    private static ShareListener of(SharePlatformListener listener) {
        return new ShareListener() {
            @Override public void onShareStart(SharePlantEnum platform) { listener.onShareStart(platform); }
            @Override public void onShareSuccess(SharePlantEnum platform) { listener.onShareSuccess(platform); }
            @Override public void onShareFailure(SharePlantEnum platform) { listener.onShareFailure(platform); }
            @Override public void onShareCancel(SharePlantEnum platform) { listener.onShareCancel(platform); }
        };
    }
}
