/*
 * A scene that, when started, calls its finish listener either immediately or after delay
 * milliseconds on the activity's main looper. The Handler is created only when delay is positive,
 * which is exactly the branch of start that posts to it.
 */
package com.obrinex.u2.module.guide.scene;

import android.app.Activity;
import android.os.Handler;

public class DelayedScene extends GuideScene {

    protected Handler handler;
    protected long delay;
    protected OnFinishListener listener;

    public DelayedScene(Activity activity, long delay, OnFinishListener listener) {
        // -1 matches the default level used by GuideScene.
        this(activity, -1, delay, listener);
    }

    public DelayedScene(Activity activity, int level, long delay, OnFinishListener listener) {
        super(level);

        if (listener == null || activity == null) {
            // Fails at construction, so start can call the listener without a null check.
            throw new IllegalArgumentException("=== SceneDelay construct activity and listener must be not null ===");
        }
        this.listener = listener;
        this.delay = delay;
        if (this.delay > 0) {
            // A delay of 0 or less leaves handler null; start never uses it in that case.
            handler = new Handler(activity.getMainLooper());
        }
    }

    @Override
    public void start() {
        super.start();

        // With no positive delay, the listener runs synchronously inside start.
        if (delay <= 0)
            listener.onFinish(this);
        else {
            // The posted callback passes this scene to the listener after delay milliseconds, for
            // example 1000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(DelayedScene.this);
                }
            }, delay);
        }
    }

    public interface OnFinishListener {
        void onFinish(GuideScene scene);
    }
}
