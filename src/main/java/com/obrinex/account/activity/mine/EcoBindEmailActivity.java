/*
 * Shows a screen that holds only an action bar. The back image finishes the activity. Its title is
 * a fixed Chinese string, set only in onLoginCancelled. All loading and lifecycle hooks are empty.
 */
package com.obrinex.account.activity.mine;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.base.component.BaseActivity;
import com.obrinex.base.ui.EcoActionBar;

public class EcoBindEmailActivity extends BaseActivity {

    @BindView(value = R2.id.actionbar) EcoActionBar actionBar;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_bind_email;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public void initView(View mRootView) {
        ButterKnife.bind(this);
        // Unlike the security screen, back here finishes directly and reports no event.
        actionBar.setLeftImage(R.drawable.selector_actionbar_back_button, v -> finish());
    }

    @Override
    public void onLoginCancelled() {
        // The title is a hard-coded literal, not a lookup through getLanguageString.
        actionBar.setTitle("绑定邮箱账号");
    }

    @Override
    public void destroy() {

    }

    // The woven click pieces call these bodies by these names.
    static void performBack(EcoBindEmailActivity target, View v, JoinPoint joinPoint) { target.finish(); }
    /**
     * Ignores v and joinPoint and finishes the activity, the same as performBack.
     */
    static void finishOnNavigate(EcoBindEmailActivity target, View v, JoinPoint joinPoint) { target.finish(); }
}
