/*
 * Parses coordinate strings into Point objects, formats them back as bracketed text, and carries
 * them across Android Parcels. The parse methods split the input into pieces and hand each "a,b"
 * piece to parsePoint or parsePointOrdered. Those methods read the first number as y unless order
 * is 2. A piece that fails to parse comes back null and is dropped. toStringYXZero writes the key
 * format that parsePointMap uses, and equals and hashCode look only at x and y.
 */
package com.obrinex.module_sdk.bean.robotbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Point implements Parcelable, Cloneable {
    /**
     * Reads x, y and tag in the same order writeToParcel writes them; isValid is not in the
     * parcel, so an unparcelled point is always valid.
     */
    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            int in_x = in.readInt();
            int in_y = in.readInt();
            String in_tag = in.readString();
            return new Point(in_x, in_y, in_tag);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
    int x;
    int y;
    String tag;
    /**
     * 标记当前点是否有效
     */
    boolean isValid = true;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }


    /**
     * Splits on "}," into routes and collects each number pair per route, so "{1,2;3,4},{5,6}"
     * gives one route [(x=2,y=1),(x=4,y=3)]; pieces of three characters or fewer are skipped, and
     * "{5,6}" is dropped for having under two points. A null argument throws NullPointerException.
     */
    public static List<List<Point>> parseRouteGroups(String groups) {
        List<List<Point>> routes = new ArrayList<>();
        String[] routeArr = groups.split("\\},");
        for (String route : routeArr) {
            if (route != null && route.length() > 3) {
                List<Point> points = new ArrayList<>();
                // A dash may sit anywhere in a match, so "1-2,3" is matched but fails in
                // Integer.parseInt and is left out by the null check.
                String regEx = "[\\d-]+,[\\d-]+";
                Matcher matcher = Pattern.compile(regEx).matcher(route);
                while (matcher.find()) {
                    String pointStr = matcher.group();
                    Point p = parsePoint(pointStr);
                    if (p != null)
                        points.add(p);
                }

                if (points.size() > 1)
                    routes.add(points);
            }
        }
        return routes;
    }

    /**
     * Same as parseRouteGroups but with the pair order taken from order, so with order 2
     * "{1,2;3,4}" gives [(x=1,y=2),(x=3,y=4)].
     */
    public static List<List<Point>> parseRouteGroupsOrdered(String groups, int order) {
        List<List<Point>> routes = new ArrayList<>();
        String[] routeArr = groups.split("\\},");
        for (String route : routeArr) {
            if (route != null && route.length() > 3) {
                List<Point> points = new ArrayList<>();
                String regEx = "[\\d-]+,[\\d-]+";
                Matcher matcher = Pattern.compile(regEx).matcher(route);
                while (matcher.find()) {
                    String pointStr = matcher.group();
                    Point p = parsePointOrdered(pointStr, order);
                    if (p != null)
                        points.add(p);
                }

                if (points.size() > 1)
                    routes.add(points);
            }
        }
        return routes;
    }

    /**
     * Splits only on ";" and keeps every piece that parses, with no minimum count: "3,7;bad" gives
     * one point with x=7, y=3, and "" gives an empty list.
     */
    public static List<Point> parsePoints(String groups) {
        List<Point> points = new ArrayList<>();
        String[] strPoint = groups.split(";");
        for (String pointStr : strPoint) {
            Point p = parsePoint(pointStr);
            if (p != null)
                points.add(p);
        }
        return points;
    }

    public static List<Point> parsePointsOrdered(String groups, int order) {
        List<Point> points = new ArrayList<>();
        String[] strPoint = groups.split(";");
        for (String pointStr : strPoint) {
            Point p = parsePointOrdered(pointStr, order);
            if (p != null)
                points.add(p);
        }
        return points;
    }


    /**
     * Returns null for null or empty input. Otherwise strips one leading "[" and one trailing "]"
     * and turns "],[" into ";", so "[1,2,0],[3,4,0]" becomes "1,2,0;3,4,0". With order 1 the keys
     * are then "[1,2,0]" and "[3,4,0]", matching the input, and the third field is ignored.
     */
    public static LinkedHashMap<String, Point> parsePointMap(String groups, int order) {

        LinkedHashMap<String, Point> points = null;
        if(TextUtils.isEmpty(groups)){
            return null;
        }

        if(groups.startsWith("["))
            groups = groups.substring(1,groups.length());

        if(groups.endsWith("]"))
            groups = groups.substring(0,groups.length()-1);
        String[] strPoint = groups.replace("],[",";").split(";");
        points = new LinkedHashMap<String, Point>();
        for (String pointStr : strPoint) {
            Point p = parsePointOrdered(pointStr, order);
            // A repeated coordinate replaces the earlier point but keeps the key's first position
            // in the LinkedHashMap.
            if (p != null)
                points.put(p.toStringYXZero(), p);
        }
        return points;
    }

    /**
     * 将点字符串解析成安卓显示坐标点
     */
    public static Point parsePoint(String point) {
        Point p = null;
        try {
            String[] strPoint = point.split(",");
            if (strPoint.length >= 2) {
                // The first number becomes y and the second x, so "3,7" gives x=7, y=3; fields
                // after the second are ignored.
                int roboY = Integer.parseInt(strPoint[0]) ;
                int roboX = Integer.parseInt(strPoint[1]) ;
                p = new Point(roboX, roboY);
            }
        } catch (Exception e) {
            // Any failure, including null input or a non-numeric field, prints the stack trace and
            // leaves the result null.
            e.printStackTrace();
        }

        return p;
    }

    /**
     * With any order other than 2 this matches parsePoint, and failures likewise return null.
     */
    public static Point parsePointOrdered(String point, int order) {
        Point p = null;
        try {
            String[] strPoint = point.split(",");
            if (strPoint.length >= 2) {
                int roboY = 0;
                int roboX = 0;

                // order 2: x comes first; otherwise y comes first
                if (order == 2) {
                    roboX = Integer.parseInt(strPoint[0]);
                    roboY = Integer.parseInt(strPoint[1]);
                } else {
                    roboX = Integer.parseInt(strPoint[1]);
                    roboY = Integer.parseInt(strPoint[0]);
                }

                p = new Point(roboX, roboY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return p;
    }

    /**
     * Copies only x and y, so the copy has a null tag and isValid true; a null argument throws
     * NullPointerException.
     */
    public static Point copyOf(Point p) {

        return new Point(p.getX(), p.getY());
    }

    public static Creator<Point> getCreator() {
        return CREATOR;
    }


    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Builds a new Point instead of calling super.clone, so it never throws
     * CloneNotSupportedException; tag is kept but isValid resets to true.
     */
    @Override
    protected Point clone() throws CloneNotSupportedException {
        return new Point(x, y, this.tag);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if (obj != null && obj instanceof Point) {
            Point p = (Point) obj;
            if (p.x == x && p.y == y) {
                isEquals = true;
            }
        }
        return isEquals;
    }

    /**
     * Uses the same fields as equals, so equal points hash alike; x=2, y=3 gives 65.
     */
    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    /**
     * this.y is divided by index in float arithmetic, so this.y=10 with index=4 gives y - 2.5;
     * index 0 gives an infinite or NaN result.
     */
    public float unshiftY(float y, float index) {
        return y - this.y / index;
    }

    /**
     * Writes "[y,x,0]", so x=7, y=3 gives "[3,7,0]"; parsePointMap uses this as its key.
     */
    public String toStringYXZero() {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(y).append(",").append(x).append(",").append("0]");
        return sb.toString();
    }


    public String toStringYX() {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(y).append(",").append(x).append("]");
        return sb.toString();
    }

    public String toStringXY() {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(x).append(",").append(y).append("]");
        return sb.toString();
    }

    public String getTag() {
        return tag;
    }


    /**
     * Adds this.x / index as a float; this.x=5 with index=2 adds 2.5.
     */
    public float shiftX(float x, float index) {
        return x + this.x / index;
    }

    public int getX() {
        return x;
    }


    public float shiftY(float y, float index) {
        return y + this.y / index;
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

    public boolean isValid() {
        return isValid;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Field order must match createFromParcel; a null tag is accepted by writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeString(tag);
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }


    public Point(int x, int y, String tag) {
        this.x = x;
        this.y = y;
        this.tag = tag;
    }

}
