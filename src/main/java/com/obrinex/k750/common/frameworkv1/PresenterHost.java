/*
 * Declares what a presenter needs from its host screen: toasts, context, root view and dialog
 * dismissal.
 */
package com.obrinex.k750.common.frameworkv1;

import android.content.Context;
import android.view.View;

public interface PresenterHost {

    public void showToast(String message);

    public Context getContext();

    public View getView();

    public void dismissDialog();
}
