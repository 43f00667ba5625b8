/*
 * Handles the presenter's mobile-login callbacks for the fragment: onSuccess sends the
 * DPASSWORDLOGIN_LOGIN_SUCCESS event using the fragment's context, and onPreLogin does nothing.
 */
package com.obrinex.account.activity.login.domestic;

import analytics.EventTracker;

import com.obrinex.account.presenter.LoginPresenter2;

class LoginCallback implements LoginPresenter2.MobileLoginCallback {
    final EcoLoginFragment fragment;
    LoginCallback(EcoLoginFragment ecoLoginFragment) {
        this.fragment = ecoLoginFragment;
    }

    @Override
    public void onPreLogin() {
    }

    @Override
    public void onSuccess() {
        EventTracker.with(this.fragment.getContext()).event("DPASSWORDLOGIN_LOGIN_SUCCESS").send();
    }
}
