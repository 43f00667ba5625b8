/*
 * Checks that ForwardingAppListener passes changes to whichever LocaleCallback was set last. Each
 * call is recorded into one shared StringBuilder, so the test can compare both the order and the
 * target of the calls as a single string.
 */
package com.brironia.app.main;

import static org.junit.Assert.assertEquals;

import app.hooks.AppHooks;

import org.junit.Test;

/**
 * The application hands country and language changes to the locale callback set last; a change
 * that comes before any callback is set is dropped.
 */
public class ForwardingAppListenerTest {
    private final StringBuilder seen = new StringBuilder();

    /**
     * Each recorder tags its entries with its name, so the expected string shows which callback
     * heard each change.
     */
    private AppHooks.LocaleCallback recorder(String name) {
        return new AppHooks.LocaleCallback() {
            @Override
            public void onLanguageChanged(String lang) {
                seen.append(name).append(" lang ").append(lang).append("; ");
            }

            @Override
            public void onCountryChanged(String country, boolean hasData) {
                seen.append(name).append(" country ").append(country).append(' ').append(hasData).append("; ");
            }
        };
    }

    @Test
    public void changesReachTheLatestCallback() {
        ForwardingAppListener listener = new ForwardingAppListener();
        // Sent before any delegate is set; the expected string has no DE entry.
        listener.notifyWithFlag("DE", true);
        listener.setDelegate(recorder("first"));
        listener.setDelegate(recorder("second"));
        listener.notifyWithFlag("FR", true);
        listener.notifyMessage("fr");
        assertEquals("second country FR true; second lang fr; ", seen.toString());
    }
}
