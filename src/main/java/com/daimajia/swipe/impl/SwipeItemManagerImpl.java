package com.daimajia.swipe.impl;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeItemManagerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which rows of a swipe list are open across view reuse. A row's SwipeLayout reports its
 * opening and closing to a SwipeMemory bound to the row's position; after each layout an
 * OnLayoutListener opens or closes the row to match. In Single mode opening a row closes the others.
 */
public abstract class SwipeItemManagerImpl implements SwipeItemManagerInterface {

    public static final int INVALID_POSITION = -1;

    private Attributes.Mode mode = Attributes.Mode.Single;
    protected int openPosition = INVALID_POSITION;
    protected Set<Integer> openPositions = new HashSet<>();
    /** The row layouts made so far. */
    protected Set<SwipeLayout> shownLayouts = new HashSet<>();
    protected final Object adapter;

    public SwipeItemManagerImpl(Object adapter) {
        if (!(adapter instanceof SwipeAdapter)) {
            throw new IllegalArgumentException("adapter must give its rows' SwipeLayout ids");
        }
        this.adapter = adapter;
    }

    /** The id of the SwipeLayout in the row at position. */
    public int getSwipeLayoutId(int position) {
        return ((SwipeAdapter) adapter).getSwipeLayoutResourceId(position);
    }

    /** Binds a newly made row. */
    public abstract void initialize(View target, int position);

    /** Rebinds a reused row to a new position. */
    public abstract void updateConvertView(View target, int position);

    /** Binds a row, new or reused (RecyclerView). */
    public abstract void bindView(View target, int position);

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        shownLayouts.clear();
        openPosition = INVALID_POSITION;
    }

    @Override
    public void openItem(int position) {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.add(position);
        } else {
            openPosition = position;
        }
        notifyChanged();
    }

    @Override
    public void closeItem(int position) {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.remove(position);
        } else if (openPosition == position) {
            openPosition = INVALID_POSITION;
        }
        notifyChanged();
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : shownLayouts) {
            if (s != layout) {
                s.close(true);
            }
        }
    }

    @Override
    public void closeAllItems() {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.clear();
        } else {
            openPosition = INVALID_POSITION;
        }
        for (SwipeLayout s : shownLayouts) {
            s.close(true);
        }
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        if (mode == Attributes.Mode.Multiple) {
            return new ArrayList<>(openPositions);
        }
        List<Integer> open = new ArrayList<>();
        if (openPosition != INVALID_POSITION) {
            open.add(openPosition);
        }
        return open;
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout s : shownLayouts) {
            if (s.isOpen()) {
                open.add(s);
            }
        }
        return open;
    }

    @Override
    public boolean isOpen(int position) {
        return mode == Attributes.Mode.Multiple ? openPositions.contains(position) : openPosition == position;
    }

    private void notifyChanged() {
        if (adapter instanceof android.widget.BaseAdapter) {
            ((android.widget.BaseAdapter) adapter).notifyDataSetChanged();
        } else if (adapter instanceof androidx.recyclerview.widget.RecyclerView.Adapter) {
            ((androidx.recyclerview.widget.RecyclerView.Adapter<?>) adapter).notifyDataSetChanged();
        }
    }

    /** An adapter whose rows hold a SwipeLayout. */
    public interface SwipeAdapter {
        int getSwipeLayoutResourceId(int position);
    }

    /** After a row's layout, opens or closes it to match what is remembered for its position. */
    public class OnLayoutListener implements SwipeLayout.OnLayout {
        private int position;

        public OnLayoutListener(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout layout) {
            if (isOpen(position)) {
                if (!layout.isOpen()) {
                    layout.open(false);
                }
            } else if (layout.isOpen()) {
                layout.close(false);
            }
        }
    }

    /** Remembers a row as open or closed when it opens or closes. */
    public class SwipeMemory implements SwipeLayout.SwipeListener {
        private int position;

        public SwipeMemory(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.add(position);
            } else {
                closeAllExcept(layout);
                openPosition = position;
            }
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.remove(position);
            } else if (openPosition == position) {
                openPosition = INVALID_POSITION;
            }
        }

        @Override
        public void onUpdate(SwipeLayout layout, int left, int top) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    }

    /** What a row's SwipeLayout carries in its tag: its memory, layout listener and position. */
    public class ValueBox {
        public SwipeMemory swipeMemory;
        public OnLayoutListener onLayoutListener;
        public int position;

        public ValueBox(int position, OnLayoutListener onLayoutListener, SwipeMemory swipeMemory) {
            this.swipeMemory = swipeMemory;
            this.onLayoutListener = onLayoutListener;
            this.position = position;
        }
    }
}
