/*
 * Receives CleanSequenceVm results: upload outcome as a boolean, clean sequences fetched or
 * pushed, cached map info and map set, and fetch errors.
 */
package com.obrinex.k750.common.frameworkv1.clean;

import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

public interface MapDataListener {
    void onUploadResult(boolean success);

    void onCleanSequence(CleanSequence cleanSequence);

    void onMapInfo(MapInfoV2 mapInfoV2);

    void onMapSet(MapSet mapSet);

    void onError(int code, String message);
}
