/*
 * Script whose attach adds nothing to the scene but calls its callback after delay milliseconds on
 * the activity's main thread, or at once when delay is zero or negative.
 */
package com.obrinex.libs.guide.script;

import android.app.Activity;
import android.os.Handler;

public abstract class DelayScript extends BaseScript {

    public interface DelayCallback {
        public void onDelayEnd(Script script);
    }

    protected DelayCallback listener;
    protected long delay;
    protected Handler handler;

    public DelayScript(DelayCallback listener, int delay){
        super();

        this.listener = listener;
        this.delay = delay;
    }

    @Override
    public void attach(Activity activity, ScriptScene scene) {

        // The handler is made here because only attach receives the activity whose main looper it
        // needs.
        handler = new Handler(activity.getMainLooper());

        if(delay <=0){
            listener.onDelayEnd(this);
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                listener.onDelayEnd(DelayScript.this);

            }
        }, delay);

    }

}
