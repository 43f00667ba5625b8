/*
 * Gives a swipe adapter's callers a way to open and close rows by position, read which rows are
 * open, and switch between Single and Multiple mode.
 */
package com.daimajia.swipe.interfaces;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface SwipeItemManagerInterface {
    List<SwipeLayout> getOpenLayouts();

    void setMode(Attributes.Mode mode);

    void closeAllExcept(SwipeLayout swipeLayout);

    void closeItem(int position);

    Attributes.Mode getMode();

    void closeAllItems();

    void openItem(int position);

    boolean isOpen(int position);

    void removeShownLayouts(SwipeLayout swipeLayout);

    List<Integer> getOpenItems();
}
