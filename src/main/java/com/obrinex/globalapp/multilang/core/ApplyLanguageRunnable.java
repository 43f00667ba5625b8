/*
 * Main-thread step of a language change: it applies the new language, which refreshes bound texts
 * and notifies listeners, then calls this change's own success callback.
 */
package com.obrinex.globalapp.multilang.core;

class ApplyLanguageRunnable implements Runnable {

    final ChangeLanguageAction changeLanguageAction;

    ApplyLanguageRunnable(ChangeLanguageAction changeLanguageAction) {
        this.changeLanguageAction = changeLanguageAction;
    }

    @Override
    public void run() {
        changeLanguageAction.manager.applyLanguage(changeLanguageAction.language);
        changeLanguageAction.callback.onSuccess();
    }
}
