/*
 * Callbacks for a cleared map and a changed MapDataConverter.
 */
package com.obrinex.basic_map_v2.listener;

import com.obrinex.basic_map_v2.model.MapDataConverter;

public interface MapDataListener {
  
  void onMapCleared();
  
  void onDrawModelChanged(MapDataConverter drawModel);
}
