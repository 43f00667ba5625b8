/*
 * Groups a map identifier with a string-to-string area map, outline lines, block lines and an
 * integer using value, and provides a clone that rebuilds all three collections so the copy can be
 * edited independently. Scalar fields are carried over by the shallow super.clone.
 */
package com.obrinex.basic_map_v2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapInfoV2 implements Serializable, Cloneable {
    private String mid;
    private HashMap<String, String> areaPointMap;
    private ArrayList<LinePoint> outLineSet;
    private ArrayList<LinePoint> blockLineSet;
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
        try {
            obj = (MapInfoV2) super.clone();
            // Empty collections are created up front, so a null collection in the source becomes
            // an empty one in the copy rather than null.
            obj.outLineSet = new ArrayList<>();
            obj.areaPointMap = new HashMap<>();
            obj.blockLineSet = new ArrayList<>();
            if (this.outLineSet != null) {
                for (int i = 0; i < this.outLineSet.size(); i++) {
                    // Each LinePoint clone also clones its points, making the line lists fully
                    // independent.
                    obj.outLineSet.add(this.outLineSet.get(i).clone());
                }
            }

            if (this.areaPointMap != null) {
                // Keys and values are strings, so copying the references gives a map that can
                // change without affecting the source.
                Iterator iter = this.areaPointMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    obj.areaPointMap.put((String) key, (String) val);
                }
            }

            if (this.blockLineSet != null)
                for (int i = 0; i < this.blockLineSet.size(); i++) {
                    obj.blockLineSet.add(this.blockLineSet.get(i).clone());
                }
        } catch (CloneNotSupportedException e) {
            // On failure the message is printed and obj is returned as filled so far, or null if
            // super.clone itself failed.
            System.out.println(e.getMessage());
        }
        return obj;
    }
}
