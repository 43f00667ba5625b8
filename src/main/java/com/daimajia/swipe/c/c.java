package com.daimajia.swipe.c;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

/**
 * RecyclerView variant: creation and rebinding both happen in c, so m and n stay empty.
 */
public class c extends b {

    protected RecyclerView.Adapter h;

    public c(RecyclerView.Adapter adapter2) {
        super(adapter2);
        this.h = adapter2;
    }

    @Override
    public void c(View generateView, int position) {
        int resId = e(position);
        b.a_2 swipeMemory = new b.a_2(position);
        SwipeLayout swipeLayout = (SwipeLayout) generateView.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        b.c tag = (b.c) swipeLayout.getTag(resId);
        // No tag means this holder is bound for the first time; otherwise reuse the stored
        // listener and memory for the new position.
        if (tag == null) {
            b.b_2 onLayoutListener = new b.b_2(position);
            swipeLayout.q(onLayoutListener);
            swipeLayout.m(swipeMemory);
            swipeLayout.setTag(resId, new b.c(position, onLayoutListener, swipeMemory));
            this.e.add(swipeLayout);
            return;
        }
        tag.b.g(position);
        tag.a.b(position);
        tag.c = position;
    }

    @Override
    public void m(View generateView, int position) {
    }

    @Override
    public void n(View fillValues, int position) {
    }
}
