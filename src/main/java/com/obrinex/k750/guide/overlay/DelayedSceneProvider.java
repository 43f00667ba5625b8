/*
 * A step that reports to its DelayCallback after a wait and shows nothing itself; its scenes still
 * come from subclasses through getScenes.
 */
package com.obrinex.k750.guide.overlay;

import android.app.Activity;
import android.os.Handler;

public abstract class DelayedSceneProvider extends AbstractSceneProvider{

    protected long delay;
    protected Handler handler;
    protected DelayCallback listener;

    public DelayedSceneProvider(DelayCallback listener,int delay) {
        this.listener = listener;
        this.delay = delay;
    }

    @Override
    public void start(Activity activity, SceneCollector sceneGroup) {
        handler = new Handler(activity.getMainLooper());
        // A zero or negative delay calls the listener synchronously inside start. Otherwise the
        // call runs on the activity's main thread after delay milliseconds, through a new Handler
        // made on each start.
        if(delay <= 0) {
            listener.onDelayFinished(this);
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onDelayFinished(DelayedSceneProvider.this);
                }
            }, delay);
        }
    }

    public interface DelayCallback {
        void onDelayFinished(SceneProvider delayScene);
    }
}
