/*
 * Supplies the shared behaviour of guide elements: a position and size kept as a GuideBounds with
 * matching FrameLayout margins, an optional animation whose end notifies the scene listener, and
 * click binding that forwards to that listener. Screen size, density and status bar height live in
 * static fields shared by every element and are filled lazily by initScreenMetrics, so it must run
 * before dpToPx or centerIn give pixel results. Subclasses provide the view through getView, and
 * setCallback must come before bindClick for clicks to reach the listener.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.SceneListener;

import logging.Logger;

public abstract class AbstractGuideElement<T extends View> implements GuideElement {
    static final String			TAG	= "d";

    /**
     * Zero means not yet read; once these are non-zero, initScreenMetrics does not read them
     * again.
     */
    protected static int		screenWidth;
    protected static int		screenHeight;
    protected static float		density;				// for dp to px
    protected static int		statusBarHeight;		// 状态栏高度

    protected String						id;
    protected View							view;
    protected Animation						animation;
    protected SceneListener					callback;
    protected GuideBounds					region;
    protected FrameLayout.LayoutParams		layoutParams;
    protected Scene							scene;
    protected boolean						visible;

    /**
     * Calls the overridable setVisible, so a subclass override runs before the subclass's own
     * fields are initialised.
     */
    AbstractGuideElement(Scene scene, View view, boolean visible) {
        this.view = view;
        this.scene = scene;
        setVisible(visible);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    protected static void initScreenMetrics(Activity activity) {
        if (AbstractGuideElement.density == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            AbstractGuideElement.density = metrics.density;
        }

        if (AbstractGuideElement.screenWidth == 0 || AbstractGuideElement.screenHeight == 0) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            AbstractGuideElement.screenWidth = windowManager.getDefaultDisplay().getWidth();
            AbstractGuideElement.screenHeight = windowManager.getDefaultDisplay().getHeight();
        }

        // getStatusBarHeight returns -1 when the resource is missing, which keeps this check true
        // so a later call tries again; full-screen windows leave the height as it is.
        if (statusBarHeight <= 0 && !AbstractGuideElement.isFullScreen(activity)) {
            AbstractGuideElement.statusBarHeight = getStatusBarHeight(activity);
        }
    }

    /**
     * Transform dp to px.
     *
     * @param dp
     * @return number of px
     */
    protected static int dpToPx(int dp) {
        // Without metrics the value passes through unchanged, so call initScreenMetrics first.
        if (AbstractGuideElement.density == 0) {
            return dp;
        }
        float px = 0;
        // Adding or subtracting 0.5 before the cast, which truncates toward zero, rounds to
        // nearest on both signs: 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, cast to 8, and -3dp
        // gives -8.
        if (dp < 0) {
            px = dp * AbstractGuideElement.density - 0.5f;
        } else if (dp > 0) {
            px = dp * AbstractGuideElement.density + 0.5f;
        }
        return (int) px;
    }

    /**
     *  view相对于Window的位置
     *
     * @param view
     * @return region
     */
    public static GuideBounds getViewRegion(Activity activity, View view) {
        int pos[] = { 0, 0 };
        // Coordinates are relative to the window, and a view not yet laid out reports zero width
        // and height.
        view.getLocationInWindow(pos);
        initScreenMetrics(activity);
        return new GuideBounds(pos[0], pos[1], view.getWidth(), view.getHeight());
    }

    /**
     * 获取状态栏高度
     * @param activity
     * @return result
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = -1;
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        Logger.debug(TAG, "=== system bar height: " + result + " ===");
        return result;
    }

    @Override
    public void clearAnimation2() {
        if (animation != null) getView().clearAnimation();
    }

    @Override
    public void startAnimation2() {
        if (animation != null) {
            getView().clearAnimation();
            getView().startAnimation(animation);
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void centerIn(int gravity) {
        // Both are set by setRegion, which must be called first.
        if (layoutParams == null || region == null) {
            throw new IllegalStateException("=== You must set params and region ===");
        }

        // Only the three exact constants are accepted; combined flags such as CENTER_HORIZONTAL
        // with TOP are logged and leave the element unchanged.
        if (gravity != Gravity.CENTER_HORIZONTAL && gravity != Gravity.CENTER_VERTICAL && gravity != Gravity.CENTER) {
            Logger.info(TAG, "=== setCenterInFrameLayout gravity is not right ===");
        } else {
            // 先放置于屏幕ing中间
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                // The shift binds looser than the minus, so this is half the free space: (1080 -
                // 400) >> 1 = 340.
                region.left = (AbstractGuideElement.screenWidth - region.width >> 1);
            } else if (gravity == Gravity.CENTER_VERTICAL) {
                region.top = (AbstractGuideElement.screenHeight - region.height >> 1);
            } else {
                region.left = (AbstractGuideElement.screenWidth - region.width >> 1);
                region.top = (AbstractGuideElement.screenHeight - region.height >> 1);
            }

            // 再进行相对定位
            if (gravity != Gravity.CENTER_VERTICAL) {
                layoutParams.leftMargin = 0;
            }
            if (gravity != Gravity.CENTER_HORIZONTAL) {
                layoutParams.topMargin = 0;
            }
            layoutParams.gravity = gravity;
        }
    }

    @Override
    public void setRegion(int left, int top, int width, int height) {
        // Both objects are replaced, so any gravity set earlier by centerIn is lost and clones
        // holding the old objects are not updated.
        region = new GuideBounds(left, top, width, height);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setAnimation(Animation animation, final Animation.AnimationListener listener) {
        // A null animation is ignored and any previous one is kept.
        if (animation == null) {
            return;
        }

        this.animation = animation;
        this.animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }

            /* 动画结束后，更新 */
            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback is read when the animation ends, so setting it after setAnimation
                // still takes effect.
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
                if (callback != null) {
                    callback.onSceneEnter(scene);
                }
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void bindClick() {
        // The listener reads visible and callback at click time; the scene is only notified while
        // the element is visible and the callback agrees to intercept it.
        if (callback != null) {
            getView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!AbstractGuideElement.this.visible) {
                        return;
                    }
                    if (callback.shouldIntercept(AbstractGuideElement.this)) {
                        callback.onSceneEnter(scene);
                    }
                }
            });
        } else {
            // With no callback any earlier click listener is removed.
            getView().setOnClickListener(null);
        }
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public void setPosition(int left, int top) {
        // Keeps the current size and rebuilds region and margins; before any region exists this
        // does nothing.
        if (region != null) {
            setRegion(left, top, region.width, region.height);
        }
    }

    @Override
    public void setAnimationOnly(Animation animation) {
        if (animation == null) {
            return;
        }
        // Unlike setAnimation this installs no listener, so the scene is not notified when the
        // animation ends.
        this.animation = animation;
    }

    @Override
    public GuideBounds getRegion() {
        return region;
    }

    @Override
    public void setCallback(SceneListener callback) {
        this.callback = callback;
    }

    @Override
    public void setScene(Scene scene) {
        this.scene = scene;
    }

    protected void initRegion(Activity activity, View root) {
        // Same measurement as getViewRegion, but stored as this element's region and margins.
        int pos[] = { 0, 0 };
        root.getLocationInWindow(pos);
        initScreenMetrics(activity);
        setRegion(pos[0], pos[1], root.getWidth(), root.getHeight());
    }
}
