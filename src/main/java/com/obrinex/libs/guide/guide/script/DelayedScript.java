/*
 * A script that, once started, reports itself finished to its listener after a delay in
 * milliseconds, posted on the activity's main looper.
 */
package com.obrinex.libs.guide.guide.script;

import android.app.Activity;
import android.os.Handler;

public abstract class DelayedScript extends ScriptBase {
  public interface FinishListener {
    void onFinished(GuideScript script);
  }
  protected long delay;
  protected Handler handler;
  protected FinishListener listener;
  public DelayedScript(FinishListener listener, int delayMillionSec) {
    super();
    this.listener = listener;
    this.delay = delayMillionSec;
  }

  @Override
  public void start(final Activity activity, final GuideManager manager) {
    handler = new Handler(activity.getMainLooper());
    // A zero or negative delay calls the listener synchronously, before start returns; listener
    // must not be null.
    if (delay <= 0) {
      listener.onFinished(this);
    } else {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          listener.onFinished(DelayedScript.this);
        }
      }, delay);
    }

  }
}
