/*
 * Shares content from an activity. shareText opens the system chooser for plain text. sharePoster
 * shows a share popup and, once a platform is picked, decodes a Base64 image and hands it to
 * SharePlatformHelper.
 */
package com.elnolor.h5_bridge.util;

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

public class ShareUtils {

    public static void shareText(Activity activity,String dataStr,String dataTitle,String shareUrl) {
        // The chooser is built only when dataStr has text; its subject and chooser title are
        // fixed.
        if (!TextUtils.isEmpty(dataStr)) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent
                    .putExtra(Intent.EXTRA_TEXT, dataStr);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "连接分享");
            shareIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(
                    shareIntent, "连接分享"));
        } else if(!TextUtils.isEmpty(dataTitle)){

        } else if (!TextUtils.isEmpty(shareUrl)) {

        }
    }

    public static void sharePoster(Activity activity, String dataTitle, String shareTitle, String sharePost, ResponseCallback responseCallback) {
        // The popup is shown only for a non-empty sharePost.
        if (!TextUtils.isEmpty(sharePost)) {
            SharePopupWindow sharePopupWindow = new SharePopupWindow(activity);
            sharePopupWindow.setPlatformVisibility(true,true,false,false);

            // Decoding waits until a platform is chosen. sharePost must contain a comma, or
            // indexing [1] throws; "data:image/png;base64,XXXX" yields "XXXX". decodeByteArray
            // returns null if the bytes are not an image.
            sharePopupWindow.setShareListener(selectedPlatform -> {
                // sharePost 为 data URL，取逗号后的 Base64 部分
                byte[] decode = Base64.decode(sharePost.split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode,0,decode.length);
                // A negative return from shareBitmap shows the toast for key ad_share_uninstalled.
                if(SharePlatformHelper.shareBitmap(activity,selectedPlatform,"",bitmap,0,0,new ShareListener(){
                    @Override
                    public void onShareStart(SharePlantEnum platform) {

                    }

                    @Override
                    public void onShareSuccess(SharePlantEnum platform) {

                    }

                    @Override
                    public void onShareFailure(SharePlantEnum platform) {

                    }

                    @Override
                    public void onShareCancel(SharePlantEnum platform) {

                    }
                }) < 0){
                    ToastUtils.showTextShort(activity, MultiLangBuilder.getProvider().getString("ad_share_uninstalled"));
                }
            });

            sharePopupWindow.setCancelListener(view -> {

            });

            sharePopupWindow.showWithDim(activity.getWindow().getDecorView());
        }
    }
}
