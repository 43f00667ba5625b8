/*
 * Callbacks for progress, a selected MapSubSet and a mode change.
 */
package com.obrinex.basic_map_v2.listener;

import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

public interface MapStateListener {

  public void onProgressChanged(int progress);

  public void onSubSetSelected(MapSubSet subSet);

  void onModeChanged(int mode);
}
