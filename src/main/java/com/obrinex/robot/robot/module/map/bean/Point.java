/*
 * Integer map point with a visibility flag, plus static parsers that turn text into points, lists,
 * groups or an insertion-ordered map. The plain parsers read each "a,b" pair as y first, then x.
 * The ByOrder variants keep text order only when order is 2. Equality and hashing use x and y
 * only. toKeyString builds the y-first key that parsePointMap uses, and the parcel carries x and
 * y, so visible comes back true.
 */
package com.obrinex.robot.robot.module.map.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Point implements Parcelable {
    boolean visible = true;
    int x;
    int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Splits on "}," and takes every "a,b" integer pair in each part. Parts of 3 chars or fewer,
     * and groups with fewer than two valid points, are dropped. text must not be null.
     */
    public static List<List<Point>> parsePointGroups(String text) {
        List<List<Point>> lists = new ArrayList();
        for (String part : text.split("\\},")) {
            if (part != null && part.length() > 3) {
                List<Point> list = new ArrayList();
                // The pattern takes runs of digits or minus signs, so "-3,7" matches, but a run
                // such as "5-,3" also matches; parseInt then throws, parsePoint catches it, and
                // the pair is skipped.
                Matcher matcher = Pattern.compile("[\\d-]+,[\\d-]+").matcher(part);
                while (matcher.find()) {
                    Point point = parsePoint(matcher.group());
                    if (point != null) {
                        list.add(point);
                    }
                }
                // Example: "{1,2;3,4},{5,6}" splits into "{1,2;3,4" and "{5,6}". The first gives
                // (x=2,y=1) and (x=4,y=3). The second has a single point and is dropped here.
                if (list.size() > 1) {
                    lists.add(list);
                }
            }
        }
        return lists;
    }

    /**
     * Same grouping as parsePointGroups, but each pair goes through parsePointByOrder with the given
     * order.
     */
    public static List<List<Point>> parsePointGroupsByOrder(String text, int order) {
        List<List<Point>> lists = new ArrayList();
        for (String part : text.split("\\},")) {
            if (part != null && part.length() > 3) {
                List<Point> list = new ArrayList();
                Matcher matcher = Pattern.compile("[\\d-]+,[\\d-]+").matcher(part);
                while (matcher.find()) {
                    Point point = parsePointByOrder(matcher.group(), order);
                    if (point != null) {
                        list.add(point);
                    }
                }
                if (list.size() > 1) {
                    lists.add(list);
                }
            }
        }
        return lists;
    }

    public static List<Point> parsePoints(String text) {
        List<Point> list = new ArrayList();
        // Items are separated by ";" and items that do not parse are skipped, so "3,5;;x" yields
        // one Point with x=5, y=3.
        for (String item : text.split(";")) {
            Point point = parsePoint(item);
            if (point != null) {
                list.add(point);
            }
        }
        return list;
    }

    public static List<Point> parsePointsByOrder(String text, int order) {
        List<Point> list = new ArrayList();
        // With order 2, "3,5" gives x=3, y=5; with any other order it gives x=5, y=3.
        for (String item : text.split(";")) {
            Point point = parsePointByOrder(item, order);
            if (point != null) {
                list.add(point);
            }
        }
        return list;
    }

    /**
     * Strips one outer "[" and "]", then splits on "],[". Keys come from toKeyString:
     * "[3,5],[4,6]" with order == 2 gives "[5,3,0]" and "[6,4,0]". A duplicate key replaces the value
     * but keeps its first position. Returns null for null or empty input.
     */
    public static LinkedHashMap<String, Point> parsePointMap(String text, int order) {
        if (!TextUtils.isEmpty(text)) {
            if (text.startsWith("[")) {
                text = text.substring(1, text.length());
            }
            if (text.endsWith("]")) {
                text = text.substring(0, text.length() - 1);
            }
            String[] split = text.replace("],[", ";").split(";");
            LinkedHashMap<String, Point> pointMap = new LinkedHashMap();
            for (String item : split) {
                Point point = parsePointByOrder(item, order);
                if (point != null) {
                    // Because the key puts y first, with order 2 the text "3,5" keys as "[5,3,0]",
                    // while with any other order it keys as "[3,5,0]".
                    pointMap.put(point.toKeyString(), point);
                }
            }
            return pointMap;
        }
        return null;
    }

    public static Point parsePoint(String text) {
        try {
            // Fields beyond the first two are ignored, so "3,5,0" parses like "3,5". Blank or
            // non-numeric parts make parseInt throw, which ends in null.
            String[] split = text.split(",");
            if (split.length >= 2) {
                // The first number becomes y and the second becomes x.
                return new Point(Integer.parseInt(split[1]), Integer.parseInt(split[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only order == 2 keeps text order (x first). Every other value swaps the fields as parsePoint
     * does.
     */
    public static Point parsePointByOrder(String text, int order) {
        try {
            String[] split = text.split(",");
            if (split.length >= 2) {
                int x;
                int y;
                if (order == 2) {
                    x = Integer.parseInt(split[0]);
                    y = Integer.parseInt(split[1]);
                } else {
                    x = Integer.parseInt(split[1]);
                    y = Integer.parseInt(split[0]);
                }
                return new Point(x, y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Point copyPoint(Point point) {
        // Copies only x and y, so the copy's visible is true whatever the source had.
        return new Point(point.getX(), point.getY());
    }

    public int describeContents() {
        return 0;
    }

    public static Creator<Point> getCreator() {
        return CREATOR;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Point)) {
            return false;
        }
        Point point = (Point) obj;
        if (point.x == this.x && point.y == this.y) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Points that are equal by x and y get the same hash, matching equals; for example, x=2,
        // y=3 hashes to 65.
        return 31 * x + y;
    }

    public float addScaledX(float offset, float scale) {
        // Uses float division, so offset 10, scale 2 and x 5 give 12.5 rather than a truncated
        // value.
        return offset + this.x / scale;
    }

    public float subtractScaledY(float offset, float scale) {
        // A larger y lowers the result: offset 100, scale 4 and y 20 give 95.
        return offset - this.y / scale;
    }

    public float addScaledY(float offset, float scale) {
        return offset + this.y / scale;
    }

    public String toKeyString() {
        // For x=4, y=7 this gives "[7,4,0]", with y first and a fixed trailing 0.
        return new StringBuffer().append("[").append(this.y).append(",").append(this.x).append(",").append("0]").toString();
    }

    public String toReverseString() {
        // Same y-first order without the trailing 0, so x=4, y=7 gives "[7,4]".
        return new StringBuffer().append("[").append(this.y).append(",").append(this.x).append("]").toString();
    }

    public String toArrayString() {
        // x-first, so x=4, y=7 gives "[4,7]".
        return new StringBuffer().append("[").append(this.x).append(",").append(this.y).append("]").toString();
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setX(int x) {
        this.x = x;
    }

    public String toString() {
        return "Point{x=" + this.x + ", y=" + this.y + '}';
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.x);
        parcel.writeInt(this.y);
    }

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        public Point[] newArray(int i) {
            return new Point[i];
        }

        public Point createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first readInt becomes x and the
            // second y, matching writeToParcel.
            return new Point(parcel.readInt(), parcel.readInt());
        }
    };
}
