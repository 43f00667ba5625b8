package com.obrinex.u2.guide.scene;

import android.app.Activity;
import android.os.Handler;

/** Delay Scene, notifies its listener once the delay has passed. */
public class DelayScene extends Scene {

  protected Handler handler;
  protected SceneListener listener;
  protected long delay;

  /**
   * Creates a scene that notifies the listener after the delay.
   *
   * @param activity must not null
   * @param delay milliseconds
   * @param listener must not null
   */
  public DelayScene(Activity activity, long delay, SceneListener listener) {
    // Priority -1 lets GuideLayer.addScene assign the insertion index.
    this(activity, -1, delay, listener);
  }

  /**
   * Creates a scene that notifies the listener after the delay.
   *
   * @param activity must not null
   * @param priority priority of the scene
   * @param delay milliseconds
   * @param listener must not null
   */
  public DelayScene(Activity activity, int priority, long delay, SceneListener listener) {
    super(priority);
    if (listener == null || activity == null) {
      throw new IllegalArgumentException(
          "=== SceneDelay construct activity and listener must be not null ===");
    }

    this.listener = listener;
    this.delay = delay;

    // The handler exists only for a positive delay. play() must use the same test, or it would
    // post to a null handler.
    if (delay > 0) {
      handler = new Handler(activity.getMainLooper());
    }
  }

  @Override
  public void play() {
    super.play();
    // With no delay the listener fires synchronously inside play(). Otherwise it fires on the main
    // thread after delay ms.
    if (delay <= 0) {
      listener.onSceneReady(this);
    } else {
      handler.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              listener.onSceneReady(DelayScene.this);
            }
          },
          delay);
    }
  }

  public interface SceneListener {
    void onSceneReady(Scene s);
  }
}
