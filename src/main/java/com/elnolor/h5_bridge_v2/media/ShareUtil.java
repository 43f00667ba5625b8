/*
 * Shares images and text from web-bridge requests. Image data arrives as a data-URL-style string
 * whose Base64 part follows the first comma; it is decoded into a Bitmap and handed to
 * SharePlatformHelper.shareBitmap. shareImage targets one fixed platform, while
 * shareImageWithPicker shows a SharePopupWindow and shares to the platform the user picks. When
 * shareBitmap returns a negative value, a localized toast with the key "ad_share_uninstalled" is
 * shown. shareText uses the system chooser with a plain-text ACTION_SEND intent.
 */
package com.elnolor.h5_bridge_v2.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.common_utils.utils.share.ShareListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.webview.jsbridge.ResponseCallback;

import app.share.SharePlatformHelper;
import app.share.SharePopupWindow;
import app.toast.ToastUtils;

public class ShareUtil {

    public static void shareImage(Activity activity, String title, String text, String linkURL, String imgURL, String imageData, ResponseCallback jsBridgeCallback) {
        // imageData must contain a comma, otherwise indexing [1] throws; only the part between the
        // first and second comma is decoded.
        String base64 = imageData.split(",")[1];
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (SharePlatformHelper.shareBitmap(activity, SharePlantEnum.getEnum(8), "", bitmap, 0, 0, new ShareListener() {
            @Override
            public void onShareStart(SharePlantEnum sharePlantEnum) {

            }

            @Override
            public void onShareSuccess(SharePlantEnum sharePlantEnum) {

            }

            @Override
            public void onShareFailure(SharePlantEnum sharePlantEnum) {

            }

            @Override
            public void onShareCancel(SharePlantEnum sharePlantEnum) {

            }
        }) < 0) {
            ToastUtils.showTextShort(activity, MultiLangBuilder.getInstance().getString("ad_share_uninstalled"));
        }
    }

    public static void shareText(Activity activity, String text, String title, String linkURL) {
        // The subject and the chooser title are the same fixed string.
        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent(); //创建Intent对象
            intent.setAction(Intent.ACTION_SEND); //发送动作
            intent.putExtra(Intent.EXTRA_TEXT, text);//发送内容
            intent.putExtra(Intent.EXTRA_SUBJECT, "连接分享");
            intent.setType("text/plain"); //设置内容数据类型
            activity.startActivity(Intent.createChooser(intent, "连接分享"));
        } else if (TextUtils.isEmpty(title)) {
            TextUtils.isEmpty(linkURL);
        }
    }

    public static void shareImageWithPicker(Activity activity,String title, String text, String imageData, ResponseCallback jsBridgeCallback) {
        // Empty image data shows no picker at all.
        if (!TextUtils.isEmpty(imageData)) {
            SharePopupWindow win = new SharePopupWindow(activity);
            win.setPlatformVisibility(true, true, false, false);
            win.setShareListener(platform -> {
                // Decoding is deferred until a platform is chosen, so cancelling the popup never
                // decodes the image.
                String base64 = imageData.split(",")[1];
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (SharePlatformHelper.shareBitmap(activity, platform, "", bitmap, 0, 0, new ShareListener() {
                    @Override
                    public void onShareStart(SharePlantEnum sharePlantEnum) {

                    }

                    @Override
                    public void onShareSuccess(SharePlantEnum sharePlantEnum) {

                    }

                    @Override
                    public void onShareFailure(SharePlantEnum sharePlantEnum) {

                    }

                    @Override
                    public void onShareCancel(SharePlantEnum sharePlantEnum) {

                    }
                }) < 0) {
                    ToastUtils.showTextShort(activity, MultiLangBuilder.getInstance().getString("ad_share_uninstalled"));
                }
            });
            win.setCancelListener(view -> {

            });
            // The popup is anchored to the activity's decor view and dims the screen behind it.
            win.showWithDim(activity.getWindow().getDecorView());
        }
    }
}
