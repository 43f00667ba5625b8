/*
 * Maps lifecycle events to an AppLifecycleListener: ON_START calls onForeground, ON_STOP calls
 * onBackground, and any other event does nothing.
 */
package com.brironia.app.main;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {
    final AppLifecycleListener listener;

    AppLifecycleListener_LifecycleAdapter(AppLifecycleListener appLifecycleListener) {
        this.listener = appLifecycleListener;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // Calls flagged onAny are skipped, so each listener method runs only in the event-specific
        // pass.
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            // When a logger is given, it must approve the named call first, so a method it refuses
            // is not invoked; with no logger the call always runs.
            if (event == Lifecycle.Event.ON_STOP && (!hasLogger || methodCallsLogger.approveCall("onBackground", 1))) {
                this.listener.onBackground();
                return;
            }
            return;
        }
        if (!hasLogger || methodCallsLogger.approveCall("onForeground", 1)) {
            this.listener.onForeground();
        }
    }
}
