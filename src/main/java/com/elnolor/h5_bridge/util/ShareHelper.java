/*
 * Shares content from an Activity. shareText sends a URL as plain text through the system chooser.
 * showShareDialog opens a bottom popup, and choosing a platform there decodes a base64 data-URL
 * image and shares it as a bitmap. Share events go to ShareCallbackAdapter, and the only feedback
 * to the user is a toast when shareBitmap returns a negative result.
 */
package com.elnolor.h5_bridge.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.obrinex.common_ui.share.SharePopupWindow;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.webview.jsbridge.ResponseCallback;

import toast.ToastUtil2;

public class ShareHelper {
    /**
     * Acts only when url is non-empty, sending it as EXTRA_TEXT with a fixed subject and chooser
     * title.
     */
    public static void shareText(Activity activity, String url, String mediaUrl, String title) {
        if (!TextUtils.isEmpty(url)) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "连接分享");
            shareIntent.setType("text/plain");
            //设置分享列表的标题，并且每次都显示分享列表
            activity.startActivity(Intent.createChooser(shareIntent, "连接分享"));
        } else if (TextUtils.isEmpty(mediaUrl)) {
            TextUtils.isEmpty(title);
        }
    }

    private static void shareImageFromBase64(String url, Activity mContext, SharePlantEnum platform) {
        //get base64
        String base64 = url.split(",")[1];
        byte[] bitmapArray;
        bitmapArray= Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image, and that null is passed on
        // to shareBitmap.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        //share bitmap
        int result = com.obrinex.common_ui.share.ShareHelper.shareBitmap(mContext, platform, "", decodedByte, 0, 0, new ShareCallbackAdapter());
        // A negative result is shown as a toast from the ad_share_uninstalled text.
        if (result < 0) {
            ToastUtil2.show(mContext, MultiLangBuilder.getLoader().getString("ad_share_uninstalled"));
            return;
        }
    }

    /**
     * Returns without doing anything for an empty imageUrl; decoding runs only after the user
     * picks a platform, so a bad image string fails at that point, not here.
     */
    public static void showShareDialog(Activity mContext, String title, String summary, String imageUrl, ResponseCallback callback) {
        if (TextUtils.isEmpty(imageUrl)) return;
       SharePopupWindow sharePop = new SharePopupWindow(mContext);
        sharePop.setPlatformVisibility(true, true, false, false);
        sharePop.setShareListener(platform -> shareImageFromBase64(imageUrl,mContext,platform));
        sharePop.setCancelListener(v -> onCancelClick(v));

        // Anchored on the decor view of the Activity window, so mContext needs an attached window.
        sharePop.showAtBottom(mContext.getWindow().getDecorView());
    }

    private static void onCancelClick(View v) {
    }

}
