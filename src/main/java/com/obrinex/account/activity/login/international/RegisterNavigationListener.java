/*
 * Reacts to the agreement check on the international login screen by opening the register screen,
 * storing the typed account and password in GlobalConfig, and closing the login screen.
 */
package com.obrinex.account.activity.login.international;

import com.obrinex.account.activity.register.international.EcoRegisterActivity;
import com.obrinex.account.agreement.AgreementCallback;
import com.obrinex.configuration.GlobalConfig;

class RegisterNavigationListener implements AgreementCallback {
    final EcoIntlLoginActivity activity;

    RegisterNavigationListener(EcoIntlLoginActivity ecoIntlLoginActivity) {
        this.activity = ecoIntlLoginActivity;
    }

    @Override
    public void onResult(boolean agreed) {
        /**
         * 通过对个人信息协议的检查 then to register page;
         */
        activity.launcher.putInt("loginActivity", 3);
        activity.launcher.start(EcoRegisterActivity.class);

        // Static GlobalConfig fields hold the entered credentials after this screen closes.
        GlobalConfig.tempAccount = activity.editAccount.getText().toString();
        GlobalConfig.tempPassword = activity.editPassword.getText().toString();

        activity.finish();
    }

    /**
     * The other two callbacks do nothing here.
     */
    @Override
    public void onNoUpdateNeeded() {

    }

    @Override
    public void onLoggedInCallback() {

    }
}
