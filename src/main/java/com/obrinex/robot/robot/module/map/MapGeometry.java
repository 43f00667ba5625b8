/*
 * Static geometry helpers for maps, working on FloatPoint lists read either as routes (consecutive
 * points joined) or as polygons. Several methods repeat the same min/max scan to get a bounding
 * box and then take its centre, an edge midpoint or an overlap test. estimateCenter chains the
 * others: getBoundsList and getCentroid give the box and area centroid, toPath and containsPoint
 * test whether that centroid is inside, and getIntersectionsLimited with segmentIntersection finds
 * a replacement on the centroid's horizontal line when it is not. The rest cover point-to-segment
 * distance, a scale-and-offset coordinate conversion and a schedule lookup by subset id.
 */
package com.obrinex.robot.robot.module.map;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.SchedAction;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.elnolor.lib_iot_client.robot.Position;

import java.util.ArrayList;
import java.util.List;

public class MapGeometry {
    /**
     * 获取路线各线段与线段begin-end的所有交点，按线段顺序返回
     * @param latlngList 路线组成点集合
     * @param begin 起点
     * @param end 终点
     * @return 所有交点集合
     */
    public static ArrayList<FloatPoint> getIntersections(List<FloatPoint> latlngList, FloatPoint begin, FloatPoint end) {
        ArrayList<FloatPoint> intersectionsList = new ArrayList<FloatPoint>();
        // Only consecutive pairs are tested, so the edge from the last point back to the first is
        // checked only if the list repeats its first point; results follow edge order, not
        // distance from begin.
        for (int i = 0; i < latlngList.size()-1; i++) {
            FloatPoint latLngBegin = latlngList.get(i);
            FloatPoint latLngEnd = latlngList.get(i+1);
            FloatPoint intersections = segmentIntersection(latLngBegin, latLngEnd, begin, end);
            if (intersections != null) {
                intersectionsList.add(intersections);
            }
        }
        return intersectionsList;
    }

    /**
     * 获取地图外框的顶部中点
     * @param drawPoint 路线组成点集合
     * @param screenDistance 距离顶部多少距离，与底部中点在一条经线上
     * @return FloatPoint
     */
    public static FloatPoint getTopCenter(List<FloatPoint> drawPoint, float screenDistance){
        // The bounds start at the int limits, about ±2.1e9, so the first real coordinate replaces
        // them. Example: x 0..10, y 0..20 and distance 5 give (5, 25), past the largest y.
        float minLon = 0x7fffffff, maxLon = 0x80000000;
        float minLat = 0x7fffffff, maxLat = 0x80000000;
        for (FloatPoint p : drawPoint) {
            minLon = Math.min(minLon, p.getX());
            minLat = Math.min(minLat, p.getY());
            maxLon = Math.max(maxLon, p.getX());
            maxLat = Math.max(maxLat, p.getY());
        }
        // 取最大纵坐标处的横向中点，并增加距离
        return new FloatPoint(
                (minLon + maxLon) / 2,
                maxLat + screenDistance
        );
    }

    /**
     * Returns [minX, minY, maxX, maxY] in that order; estimateCenter and getCenterOfBox read it by
     * index.
     */
    public static  ArrayList<Float> getBoundsList(List<FloatPoint> drawPoint) {
        float minLon = 0x7fffffff, maxLon = 0x80000000;
        float minLat = 0x7fffffff, maxLat = 0x80000000;
        for (FloatPoint p : drawPoint) {
            minLon = Math.min(minLon, p.getX());
            minLat = Math.min(minLat, p.getY());
            maxLon = Math.max(maxLon, p.getX());
            maxLat = Math.max(maxLat, p.getY());
        }

        ArrayList<Float> list = new ArrayList<>();
        list.add(minLon);
        list.add(minLat);
        list.add(maxLon);
        list.add(maxLat);

        return list;
    }

    /**
     * 获取多边形的几何中心
     * @param drawPoint drawPoint
     * @return FloatPoint
     */

    public static FloatPoint getCentroid(List<FloatPoint> drawPoint){

        // Shoelace formula: each edge i to i+1, with ii % size wrapping the last back to 0, adds
        // half its cross product to sumArea and area-weighted vertex sums. The cross product is
        // x1*y0 - x0*y1, the negated usual order, but numerator and denominator flip sign
        // together, so winding does not matter. The square (0,0),(2,0),(2,2),(0,2) gives sumArea
        // -4, sumX -4, sumY -4, so (1,1).
        Float sumX = 0.0F, sumY = 0.0F, sumArea = 0.0F;
        int ii = 1;
        for (int i = 0; i < drawPoint.size(); i++) {
            float x1 = drawPoint.get(ii % drawPoint.size()).getX();
            float y1 = drawPoint.get(ii % drawPoint.size()).getY();
            float x0 = drawPoint.get(i).getX();
            float y0 = drawPoint.get(i).getY();
            float a = (x1*y0 - x0*y1)/2.0F;
            sumArea = sumArea + a;
            sumX =  sumX + a * (x0 + x1) / 3.0F;
            sumY = sumY + a * (y0 + y1) / 3.0F;
            ii ++ ;
        }
        // A zero total area, such as all points on one line, makes these float divisions give NaN
        // or infinity rather than throw.
        sumX = sumX / sumArea;
        sumY = sumY / sumArea;
        return new FloatPoint(sumX, sumY);

    }

    /**
     * 获取路线各线段与线段begin-end的交点，按线段顺序返回，最多返回两个
     *
     * @param latlngList 路线组成点集合
     * @param begin 起点
     * @param end 终点
     * @return 交点集合
     */
    public static ArrayList<FloatPoint> getIntersectionsLimited(List<FloatPoint> latlngList, FloatPoint begin, FloatPoint end) {
        ArrayList<FloatPoint> intersectionsList = new ArrayList<FloatPoint>();
        for (int i = 0; i < latlngList.size()-1; i++) {
            FloatPoint latLngBegin = latlngList.get(i);
            FloatPoint latLngEnd = latlngList.get(i+1);
            FloatPoint intersections = segmentIntersection(latLngBegin, latLngEnd, begin, end);
            if (intersections != null) {
                intersectionsList.add(intersections);
            }
            //找到两个交点就直接结束
            if (intersectionsList.size() == 2) {
                break;
            }
        }
        return intersectionsList;
    }

    /**
     * 计算线段AB与CD的交点，不相交时返回null
     */
    public static FloatPoint segmentIntersection(FloatPoint A, FloatPoint B, FloatPoint C, FloatPoint D) {

        // area_abc and area_abd are twice the signed areas of triangles ABC and ABD; opposite
        // signs put C and D on opposite sides of line AB.
        float area_abc = (A.getX() - C.getX()) * (B.getY() - C.getY()) - (A.getY() - C.getY()) * (B.getX() - C.getX());
        float area_abd = (A.getX() - D.getX()) * (B.getY() - D.getY()) - (A.getY() - D.getY()) * (B.getX() - D.getX());

        // 面积符号相同则两点在线段同侧，不相交
        if (area_abc*area_abd >= 0) {
            return null;
        }

        float area_cda = (C.getX() - A.getX()) * (D.getY() - A.getY()) - (C.getY() - A.getY()) * (D.getX() - A.getX());
        // Derived rather than computed, since the four cross products satisfy area_cda - area_cdb
        // = area_abd - area_abc.
        float area_cdb = area_cda + area_abc - area_abd ;
        //三角形cda，cdb面积符号相同则两点在线段同侧，不相交
        if (area_cda*area_cdb >= 0) {
            return null;
        }

        //计算交点坐标， 三角形面积比间接坐标
        float t = area_cda / (area_abd - area_abc);

        float lx = t*(B.getX() - A.getX());
        float ly = t*(B.getY() - A.getY());
        return new FloatPoint(A.getX() + lx, A.getY() + ly);
    }

    /**
     * 计算点C到线段AB的最短距离
     */

    public static float distanceToSegment(SinglePos pA, SinglePos pB, SinglePos pC) {

        float x1y2 = pB.getX() - pA.getX();
        float x2y1 = pB.getY() - pA.getY();

        // u is the projection of C onto AB as a fraction of AB; when A equals B it is taken as 0.
        float u =
                (float) (
                        (pC.getX() - pA.getX()) * x1y2 +
                            (pC.getY() - pA.getY()) * x2y1
                )
                        / (x1y2 * x1y2 + x2y1 * x2y1)
        ;
        // When A equals B the division above is 0/0 and yields NaN, which this replaces.
        if (x1y2 == 0 && x2y1 == 0) {
            u = 0;
        }

        // Clamping to [0,1] measures to the nearest endpoint when the projection falls outside the
        // segment.
        if (u > 1) {
            u = 1;
        }

        if (u < 0) {
            u = 0;
        }

        // P is the nearest point on AB. Example A(0,0), B(10,0): C(5,3) gives u 0.5, P (5,0),
        // distance 3; C(15,4) gives u 1.5, clamped to 1, P (10,0), distance sqrt(41) ≈ 6.4.
        float xP = pA.getX() + u * x1y2;
        float yP = pA.getY() + u * x2y1;
        float dxPC2 = xP - pC.getX();
        float dyPC2 = yP - pC.getY();

        return (float) Math.sqrt(dxPC2 * dxPC2 + dyPC2 * dyPC2);
    }

    /**
     * 评估多边形中心点，当中心点不在多边形内时，取水平方向上与中心点所在直线交点的中点
     * @param drawPoint 多边形顶点集合
     * @return FloatPoint
     */

    public  static  FloatPoint estimateCenter(List<FloatPoint> drawPoint) {

        // Null input and lists of at most three points return null, triangles included;
        // estimateCenterPosition then falls back to getCentroid.
        if (drawPoint == null || drawPoint.size() <= 3) {
            return null;
        }

        ArrayList<Float> bounds = getBoundsList(drawPoint);

        FloatPoint center = getCentroid(drawPoint);
        // left and right span the bounding box at the centroid's height, so the two segments
        // through the centroid test the edges along that horizontal line.
        FloatPoint left = new FloatPoint(bounds.get(0), center.getY());
        FloatPoint right = new FloatPoint(bounds.get(2), center.getY());

        Path path = toPath(drawPoint);
        // The centroid is rounded because Region works on whole units; a concave shape such as an
        // L or C can put it outside.
        boolean contains = containsPoint(path, Math.round(center.getX()), Math.round(center.getY()));
        if (contains) {
            return center;
        } else {
            // Scanning from the left bound toward the centroid, the midpoint of the first two
            // crossings is returned at the centroid's height; crossings at x 2 and 6 give x 4.
            ArrayList<FloatPoint> list = getIntersectionsLimited(drawPoint, left, center);
            if(list.size() == 2) {
                return new FloatPoint((list.get(0).getX() + list.get(1).getX()) / 2,  list.get(0).getY());
            }

            //如果小于2 比如只有一个，就试一下center 到 right
            list = getIntersectionsLimited(drawPoint, center, right);
            if(list.size() == 2) {
                return new FloatPoint((list.get(0).getX() + list.get(1).getX()) / 2,  list.get(0).getY());
            }
        }

        // Reached when neither side yields two crossings; the centroid is returned although it
        // lies outside the path.
        return center;

    }

    public static Position estimateCenterPosition(List<Position> drawPoint) {

        // Positions are copied into FloatPoints so the FloatPoint helpers can be reused, and the
        // result is turned back into a Position.
        List<FloatPoint> pointList = new ArrayList<>();

        for (Position p: drawPoint) {
            FloatPoint fp = new FloatPoint(p.x, p.y);
            pointList.add(fp);
        }

        // With three or fewer positions estimateCenter returns null, so the centroid is used.
        FloatPoint fp = estimateCenter(pointList);
        if (fp == null) {
            fp = getCentroid(pointList);
        }
        return new Position(fp.getX(), fp.getY());
    }

    /**
     * 获取地图外框的左边中点
     * @param drawPoint 路线组成点集合
     * @param screenDistance 距离左边，与右边中点在一条纬线上
     * @return FloatPoint
     */
    public static FloatPoint getLeftCenter(List<FloatPoint> drawPoint, float screenDistance){
        // Example: x 0..10, y 0..20 and distance 5 give (-5, 10), left of the box at its vertical
        // middle.
        float minLon = 0x7fffffff, maxLon = 0x80000000;
        float minLat = 0x7fffffff, maxLat = 0x80000000;
        for (FloatPoint p : drawPoint) {
            minLon = Math.min(minLon, p.getX());
            minLat = Math.min(minLat, p.getY());
            maxLon = Math.max(maxLon, p.getX());
            maxLat = Math.max(maxLat, p.getY());
        }
        // 取最小横坐标处的纵向中点，并减去距离
        return new FloatPoint(
                minLon - screenDistance,
                (minLat + maxLat)/2
        );
    }

    /**
     * Mirror of getLeftCenter: the same box gives (15, 10).
     */
    public static FloatPoint getRightCenter(List<FloatPoint> drawPoint, float screenDistance){
        float minLon = 0x7fffffff, maxLon = 0x80000000;
        float minLat = 0x7fffffff, maxLat = 0x80000000;
        for (FloatPoint p : drawPoint) {
            minLon = Math.min(minLon, p.getX());
            minLat = Math.min(minLat, p.getY());
            maxLon = Math.max(maxLon, p.getX());
            maxLat = Math.max(maxLat, p.getY());
        }
        // 取最大横坐标处的纵向中点，并增加距离
        return new FloatPoint(
                maxLon + screenDistance,
                (minLat + maxLat)/2
        );
    }

    /**
     * The same box gives (5, -5), below the smallest y.
     */
    public static FloatPoint getBottomCenter(List<FloatPoint> drawPoint, float screenDistance){
        float minLon = 0x7fffffff, maxLon = 0x80000000;
        float minLat = 0x7fffffff, maxLat = 0x80000000;
        for (FloatPoint p : drawPoint) {
            minLon = Math.min(minLon, p.getX());
            minLat = Math.min(minLat, p.getY());
            maxLon = Math.max(maxLon, p.getX());
            maxLat = Math.max(maxLat, p.getY());
        }
        // 取最小纵坐标处的横向中点，并减去距离
        return new FloatPoint(
                (minLon + maxLon)/2,
                minLat - screenDistance
        );
    }

    public static Path toPath(List<FloatPoint> drawPoint) {
        Path path = new Path();
        for (int i = 0; i < drawPoint.size(); i++) {
            FloatPoint p = drawPoint.get(i);
            float x = p.getX();
            float y = p.getY();

            // The first point starts the contour and each later one adds an edge; the path stays
            // open, and the filling in containsPoint treats it as closed.
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    public static boolean containsPoint(Path path, int x, int y) {
        Region region = new Region();
        RectF rectF = new RectF();
        // The clip is the path's bounds truncated to ints; setPath keeps the filled path inside
        // it, so contains answers point-in-polygon for integer points.
        path.computeBounds(rectF, true);
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains(x, y);
    }

    public static double distance(FloatPoint p1, FloatPoint p2){
        float dx = p1.getX() - p2.getX();
        float dy = p1.getY() - p2.getY();
        return Math.sqrt(dx*dx+dy*dy);
    }

    public static RectF getBounds(List<FloatPoint> drawPoint) {
        float minLon = 0x7fffffff, maxLon = 0x80000000;
        float minLat = 0x7fffffff, maxLat = 0x80000000;
        for (FloatPoint p : drawPoint) {
            minLon = Math.min(minLon, p.getX());
            minLat = Math.min(minLat, p.getY());
            maxLon = Math.max(maxLon, p.getX());
            maxLat = Math.max(maxLat, p.getY());
        }
        return new RectF(minLon, minLat, maxLon, maxLat);
    }

    /**
     * Compares bounding boxes only, so shapes whose boxes overlap count as intersecting even if
     * their outlines do not; boxes that only touch also count, since the tests are strict.
     */
    public static boolean intersects(List<FloatPoint> drawPoint1, List<FloatPoint> drawPoint2) {
        RectF r1 = getBounds(drawPoint1);
        RectF r2 = getBounds(drawPoint2);
        return ! (r1.right < r2.left ||
                r1.bottom < r2.top ||
                r2.right < r1.left ||
                r2.bottom < r1.top);
    }

    //减去2000的偏移后放大10倍，与scalePos的换算相反
    public static float toMapUnit(float num) {
        // Example: 2500 becomes (2500 - 2000) * 10 = 5000.
        return (num - 2000f) * 10;
    }

    /**
     * Returns a new SinglePos, or null when the input or either coordinate is null; x and y map as
     * value / 10 + 2000, so 5000 becomes 2500, while A and the invalid flag are copied unchanged.
     */
    public static SinglePos scalePos(SinglePos singlePos) {
        SinglePos pos = new SinglePos();
        if (singlePos == null || singlePos.getX() == null || singlePos.getY() == null) {
            return null;
        }
        pos.setA(singlePos.getA());
        pos.setX(singlePos.getX() / 10 + 2000);
        pos.setY(singlePos.getY() / 10 + 2000);
        pos.setInvalid(singlePos.getInvalid());
        return pos;
    }

    /**
     * Expects the [minX, minY, maxX, maxY] order produced by getBoundsList.
     */
    public FloatPoint getCenterOfBox(ArrayList<Float> boundsList) {
        float centerX = (boundsList.get(0) + boundsList.get(2)) / 2;
        float centerY = (boundsList.get(1) + boundsList.get(3)) / 2;
        return new FloatPoint(centerX, centerY);
    }

    /**
     * Gives the same result as getCenterOfBox(getBoundsList(drawPoint)) in a single pass.
     */
    public FloatPoint getBoundsCenter(List<FloatPoint> drawPoint) {
        float minLon = 0x7fffffff, maxLon = 0x80000000;
        float minLat = 0x7fffffff, maxLat = 0x80000000;
        for (FloatPoint p : drawPoint) {
            minLon = Math.min(minLon, p.getX());
            minLat = Math.min(minLat, p.getY());
            maxLon = Math.max(maxLon, p.getX());
            maxLat = Math.max(maxLat, p.getY());
        }

        return new FloatPoint((minLon + maxLon) / 2, (minLat + maxLat) / 2);
    }

    /**
     * True when a schedule with the subset's mid and state 0 lists the subset's mssid in the
     * comma-separated "content" field of its action JSON; content "3,7" matches mssid "7". A
     * schedule missing any step is skipped and the scan continues.
     */
    public static boolean isSubsetScheduled(MapSubSet subSet, ArrayList<Sched> mScheds) {
        if (mScheds == null || mScheds.size() == 0) {
            return false;
        }

        for (Sched sch : mScheds) {
            String mid = sch.getMid();
            if (subSet.getMid().equals(mid)) {
                if (sch.getState() != null&&sch.getState() == 0) {
                    SchedAction schedCmds = sch.getContent();
                    if (schedCmds != null) {
                        JSONObject jsonObject = JSON.parseObject(schedCmds.getJsonStr());
                        if (jsonObject != null) {
                            String subIds = jsonObject.getString("content");
                            if (TextUtils.isEmpty(subIds)) {
                                continue;
                            }
                            // Ids are compared exactly after splitting, so "3, 7" with a space
                            // does not match mssid "7".
                            String[] ids = subIds.split(",");

                            for (String id : ids) {

                                if (id.equals(subSet.getMssid())) {
                                    return true;
                                }

                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
