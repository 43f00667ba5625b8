/*
 * Holds a RecyclerView row view as a plain ViewHolder, with no extra fields or binding.
 */
package com.obrinex.robot.robot.more.list.itemview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonItemViewHolder extends RecyclerView.ViewHolder {

    public CommonItemViewHolder(final View itemView) {
        super(itemView);
    }
}
