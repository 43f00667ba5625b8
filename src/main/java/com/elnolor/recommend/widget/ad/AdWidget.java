package com.elnolor.recommend.widget.ad;

/**
 * An ad view for one location: it loads its ad, records the show, and reports the ad's events to
 * the listener set here.
 */
public interface AdWidget {
    void loadAd(String locId);

    void reportShow();

    void setOnAdListener(AdEventListener listener);
}
