/*
 * Callbacks for start and stop, and for a VirtualWall being added, updated or deleted.
 */
package com.obrinex.basic_map_v2.listener;

import com.obrinex.basic_map_v2.bean.VirtualWall;

public interface VirtualWallListener {
    void onStart();

    void onStop();

    void onVirtualWallDeleted(VirtualWall virtualWall);

    void onVirtualWallUpdated(VirtualWall virtualWall);

    void onVirtualWallAdded(VirtualWall virtualWall);
}
