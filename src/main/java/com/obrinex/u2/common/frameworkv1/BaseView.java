/*
 * Screen contract that lets presenters reach the context and top view, refresh, and show toasts.
 */
package com.obrinex.u2.common.frameworkv1;

import android.content.Context;
import android.view.View;

public interface BaseView {

	/**
	 * 获取context
	 */
	Context getContext();

	/**
	 * 刷新
	 */
	void refresh();


	/**
	 * 顶部view
	 */
	View getView();

	void showToast(String msg);

}
