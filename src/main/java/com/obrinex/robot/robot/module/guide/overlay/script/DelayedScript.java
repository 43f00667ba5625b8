/*
 * Script that adds no scenes and only tells its DelayCallback it is ready, delay milliseconds
 * after attach, through a Handler on the activity's main looper; a delay of zero or less calls
 * back synchronously inside attach. A new Handler is created on every attach.
 */
package com.obrinex.robot.robot.module.guide.overlay.script;

import android.app.Activity;
import android.os.Handler;

public abstract class DelayedScript extends AbstractScript {
    protected DelayCallback listener;
    protected Handler handler;
    protected long delay;

    public DelayedScript(DelayCallback callback, int delay) {
        super();
        listener = callback;
        this.delay = delay;
    }

    @Override
    public void attach(Activity activity, ViewSteps sceneSet) {
        handler = new Handler(activity.getMainLooper());
        if (delay <= 0) {
            listener.onReady(this);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onReady(DelayedScript.this);
            }
        }, delay);
    }

    public interface DelayCallback {
        void onReady(Script script);
    }
}
