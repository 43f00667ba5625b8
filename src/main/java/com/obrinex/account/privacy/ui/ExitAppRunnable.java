/*
 * Runnable posted by handleThreeExit that calls the dialog's exitApp when the delay ends.
 */
package com.obrinex.account.privacy.ui;

class ExitAppRunnable implements Runnable {

    final AgreementDialog dialog;

    ExitAppRunnable(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.exitApp();
    }
}
