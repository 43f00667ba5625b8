/*
 * Converts between robot coordinates and map pixel coordinates and answers geometry questions
 * about polygons given as lists of MapPoint: bounding boxes, containment, segment crossings,
 * centroid, perpendicular offsets and point-to-segment distances. Most methods that scan a polygon
 * take the min and max of x and y in the same loop, so an empty list leaves min above max.
 * getInteriorPoint ties several of them together: centroid first, then a pathContains test on the
 * path built by toPath, then horizontal crossings from findFirstTwoIntersections, which depends on
 * segmentIntersection. The class holds no state, so calls can run in any order.
 */
package app.geometry;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class GeometryUtils {
    /**
     * Maps a pixel value back to robot units by removing the 2000 offset and scaling by 10, e.g.
     * 3234 gives 12340.
     */
    public static float toMapValue(float value) {
        return (value - 2000.0f) * 10;
    }
    /** One robot coordinate to the map's pixels, as convertPos converts a position. */
    public static float toPixel(int value) {
        // Integer division truncates toward zero before the offset is added, so 12345 gives 1234 +
        // 2000 = 3234 and the last digit is lost.
        return value / 10 + 2000;
    }

    /**
     * Builds a new SinglePos and leaves the input unchanged; x and y get the same
     * divide-by-10-plus-2000 mapping as toPixel, while A and the invalid flag are copied as they
     * are.
     */
    public static SinglePos convertPos(SinglePos singlePos){
        SinglePos last = new SinglePos();
        // Returns null for a null position or a null coordinate, so callers must check the result
        // before using it.
        if(singlePos == null || singlePos.getX() == null || singlePos.getY() == null){
            return null;
        }
        last.setA(singlePos.getA());
        last.setX(singlePos.getX()/10+2000);
        last.setY(singlePos.getY()/10+2000);
        last.setInvalid(singlePos.getInvalid());
        return last;
    }

    /**
     * Uses moveTo for the first point and lineTo for each later one, and never calls close; an
     * empty list gives an empty Path.
     */
    public static Path toPath(List<MapPoint> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            MapPoint point = points.get(i);
            float lx = point.getX();
            float ly = point.getY();
            if (i == 0) {
                path.moveTo(lx, ly);
            } else {
                path.lineTo(lx, ly);
            }
        }
        return path;
    }

    public static boolean pathContains(Path path, int lx, int ly) {
        Region region = new Region();
        RectF rectF = new RectF();
        path.computeBounds(rectF, true); // 以路径的外接矩形作为裁剪区域
        // The path is turned into a Region clipped to its bounding box, whose float edges are
        // truncated to int, so containment is tested on whole-pixel cells.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains(lx, ly);
    }

    /**
     * Returns a point centred horizontally on the bounding box and offset past its largest y, e.g.
     * x in 0..10, y in 0..4 and offset 2 give (5, 6).
     */
    public static MapPoint topCenterOffset(List<MapPoint> points, float offset) {
        // Starting at the int extremes makes the first point set every bound; with an empty list
        // the result is built from these sentinels.
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (MapPoint point : points) {
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }


        return new MapPoint((maxX + minX) / 2, maxY + offset);
    }

    /**
     * Mirrors topCenterOffset but goes below the smallest y, e.g. y in 0..4 and offset 2 give y =
     * -2.
     */
    public static MapPoint bottomCenterOffset(List<MapPoint> points, float offset) {
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (MapPoint point : points) {
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }


        return new MapPoint((maxX + minX) / 2, minY - offset);
    }

    /**
     * Centred vertically on the bounding box and moved offset units left of the smallest x.
     */
    public static MapPoint leftCenterOffset(List<MapPoint> points, float offset) {
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (MapPoint point : points) {
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }


        return new MapPoint(minX - offset, (maxY + minY) / 2);
    }

    /**
     * Centred vertically on the bounding box and moved offset units right of the largest x.
     */
    public static MapPoint rightCenterOffset(List<MapPoint> points, float offset) {
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (MapPoint point : points) {
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }


        return new MapPoint(maxX + offset, (maxY + minY) / 2);
    }

    public static boolean boundsOverlap(List<MapPoint> outer, List<MapPoint> inner) {
        RectF outerRect = getBoundingRect(outer);
        RectF innerRect = getBoundingRect(inner);

        // Compares only the bounding boxes, not the polygons themselves; the strict comparisons
        // mean boxes that only share an edge still count as overlapping.
        return !(outerRect.right < innerRect.left) &&
                !(outerRect.bottom < innerRect.top) &&
                !(innerRect.right < outerRect.left) &&
                !(innerRect.bottom < outerRect.top);
    }

    /**
     * 计算多边形的外接矩形
     */
    public static RectF getBoundingRect(List<MapPoint> points) {
        // Each point widens the box, so the RectF runs from the smallest to the largest x and y;
        // an empty list gives left greater than right.
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (MapPoint point : points) {
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }

        return new RectF(minX, minY, maxX, maxY);
    }

    public static ArrayList<Float> getBoundsList(List<MapPoint> points){
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (MapPoint point : points) {
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }
        // Order is minX, minY, maxX, maxY; getInteriorPoint and getCenterFromBounds read the
        // bounds by these indices.
        ArrayList<Float> bounds = new ArrayList<>();
        bounds.add(minX);
        bounds.add(minY);
        bounds.add(maxX);
        bounds.add(maxY);

        return bounds;
    }

    /**
     * 给定两点计算经过两点的直线方程的斜率
     *
     * @return 倾斜角的正切值, 如果直线和x轴垂直, 返回 null
     */
    private static Float slope(MapPoint one, MapPoint two) {
        float xOne = one.getX();
        float xTwo = two.getX();
        float yOne = one.getY();
        float yTwo = two.getY();
        float xChange = xTwo - xOne;
        float yChange = yTwo - yOne;
        // Only an exact zero x change counts as vertical, which includes two equal points; the
        // caller treats null as a vertical segment.
        if (0 == xChange) {
            return null;
        }
        return yChange / xChange;
    }

    public static double distance(MapPoint pointOne, MapPoint pointTwo) {
        float xOne = pointOne.getX();
        float xTwo = pointTwo.getX();
        float yOne = pointOne.getY();
        float yTwo = pointTwo.getY();
        float xChange = xOne - xTwo;
        float yChange = yOne - yTwo;
        return Math.sqrt(xChange * xChange + yChange * yChange);
    }

    /**
     * 返回规则线段的中垂线上一点, 到这个线段的两端点距离相等
     * 返回的点和给定的两点, 刚好能够组成一个等腰三角形
     * 而且这个点到给定线段的中点的距离是给定的长度 length
     *
     * 在线段 one-two的一侧
     *
     * @return 中垂线上点, 距离两给定点一样远并且在线段一侧, 两点距离是长度 length
     */
    public static MapPoint perpendicularOffset(MapPoint one,
                                               MapPoint two,
                                               boolean upOrLeft,
                                               float length) {
        // 线段 one-two的斜率
        Float slope = slope(one, two);
        float xOne = one.getX();
        float xTwo = two.getX();
        float yOne = one.getY();
        float yTwo = two.getY();
        // 中点
        float xMid = (xOne + xTwo) / 2;
        float yMid = (yOne + yTwo) / 2;
        MapPoint ret;
        // The vertical and horizontal cases are split off because the general formula needs a
        // slope that is neither undefined nor zero.
        if (null == slope) {
            // 垂直于x轴的线段, 直接左右偏移
            ret = new MapPoint(upOrLeft ? xMid - length : xMid + length, yMid);
        } else if (0 == slope) {
            // 平行于x轴的直线, 直接上下偏移
            ret = new MapPoint(xMid, upOrLeft ? yMid + length : yMid - length);
        } else {
            /*
             * 过中点做垂线, 垂线斜率为 -1 / slope:
             * (y - yMid) = slopeInverse * (x - xMid)
             * length ^ 2 = (x - xMid) ^ 2 + (y - yMid) ^ 2
             * 得 |x - xMid| = sqrt(length ^ 2 / (slopeInverse ^ 2 + 1))
             *
             * upOrLeft 为真时取中点左侧(x值小的)的解, 否则取右侧(x值大的)的解
             */
            float slopeInverse = - 1 / slope;
            // x方向上相对中点的偏移量

            float xAns = (float) Math.sqrt(length * length / (slopeInverse * slopeInverse + 1));


            // In the general case upOrLeft picks the smaller x, e.g. one (0,0), two (2,2) and
            // length √2 give midpoint (1,1), slopeInverse -1, xAns 1, so the result is (0,2).
            float xVal = upOrLeft ? -xAns + xMid : xAns + xMid;
            float yVal = slopeInverse * (xVal - xMid) + yMid;


            ret = new MapPoint(xVal, yVal);
        }
        return ret;
    }

    public static MapPoint segmentIntersection(MapPoint p1, MapPoint p2, MapPoint p3, MapPoint p4) {
        // a1 and a2 are cross products giving the side of line p1-p2 on which p3 and p4 lie.
        float a1 = (p1.getX() - p3.getX()) * (p2.getY() - p3.getY()) - (p1.getY() - p3.getY()) * (p2.getX() - p3.getX());
        float a2 = (p1.getX() - p4.getX()) * (p2.getY() - p4.getY()) - (p1.getY() - p4.getY()) * (p2.getX() - p4.getX());
        // A product of zero or more means p3 and p4 are on the same side or touch the line, so
        // endpoint contacts and collinear overlaps give no intersection.
        if (a1 * a2 >= 0) {
            return null;
        }
        float b1 = (p3.getX() - p1.getX()) * (p4.getY() - p1.getY()) - (p3.getY() - p1.getY()) * (p4.getX() - p1.getX());
        // b1 is the cross product for p1 against line p3-p4, and b1 + a1 - a2 is the matching
        // value for p2, so the second check tests whether p1 and p2 lie on opposite sides.
        float b2 = b1 + a1 - a2;
        if (b1 * b2 >= 0) {
            return null;
        }
        // m is the fraction along p1→p2 where the crossing lies, e.g. p1 (0,0), p2 (2,2), p3
        // (0,2), p4 (2,0) give a1 4, a2 -4, b1 -4, so m = 0.5 and the point is (1,1).
        float m = b1 / (a2 - a1);
        float px = p1.getX() + m * (p2.getX() - p1.getX());
        float py = p1.getY() + m * (p2.getY() - p1.getY());
        return new MapPoint(px, py);
    }

    /**
     * 找到线段和任意的多边形的交点, 返回找到的前两个交点
     */
    public static ArrayList<MapPoint> findFirstTwoIntersections(List<MapPoint> points,
                                                                MapPoint one,
                                                                MapPoint two) {
        ArrayList<MapPoint> ans = new ArrayList<>();
        // Only edges between neighbouring list entries are tested, so the edge from the last point
        // back to the first is checked only if the list repeats its first point at the end.
        for (int i = 0; i < points.size() - 1; i++) {
            MapPoint pieceOne = points.get(i);
            MapPoint pieceTwo = points.get(i + 1);
            MapPoint next = segmentIntersection(pieceOne, pieceTwo, one, two);
            if (next != null) {
                ans.add(next);
            }
            // The two points come back in edge order, not sorted by position or distance.
            if (ans.size() == 2) {
                break;
            }
        }

        return ans;
    }

    /**
     * Shoelace centroid: each edge adds a signed area term, and the x and y sums are weighted by
     * it, so the sign from the polygon's orientation cancels in the final division.
     */
    public static MapPoint centroid(List<MapPoint> list) {
        Float twiceArea = 0.0F;
        Float x = 0.0F;
        Float y = 0.0F;

        // Running i up to size and taking i % size pairs the last vertex with the first, closing
        // the polygon without a repeated point.
        for (int i = 1; i <= list.size(); i++) {
            float xI = list.get(i % list.size()).getX();
            float yI = list.get(i % list.size()).getY();
            float xJ = list.get(i - 1).getX();
            float yJ = list.get(i - 1).getY();

            // f is half the edge's cross product, so summing f gives the signed area; for the
            // square (0,0),(2,0),(2,2),(0,2) the result is (1,1).
            float f = (xI * yJ - xJ * yI) / 2.0f;
            twiceArea += f;
            x += f * (xI + xJ) / 3.0f;
            y += f * (yI + yJ) / 3.0f;
        }

        // A list with zero total area, empty or collinear, divides by zero and gives NaN or
        // infinite coordinates.
        x = x / twiceArea;
        y = y / twiceArea;
        return new MapPoint(x, y);
    }

    /**
     * 找到一个位于多边形内部的点
     */
    public static MapPoint getInteriorPoint(List<MapPoint> points){
        MapPoint res = null;
        /*
         * 基本思路是从多边形质心向左、右方向作线段，找到两个交点，取中点
         */
        if(points != null && points.size() > 3){
            ArrayList<Float> bounds = getBoundsList(points);
            MapPoint middle = centroid(points);
            res = middle;
            // These two points lie on the centroid's horizontal line at the left and right
            // bounding edges and serve as the far ends of the search segments.
            MapPoint leftTemp = new MapPoint(bounds.get(0), middle.getY());
            MapPoint rightTemp = new MapPoint(bounds.get(2), middle.getY());

            // 如果中心点在区域内就直接返回
            Path path = toPath(points);
            // The centroid is rounded to the nearest int because pathContains tests whole-pixel
            // coordinates.
            boolean isContain = pathContains(path, Math.round(middle.getX()), Math.round(middle.getY()));
            if(!isContain){
                // 否则向左找交点然后取中点
                ArrayList<MapPoint> leftList = findFirstTwoIntersections(points, leftTemp, middle);
                // Exactly two crossings to the left are needed; their x midpoint on the centroid's
                // horizontal line is taken as the interior point.
                if(leftList.size() == 2){
                    res = new MapPoint((leftList.get(0).getX() + leftList.get(1).getX())/2, leftList.get(0).getY());
                }else{
                    // 否则向右找交点然后取中点
                    ArrayList<MapPoint> rightList = findFirstTwoIntersections(points, middle, rightTemp);
                    if(rightList.size() == 2){
                        res = new MapPoint((rightList.get(0).getX() + rightList.get(1).getX())/2, rightList.get(0).getY());
                    }
                }
            }
        }

        // If neither side yields two crossings, the centroid is returned even though it failed the
        // containment test.
        return res;
    }

    /**
     * 找到线段和多边形各边的全部交点
     */
    public static ArrayList<MapPoint> findIntersections(List<MapPoint> points, MapPoint one, MapPoint two){
        ArrayList<MapPoint> ans = new ArrayList<>();
        // Same edge rules as findFirstTwoIntersections, but every crossing is kept, in edge order.
        for (int i = 0; i < points.size() - 1; i++) {
            MapPoint pieceOne = points.get(i);
            MapPoint pieceTwo = points.get(i + 1);
            MapPoint next = segmentIntersection(pieceOne, pieceTwo, one, two);
            if (next != null) {
                ans.add(next);
            }
        }

        return ans;
    }

    /**
     * 计算多边形的中心
     */
    public MapPoint getCenter(List<MapPoint> points){
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        for (MapPoint point : points) {
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }
        // The centre of the bounding box, not the centroid, so for uneven shapes it can differ
        // from centroid's result.
        return new MapPoint((maxX + minX)/2, (maxY + minY)/2);
    }

    /**
     * 计算多边形的中心 - 根据左下、右上得到中心
     */
    public MapPoint getCenterFromBounds(ArrayList<Float> bounds){
        // Expects the list from getBoundsList, so index 1 is minY and index 2 is maxX.
        float minX = bounds.get(0);
        float maxX = bounds.get(2);
        float minY = bounds.get(1);
        float maxY = bounds.get(3);

        return new MapPoint((maxX + minX)/2, (maxY + minY)/2);
    }

    /**
     * 计算点 cp 到线段 p1-p2 的距离
     */
    public static float distanceToSegment(MapPoint p1, MapPoint p2, MapPoint cp){
        float d = 0;

        // num is the dot product of p1→cp with p1→p2 and denom is the squared segment length, e.g.
        // p1 (0,0), p2 (10,0), cp (15,5) give r = 1.5, clamped to 1, so the distance to (10,0) is
        // about 7.07.
        float num = (cp.getX() - p1.getX()) * (p2.getX() - p1.getX()) + (cp.getY() - p1.getY()) * (p2.getY() - p1.getY());
        float denom = (p2.getX() - p1.getX())*(p2.getX() - p1.getX()) + (p2.getY() - p1.getY())*(p2.getY() - p1.getY());
        // r is the projection of cp onto p1→p2, clamped to [0,1] so points beyond an end measure
        // to that endpoint. If p1 equals p2, r is taken as 0, so the distance is measured to p1.
        float r = denom == 0 ? 0 : num / denom;

        if(r > 1){
            r = 1;
        }

        if(r < 0){
            r = 0;
        }

        // 在线段上的投影
        float x = p1.getX() + r*(p2.getX() - p1.getX());
        float y = p1.getY() + r*(p2.getY() - p1.getY());

        // 实际距离
        d = (float) Math.sqrt((x - cp.getX())*(x - cp.getX())+(y - cp.getY())*(y - cp.getY()));

        return d;
    }

    /**
     * @param p1    线段上的点
     * @param p2    线段上的点
     * @param cp    待求距离的点
     */
    public static float distanceToSegmentPos(SinglePos p1, SinglePos p2, SinglePos cp){
        float d = 0;

        // Same projection and clamping as distanceToSegment for SinglePos inputs; casting one
        // factor of each product to float makes every multiplication run in float.
        float num = (cp.getX() - p1.getX()) * (float) (p2.getX() - p1.getX()) + (cp.getY() - p1.getY()) * (float) (p2.getY() - p1.getY());
        float denom = (float) (p2.getX() - p1.getX())*(p2.getX() - p1.getX()) + (float) (p2.getY() - p1.getY())*(p2.getY() - p1.getY());
        float r = denom == 0 ? 0 : num / denom;

        if(r > 1){
            r = 1;
        }

        if(r < 0){
            r = 0;
        }

        // 在线段上的投影
        float x = p1.getX() + r*(p2.getX() - p1.getX());
        float y = p1.getY() + r*(p2.getY() - p1.getY());

        // 实际距离
        d = (float) Math.sqrt((x - cp.getX())*(x - cp.getX())+(y - cp.getY())*(y - cp.getY()));

        return d;
    }
}
