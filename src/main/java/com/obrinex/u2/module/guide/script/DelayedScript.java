/*
 * Reports itself finished to its listener after delayMillis, posted on the activity's main looper,
 * or at once when the delay is zero or negative.
 */
package com.obrinex.u2.module.guide.script;

import android.app.Activity;
import android.os.Handler;

public abstract class DelayedScript extends  AbstractGuideScript{

    protected long delayMillis;

    protected ScriptFinishListener listener;

    protected Handler handler;

    public DelayedScript(ScriptFinishListener listener, int delayMillis) {
        this.listener = listener;
        this.delayMillis = delayMillis;
    }

    @Override
    public void start(Activity activity, GuideSceneManager manager) {
        // A new handler is made on each start; in the zero-delay case onFinished runs
        // synchronously inside start.
        handler = new Handler(activity.getMainLooper());
        if (delayMillis <= 0) {
            listener.onFinished(this);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFinished(DelayedScript.this);
                }
            }, delayMillis);
        }
    }

    public interface ScriptFinishListener {
        void onFinished(GuideScript script);
    }
}
