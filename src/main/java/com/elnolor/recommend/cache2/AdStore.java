/*
 * Contract for saving ad data, loading it, and fetching the ad for a location id.
 */
package com.elnolor.recommend.cache2;

import com.elnolor.recommend.bean.AdData;

public interface AdStore {
    void save(AdData data);

    void load();

    AdData getAd(String locId);
}
