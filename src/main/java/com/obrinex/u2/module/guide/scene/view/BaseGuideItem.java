/*
 * Supplies the shared behaviour behind the guide views: position and size bookkeeping, animation,
 * click handling and screen metrics. Each item keeps a GuideBounds region and matching FrameLayout
 * params; setRegion rebuilds both together, and setPosition and setGravity adjust them afterwards.
 * Screen size, density and status-bar height are static and filled lazily by initScreenMetrics, so
 * every subclass must call it with an Activity before dpToPx or setGravity give real results.
 * Clicks and animation ends report to the SceneListener, which decides when the owning scene
 * finishes.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout.LayoutParams;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.u2.module.guide.scene.SceneListener;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public abstract class BaseGuideItem<T extends View> implements GuideView {
    static final String TAG = "d";

    protected View view;
    protected GuideScene scene;
    protected SceneListener stepListener;
    protected boolean enabled;
    protected LayoutParams layoutParams;
    protected String id;
    protected GuideBounds region;
    protected Animation animation;

    /**
     * Shared by all instances and filled once; a zero value means not yet measured.
     */
    protected static int screenWidth, screenHeight, statusBarHeight;
    protected static float density;

    BaseGuideItem(GuideScene scene, View view, boolean enabled) {
        this.view = view;
        this.scene = scene;
        setEnabled(enabled);
    }

    public static boolean isFullScreen(Activity act) {
        return (act.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Each metric is fetched only while still unset. The status bar height is read only outside
     * full-screen windows, and a failed lookup returns -1, so it is retried on later calls.
     */
    protected static void initScreenMetrics(Activity act) {
        if (density == 0)
            density = act.getResources().getDisplayMetrics().density;
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
        if (statusBarHeight <= 0 && !isFullScreen(act)) statusBarHeight = getStatusBarHeight(act);
    }

    /**
     * Rounds half away from zero. With density 2.75, 3dp gives 8.25 + 0.5 = 8.75, truncated to 8;
     * -3dp gives -8.75, truncated to -8. Before metrics are loaded the value comes back unchanged.
     */
    protected static int dpToPx(int dp) {
        if (density == 0) return dp;
        if (dp < 0) return (int) (dp * density - 0.5f);
        else if (dp > 0) return (int) (dp * density + 0.5f);
        else return 0;
    }

    /**
     * Coordinates are relative to the window, not the screen, so the status bar is included in the
     * top value when it is part of the window.
     */
    public static GuideBounds getViewBounds(Activity act, View targetView) {
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        initScreenMetrics(act);
        return new GuideBounds(location[0], location[1], targetView.getWidth(), targetView.getHeight());
    }

    /**
     * Get the height of the system status bar.
     *
     * @return the height of the status bar (in pixels)
     */
    public static int getStatusBarHeight(Activity act) {
        int result = -1;
        // Looks the dimension up by name in the platform's resources; zero means it does not
        // exist, and the method then returns -1.
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = act.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtil.Logger.debug(TAG, "=== system bar height: " + result + " ===");
        return result;
    }

    @Override
    public void cancelAnimation() {
        // Only clears when an animation was set here; an animation applied to the view some other
        // way is left running.
        if (animation != null) {
            getView().clearAnimation();
        }
    }

    /** 播放动画 */
    @Override
    public void startAnimation4() {
        if (animation != null) {
            getView().clearAnimation();
            getView().startAnimation(animation);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setGravity(int gravity) {
        // Both the params and the region must exist, usually through setRegion or a subclass
        // constructor; otherwise this throws.
        if (layoutParams == null || region == null)
            throw new IllegalStateException("=== You must set params and region ===");
        if (gravity != Gravity.CENTER_HORIZONTAL
                && gravity != Gravity.CENTER_VERTICAL
                && gravity != Gravity.CENTER) {
            LogUtil.Logger.info(TAG, "=== setCenterInFrameLayout gravity is not right ===");
            return;
        }
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            // The minus binds tighter than the shift, so this is (screenWidth - width) / 2. With a
            // screen width of 1080 and a width of 400, the left value becomes 680 >> 1 = 340.
            region.left = screenWidth - (region.width) >> 1;
        } else if (gravity == Gravity.CENTER_VERTICAL) {
            region.top = screenHeight - (region.height) >> 1;
        } else {
            region.left = screenWidth - (region.width) >> 1;
            region.top = screenHeight - (region.height) >> 1;
        }
        // On each centred axis the margin is zeroed so FrameLayout gravity alone places the view;
        // the margin on the other axis is kept.
        if (gravity != Gravity.CENTER_VERTICAL) {
            layoutParams.leftMargin = 0;
        }
        if (gravity != Gravity.CENTER_HORIZONTAL) {
            layoutParams.topMargin = 0;
        }
        layoutParams.gravity = gravity;
    }

    @Override
    public void setRegion(int left, int top, int width, int height) {
        // New params replace any earlier ones, so a gravity set before this call is lost.
        region = new GuideBounds(left, top, width, height);
        layoutParams = new LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setAnimation(Animation animation, final Animation.AnimationListener callback) {
        if (animation == null) return;
        this.animation = animation;
        // The caller's listener is wrapped, so its callbacks run first; the end callback then
        // finishes the scene through the step listener. A null animation is ignored and keeps the
        // previous one.
        this.animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) callback.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) callback.onAnimationEnd(animation);
                if (stepListener != null) stepListener.onSceneFinished(scene);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callback != null) callback.onAnimationRepeat(animation);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void attachClickListener() {
        // The enabled flag is read at click time, so toggling it later works without reattaching.
        // A step listener that returns true from handleView finishes the scene; with no step
        // listener, any existing click handler is removed.
        if (stepListener != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!enabled) return;
                    if (stepListener.handleView(BaseGuideItem.this)) {
                        stepListener.onSceneFinished(scene);
                    }
                }
            });
        } else {
            getView().setOnClickListener(null);
        }
    }

    @Override
    public void setLayoutParams(LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public void setPosition(int left, int top) {
        // Does nothing until a region exists. It keeps the current size and rebuilds the params
        // through setRegion.
        if (region != null) {
            setRegion(left, top, region.width, region.height);
        }
    }

    @Override
    public void setAnimationNoListener(Animation animation) {
        if (animation == null) return;
        this.animation = animation;
    }

    @Override
    public GuideBounds getRegion() {
        return region;
    }

    @Override
    public void setStepListener(SceneListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void setScene(GuideScene scene) {
        this.scene = scene;
    }

    /**
     * Calls initScreenMetrics before setRegion, so the metrics are ready for any later dpToPx or
     * setGravity call.
     */
    protected void setRegionFromView(Activity act, View targetView) {
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        initScreenMetrics(act);
        setRegion(location[0], location[1], targetView.getWidth(), targetView.getHeight());
    }

}
