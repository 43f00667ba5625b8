package com.daimajia.swipe.c;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which rows of a swipe list are open across view reuse. A row's SwipeLayout reports its
 * opening and closing to an a_2 memory bound to the row's position; after each layout a b_2
 * listener opens or closes the row to match. In Single mode opening a row closes the others.
 */
public abstract class b implements com.daimajia.swipe.d.b {

    public static final int INVALID_POSITION = -1;

    private Attributes.Mode mode = Attributes.Mode.Single;
    protected int openPosition = INVALID_POSITION;
    protected Set<Integer> openPositions = new HashSet<>();
    /** The row layouts made so far. */
    protected Set<SwipeLayout> e = new HashSet<>();
    protected final Object adapter;

    public b(Object adapter) {
        if (!(adapter instanceof SwipeAdapter)) {
            throw new IllegalArgumentException("adapter must give its rows' SwipeLayout ids");
        }
        this.adapter = adapter;
    }

    /** The id of the SwipeLayout in the row at position. */
    public int e(int position) {
        return ((SwipeAdapter) adapter).getSwipeLayoutResourceId(position);
    }

    /** Binds a newly made row. */
    public abstract void m(View target, int position);

    /** Rebinds a reused row to a new position. */
    public abstract void n(View target, int position);

    /** Binds a row, new or reused (RecyclerView). */
    public abstract void c(View target, int position);

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void d(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        e.clear();
        openPosition = INVALID_POSITION;
    }

    @Override
    public void i(int position) {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.add(position);
        } else {
            openPosition = position;
        }
        notifyChanged();
    }

    @Override
    public void g(int position) {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.remove(position);
        } else if (openPosition == position) {
            openPosition = INVALID_POSITION;
        }
        notifyChanged();
    }

    @Override
    public void f(SwipeLayout layout) {
        for (SwipeLayout s : e) {
            if (s != layout) {
                s.t(true);
            }
        }
    }

    @Override
    public void h() {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.clear();
        } else {
            openPosition = INVALID_POSITION;
        }
        for (SwipeLayout s : e) {
            s.t(true);
        }
    }

    @Override
    public void k(SwipeLayout layout) {
        e.remove(layout);
    }

    @Override
    public List<Integer> l() {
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
    public List<SwipeLayout> b() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout s : e) {
            if (s.isOpen()) {
                open.add(s);
            }
        }
        return open;
    }

    @Override
    public boolean j(int position) {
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
    public class b_2 implements SwipeLayout.OnLayout {
        private int position;

        public b_2(int position) {
            this.position = position;
        }

        public void g(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout layout) {
            if (j(position)) {
                if (!layout.isOpen()) {
                    layout.open(false);
                }
            } else if (layout.isOpen()) {
                layout.t(false);
            }
        }
    }

    /** Remembers a row as open or closed when it opens or closes. */
    public class a_2 implements SwipeLayout.SwipeListener {
        private int position;

        public a_2(int position) {
            this.position = position;
        }

        public void b(int position) {
            this.position = position;
        }

        @Override
        public void a(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                f(layout);
            }
        }

        @Override
        public void c(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.add(position);
            } else {
                f(layout);
                openPosition = position;
            }
        }

        @Override
        public void d(SwipeLayout layout) {
        }

        @Override
        public void e(SwipeLayout layout) {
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
    public class c {
        public a_2 a;
        public b_2 b;
        public int c;

        public c(int position, b_2 onLayoutListener, a_2 swipeMemory) {
            this.a = swipeMemory;
            this.b = onLayoutListener;
            this.c = position;
        }
    }
}
