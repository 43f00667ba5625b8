/*
 * Wraps one list row and stores itself as the row's tag. Views are looked up by id once and then
 * served from a cache. The setters return the holder so calls can be chained.
 */
package com.obrinex.base.ui.commonadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one list row and caches the views looked up in it by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id is also stored as null, but null reads back as absent, so it is looked
            // up again next time.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // Throws ClassCastException if the view with this id is not a TextView.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
