/*
 * Outcomes of the privacy flow: finished, nothing to update, or logged in.
 */
package com.obrinex.account.privacy;

public interface PrivacyCallback {
    void onFinished(boolean next);

    void onNoUpdate();

    void onLoggedIn();
}
