/*
 * Runs a floating window that shows either a logo view or an expanded view, using the flag
 * expanded to record which one was last attached. The constructor sets the window parameters
 * first, because the window manager and screen size found there are used afterwards, then builds
 * both views and a five-second timer. toggle swaps the two views at the same position and starts
 * the timer on expanding, so an expanded window collapses by itself after five seconds unless it
 * is toggled first. Lifting or cancelling a touch on either view also toggles, and dismiss removes
 * whichever view is attached.
 */
package com.elnolor.recommend2.floatwindow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class BaseFloatWindow {
    private final Interpolator interpolator = new LinearInterpolator();
    private Context context;
    private int screenWidth;
    private int screenHeight;

    /**
     * Returning true claims every touch, including ACTION_DOWN, so the view keeps receiving the
     * rest of the gesture; only the final up or cancel acts, through animateToEdge.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animateToEdge();
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    private WindowManager windowManager;
    private View leftView, logoView;
    private WindowManager.LayoutParams layoutParams;

    public static final int MODE_LOGO = 0;
    public static final int MODE_PANEL = 1;


    private FloatWindowCallback callback;
    /**
     * True while leftView is the attached view; toggle and dismiss use it to choose which view to
     * remove.
     */
    private boolean expanded = false;

    /**
     * createLogoView and createLeftView are called from here, before any subclass constructor body
     * runs, so subclass fields assigned in that body are still unset inside them.
     */
    public BaseFloatWindow(Context context, int initPosY) {
        this.context = context;

        initLayoutParams(initPosY);

        inflateViews();

        initTimer();
    }

    public Context getContext() {
        return this.context;
    }


    /**
     * Cancels the timer first so it cannot toggle a removed window later. A removal error is
     * logged, not thrown, and then expanded is left unchanged and no dismiss hook runs.
     */
    public void dismiss() {
        if (null != autoHideTimer) {
            autoHideTimer.cancel();
        }
        logoView.clearAnimation();
        try {
            if (expanded) {
                windowManager.removeViewImmediate(leftView);
            } else {
                windowManager.removeViewImmediate(logoView);
            }
            expanded = false;
            if (null == callback) {
                onDismissed();
            } else {
                callback.onDismiss();
            }
        } catch (Exception exception) {
            LogUtil.ErrorLogger.logException(exception);

        }
    }

    /**
     * A five-second countdown; toggle cancels it on every call and starts it again only when
     * expanding.
     */
    private CountDownTimer autoHideTimer;

    /**
     * The animator has no update listener, so it moves nothing during its 3000 ms. When it ends or
     * is cancelled, it only caps an x whose size exceeds screenWidth; for example, 1200 on a
     * 1080-wide screen becomes 1080. The toggle at the end runs at once, not after the animation.
     */
    private void animateToEdge() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(3000);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int x = layoutParams.x;
                if (Math.abs(x) < 0) {

                    layoutParams.x = 0;

                } else if (Math.abs(x) > screenWidth) {
                    layoutParams.x = screenWidth;

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                int x = layoutParams.x;
                if (Math.abs(x) < 0) {

                    layoutParams.x = 0;

                } else if (Math.abs(x) > screenWidth) {
                    layoutParams.x = screenWidth;

                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        if (!valueAnimator.isRunning()) {
            valueAnimator.start();
        }

        toggle();
    }

    private void inflateViews() {
        LayoutInflater from = LayoutInflater.from(context);

        // With no callback, the subclass methods build the views; with one, the callback's methods
        // do.
        logoView = null == callback ? createLogoView(from) : callback.createLogoView(from);


        leftView = null == callback ? createLeftView(from) : callback.createExpandedView(from);
        // Only the logo is checked here, since the window starts collapsed and cannot appear
        // without it.
        if (logoView == null) {
            throw new IllegalArgumentException("Must impl GetViewCallback or impl " + BaseFloatWindow.this.getClass().getSimpleName() + "and make getLogoView() not return null !");
        }
        logoView.setOnTouchListener(touchListener);
        leftView.setOnTouchListener(touchListener);
    }

    private void initTimer() {
        // Ticks are ignored; only the finish after 5000 ms acts.
        this.autoHideTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // 展开则隐藏至logo
                toggle();
            }
        };

    }


    /**
     * Scales by the display density and truncates the result: at density 2.75, 10 dp gives 27.5,
     * which is returned as 27.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    protected abstract void onDismissed();

    protected abstract void onLogoBound(View view);

    /**
     * 在该方法创建展开布局
     */
    protected abstract View createLeftView(LayoutInflater inflater);

    /**
     * 在该方法创建logo布局
     */
    protected abstract View createLogoView(LayoutInflater inflater);

    protected abstract void onExpanded(View view);

    protected abstract void onCollapsed(View view);

    private void initLayoutParams(int initPosY) {
        layoutParams = new WindowManager.LayoutParams();
        // Without an Activity, the window is a system overlay: API 26 and up use
        // TYPE_APPLICATION_OVERLAY, 24 and 25 use TYPE_PHONE, and 23 and below use TYPE_TOAST. An
        // Activity context keeps the window inside that activity.
        if ((!(context instanceof Activity))) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > 23) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            windowManager = ((Activity) context).getWindowManager();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }

        // Read once here, so later display changes are not picked up.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        layoutParams.format = 1;
        // Top-left gravity makes x and y offsets from the top-left corner, and FLAG_NOT_FOCUSABLE
        // leaves key input to the window beneath.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.x = 0;

        // without a given position, start at a sixth of the screen height
        if (initPosY <= 0) {
            // For example, a 1920-pixel-high screen gives (1920 / 2) / 3 = 320, and a height of
            // 1921 also gives 320 through integer division.
            initPosY = (screenHeight / 2) / 3;
        }
        layoutParams.y = initPosY;

        layoutParams.alpha = 1f;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

    }

    /**
     * Both directions reuse layoutParams, so the newly added view appears where the removed one
     * was. A window manager failure is logged, and the hooks for that step are skipped.
     */
    public void toggle() {
        if (null != autoHideTimer) {
            autoHideTimer.cancel();
        }
        if (!expanded) {

            // 展开布局

            try {
                // Removing the logo first keeps the two views from being attached at the same time
                // by this swap.
                windowManager.removeViewImmediate(logoView);

                windowManager.addView(leftView, layoutParams);
                expanded = true;

                if (null == callback) {
                    onExpanded(leftView);
                } else {
                    callback.onExpanded(leftView);
                }

            } catch (Exception exception) {
                LogUtil.ErrorLogger.logException(exception);
            }
            // The flag is set only once the expanded view has been attached.
            if (null != autoHideTimer) {
                autoHideTimer.start();
            }


        } else {
            // close
            try {
                windowManager.removeViewImmediate(leftView);
                windowManager.addView(logoView, layoutParams);
                if (null == callback) {
                    onCollapsed(logoView);
                } else {
                    callback.onCollapsed(logoView);
                }
            } catch (Exception exception) {
                LogUtil.ErrorLogger.logException(exception);

            }
            // Cleared even when the swap failed, unlike in the expanding branch.
            expanded = false;
        }
    }

    /**
     * Attaches the logo view without changing expanded; any failure is logged, not thrown.
     */
    public void show() {
        try {
            if (windowManager != null && layoutParams != null && logoView != null)
                windowManager.addView(logoView, layoutParams);
        } catch (Exception exception) {
            LogUtil.ErrorLogger.logException(exception);

        }
    }

    /**
     * Lets a caller supply the two views and receive the hooks instead of a subclass;
     * BaseFloatWindow uses it in place of the abstract methods whenever it is non-null.
     */
    public interface FloatWindowCallback {
        void onDismiss();

        View createExpandedView(LayoutInflater inflater);

        void onCollapsed(View close);

        View createLogoView(LayoutInflater inflater);

        void onExpanded(View expanded);
    }
}
