/*
 * Callbacks for area items being added, updated or removed, bracketed by start and finish.
 */
package app.map.listener;

import com.obrinex.basic_map.bean.AreaInfo2;

public interface MapCallback {

    void onItemAdded(AreaInfo2 event);

    void onItemUpdated(AreaInfo2 event);

    void onItemRemoved(AreaInfo2 event);

    void onStart();

    void onFinish();
}
