/*
 * Wraps a caller-supplied list as a wheel data source. The list is stored without copying, so
 * every read, and any later change to the list, goes straight through to it.
 */
package com.aliyun.iot.link.ui.component.wheelview.data;

import java.util.List;

public class ListWheelData<T> implements WheelDataSource<T> {
    private List<T> items;

    public ListWheelData(List<T> items) {
        this.items = items;
    }

    @Override
    public java.util.List<T> getList() {
        return items;
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int size() {
        return items.size();
    }
}
