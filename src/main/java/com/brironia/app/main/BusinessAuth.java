package com.brironia.app.main;

/**
 * Receives the auth code that the app server issues for a business; both values are empty when
 * the request failed.
 */
public interface BusinessAuth {
    void onResult(String authCode, String elnolorUid);
}
