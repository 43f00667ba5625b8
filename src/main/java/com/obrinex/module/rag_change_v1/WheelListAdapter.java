/*
 * Adapts a list to the WheelView adapter interface, so the wheel reads its item count, its items
 * by index and their positions from that list.
 */
package com.obrinex.module.rag_change_v1;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class WheelListAdapter<T> implements WheelAdapter {
    private List<T> dataList;

    public WheelListAdapter(List<T> list) {
        this.dataList = list;
    }

    @Override
    public int getItemsCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index yields an empty string instead of throwing.
        if (index >= 0 && index < dataList.size()) {
            return dataList.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return dataList.indexOf(o);
    }
}
