/*
 * A script whose only work is reporting completion to its callback, either at once or after a
 * delay on the activity's main thread. Subclasses still supply getScenes.
 */
package com.obrinex.robot.robot.module.guide.script;

import android.app.Activity;
import android.os.Handler;

public abstract class DelayedScript extends BaseScript {
    protected Handler handler;
    protected long delay;
    protected ScriptCallback callback;

    public DelayedScript(ScriptCallback callback, int delay) {
        this.callback = callback;
        this.delay = delay;
    }

    @Override
    public void start(Activity activity, GuideSceneManager scene) {
        this.handler = new Handler(activity.getMainLooper());
        // A zero or negative delay calls the callback synchronously, before start returns.
        if (delay <= 0) {
            callback.onFinished(this);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinished(DelayedScript.this);
                }

            }, this.delay);
        }
    }

    public interface ScriptCallback {
        void onFinished(Script me);
    }

}
