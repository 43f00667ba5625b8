/*
 * A scene that on entry calls its listener either at once or after a delay, through a Handler on
 * the activity's main looper.
 */
package com.obrinex.k750.module.guide.scene;

import android.app.Activity;
import android.os.Handler;

/**
 * 延时Scene
 */
public class DelayedScene extends Scene {

    protected Listener next;
    protected Handler handler;
    protected long delay;

    public static interface Listener {
        void onDone(Scene relatedScene);
    }

    public DelayedScene(Activity activity, long delay, Listener next) {
        // Uses index -1, the same default Scene keeps when no index is set.
        this(activity, -1, delay, next);
    }

    public DelayedScene(Activity activity, int index, long delay, Listener next) {
        super(index);

        // Both are required: the listener is called on entry and the activity supplies the main
        // looper.
        if (next == null || activity == null) {
            throw new IllegalArgumentException("=== SceneDelay construct activity and listener must be not null ===");
        }

        this.next = next;
        this.delay = delay;
        // A handler is made only for a positive delay; onEnter never uses it otherwise.
        if (this.delay > 0) {
            this.handler = new Handler(activity.getMainLooper());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // For zero or a negative delay the listener runs synchronously inside onEnter.
        if (delay <= 0) {
            next.onDone(this);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next.onDone(DelayedScene.this);
                }
            }, delay);
        }
    }

}
