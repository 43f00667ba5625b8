/*
 * Callback for language changes; MultiLangManager calls onSuccess after applying a language.
 */
package com.obrinex.globalapp.multilang.core;

public interface LangListener {
    void onStart();
    void onSuccess();
}
