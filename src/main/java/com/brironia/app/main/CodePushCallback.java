/*
 * Waits for the outcome of a language bundle load, then initialises LanguageManager. After a
 * failure, or when there is no update, it passes a null version. After a success it passes the new
 * versionCode. Progress reports are ignored.
 */
package com.brironia.app.main;

import com.obrinex.codepush.api.LoadListener;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

class CodePushCallback implements LoadListener {
    final GlobalApplication app;

    CodePushCallback(GlobalApplication app) {
        this.app = app;
    }

    @Override
    public void onFailure(String errorMessage, String bundleUrl) {
        LanguageManager.getInstance().init(app.getApplicationContext(), null);
    }

    @Override
    public void onNoUpdate(String bundleUrl) {
        LanguageManager.getInstance().init(app.getApplicationContext(), null);
    }

    @Override
    public void onProgress(long downloaded, long total) {
    }

    @Override
    public void onSuccess(String bundleUrl, String versionName, String versionCode) {
        LanguageManager.getInstance().init(app.getApplicationContext(), versionCode);
    }
}
