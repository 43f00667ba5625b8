/*
 * Supplies the fallback profile bundled in the app assets: onAdClosed parses profile/default.conf
 * into the inherited profile, onAdLoaded ignores incoming data, and isCacheValid accepts every
 * path, so validateResourceFiles never drops its resources.
 */
package com.elnolor.recommend.profile;

import logging.ErrorLogger;

import app.ads.AdManager;

import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Profile;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;

public class DefaultProfile extends ProfileBase {
    @Override
    public void onAdLoaded(AdData userData) {

    }

    @Override
    public void onAdClosed() {
        try (InputStream is = AdManager.getInstance().getContext().getAssets().open("profile/default.conf");
             InputStreamReader isr = new InputStreamReader(is)) {
            profile = new Gson().fromJson(isr, Profile.class);
        } catch (Exception e) {
            // A missing or unparsable asset is logged and leaves the previous profile unchanged.
            ErrorLogger.log(e);
        }
    }

    @Override
    protected String getBaseUrl() {
        return "file:///android_asset/profile";
    }

    @Override
    protected boolean isCacheValid(String path) {
        return true;
    }
}
