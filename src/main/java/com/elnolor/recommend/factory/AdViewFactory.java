/*
 * Builds the on-screen widget for an ad location: it fetches that location's AdData for the given
 * screen through AdCacheManager and picks a widget class from its loc_display_category code.
 */
package com.elnolor.recommend.factory;

import android.text.TextUtils;

import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.cache.AdCacheManager;
import com.elnolor.recommend.widget.AdFloatView;
import com.elnolor.recommend.widget.AdHorizontalView;
import com.elnolor.recommend.widget.AdPopView;
import com.elnolor.recommend.widget.BootAdView;
import com.elnolor.recommend.widget.ad.AdWidget;

public class AdViewFactory {

    public static AdWidget createAdView(String locId, String screenId) {
        if (TextUtils.isEmpty(locId)) {
            return null;
        }

        AdData ad = AdCacheManager.getInstance().getAdForRobot(locId,screenId);
        if (ad == null) {
            return null;
        }

        // Codes 1, 2, 3 and 5 map to the boot, pop, horizontal and float views. Any other code
        // returns null, as do an empty locId and a location with no cached ad.
        if(ad.getLoc_display_category().equals("1")){

            return new BootAdView(RecommendManager.getInstance().getContext(), locId);

        }else if(ad.getLoc_display_category().equals("2")){

            return AdPopView.newInstance(locId);

        }else if(ad.getLoc_display_category().equals("3")){

            return new AdHorizontalView(RecommendManager.getInstance().getContext(), locId);

        }else if(ad.getLoc_display_category().equals("5")){

            return new AdFloatView(RecommendManager.getInstance().getContext(),locId);

        }

        return null;
    }
}
