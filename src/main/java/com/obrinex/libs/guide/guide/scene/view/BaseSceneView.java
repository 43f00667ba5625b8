/*
 * Shared base for guide elements placed in a FrameLayout. Each instance keeps a region in window
 * pixels with matching layout params, an optional animation and a SceneListener. setRegion builds
 * the region and margins, and setGravity or setPosition adjust them afterwards. An accepted click
 * or the end of the animation calls onNext with this element's scene. Density, screen size and
 * status bar height are static fields that initScreenMetrics fills lazily, so all instances share
 * them.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.scene.SceneListener;

import logging.ErrorLogger;

public abstract class BaseSceneView<T extends View> implements SceneView {

    static final String TAG = "d";

    protected String id;
    protected boolean clickable;
    /**
     * The live view this element was built from. Subclasses may return a different view from
     * getView.
     */
    protected View view;
    protected FrameLayout.LayoutParams layoutParams;
    protected SceneListener listener;
    protected Animation animation;
    protected Scene scene;
    protected LayoutBounds region;


    /**
     * Read only when the window is not fullscreen. It stays at or below zero otherwise, which lets
     * a later call try again.
     */
    protected static int statusBarHeight;
    // 系统参数
    protected static float density;
    protected static int screenWidth;
    protected static int screenHeight;


    public BaseSceneView(Scene scene, View view, boolean clickable) {
        this.view = view;
        this.scene = scene;
        setClickable(clickable);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Each metric is read once and then kept; a zero density or size means it has not been read
     * yet.
     */
    protected static void initScreenMetrics(Activity activity) {

        if (density == 0.0f) {
            Resources resources = activity.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            density = dm.density;
        }

        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) activity.getSystemService(Service.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        if (statusBarHeight <= 0 && !isFullScreen(activity)) {
            statusBarHeight = getStatusBarHeight(activity);
        }
    }

    /**
     * Returns dp unchanged until density has been read. Otherwise it rounds half away from zero:
     * with density 1.5, 3 dp gives 4.5 + 0.5 = 5 px, -3 dp gives -5 px, and 0 stays 0.
     */
    protected static int dpToPx(int dp) {

        if (BaseSceneView.density == 0.0f) {
            return dp;
        }

        float v = 0;
        if (dp < 0) {
            // round away from zero: -1.5 => -2, -1.4 => -1
            v = dp * density - 0.5f;
        } else if (dp > 0) {
            v = dp * density + 0.5f;
        }

        return (int) v;
    }

    /**
     * The position is relative to the window, and the size is the current laid-out size, which is
     * 0 before layout.
     */
    public static LayoutBounds getViewRegion(Activity activity, View view) {
        int[] loc= new int[2];

        view.getLocationInWindow(loc);
        initScreenMetrics(activity);

        return new LayoutBounds(loc[0], loc[1], view.getWidth(), view.getHeight());
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns -1 when it is not
     * found.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = -1;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        ErrorLogger.info(TAG, "=== system bar height: " + statusBarHeight + " ===");

        return statusBarHeight;
    }

    @Override
    public void stopAnimation() {
        if (animation != null) {
            getView().clearAnimation();
        }
    }

    @Override
    public void playAnimation() {
        if (animation != null) {
            // Clearing first restarts an animation that is already running.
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
        // setRegion, or a subclass constructor, must have run first.
        if (layoutParams == null || region == null) {
            throw new IllegalStateException("=== You must set params and region ===");
        }

        // Only these three exact constants are accepted. Combinations such as CENTER_HORIZONTAL |
        // TOP are logged and ignored.
        if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                // Subtraction binds before the shift, so this is (screenWidth - width) / 2 rounded
                // down. Example: 1080 wide with a 200 px region gives 440. This keeps the region
                // matching where the gravity places the view.
                region.x = screenWidth - region.width >> 1;
            } else if (gravity == Gravity.CENTER_VERTICAL) {
                region.y = screenHeight - region.height >> 1;
            } else {
                region.x = screenWidth - region.width >> 1;
                region.y = screenHeight - region.height >> 1;
            }

            // The margin on each centred axis is zeroed so it cannot offset the gravity. The other
            // axis keeps its margin, so CENTER_HORIZONTAL still honours the top offset.
            if (gravity != Gravity.CENTER_VERTICAL) {
                layoutParams.leftMargin = 0;
            }
            if (gravity != Gravity.CENTER_HORIZONTAL) {
                layoutParams.topMargin = 0;
            }
            layoutParams.gravity = gravity;
        } else {
            ErrorLogger.warn(TAG, "=== setCenterInFrameLayout gravity is not right ===");
        }
    }


    @Override
    public void setRegion(int x, int y, int width, int height) {
        // Both objects are replaced, which discards any gravity set earlier.
        this.region = new LayoutBounds(x, y, width, height);
        this.layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        this.layoutParams.setMargins(region.x, region.y, 0, 0);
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
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }

                // The end of the animation advances the guide just as an accepted click does.
                if (BaseSceneView.this.listener != null) {
                    BaseSceneView.this.listener.onNext(scene);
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
    public void bindClick() {
        // The listener is checked only at bind time. Call this after setListener: if the listener
        // is null, the click handler is removed instead.
        if (listener != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickable is read on each click, so setClickable takes effect without
                    // binding again.
                    if (!clickable) {
                        return;
                    }

                    if (BaseSceneView.this.listener.onTargetClick(BaseSceneView.this)) {
                        BaseSceneView.this.listener.onNext(scene);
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
        // Keeps the current size, and does nothing until a region exists.
        if (region != null) {
            setRegion(x, y, region.width, region.height);
        }
    }

    @Override
    public void setAnimationOnly(Animation animation) {
        // This method attaches no listener, so it does not set up onNext at the animation end.
        if (animation == null) {
            return;
        }

        this.animation = animation;
    }

    @Override
    public LayoutBounds getRegion() {
        return region;
    }

    @Override
    public void setScene(Scene scene) {
        this.scene = scene;
    }

    @Override
    public void setListener(SceneListener listener) {
        this.listener = listener;
    }

    protected void setRegionFromView(Activity activity, View targetView) {
        int[] loc = new int[2];
        targetView.getLocationInWindow(loc);

        initScreenMetrics(activity);

        setRegion(loc[0], loc[1], targetView.getWidth(), targetView.getHeight());
    }

}
