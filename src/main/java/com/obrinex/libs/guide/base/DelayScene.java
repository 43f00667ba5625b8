/*
 * A scene that, once started, calls its listener after a fixed delay on the activity's main
 * thread, or at once when the delay is zero or negative.
 */
package com.obrinex.libs.guide.base;

import android.app.Activity;
import android.os.Handler;

public class DelayScene extends Scene {

    protected DelayListener listener;
    protected long delay;
    protected Handler handler;

    public interface DelayListener {
        public void onDelayEnd(Scene scene);
    }

    /**
     * Passes order -1, the same value Scene uses when no order is given.
     */
    public DelayScene(Activity activity, long delay, DelayListener listener){
        this(activity, -1, delay, listener);
    }

    public DelayScene(Activity activity, int order, long delay, DelayListener listener){
        super(order);

        if(listener == null || activity == null)
            throw new IllegalArgumentException("=== SceneDelay construct activity and listener must be not null ===");

        this.listener = listener;
        this.delay = delay;

        // The handler is created only for a positive delay, because start returns before using it
        // whenever delay is zero or negative.
        if(delay > 0)
            handler = new Handler(activity.getMainLooper());
    }

    @Override
    public void start(){
        super.start();

        if(delay <=0){
            listener.onDelayEnd(this);
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                listener.onDelayEnd(DelayScene.this);

            }
        }, delay);

    }

}
