/*
 * Base adapter that shows a list of items through one row layout. getView gets a ViewHolder from
 * obtainViewHolder, which inflates a new row or reuses the holder tagged on a recycled row, then
 * passes it with the item at that position to the subclass's convert. The item list is held by
 * reference: setItems swaps it, while replaceItems copies into it, and both refresh the widget.
 */
package com.obrinex.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;

    protected LayoutInflater inflater;

    protected List<T> items;
    protected final int layoutId;
    OnItemClickListener listener;

    public BaseListAdapter(Context context, List<T> items, int layoutId, OnItemClickListener itemClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
        this.listener = itemClickListener;
    }

    public ViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutId, position, listener);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Copies the new contents into the current list instead of swapping it. The copy is skipped
     * when both are the same object, because clearing first would also empty the source. While the
     * current list is null nothing happens, not even a refresh.
     */
    public void replaceItems(List<T> items) {
        if (this.items != null) {
            if (this.items != items) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = obtainViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * 绑定数据与视图的抽象方法，必须实现
     *
     * @param holder {@link ViewHolder}
     * @param item   item数据
     */
    public abstract void convert(ViewHolder holder, T item);

}
