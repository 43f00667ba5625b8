/*
 * Callbacks for selecting or removing a subset item by index, and for loaded subsets.
 */
package com.obrinex.module.appointment_v1;

import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

public interface MapSubSetListener {
    void onItemSelected(int i);

    void onItemRemoved(int i);

    void onSubSetLoaded(MapSubSet mapSubSet);
}
