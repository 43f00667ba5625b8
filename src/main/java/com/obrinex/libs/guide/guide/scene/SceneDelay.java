package com.obrinex.libs.guide.guide.scene;

import android.app.Activity;
import android.os.Handler;

/**
 * Scene that reports to its DelayListener once delay milliseconds have passed after onShown.
 */
public class SceneDelay extends Scene {

    protected long delay;
    protected Handler handler;
    protected DelayListener listener;


    public SceneDelay(Activity activity, long delay, DelayListener listener) {
        this(activity, -1, delay, listener);
    }

    @Override
    public void onShown() {
        super.onShown();

        // A zero or negative delay calls back synchronously inside onShown; no handler exists in that
        // case.
        if (delay <= 0) {
            listener.onDelayEnd(this);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onDelayEnd(SceneDelay.this);
                }
            }, delay);
        }
    }

    public interface DelayListener {
        void onDelayEnd(Scene scene);
    }

    public SceneDelay(Activity activity, int priority, long delay, DelayListener listener) {
        super(priority);
        if (listener == null || activity == null) {
            throw new IllegalArgumentException("=== SceneDelay construct activity and listener must be not null ===");
        }
        this.listener = listener;
        this.delay = delay;
        // A handler is needed only for a positive delay, and it posts on the activity's main
        // thread.
        if (delay > 0) {
            handler = new Handler(activity.getMainLooper());
        }
    }
}
