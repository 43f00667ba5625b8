/*
 * Base for guide-scene elements. Each item holds the View it shows, a SceneRect region in window
 * pixels, the FrameLayout params built from that region, an optional animation and a
 * SceneCallback. Static helpers fill a process-wide cache of density, screen size and status-bar
 * height; dpToPx and the centering code read that cache, so initScreenMetrics must run before
 * sizes are converted. When the callback accepts a click, or when an animation set through
 * setAnimationWithListener ends, the item sends onSceneDone for its parent Scene.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.Scene;
import com.obrinex.robot.robot.module.guide.scene.SceneCallback;

public abstract class AbstractSceneItem<T extends View> implements SceneItem {
    final static String TAG = "d";

    AbstractSceneItem(Scene parent, View view, boolean enabled) {
        this.view = view;
        this.parent = parent;
        setEnabled(enabled);
    }

    /**
     * 全屏属性：{@value WindowManager.LayoutParams.FLAG_FULLSCREEN}
     */
    public static boolean isFullscreen(Activity activity) {
        // True only when the FLAG_FULLSCREEN bit is set in the window's current flags; other bits
        // do not change the result.
        int topOfWindow = activity.getWindow().getAttributes().flags;
        int topOfScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        return (topOfWindow & topOfScreen) == topOfScreen;
    }

    /**
     * 初始化设备参数
     */
    protected static void initScreenMetrics(Activity activity) {
        // Each metric is read once and cached in static fields shared by every item; zero means it
        // has not been read yet.
        if (density == 0) {
            Resources resources = activity.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            density = dm.density;
        }

        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        // The value stays 0 in fullscreen windows, and -1 when the system dimension is missing, so
        // either case is checked again on the next call.
        if (statusBarHeight <= 0) {
            if (!isFullscreen(activity)) {
                statusBarHeight = getStatusBarHeight(activity);
            }
        }
    }

    /**
     * 将dp转换成px。
     */
    protected static int dpToPx(int dp) {
        // Before initScreenMetrics has run, the value is returned unconverted.
        if (density == 0) {
            return dp;
        }

        int px;

        // Rounds half away from zero: with density 1.5, 3 dp gives 4.5 + 0.5 = 5 px, and -3 dp
        // gives -4.5 - 0.5 = -5 px after truncation.
        if (dp < 0) {
            px = (int) ((dp * density) - 0.5f);
        } else if (dp > 0) {
            px = (int) ((dp * density) + 0.5f);
        } else {
            px = 0;
        }

        return px;
    }

    /**
     * Returns the view's window-relative position and its current size, and fills the
     * screen-metric cache as a side effect.
     */
    public static SceneRect getViewRegion(Activity activity, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        initScreenMetrics(activity);

        return new SceneRect(location[0], location[1], view.getWidth(), view.getHeight());
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // -1 is returned when the platform has no status_bar_height dimension.
        int statusBarHeight1 = -1;
        //获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = activity.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtil.Logger.debug(TAG, "=== system bar height: " + String.valueOf(statusBarHeight1) + " ===");
        return statusBarHeight1;
    }

    @Override
    public void clearAnimation() {
        if (animation != null) {
            getView().clearAnimation();
        }
    }

    @Override
    public void startAnimation() {
        // Clearing first makes a running animation restart from its beginning.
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
    public void setCenterInFrame(int gravity) {
        // setRegion sets both fields, so it must be called before centering.
        if (layoutParams == null || region == null) {
            throw new IllegalStateException("=== You must set params and region ===");
        }

        // Only these exact values are accepted; a combination such as CENTER_HORIZONTAL with TOP
        // falls through to the warning and changes nothing.
        if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {

            if (gravity == Gravity.CENTER_HORIZONTAL) {
                // Centers using the cached screen size: a screenWidth of 1080 and a width of 200
                // give (1080 - 200) >> 1 = 440.
                region.x = (screenWidth - region.width) >> 1;
            } else if (gravity == Gravity.CENTER_VERTICAL) {
                region.y = (screenHeight - region.height) >> 1;
            } else if (gravity == Gravity.CENTER) {
                region.x = (screenWidth - region.width) >> 1;
                region.y = (screenHeight - region.height) >> 1;
            }

            // The margin on each centered axis is set to zero so that gravity, not the margin,
            // places the view; the margin on the other axis is kept.
            if (gravity != Gravity.CENTER_VERTICAL) {
                layoutParams.leftMargin = 0;
            }
            if (gravity != Gravity.CENTER_HORIZONTAL) {
                layoutParams.topMargin = 0;
            }
            layoutParams.gravity = gravity;
            return;
        }

        LogUtil.Logger.warn(TAG, "=== setCenterInFrameLayout gravity is not right ===");
    }

    @Override
    public void setRegion(int x, int y, int width, int height) {
        // Builds fresh layout params, which replaces any gravity set by setCenterInFrame and any
        // params given to setLayoutParams.
        region = new SceneRect(x, y, width, height);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    protected View view;
    protected String id;
    protected FrameLayout.LayoutParams layoutParams;
    protected Animation animation;
    protected Scene parent;

    /**
     * 设备参数
     */
    protected static int screenWidth;
    protected static int screenHeight;
    protected static float density;
    protected static int statusBarHeight;

    /**
     * Checked at click time, so changing it also affects click handlers that are already bound.
     */
    protected boolean enabled;
    protected SceneRect region;
    /**
     * Read when a click or an animation end happens, not when the handler is installed.
     */
    protected SceneCallback listener;

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setAnimationWithListener(Animation animation, final Animation.AnimationListener le) {
        // A null animation is ignored and any earlier one stays in place.
        if (animation == null) {
            return;
        }

        this.animation = animation;
        // Wraps the caller's listener. On end the parent scene is also reported done.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (le != null) {
                    le.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (le != null) {
                    le.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (le != null) {
                    le.onAnimationEnd(animation);
                }

                if (listener != null) {
                    listener.onSceneDone(parent);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void bindClick() {
        // Call this after setSceneClickListener; binding with no listener removes any click
        // handler from the view.
        if (listener != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!enabled) {
                        return;
                    }

                    // The callback decides whether this click completes the parent scene.
                    if (listener.isViewHandled(AbstractSceneItem.this)) {
                        listener.onSceneDone(parent);
                    }
                }
            });
        } else {
            getView().setOnClickListener(null);
        }
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params) {
        layoutParams = params;
    }

    @Override
    public void setPosition(int x, int y) {
        // Without a region there is no size to keep, so the call does nothing.
        if (region != null) {
            setRegion(x, y, region.width, region.height);
        }
    }

    @Override
    public void setAnimation(Animation anim) {
        if (anim == null) {
            return;
        }

        this.animation = anim;
    }

    @Override
    public SceneRect getRegion() {
        return region;
    }

    @Override
    public void setParentScene(Scene parent) {
        this.parent = parent;
    }

    @Override
    public void setSceneClickListener(SceneCallback listener) {
        this.listener = listener;
    }

    protected void initFromView(Activity activity, View view) {
        // 初始化布局位置
        int[] location = new int[2];
        view.getLocationInWindow(location);

        initScreenMetrics(activity);

        // Places the item exactly over the given view; before layout the view's width and height
        // read as zero.
        setRegion(location[0], location[1], view.getWidth(), view.getHeight());
    }
}
