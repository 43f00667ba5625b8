package com.elnolor.recommend.widget.ad;

/**
 * An ad view for one location; it reports its ad's events to the listener set here.
 */
public interface AdWidget {
    void setOnAdListener(AdEventListener listener);
}
