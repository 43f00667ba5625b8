/*
 * Measures the soft keyboard's height with a zero-width, full-height PopupWindow laid over the
 * activity content in resize mode. When the keyboard opens, the popup's visible frame shrinks, and
 * the gap between the screen height and that frame's bottom is reported as the keyboard height. A
 * headless HolderFragment keeps one provider per activity, reached through getOrCreate from
 * install, bindListener and start. Showing is always posted to a Handler and retried on resume
 * until the content view has a window token. The provider observes the activity lifecycle, reports
 * heights only while resumed, and on destroy drops its listener and dismisses.
 */
package com.obrinex.account.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.obrinex.account.AccountResources;

public class KeyboardHeightProvider extends PopupWindow implements LifecycleObserver {

    private Activity activity;

    private View popupView;

    private View anchorView;

    /**
     * The last height seen. It starts at 0, so a closed keyboard measured as 0 on the first layout
     * notifies nobody.
     */
    private int keyboardHeight;

    private boolean popupShown;

    private int cachedHeight;

    private Lifecycle lifecycle;

    private HeightChangeListener listener;

    private static final String TAG = "sample_KeyboardHeightProvider";

    /**
     * Headless fragment tagged "khpHolder" that keeps one provider per activity. A fragment
     * restored by the system after recreation starts with a null provider, so getOrCreate
     * gives it a new one.
     */
    public static class HolderFragment extends Fragment {

        KeyboardHeightProvider provider;

        public static HolderFragment getOrCreate(AppCompatActivity activity) {
            FragmentManager fm = activity.getSupportFragmentManager();
            HolderFragment f = (HolderFragment) fm.findFragmentByTag("khpHolder");
            if (f == null) {
                f = new HolderFragment();
                f.setProvider(new KeyboardHeightProvider(activity, activity));
                fm.beginTransaction().add(f, "khpHolder").commitAllowingStateLoss();
            } else if (f.getProvider() == null) {
                f.setProvider(new KeyboardHeightProvider(activity, activity));
            }
            return f;
        }

        /**
         * @return KeyboardHeightProvider
         */
        public KeyboardHeightProvider getProvider() {
            return provider;
        }

        /**
         * @param provider KeyboardHeightProvider
         */
        public void setProvider(KeyboardHeightProvider provider) {
            this.provider = provider;
        }
    }

    /**
     * 创建一个监听键盘高度变化的Provider
     * @param activity activity
     */
    public static void install(AppCompatActivity activity) {
        HolderFragment.getOrCreate(activity);
    }

    /**
     * 绑定监听器
     * @param activity activity
     * @param listener HeightChangeListener
     */
    public static void bindListener(AppCompatActivity activity, HeightChangeListener listener) {
        // setListener returns the provider so that postShow can be chained. Only one listener is
        // held, so a later call replaces the earlier one.
        KeyboardHeightProvider provider = HolderFragment.getOrCreate(activity).getProvider();
        if (provider != null) {
            provider
                    .setListener(listener)
                    .postShow();
        }
    }

    /**
     * @param activity activity
     */
    public static void start(AppCompatActivity activity) {
        HolderFragment.getOrCreate(activity).getProvider().postShow();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void close(){
        listener = null;
        dismiss();
    }

    /**
     * @param listener HeightChangeListener
     * @return KeyboardHeightProvider
     */
    public KeyboardHeightProvider setListener(HeightChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 通过Handler延后显示弹窗
     */
    public void postShow() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one. The show then runs as a later message on that looper.
        new Handler().post(this::showIfAttached);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (!popupShown) {
            postShow();
        }
    }

    private KeyboardHeightProvider(Activity activity, LifecycleOwner lifecycleOwner) {
        super(activity);
        this.activity = activity;

        this.lifecycle = lifecycleOwner.getLifecycle();
        this.lifecycle.addObserver(this);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // 将布局文件加载为View对象
        this.popupView = inflater.inflate(AccountResources.layout.keyboard_popup_window, null);

        setContentView(this.popupView);

        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, which the
        // visible-frame measurement depends on. INPUT_METHOD_NEEDED lets the popup sit alongside
        // the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        this.anchorView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering the content while its height spans the window.
        setWidth(0);

        // 设置弹窗的高度
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // 设置布局全局监听
        this.popupView.getViewTreeObserver().addOnGlobalLayoutListener(this::handleLayoutChange);

    }

    private void handleLayoutChange() {
        if (this.popupView != null) {
            this.calculateKeyboardHeight();
        }
    }

    private void calculateKeyboardHeight() {

        Point screenSize = new Point();

        // screenSize.y表示屏幕高度
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect popupRect = new Rect();
        // popupRect.bottom表示弹窗可见区域的底部
        this.popupView.getWindowVisibleDisplayFrame(popupRect);

        // 键盘的高度 = 屏幕高度 - 可见区域底部
        int calculatedHeight = screenSize.y - popupRect.bottom;
        // For example, a 2400 px screen whose visible frame ends at 1500 gives 900. With the
        // keyboard closed, the frame reaches the bottom and the result is 0.
        this.notifyHeightChanged(calculatedHeight);
    }

    private void notifyHeightChanged(int height) {
        if (this.keyboardHeight == height) {
            return;
        }
        this.keyboardHeight = height;
        // A change that arrives while not resumed still updates keyboardHeight, so the listener
        // only hears changes made after that, not the value it missed.
        if (this.listener != null && this.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            this.listener.onHeightChanged(this.keyboardHeight);
        }
    }

    private void showIfAttached() {
        // A null token means the content view is not attached yet, and nothing happens. onResume
        // then posts another try while popupShown is false.
        if (!this.isShowing() && this.anchorView.getWindowToken() != null) {
            this.showPopup();
        }
    }

    private void showPopup() {
        this.setBackgroundDrawable(new ColorDrawable(0));

        this.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);

        this.popupShown = true;
    }

    public interface HeightChangeListener {
        void onHeightChanged(int height);
    }
}
