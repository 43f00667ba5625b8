/*
 * Serializable map description holding outline and block line sets, a string-to-string area map,
 * an id and an int using value, with a deep clone.
 */
package com.obrinex.basic_map.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapInfoV2 implements Serializable,Cloneable{
    private ArrayList<LinePoint> outLineSet ;
    private HashMap<String,String> areaPointMap;
    private int using;
    private String mid;
    private ArrayList<LinePoint> blockLineSet;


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
    public MapInfoV2 clone(){
        MapInfoV2 map_clone = null;
        try {
            // super.clone copies mid and using, and then the three collections are replaced with
            // fresh ones so the clone never shares them. A null collection in the original becomes
            // an empty one in the clone. Each LinePoint is cloned deeply, while map keys and
            // values are copied as references, which is enough because strings are immutable.
            map_clone = (MapInfoV2) super.clone();
            map_clone.outLineSet = new ArrayList<>();
            map_clone.areaPointMap = new HashMap<>();
            map_clone.blockLineSet = new ArrayList<>();
            if(this.outLineSet!=null){
                for(int index = 0;index< this.outLineSet.size();index++){
                    map_clone.outLineSet.add(this.outLineSet.get(index).clone());
                }
            }
            if(areaPointMap!=null){
                for(Map.Entry<String,String> entry:this.areaPointMap.entrySet()){
                    map_clone.areaPointMap.put(entry.getKey(),entry.getValue());
                }
            }
            if(blockLineSet!=null){
                for(int i = 0;i < blockLineSet.size();i++){
                    map_clone.blockLineSet.add(blockLineSet.get(i).clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            System.out.println(e.getMessage());
        }
        return map_clone;
    }
}
