/*
 * Caches AI-detected map objects for one map and clean run, built from pages addressed by index
 * range. updateObject empties the cache when either id changes and replaces it with a copy of
 * result when a page starts at zero. Otherwise it writes the page into its slots, padding with
 * nulls up to the page start and overwriting filled slots. points is public and edited in place,
 * so readers can see null gaps until earlier pages arrive.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

import com.obrinex.robot.robotdata.ecoprotocol.data.MapAIObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AIMapInfo implements Serializable {

    private static String TAG = "AIMapInfo";

    public ArrayList<MapAIObject> points;

    public int count;
    public int cid;
    public int mid;

    public AIMapInfo(){
        points = new ArrayList<MapAIObject>();
    }

    public void updateObject(int mapId, int cleanId, int timeFrom, int timeTo, ArrayList<MapAIObject> result){
        //cid或mid与上一次缓存的不同时，清空缓存
        if ((cid != cleanId) || (mid != mapId)){
            points = new ArrayList<>();
            count = 0;
        }

        cid = cleanId;
        mid = mapId;
        if (timeFrom == 0){
            points = new ArrayList<>();
            if (result != null) {
                points.addAll(result);  //刷新一次缓存
            }
            return;
        }
        // A later page is taken only when result holds exactly timeTo - timeFrom + 1 items, for
        // example 5 items for 5..9. An empty or mismatched page is ignored.
        if ((result != null) && (result.size() > 0) && ((result.size()- 1) == (timeTo - timeFrom))){
            for (int i = timeFrom; i <= timeTo; i++){

                if (((timeFrom) - points.size()) > 0) {  //当前增加的数量超出缓存长度的时候，用null来补齐
                    points.add(null);
                    // Stepping back keeps i on timeFrom until the padding reaches it. With 2
                    // cached points and timeFrom 5, nulls fill slots 2 to 4, then items land at 5
                    // onward.
                    i--;
                    continue;
                }
                //以下操作为无论缓存被填充多少页，缓存起来的点数还是增加的点数，不会出现1,1,2,2,3-----的情况

                MapAIObject point = result.get(i - timeFrom);
                if(points.size() > i){  //覆盖该位置上已缓存的点
                    points.remove(i);
                }
                points.add(i, point);

            }

        }
    }
}
