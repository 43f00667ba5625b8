/*
 * Agreement callback holding the register form values; on a result it submits them through the
 * activity's doRegister, while its other two callbacks do nothing.
 */
package com.obrinex.account.activity.register.international;

import com.obrinex.account.agreement.AgreementCallback;

class RegisterSubmitCallback implements AgreementCallback {
    final EcoRegisterActivity activity;
    final String account;
    final String password;
    final String recommendFlag;
    RegisterSubmitCallback(EcoRegisterActivity activity,String account,String password,String recommendFlag){
        this.activity=activity;
        this.account=account;
        this.password=password;
        this.recommendFlag=recommendFlag;
    }
    @Override
    public void onResult(boolean success) {

        // The success flag is not checked, so registration is submitted even when the result is
        // false.
        activity.doRegister(account, password,recommendFlag);
    }

    @Override
    public void onNoUpdateNeeded() {

    }

    @Override
    public void onLoggedInCallback() {

    }
}
