/*
 * Static entry points for social sharing. Each call looks up a ShareUtils singleton by class name,
 * calls its getInstance, then invokes the method of the same name (onActivityResult_shareAPI for
 * results), passing the arguments straight through and casting its return to int. Nothing is
 * cached, so every call repeats the class and method lookups. Share results are meant to be
 * compared with SHARE_SUCCESS, SHARE_FAILURE and SHARE_CANCEL. getPlatformName maps a platform to
 * a display label without touching the reflection path.
 */
package com.obrinex.common_ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.share.SharePlatformListener;
import com.obrinex.common_utils.utils.share.SharePlantEnum;

/**
 * Reaches com.obrinex.umeng_utils.ShareUtils only through reflection, so this class compiles without
 * that module. When the class is absent, a method lookup fails, or the call throws, the share
 * calls return SHARE_FAILURE and onActivityResult returns 0.
 */
public class ShareHelper {
    /**
     * Values for the type argument of share and shareBitmap; they are passed on unchanged.
     */
    public static final String TYPE_IMAGE = "IMG";
    public static final String TYPE_URL = "URL";

    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_FAILURE = -1;
    /**
     * onActivityResult returns 0 on failure, which is the same value as SHARE_CANCEL.
     */
    public static final int SHARE_CANCEL = 0;

    /**
     * A switch on a null enum throws NullPointerException. Platforms without a case, such as
     * LINKEDIN, fall through to the empty string.
     */
    public static String getPlatformName(SharePlantEnum mPlatform){
        switch (mPlatform) {
            case WEIXIN:
                return "微信好友";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "新浪微博";
            case QQ:
                return "QQ";
        }
        return "";
    }

    public static int onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try{
            Class<?> shareUtils = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            // invoke(null) works only because getInstance is static; a non-static method would
            // make invoke throw, and the catch below would handle it.
            Object shareUtilsInstance = shareUtils.getMethod("getInstance").invoke(null);

            // The cast unboxes the returned Integer. A null or non-Integer return throws, and that
            // exception also lands in the catch.
            return (int)shareUtils.getMethod("onActivityResult_shareAPI",
                    Activity.class,
                    int.class,
                    int.class,
                    Intent.class)
                    .invoke(shareUtilsInstance, activity, requestCode, resultCode, data);

        }catch (Exception e){
            // An exception thrown inside the target method arrives wrapped in
            // InvocationTargetException, so the wrapper is what gets logged.
            LogUtil.ErrorLogger.logError(e);
            return 0;
        }
    }

    /**
     * 进行分享
     *
     * @param plantEnum  平台
     * @param type       类型 图片和网页两种
     */
    public static int share(final Activity activity,
                             SharePlantEnum plantEnum,
                             String type,
                             final View rootLayout,
                             int resId,
                             int cloudResId,
                             final SharePlatformListener shareListener) {
        try{
            Class<?> shareUtils = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object shareUtilsInstance = shareUtils.getMethod("getInstance").invoke(null);

            // getMethod matches parameter types exactly, so the target must be public and declare
            // share with these seven types in this order; int.class matches only a primitive int
            // parameter.
            return (int)shareUtils.getMethod("share",
                    Activity.class,
                    SharePlantEnum.class,
                    String.class,
                    View.class,
                    int.class,
                    int.class,
                    SharePlatformListener.class)
                    .invoke(shareUtilsInstance, activity, plantEnum, type, rootLayout, resId, cloudResId, shareListener);

        }catch (Exception e){
            LogUtil.ErrorLogger.logError(e);
            return SHARE_FAILURE;
        }
    }

    /**
     * 进行分享
     *
     * @param plantEnum  平台
     * @param type       类型 图片和网页两种
     */
    public static int shareBitmap(final Activity activity,
                             SharePlantEnum plantEnum,
                             String type,
                             Bitmap bmp,
                             int resId,
                             int cloudResId,
                             final SharePlatformListener shareListener) {
        try{
            Class<?> shareUtils = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object shareUtilsInstance = shareUtils.getMethod("getInstance").invoke(null);

            // Same lookup as share, with a Bitmap in place of the root view.
            return (int)shareUtils.getMethod("shareBitmap",
                    Activity.class,
                    SharePlantEnum.class,
                    String.class,
                    Bitmap.class,
                    int.class,
                    int.class,
                    SharePlatformListener.class)
                    .invoke(shareUtilsInstance, activity, plantEnum, type, bmp, resId, cloudResId, shareListener);

        }catch (Exception e){
            LogUtil.ErrorLogger.logError(e);
            return SHARE_FAILURE;
        }
    }

    public static int shareImage(final Activity activity,
                             SharePlantEnum plantEnum,
                             String type,
                             String imageUrl,
                             final SharePlatformListener shareListener) {
        try{
            Class<?> shareUtils = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object shareUtilsInstance = shareUtils.getMethod("getInstance").invoke(null);

            // Takes an image URL string in place of the view and resource ids, so the target's
            // signature has five parameters.
            return (int)shareUtils.getMethod("shareImage",
                    Activity.class,
                    SharePlantEnum.class,
                    String.class,
                    String.class,
                    SharePlatformListener.class)
                    .invoke(shareUtilsInstance, activity, plantEnum, type, imageUrl, shareListener);

        }catch (Exception e){
            LogUtil.ErrorLogger.logError(e);
            return SHARE_FAILURE;
        }
    }

    public static int shareText(final Activity activity,
                             SharePlantEnum plantEnum,
                             String content,
                             final SharePlatformListener shareListener) {
        try{
            Class<?> shareUtils = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object shareUtilsInstance = shareUtils.getMethod("getInstance").invoke(null);

            // The content string is the only payload passed to the target.
            return (int)shareUtils.getMethod("shareText",
                    Activity.class,
                    SharePlantEnum.class,
                    String.class,
                    SharePlatformListener.class)
                    .invoke(shareUtilsInstance, activity, plantEnum, content, shareListener);

        }catch (Exception e){
            LogUtil.ErrorLogger.logError(e);
            return SHARE_FAILURE;
        }
    }

    public static int shareWeb(final Activity activity,
                                SharePlantEnum plantEnum,
                                String content,
                                String urlStr,
                                String description,
                                String thumbUrlStr,
                                final SharePlatformListener shareListener) {
        try{
            Class<?> shareUtils = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object shareUtilsInstance = shareUtils.getMethod("getInstance").invoke(null);

            // The four strings are passed by position as content, URL, description and thumbnail
            // URL. getMethod cannot tell them apart by type, so the target must declare its String
            // parameters in the same order.
            return (int)shareUtils.getMethod("shareWeb",
                    Activity.class,
                    SharePlantEnum.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class,
                    SharePlatformListener.class)
                    .invoke(shareUtilsInstance, activity, plantEnum, content, urlStr, description, thumbUrlStr, shareListener);

        }catch (Exception e){
            LogUtil.ErrorLogger.logError(e);
            return SHARE_FAILURE;
        }
    }
}
