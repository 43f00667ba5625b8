/*
 * Lets presenters show a toast, reach the context and root view, and request a refresh.
 */
package com.obrinex.u2.common.frameworkv1;

import android.content.Context;
import android.view.View;

public interface UiListener {
    void showToast(String text);

    Context getContext();

    View getView();

    void refresh();
}
