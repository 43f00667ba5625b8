/*
 * Tracks foreground time for the whole process and sends analytics events. Each start sends
 * "app_foreground" and records the time. Each stop that has a recorded start sends
 * "app_start_time" with the whole seconds spent in the foreground. foregroundStartTime links the
 * two callbacks and is cleared after a report, so each foreground stretch is reported at most
 * once.
 */
package com.brironia.app.main;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obrinex.bigdata.ReportBuilderFactory;
import app.errorlog.ErrorLog;

public class AppLifecycleListener implements LifecycleObserver {
    private final String tag = getClass().getSimpleName();
    private Context context;
    private long foregroundStartTime = 0;

    public AppLifecycleListener(Context ctx) {
        context = ctx;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        ErrorLog.debug(tag, " onBackground");
        // Zero means no recorded start, so a stop without a matching start sends nothing.
        if (foregroundStartTime <= 0) {
            return;
        }
        // Integer division truncates: 2,500 ms gives 2. A stretch under one second gives 0 and
        // returns without sending; the next start overwrites the time.
        long stayTimes = (System.currentTimeMillis() - foregroundStartTime) / 1000;
        if (stayTimes <= 0) {
            return;
        }
        ReportBuilderFactory.newBuilder(context) // 埋点
                .setEventName("app_start_time")
                .addParam("stay_times", String.valueOf(stayTimes))
                .send();
        foregroundStartTime = 0;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        ErrorLog.debug(tag, " onForeground");
        ReportBuilderFactory.newBuilder(context) // 前后台
                .setEventName("app_foreground")
                .send();
        foregroundStartTime = System.currentTimeMillis();
    }
}
