/*
 * Callback for screens that show a voice list: refresh it or toggle loading.
 */
package com.obrinex.robot.robot.more.robotvoice;

import com.obrinex.robot.common.ReadyListener;

public interface VoiceListView extends ReadyListener {
   void refreshList();

   void setLoading(boolean loading);
}
