/*
 * Bean for one recognition result: four edge values, an image String and its size, and boxed
 * distance and type values; it is not Serializable.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class RecognizeResultItem {
    /**
     * bottom, left, right and top are Strings, not numbers, so any arithmetic on them needs
     * parsing by the caller, which fails on malformed text.
     */
    private String bottom;
    private Integer distance;
    private String img;
    private String imgSize;
    private String left;
    private String right;
    private String top;
    /**
     * Boxed, so type is null when absent; unboxing it to compare with an int throws
     * NullPointerException in that case.
     */
    private Integer type;

    public String getBottom() {
        return this.bottom;
    }

    public Integer getDistance() {
        return this.distance;
    }

    public String getImg() {
        return this.img;
    }

    public String getImgSize() {
        return this.imgSize;
    }

    public String getLeft() {
        return this.left;
    }

    public String getRight() {
        return this.right;
    }

    public String getTop() {
        return this.top;
    }

    public Integer getType() {
        return this.type;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
