/*
 * Scene that notifies a listener once it has started, either at once or after a delay posted to
 * the activity's main looper.
 */
package com.obrinex.robot.robot.module.guide.scene;

import android.app.Activity;
import android.os.Handler;

public class DelayedScene extends Scene {
    protected SceneReadyListener next;
    protected long delay;
    protected Handler handler;

    public DelayedScene(Activity activity, long delay, SceneReadyListener next) {
        this(activity, -1, delay, next);
    }

    public DelayedScene(Activity activity, int order, long delay, SceneReadyListener next) {
        super(order);
        // Both are required: the activity supplies the looper, and start calls the listener
        // unconditionally.
        if (next == null || activity == null) {
            throw new IllegalArgumentException("=== SceneDelay construct activity and listener must be not null ===");
        }
        this.next = next;
        this.delay = delay;
        // No handler is made for zero or negative delays, because start then calls the listener
        // directly.
        if (delay > 0){
            handler = new Handler(activity.getMainLooper());
        }
    }

    @Override
    public void start() {
        super.start();
        if (this.delay <= 0) {
            next.onSceneReady(this);
        } else {
            // Runs on the main thread delay milliseconds later, e.g. 500 fires half a second after
            // start.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next.onSceneReady(DelayedScene.this);
                }
            }, this.delay);
        }
    }

    public interface SceneReadyListener {
        void onSceneReady(Scene s);
    }

}
