package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.c.a_2;
import com.daimajia.swipe.c.b;

/**
 * A list adapter whose rows slide open: the subclass makes a row (generateView) and fills it
 * (fillValues); the open rows are remembered across reuse.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements b.SwipeAdapter {

    protected final a_2 itemManager = new a_2(this);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            itemManager.m(v, position);
        } else {
            itemManager.n(v, position);
        }
        fillValues(position, v);
        return v;
    }
}
