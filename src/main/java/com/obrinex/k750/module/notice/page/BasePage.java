/*
 * Inflates a layout into the page view during construction, keeps the index given when the page is
 * added to a notice, and wires clicks on child views. Each click goes first to the per-view
 * handler and then to the page-level PageListener with the clicked view's id.
 */
package com.obrinex.k750.module.notice.page;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class BasePage implements Page {
	protected View contentView;
	protected int index;
	protected int layoutId;
	protected PageListener listener;
	protected Activity activity;

	public BasePage(@NonNull Activity activity, PageListener listener, int layoutId) {
		this.activity = activity;
		setPageListener(listener);
		// onCreate runs inside the constructor, so a subclass override executes before the
		// subclass's own field initializers.
		onCreate(layoutId);
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public View getPageView() {
		return contentView;
	}

	@Override
	public void onAddToNotice(int index) {
		this.index = index;
	}

	/**
	 * 在调用构造方法时调用，默认加载传入的布局
	 *
	 * @param layoutId 布局id
	 */
	@Override
	public void onCreate(int layoutId) {
		this.layoutId = layoutId;
		this.contentView = View.inflate(activity, layoutId, null);
		if (contentView == null) {
			throw new IllegalArgumentException("=== BasePage parameter layoutId can not find layout ===");
		}
	}

	@Override
	public void setPageListener(PageListener listener) {
		this.listener = listener;
	}

	@Override
	public void setViewClickedListener(int viewId, final View.OnClickListener clickListener) {
		// The view is looked up in contentView, not in the activity's window.
		final View targetView = contentView.findViewById(viewId);
		if (targetView == null) {
			throw new IllegalArgumentException("=== BasePage parameter viewId can not find view ===");
		}
		targetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// The per-view handler receives the looked-up targetView, while the page
					// listener receives this page and the clicked view's id.
					clickListener.onClick(targetView);
				}
				if (listener != null) {
					listener.onPageClicked(BasePage.this, v.getId());
				}
			}
		});
	}
}
