/*
 * Declares callbacks that receive a selected MapSubSet, an integer state and an integer index.
 */
package com.obrinex.robot.robot.module.map.listener;

import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

public interface SubsetEventListener {
    void onSubsetSelected(MapSubSet set);

    void onStateChanged(int state);

    void onIndexChanged(int index);
}
