/*
 * Callback for ad load and close events, plus ad lookup by pid.
 */
package app.ad;

import com.elnolor.recommend.bean.AdData;

public interface AdCallback {
    void onAdLoaded(AdData adData);
    void onAdClosed();

    AdData getAd(String pid);
}
