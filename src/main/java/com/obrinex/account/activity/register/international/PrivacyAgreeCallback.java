/*
 * Carries the email, the password and the flag captured at register-click time through the privacy
 * check. When the check finishes, doRegister runs with them whatever needLogin is. The other two
 * callbacks do nothing.
 */
package com.obrinex.account.activity.register.international;

import com.obrinex.account.privacy.PrivacyCallback;

class PrivacyAgreeCallback implements PrivacyCallback {

    final EcoRegisterActivity activity;
    final String flag;
    final String email;
    final String password;

    PrivacyAgreeCallback(EcoRegisterActivity activity, String email, String password, String flag) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.flag = flag;
    }

    @Override
    public void onFinished(boolean needLogin) {
        activity.doRegister(email, password, flag);
    }

    @Override
    public void onNoUpdate() {

    }

    @Override
    public void onLoggedIn() {

    }
}
