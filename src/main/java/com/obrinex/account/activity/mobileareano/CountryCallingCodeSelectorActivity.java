/*
 * Hosts the calling-code picker. initParams reads the caller's current code, and doBusiness then
 * puts a CountryCallingCodeSelectorFragment carrying that code into the contentFl container.
 */
package com.obrinex.account.activity.mobileareano;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrinex.account.AccountResources;
import com.obrinex.account.base.EcoAccountBaseActivity;

public class CountryCallingCodeSelectorActivity extends EcoAccountBaseActivity {

    private String countryCallingCode;

    @Override
    public void initParams(Bundle bundle) {
        // The key read here is "countryCallingCode", while the fragment sends its result back
        // under "currentCode". A missing key leaves the field null, which means no row starts
        // selected.
        countryCallingCode = bundle.getString("countryCallingCode");
    }

    @Override
    public int getLayoutId() {
        return AccountResources.layout.m_account_activity_country_calling_code_selector;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // commitAllowingStateLoss does not throw when the activity state has already been saved.
        // The cost is that the added fragment can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(AccountResources.id.contentFl,
                CountryCallingCodeSelectorFragment.newInstance(countryCallingCode), "SELECT_COUNTRY_CALLING_CODE")
                .commitAllowingStateLoss();
    }
}
