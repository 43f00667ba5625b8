/*
 * Base list adapter showing items with one row layout; subclasses fill each row in convert. A null
 * list is treated as empty. New rows are inflated only when the list offers none to reuse. Each
 * row's ViewHolder rides on the row as its tag, so reused rows skip the view lookups.
 */
package com.obrinex.base.ui.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: rows are inflated once and reused, and convert fills a row
 * for its item.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> data;
    private final int layoutId;
    private final View.OnClickListener onClickListener;

    public CommonAdapter(Context context, List<T> data, int layoutId, View.OnClickListener onClickListener) {
        this.context = context;
        // Never null after this point, so getCount and getItem need no null checks.
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
        this.onClickListener = onClickListener;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot false lets the row take its layout params from parent while the list
            // itself adds the row.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            if (onClickListener != null) {
                // Set once per inflated row, and the same listener serves every row.
                convertView.setOnClickListener(onClickListener);
            }
        } else {
            // Relies on the ViewHolder constructor having stored itself as the row's tag.
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and reused rows alike, so convert must set every view it uses, or old
        // values stay.
        convert(holder, getItem(position));
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item);
}
