/*
 * Runnable whose run calls exitApp on the dialog it was built with.
 */
package com.obrinex.account.privacy.ui;

class DismissRunnable implements Runnable{
    final AgreementDialog dialog;

    DismissRunnable(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.exitApp();
    }
}
