/*
 * Holds the common state of a guide overlay element: the wrapped view, a pixel region with
 * matching FrameLayout params, an optional animation, a click flag and a SceneFilter. setBounds
 * creates the region and the layout params together, and setGravity and setPosition rely on them.
 * Screen size, density and status bar height are static, so all scenes share one set of metrics.
 * The bound step is reported done when an accepted click arrives or when an animation set through
 * setAnimationWithListener ends.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.u2.guide.scene.SceneFilter;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public abstract class BaseGuideScene<T extends View> implements GuideScene {

    static final String TAG = "d";

    /**
     * Shared by all instances and filled by initScreenMetrics; zero means the value has not been
     * read yet.
     */
    protected static int screenWidth, screenHeight;
    protected static float density;
    /**
     * Stays -1 after a lookup that finds no resource, so later calls retry; it stays zero while
     * only fullscreen windows have been seen.
     */
    protected static int statusBarHeight;

    protected String stepId;
    protected View view;
    protected FrameLayout.LayoutParams layoutParams;
    protected Animation animation;
    protected boolean clickable;
    protected SceneFilter clickHandler;
    protected GuideBounds region;
    protected Scene step;

    BaseGuideScene(Scene step, View view, boolean clickable) {
        this.view = view;
        this.step = step;

        setClickable(clickable);
    }

    public static boolean isFullscreen(Activity context) {
        int flags = context.getWindow().getAttributes().flags;
        // Tests the flag bit by mask, so other window flags set alongside it do not affect the
        // result.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    protected static void initScreenMetrics(Activity context) {
        // Each metric is read only while it is still unset, so the first activity passed in
        // decides the cached values.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
        if (statusBarHeight <= 0 && !isFullscreen(context)) {
            statusBarHeight = getStatusBarHeight(context);
        }
    }

    /**
     * Rounds half away from zero before the cast truncates. At density 1.5, 3 dp gives 4.5 + 0.5 =
     * 5, and -3 dp gives -5. Before density is known, the value is returned unscaled.
     */
    protected static int dpToPx(int dp) {
        if (density == 0.0f) {
            return dp;
        }
        float scaledPx;
        if (dp < 0) {
            scaledPx = density * dp - 0.5F;
        } else if (dp > 0) {
            scaledPx = density * dp + 0.5F;
        } else {
            scaledPx = 0.0F;
        }

        return (int) scaledPx;
    }

    public static GuideBounds getViewRegion(Activity context, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        initScreenMetrics(context);
        // Also fills the shared metrics; the view must be laid out first, because getWidth and
        // getHeight are 0 before layout.
        return new GuideBounds(location[0], location[1], view.getWidth(), view.getHeight());
    }

    public static int getStatusBarHeight(Activity context) {
        int statusBarHeight = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        Logger.debug(TAG, "=== system bar height: " + statusBarHeight + " ===");
        return statusBarHeight;
    }

    @Override
    public void show() {
        if (animation != null) {
            getView().clearAnimation();
        }
    }

    @Override
    public void hide() {
        // Restarts the animation from the beginning; if it was set with setAnimationWithListener,
        // its end marks the step done.
        if (animation != null) {
            getView().clearAnimation();
            getView().startAnimation(animation);
        }
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setGravity(int gravity) {
        // Needs both layout params and a region, which setBounds creates together.
        if (layoutParams == null || region == null) {
            throw new IllegalStateException("=== You must set params and region ===");
        }

        // Only these three exact values are handled; a combined value such as CENTER_HORIZONTAL
        // with TOP falls through to the warning.
        if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                // For a 200 px region on a 1080 px screen, left becomes (1080 - 200) >> 1 = 440.
                region.left = (screenWidth - region.width) >> 1;
            } else if (gravity == Gravity.CENTER_VERTICAL) {
                region.top = (screenHeight - region.height) >> 1;
            } else {
                region.left = (screenWidth - region.width) >> 1;
                region.top = (screenHeight - region.height) >> 1;
            }
            // The margin on each centred axis is cleared so the gravity alone places the view; the
            // other axis keeps its margin.
            if (gravity != Gravity.CENTER_VERTICAL) {
                layoutParams.leftMargin = 0;
            }
            if (gravity != Gravity.CENTER_HORIZONTAL) {
                layoutParams.topMargin = 0;
            }
            layoutParams.gravity = gravity;
        } else {
            Logger.warn(TAG, "=== setCenterInFrameLayout gravity is not right ===");
        }
    }

    @Override
    public void setBounds(int left, int top, int width, int height) {
        // Builds new layout params, so any gravity set earlier is dropped and the margins come
        // from left and top.
        region = new GuideBounds(left, top, width, height);
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public String getId() {
        return stepId;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    @Override
    public void setId(String id) {
        this.stepId = id;
    }

    @Override
    public void setAnimationWithListener(Animation anim, final Animation.AnimationListener listener) {
        // A null animation is ignored, and the earlier animation with its listener stays in place.
        if (anim == null) {
            return;
        }
        this.animation = anim;
        this.animation.setAnimationListener(new Animation.AnimationListener() {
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
                // Ending the animation completes the step through the same onSceneDone call a
                // click uses, after the caller's listener has run.
                if (clickHandler != null) {
                    clickHandler.onSceneDone(step);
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
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void attachClickListener() {
        // The handler must be set before this call; with none set, the view's click listener is
        // removed.
        if (clickHandler != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at click time, so setClickable still takes effect after the
                    // listener is attached.
                    if (!clickable) {
                        return;
                    }

                    if (clickHandler.accept(BaseGuideScene.this)) {
                        clickHandler.onSceneDone(step);
                    }
                }
            });
        } else {
            getView().setOnClickListener(null);
        }
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params) {
        this.layoutParams = params;
    }

    @Override
    public void setPosition(int x, int y) {
        // Does nothing before bounds exist; otherwise it keeps the size and rebuilds the params,
        // which drops any gravity.
        if (region != null) {
            setBounds(x, y, region.width, region.height);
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
    public GuideBounds getRegion() {
        return region;
    }

    @Override
    public void setClickHandler(SceneFilter sceneFilter) {
        this.clickHandler = sceneFilter;
    }

    @Override
    public void setStep(Scene step) {
        this.step = step;
    }

    protected void setRegionFromView(Activity context, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        initScreenMetrics(context);
        // Like getViewRegion, but goes through setBounds, so the layout params get matching
        // margins too.
        setBounds(location[0], location[1], view.getWidth(), view.getHeight());
    }

}
