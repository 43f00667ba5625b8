/*
 * Maps share platform constants to display labels, and forwards share requests and activity
 * results to a share utility found at runtime by reflection. Each forwarding method repeats the
 * same steps: load the class by name, call its static getInstance, look up the target method by
 * its exact parameter types, invoke it and unbox the returned int. Nothing is cached, so every
 * call redoes the class and method lookup. Any failure on that path is printed and swallowed, and
 * the method then returns 0, the same value as RESULT_UNKNOWN.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.common_utils.utils.share.ShareListener;

/**
 * Static entry points that reach com.obrinex.umeng_utils.ShareUtils only by reflection, so this class
 * compiles and loads without that module. Each call gets the singleton from a static getInstance
 * and passes its arguments through unchanged.
 */
public class SharePlatformHelper {

    /**
     * RESULT_UNKNOWN is the fallback of onActivityResult. The share methods start from the literal
     * 0, which has the same value.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_UNKNOWN = 0;

    public static final String KIND_IMAGE = "IMG";
    public static final String KIND_URL = "URL";

    /**
     * Returns the Chinese label for the five listed constants and an empty string for any other
     * constant, such as LINKEDIN. A null platform throws NullPointerException, because switching
     * on a null enum does.
     */
    public static String getPlatformName(SharePlantEnum platform) {
        String platformName = "";
        switch (platform) {
            case WEIXIN:
                platformName = "微信好友";
                break;
            case QQ:
                platformName = "QQ";
                break;
            case QZONE:
                platformName = "QQ空间";
                break;
            case WEIXIN_CIRCLE:
                platformName = "微信朋友圈";
                break;
            case SINA:
                platformName = "新浪微博";
                break;
            default:
                break;
        }

        return platformName;
    }

    /**
     * Passes the activity result through unchanged. It returns the int from
     * onActivityResult_shareAPI, or RESULT_UNKNOWN when the class or method is absent or the call
     * throws.
     */
    public static int onActivityResult(Activity ctx, int requestCode, int resultCode, Intent dataIntent) {
        int result = RESULT_UNKNOWN;

        try {
            Class<?> clazz = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object object = clazz.getMethod("getInstance").invoke(null);
            // invoke returns an Object, and the cast unboxes it. A null return therefore throws
            // NullPointerException inside the try and leaves result at its fallback. Exceptions
            // from the target itself arrive wrapped in InvocationTargetException and are caught
            // the same way.
            result = (int) clazz.getMethod("onActivityResult_shareAPI", Activity.class, int.class, int.class, Intent.class).invoke(object, ctx, requestCode, resultCode, dataIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Shares content with an image taken from a View, passing width and height through unchanged.
     * It returns the utility's int, or 0 on any failure.
     */
    public static int share(Activity ctx, SharePlantEnum platform, String shareContent, View shareImageSource, int width, int height, ShareListener listener) {
        int result = 0;

        try {
            Class<?> clazz = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object object = clazz.getMethod("getInstance").invoke(null);

            // getMethod needs the parameter types, including the primitive ints, to match the
            // declared signature exactly. A mismatch throws NoSuchMethodException, which is caught
            // below.
            result = (int) clazz.getMethod("share", Activity.class, SharePlantEnum.class, String.class, View.class, int.class, int.class, ShareListener.class).invoke(object, ctx, platform, shareContent, shareImageSource, width, height, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Same path as share, with the image given as a Bitmap.
     */
    public static int shareBitmap(Activity ctx, SharePlantEnum platform, String shareContent, Bitmap shareBitmap, int width, int height, ShareListener listener) {
        int result = 0;

        try {
            Class<?> clazz = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object object = clazz.getMethod("getInstance").invoke(null);

            result = (int) clazz.getMethod("shareBitmap", Activity.class, SharePlantEnum.class, String.class, Bitmap.class, int.class, int.class, ShareListener.class).invoke(object, ctx, platform, shareContent, shareBitmap, width, height, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Same path, with the image named by a path string.
     */
    public static int shareImage(Activity ctx, SharePlantEnum platform, String shareContent, String shareImagePath, ShareListener listener) {
        int result = 0;

        try {
            Class<?> clazz = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object object = clazz.getMethod("getInstance").invoke(null);

            result = (int) clazz.getMethod("shareImage", Activity.class, SharePlantEnum.class, String.class, String.class, ShareListener.class).invoke(object, ctx, platform, shareContent, shareImagePath, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static int shareText(Activity ctx, SharePlantEnum platform, String shareContent, ShareListener listener) {
        int result = 0;

        try {
            Class<?> clazz = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object object = clazz.getMethod("getInstance").invoke(null);

            result = (int) clazz.getMethod("shareText", Activity.class, SharePlantEnum.class, String.class, ShareListener.class).invoke(object, ctx, platform, shareContent, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Content, summary, image path and URL go through as four String arguments in this order.
     * Swapping two of them at a call site still compiles and still matches the method.
     */
    public static int shareWeb(Activity ctx, SharePlantEnum platform, String shareContent, String summary, String shareImagePath, String shareUrl, ShareListener listener) {
        int result = 0;

        try {
            Class<?> clazz = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Object object = clazz.getMethod("getInstance").invoke(null);

            result = (int) clazz.getMethod("shareWeb", Activity.class, SharePlantEnum.class, String.class, String.class, String.class, String.class, ShareListener.class).invoke(object, ctx, platform, shareContent, summary, shareImagePath, shareUrl, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
