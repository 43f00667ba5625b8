package com.obrinex.module.rag_change_v1;

import java.util.List;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Holds the caller's list without copying, so later changes to it show in the wheel. getItemsCount() returns
 * the item count.
 */
public class ListWheelAdapter<T> implements WheelAdapter {
    private List<T> items;

    public ListWheelAdapter(List<T> items){
        this.items = items;
    }


    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index yields "" instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
