/*
 * A script that reports itself finished to its listener after a fixed delay. It posts through a
 * handler on the activity's main looper, so the delayed callback runs on the main thread.
 */
package com.obrinex.k750.module.guide.script;

import android.app.Activity;
import android.os.Handler;

public abstract class DelayedScript extends AbstractScript {

    protected ScriptFinishListener listener;
    protected long delayMillis;
    protected Handler handler;

    public DelayedScript(ScriptFinishListener listener, int delayMillis) {
        this.listener = listener;
        this.delayMillis = delayMillis;
    }

    @Override
    public void start(Activity context, SceneManager sceneManager) {
        handler = new Handler(context.getMainLooper());
        // A zero or negative delay calls the listener at once, inside start, on the calling
        // thread.
        if(delayMillis <= 0) {
            listener.onFinished(this);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(DelayedScript.this);
            }
        }, delayMillis);
    }

    public interface ScriptFinishListener {
        void onFinished(Script script);
    }
}
