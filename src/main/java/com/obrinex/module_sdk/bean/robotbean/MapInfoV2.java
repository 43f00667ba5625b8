/*
 * Serializable map record holding a mid, a using number, outline and block line lists of LinePoint
 * and a string-to-string area point map. clone builds a copy whose two lists and map are new
 * containers, with each line cloned, so edits to the copy's collections do not reach the source.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapInfoV2 implements Serializable,Cloneable {

    private HashMap<String, String> areaPointMap;
    private ArrayList<LinePoint> blockLineSet;
    private String mid;
    private ArrayList<LinePoint> outLineSet;
    private int using;

    public MapInfoV2() {

    }

    public HashMap<String, String> getAreaPointMap() {
        return areaPointMap;
    }

    public ArrayList<LinePoint> getBlockLineSet() {
        return blockLineSet;
    }

    public String getMid() {
        return mid;
    }

    public ArrayList<LinePoint> getOutLineSet() {
        return outLineSet;
    }

    public int getUsing() {
        return using;
    }

    public void setAreaPointMap(HashMap<String, String> areaPointMap) {
        this.areaPointMap = areaPointMap;
    }

    public void setBlockLineSet(ArrayList<LinePoint> blockLineSet) {
        this.blockLineSet = blockLineSet;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOutLineSet(ArrayList<LinePoint> outLineSet) {
        this.outLineSet = outLineSet;
    }

    public void setUsing(int using) {
        this.using = using;
    }


    @Override
    public MapInfoV2 clone() {
        MapInfoV2 obj = null;
        try{
            // super.clone carries over mid and using; the three collection fields are then
            // replaced with fresh empty ones, so a null source collection still yields an empty,
            // non-null one in the copy.
            obj=(MapInfoV2)super.clone();
            obj.outLineSet=new ArrayList<>();
            obj.areaPointMap=new HashMap<>();
            obj.blockLineSet= new ArrayList<>();
            if (this.outLineSet!=null){
                for (int i = 0;i<this.outLineSet.size();i++){
                    obj.outLineSet.add(this.outLineSet.get(i).clone());
                }
            }
            if (this.areaPointMap!=null){
                // Strings are immutable, so copying the entries into a new map fully separates the
                // two maps.
                for (Map.Entry<String, String> entry : this.areaPointMap.entrySet()) {
                   obj.areaPointMap.put(entry.getKey(),entry.getValue());
                }
            }
            if (this.blockLineSet!=null){
                for (int i = 0;i<this.blockLineSet.size();i++){
                    obj.blockLineSet.add(this.blockLineSet.get(i).clone());
                }
            }
        }catch(CloneNotSupportedException e){
            // A failure from super.clone or from a LinePoint clone is only printed; the method
            // then returns null, or a copy filled only up to the failing element.
            System.out.println(e.getMessage());
        }
        return obj;
    }

}
