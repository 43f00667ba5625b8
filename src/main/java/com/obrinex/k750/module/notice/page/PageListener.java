/*
 * Callback that receives a page and the id of its clicked view.
 */
package com.obrinex.k750.module.notice.page;

public interface PageListener {
	void onPageClicked(Page page, int viewId);
}
