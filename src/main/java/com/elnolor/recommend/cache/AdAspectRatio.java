/*
 * Computes an ad image's width-to-height ratio from the display size string of the ad's chosen
 * resource. It returns the caller's default whenever data is missing, there isn't exactly one
 * size, or the size doesn't split into two parts.
 */
package com.elnolor.recommend.cache;

import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;

import java.util.List;

public class AdAspectRatio {

    // 获取广告图的宽高比
    public static float getAspectRatio(AdData adData, float defRatio) {
        if (adData == null || adData.getResource() == null || adData.getResource().isEmpty()) {
            return defRatio;
        }
        Resource resource = adData.getAvailableResource();
        List<String> sizes = resource.getDisplay_sizes();
        if (sizes == null || sizes.size() != 1) {
            return defRatio;
        }

        // 宽高格式为 宽*高
        String[] split = sizes.get(0).split("\\*");

        if (split.length != 2) {
            return defRatio;
        }

        // The float cast applies to the width before the division, so integer division can't
        // truncate. Example: "1080*1920" gives 1080 / 1920 = 0.5625.
        return (float) Integer.parseInt(split[0]) / Integer.parseInt(split[1]); // 宽高比
    }

}
