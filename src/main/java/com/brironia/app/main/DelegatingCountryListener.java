/*
 * Forwards country and language change callbacks to a settable delegate and drops them while none
 * is set.
 */
package com.brironia.app.main;

import app.hooks.AppHooks;

public final class DelegatingCountryListener implements AppHooks.LocaleCallback {
    private AppHooks.LocaleCallback delegate;

    @Override
    public void onCountryChanged(String code, boolean needRestart) {
        if (delegate != null) {
            delegate.onCountryChanged(code, needRestart);
        }
    }

    @Override
    public void onLanguageChanged(String lang) {
        if (delegate != null) {
            delegate.onLanguageChanged(lang);
        }
    }

    /**
     * Takes effect from the next callback; passing null silences forwarding.
     */
    void setDelegate(AppHooks.LocaleCallback delegate) {
        this.delegate = delegate;
    }
}
