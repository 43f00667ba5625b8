package com.obrinex.account.activity.login.international;

import app.config3.AppSettings;

import com.obrinex.account.activity.register.international.EcoRegisterActivity;
import com.obrinex.account.privacy.PrivacyCallback;

/**
 * Receives the result of the privacy check started for email registration.
 */
class RegisterAgreementListener implements PrivacyCallback {
    final EcoIntlLoginActivity activity;

    RegisterAgreementListener(EcoIntlLoginActivity intlLoginActivity) {
        this.activity = intlLoginActivity;
    }

    @Override
    public void onFinished(boolean accepted) {
        // Runs whatever the value of accepted. The extra is set before launch so it travels with
        // the register intent. The typed credentials are kept in AppSettings, where the register
        // screen opened with loginActivity 3 refills them from, and this screen closes.
        this.activity.launcher.putInt("loginActivity", 3);
        this.activity.launcher.start(EcoRegisterActivity.class);
        AppSettings.robotNickname = this.activity.editAccount.getText().toString();
        AppSettings.robotVersion = this.activity.editPassword.getText().toString();
        this.activity.finish();
    }

    @Override
    public void onLoggedIn() {
    }

    @Override
    public void onNoUpdate() {
    }
}
