/*
 * Callback that receives the position of the clicked row.
 */
package com.obrinex.base.ui.adapter;

public interface OnItemClickListener {

    void onItemClick(int position);
}
