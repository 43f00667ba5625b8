package com.brironia.app.main;

/**
 * Told when the user changes the app's country or language.
 */
public interface LocaleCallback {
    void onLanguageChanged(String lang);

    /**
     * hasData is set when the current session holds data of the old country.
     */
    void onCountryChanged(String country, boolean hasData);
}
