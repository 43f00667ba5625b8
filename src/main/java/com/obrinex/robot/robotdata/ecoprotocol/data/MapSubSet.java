/*
 * Serializable, cloneable record for one subset of a map set, keyed by mssid, with coordinates
 * held as text in value and linked ids in connections. getAreaPosition and getVWallPosition parse
 * value in two formats into SinglePos lists, and getConnectedIds splits connections; the last two
 * also rewrite the field they parse.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class MapSubSet implements Serializable,Cloneable {
    private String mid;
    private String msid;
    private String mssid;
    private String name;
    private String type;
    private String subtype;
    private String value;
    private String act;
    private Integer count;
    private Integer seq ;
    private Integer totalCount;
    /** 工作防区专用属性 **/
    private String connections ;         //工作区域的联机工作区域

    public String getAct() {
        return act;
    }

    /**
     * Parses value as semicolon-separated x,y pairs: "10,20;30,40;" gives (10,20) and (30,40), and
     * the empty piece after the final semicolon is skipped. A null or empty value gives an empty
     * list. A piece without a comma throws ArrayIndexOutOfBoundsException, and non-numeric text or
     * spaces throw NumberFormatException.
     */
    public ArrayList<SinglePos> getAreaPosition(){
        ArrayList<SinglePos> singlePoses = new ArrayList<>();
        if (!TextUtils.isEmpty(value)){
            String[] pointerStrings= value.split(";");
            for (String s : pointerStrings) {
                if (!TextUtils.isEmpty(s)){
                    String xy[] = s.split(",");
                    SinglePos singlePos = new SinglePos();
                    singlePos.setX(Integer.valueOf(xy[0]));
                    singlePos.setY(Integer.valueOf(xy[1]));
                    singlePoses.add(singlePos);
                }
            }
        }

        return singlePoses ;
    }

    /**
     * 获取Connections中包含的R_id
     */
    public ArrayList<String> getConnectedIds() {
        ArrayList<String> idList = new ArrayList<>();
        if(!TextUtils.isEmpty(connections)) {
            // Strips the brackets and stores the result back in connections, so getConnections
            // afterwards returns the bare text; "[3,5]" yields "3" and "5", and "[]" yields one
            // empty string.
            connections = connections.replace("[","");
            connections = connections.replace("]","");
            String[] ids = connections.split(",");
            idList.addAll(Arrays.asList(ids));
        }
        return idList;
    }

    public String getConnections() {
        return connections;
    }

    public Integer getCount() {
        return count;
    }

    public String getMid() {
        return mid;
    }

    public String getMsid() {
        return msid;
    }

    public String getMssid() {
        return mssid;
    }

    public String getName() {
        return name;
    }

    public Integer getSeq() {
        return seq;
    }

    public String getSubtype() {
        return subtype;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads value as a flat, optionally bracketed list of numbers taken two at a time: "[1,2,3,4]"
     * gives (1,2) and (3,4); the loop runs length/2 times, so a fifth number would be dropped.
     */
    public ArrayList<SinglePos> getVWallPosition(){
        ArrayList<SinglePos> singlePoses = new ArrayList<>();
        if (!TextUtils.isEmpty(value)){
            // This writes the bracket-free text back into value, so getValue afterwards returns it
            // without brackets.
            value = value.replace("[","");
            value = value.replace("]","");
            String xy[] = value.split(",");
            for (int i = 0; i < xy.length/2; i++) {
                SinglePos singlePos = new SinglePos();
                singlePos.setX(Integer.valueOf(xy[i*2]));
                singlePos.setY(Integer.valueOf(xy[i*2 + 1]));
                singlePoses.add(singlePos);
            }
        }

        return singlePoses ;
    }

    public String getValue() {
        return value;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setConnections(String connections) {
        this.connections = connections;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public void setMssid(String mssid) {
        this.mssid = mssid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public MapSubSet clone() {
        MapSubSet mapSubSet = null;
        try {
            // A field-by-field copy is enough because every field is an immutable String or
            // Integer; since the class implements Cloneable, the catch branch is not reached.
            mapSubSet = (MapSubSet) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return  mapSubSet ;

    }
}
