/*
 * Derives a width-to-height aspect ratio from the selected resource's display sizes, falling back
 * to the caller's default.
 */
package com.elnolor.recommend.profile;

import com.elnolor.recommend.bean.AdData;

import java.util.List;

public class AdSizeHelper {

    public static float getAspectRatio(AdData adData, float defaultAspectRatio) {
        if (adData == null || adData.getResource() == null || adData.getResource().isEmpty()) {
            return defaultAspectRatio;
        }
        List<String> sizes = adData.getAvailableResource().getDisplay_sizes();
        // Only a single "width*height" entry is used, e.g. "720*1280" gives 0.5625; several
        // entries, none, or a malformed one return the default.
        if (sizes != null && sizes.size() == 1) {
            String[] widthHeight = sizes.get(0).split("\\*");
            if (widthHeight.length != 2) return defaultAspectRatio;
            defaultAspectRatio = (float) Integer.parseInt(widthHeight[0]) / Integer.parseInt(widthHeight[1]);
        }

        return defaultAspectRatio;
    }
}
