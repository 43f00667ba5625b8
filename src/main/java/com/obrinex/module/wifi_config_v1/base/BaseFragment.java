/*
 * Base fragment for configuration pages. onCreateView inflates the subclass's getLayoutId, and
 * onViewCreated makes the root view consume all touches so they do not pass to views behind it.
 * Helpers manage a lazily created loading dialog and dismiss a confirm dialog. Most helpers check
 * isActivityUnavailable first, so they do nothing once the fragment is detached or its activity is
 * finishing. validateInput checks user text and reports each problem with a toast.
 */
package com.obrinex.module.wifi_config_v1.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import toast.ToastUtil2;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.StringUtils;

/**
 * 配网 Fragment 基类
 * <p>
 * 提供弹窗管理（LoadingDialog2 / CommonDialog）、
 * 输入校验、Toast 提示等通用功能。
 * 根布局的触摸事件在此处统一消费。
 */
public abstract class BaseFragment extends Fragment implements View.OnTouchListener {

    protected View rootView;
    /**
     * Created on the first showLoading or showLoadingDialog call, reused afterwards, and tied to
     * the context given on that first call.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * This class only dismisses this dialog and never assigns it.
     */
    protected CommonDialog confirmDialog;

    /**
     * 判断当前 Activity 是否已销毁或 Fragment 已从 Activity 解绑
     *
     * @return true 如果 Activity 不可用
     */
    private boolean isActivityUnavailable() {
        // A false isAdded covers a fragment that has been removed or is not yet attached.
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }

    /**
     * 检查 Activity 是否可用的简单代理
     */
    public void checkActivity () {
        isActivityUnavailable();
    }

    public void dismissConfirmDialog() {
        if (isActivityUnavailable()) return;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public void dismissLoading() {
        // Unlike isActivityUnavailable, this does not test isFinishing, so it still dismisses
        // while the activity is closing.
        if (getActivity() == null || !isAdded()) return;
        if (loadingDialog == null) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the root view, so taps on empty areas
        // do not reach views behind this fragment.
        return true;
    }

    /**
     * 获取 Fragment 布局资源 ID，子类必须实现
     *
     * @return 布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 输入内容校验
     * <p>
     * 空串直接通过；否则要求不能全为空白、不包含 # & _ / 字符、长度不超过 16。
     * 校验失败时弹出 Toast 提示。
     *
     * @param string 待校验的输入字符串
     * @return true 校验通过
     */
    public boolean validateInput(String string) {
        boolean result = true;

        // Null or empty input passes without any toast.
        if (!TextUtils.isEmpty(string)) {
            result = true;
            // All three checks run regardless of earlier failures, so one string can raise up to
            // three toasts.
            if (TextUtils.isEmpty(string.trim())) {
                ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("atomlanid_10197"), Toast.LENGTH_LONG);
                result = false;
            }

            if (!StringUtils.matches(string, "[^#&_/]{1,}")) {
                ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("lang_210617_152232_95iZ"), Toast.LENGTH_LONG);
                result = false;
            }

            // Length counts UTF-16 chars: a 16-char string passes this check and a 17-char one
            // fails it.
            if (string.length() > 16) {
                ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("robotlanid_10431"), Toast.LENGTH_LONG);
                result = false;
            }
        }


        return result;
    }

    public void showMessage(Context context, String str) {
        showMessage(context, false, str);
    }

    public void showMessage(Context context, boolean success, String str) {
        if (context != null) {
            if (isActivityUnavailable()) return;
        }
    }

    /**
     * 显示加载中弹窗（使用 Activity 上下文）
     */
    public void showLoading() {
        if (isActivityUnavailable()) return;
        if (loadingDialog == null) {
            // getActivity() is non-null here because isActivityUnavailable has just returned
            // false.
            loadingDialog = new LoadingDialog2(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * 显示加载中弹窗（使用指定上下文）
     *
     * @param context              上下文
     * @param cancelOnTouchOutside 首次创建时是否允许点击外部取消
     */
    protected void  showLoadingDialog(Context context, boolean cancelOnTouchOutside) {
        if (context != null && !isActivityUnavailable()) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog2(context);
                // The outside-touch setting applies only when the dialog is first created. Later
                // calls keep the first value, and a dialog first made by showLoading keeps its
                // default.
                this.loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            }
            if (this.loadingDialog != null) {
                this.loadingDialog.show();
            }
        }
    }
}
