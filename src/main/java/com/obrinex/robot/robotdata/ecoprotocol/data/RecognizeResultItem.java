package com.obrinex.robot.robotdata.ecoprotocol.data;

/**
 * Describes one recognized object: an image reference and its size, the four box edges left,
 * right, top and bottom, a distance and a type code. The edges and size are kept as strings and
 * are not parsed here.
 */
public class RecognizeResultItem {
    private String img;
    private String left;
    private String right;
    private String top;
    private String bottom;
    private String imgSize;
    private Integer distance;
    /**
     * RecognizationParams.getString takes a primitive int, so passing a null type to it would
     * throw on unboxing.
     */
    private Integer type;

    public String getBottom() {
        return bottom;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getImg() {
        return img;
    }

    public String getImgSize() {
        return imgSize;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getTop() {
        return top;
    }

    public Integer getType() {
        return type;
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
