/*
 * Static geometry helpers for polygons given as ordered PhonePosition vertex lists: bounding boxes
 * and points offset from them, a signed-area centroid, strict segment intersection,
 * point-to-segment distance, and containment tests through an Android Path filled into a Region.
 * findInteriorPoint chains these: it tries the centroid, then midpoints of horizontal chords
 * through it, and then refinePosition's midpoints of vertical chords, checking each candidate with
 * pathContains. toMapPos and fromMapUnit convert between SinglePos coordinates and map units,
 * using an offset of 2000 and a scale of 10. The class holds no state.
 */
package com.obrinex.basic_map_v2.util;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class PolygonGeometry {

    /**
     * Moves pos to the middle of a vertical chord of the polygon. It first casts from pos to the
     * box's yMin (bounds index 1). If that finds two crossings and their midpoint is outside the
     * path, it casts from the new point to yMax (index 3). If the first cast finds fewer than two
     * crossings, it casts toward yMax instead. A cast that still finds fewer than two leaves the
     * last point unchanged.
     */
    private static PhonePosition refinePosition(List<PhonePosition> points, ArrayList<Float> bounds, PhonePosition pos) {
        PhonePosition finalPos = pos;
        ArrayList<PhonePosition> lines = findTwoIntersections(points, finalPos, new PhonePosition(finalPos.getX(), bounds.get(1)));
        if (lines.size() == 2) {
            // The ray is vertical, so both crossings share pos's x, and only their y values are
            // averaged.
            finalPos = new PhonePosition(lines.get(0).getX(), (lines.get(0).getY() + lines.get(1).getY()) / 2);
            if (!pathContains(buildPath(points), Math.round(finalPos.getX()), Math.round(finalPos.getY()))) {
                lines = findTwoIntersections(points, finalPos, new PhonePosition(finalPos.getX(), bounds.get(3)));
                if (lines.size() == 2) {
                    finalPos = new PhonePosition(lines.get(0).getX(), ((lines.get(0).getY() + lines.get(1).getY())) / 2);
                }
            }
        } else {
            lines = findTwoIntersections(points, finalPos, new PhonePosition(finalPos.getX(), bounds.get(3)));
            if (lines.size() == 2) {
                finalPos = new PhonePosition(lines.get(0).getX(), ((lines.get(0).getY() + lines.get(1).getY())) / 2);
            }
        }
        return finalPos;
    }

    /**
     * 求线与区域所有交点
     */
    public static ArrayList<PhonePosition> intersectAll(List<PhonePosition> points, PhonePosition p2, PhonePosition p3) {
        ArrayList<PhonePosition> findArray = new ArrayList<>();
        for (int i = 0; i < points.size() - 1; i++) {
            PhonePosition point = segmentIntersection(points.get(i), points.get(i + 1), p2, p3);
            if (point != null) {
                findArray.add(point);
            }
        }
        return findArray;
    }

    /**
     * Returns the point f past the largest y, centred on the box's x range; a negative f moves it
     * inward.
     */
    public static PhonePosition topCenterOffset(List<PhonePosition> areaList, float f) {
        float xMin = Integer.MAX_VALUE;
        float yMin = Integer.MAX_VALUE;
        float xMax = -2147483647;
        float yMax = -2147483647;
        for (PhonePosition pos : areaList) {
            xMin = Math.min(xMin, pos.getX());
            yMin = Math.min(yMin, pos.getY());
            xMax = Math.max(xMax, pos.getX());
            yMax = Math.max(yMax, pos.getY());
        }
        return new PhonePosition((xMin + xMax) / 2, yMax + f);
    }

    /**
     * Index order is xMin, yMin, xMax, yMax; refinePosition, findInteriorPoint and getBoundsCenter
     * read entries 0 to 3 by that order.
     */
    public static ArrayList<Float> getBoundsValues(List<PhonePosition> points) {
        float xMin = Integer.MAX_VALUE;
        float yMin = Integer.MAX_VALUE;
        float xMax = -2147483647;
        float yMax = -2147483647;
        for (PhonePosition pos : points) {
            xMin = Math.min(xMin, pos.getX());
            yMin = Math.min(yMin, pos.getY());
            xMax = Math.max(xMax, pos.getX());
            yMax = Math.max(yMax, pos.getY());
        }

        ArrayList<Float> bounds = new ArrayList<Float>();
        bounds.add(xMin);
        bounds.add(yMin);
        bounds.add(xMax);
        bounds.add(yMax);
        return bounds;
    }

    /**
     * 求质心坐标
     */
    public static PhonePosition centroid(List<PhonePosition> points) {
        Float Scx = 0f, Scy = 0f, Sarea = 0f;
        for (int i = 1; i <= points.size(); i++) {
            float Cx_i = points.get(i % points.size()).getX();
            float Cy_i = points.get(i % points.size()).getY();
            float Cx_i_next = points.get(i - 1).getX();
            float Cy_i_next = points.get(i - 1).getY();
            // Half the cross product of consecutive vertices: the signed area of the triangle they
            // form with the origin.
            float sarea = (Cx_i * Cy_i_next - Cy_i * Cx_i_next) / 2;
            Sarea += sarea;
            Scx += (Cx_i + Cx_i_next) * sarea / 3;
            Scy += (Cy_i + Cy_i_next) * sarea / 3;
        }
        // If the vertices are collinear or fewer than three, Sarea is 0, so the float division
        // yields NaN or infinite coordinates.
        Float Cx = Scx / Sarea;
        Float Cy = Scy / Sarea;
        return new PhonePosition(Cx, Cy);
    }

    /**
     * 求直线与区域边界线的交点
     */
    public static ArrayList<PhonePosition> findTwoIntersections(List<PhonePosition> points, PhonePosition p1, PhonePosition p2) {
        ArrayList<PhonePosition> findArray = new ArrayList<>();
        for (int i = 0; i < points.size() - 1; i++) {
            PhonePosition point = segmentIntersection(points.get(i), points.get(i + 1), p1, p2);
            if (point != null) {
                findArray.add(point);
            }
            if (findArray.size() == 2) {
                break;
            }
        }
        return findArray;
    }

    /**
     * 求线段1与线段2的交点
     *
     * @param p1 线段一的起点坐标
     * @param p2 线段一的终点坐标
     * @param p3 线段二的起点坐标
     * @param p4 线段二的终点坐标
     */
    public static PhonePosition segmentIntersection(PhonePosition p1, PhonePosition p2, PhonePosition p3, PhonePosition p4) {
        float comp1, comp2, sameFlag;
        PhonePosition point = null;
        // comp1 and comp2 are cross products giving the side of line p1p2 on which p3 and p4 lie.
        // A non-negative product means they are on the same side, or one lies on the line, so
        // touching or collinear segments return null.
        comp1 = (p1.getX() - p3.getX()) * (p2.getY() - p3.getY()) - (p1.getY() - p3.getY()) * (p2.getX() - p3.getX());
        comp2 = (p1.getX() - p4.getX()) * (p2.getY() - p4.getY()) - (p1.getY() - p4.getY()) * (p2.getX() - p4.getX());
        sameFlag = comp1 * comp2;
        if (sameFlag >= 0) {
            return point;
        }
        float x, y;
        // comp3 is the side of p1 relative to line p3p4. The side of p2 equals comp3 + comp1 -
        // comp2, so the next test checks that p1 and p2 straddle p3p4 strictly.
        float comp3 = (p3.getX() - p1.getX()) * (p4.getY() - p1.getY()) - (p3.getY() - p1.getY()) * (p4.getX() - p1.getX());
        sameFlag = (comp3 + comp1 - comp2) * comp3;
        if (sameFlag >= 0) {
            return point;
        }
        // k is the fraction along p1→p2 where the crossing lies. For p1=(0,0), p2=(2,0),
        // p3=(1,-1), p4=(1,1): comp1=-2, comp2=2, comp3=2, so k=0.5 and the point is (1,0).
        float k = comp3 / (comp2 - comp1);
        x = (p2.getX() - p1.getX()) * k;
        y = (p2.getY() - p1.getY()) * k;
        point = new PhonePosition(p1.getX() + x, p1.getY() + y);
        return point;
    }

    /**
     * 点到线段最短距离
     *
     * @param p1 线段的起点
     * @param p2 线段的终点
     * @param p3 点
     * @return 最短距离
     */
    public static float pointToSegmentDistance(PhonePosition p1, PhonePosition p2, PhonePosition p3) {
        float px = p2.getX() - p1.getX();
        float py = p2.getY() - p1.getY();
        // u is the projection of p3 onto the line, in units of segment length. Clamping it to
        // [0,1] keeps the nearest point on the segment. If p1 equals p2, this is 0/0, so u and the
        // result are NaN.
        float u = ((p3.getX() - p1.getX()) * px + (p3.getY() - p1.getY()) * py) / (px * px + py * py);
        if (u > 1) {
            u = 1;
        }
        if (u < 0) {
            u = 0;
        }
        float x = p1.getX() + u * px;
        float y = p1.getY() + u * py;
        float dx = x - p3.getX();
        float dy = y - p3.getY();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 点到线段最短距离
     *
     * @param p1 线段的起点
     * @param p2 线段的终点
     * @param p3 点
     * @return 最短距离
     */
    public static float singlePointToSegmentDistance(SinglePos p1, SinglePos p2, SinglePos p3) {
        // Same computation as pointToSegmentDistance, reading SinglePos coordinates. A null
        // coordinate fails when unboxed and throws NullPointerException.
        float px = p2.getX() - p1.getX();
        float py = p2.getY() - p1.getY();
        float u = ((p3.getX() - p1.getX()) * px + (p3.getY() - p1.getY()) * py) / (px * px + py * py);
        if (u > 1) {
            u = 1;
        }
        if (u < 0) {
            u = 0;
        }
        float x = p1.getX() + u * px;
        float y = p1.getY() + u * py;
        float dx = x - p3.getX();
        float dy = y - p3.getY();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 在多边形内找一点
     */
    public static PhonePosition findInteriorPoint(List<PhonePosition> points) {
        PhonePosition finalPos = null;
        if (points != null && points.size() > 3) {
            ArrayList<Float> bounds = getBoundsValues(points);
            finalPos = centroid(points);
            // pos1 and pos2 lie on the box's left and right edges at the centroid's height. The
            // two halves of the horizontal line through the centroid are searched separately.
            PhonePosition pos1 = new PhonePosition(bounds.get(0), finalPos.getY());
            PhonePosition pos2 = new PhonePosition(bounds.get(2), finalPos.getY());
            if (pathContains(buildPath(points), Math.round(finalPos.getX()), Math.round(finalPos.getY()))) {
                return finalPos;
            }
            ArrayList<PhonePosition> lines = findTwoIntersections(points, pos1, finalPos);
            if (lines.size() == 2) {
                // Midpoint of the chord; both crossings lie on the horizontal line, so the y of
                // the first is used.
                finalPos = new PhonePosition((lines.get(0).getX() + lines.get(1).getX()) / 2, lines.get(0).getY());
                if (pathContains(buildPath(points), Math.round(finalPos.getX()), Math.round(finalPos.getY()))) {
                    return finalPos;
                }
                // The left-half midpoint was outside, so the chord from it toward xMax is tried
                // next.
                lines = findTwoIntersections(points, finalPos, pos2);
                if (lines.size() == 2) {
                    finalPos = new PhonePosition((lines.get(0).getX() + lines.get(1).getX()) / 2, lines.get(0).getY());
                    if (pathContains(buildPath(points), Math.round(finalPos.getX()), Math.round(finalPos.getY()))) {
                        return finalPos;
                    }
                    finalPos = refinePosition(points, bounds, finalPos);
                    return finalPos;
                }
                finalPos = refinePosition(points, bounds, finalPos);
                return finalPos;
            }
            // 重新计算一条交点线求位置
            lines = findTwoIntersections(points, finalPos, pos2);
            // Reached only when the left half gave fewer than two crossings.
            if (lines.size() == 2) {
                finalPos = new PhonePosition((lines.get(0).getX() + lines.get(1).getX()) / 2, lines.get(0).getY());
                if (pathContains(buildPath(points), Math.round(finalPos.getX()), Math.round(finalPos.getY()))) {
                    return finalPos;
                }
                finalPos = refinePosition(points, bounds, finalPos);
                return finalPos;
            }
        }
        return finalPos;
    }

    /**
     * Returns the point f to the left of xMin, at the box's vertical centre.
     */
    public static PhonePosition leftCenterOffset(List<PhonePosition> areaList, float f) {
        float xMin = Integer.MAX_VALUE;
        float yMin = Integer.MAX_VALUE;
        float xMax = -2147483647;
        float yMax = -2147483647;
        for (PhonePosition pos : areaList) {
            xMin = Math.min(xMin, pos.getX());
            yMin = Math.min(yMin, pos.getY());
            xMax = Math.max(xMax, pos.getX());
            yMax = Math.max(yMax, pos.getY());
        }
        return new PhonePosition(xMin - f, (yMin + yMax) / 2);
    }

    /**
     * The contour is left open. Filling it into a Region, as pathContains does, treats it as
     * closed, so the list needs no repeated first point.
     */
    public static Path buildPath(List<PhonePosition> areaList) {
        Path path = new Path();
        for (int i = 0; i < areaList.size(); i++) {
            PhonePosition pos = areaList.get(i);
            float x = pos.getX();
            float y = pos.getY();
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    public static double distance(PhonePosition position, PhonePosition position2) {
        float x = position.getX() - position2.getX();
        float y = position.getY() - position2.getY();
        return Math.sqrt(x * x + y * y);
    }

    /**
     * An empty list yields an inverted rectangle: left near Integer.MAX_VALUE, right -2147483647.
     */
    public static RectF getBounds(List<PhonePosition> areaList) {
        float xMin = Integer.MAX_VALUE;
        float yMin = Integer.MAX_VALUE;
        float xMax = -2147483647;
        float yMax = -2147483647;
        for (PhonePosition pos : areaList) {
            xMin = Math.min(xMin, pos.getX());
            yMin = Math.min(yMin, pos.getY());
            xMax = Math.max(xMax, pos.getX());
            yMax = Math.max(yMax, pos.getY());
        }
        return new RectF(xMin, yMin, xMax, yMax);
    }

    /**
     * Returns the point f to the right of xMax, at the box's vertical centre.
     */
    public static PhonePosition rightCenterOffset(List<PhonePosition> areaList, float f) {
        float xMin = Integer.MAX_VALUE;
        float yMin = Integer.MAX_VALUE;
        float xMax = -2147483647;
        float yMax = -2147483647;
        for (PhonePosition pos : areaList) {
            xMin = Math.min(xMin, pos.getX());
            yMin = Math.min(yMin, pos.getY());
            xMax = Math.max(xMax, pos.getX());
            yMax = Math.max(yMax, pos.getY());
        }
        return new PhonePosition(xMax + f, (yMin + yMax) / 2);
    }

    /**
     * 求两点连线中垂线上距中点指定距离的点
     */
    public static PhonePosition perpendicularPoint(PhonePosition a, PhonePosition b, boolean left, float distance) {
        PhonePosition perpendicular;
        Float k = slope(a, b);
        float midX = (a.getX() + b.getX()) / 2, midY = (a.getY() + b.getY()) / 2;
        // A null slope means ab is vertical, so the perpendicular is horizontal.
        if (null == k) {
            perpendicular = new PhonePosition(left ? midX - distance : midX + distance, midY);
        } else {
            if (0f == k) {
                perpendicular = new PhonePosition(midX, left ? midY + distance : midY - distance);
            } else {
                float y = -1f / k;
                // The x offset along a line of slope y that covers the given Euclidean distance:
                // distance / √(1+y²).
                float x = (float) Math.sqrt(distance * distance / ((y * y) + 1));
                float perpendicularX = left ? midX - x : midX + x;
                float perpendicularY = (y * (perpendicularX - midX)) + midY;
                perpendicular = new PhonePosition(perpendicularX, perpendicularY);
            }
        }
        return perpendicular;
    }

    /**
     * 求两点间斜率
     */
    private static Float slope(PhonePosition p1, PhonePosition p2) {
        float x1 = p2.getX() - p1.getX(), y1 = p2.getY() - p1.getY();
        return 0 == x1 ? null : y1 / x1;
    }

    /**
     * Returns the point f before yMin, centred on the box's x range.
     */
    public static PhonePosition bottomCenterOffset(List<PhonePosition> areaList, float f) {
        float xMin = Integer.MAX_VALUE;
        float yMin = Integer.MAX_VALUE;
        float xMax = -2147483647;
        float yMax = -2147483647;
        for (PhonePosition pos : areaList) {
            xMin = Math.min(xMin, pos.getX());
            yMin = Math.min(yMin, pos.getY());
            xMax = Math.max(xMax, pos.getX());
            yMax = Math.max(yMax, pos.getY());
        }
        return new PhonePosition((xMin + xMax) / 2, yMin - f);
    }

    /**
     * 判断点是否在路径内
     */
    public static boolean pathContains(Path path, int x, int y) {
        RectF rectF = new RectF();
        Region rgn = new Region();
        path.computeBounds(rectF, true);
        rgn.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return rgn.contains(x, y);
    }

    /**
     * 判断边界框是否相交
     */
    public static boolean boundsOverlap(List<PhonePosition> path1, List<PhonePosition> path2) {
        RectF rect1 = PolygonGeometry.getBounds(path1);
        RectF rect2 = PolygonGeometry.getBounds(path2);
        if (rect1.right < rect2.left || rect1.bottom < rect2.top || rect2.right < rect1.left || rect2.bottom < rect1.top) {
            return false;
        }
        return true;
    }

    /**
     * Converts to map units: x=150 becomes 2000 + 150/10 = 2015. Angle, invalid flag and T are
     * copied unchanged. Returns null if pos or either coordinate is null.
     */
    public static SinglePos toMapPos(SinglePos pos) {
        SinglePos position = new SinglePos();
        if (pos == null || pos.getX() == null || pos.getY() == null) {
            return null;
        }
        position.setA(pos.getA());
        position.setX(2000 + pos.getX() / 10);
        position.setY(2000 + pos.getY() / 10);
        position.setInvalid(pos.getInvalid());
        position.setT(pos.getT());
        return position;
    }

    /**
     * Instance method, unlike the static helpers, so it needs a PolygonGeometry object. It expects
     * the list order from getBoundsValues.
     */
    public PhonePosition getBoundsCenter(ArrayList<Float> bounds) {
        float x = (bounds.get(0) + bounds.get(2)) / 2;
        float y = (bounds.get(1) + bounds.get(3)) / 2;
        return new PhonePosition(x, y);
    }

    /**
     * Centre of the bounding box, not the centroid. For an L-shaped area it can fall outside the
     * shape.
     */
    public PhonePosition getCenter(List<PhonePosition> areaList) {
        float xMin = Integer.MAX_VALUE;
        float yMin = Integer.MAX_VALUE;
        float xMax = -2147483647;
        float yMax = -2147483647;
        for (PhonePosition pos : areaList) {
            xMin = Math.min(xMin, pos.getX());
            yMin = Math.min(yMin, pos.getY());
            xMax = Math.max(xMax, pos.getX());
            yMax = Math.max(yMax, pos.getY());
        }
        return new PhonePosition((xMin + xMax) / 2, (yMin + yMax) / 2);
    }

    /**
     * Inverse of toMapPos's scaling: 2015 becomes (2015 - 2000) * 10 = 150.
     */
    public static float fromMapUnit(float number) {
        return (number - 2000) * 10;
    }


}
