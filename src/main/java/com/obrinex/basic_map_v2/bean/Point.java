/*
 * Holds an integer map point with an optional tag and a validity flag, and converts between points
 * and text. The parsers split strings into "a,b" pairs for createByXy, which by default reads y
 * first and then x. getPointString writes the same y-first order, so a parsed point's text form
 * matches its source entry. The float getters scale and offset the coordinates for drawing, and
 * points travel as Parcelables that compare equal by x and y alone.
 */
package com.obrinex.basic_map_v2.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Point implements Parcelable, Cloneable {
    int x;
    int y;
    /**
     * Starts true on every new point; it is not parcelled, and neither clone nor createNewPoint
     * copies it.
     */
    boolean isValid = true;
    String t;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y, String t) {
        this.x = x;
        this.y = y;
        this.t = t;
    }

    /**
     * Divides x by scale in float arithmetic and adds offsetX; e.g. x=100, scale=2, offsetX=10
     * gives 60. A zero scale yields infinity or NaN rather than an exception.
     */
    public float getX(float offsetX, float scale) {
        float mirrorX=x/scale;
        return offsetX+mirrorX;
    }

    /**
     * Flips y about height after scaling: y=100, scale=2, height=500 gives 450.
     */
    public float getMirrorY(float height, float scale) {
        float mirrorY=y/scale;
        return height-mirrorY;
    }

    public float getY(float offsetY, float scale) {
        float y1;
        y1=y/scale;
        return offsetY+y1;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes x, y and t in the same order CREATOR reads them back; isValid is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeString(this.t);
    }

    public void update(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Parses each ';'-separated piece in the default y-first order and drops pieces that fail,
     * e.g. "3,5;bad;7,9" gives (x=5,y=3) and (x=9,y=7).
     */
    public static List<Point> createByPoints(String points) {
        List<Point> list = new ArrayList<Point>();
        String[] ps = points.split(";");
        for (String p: ps) {
            Point point = createByXy(p);
            if(point != null){
                list.add(point);
            }
        }
        return list;
    }

    /**
     * Like createByPoints(String), but type 2 reads each pair as x,y and any other type reads it
     * as y,x.
     */
    public static List<Point> createByPoints(String points, int type) {
        List<Point> list = new ArrayList<Point>();
        String[] ps = points.split(";");
        for (String p: ps) {
            Point point = createByXy(p, type);
            if(point != null){
                list.add(point);
            }
        }
        return list;
    }

    /**
     * Reads the first two comma-separated integers as y then x and ignores further fields, so
     * "10,20,0" gives x=20, y=10. Too few fields or a parse failure returns null, and so does a
     * null argument, because its NPE is caught here.
     */
    public static Point createByXy(String xy) {
        try {
            String[] axis = xy.split(",");
            if(axis.length>=2){
                return new Point(Integer.parseInt(axis[1]), Integer.parseInt(axis[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static Point createByXy(String xy,int type) {
        try {
            String[] axis = xy.split(",");
            if(axis.length>=2){
                if (type ==2){
                    return new Point(Integer.parseInt(axis[0]), Integer.parseInt(axis[1]));
                }else {
                    return new Point(Integer.parseInt(axis[1]), Integer.parseInt(axis[0]));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a list such as "[1,2,0],[3,4,0]": one leading '[' and one trailing ']' are stripped
     * and each "],[" becomes ';', giving "1,2,0;3,4,0". Null or empty input returns null, not an
     * empty map.
     */
    public static LinkedHashMap<String,Point> createByPointsStr(String points,int type) {
        if (!TextUtils.isEmpty(points) ){
            int ub = 1;
            if (points.startsWith("[")){
               points = points.substring(ub);
            }

            if ( points.endsWith("]")){
                int up = points.length() - 1;
                points = points.substring(0,up);
            }
            points = points.replace("],[", ";");
            String[] ps = points.split(";");
            LinkedHashMap<String, Point> map = new LinkedHashMap();
            for (String p: ps) {
                Point point = createByXy(p,type);
                if(point != null){
                    // Keyed by getPointString, so with the default type the key repeats the entry
                    // ("1,2,0" gives key "[1,2,0]"). Points with the same x and y collapse to one
                    // entry that keeps its first position and the last value.
                    map.put(point.getPointString(),point);
                }
            }
            return map;
        }
        return null;
    }

    /**
     * Copies only x and y; t is left null and isValid starts true.
     */
    public static Point createNewPoint(Point point){
        return new Point(point.getX(),point.getY());
    }

    /**
     * Cuts the text at each "},", pulls every signed number pair out of each segment with a regex,
     * and keeps a segment only if it yields at least two points. E.g. "{10,20;30,40},{50,60}"
     * gives one line (x=20,y=10),(x=40,y=30); the single-point segment is dropped.
     */
    public static List<List<Point>> createByLine(String lines) {
        List<List<Point>> listAll = new ArrayList();
        String[] split = lines.split("\\},");

        for (String s : split) {
            if (s != null && s.length() > 3){
                List<Point> list = new ArrayList();
                // '-' in the class lets negative values match, but a match such as "1-2,3" fails
                // parseInt and is skipped as null.
                String pp = "[\\d-]+,[\\d-]+";
                Pattern pattern = Pattern.compile(pp);
                Matcher matcher = pattern.matcher(s);
                while (matcher.find()) {
                    String group = matcher.group();
                    Point point = Point.createByXy(group);
                    if(point != null){
                        list.add(point);
                    }
                }
                if (list.size() > 1){
                    listAll.add(list);
                }
            }
        }
        return listAll;
    }
    /**
     * Same as createByLine(String), except each pair goes through createByXy(String, int), so type
     * 2 keeps x,y order.
     */
    public static List<List<Point>> createByLine(String lines,int type) {
        List<List<Point>> listAll = new ArrayList();
        String[] split = lines.split("\\},");

        for (String s : split) {
            if (s != null && s.length() > 3){
                List<Point> list = new ArrayList();
                String pp = "[\\d-]+,[\\d-]+";
                Pattern pattern = Pattern.compile(pp);
                Matcher matcher = pattern.matcher(s);
                while (matcher.find()) {
                    String group = matcher.group();
                    Point point = Point.createByXy(group,type);
                    if(point != null){
                        list.add(point);
                    }
                }
                if (list.size() > 1){
                    listAll.add(list);
                }
            }
        }
        return listAll;
    }

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel source) {
            int x = source.readInt();
            int y = source.readInt();
            String t = source.readString();
            return new Point(x, y, t);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    public static Parcelable.Creator<Point> getCreator() {
        return CREATOR;
    }

    @Override
    public boolean equals(Object obj) {
        boolean sEquals = false;
        if (obj == null || !(obj instanceof Point)) {
            sEquals = false;
        } else {
            Point point = (Point) obj;
            sEquals = point.x == x && point.y == y;
        }

        return sEquals;

    }

    @Override
    public int hashCode() {
        // Uses only x and y, as equals does, so t and isValid never affect equality or hashing.
        // Distinct points can collide: (1,0) and (0,31) both give 31.
        return 31 * x + y;
    }

    /**
     * Writes "[y,x,0]", e.g. x=5, y=3 gives "[3,5,0]", the same y-first order that createByXy
     * reads by default.
     */
    public String getPointString() {
        StringBuffer buf =new StringBuffer();
        buf.append("[");
        buf.append(y);
        buf.append(",");
        buf.append(x);
        buf.append(",");
        buf.append("0");
        buf.append("]");
        return buf.toString();
    }

    public String getPointStringNotAngle() {
        StringBuffer buf =new StringBuffer();
        buf.append("[");
        buf.append(y);
        buf.append(",");
        buf.append(x);
        buf.append("]");
        return buf.toString();
    }
    /**
     * Unlike the two methods above, writes x first: "[x,y]".
     */
    public String getPointStringNotAngleXY() {
        StringBuffer buf =new StringBuffer();
        buf.append("[");
        buf.append(x);
        buf.append(",");
        buf.append(y);
        buf.append("]");
        return buf.toString();
    }

    public String getT() {
        return t;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }


    /**
     * 深度克隆
     */
    @Override
    protected Point clone() throws CloneNotSupportedException {
        // Builds a new Point from x, y and t without calling super.clone, so isValid is reset to
        // true and CloneNotSupportedException is never thrown here.
        return new Point(x, y, t);
    }
}
