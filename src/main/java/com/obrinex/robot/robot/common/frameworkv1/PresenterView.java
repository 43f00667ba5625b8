/*
 * The minimal view contract a presenter relies on: context, root view, dismissing dialogs and
 * showing messages.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.content.Context;
import android.view.View;

public interface PresenterView {

    Context getContext();
    View getView();
    // dismiss dialog
    void dismissDialog();
    void showMessage(String msg);

}
