/*
 * Shared base for guide overlay views. It keeps each view's region, its FrameLayout.LayoutParams,
 * its animation, its enabled flag and its click callback, and it holds screen metrics in static
 * fields that all instances share. Subclass constructors must call initScreenMetrics, directly or
 * through initRegion, before dpToPx, because dpToPx returns its input unchanged while density is
 * still 0. setRegion and setPosition rebuild the layout params from the region, but
 * setCenterGravity edits the existing pair in place, so a later setRegion or setPosition discards
 * a centering. Both a click and the end of an animation can lead to clickCallback.apply(scene),
 * and concrete subclasses must supply getView and copyWith.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.base.Scene;
import com.obrinex.libs.guide.base.SceneListener;

/**
 * <p>引导提示的实体基类, 抽调部分代码便于实现复用</p>
 *
 * @see GuideView 实体View
 */
public abstract class BaseGuideView<T extends View> implements GuideView {

    /**
     * Log tag used for the warning in setCenterGravity.
     */
    static final String TAG = "d";
    /**
     * 系统状态栏高度
     */
    protected static int statusBarHeight;

    /**
     * 屏幕密度
     */
    protected static float density;

    /**
     * 屏幕宽度
     */
    protected static int screenWidth;

    /**
     * 屏幕高度
     */
    protected static int screenHeight;

    /**
     * Identifier that is set and read only through setId and getId.
     */
    protected String id;

    /**
     * Read by the click listener when the click happens, so setEnabled takes effect without
     * calling updateClickListener again.
     */
    protected boolean enabled;
    /**
     * Used by updateClickListener and by the animation-end wrapper; null means there is no click
     * handling.
     */
    protected SceneListener clickCallback;
    protected FrameLayout.LayoutParams layoutParams;
    /**
     * Pixel bounds (x, y, width, height) of the view; setCenterGravity writes the centered
     * coordinates back into it.
     */
    protected SceneBounds region;
    /**
     * Null until setAnimation or setAnimationWithListener receives a non-null animation;
     * startAnimation and clearAnimation do nothing while it is null.
     */
    protected Animation animation;

    protected Scene scene;

    /**
     * Anchor or source view passed to the constructor; subclasses may return a different view from
     * getView.
     */
    protected View view;

    /**
     * Goes through setEnabled rather than assigning the field, so a subclass override of
     * setEnabled also runs here.
     */
    public BaseGuideView(Scene scene, View view, boolean enabled) {
        this.view = view;
        this.scene = scene;
        this.setEnabled(enabled);
    }

    /**
     * True only when FLAG_FULLSCREEN is set in the window's attributes; no other way of hiding the
     * status bar is checked.
     */
    public static boolean isFullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Fills the shared metrics lazily, reading each value only while it is still 0 (or, for the
     * status bar height, 0 or less), so the first activity's values are kept for every later call.
     * In a fullscreen window the status bar height stays 0 and a later non-fullscreen call reads
     * it then; if the resource is missing the height becomes -1, and the next call tries again.
     */
    protected static void initScreenMetrics(Activity activity) {
        // 初始化屏幕密度和像素
        if (density == 0) {
            density = activity.getResources().getDisplayMetrics().density;
        }

        if (screenWidth == 0 || screenHeight == 0) {
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

        if (statusBarHeight <= 0) {
            if (!BaseGuideView.isFullscreen(activity)) {
                statusBarHeight = BaseGuideView.getStatusBarHeight(activity);
            }
        }
    }

    /**
     * dp转换为px, 结果四舍五入取整; 未初始化屏幕密度时原样返回
     */
    protected static int dpToPx(int dp) {
        float dpPixes = 0;
        if (BaseGuideView.density == 0) {
            return dp;
        } else {
            // Rounds half away from zero. At density 2.75, 10 dp gives 27.5 + 0.5 = 28; at density
            // 1.5, -3 dp gives -4.5 - 0.5 = -5. A dp of 0 leaves dpPixes at 0.
            if (dp < 0) {
                dpPixes = dp * BaseGuideView.density - 0.5f;
            } else if (dp > 0) {
                dpPixes = dp * BaseGuideView.density + 0.5f;
            }
        }
        return (int) dpPixes;
    }

    /**
     * Coordinates are relative to the window, not the screen, and use the view's current size, so
     * a view that has not been laid out yet gives a width and height of 0.
     */
    public static SceneBounds getViewRegion(Activity activity, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        initScreenMetrics(activity);
        return new SceneBounds(location[0], location[1], view.getWidth(), view.getHeight());
    }

    /**
     * 获取系统状态栏（通知栏）高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the platform dimension is absent, and then -1 is returned.
        int barResId = res.getIdentifier("status_bar_height", "dimen", "android");
        int barHeight = -1;
        if (barResId > 0) {
            barHeight = res.getDimensionPixelSize(barResId);
        }
        String message = "=== system bar height: " + barHeight + " ===";
        return barHeight;
    }

    /**
     * 初始化当前View的区域
     *
     * @param activity - 上下文会话
     * @param view     - 定位所依据的视图
     */
    protected void initRegion(Activity activity, View view) {
        int[] location = new int[2];
        // 获取视图在窗口中的坐标
        view.getLocationInWindow(location);
        // 初始化屏幕信息
        initScreenMetrics(activity);
        // setRegion also rebuilds layoutParams, so the view's window position becomes the top and
        // left margins.
        this.setRegion(location[0], location[1], view.getWidth(), view.getHeight());
    }

    @Override
    public void clearAnimation() {
        // Acts only when an animation was set through this object; an animation started on the
        // view some other way is not consulted.
        if (this.animation != null) {
            getView().clearAnimation();
        }
    }

    @Override
    public void startAnimation() {
        if (this.animation != null) {
            // Clearing first restarts an animation that is already running instead of leaving it
            // partway through.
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
        // Both come from setRegion or a subclass constructor; without them there is nothing to
        // center.
        if (this.layoutParams == null || this.region == null) {
            throw new IllegalStateException("=== You must set params and region ===");
        }

        // Gravity must equal one of the three values exactly; a combination such as CENTER | TOP
        // only logs a warning and leaves the region and params unchanged.
        if (gravity != Gravity.CENTER_HORIZONTAL &&
                gravity != Gravity.CENTER_VERTICAL &&
                gravity != Gravity.CENTER) {
            Log.w(TAG, "=== setCenterInFrameLayout gravity is not right ===");
        } else {
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                // >> 1 halves the free space: screen width 1080 and view width 200 give x 440. The
                // margin on the centered axis is cleared below.
                this.region.x = (BaseGuideView.screenWidth - this.region.width) >> 1;
            } else if (gravity == Gravity.CENTER_VERTICAL) {
                this.region.y = (BaseGuideView.screenHeight - this.region.height) >> 1;
            } else {
                this.region.x = (BaseGuideView.screenWidth - this.region.width) >> 1;
                this.region.y = (BaseGuideView.screenHeight - this.region.height) >> 1;
            }

            // The centered axis loses its margin: CENTER_HORIZONTAL clears leftMargin,
            // CENTER_VERTICAL clears topMargin, CENTER clears both, and the other axis keeps its
            // offset.
            if (gravity != Gravity.CENTER_VERTICAL) {
                this.layoutParams.leftMargin = 0;
            }
            if (gravity != Gravity.CENTER_HORIZONTAL) {
                this.layoutParams.topMargin = 0;
            }
            this.layoutParams.gravity = gravity;
        }
    }

    /**
     * 刷新方框的坐标和宽高
     *
     * @param left         - 左边坐标
     * @param top          - 上边坐标
     * @param contentWidth - 内容宽度
     * @param contentHeiht - 内容高度
     */
    @Override
    public void setRegion(int left, int top, int contentWidth, int contentHeiht) {
        // Replaces both objects instead of editing them, so a gravity from setCenterGravity or
        // params from setLayoutParams are dropped. Copies made earlier by copyWith keep the old
        // shared objects. The margins come from left and top, and the right and bottom margins are
        // 0.
        this.region = new SceneBounds(left, top, contentWidth, contentHeiht);
        this.layoutParams = new FrameLayout.LayoutParams(this.region.width, this.region.height);
        this.layoutParams.setMargins(this.region.x, this.region.y, 0, 0);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Set the id of guide.
     *
     * @param id - The id set to
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 动画支持监听器
     */
    public void setAnimationWithListener(Animation animation, final Animation.AnimationListener animationListener) {
        // A null animation is ignored, and any earlier animation and its listener are kept.
        if (animation == null) {
            return;
        }
        this.animation = animation;
        // The wrapper forwards all three events to the optional listener. On end it also calls
        // clickCallback.apply(scene), without the accept check or the enabled flag that clicks
        // use.
        this.animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }

                if (clickCallback != null) {
                    clickCallback.apply(scene);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animation);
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
        if (clickCallback != null) {
            // Must be called again after setClickCallback for a switch between null and non-null
            // to reach the view. The scene is applied only when accept returns true for this guide
            // view.
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!enabled) {
                        return;
                    }

                    if (clickCallback.accept(BaseGuideView.this)) {
                        clickCallback.apply(scene);
                    }
                }
            });
        } else {
            // With no callback, any listener set earlier is detached.
            getView().setOnClickListener(null);
        }
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params) {
        // Replaced again by the next setRegion or setPosition.
        this.layoutParams = params;
    }

    /**
     * 设置左上角定位点
     */
    @Override
    public void setPosition(int left, int top) {
        // Ignored until a region exists. It keeps the width and height, and through setRegion it
        // rebuilds the layout params, dropping any gravity.
        if (this.region != null) {
            setRegion(left, top, this.region.width, this.region.height);
        }
    }

    @Override
    public void setAnimation(Animation animation) {
        if (animation == null) {
            return;
        }

        // Installs no listener, so the end of this animation does not trigger clickCallback as
        // setAnimationWithListener's wrapper does.
        this.animation = animation;
    }

    @Override
    public SceneBounds getRegion() {
        return this.region;
    }

    @Override
    public void setScene(Scene scene) {
        this.scene = scene;
    }

    @Override
    public void setClickCallback(SceneListener callback) {
        // Clicks use the new callback only after updateClickListener has bound a listener.
        this.clickCallback = callback;
    }
}
