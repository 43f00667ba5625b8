package com.obrinex.k750.module.notice.page;

import android.view.View;

public interface Page {

	/**
	 * 当加入容器时
	 *
	 * @param index 索引
	 */
	void onAddToNotice(int index);

	/**
	 * 获取索引
	 *
	 * @return 索引
	 */
	int getIndex();

	/**
	 * 在Page控件需要创建时
	 *
	 * @param layoutId 布局Id
	 */
	void onCreate(int layoutId);

	/**
	 * 获取该页的View控件
	 *
	 * @return 返回布局
	 */
	View getPageView();

	void setViewClickedListener(int viewId, View.OnClickListener clickListener);

	void setPageListener(PageListener listener);
}
