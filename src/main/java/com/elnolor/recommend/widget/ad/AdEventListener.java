package com.elnolor.recommend.widget.ad;

import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;

/**
 * What an ad view tells about its ad: shown, clicked, closed, or none to show for a location.
 */
public interface AdEventListener {
    void onAdShown(AdData adData, Resource resource);

    void onAdFailed(String locId);

    void onAdClicked(AdData adData, Resource resource);

    void onAdClosed(AdData adData, Resource resource);
}
