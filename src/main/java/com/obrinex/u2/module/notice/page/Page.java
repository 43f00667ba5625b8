/*
 * Contract a Notice needs from a page: a view to show, an index assigned when added, and click
 * wiring.
 */
package com.obrinex.u2.module.notice.page;

import android.view.View;

public interface Page {
    void setPageListener(PageClickListener listener);

    int getIndex();

    View getPageView();

    void onAddToNotice(int index);

    void onCreate(int layoutId);

    void setViewClickedListener(int buttonId, View.OnClickListener clickedListener);
}
