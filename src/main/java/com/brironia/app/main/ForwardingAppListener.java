/*
 * Forwards locale notifications to an optional AppHooks.LocaleCallback. notifyWithFlag reaches
 * onCountryChanged and notifyMessage reaches onLanguageChanged. Both do nothing until a delegate
 * is set.
 */
package com.brironia.app.main;

import app.hooks.AppHooks;

public final class ForwardingAppListener {
    private AppHooks.LocaleCallback delegate;

    public void notifyWithFlag(String s, boolean b) {
        if (delegate != null) {
            delegate.onCountryChanged(s, b);
        }
    }

    public void notifyMessage(String s) {
        if (delegate != null) {
            delegate.onLanguageChanged(s);
        }
    }

    void setDelegate(AppHooks.LocaleCallback delegate) {
        this.delegate = delegate;
    }
}
