/*
 * Static helpers that carry share requests from a web page to native sharing. Base64 data URLs are
 * decoded to bitmaps and passed to ShareHelper, plain text goes through the system ACTION_SEND
 * chooser, and a bottom popup lets the user pick a platform before an image is shared. A negative
 * ShareHelper result shows the localized "ad_share_uninstalled" toast.
 */
package com.elnolor.h5_bridge_v2.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.share.SharePlatformListener;

import toast.ToastUtil2;

import com.obrinex.common_ui.share.ShareHelper;
import com.obrinex.common_ui.share.SharePopupWindow;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.webview.jsbridge.ResponseCallback;

public class ShareUtil {

    /**
     * Expects a data URL such as "data:image/png;base64,AAAA" and decodes the text after the
     * comma. Input without a comma throws ArrayIndexOutOfBoundsException, and bytes that are not
     * an image give a null bitmap.
     */
    private static void shareBase64Image(String imgBase64, Activity activity, SharePlantEnum plantEnum){
        String[] split = imgBase64.split(",");
        byte[] imageBytes = Base64.decode(split[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        int res = ShareHelper.shareBitmap(activity, plantEnum, "", bitmap, 0, 0, new NoOpShareListener());
        if(res < 0){
            ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("ad_share_uninstalled"));
        }
    }

    /**
     * Target for the popup's cancel listener, which needs a View handler.
     */
    private static void noop(View v) {
        // no-op
    }

    /**
     * 分享图片
     * @param activity Activity
     * @param imgBase64 图片的Base64数据
     */
    public static void shareImage(Activity activity, String fileName, String name, String description, String title, String imgBase64, ResponseCallback callback) {
        // Parses the data URL the same way as shareBase64Image, and the platform is fixed to
        // SharePlantEnum.getEnum(8).
        String[] split = imgBase64.split(",");
        byte[] imageBytes = Base64.decode(split[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        int res = ShareHelper.shareBitmap(activity, SharePlantEnum.getEnum(8), "", bitmap, 0, 0, new SharePlatformListener() {
            @Override
            public void onShareStart(SharePlantEnum plant) {
            }

            @Override
            public void onShareSuccess(SharePlantEnum plant) {
            }

            @Override
            public void onShareFailure(SharePlantEnum plant) {
            }

            @Override
            public void onShareCancel(SharePlantEnum plant) {
            }
        });
        if(res < 0){
            ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("ad_share_uninstalled"));
        }
    }

    /**
     * 调用系统接口，分享文本
     * @param activity Activity
     * @param fileName 分享的文本
     */
    public static void shareText(Activity activity, String fileName ,String name,String description) {
        // The system chooser opens only when fileName is non-empty, and fileName is what gets
        // shared as the text extra.
        if (!TextUtils.isEmpty(fileName)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, fileName);
            intent.putExtra(Intent.EXTRA_SUBJECT, "连接分享");
            intent.setType("text/plain");
            activity.startActivity(Intent.createChooser(intent, "连接分享"));
        } else if (!TextUtils.isEmpty(name)) {

        } else if (!TextUtils.isEmpty(description)) {

        }
    }

    public static void showShareSheet(Activity activity, String filename, String title, String imgPathOrData, ResponseCallback callback) {
        // Empty data shows no popup.
        if(TextUtils.isEmpty(imgPathOrData)){
            return;
        }

        // imgPathOrData is never read as a file path. It is decoded as a base64 data URL only
        // after the user picks a platform.
        SharePopupWindow shareWindow = new SharePopupWindow(activity);
        shareWindow.setPlatformVisibility(true, true, false, false);
        //设置分享
        shareWindow.setShareListener(plantId -> shareBase64Image(imgPathOrData, activity, plantId));
        //设置取消
        shareWindow.setCancelListener(ShareUtil::noop);
        // Shown at the bottom of the activity's decor view.
        shareWindow.showAtBottom(activity.getWindow().getDecorView());
    }

    /**
     * Shares a web page (its title, description, link and thumbnail) on the platform whose number
     * (SharePlantEnum) the page gives.
     */
    public static void shareWebPage(Activity activity, String platformType, String title, String desc, String url, String thumbUrl, ResponseCallback callback) {
        // platformType must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException.
        int res = ShareHelper.shareWeb(activity, SharePlantEnum.getEnum(Integer.parseInt(platformType)), title, url, desc, thumbUrl, new NoOpShareListener());
        if (res < 0) {
            ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("ad_share_uninstalled"));
        }
    }
}
