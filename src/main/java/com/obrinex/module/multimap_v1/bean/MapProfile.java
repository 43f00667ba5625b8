/*
 * Mutable holder for thirteen map properties, read and written only through paired getters and
 * setters with no checks between fields. Unlike the other beans beside it, it does not implement
 * Serializable.
 */
package com.obrinex.module.multimap_v1.bean;

public class MapProfile {
    private String thumbnail;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value; the String fields default to null.
     */
    private int cleanMode;
    private int color;
    private String mapName;

    /**
     * No method converts between height, width, scale and the origin; each setter stores its value
     * as given, negatives included.
     */
    private int height;

    private int scale;
    private int width;

    private String mapDesc;
    private int originX;
    private int originY;

    private int areaCount;
    private String iconPath;
    private int roomCount;

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public int getColor() {
        return color;
    }

    public String getMapName() {
        return mapName;
    }

    public int getScale() {
        return scale;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getAreaCount() {
        return areaCount;
    }

    public int getOriginY() {
        return originY;
    }

    public int getOriginX() {
        return originX;
    }

    public String getMapDesc() {
        return mapDesc;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAreaCount(int areaCount) {
        this.areaCount = areaCount;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public void setMapDesc(String mapDesc) {
        this.mapDesc = mapDesc;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
}
