/*
 * Receives clean-sequence values, save outcomes, cached map info, map set and request errors from
 * CleanSequenceVm.
 */
package com.obrinex.k750.common.frameworkv1.cleanpref;

import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

public interface CleanSequenceCallback {
    void onCleanSequence(CleanSequence cleanSequence);
    void onSequenceSaved(boolean bSaved);
    void onMapInfo(MapInfoV2 mapInfo);

    void onError(int err, String desc);

    void onMapSet(MapSet mapSet);
}
