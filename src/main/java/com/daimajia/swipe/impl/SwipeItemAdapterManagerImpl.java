package com.daimajia.swipe.impl;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public class SwipeItemAdapterManagerImpl extends SwipeItemManagerImpl {

    protected BaseAdapter baseAdapter;

    public SwipeItemAdapterManagerImpl(BaseAdapter adapter) {
        super(adapter);
        this.baseAdapter = adapter;
    }

    @Override
    public void initialize(View target, int position) {
        int resId = getSwipeLayoutId(position);
        // A new memory and listener are built per created view and kept in the tag, so
        // updateConvertView can repoint them when the view is reused.
        SwipeMemory swipeMemory = new SwipeMemory(position);
        SwipeLayout swipeLayout = target.findViewById(resId);
        // The item layout must contain a SwipeLayout under the id from getSwipeLayoutId(position).
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        OnLayoutListener onLayoutListener = new OnLayoutListener(position);
        swipeLayout.addOnLayoutListener(onLayoutListener);
        swipeLayout.addSwipeListener(swipeMemory);
        swipeLayout.setTag(resId, new ValueBox(position, onLayoutListener, swipeMemory));
        this.shownLayouts.add(swipeLayout);
    }

    @Override
    public void updateConvertView(View target, int position) {
        int resId = getSwipeLayoutId(position);
        SwipeLayout swipeLayout = target.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        // Requires initialize to have run on this view first; otherwise there is no tag.
        ValueBox valueTag = (ValueBox) swipeLayout.getTag(resId);
        valueTag.onLayoutListener.setPosition(position);
        valueTag.swipeMemory.setPosition(position);
        valueTag.position = position;
    }

    @Override
    public void bindView(View target, int position) {
    }
}
