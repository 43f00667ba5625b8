package com.daimajia.swipe.d;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * Members take either an item position or the SwipeLayout itself.
 */
public interface b {
    List<SwipeLayout> b();

    void d(Attributes.Mode mode);

    void f(SwipeLayout swipeLayout);

    void g(int position);

    Attributes.Mode getMode();

    void h();

    void i(int position);

    boolean j(int position);

    void k(SwipeLayout swipeLayout);

    List<Integer> l();
}
