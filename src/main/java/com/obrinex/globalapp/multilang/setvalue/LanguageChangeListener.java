package com.obrinex.globalapp.multilang.setvalue;

/**
 * LanguageChangeListener:call onSuccess() when success , call onFailure() when fail
 *
 *
 */
public interface LanguageChangeListener {

    /**
     * Called once per registered entry, after the bound views have been updated.
     */
    void onSuccess();

    void onFailure();
}
