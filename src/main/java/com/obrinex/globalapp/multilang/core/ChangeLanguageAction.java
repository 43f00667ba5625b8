/*
 * Background step of a language change, run on an RxJava io worker. It reloads strings through
 * MultiLangBuilder, then posts an ApplyLanguageRunnable to the handler so that views are updated
 * on that handler's thread. Its fields are package-visible so that runnable can read them.
 */
package com.obrinex.globalapp.multilang.core;

import android.os.Handler;

import com.obrinex.robot.multilang.MultiLangBuilder;

import rx.functions.Action0;

class ChangeLanguageAction implements Action0 {

    final MultiLangManager manager;

    final Handler handler;

    final String language;

    final MultiLangManager.LanguageChangeCallback callback;

    ChangeLanguageAction(MultiLangManager manager,
                         Handler handler,
                         String language,
                         MultiLangManager.LanguageChangeCallback callback) {
        this.manager = manager;
        this.handler = handler;
        this.language = language;
        this.callback = callback;
    }

    @Override
    public void call() {
        MultiLangBuilder.loadOrFallback(manager.context);
        handler.post(new ApplyLanguageRunnable(this));
    }
}
