/*
 * Shows a bottom-anchored dialog offering the two login methods other than the current one, a
 * WeChat button and a cancel button. newInstance stores the current method code in the arguments,
 * onCreate reads it, onCreateView binds the views, and onActivityCreated labels the buttons and
 * wires each one to its code. A choice goes through selectLoginMethod to the host, when the host
 * implements LoginMethodListener, and then dismisses the dialog; cancel reports an analytics event
 * and dismisses.
 */
package com.obrinex.account.activity.login.domestic;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import analytics.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrinex.account.R;
import com.obrinex.account.R2;

import language.LanguageHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EcoLoginMethodDialog extends DialogFragment {
    private LoginMethodListener listener;
    
    /**
     * Read from the arguments in onCreate; it decides which two alternatives are offered and which
     * cancel event is reported.
     */
    private int currentMethod;

    @BindView(R2.id.cancelBtn)
    Button cancelBtn;
    @BindView(R2.id.method1Btn)
    Button method1Btn;
    @BindView(R2.id.method2Btn)
    Button method2Btn;
    @BindView(R2.id.wechatBtn)
    Button wechatBtn;
    @BindView(R2.id.methodsLl)
    LinearLayout methodsLl;
    
    Unbinder unbinder;

    /**
     * It is kept only in source and declares no allowed values, so the compiler checks nothing
     * about the ints it marks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginMethodType {}

    public interface LoginMethodListener {
        void onLoginMethodSelected(int method);
        void onDialogDismissed();
        void onLoginCancelled();
    }

    /**
     * Arguments survive fragment recreation, so the code is restored under the same key that
     * onCreate reads.
     */
    public static EcoLoginMethodDialog newInstance(int currentMethod) {
        EcoLoginMethodDialog dialog = new EcoLoginMethodDialog();
        Bundle args = new Bundle();
        args.putInt("currentMethod", currentMethod);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener is null when the host does not implement it. dismissAllowingStateLoss avoids
     * the exception a plain dismiss throws after the host has saved its state.
     */
    private void selectLoginMethod(@LoginMethodType int method) {
        if(listener != null) listener.onLoginMethodSelected(method);
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, so the button fields are set here.
        super.onActivityCreated(savedInstanceState);
        wechatBtn.setText(LanguageHelper.getString("dPasswordLogin_wechatLogin_button", "微信登录"));
        cancelBtn.setText(LanguageHelper.getString("common_cancel", "取消"));
        
        // The current method is left out of the choices. With currentMethod 2, method1Btn gets
        // code 0 and method2Btn gets code 1. Any other value leaves both buttons with their layout
        // text and no listener.
        if(currentMethod == 0) { // 当前是快捷登录
            setupMethodButton(method1Btn, LanguageHelper.getString("loginMethod_mobile_password", "手机号、密码登录"), 1); // 手机密码
            setupMethodButton(method2Btn, LanguageHelper.getString("loginMethod_username_password", "用户名、密码登录"), 2); // 用户名密码
        } else if(currentMethod == 2) { // 当前是用户名密码
            setupMethodButton(method1Btn, LanguageHelper.getString("loginMethod_quickLogin", "免密登录"), 0); // 快捷登录
            setupMethodButton(method2Btn, LanguageHelper.getString("loginMethod_mobile_password", "手机号、密码登录"), 1); // 手机密码
        } else if(currentMethod == 1) { // 当前是手机密码
            setupMethodButton(method1Btn, LanguageHelper.getString("loginMethod_quickLogin", "免密登录"), 0); // 快捷登录
            setupMethodButton(method2Btn, LanguageHelper.getString("loginMethod_username_password", "用户名、密码登录"), 2); // 用户名密码
        }
    }

    private void setupMethodButton(Button button, String text, @LoginMethodType int type) {
        button.setText(text);
        button.setOnClickListener(view -> {
            onMethodButtonClick(type, view);
        });
    }

    private void onMethodButtonClick(@LoginMethodType int method, View view) {
        selectLoginMethod(method);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginMethodListener) {
            listener = (LoginMethodListener) context;
        }
    }

    @OnClick({R2.id.cancelBtn, R2.id.wechatBtn})
    void onClick(View view) {
        // Both ids share this handler, so the view id picks the branch. The event name shows
        // whether the dialog opened from code 0.
        if (view.getId() == R.id.cancelBtn) {
            if(currentMethod==0){
                EventTracker.with(getContext()).event("DQUICKLOGIN_OTHER_CANCEL_BUTTON").report();
            }else{
                EventTracker.with(getContext()).event("OTHERLOGIN_OTHER_CANCEL_BUTTON").report();
            }
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.wechatBtn) {
            selectLoginMethod(3); // 微信登录
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments currentMethod stays 0, which is also what Bundle.getInt returns for a
        // missing key.
        if (getArguments() != null) {
            currentMethod = getArguments().getInt("currentMethod");
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_account_dialog_login_method, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 设置弹窗位置在底部
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        
        // 设置弹窗背景透明
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // For example, a 1080 px screen and an 80 px x80 dimension give a dialog 1000 px wide; the
        // height wraps the content.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int marginSize = getResources().getDimensionPixelSize(R.dimen.x80);
        int dialogWidth = screenWidth - marginSize;
        // 设置弹窗宽度为屏幕宽度减去边距
        getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // The woven click pieces call these bodies by these names.
    static void handleClick(EcoLoginMethodDialog target, View v, JoinPoint joinPoint) { target.onClick(v); }
    /**
     * Both ignore the JoinPoint and forward to onClick, so they act like a direct click on cancel
     * or WeChat.
     */
    static void onCancelOrWechatClick(EcoLoginMethodDialog target, View v, JoinPoint joinPoint) { target.onClick(v); }
}
