/*
 * Read-only profile source backed by the bundled asset profile/default.conf: load() parses it with
 * Gson, save(AdData) ignores updates, every location's file counts as valid, and download URLs are
 * built on the android_asset base.
 */
package com.elnolor.recommend.cache;

import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Profile;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetProfileCache extends LocalAdCache {

    @Override
    public void save(AdData adData) {
        // 不做任何事
    }

    @Override
    public void load() {
        try (InputStream in = RecommendManager.getInstance().getContext().getAssets().open("profile/default.conf");
             InputStreamReader reader = new InputStreamReader(in)) {
            Gson gson = new Gson();
            profile = gson.fromJson(reader, Profile.class);
        } catch (Exception e) {
            // A missing or malformed asset is only printed, which leaves the profile as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected String getBaseUrl() {
        return "file:///android_asset/profile";
    }

    @Override
    protected boolean isFileValid(String locId) {
        return true;
    }
}
