/*
 * Receives the page and the id of a view clicked inside that page.
 */
package com.obrinex.u2.module.notice.page;

public interface PageClickListener {
    void onViewClicked(Page page,int buttonId);
}
