/*
 * Accumulates AI-detected map points that arrive in index-ranged batches. updateObject clears the
 * list when the map id or cid changes and replaces it when a batch starts at index 0. Otherwise it
 * writes each item at its absolute index and pads any gap with nulls.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

import com.obrinex.module_sdk.bean.robotbean.MapAIObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AIMapInfo implements Serializable {
    private static String TAG = "AIMapInfo";

    //航点的个数
    public int count;
    //地图的id
    public int mid;

    //航点信息
    public ArrayList<MapAIObject> points = new ArrayList<>();

    //用于判断是否是同一张地图
    public int cid;

    /**
     * Example: points holds 2 items and a batch with startIndex 4, endIndex 5 and two items
     * arrives; nulls are appended at 2 and 3, then the items go to 4 and 5, giving size 6. A batch
     * whose size is not endIndex - startIndex + 1 is dropped.
     */
    public void updateObject(int mid, int cid, int startIndex, int endIndex, ArrayList<MapAIObject> dataList) {
        //如果cid变化或者mid变化，则需要重新初始化points
        if (this.cid != cid || this.mid != mid) {
            this.points = new ArrayList<>();
            count = 0;
        }

        this.cid = cid;
        this.mid = mid;

        if (dataList == null)
            return;

        if (startIndex == 0) {
            //从0开始，又回复了，因此就重新初始化points
            this.points = new ArrayList<>();
            points.addAll(dataList);
        } else {
            //根据回复的dataList和startIndex以及endIndex进行判断，如果回复的dataList和startIndex和endIndex规律，那么进行points的填写
            //否则丢弃掉
            if (dataList.size() <= 0 || dataList.size() - 1 != endIndex - startIndex)
                return;

            for (int index = startIndex; index <= endIndex; index++) {
                if (startIndex - points.size() > 0) {
                    //对发送来的startIndex进行判断，如果比points的size大，则需要加null
                    points.add(null);
                    // Undoes the loop increment so the same index is tried again; padding repeats
                    // until points.size() reaches startIndex.
                    index--;//这个点没有填写上，因此对index进行递减
                } else {
                    MapAIObject point = dataList.get(index - startIndex);
                    // Removing first makes the insert a replacement; without it, the add would
                    // shift later entries one place right.
                    if (points.size() > index)
                        //如果points这个size大于index的话，那么这个index的位置已经填写了，因此需要替换
                        points.remove(index);

                    points.add(index, point);
                }
            }
        }
    }
}
