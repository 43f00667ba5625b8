package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.impl.SwipeItemAdapterManagerImpl;
import com.daimajia.swipe.impl.SwipeItemManagerImpl;

/**
 * A list adapter whose rows slide open: the subclass makes a row (generateView) and fills it
 * (fillValues); the open rows are remembered across reuse.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeItemManagerImpl.SwipeAdapter {

    protected final SwipeItemAdapterManagerImpl itemManager = new SwipeItemAdapterManagerImpl(this);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            itemManager.initialize(v, position);
        } else {
            itemManager.updateConvertView(v, position);
        }
        fillValues(position, v);
        return v;
    }
}
