package com.obrinex.basic_map_v2.bean;

/**
 * <P>
 * 地图点类
 * <p>
 */
public class MapInfoPoint extends Point {

    /**
     * Set by MapDataTask: 0 for an empty cell, 1 to 3 copied from the buffer, 4 for a signal cell.
     */
    private int type;   //点的位置类型
    private int wifiSignal; //wifi信号

    /**
     * 构造函数赋值
     *
     * @param x x坐标
     * @param y y坐标
     */
    public MapInfoPoint(int x, int y) {
        super(x, y);
    }

    public int getType() {
        return type;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }
}
