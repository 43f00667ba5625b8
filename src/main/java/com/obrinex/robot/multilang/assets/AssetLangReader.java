package com.obrinex.robot.multilang.assets;

import android.content.Context;

import com.obrinex.robot.multilang.LangReader;
import com.obrinex.robot.multilang.Language;

import fileutils.FileUtils2;
import logging.ErrorLogger;

public class AssetLangReader implements LangReader {
    private static final String TAG = "a";

    @Override
    public String read(Context app, Language language) {
        String assetFolder = "lang/app";
        // For example, a lang of "fr" reads lang/app/fr.json.
        String assetName = assetFolder + "/" + language.getLang() + ".json";
        return readAsset(app, assetName);
    }

    /**
     * Any open or read error is logged and gives "", which the loader reports as not found.
     */
    protected String readAsset(Context app, String name) {
        ErrorLogger.debug(TAG, "=== read assets " + name);
        return FileUtils2.readAssetString(app, name);
    }

}
