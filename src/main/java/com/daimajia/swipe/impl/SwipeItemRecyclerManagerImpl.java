/*
 * Keeps swipe memory for RecyclerView rows, where a holder's view is bound again each time it
 * shows a new position.
 */
package com.daimajia.swipe.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

/**
 * RecyclerView variant: creation and rebinding both happen in bindView, so initialize and
 * updateConvertView stay empty.
 */
public class SwipeItemRecyclerManagerImpl extends SwipeItemManagerImpl {

    protected RecyclerView.Adapter recyclerAdapter;

    public SwipeItemRecyclerManagerImpl(RecyclerView.Adapter adapter) {
        super(adapter);
        this.recyclerAdapter = adapter;
    }

    @Override
    public void bindView(View target, int position) {
        int resId = getSwipeLayoutId(position);
        // A fresh memory is built on every call, but only the first bind of a row keeps it.
        SwipeMemory swipeMemory = new SwipeMemory(position);
        SwipeLayout swipeLayout = target.findViewById(resId);
        if (swipeLayout == null) {
            // Each row must hold a SwipeLayout under the id the adapter gives for its position.
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        // The tag marks a row that is already set up: the first bind adds the listeners and
        // records the layout, and later binds only repoint them to the new position, so no
        // listener is added twice.
        ValueBox tag = (ValueBox) swipeLayout.getTag(resId);
        if (tag == null) {
            OnLayoutListener onLayoutListener = new OnLayoutListener(position);
            swipeLayout.addOnLayoutListener(onLayoutListener);
            swipeLayout.addSwipeListener(swipeMemory);
            swipeLayout.setTag(resId, new ValueBox(position, onLayoutListener, swipeMemory));
            this.shownLayouts.add(swipeLayout);
            return;
        }
        tag.onLayoutListener.setPosition(position);
        tag.swipeMemory.setPosition(position);
        tag.position = position;
    }

    @Override
    public void initialize(View target, int position) {
    }

    @Override
    public void updateConvertView(View target, int position) {
    }
}
