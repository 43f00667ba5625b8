/*
 * Callback receiving a clicked view together with its item of type T.
 */
package com.brironia.app.main.view;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, T item);
}
