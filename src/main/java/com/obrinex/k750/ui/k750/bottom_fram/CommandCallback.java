package com.obrinex.k750.ui.k750.bottom_fram;

/**
 * A command's outcome. Its senders report a failure as onFail or onFailure; both reach onFail.
 */
public interface CommandCallback extends FailureCallback {

    void onFail();

    @Override
    default void onFailure() {
        onFail();
    }
}
