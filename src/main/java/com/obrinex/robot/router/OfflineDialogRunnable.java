/*
 * Shows the router activity's offline dialog for the online-check listener's device when a handler
 * runs it.
 */
package com.obrinex.robot.router;

class OfflineDialogRunnable implements Runnable {

    final OnLineCheckListener listener;

    OfflineDialogRunnable(OnLineCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.routerActivity.showOfflineDialog(listener.device);
    }
}
