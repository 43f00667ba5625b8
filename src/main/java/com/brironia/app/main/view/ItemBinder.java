/*
 * Callback contract that fills a given view with one item of type T.
 */
package com.brironia.app.main.view;

import android.view.View;

public interface ItemBinder<T> {
	void bind(View view, T t);
}
