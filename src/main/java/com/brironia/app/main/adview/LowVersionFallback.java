/*
 * When routing finds no route, runs the base handling and then shows a LowVersionDialog of type AD
 * on the dialog's activity.
 */
package com.brironia.app.main.adview;

import com.obrinex.route.router.RouterCallback;
import com.brironia.app.main.view.LowVersionDialog;

class LowVersionFallback extends RouterCallback {
  final AdviewDialog dialog;

  LowVersionFallback(AdviewDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onNoRoute() {
    super.onNoRoute();

    LowVersionDialog.show(dialog.getActivity(), LowVersionDialog.Type.AD, null);
  }
}
