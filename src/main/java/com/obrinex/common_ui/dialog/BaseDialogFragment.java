/*
 * An abstract DialogFragment that turns the fragment lifecycle into a fixed sequence of subclass
 * hooks. onCreate applies a frameless style, using the subclass theme or a default one.
 * onCreateView clears the window background, applies any animation and inflates getLayoutResId().
 * onViewCreated then passes that root to initViews, and onActivityCreated passes the arguments to
 * initData. showDialog replaces any fragment already registered under the same tag. The window
 * helpers act only once the dialog exists.
 */
package com.obrinex.common_ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.obrinex.global_common_tools.ui.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * 加载布局文件
     *
     * @return 布局文件id
     */
    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * 初始化View
     */
    protected abstract void initViews(View view);

    /**
     * 绑定数据
     */
    protected abstract void initData(@Nullable Bundle userInfo);

    /**
     * 设置主题
     *
     * @return 主题id
     */
    @StyleRes
    protected int getThemeResId() {
        // Zero makes onCreate fall back to default_dialog_style.
        return 0;
    }

    /**
     * 设置动画
     *
     * @return 动画id
     */
    @StyleRes
    protected int getAnimationResId() {
        // Zero makes onCreateView leave the window animation untouched.
        return 0;
    }

    /**
     * 加载布局文件并返回其根view
     *
     * @param id 布局文件的Id
     */
    protected <T extends View> T inflateView(Context context, @LayoutRes int id) {
        // The view is inflated with no parent, so the root's XML layout params are not applied.
        // The cast is unchecked, so a T that does not match the root view fails with
        // ClassCastException where the caller assigns the result.
        return (T) LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * 获取dialog是否正在显示
     *
     * @return true表示正在显示，false表示没有显示
     */
    protected boolean isDialogShowing() {
        // Before the fragment has created its dialog, getDialog() returns null, which is reported
        // as not showing.
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    /**
     * 触摸dialog外部是否关闭dialog
     *
     * @param cancelOutside true表示触摸外部区域取消,false表示不取消
     */
    public void setCancelOnOutsideTouch(boolean cancelOutside) {
        // Calls made before the dialog exists are dropped, not deferred.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOutside);
        }
    }

    /**
     * 重置dialog的高度，宽度为-2|wrap_content
     *
     * @param height dialog的高度
     */
    protected void setDialogHeight(int height) {
        // For example, setDialogHeight(600) becomes setLayout(-2, 600), where -2 is WRAP_CONTENT.
        setDialogSize(ViewGroup.LayoutParams.WRAP_CONTENT, height);
    }

    /**
     * 重置dialog的宽度，高度为-2|wrap_content
     *
     * @param width dialog的宽度
     */
    protected void setDialogWidth(int width) {
        setDialogSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 重置dialog的宽高
     *
     * @param width  dialog的宽度
     * @param height dialog的高度
     */
    protected void setDialogSize(int width, int height) {
        if (getDialog() != null) {
            // The size is written straight to the dialog window, so it takes effect from initViews
            // or initData, which both run after the dialog exists.
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /**
     * 重置dialog的位置
     *
     * @param gravity 窗口的gravity
     */
    protected void setWindowGravity(int gravity) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The attributes are read, changed and written back so the window's other attributes
            // are kept.
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }

    /**
     * 展示dialogFragment
     *
     * @param activity 上下文
     * @param bundle   数据
     * @param tag      指定id
     */
    public void showDialog(Activity activity, Bundle bundle, String tag) {
        // Returns early when there is no activity, or when this instance's dialog is already up,
        // so repeated calls do not add it twice.
        if (activity == null || this.isDialogShowing()) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Any fragment already under this tag is removed in the same transaction that adds this
        // one, so only one fragment with the tag remains.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        if (bundle != null) {
            // A null bundle leaves the fragment's existing arguments unchanged.
            this.setArguments(bundle);
        }
        // show() adds the fragment under the tag and commits the transaction.
        this.show(transaction, tag);
    }

    /**
     * 展示dialogFragment
     *
     * @param activity 上下文
     * @param tag      指定id
     */
    public void showDialog(Activity activity, String tag) {
        // Passes a null bundle, so earlier arguments are kept.
        showDialog(activity, null, tag);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so initData can use the views set up in initViews. The
        // value is null when the fragment was shown without a bundle.
        initData(getArguments());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches use STYLE_NO_FRAME; only the theme differs.
        if (getThemeResId() == 0) {
            setStyle(STYLE_NO_FRAME, R.style.default_dialog_style);
        } else {
            setStyle(STYLE_NO_FRAME, getThemeResId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be shown as a dialog, because the dialog's window is used here without
        // a null check.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (getAnimationResId() != 0) {
            getDialog().getWindow().setWindowAnimations(getAnimationResId());
        }
        // Inflates against the container with attachToRoot false, so the layout params are applied
        // but the framework attaches the view.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives the root view that onCreateView returned.
        initViews(view);
    }

}
