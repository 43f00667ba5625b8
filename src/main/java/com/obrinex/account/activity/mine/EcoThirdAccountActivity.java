/*
 * Screen that shows and changes whether a WeChat account is linked. initParams reads the
 * "ThirdLoginList" states, and doBusiness creates the presenter. onLoginCancelled then applies the
 * first WeChat entry through updateBindingStatus, which keeps the wechatBound flag and the status
 * label in step. A WeChat-row click uses wechatBound to choose between an unbind confirmation and
 * the binding path; bind and unbind results come back through presenter callbacks that update the
 * status. The back arrow goes through AspectManager with a ThirdAccountFinishClosure, whose run
 * calls the static finishActivity.
 */
package com.obrinex.account.activity.mine;

import com.obrinex.econetwork.bean.BindMobileBean;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.globalapp.multilang.annotation.BindText;

import com.obrinex.account.AccountResources;
import com.obrinex.account.presenter.ThirdPartyPresenter;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.component.BaseActivity;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.econetwork.bean.ThirdLoginParams;
import com.obrinex.econetwork.bean.ThirdLoginState;
import com.obrinex.utils.ToolAlert;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class EcoThirdAccountActivity extends BaseActivity {

    /**
     * Created once, in the static initializer; every back click reuses it to build that click's
     * join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    /**
     * Filled by initParams; it must be set before onLoginCancelled iterates it.
     */
    private List<ThirdLoginState> thirdLoginStates;

    @BindView(9117)
    EcoActionBar actionBar;

    /**
     * Created in doBusiness; both the bind request and the unbind request go through it.
     */
    private ThirdPartyPresenter presenter;

    @BindView(11016)
    TextView wechatBindingStatusTv;

    /**
     * Written only by updateBindingStatus, so it always matches the status label; onWechatClick
     * branches on it.
     */
    private boolean wechatBound;
    @BindText(key = "thirdAccount_management_wechat", idString = "wechat_tv")
    TextView wechatTv;

    // Join point for the back-button lambda, used by the click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("EcoThirdAccountActivity.java", EcoThirdAccountActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.obrinex.account.activity.mine.EcoThirdAccountActivity", "android.view.View", "v", "", "void"), 72);
    }

    static {
        // Runs once on class load, before any instance can receive a back click.
        initJoinPoints();
    }

    /**
     * Confirmation dialog listing the account name and email; only its confirm button goes on to
     * request the bind with the given params.
     */
    private void showConfirmDialog(final String userName, String email, final ThirdLoginParams params) {
        IosStyleDialog confirmDialog = new IosStyleDialog();
        confirmDialog.applyButtonColors();
        confirmDialog.setMessageGravity(userName, Gravity.START);
        confirmDialog.setSubMessage(email);
        confirmDialog.setLeftButton(getLanguageString("common_cannel"), null);
        confirmDialog.setCenterButton(getLanguageString("common_confirm"), () -> confirmBindWechat(params));
        confirmDialog.show2(this);
    }

    private void requestWechatBind(final ThirdLoginParams params) {
        // On failure, the server error message is shown as a toast; on success, the status flips
        // to bound; refresh results are ignored.
        presenter.bindThirdParty(params, new RequestCallback<BindMobileBean>() {
            @Override
            public void onFailure(ApiError error) {
                ToolAlert.showToast(getHostActivity(), error.getMessage());
            }

            @Override
            public void onSuccess(BindMobileBean t) {
                onBindSuccess();
            }

            @Override
            public void refresh(BindMobileBean aVoid) {

            }
        });
    }

    /**
     * Target of the dialog's confirm button; it just issues the bind request.
     */
    private void confirmBindWechat(ThirdLoginParams param) {
        requestWechatBind(param);
    }

    // Passes the back click through the click aspect, which then finishes the activity
    private void onBackClick(View backView) {
        try {
            // The activity serves as both this and target, and backView is the single argument,
            // matching the signature declared in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, backView);
            // The closure's state array order, activity then view then join point, must match the
            // casts in ThirdAccountFinishClosure.run.
            AspectManager.getInstance().onViewClick(new ThirdAccountFinishClosure(new Object[]{this, backView, joinPoint}).linkClosureAndJoinPoint(69648), backView);
        } catch (Throwable thrown) {
            // Rethrows whatever the aspect chain threw, checked exceptions included, without
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static entry point reached from the closure; the view and join point are accepted but not
     * used.
     */
    static final void finishActivity(EcoThirdAccountActivity ecoThirdAccountActivity, View view, JoinPoint joinPoint) {
        ecoThirdAccountActivity.finish();
    }

    private void onBindSuccess() {
        // The toast comes first, then the label and flag switch to the bound state.
        ToolAlert.showToast(getHostActivity(), getLanguageString("common_binding_success"));
        updateBindingStatus(true);
    }

    private void startWechatBinding() {

    }

    private void unbindWechat() {
        // Success shows an unbind toast and clears the bound state; failure shows the server
        // message and leaves the state unchanged.
        presenter.unbindWeChat(new RequestCallback<Void>() {
            @Override
            public void onFailure(ApiError error) {
                ToolAlert.showToast(getHostActivity(), error.getMessage());
            }

            @Override
            public void onSuccess(Void t) {
                ToolAlert.showToast(getHostActivity(), getLanguageString("common_unbind_success"));
                updateBindingStatus(false);
            }

            @Override
            public void refresh(Void aVoid) {

            }
        });
    }

    private void updateBindingStatus(boolean bound) {
        wechatBound = bound;
        // true shows the "thirdAccount_management_binding" text; false shows
        // "common_binding_confirm".
        wechatBindingStatusTv.setText(bound ? getLanguageString("thirdAccount_management_binding") : getLanguageString("common_binding_confirm"));
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {
        this.presenter = new ThirdPartyPresenter(this);
    }

    @Override
    public void initParams(Bundle parms) {
        // The parcelable list stored under "ThirdLoginList" in the launch bundle.
        this.thirdLoginStates = parms.getParcelableArrayList("ThirdLoginList");
    }

    @Override
    public void initView(View mainView) {
        // Binding has to come first, because actionBar is null until this call fills it.
        ButterKnife.bind(this);
        // The lambda forwards to onBackClick so the click passes through the aspect instead of
        // finishing directly.
        actionBar.setLeftImage(AccountResources.drawable.selector_actionbar_back_button, backView -> onBackClick(backView));
    }

    @OnClick({11017})
    public void onWechatClick(View view) {
        // While bound, a click asks for confirmation before unbinding; while unbound, it starts
        // the binding path.
        if (wechatBound) {
            IosStyleDialog confirmDialog = new IosStyleDialog();
            confirmDialog.applyButtonColors();
            confirmDialog.setMessage(getLanguageString("thirdAccount_wechat_unbind"));
            confirmDialog.setLeftButton(getLanguageString("thirdAccount_wechat_unbind_cannel"), null);
            // The unbind request is sent only from the confirm button; the cancel button has no
            // action attached.
            confirmDialog.setCenterButton(getLanguageString("common_confirm"), () -> unbindWechat());
            confirmDialog.show2(this);
        } else {
            startWechatBinding();
        }
    }

    @Override
    public int getLayoutId() {
        return AccountResources.layout.m_account_activity_third_account;
    }

    @Override
    public void onLoginCancelled() {
        actionBar.setTitle(getLanguageString("settingsMainpage_thirdAccount_text"));
        // Only the first "WeChat" entry counts. With none, wechatBound stays false and the label
        // keeps its layout text.
        for (ThirdLoginState state : thirdLoginStates) {
            if ("WeChat".equals(state.getAccountType())) {
                updateBindingStatus(state.hasBind());
                break;
            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {

    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable is thrown as is; the RuntimeException return
        // type lets callers write throw.
        throw (T) thrown;
    }
}
