/*
 * Shared base for overlay guide items. It keeps each item's region and FrameLayout params in step,
 * centres items on the screen, measures views in their window, and routes clicks and animation
 * ends to a SceneCallback. Screen width, height, status bar height and density are static and
 * filled lazily by initScreenMetrics. Until that runs, dipToPx returns its input unchanged and
 * setGravity centres against zero sizes. A click or the end of an animation from setAnimation
 * reports onSceneFinished for the target group. A click does so only when the item is enabled and
 * the callback intercepts it. Subclasses supply getView.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.k750.guide.scene.SceneCallback;
import com.obrinex.k750.guide.scene.SceneGroup;
import com.obrinex.log_system.logging.Logger;

public abstract class BaseGuideItem<T extends View> implements GuideItem {
    static final String TAG = "d";
    /**
     * Static, so every item shares them; 0 means not measured yet, which initScreenMetrics checks
     * before filling each one.
     */
    protected static int screenWidth;
    protected static int screenHeight;
    /**
     * Stays 0 while the window is full screen and becomes -1 when the platform has no status bar
     * dimen; either value makes initScreenMetrics try again on its next call.
     */
    protected static int statusBarHeight;
    protected static float density;

    /**
     * The view passed to the constructor; getView in a subclass may return a different one, as
     * GuideSnapshotView keeps the source view here and returns its bitmap copy.
     */
    protected View view;
    protected boolean enabled;
    /**
     * setRegion keeps these two in step: the margins equal region x and y, and the size equals
     * region width and height. setLayoutParams replaces only the params, and setGravity changes
     * both.
     */
    protected SceneBounds region;
    protected FrameLayout.LayoutParams layoutParams;
    protected Animation animation;
    protected SceneCallback callback;
    /**
     * Group passed to onSceneFinished when this item finishes, whether by click or by animation
     * end.
     */
    protected SceneGroup target;
    protected String id;

    /**
     * Region and params stay null here, so setGravity throws until setRegion or a subclass
     * constructor sets them.
     */
    BaseGuideItem(SceneGroup target, View view, boolean enabled) {
        this.view = view;
        this.target = target;
        setEnabled(enabled);
    }

    public static boolean isFullScreen(Activity activity){
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // The mask is needed because flags holds many bits; only the FULLSCREEN bit decides the
        // result.
        return (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 初始化屏幕尺寸
     */
    protected static void initScreenMetrics(Activity act) {
        // Each metric is read once; later calls with another Activity keep the first values.
        if (density == 0) {
            density = act.getResources().getDisplayMetrics().density;
        }

        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE));
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
        // A full-screen window skips this, so no status bar height is stored for it.
        if (statusBarHeight <= 0 && !isFullScreen(act)){
            statusBarHeight = getStatusBarHeight(act);
        }
    }

    /**
     * Rounds half away from zero: the cast truncates, so 0.5 is added for positive values and
     * subtracted for negative ones. Example: density 1.5 turns 3 dip into 4.5 + 0.5 = 5.0, cast to
     * 5, and -3 dip into -5.
     */
    protected static int dipToPx(int dip) {
        if (density == 0) {
            // Before initScreenMetrics has run, density is 0 and the value passes through as
            // pixels.
            return dip;
        }

        float fpx;
        if (dip < 0) {
            fpx = dip * density - 0.5f;
        } else if (dip > 0) {
            fpx = dip * density + 0.5f;
        } else {
            fpx = 0;
        }

        return (int)fpx;
    }

    /**
     * 获取View在窗口中的位置信息
     */
    public static SceneBounds getRegionOf(Activity act, View spotBtn) {
        int[] location = new int[2];
        spotBtn.getLocationInWindow(location);

        initScreenMetrics(act);

        return new SceneBounds(location[0], location[1], spotBtn.getWidth(), spotBtn.getHeight());
    }
    /**
     * 获取状态栏高度
     *
     * @param activity 用于获取Context
     * @return 状态栏高度 px
     */
    public static int getStatusBarHeight(Activity activity) {
        // -1 is returned when the platform has no status_bar_height dimen.
        int result = -1;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = activity.getResources().getDimensionPixelSize(resId);
        }
        Logger.info(TAG, "=== system bar height: " + result + " ===");
        return result;
    }

    @Override
    public void stopAnimation() {
        if (animation != null) {
            this.getView().clearAnimation();
        }
    }

    @Override
    public void startAnimation() {
        if (animation != null) {
            // Clearing first cancels a running animation, so the stored one starts again from its
            // beginning.
            this.getView().clearAnimation();
            this.getView().startAnimation(animation);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setGravity(int gravity) {
        // Both must have been set, or this throws; any gravity other than the three centre values
        // is only logged and changes nothing.
        if (layoutParams == null || region == null) {
            throw new IllegalStateException("=== You must set params and region ===");
        } else if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER_VERTICAL
                || gravity == Gravity.CENTER) {
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                // Centres against the cached screen size. Example: screen 1080 and width 300 give
                // x = 390.
                region.x = (screenWidth - region.width) >> 1;
            } else if (gravity == Gravity.CENTER_VERTICAL) {
                region.y = (screenHeight - region.height) >> 1;
            } else {
                region.x = (screenWidth - region.width) >> 1;
                region.y = (screenHeight - region.height) >> 1;
            }
            // The margin on the centred axis is zeroed so the FrameLayout gravity alone places the
            // item there. CENTER zeroes both margins, CENTER_HORIZONTAL keeps the top margin and
            // CENTER_VERTICAL keeps the left one. The region is still updated so getRegion matches
            // the centred spot.
            if (gravity != Gravity.CENTER_VERTICAL) {
                layoutParams.leftMargin = 0;
            }
            if (gravity != Gravity.CENTER_HORIZONTAL) {
                layoutParams.topMargin = 0;
            }
            layoutParams.gravity = gravity;
        } else {
            Logger.warn(TAG, "=== setCenterInFrameLayout gravity is not right ===");
            return;
        }
    }

    @Override
    public void setRegion(int x, int y, int width, int height) {
        // Builds new params each time, so any gravity or params set earlier are dropped.
        region = new SceneBounds(x, y, width, height);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.x, region.y, 0, 0);
    }

    @Override
    public String getId() {
        return this.id;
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
    public void setAnimation(Animation anim, final Animation.AnimationListener listener) {
        if (anim == null) {
            return;
        }
        animation = anim;
        // The wrapper forwards each event to the given listener and also finishes the target on
        // end. It reads callback only when the animation ends, so a callback set after this call
        // is still used.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }

                if (callback != null) {
                    callback.onSceneFinished(target);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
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
    public void bindClick() {
        // The callback must be set before this is called; with no callback, any earlier click
        // listener is removed.
        if (this.callback != null) {
            this.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled item swallows the click; an enabled one finishes its target only
                    // when the callback returns true from onSceneIntercept.
                    if (!BaseGuideItem.this.enabled) {
                        return;
                    }

                    boolean intercept = BaseGuideItem.this.callback.onSceneIntercept(BaseGuideItem.this);
                    if (intercept) {
                        BaseGuideItem.this.callback.onSceneFinished(BaseGuideItem.this.target);
                    }
                }
            });
        } else {
            this.getView().setOnClickListener(null);
        }
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public void setPosition(int x, int y) {
        // Does nothing until a region exists; otherwise it keeps the size and rebuilds the params
        // as setRegion does.
        if (this.region != null) {
            setRegion(x, y, this.region.width, this.region.height);
        }
    }

    @Override
    public void setAnimationNoListener(Animation anim) {
        if (anim == null) {
            return;
        }
        // No listener is attached here, so the end of this animation does not finish the scene; a
        // listener already set on this Animation object by setAnimation stays in place.
        animation = anim;
    }

    @Override
    public SceneBounds getRegion() {
        return this.region;
    }

    @Override
    public void setCallback(SceneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setTarget(SceneGroup target) {
        this.target = target;
    }

    /**
     * Same measurement as getRegionOf, but applied to this item through setRegion, so layout
     * params are built as well.
     */
    protected void setRegionFromView(Activity act, View srcView) {
        int[] location = new int[2];
        srcView.getLocationInWindow(location);

        initScreenMetrics(act);

        int x = location[0];
        int y = location[1];
        int width = srcView.getWidth();
        int height = srcView.getHeight();

        this.setRegion(x, y, width, height);
    }
}
