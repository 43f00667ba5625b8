/*
 * Holds AI map objects for one map identified by cid and mid and merges pages into points. A new
 * cid or mid discards the list, start 0 replaces it, and any other start overwrites indices start
 * to end.
 */
package com.obrinex.u2.robotdata.ecoprotocol.map;

import com.obrinex.module_sdk.bean.robotbean.MapAIObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AIMapInfo implements Serializable {

    private static String TAG = "AIMapInfo";

    public int cid, mid, count;
    public ArrayList<MapAIObject> points = new ArrayList<>();

    public void updateObject(int mid, int cid, int start, int end, ArrayList<MapAIObject> mapAIObjects) {

        if (this.cid != cid || this.mid != mid) {
            points = new ArrayList<>();
            count = 0;
        }
        this.cid = cid;
        this.mid = mid;
        if (mapAIObjects == null)
            return;
        if (start == 0) {// full refresh
            points = new ArrayList<>();
            points.addAll(mapAIObjects);
            return;
        }

        // The window must be non-empty and hold exactly end - start + 1 items, so start 3 and end
        // 5 need 3. With 1 stored point, slots 1 and 2 are filled with null first.
        if (mapAIObjects.size() <= 0 || mapAIObjects.size() - 1 != end - start)
            return;
        for (int i = start; i <= end; i++) {
            // pad with nulls until the list reaches the start index
            if (start - points.size() > 0) {
                points.add(null);
                i--;
                continue;
            }
            MapAIObject obj = mapAIObjects.get(i - start);
            if (points.size() > i) {
                points.remove(i);
            }
            points.add(i, obj);
        }

    }
}
