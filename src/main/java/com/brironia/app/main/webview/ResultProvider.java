package com.brironia.app.main.webview;

/**
 * Hands a single string result to the given callback once it is available.
 */
interface ResultProvider {

    void fetchResult(ResultCallback callback);

    interface ResultCallback {
        void onResult(String result);
    }

}
