/*
 * Represents one room-like sub-area of a map: ids, name, a raw coordinate string in value, and a
 * cleanset string of three comma-separated ints that the accessors read as clean count, fan speed
 * and water mode. Three parsers turn value into SinglePos lists, each expecting a different
 * layout. Several getters write back a default or a bracket-stripped form, so reading can change
 * stored fields. equals and hashCode use object identity.
 */
package com.obrinex.module_sdk.bean.robotbean;

import logging.ErrorLogger;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MapSubSet implements Serializable, Cloneable {

    private String act;
    private String cacheName;
    private String center;
    private String cleanset;
    private String cleansetName;
    private String mid;   //地图id
    private String msid;  //楼层id
    private String mssid;   //地图子类id（类似房间id）
    private String name;   //名称（类似房间名称， 比如客厅名称）
    private String type;
    private String subtype;
    private String value;
    private Integer valueSize;
    private String connections;   //该房间连接的其他房间的房间id

    private String cleansetV2;
    private String cleansetV2Name;
    private Integer index;

    private Integer compress;

    private Integer seq;
    private Integer seqIndex;
    private String hasRead;
    private Integer count;
    private Integer totalCount;

    /**
     * Starts as an empty map, so getValues returns non-null unless setValues was given null.
     */
    private HashMap<Integer, String> values = new HashMap<>();

    /**
     * 设置当前房间的风机属性
     *
     * @param speed
     */
    public void setSpeed(int speed) {
        // Relies on getCleanset always returning three parts. For example, "2,1,0" with speed 3
        // becomes "2,3,0".
        String[] settings1 = getCleanset().split(",");
        settings1[1] = String.valueOf(speed);
        cleanset = arrToString(settings1);
    }

    /**
     * 设置当前房间的拖地模式
     *
     * @param model
     */
    public void setWaterInfo(int model) {
        // For example, "1,0,1" with model 2 becomes "1,0,2".
        String[] settings1 = getCleanset().split(",");
        settings1[2] = String.valueOf(model);
        cleanset = arrToString(settings1);
    }

    /**
     * 设置当前房间的清洁次数
     *
     * @param time
     */
    public void setCleanNumber(int time) {
        // For example, "1,3,0" with time 2 becomes "2,3,0".
        String[] settings1 = getCleanset().split(",");
        settings1[0] = String.valueOf(time);
        cleanset = arrToString(settings1);
    }


    /**
     * Joins the parts with commas and cuts the trailing one: ["1","3","0"] becomes "1,3,0". The
     * callers here always pass three parts.
     */
    private String arrToString(String[] arr) {
        StringBuffer temp = new StringBuffer();
        for (String s : arr) {
            temp.append(s).append(",");
        }
        return temp.toString().substring(0, temp.length() - 1);
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so two instances with the same mssid are still different keys in sets
        // and maps.
        return super.equals(o);
    }

    public String getAct() {
        return act;
    }

    /**
     * 获取该房间的区域坐标数据
     * @return
     * List<SinglePos>  该房间围墙的坐标集合
     */
    public ArrayList<SinglePos> getAreaPosition() {
        // Reads value as "x,y;x,y;...". Entries that are empty, do not have exactly two parts,
        // contain a literal null, or hold a non-integer are skipped. For example,
        // "10,20;;null,5;7,8" gives (10,20) and (7,8). Unlike the other two parsers, it leaves
        // value unchanged.
        ArrayList<SinglePos> wallList = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return wallList;
        }
        SinglePos pos;
        String[] strs = value.split(";");
        for (String entry : strs) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            String[] position = entry.split(",");
            if (2 != position.length
                    || TextUtils.isEmpty(position[0]) || "null".equalsIgnoreCase(position[0])
                    || TextUtils.isEmpty(position[1]) || "null".equalsIgnoreCase(position[1])) {
                continue;
            }
            pos = new SinglePos();
            try {
                pos.setX(Integer.valueOf(position[0]));
                pos.setY(Integer.valueOf(position[1]));
            } catch (NumberFormatException e) {
                continue;
            }
            wallList.add(pos);
        }


        return wallList;
    }

    public String getCacheName() {
        return cacheName;
    }

    public String getCenter() {
        return center;
    }

    /**
     * 获取当前清扫次数
     *  @return
     */
    public int getCleanNumber() {
        // The part is parsed as given, so a non-numeric count throws NumberFormatException.
        String[] settings = getCleanset().split(",");
        return Integer.parseInt(settings[0]);
    }

    /**
     * 获取房间的清扫属性
     * @return
     */
    public String getCleanset() {

        // A missing or malformed cleanset is replaced and stored as "1,0,1". Because split drops
        // trailing empty strings, "1,2," counts as two parts and is also reset.
        if (TextUtils.isEmpty(cleanset) || cleanset.split(",").length != 3) {
            cleanset = "1,0,1";
        }

        return cleanset;
    }

    public String getCleansetName() {
        return cleansetName;
    }

    public String getCleansetV2() {
        // Same normalisation as getCleanset, applied to the separate V2 field.
        if (TextUtils.isEmpty(cleansetV2) || cleansetV2.split(",").length != 3) {
            cleansetV2 = "1,0,1";
        }
        return cleansetV2;
    }

    public String getCleansetV2Name() {
        return cleansetV2Name;
    }

    public Integer getCompress() {
        return compress;
    }

    /**
     * 获取当前房间连接的其他房间id
     * @return
     */
    public ArrayList<String> getConnectedIds() {
        // Removes every square bracket from connections and stores the stripped form back. For
        // example, "[3,5]" gives "3" and "5" and leaves connections as "3,5", so repeated calls
        // return the same list. The pieces are not trimmed, so "3, 5" yields " 5".
        ArrayList<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(connections)) {
            connections = connections.replace("[", "");
            connections = connections.replace("]", "");
            ids.addAll(Arrays.asList(connections.split(",")));
        }
        return ids;
    }

    /**
     * 获取当前房间的连接房间id
     * @return
     */
    public String getConnections() {
        return connections;
    }

    public Integer getCount() {
        return count;
    }

    public String getHasRead() {
        return hasRead;
    }

    public Integer getIndex() {
        // A missing index is reported as 0.
        if (index == null) {
            return 0;
        } else {
            return index;
        }
    }

    /**
     * 获取当前地图id
     * @return
     */
    public String getMid() {
        return mid;
    }

    /**
     * 获取当前房间所在楼层的id
     * @return
     */
    public String getMsid() {
        return msid;
    }

    /**
     * 获取当前房间的id
     * @return
     */
    public String getMssid() {
        return mssid;
    }

    /**
     * 获取当前房间的名称
     * @return
     */
    public String getName() {
        return name;
    }

    public Integer getSeq() {
        return seq;
    }

    public Integer getSeqIndex() {
        return seqIndex;
    }

    /**
     * 获取当前房间的风机档位
     *
     * @return
     */
    public int getSpeed() {
        // Reads the middle part; a non-numeric value throws NumberFormatException.
        String[] settings = getCleanset().split(",");
        return Integer.parseInt(settings[1]);
    }

    /**
     * 获取当前房间的数据坐标
     * @return
     */
    public ArrayList<SinglePos> getStepsPosition() {
        // Strips brackets from value and stores the result back, then splits on ";" and then ",".
        // For example, "[1,2;3,4]" gives (1,2) and (3,4). Nothing is skipped: an entry with fewer
        // than two parts throws ArrayIndexOutOfBoundsException, and a non-numeric one throws
        // NumberFormatException.
        ArrayList<SinglePos> stepsList = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return stepsList;
        }
        value = value.replace("[", "");
        value = value.replace("]", "");
        String[] strs = value.split(";");
        for (int i = 0; i < strs.length; i++) {
            String[] position = strs[i].split(",");
            SinglePos pos = new SinglePos();
            pos.setX(Integer.valueOf(position[0]));
            pos.setY(Integer.valueOf(position[1]));
            stepsList.add(pos);
        }
        return stepsList;
    }

    public String getSubtype() {
        // An empty subtype is replaced and stored as "0".
        if (TextUtils.isEmpty(subtype)) {
            subtype = "0";
        }
        return subtype;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public String getType() {
        return type;
    }

    /**
     * 获取当前房间的虚拟墙的数据坐标
     * @return
     */
    public ArrayList<SinglePos> getVWallPosition() {
        // Strips brackets, stores them back into value, then pairs a flat comma list. For example,
        // "[1,2,3,4,5]" gives (1,2) and (3,4): the loop runs 5 / 2 = 2 times, so the odd 5 is
        // dropped. Semicolons are not split on, so "1,2;3,4" yields the token "2;3", which throws
        // NumberFormatException.
        ArrayList<SinglePos> wallList = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return wallList;
        }
        value = value.replace("[", "");
        value = value.replace("]", "");
        String[] strs = value.split(",");
        for (int i = 0; i < strs.length / 2; i++) {
            SinglePos pos = new SinglePos();
            pos.setX(Integer.valueOf(strs[i * 2]));
            pos.setY(Integer.valueOf(strs[i * 2 + 1]));
            wallList.add(pos);
        }
        return wallList;
    }

    /**
     * 获取当前房间坐标的原始数据
     * @return
     */
    public String getValue() {
        return value;
    }

    public Integer getValueSize() {
        return valueSize;
    }

    public HashMap<Integer, String> getValues() {
        return values;
    }

    /**
     * Reads the third part; a non-numeric value throws NumberFormatException.
     */
    public int getWaterInfo() {
        String[] settings = getCleanset().split(",");
        return Integer.parseInt(settings[2]);
    }

    @Override
    public int hashCode() {
        // Kept as identity so it stays consistent with equals.
        return super.hashCode();
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setCenter(String center) {
        this.center = center;
    }


    /**
     * Stored as given. Normalisation happens at the next getCleanset call.
     */
    public void setCleanset(String cleanset) {
        this.cleanset = cleanset;
    }

    public void setCleansetName(String cleansetName) {
        this.cleansetName = cleansetName;
    }

    public void setCleansetV2(String cleansetV2) {
        this.cleansetV2 = cleansetV2;
    }

    public void setCleansetV2Name(String cleansetV2Name) {
        this.cleansetV2Name = cleansetV2Name;
    }

    public void setCompress(Integer compress) {
        this.compress = compress;
    }

    public void setConnections(String connections) {
        this.connections = connections;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setHasRead(String hasRead) {
        this.hasRead = hasRead;
    }

    public void setIndex(Integer index) {
        this.index = index;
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

    public void setSeqIndex(Integer seqIndex) {
        this.seqIndex = seqIndex;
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

    public void setValueSize(Integer valueSize) {
        this.valueSize = valueSize;
    }

    public void setValues(HashMap<Integer, String> values) {
        this.values = values;
    }


    @Override
    public MapSubSet clone() {
        try {
            // Shallow copy: the values map is the same instance in the original and the clone, so
            // edits to it show in both.
            return (MapSubSet) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLogger.logException(e);
        }
        return null;
    }
}
