/*
 * View contract a presenter calls back into for its Context, root View, refresh and short tips.
 */
package com.obrinex.k750.common.frameworkv1;

import android.content.Context;
import android.view.View;

public interface BaseView {
    Context getContext();

    void refresh();

    View getView();

    void showTip(String tip);

}
