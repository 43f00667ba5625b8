/*
 * A scene group that signals its DelayListener once a delay has passed after onStart, either at
 * once or later on the main thread.
 */
package com.obrinex.k750.guide.scene;

import android.app.Activity;
import android.os.Handler;

public class SceneDelay extends SceneGroup {

    protected DelayListener listener;
    protected long delay;
    protected Handler handler;

    public SceneDelay(Activity activity, long delay, DelayListener listener) {
        // -1 is the same position SceneGroup uses by default.
        this(activity, -1, delay, listener);
    }

    public SceneDelay(Activity activity, int position, long delay, DelayListener listener) {
        super(position);
        if (listener == null || activity == null) {
            throw new IllegalArgumentException("=== SceneDelay construct activity and listener must be not null ===");
        }
        this.listener = listener;
        this.delay = delay;
        // The Handler is made only for a positive delay, which is the only case in which onStart
        // uses it; each onStart call posts a separate callback.
        if (delay > 0) {
            handler = new Handler(activity.getMainLooper());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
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
        void onDelayEnd(SceneGroup delayScene);
    }
}
