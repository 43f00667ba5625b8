/*
 * Holds the state and behavior shared by guide scenes: a view, a region in window pixels,
 * FrameLayout params built from that region, an enabled flag, an animation and a listener. Screen
 * density, size and status bar height are static and shared by every scene. initScreenMetrics
 * fills each of them once, the first time it finds it unset. setRegion must run before
 * setCenterGravity, which then turns region and params into a centered placement. Animation end
 * and accepted clicks both report onSceneReady to the scene listener, passing the step manager.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneListener;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

/**
 * Describe
 *  场景的基类
 */
public abstract class BaseGuideScene<T extends View> implements GuideScene {
    static final String TAG = "d";
    // 系统状态条的高度，px
    protected static int statusBarHeight;
    // 屏幕密度
    protected static float density;
    protected static int screenWidth;
    protected static int screenHeight;

    protected SceneStep manager;
    protected SceneListener listener;
    protected View view;
    protected String sceneId;
    protected FrameLayout.LayoutParams layoutParams;
    protected GuideBounds region;
    protected boolean enabled;
    protected Animation animation;

    BaseGuideScene(SceneStep manager, View view, boolean enabled) {
        this.view = view;
        this.manager = manager;
        this.setEnabled(enabled);
    }


    /**
     * 判断窗口是否充满全屏
     */
    public static boolean isFullScreen(Activity activity){
        // FLAG_FULLSCREEN is 0x400, so the masked value equals 1024 exactly when that flag is set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024;
    }

    protected static void initScreenMetrics(Activity activity) {
        DisplayMetrics displayMetrics = null;
        // Each metric is read only while it is still unset, so the first activity seen fixes the
        // values for every later scene.
        if(density == 0) {
            displayMetrics = activity.getResources().getDisplayMetrics();
            density = displayMetrics.density;
        }
        if(screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        // 全屏时不获取状态栏高度
        if(statusBarHeight <= 0 && !isFullScreen(activity)) {
            statusBarHeight = getStatusBarHeight(activity);
        }

    }


    protected static int dpToPx(int dp){
        if (density == 0) {
            // 没初始化
            return dp;
        }
        float dpValue;
        // Rounds half away from zero by adding or subtracting 0.5 before the cast truncates: at
        // density 1.5, 3 dp gives 4.5+0.5=5 px and -3 dp gives -4.5-0.5=-5 px.
        if (dp < 0) {
            dpValue = dp * density - 0.5F;
        } else if(dp > 0) {
            dpValue = dp * density + 0.5F;
        } else {
            dpValue = 0;
        }
        return (int) dpValue;
    }

    /**
     * 获取一个控件的区域
     */
    public static GuideBounds getRegionOfView(Activity activity, View v) {
        int[] location = new int[2];
        // The location is in window coordinates, and the metrics call is only a side effect needed
        // by later centering.
        v.getLocationInWindow(location);
        initScreenMetrics(activity);
        return new GuideBounds(location[0], location[1], v.getWidth(), v.getHeight());
    }

    /**
     * 获取系统状态栏高度（px）
     */
    public static int getStatusBarHeight(Activity activity) {
        int systemHeight = -1;
        // Reads the platform's status_bar_height dimension, and returns -1 when it is not found.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {
            systemHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        EcoLogger.info(TAG, "=== system bar height: " + systemHeight + " ===");
        return systemHeight;
    }

    @Override
    public void stopAnimation() {
        if(animation != null) {
            getView().clearAnimation();
        }

    }

    @Override
    public void startAnimation() {
        if(animation != null) {
            // Clearing first lets a running animation restart from its beginning.
            getView().clearAnimation();
            getView().startAnimation(animation);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setCenterGravity(int gravity) {
        if(layoutParams == null || region == null) {
            throw new IllegalStateException("=== You must set params and region ===");
        }
        // 居中
        if(gravity != Gravity.CENTER_HORIZONTAL && gravity != Gravity.CENTER_VERTICAL && gravity != Gravity.CENTER) {
            EcoLogger.warn(TAG, "=== setCenterInFrameLayout gravity is not right ===");
            return;
        }

        if(gravity == Gravity.CENTER_HORIZONTAL) {
            // Subtraction binds tighter than shift, so this is (screenWidth - width) / 2: on a
            // 1080 px screen a 300 px wide scene gets left 390.
            region.left = screenWidth - region.width >> 1;

        }else if(gravity == Gravity.CENTER_VERTICAL) {
            region.top = screenHeight - region.height >> 1;

        }else if(gravity == Gravity.CENTER) {
            region.left = screenWidth - region.width >> 1;
            region.top = screenHeight - region.height >> 1;

        }
        // Zeroes the margin on each centered axis so the gravity alone places it there. The margin
        // on the other axis is kept: CENTER_HORIZONTAL keeps topMargin and CENTER_VERTICAL keeps
        // leftMargin.
        if(gravity != Gravity.CENTER_VERTICAL) {
            layoutParams.leftMargin = 0;
        }
        if(gravity != Gravity.CENTER_HORIZONTAL) {
            layoutParams.topMargin = 0;
        }
        layoutParams.gravity = gravity;

    }

    @Override
    public void setRegion(int x, int y, int width, int height) {
        // Replaces both objects, so an earlier gravity setting is lost and the position is carried
        // only by the left and top margins.
        region = new GuideBounds(x, y, width, height);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public String getId() {
        return sceneId;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    @Override
    public void setSceneId(String id) {
        sceneId = id;
    }

    @Override
    public void setAnimation(Animation animation, final Animation.AnimationListener listener) {
        // A null animation leaves any earlier animation and listener in place.
        if(animation == null) {
            return;
        }
        this.animation = animation;
        // Wraps the caller's listener so that every end of the animation also tells the scene
        // listener this scene is ready.
        this.animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(listener != null) {
                    listener.onAnimationEnd(animation);
                }
                if(BaseGuideScene.this.listener != null) {
                    BaseGuideScene.this.listener.onSceneReady(manager);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if(listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void updateClickListener() {
        // The click listener is bound only when a scene listener exists, so call this after
        // setListener. Without a listener, clicks go back to the view's default handling.
        if(listener != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enabled flag is read at click time, so later setEnabled calls take
                    // effect without rebinding.
                    if(!enabled) {
                        return;
                    }
                    // onSceneReady is sent only when onSceneClick returns true.
                    if(BaseGuideScene.this.listener.onSceneClick(BaseGuideScene.this)) {
                        BaseGuideScene.this.listener.onSceneReady(manager);
                    }
                }
            });
        }else {
            getView().setOnClickListener(null);
        }
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public void setPosition(int x, int y) {
        // Keeps the current size but rebuilds the params, and does nothing before a region is set.
        if(region != null) {
            setRegion(x, y, region.width, region.height);
        }
    }

    @Override
    public void setShowAnimation(Animation animation) {
        // Unlike setAnimation, this attaches no listener, so its end does not raise onSceneReady.
        if(animation == null) {
            return;
        }
        this.animation = animation;
    }

    @Override
    public GuideBounds getRegion() {
        return region;
    }

    @Override
    public void setManager(SceneStep manager) {
        this.manager = manager;
    }

    @Override
    public void setListener(SceneListener listener) {
        this.listener = listener;
    }

    // 设置场景区域（视图的位置与大小）
    protected void setRegionFromView(Activity activity, View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        initScreenMetrics(activity);
        setRegion(location[0], location[1], v.getWidth(), v.getHeight());
    }

}
