package com.daimajia.swipe.c;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public class a_2 extends b {

    protected BaseAdapter h;

    public a_2(BaseAdapter adapter2) {
        super(adapter2);
        this.h = adapter2;
    }

    @Override
    public void m(View generateView, int position) {
        int resId = e(position);
        // A new memory and listener are built per created view and kept in the tag, so n can
        // repoint them when the view is reused.
        b.a_2 swipeMemory = new b.a_2(position);
        SwipeLayout swipeLayout = (SwipeLayout) generateView.findViewById(resId);
        // The item layout must contain a SwipeLayout under the id from e(position).
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        b.b_2 onLayoutListener = new b.b_2(position);
        swipeLayout.q(onLayoutListener);
        swipeLayout.m(swipeMemory);
        swipeLayout.setTag(resId, new b.c(position, onLayoutListener, swipeMemory));
        this.e.add(swipeLayout);
    }

    @Override
    public void n(View fillValues, int position) {
        int resId = e(position);
        SwipeLayout swipeLayout = (SwipeLayout) fillValues.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        // Requires m to have run on this view first; otherwise there is no tag.
        b.c valueTag = (b.c) swipeLayout.getTag(resId);
        valueTag.b.g(position);
        valueTag.a.b(position);
        valueTag.c = position;
    }

    @Override
    public void c(View generateView, int position) {
    }
}
