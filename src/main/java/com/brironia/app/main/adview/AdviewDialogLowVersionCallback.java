package com.brironia.app.main.adview;

import com.obrinex.route.router.RouteCallback;
import com.brironia.app.main.view.LowVersionDialog;

/**
 * When the route finds no page (this app version lacks it), shows LowVersionDialog of type AD on the
 * dialog's host activity.
 */
class AdviewDialogLowVersionCallback extends RouteCallback {
    final AdviewDialog dialog;

    AdviewDialogLowVersionCallback(AdviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLost() {
        super.onLost();
        LowVersionDialog.show(dialog.getActivity(), LowVersionDialog.Type.AD, null);
    }
}
