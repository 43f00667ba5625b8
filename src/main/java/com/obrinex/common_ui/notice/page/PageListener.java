/*
 * Callback that receives the page and the id of the view clicked inside it.
 */
package com.obrinex.common_ui.notice.page;

public interface PageListener {

    void onPageClicked(Page page, int viewId);

}
