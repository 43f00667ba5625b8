/*
 * Starts either binding a new phone number or changing the current one. doBusiness picks the path
 * from the CurrentMobile extra that initParams reads. With no number it hosts
 * EcoBindMobileFragment in content_fl. With a number it opens EcoVerifyIdentityActivity and closes
 * itself. System back and the action-bar back button both end in handleBackPressed, but the
 * action-bar click first passes through AspectManager's around advice. Leaving from the login flow
 * shows a quit dialog instead of simply finishing.
 */
package com.obrinex.account.activity.bindmobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.activity.login.domestic.EcoQuickLoginActivity;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.component.BaseActivity;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.econetwork.bean.LoginParams;
import com.obrinex.econetwork.bean.ThirdLoginParams;

import language.LanguageHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import analytics.EventTracker;

/**
 * 绑定或更换手机号
 */
public class EcoBindMobileActivity extends BaseActivity {
    /**
     * Built once when the class loads and reused for every action-bar back click. Each click
     * builds its own JoinPoint from it.
     */
    private static JoinPoint.StaticPart backClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Null until ButterKnife.bind runs in initView.
     */
    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;

    private LoginParams loginParams;
    private ThirdLoginParams thirdLoginParams;
    private String mobileAreaNo;
    private String currentMobile;
    /**
     * Passed on to the quick-login screen when the user leaves through the quit dialog.
     */
    private int loginMethod;
    private boolean hasPassword;

    // 返回按钮点击的切面连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("EcoBindMobileActivity.java", EcoBindMobileActivity.class);
        backClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.obrinex.account.activity.bindmobile.EcoBindMobileActivity",
                        "android.view.View", "v", "", "void"), 86);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_bind_mobile;
    }

    @Override
    public void onLoginCancelled() {
        // When login is cancelled, the title is reset to the binding-mobile text.
        actionBar.setTitle(getLanguageString("noBound_binding_mobile"));
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void initParams(Bundle args) {
        // getParcelable returns null for a missing key. When both login parameter objects are
        // null, handleBackPressed treats the screen as opened outside the login flow.
        loginParams = args.getParcelable("LoginParams");
        thirdLoginParams = args.getParcelable("ThirdLoginParams");
        mobileAreaNo = args.getString("CurrentMobileAreaNo");
        currentMobile = args.getString("CurrentMobile");
        // Bundle.getInt gives 0 and getBoolean gives false when the key is absent.
        loginMethod = args.getInt("EXTRA_LOGIN_METHOD");//登录方式
        hasPassword = args.getBoolean("HasPassword");//是否有设置过密码 true-有设置过密码
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View rootView) {
        // Must run before actionBar is used on the next line.
        ButterKnife.bind(this);
        // The back image's click goes to onBackClicked, not straight to handleBackPressed, so the
        // aspect sees it.
        actionBar.setLeftImage(R.drawable.selector_actionbar_back_button, this::onBackClicked);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Both a null and an empty number mean there is nothing to verify, so binding starts at
        // once. The else branch covers every non-empty number.
        if (TextUtils.isEmpty(currentMobile)) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_fl, EcoBindMobileFragment.newInstance(this.loginParams, this.thirdLoginParams))
                    .commitAllowingStateLoss();
        } else if (!TextUtils.isEmpty(currentMobile)) {//已绑定手机号时先验证身份
            Intent serverSelectIntent = new Intent(getHostActivity(), EcoVerifyIdentityActivity.class);
            serverSelectIntent.putExtra("MobileAreaNo", mobileAreaNo);
            serverSelectIntent.putExtra("CurrentMobile", currentMobile);
            serverSelectIntent.putExtra("HasPassword", hasPassword);
            serverSelectIntent.putExtra("AnimationType", 1);
            // Request code 300. finish follows at once, so the verify screen takes this screen's
            // place, with the slide-in animation set just before.
            startActivityForResult(serverSelectIntent, 300);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            finish();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onBackPressed() {
        // System back skips the aspect and goes straight to the shared back logic.
        handleBackPressed();
    }
    //返回按钮点击，交由切面处理
    private void onBackClicked(View v) {
        try {
            // The join point records this as both the executing object and the target, with the
            // clicked view as its one argument.
            JoinPoint joinPoint = Factory.makeJP(backClickJoinPoint, this, this, v);
            AspectManager aspect = AspectManager.aspectOf();
            // The state is packed as activity, view, join point, the same order as
            // onBackClickInvoked's parameters.
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new BindMobileClickAspect(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable thrown) {
            // Any Throwable from the advice is rethrown unchanged, checked ones included.
            throw sneakyThrow(thrown);
        }
    }
    //业务实现点击事件
    static final void onBackClickInvoked(EcoBindMobileActivity activity, View view, JoinPoint joinPoint) {
        // Ignores the view and join point and always runs the shared back logic.
        activity.handleBackPressed();
    }

    private void handleBackPressed() {
        // For example, opened from settings with no login params and an empty number, back tracks
        // BINDINGPHONE_RETURN_BUTTON and finishes. Opened with loginParams set, back tracks
        // LOGIN_BINDINGPHONE_RETURN_BUTTON and only shows the dialog, so the screen stays open.
        if (loginParams == null && thirdLoginParams == null) {
            // 绑定手机号
            if (TextUtils.isEmpty(currentMobile)) {
                EventTracker.from(EcoBindMobileActivity.this).event("BINDINGPHONE_RETURN_BUTTON").track();
            } else {//更换手机号
                EventTracker.from(EcoBindMobileActivity.this).event("CHANGEPHONE_RETURN_BUTTON").track();
            }
            finish();
        } else {
            EventTracker.from(EcoBindMobileActivity.this).event("LOGIN_BINDINGPHONE_RETURN_BUTTON").track();
            showQuitDialog();
        }
    }

    // 退出dialog
    private void showQuitDialog() {
        IosStyleDialog dialog = new IosStyleDialog();
        // The second argument is the fallback text used when the key has no translation.
        String quitMessage = LanguageHelper.getString("lang_220624_150940_ePXn", "确认退出绑定手机账号，重新登录");
        dialog.setMessage(quitMessage);
        // The left button tracks the cancel event, forwards the login method to
        // EcoQuickLoginActivity, starts it and closes this screen.
        dialog.setLeftButton(getLanguageString("common_return"), () -> {
            EventTracker.from(EcoBindMobileActivity.this).event("LOGIN_BINDINGPHONE_QUIT_POP_CANCEL_BUTTON").track();
            launcher.putInt("EXTRA_LOGIN_METHOD", loginMethod);
            launcher.start(EcoQuickLoginActivity.class);
            finish();
        });
        // The center button only records an event. It neither navigates nor finishes.
        dialog.setCenterButton(getLanguageString("lang_220624_150940_Js29"), () -> {
            EventTracker.from(EcoBindMobileActivity.this).event("LOGIN_BINDINGPHONE_QUIT_POP_CONFIRM_BUTTON").track();
        });
        // Fires on every dismissal, whichever button caused it.
        dialog.setDismissListener(() -> {
            EventTracker.from(EcoBindMobileActivity.this).event("LOGIN_BINDINGPHONE_QUIT_POP").track();
        });
        dialog.show2(EcoBindMobileActivity.this);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is never checked at run time. The original throwable
        // propagates as it is, and the declared return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    // The woven click pieces call these bodies by these names.
    static void invokeBackAction(EcoBindMobileActivity target, View v, JoinPoint joinPoint) { onBackClickInvoked(target, v, joinPoint); }
}
