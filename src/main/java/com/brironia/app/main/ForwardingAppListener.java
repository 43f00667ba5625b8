package com.brironia.app.main;

import com.obrinex.common_utils.utils.common.IApp;

/**
 * Forwards both callbacks to the delegate set through setDelegate. While no delegate is set, calls
 * are dropped.
 */
public final class ForwardingAppListener implements IApp.AppListener {
    private IApp.AppListener delegate;

    @Override
    public void onStateChanged(String s, boolean b) {
        if (delegate != null) {
            delegate.onStateChanged(s, b);
        }
    }

    @Override
    public void onEvent(String s) {
        if (delegate != null) {
            delegate.onEvent(s);
        }
    }

    void setDelegate(IApp.AppListener delegate) {
        this.delegate = delegate;
    }
}
