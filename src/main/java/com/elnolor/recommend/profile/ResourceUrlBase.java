/*
 * Base for profile sources that names the per-user preference files and builds each resource's
 * download URL from the subclass base URL, choosing the image variant whose size best fits the
 * screen.
 */
package com.elnolor.recommend.profile;

import app.ads.AdManager;

import app.ad.AdCallback;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obrinex.utils.KeyboardUtils;
import com.elnolor.recommend.bean.Resource;

import java.util.List;

public abstract class ResourceUrlBase implements AdCallback {
    protected abstract String getBaseUrl();

    private static final String PREFIX = "Recommend_";
    /**
     * The user id in each name keeps shown and closed records separate per user.
     */
    protected static String closePrefsName() {
        return PREFIX + "close_" + AdManager.getInstance().getUserId();
    }

    protected static String resPrefsName() {
        return PREFIX + "res_" + AdManager.getInstance().getUserId();
    }

    protected void resolveDownloadUrl(Resource resource) {
        if (!TextUtils.isEmpty(resource.getReal_url())) return;

        List<String> sizes = resource.getDisplay_sizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }

        // The chosen index into display_sizes is also used to pick from image_dl_url.
        if (sizes.size() == 1) {
            resource.setDownload_url(getBaseUrl() + resource.getImage_dl_url().get(0));
        } else {
            // Pick the image whose "width*height" ratio is closest to the screen's
            DisplayMetrics screenInfo = KeyboardUtils.getDisplayMetrics(AdManager.getInstance().getContext());
            float screenRatio = (float) screenInfo.widthPixels / screenInfo.heightPixels;

            int bestIdx = 0;
            // bestGap starts at 1, so a size wins only if its ratio is within 1 of the screen's;
            // otherwise index 0 is used. E.g. screen 1080x2160 (0.5) with
            // ["1080*1920","1920*1080"] gives gaps 0.0625 and about 1.28, so index 0.
            float bestGap = 1;
            for (int i = 0; i < sizes.size(); i++) {
                String[] widthHeight = sizes.get(i).split("\\*");
                if (widthHeight.length != 2) continue;
                float size = (float) Integer.parseInt(widthHeight[0]) / Integer.parseInt(widthHeight[1]);
                float gap = Math.abs(screenRatio - size);
                if (gap < bestGap) {
                    bestIdx = i;
                    bestGap = gap;
                }
            }
            resource.setDownload_url(getBaseUrl() + resource.getImage_dl_url().get(bestIdx));
        }
    }
}
