/*
 * Base for ad stores, supplying per-account SharedPreferences names and choosing which image URL a
 * resource downloads; subclasses supply the URL prefix through getBaseUrl().
 */
package com.elnolor.recommend.cache;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obrinex.utils.KeyboardUtils;
import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.cache2.AdStore;

import java.util.List;

public abstract class BaseResourceCache implements AdStore {

    private static final String PREFIX = "Recommend_";

    /**
     * Each key joins the fixed prefix, a kind and the current account, so every account gets
     * separate preferences.
     */
    protected static String getCloseKey() {
        return PREFIX + "close_" + RecommendManager.getInstance().getItAccount();
    }

    protected static String getResourceKey() {
        return PREFIX + "res_" + RecommendManager.getInstance().getItAccount();
    }

    /**
     * Leaves the resource untouched when a real URL is already set or no display sizes are listed;
     * image_dl_url is indexed in step with display_sizes.
     */
    protected void chooseDownloadUrl(Resource resource) {
        if (!TextUtils.isEmpty(resource.getReal_url())) {
            return;
        }

        List<String> sizes = resource.getDisplay_sizes();

        if (sizes == null || sizes.isEmpty()) {
            return;
        }

        if (sizes.size() == 1) {
            resource.setDownload_url(getBaseUrl() + resource.getImage_dl_url().get(0));
        } else {
            // 选一个尺寸最合适的
            String[] tmp;
            float value;
            float screenRatio;
            float minDiff = 1.0f;
            int minIndex = 0;

            DisplayMetrics dm = KeyboardUtils.getDisplayMetrics(RecommendManager.getInstance().getContext());
            screenRatio = (float)dm.widthPixels / (float)dm.heightPixels;

            // Each size is a width*height string, and the entry whose width-to-height ratio is
            // closest to the screen's wins. For a 1080x1920 screen (0.5625), 720*1280 (diff 0)
            // beats 1920*1080 (diff 1.22), so index 0 is chosen. Entries that do not split into
            // two parts are skipped, and if no entry beats the starting diff of 1.0, index 0 is
            // used.
            for (int i=0; i<sizes.size(); i++) {
                tmp = sizes.get(i).split("\\*");
                if (tmp.length == 2) {
                    value = (float)Integer.parseInt(tmp[0]) / Integer.parseInt(tmp[1]);

                    float diff = Math.abs(screenRatio - value);

                    if (diff < minDiff) {
                        minDiff = diff;
                        minIndex = i;
                    }
                }
            }

            resource.setDownload_url(getBaseUrl() + resource.getImage_dl_url().get(minIndex));
        }
    }

    protected abstract String getBaseUrl();
}
