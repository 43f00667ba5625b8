/*
 * Shows the confirmation screen after an account is bound. getLayoutId supplies the layout id
 * while createContentView returns null. initView binds the three views with ButterKnife,
 * onLoginCancelled fills their texts from language keys, and the button routes to the main screen.
 */
package com.obrinex.account.activity.bindmobile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrinex.account.AccountResources;
import com.obrinex.account.R2;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouteCallback;

public class EcoBindSuccessActivity extends EcoAccountBaseActivity {

    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;
    @BindView(R2.id.success_tv)
    TextView successTv;
    @BindView(R2.id.btn_goto_main)
    Button gotoMainBtn;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return AccountResources.layout.m_account_activity_bind_success;
    }

    @Override
    public void initParams(Bundle parms) {

    }

    @Override
    public void initView(View mainView) {
        // The three @BindView fields stay null until this call, so any method that writes to them
        // must run after it.
        ButterKnife.bind(this);
    }

    @Override
    public void onLoginCancelled() {
        // Each key is passed with the Chinese text to use as its default, so the screen still
        // shows text when a key has no entry.
        actionBar.setTitle(getLanguageStringOrDefault("noBound_binding_mobile", "绑定账号"));
        successTv.setText(getLanguageStringOrDefault("noBound_binding_success", "恭喜你，账号绑定成功"));
        gotoMainBtn.setText(getLanguageStringOrDefault("noBound_binding_access_homePage", "进入主界面"));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void loadData() {

    }

    @OnClick(R2.id.btn_goto_main)
    void onGotoMainClick(View view) {
        // The activity finishes only in onArrive, once the router reports that the "app/main"
        // route was reached; until then this screen stays on the back stack.
        Router.INSTANCE.build(getHostActivity(), "app/main")
                .navigateWithCallback(new RouteCallback() {
                    @Override
                    public void onArrive() {
                        finish();
                    }
                });
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void destroy() {

    }
}
