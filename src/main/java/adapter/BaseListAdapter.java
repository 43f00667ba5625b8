package adapter;

import java.util.List;

import app.ui.listener.DataChangeListener;

import bottomtab.TabAdapter;

/**
 * A tab adapter over a fixed list: one tab per item, in list order.
 */
public abstract class BaseListAdapter<T> implements TabAdapter<T> {
    private final List<T> items;
    private DataChangeListener listener;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int count() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void register(DataChangeListener listener) {
        this.listener = listener;
    }
}
