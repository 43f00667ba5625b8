/*
 * Script step that reports readiness to its StepListener after a delay: start calls onStepReady at
 * once when the delay is zero or negative, and otherwise posts it on the main looper.
 */
package com.obrinex.u2.guide.script;

import android.app.Activity;
import android.os.Handler;

/** Delayed script step to wait before continuing. */
public abstract class DelayedStep extends BaseScriptStep {

  protected Handler handler;
  protected StepListener listener;
  protected long delay;

  public DelayedStep(StepListener l, int delay) {
    listener = l;
    this.delay = delay;
  }

  @Override
  public void start(Activity activity, SceneGroup scene) {
    // A new main-looper handler is made on each start, so the callback runs on the UI thread.
    handler = new Handler(activity.getMainLooper());

    if (delay <= 0) {
      listener.onStepReady(this);
    } else {
      handler.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              listener.onStepReady(DelayedStep.this);
            }
          },
          delay);
    }
  }

  public interface StepListener {
    void onStepReady(ScriptStep step);
  }
}
