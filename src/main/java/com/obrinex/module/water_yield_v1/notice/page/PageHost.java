/*
 * Callback a page uses to report clicks on its views to a host.
 */
package com.obrinex.module.water_yield_v1.notice.page;

public interface PageHost {

    void onPageClicked(Page page, int viewId);

}
