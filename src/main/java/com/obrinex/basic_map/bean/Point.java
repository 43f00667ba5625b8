/*
 * Integer 2D point with an optional label and a visibility flag, plus static parsers that turn
 * text coordinates into points, point lists, polygons and a keyed map. The parsers read each
 * number pair with parsePoint, which swaps the two numbers, or with parsePointByOrder, where order
 * 2 keeps them in place and any other order swaps them. Pairs that cannot be parsed become null
 * and are skipped. Points are parcelled as x, y and label, and equality compares only x and y.
 */
package com.obrinex.basic_map.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 点
 */
public class Point implements Parcelable,Cloneable {

    int x;
    int y;
    boolean visible = true;
    String label;

    public Point(int x, int y){
        this.x = x;
        this.y = y;
    }
    public Point(int x, int y,String label){
        this.x = x;
        this.y = y;
        this.label = label;
    }

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            int x = in.readInt();
            int y = in.readInt();
            return new Point(x, y, in.readString());
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    /**
     * Splits on '},' and then pulls every 'a,b' pair out of each chunk. Chunks of three characters
     * or fewer, and polygons with fewer than two points, are dropped. For '{1,2,3,4},{5,6}' the
     * first chunk yields two points and is kept, while the second yields one and is dropped.
     */
    public static List<List<Point>> parsePolygons(String sb) {
        List<List<Point>> polygons = new ArrayList<>();

        String[] polygonStringArray = sb.split("\\},");
        for (String polygonsString : polygonStringArray) {
            if (polygonsString != null && polygonsString.length()>3) {
                List<Point> points = new ArrayList<>();
                Pattern pattern = Pattern.compile("[\\d-]+,[\\d-]+");
                Matcher m = pattern.matcher(polygonsString);
                while (m.find()) {
                    String easy_point = m.group();
                    Point point = Point.parsePoint(easy_point);
                    if(point !=null){
                        points.add(point);
                    }
                }
                if (points.size() > 1) {
                    polygons.add(points);
                }
            }
        }
        return polygons;
    }
    /**
     * Uses the same splitting and filtering as parsePolygons, but reads each pair with
     * parsePointByOrder.
     */
    public static List<List<Point>> parsePolygonsByOrder(String sb, int order) {
        List<List<Point>> polygons = new ArrayList<>();
        String[] polygonStringArray = sb.split("\\},");
        for (String polygonsString : polygonStringArray) {
            if (polygonsString != null && polygonsString.length()>3) {
                List<Point> points = new ArrayList<>();
                Pattern pattern = Pattern.compile("[\\d-]+,[\\d-]+");
                Matcher m = pattern.matcher(polygonsString);
                while (m.find()) {
                    String easy_point = m.group();
                    Point point = Point.parsePointByOrder(easy_point,order);
                    if(point !=null){
                        points.add(point);
                    }
                }
                if (points.size() > 1) {
                    polygons.add(points);
                }
            }
        }
        return polygons;
    }


    /**
     * Entries are separated by ';'. Entries that do not parse are left out, so the list can be
     * shorter than the number of entries.
     */
    public static List<Point> parsePoints(String path) {
        List<Point> points = new ArrayList<>();
        for(String point_str: path.split(";")){
            Point point = Point.parsePoint(point_str);
            if(point != null){
                points.add(point);
            }
        }
        return points;
    }

    public static List<Point> parsePointsByOrder(String path, int order) {
        List<Point> points = new ArrayList<>();
        for(String point_str: path.split(";")){
            Point point = Point.parsePointByOrder(point_str,order);
            if(point != null){
                points.add(point);
            }
        }
        return points;
    }

    /**
     * '[x1,y1],[x2,y2]' 分解封装map
     *
     * @param area 字符窜
     * @return 分解结果
     */
    public static LinkedHashMap<String, Point> parsePointMap(String area, int order) {
        // Strips one leading '[' and one trailing ']' and turns '],[' into ';', so '[1,2],[3,4]'
        // becomes '1,2;3,4'. With order 2 the first entry is Point(1,2) under the key '[2,1,0]'. A
        // repeated point keeps its first position but takes the later instance. Null or empty text
        // returns null, not an empty map.
        if (!TextUtils.isEmpty(area)) {
            if (area.startsWith("[")) {
                area = area.substring(1,area.length());
            }
            if (area.endsWith("]")) {
                area = area.substring(0, area.length() - 1);
            }
            area = area.replace("],[", ";");

            String[] points = area.split(";");

            LinkedHashMap<String, Point> pointMap = new LinkedHashMap<>();
            for (String s : points) {
                Point p = Point.parsePointByOrder(s,order);
                if (p != null) {
                    pointMap.put(p.toStringWithZ(), p);
                }
            }
            return pointMap;
        }
        return null;
    }

    public static Point parsePoint(String str) {
        try {
            String[] posS = str.split(",");
            if (posS.length >= 2) {
                int x = Integer.parseInt(posS[0]);
                int y = Integer.parseInt(posS[1]);
                // The first number becomes y and the second x, so '3,7' gives x 7, y 3. Extra
                // comma-separated parts are ignored.
                return new Point(y, x);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Point parsePointByOrder(String str, int order) {
        try {
            String[] posS = str.split(",");
            if (posS.length >= 2) {
                int x;int y;
                // Order 2 maps '3,7' to x 3, y 7; any other value gives x 7, y 3.
                if(order == 2){
                    x = Integer.parseInt(posS[0]);
                    y = Integer.parseInt(posS[1]);
                }else{
                    x = Integer.parseInt(posS[1]);
                    y = Integer.parseInt(posS[0]);
                }
                return new Point(x, y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Point copyOf(Point point) {
        // Copies only the coordinates; the label is dropped and visible is reset to true.
        return new Point(point.getX(), point.getY());
    }

    public static Creator<Point> getCreator() {
        return CREATOR;
    }

    /**
     * Divides as floats, so y 10 with scale 4 and start 1 gives 1 - 2.5 = -1.5.
     */
    public float shiftNegativeY(float start, float scale) {
        return start - y / scale;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    protected Point clone() throws CloneNotSupportedException {
        // Builds a new Point instead of copying fields, so visible is reset to true.
        return new Point(this.x,this.y,this.label);
    }

    /**
     * Prints y before x with a trailing 0, which is the key format parsePointMap uses.
     */
    public String toStringWithZ() {
        return "[" + y + "," + x + "," + "0]";
    }
    public String toReversedString() {
        return "[" + y + "," + x + "]";
    }
    public String toPairString() {
        return "[" + x + "," + y + "]";
    }

    /** An outline point's line type, which it carries as its label. */
    public String getLineType() {
        return getLabel();
    }

    public String getLabel() {
        return label;
    }

    /**
     * For example, start 1, x 10 and scale 4 give 3.5.
     */
    public float shiftPositiveX(float start, float scale) {
        return start + x / scale;
    }

    public int getX() {
        return x;
    }

    public float shiftPositiveY(float start, float scale) {
        return start + y / scale;
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    public int getY() {
        return y;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Point) {
            Point p = (Point) obj;
            return p.x == this.x && p.y == this.y;
        }
        return false;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // visible is not written, so a point read back through CREATOR is visible again. The read
        // order in createFromParcel must match this write order.
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeString(label);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
