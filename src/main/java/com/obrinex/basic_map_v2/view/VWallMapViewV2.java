/*
 * Adds rectangle virtual walls to the map view and lets the user select, drag, resize and delete
 * them, on top of the inherited view. addNewWall places a square near the view center through
 * getRandomVWallPoints, and moves it away from existing wall centers and from the mapped source
 * position. handleTapDown decides whether a touch hits the current wall's body, its delete button
 * or a node. It copies the wall's points into mapConfig.phonePositions and sets
 * mapConfig.selectedIndex, and createWallOnDown then rebuilds the points while the finger moves.
 * onTouchUp checks isWallValid and either restores that copy or, for a node drag, enforces the
 * minimum size, using the wallWidth and wallHeight that drawWallOverlay stores while drawing.
 */
package com.obrinex.basic_map_v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.MapConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.Logger;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VWallMapViewV2 extends VWallMapView {
    private static final String TAG = VWallMapViewV2.class.getName();
    /**
     * Decoded once from resources in initBitmaps. deleteBitmap2 is drawn on the getRightTopPoints
     * corner when drawWall gets type 0, and its size also sets the delete hit rectangle.
     * nodeBitmap2 is drawn on that corner for any other type.
     */
    private Bitmap deleteBitmap2;
    private Bitmap nodeBitmap2;
    private Context context;
    /**
     * Size of the last wall drawn with nodes, divided by mapDrawModel.scale. Both stay 0 until
     * drawWallOverlay first runs, so before then any resize counts as under the 500 minimum.
     */
    private float wallWidth;
    private float wallHeight;

    public VWallMapViewV2(Context context, MapConfig data, MapDrawModel converter) {
        super(context, data, converter);
        this.context = context;
        // The context is assigned first because initBitmaps reads resources through it.
        initBitmaps();
    }

    /**
     * Takes points 0 and 2 as opposite corners. RectF.centerX and centerY are plain midpoints, so
     * the order of the two corners does not matter: (10,10) and (30,50) give (20,30). A wall with
     * fewer than 4 points gets null, so isCenterNearWall skips it.
     */
    private PhonePosition centerOfRect(List<PhonePosition> points) {
        if (points == null || points.size() < 4) {
            return null;
        }
        RectF rect = new RectF(points.get(0).getX(), points.get(0).getY(), points.get(2).getX(), points.get(2).getY());
        return new PhonePosition(rect.centerX(), rect.centerY());
    }

    /**
     * One shared list that getAllVwallArray clears and refills on every call, so a list it
     * returned earlier changes along with it.
     */
    CopyOnWriteArrayList<VirtualWall> allWallsCache = new CopyOnWriteArrayList<>();

    /**
     * Starts at 150, but initBitmaps, run from the constructor, overwrites it with the dimension
     * resource in pixels, truncated to int. It is half the side of a new wall and a third of the
     * vertical shift used when the source position falls inside one.
     */
    private int defaultWallSize = 150; //默认墙宽度
    /**
     * Extra shift that getMapCenterPosition adds to the view center. getRandomVWallPoints sets it
     * only when it moves a wall placed at the real center, so later centers include that shift.
     * These are separate from mapDrawModel.offsetX and offsetY.
     */
    private int offsetX = 0;
    private int offsetY = 0;


    private void initBitmaps() {
        deleteBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_custom_area_delete2_v2);
        nodeBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_delete_mop_node_v1);
        defaultWallSize = (int) context.getResources().getDimension(R.dimen.x150);
    }




    /**
     * 中心点是否靠近虚拟墙或禁区
     */
    private boolean isCenterNearWall() {

        // 1. 检查虚拟墙
        CopyOnWriteArrayList<VirtualWall> virtualWalls = mapConfig.virtualWalls;
        // A wall counts as near only if its rectangle center lies within 5 map units of the
        // current center on both axes. A center at (200,300) is near (203,298) but not (206,300).
        // getMapCenterPosition is recomputed for each wall and includes offsetX and offsetY.
        if (virtualWalls != null) {
            for (VirtualWall wall : virtualWalls) {
                PhonePosition center = centerOfRect(wall.getPoints());
                if (center != null &&
                        Math.abs(center.getX() - getMapCenterPosition().getX()) < 5f &&
                        Math.abs(center.getY() - getMapCenterPosition().getY()) < 5f) {
                    return true;
                }
            }
        }

        // 2. 检查禁区
        CopyOnWriteArrayList<VirtualWall> forbidWalls = mapConfig.forbidWalls;
        // Same test for the forbidWalls list. Either list may be null, and a null list is skipped.
        if (forbidWalls != null) {
            for (VirtualWall wall : forbidWalls) {
                PhonePosition center = centerOfRect(wall.getPoints());
                if (center != null &&
                        Math.abs(center.getX() - getMapCenterPosition().getX()) < 5f &&
                        Math.abs(center.getY() - getMapCenterPosition().getY()) < 5f) {
                    return true;
                }
            }
        }

        // Reached when both lists are null or empty, or when no rectangle center is close. Walls
        // with fewer than 4 points never match.
        return false;
    }

    /**
     * 随机生成一个区域内的坐标点
     *
     * @return 生成的坐标点
     */
    private PhonePosition randomPointInMap() {
        // 1. 定义随机区域（以视图中心为中心，扩展三个墙宽）
        MapDrawModel mapDrawModel = this.mapDrawModel;
        // Picks a random pixel inside a square around the view center whose half-side is three
        // times defaultWallSize, then converts it to map units. With viewWidth 1080 and
        // defaultWallSize 150, x is drawn from 90 to 990.
        float centerX = mapDrawModel.viewWidth / 2f;
        float centerY = mapDrawModel.viewHeight / 2f;
        int wallWidth = defaultWallSize * 3;

        // 2. 随机中心点
        int minX = (int) (centerX - wallWidth);
        int maxX = (int) (centerX + wallWidth);
        int maxY = (int) (centerY + wallWidth);
        int minY = (int) (centerY - wallWidth);
        float mapX = randomInRange(minX, maxX);
        float mapY = randomInRange(minY, maxY);
        float zoomScale = mapDrawModel.zoomScale;
        Rect mapRect = mapDrawModel.mapRect;
        // Same pixel-to-map conversion as getMapCenterPosition, but without this class's offsetX
        // and offsetY fields.
        float x = mapX / zoomScale + mapRect.left + mapDrawModel.offsetX;
        float y = mapY / zoomScale + mapRect.top + mapDrawModel.offsetY;

        return new PhonePosition(x, y);
    }

    /**
     * The least size is 500 in the units of wallWidth and wallHeight, so a short side is reset to
     * 500 * mapDrawModel.scale in point units. With scale 0.1, wallWidth 300, x0 100 and x2 130,
     * point 2 moves to x 150. One corner moves while its diagonal stays put, and the other two
     * points are rebuilt as a rectangle.
     */
    private void enforceMinWallSize() {  //强制最小虚拟墙的大小限制实现
        if (selectedPoint == null || mapConfig.currentWall.getPoints().size() != 4) {
            return;
        }

        // Corners are matched by exact float equality with selectedPoint, which onTouchUp rebuilds
        // from the release position. A point equal to neither point 2 nor point 1 falls through to
        // the last branch.
        if (selectedPoint.getX() == mapConfig.currentWall.getPoints().get(2).getX() &&
                selectedPoint.getY() == mapConfig.currentWall.getPoints().get(2).getY()) { //选中右下角
            // wallWidth and wallHeight come from the last drawWallOverlay call, not from the points
            // as they are now.
            if (wallWidth < 500) {
                // Keeps point 2 on the same side of point 0 as before, so a mirrored rectangle
                // stays mirrored.
                if (mapConfig.currentWall.getPoints().get(2).getX() >= mapConfig.currentWall.getPoints().get(0).getX()) {
                    mapConfig.currentWall.getPoints().get(2).setX(mapConfig.currentWall.getPoints().get(0).getX() + 500 * mapDrawModel.scale);
                } else {
                    mapConfig.currentWall.getPoints().get(2).setX(mapConfig.currentWall.getPoints().get(0).getX() - 500 * mapDrawModel.scale);
                }
                // Point 1 takes x from point 0 and y from point 2, and point 3 takes x from point
                // 2 and y from point 0. This keeps the four points an axis-aligned rectangle with
                // 0 and 2 as one diagonal.
                mapConfig.currentWall.getPoints().get(1).setX(mapConfig.currentWall.getPoints().get(0).getX());
                mapConfig.currentWall.getPoints().get(1).setY(mapConfig.currentWall.getPoints().get(2).getY());

                mapConfig.currentWall.getPoints().get(3).setX(mapConfig.currentWall.getPoints().get(2).getX());
                mapConfig.currentWall.getPoints().get(3).setY(mapConfig.currentWall.getPoints().get(0).getY());

                // Runs after each axis is adjusted, so one call may restore or notify the listener
                // up to twice.
                restoreWallPoints();
            }
            // wallHeight is still the stored value; it is not remeasured after the width change
            // above.
            if (wallHeight < 500) {
                if (mapConfig.currentWall.getPoints().get(2).getY() >= mapConfig.currentWall.getPoints().get(0).getY()) {
                    mapConfig.currentWall.getPoints().get(2).setY(mapConfig.currentWall.getPoints().get(0).getY() + 500 * mapDrawModel.scale);
                } else {
                    mapConfig.currentWall.getPoints().get(2).setY(mapConfig.currentWall.getPoints().get(0).getY() - 500 * mapDrawModel.scale);
                }

                mapConfig.currentWall.getPoints().get(1).setX(mapConfig.currentWall.getPoints().get(0).getX());
                mapConfig.currentWall.getPoints().get(1).setY(mapConfig.currentWall.getPoints().get(2).getY());

                mapConfig.currentWall.getPoints().get(3).setX(mapConfig.currentWall.getPoints().get(2).getX());
                mapConfig.currentWall.getPoints().get(3).setY(mapConfig.currentWall.getPoints().get(0).getY());

                restoreWallPoints();
            }
        } else if (selectedPoint.getX() == mapConfig.currentWall.getPoints().get(1).getX() && selectedPoint.getY() == mapConfig.currentWall.getPoints().get(1).getY()) { //左下角

            if (wallWidth < 500) {
                if (mapConfig.currentWall.getPoints().get(1).getX() >= mapConfig.currentWall.getPoints().get(3).getX()) {
                    mapConfig.currentWall.getPoints().get(1).setX(mapConfig.currentWall.getPoints().get(3).getX() + 500 * mapDrawModel.scale);
                } else {
                    mapConfig.currentWall.getPoints().get(1).setX(mapConfig.currentWall.getPoints().get(3).getX() - 500 * mapDrawModel.scale);
                }
                mapConfig.currentWall.getPoints().get(0).setX(mapConfig.currentWall.getPoints().get(1).getX());
                mapConfig.currentWall.getPoints().get(0).setY(mapConfig.currentWall.getPoints().get(3).getY());

                mapConfig.currentWall.getPoints().get(2).setX(mapConfig.currentWall.getPoints().get(3).getX());
                mapConfig.currentWall.getPoints().get(2).setY(mapConfig.currentWall.getPoints().get(1).getY());

                restoreWallPoints();
            }
            if (wallHeight < 500) {
                if (mapConfig.currentWall.getPoints().get(1).getY() >= mapConfig.currentWall.getPoints().get(3).getY()) {
                    mapConfig.currentWall.getPoints().get(1).setY(mapConfig.currentWall.getPoints().get(3).getY() + 500 * mapDrawModel.scale);
                } else {
                    mapConfig.currentWall.getPoints().get(1).setY(mapConfig.currentWall.getPoints().get(3).getY() - 500 * mapDrawModel.scale);
                }
                mapConfig.currentWall.getPoints().get(0).setX(mapConfig.currentWall.getPoints().get(1).getX());
                mapConfig.currentWall.getPoints().get(0).setY(mapConfig.currentWall.getPoints().get(3).getY());

                mapConfig.currentWall.getPoints().get(2).setX(mapConfig.currentWall.getPoints().get(3).getX());
                mapConfig.currentWall.getPoints().get(2).setY(mapConfig.currentWall.getPoints().get(1).getY());

                restoreWallPoints();
            }
        } else { //其他顶点
            if (wallWidth < 500) {
                if (mapConfig.currentWall.getPoints().get(0).getX() >= mapConfig.currentWall.getPoints().get(2).getX()) {
                    mapConfig.currentWall.getPoints().get(0).setX(mapConfig.currentWall.getPoints().get(2).getX() + 500 * mapDrawModel.scale);
                } else {
                    mapConfig.currentWall.getPoints().get(0).setX(mapConfig.currentWall.getPoints().get(2).getX() - 500 * mapDrawModel.scale);
                }
                mapConfig.currentWall.getPoints().get(1).setX(mapConfig.currentWall.getPoints().get(0).getX());
                mapConfig.currentWall.getPoints().get(1).setY(mapConfig.currentWall.getPoints().get(2).getY());

                mapConfig.currentWall.getPoints().get(3).setX(mapConfig.currentWall.getPoints().get(2).getX());
                mapConfig.currentWall.getPoints().get(3).setY(mapConfig.currentWall.getPoints().get(0).getY());

                restoreWallPoints();
            }
            if (wallHeight < 500) {
                if (mapConfig.currentWall.getPoints().get(0).getY() >= mapConfig.currentWall.getPoints().get(2).getY()) {
                    mapConfig.currentWall.getPoints().get(0).setY(mapConfig.currentWall.getPoints().get(2).getY() + 500 * mapDrawModel.scale);
                } else {
                    mapConfig.currentWall.getPoints().get(0).setY(mapConfig.currentWall.getPoints().get(2).getY() - 500 * mapDrawModel.scale);
                }
                mapConfig.currentWall.getPoints().get(1).setX(mapConfig.currentWall.getPoints().get(0).getX());
                mapConfig.currentWall.getPoints().get(1).setY(mapConfig.currentWall.getPoints().get(2).getY());

                mapConfig.currentWall.getPoints().get(3).setX(mapConfig.currentWall.getPoints().get(2).getX());
                mapConfig.currentWall.getPoints().get(3).setY(mapConfig.currentWall.getPoints().get(0).getY());

                restoreWallPoints();
            }
        }

    }

    /**
     * Converts the view center from pixels to map units by dividing by zoomScale and adding the
     * map rectangle's top-left and the model offsets. A 1080x1920 view at zoomScale 2, with
     * mapRect at (0,0) and zero offsets, gives (270,480) before offsetX and offsetY are added.
     */
    private PhonePosition getMapCenterPosition() { //获取地图中心点
        MapDrawModel mapDrawModel = this.mapDrawModel;
        float centerX = mapDrawModel.viewWidth / 2f;
        float centerY = mapDrawModel.viewHeight / 2f;
        float zoomScale = mapDrawModel.zoomScale;  // 地图缩放比例
        Rect mapRect = mapDrawModel.mapRect; // 地图区域
        float x = centerX / zoomScale + mapRect.left + mapDrawModel.offsetX;
        float y = centerY / zoomScale + mapRect.top + mapDrawModel.offsetY;
        return new PhonePosition(x + offsetX, y + offsetY);
    }

    /**
     * 获取随机虚拟墙的点集
     */
    private List<PhonePosition> getRandomVWallPoints() {
        // Builds the four corners of a new square wall around the map center, or around a random
        // point if a wall already sits at the center. It then moves the square if the mapped
        // source position lies inside it or too close to it, and returns the corners in order.
        List<PhonePosition> points = new ArrayList<>();
        PhonePosition mapCenter = getMapCenterPosition();
        float mapX = mapCenter.getX();
        float mapY = mapCenter.getY();
        // Stays true only while the square is based on the real center; only then are shifts
        // stored in offsetX and offsetY.
        boolean isCenterTest = true;

        if(isCenterNearWall()){ //判断中心点是否靠近虚拟墙
            PhonePosition randomPoint = randomPointInMap();
            mapX = randomPoint.getX();
            mapY = randomPoint.getY();
            isCenterTest = false;
        }
        // 2. 基于中心点创建虚拟墙（边长为两倍墙宽度）
        float halfWall = defaultWallSize;

        // 创建矩形点集
        PhonePosition topLeft = new PhonePosition(mapX - halfWall, mapY - halfWall);
        // With center (500,800) and defaultWallSize 150, the corners are (350,650), (350,950),
        // (650,950) and (650,650).
        PhonePosition bottomLeft = new PhonePosition(mapX - halfWall, mapY + halfWall);
        PhonePosition bottomRight = new PhonePosition(mapX + halfWall, mapY + halfWall);
        PhonePosition topRight = new PhonePosition(mapX + halfWall, mapY - halfWall);

        // The square is moved only when the model has a source position; otherwise the corners are
        // returned as built.
        if (mapDrawModel.getSourcePosition() != null) {


            PhonePosition mapPoint = new PhonePosition(mapDrawModel.posXToView(mapDrawModel.getSourcePosition()), mapDrawModel.posYToView(mapDrawModel.getSourcePosition()));
            int offce = 0;

            RectF rectF = new RectF(topLeft.getX(), topLeft.getY(), bottomRight.getX(), bottomRight.getY());
            // A source position inside the square moves it vertically by three times
            // defaultWallSize. It moves down (y grows) when the point's y is above the view's
            // middle, and up otherwise. With defaultWallSize 150 the shift is 450.
            if (rectF.contains(mapPoint.getX(), mapPoint.getY())) {
                Logger.log(TAG, "\u518d\u5145\u7535\u5ea7\u5185");
                if (mapPoint.getY() - mapDrawModel.viewHeight / 2f < 0) {
                    offce = defaultWallSize * 3;
                    rectF.offset(0, offce);
                    // Recorded only for a center-based wall; a random placement leaves offsetX and
                    // offsetY as they were.
                    if (isCenterTest) {
                        offsetX = 0;
                        offsetY = offce;
                    }
                } else {
                    offce = -defaultWallSize * 3;
                    rectF.offset(0, offce);
                    if (isCenterTest) {
                        offsetX = 0;
                        offsetY = offce;
                    }
                }
                topLeft.setX(rectF.left);
                topLeft.setY(rectF.top);

                bottomLeft.setX(rectF.left);
                bottomLeft.setY(rectF.bottom);

                bottomRight.setX(rectF.right);
                bottomRight.setY(rectF.bottom);

                topRight.setX(rectF.right);
                topRight.setY(rectF.top);
            } else {

                // Outside the square, the distance from the point to the nearest of the four edges
                // decides whether the square is too close.
                float mapPointToLeft = PolygonGeometry.pointToSegmentDistance(topLeft, bottomLeft, mapPoint);
                float mapPointToBottom = PolygonGeometry.pointToSegmentDistance(bottomLeft, bottomRight, mapPoint);
                float mapPointToRight = PolygonGeometry.pointToSegmentDistance(bottomRight, topRight, mapPoint);
                float mapPointToTop = PolygonGeometry.pointToSegmentDistance(topRight, topLeft, mapPoint);
                float mapPointToRect = Math.min(Math.min(mapPointToLeft, mapPointToBottom), Math.min(mapPointToRight, mapPointToTop));

                // The required gap is offsetAngle / 50 * 300, and a negative result means the
                // point is closer than that. A gap of 40 with offsetAngle 50 gives 40 - 300 =
                // -260, so the square moves 260 units.
                offce = (int) (mapPointToRect - mapDrawModel.offsetAngle / 50f * 300);
                if (offce < 0) {
                    Logger.log(TAG, "\u79bb\u5145\u7535\u5ea7\u592a\u8fd1");
                    // The square moves away from the nearest edge: right for the left edge, up for
                    // the bottom, left for the right and down for the top. When distances are
                    // equal, the first match in that order wins.
                    if (mapPointToRect == mapPointToLeft) {
                        offce = Math.abs(offce);
                        rectF.offset(offce, 0);
                        if (isCenterTest) {
                            offsetX = offce;
                            offsetY = 0;
                        }
                    } else if (mapPointToRect == mapPointToBottom) {
                        offce = -Math.abs(offce);
                        rectF.offset(0, offce);
                        if (isCenterTest) {
                            offsetX = 0;
                            offsetY = offce;
                        }
                    } else if (mapPointToRect == mapPointToRight) {
                        offce = -Math.abs(offce);
                        rectF.offset(offce, 0);
                        if (isCenterTest) {
                            offsetX = offce;
                            offsetY = 0;
                        }
                    } else if (mapPointToRect == mapPointToTop) {
                        offce = Math.abs(offce);
                        rectF.offset(0, offce);
                        if (isCenterTest) {
                            offsetX = 0;
                            offsetY = offce;
                        }
                    }
                    // Rewrites all four corners from the moved rectangle so they stay consistent
                    // with each other.
                    topLeft.setX(rectF.left);
                    topLeft.setY(rectF.top);

                    bottomLeft.setX(rectF.left);
                    bottomLeft.setY(rectF.bottom);

                    bottomRight.setX(rectF.right);
                    bottomRight.setY(rectF.bottom);

                    topRight.setX(rectF.right);
                    topRight.setY(rectF.top);
                }
            }

        }

        // The order is topLeft, bottomLeft, bottomRight, topRight. enforceMinWallSize and
        // drawWallOverlay rely on points 0 and 2 being diagonal.
        points.add(topLeft);
        points.add(bottomLeft);
        points.add(bottomRight);
        points.add(topRight);

        return points;
    }


    /**
     * If isWallValid fails, the points are reset from phonePositions, which must hold at
     * least as many entries as the wall. Otherwise the listener is told the size was limited.
     */
    private void restoreWallPoints() {
        if (!isWallValid()) {
            if (mapConfig.currentWall != null) {
                List<PhonePosition> points = mapConfig.currentWall.getPoints();
                // Copies values into the existing objects instead of replacing them, so references
                // such as selectedPoint and nearestPoint still refer to the same objects.
                for (int i = 0, len = points.size(); i < len; i++) {
                    points.get(i).setX(mapConfig.phonePositions.get(i).getX());
                    points.get(i).setY(mapConfig.phonePositions.get(i).getY());
                }
                postInvalidate();
            }
        } else {
            if (gestureListener != null) {
                gestureListener.onWallSizeLimited();
            }
        }
    }

    /**
     * Always shows exactly one decimal, using the default locale's symbols. HALF_DOWN sends exact
     * ties down, so 1.25 gives 1.2, 1.26 gives 1.3 and 3 gives 3.0.
     */
    private String formatLength(float value) {
        DecimalFormat nf = new DecimalFormat("0.0");
        nf.setRoundingMode(RoundingMode.HALF_DOWN);
        return nf.format(value);
    }

    /**
     * Both ends are inclusive: with min 10 and max 20, Math.random() * 11 + 10 lies in [10,21),
     * and the cast gives 10 to 20.
     */
    public int randomInRange(int min, int max) {
        return (int) (Math.random() * (max - min + 1) + min);
    }

    /**
     * The new wall becomes mapConfig.currentWall in edit mode. Its type comes from
     * mapConfig.getCurrentType and its points from getRandomVWallPoints, so it is the wall
     * handleTapDown works on next.
     */
    public void addNewWall() {

        CopyOnWriteArrayList<VirtualWall> walls = getVwallTypeArray();
        VirtualWall newWall = new VirtualWall();
        newWall.setVirtualWallType(mapConfig.getCurrentType());
        newWall.setPhonePoints(getRandomVWallPoints());
        newWall.setEditMode(true);
        mapConfig.currentWall = newWall;
        // The same object is stored as currentWall and in this list, so edits to one show in the
        // other.
        walls.add(newWall);
        postInvalidate();
    }

    /**
     * Acts only on ACTION_UP. selectedIndex 1 is a body drag and 2 is a node drag, as set in
     * handleTapDown. Either one reverts to the touch-down snapshot when isWallValid fails.
     */
    @Override
    public void onTouchUp(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A body drag only reverts when the check fails; a valid body drag keeps its points
            // and no size check runs.
            if (mapConfig.selectedIndex == 1) {
                if (!isWallValid()) {
                    if (mapConfig.currentWall != null) {
                        List<PhonePosition> points = mapConfig.currentWall.getPoints();
                        for (int i = 0, len = points.size(); i < len; i++) {
                            points.get(i).setX(mapConfig.phonePositions.get(i).getX());
                            points.get(i).setY(mapConfig.phonePositions.get(i).getY());
                        }
                        postInvalidate();
                    }
                }
            } else if (mapConfig.selectedIndex == 2) {
                if (!isWallValid()) {
                    if (mapConfig.currentWall != null) {
                        List<PhonePosition> points = mapConfig.currentWall.getPoints();
                        for (int i = 0, len = points.size(); i < len; i++) {
                            points.get(i).setX(mapConfig.phonePositions.get(i).getX());
                            points.get(i).setY(mapConfig.phonePositions.get(i).getY());
                        }
                        postInvalidate();
                    }
                } else {

                    // selectedPoint is replaced by the release position in map units, which leaves
                    // out mapDrawModel.offsetX and offsetY. When mapRect is null, the value set in
                    // handleTapDown remains.
                    if (mapDrawModel.mapRect != null) {
                        float mapX = (event.getX() / mapDrawModel.zoomScale) + mapDrawModel.mapRect.left;
                        float mapY = (event.getY() / mapDrawModel.zoomScale) + mapDrawModel.mapRect.top;
                        selectedPoint = new PhonePosition(mapX, mapY);

                    }
                    // Runs only after isWallValid has passed, and may itself revert to the
                    // snapshot through restoreWallPoints.
                    enforceMinWallSize(); //限制虚拟墙的最小尺寸

                    postInvalidate();
                }
            }

        }
    }


    @Override
    protected void handleTapDown(MotionEvent ev) {
        // Reset first, so a touch that hits nothing leaves no drag mode active.
        mapConfig.selectedIndex = 0;

        if (mapDrawModel.mapRect != null) {
            // Screen to map units: divide by zoomScale and add the map rectangle's top-left. If
            // mapRect is null, downX and downY keep the values from the previous touch.
            downX = (ev.getX() / mapDrawModel.zoomScale) + mapDrawModel.mapRect.left;
            downY = (ev.getY() / mapDrawModel.zoomScale) + mapDrawModel.mapRect.top;
        }

        // Combined list of both wall kinds, used for the delete cleanup and for selecting another
        // wall.
        CopyOnWriteArrayList<VirtualWall> vwallTypeArray = getAllVwallArray();

        if (mapConfig.isWallEditing() || mapConfig.isWallDeleting()) {
            // Half the select bitmap's width in pixels, used unscaled as a radius in map units and
            // widened by 5 on each side. A 40-pixel bitmap gives a 50 by 50 box around each point.
            int nodeRadius = selectBitmap.getWidth() / 2;
            selectedPoint = null;
            // Only mapConfig.currentWall is tested for body, delete and node hits; other walls are
            // reached only through selectWallAt.
            if (vwallTypeArray != null && vwallTypeArray.size() > 0 && mapConfig.currentWall != null) {
                VirtualWall currentWall = mapConfig.currentWall; // 只处理当前选中墙

                List<PhonePosition> points = currentWall.getPoints();

                // 1. 判断是否点中墙体区域
                Path wallPath = getWallPath(currentWall);
                // The body test runs before the delete and node tests, so a touch inside the
                // wall's path starts a body drag even if it is also inside a node box.
                if (PolygonGeometry.pathContains(wallPath, (int) downX, (int) downY)) {
                    // These are copies, not references, because the live points are changed during
                    // the drag. They serve as the snapshot that a failed isWallValid
                    // restores.
                    mapConfig.phonePositions.clear();
                    for (PhonePosition p : points) {
                        mapConfig.phonePositions.add(new PhonePosition(p.getX(), p.getY()));
                    }
                    mapConfig.selectedIndex = 1; // 墙区域命中
                    return; // 立即返回，不再处理其他墙
                }

                // 2. 判断是否点中删除按钮
                RectF deleteButtonRect = getDeleteButtonRect(currentWall);
                // Tested before the nodes. The delete box is centred on the getRightTopPoints
                // corner, so a touch there outside the body deletes the wall instead of dragging
                // that node.
                if (deleteButtonRect.contains(downX, downY)) {
                    // Type 0 walls are in virtualWalls and all others in forbidWalls; the wall is
                    // also removed from the combined cache.
                    if (currentWall.getVirtualWallType() == 0) {
                        mapConfig.virtualWalls.remove(currentWall);
                    } else {
                        mapConfig.forbidWalls.remove(currentWall);
                    }
                    vwallTypeArray.remove(currentWall);
                    if (gestureListener != null) {
                        gestureListener.onWallDeleted();
                    }
                    postInvalidate();
                    // Editing is turned off and currentWall cleared only after the listener runs,
                    // so onWallDeleted still sees the deleted wall as current.
                    mapConfig.setWallEditing(false);
                    mapConfig.currentWall = null;
                    mapConfig.selectedIndex = 0;
                    return;
                }

                // 3. 判断是否点中节点
                for (PhonePosition point : points) {
                    // Points are tested in list order, and the first whose box contains the touch
                    // wins.
                    float px = point.getX();
                    float py = point.getY();
                    RectF nodeRect = new RectF(
                            px - nodeRadius - 5,
                            py - nodeRadius - 5,
                            px + nodeRadius + 5,
                            py + nodeRadius + 5
                    );

                    if (nodeRect.contains((float) downX, (float) downY)) {
                        selectedPoint = point;
                        // This keeps the point farthest from the touched one; with >=, the last of
                        // equal distances wins. For a rectangle that is the diagonal corner, and
                        // createWallOnDown holds it fixed as the start while resizing.
                        double maxDistance = 0;
                        for (PhonePosition p : points) {
                            if (p == point) continue;
                            double d = PolygonGeometry.distance(p, point);
                            if (d >= maxDistance) {
                                maxDistance = d;
                                nearestPoint = p;
                            }
                        }

                        // The same snapshot as for a body drag, taken after nearestPoint has been
                        // chosen.
                        mapConfig.phonePositions.clear();
                        for (PhonePosition p : points) {
                            mapConfig.phonePositions.add(new PhonePosition(p.getX(), p.getY()));
                        }
                        mapConfig.selectedIndex = 2; // 节点命中
                        return; // 命中节点，立即返回
                    }
                }
                // 4. 如果没有命中任何点/区域/按钮，处理选中其他墙体
                selectWallAt(vwallTypeArray);
                selectWallAt(vwallTypeArray);
            } else {
                mapConfig.selectedIndex = 0;
            }
        } else if (mapConfig.isWallDrawing()) {
            // While drawing, a touch can still select an existing wall if it falls inside one.
            if (vwallTypeArray != null && vwallTypeArray.size() > 0) {
                selectWallAt(vwallTypeArray);
            }
        }

    }

    /**
     * Forbid walls come first and virtual walls last. Because selectWallAt scans from the end,
     * virtual walls are hit-tested first.
     */
    protected CopyOnWriteArrayList<VirtualWall> getAllVwallArray() {
        // The same instance is returned every time. Removals from it, as in handleTapDown, do not
        // change mapConfig's lists.
        allWallsCache.clear();
        allWallsCache.addAll(mapConfig.forbidWalls);
        allWallsCache.addAll(mapConfig.virtualWalls);
        return allWallsCache;
    }

    @Override
    protected synchronized void drawWall(VirtualWall wall, Canvas canvas, boolean hasNode, Bitmap bp, int edge, int color, int type) {
        // The shared paint is reset so text and fill settings from drawWallOverlay do not carry
        // over. The method is synchronized on the view instance.
        paint.reset();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // 3dp converted to pixels, then divided by zoomScale, the same factor the touch handlers
        // use between screen and map units.
        paint.setStrokeWidth(ScreenUtil.dipToPx(getContext(), 3) / mapDrawModel.zoomScale);
        // Dashes 8 units long with 3-unit gaps, starting 1 unit into the pattern.
        DashPathEffect effect = new DashPathEffect(new float[]{8, 3, 8, 3}, 1);
        paint.setPathEffect(effect);
        Path path = PolygonGeometry.buildPath(wall.getPoints());
        // Rectangle walls are closed before measuring, so computeBounds and isRect see the full
        // outline.
        if (wall.isRectangleVirtualWall()) {
            path.close();

            RectF bounds = new RectF();
            path.computeBounds(bounds, true);

            // Only an axis-aligned rectangle is filled: the canvas is clipped to the path, flooded
            // with the edge color, outlined with the dashed stroke, and the clip is undone by
            // restore. Any other closed shape gets only the outline.
            if (path.isRect(bounds)) {
                // Path 确实是一个规则矩形：
                // 2. 使用 Canvas 的 clip 进行裁剪
                canvas.save();
                // intersect 使得新裁剪区与已有裁剪区域的交集参与后续绘制
                // 相当于从 clip 区域内显示内容（Region操作符中的intersect操作）
                canvas.clipPath(path);
                // 3. 执行填充
                canvas.drawColor(edge);
                canvas.drawPath(path, paint);
                // 清除裁剪以免影响其他元素的渲染
                canvas.restore();
            } else {
                canvas.drawPath(path, paint);
            }
        } else if (wall.isLineVirtualWall()) {
            // Line walls keep an open path and get no fill.
            canvas.drawPath(path, paint);
        }
        // Nodes and the size label are drawn only when asked for, and the label step also updates
        // wallWidth and wallHeight.
        if (hasNode) {
            PhonePosition rightTop = wall.getRightTopPoints().clone();
            List<PhonePosition> allPoints = wall.getPoints();
            for (PhonePosition point : allPoints) {
                // The corner whose coordinates exactly equal getRightTopPoints gets the
                // type-dependent bitmap; every other point gets bp.
                if (rightTop != null && rightTop.getX() == point.getX() && rightTop.getY() == point.getY()) {
                    if (type == 0) {
                        drawNode(canvas, deleteBitmap2, point.getX(), point.getY());
                    } else {
                        drawNode(canvas, nodeBitmap2, point.getX(), point.getY());
                    }
                } else {
                    drawNode(canvas, bp, point.getX(), point.getY());
                }
            }
            drawWallOverlay(canvas, wall);
        }
    }

    /**
     * Besides drawing the size label, this stores wallWidth and wallHeight, and enforceMinWallSize
     * reads them. Both are the distance between points 0 and 2 divided by mapDrawModel.scale. For
     * example, (100,100) and (130,140) with scale 0.1 give 300 x 400. Each is divided by 1000
     * before convertLength.
     */
    @Override
    protected void drawWallOverlay(Canvas canvas, VirtualWall wall) {
        // 计算节点高度在地图坐标系中的等效值
        float nodeRadiusInMap = selectBitmap.getHeight() / mapDrawModel.zoomScale;
        // 计算虚拟区域底部中心点（在地图坐标系中）
        PhonePosition centerPosition = PolygonGeometry.bottomCenterOffset(wall.getPoints(), nodeRadiusInMap);

        //绘制墙的长宽
        // 1. 获取对角顶点的 X 坐标
        // 2. 计算底边宽度（绝对值确保为正值）
        wallWidth = Math.abs(wall.getPoints().get(2).getX() - wall.getPoints().get(0).getX());
        wallWidth /= mapDrawModel.scale;

        // 3. 计算高度（绝对值确保为正值）
        wallHeight = Math.abs(wall.getPoints().get(2).getY() - wall.getPoints().get(0).getY());
        wallHeight /= mapDrawModel.scale;

        paint.setColor(Color.parseColor("#000000"));
        paint.setTextAlign(Paint.Align.LEFT);
        // Text size is 36 divided by zoomScale, the same screen-to-map scaling as the stroke.
        paint.setTextSize(36f / mapDrawModel.zoomScale);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.FILL);
        String unit = AreaUtils.getLengthUnit();
        // Width and height are divided by 1000, passed through AreaUtils.convertLength and
        // formatted to one decimal, each followed by the unit. Stored sizes of 3000 and 4500
        // become convertLength(3.0) and convertLength(4.5).
        String dimension = formatLength(AreaUtils.convertLength(wallWidth / 1000f)) + unit + " x " + formatLength(AreaUtils.convertLength(wallHeight / 1000f)) + unit;
        paint.measureText(dimension);
        // A local that hides the downX field, so the stored touch position is left alone. It ends
        // as the smallest x of all points, which is the label's left edge.
        float downX = wall.getPoints().get(0).getX();

        // 遍历墙体的所有点，找到X坐标的最小值
        for (int i = 0; i < wall.getPoints().size(); i++) {
            // 更新startX为当前startX和当前点的最小值
            downX = Math.min(downX, wall.getPoints().get(i).getX());
        }
        // 绘制文本到画布，位置为中心点偏移后的坐标
        canvas.drawText(dimension, downX, centerPosition.getY(), paint);
    }

    @Override
    protected RectF getDeleteButtonRect(VirtualWall wall) {
        // The hit rectangle is the delete bitmap's size divided by zoomScale, centred on the
        // wall's getRightTopPoints corner.
        PhonePosition rightTop = wall.getRightTopPoints().clone();
        if (rightTop != null) {
            float halfWidth = deleteBitmap2.getWidth() / 2 / mapDrawModel.zoomScale;
            float halfHeight = deleteBitmap2.getHeight() / 2f / mapDrawModel.zoomScale;
            return new RectF(
                    rightTop.getX() - halfWidth,  // Left
                    rightTop.getY() - halfHeight, // Top
                    rightTop.getX() + halfWidth,  // Right
                    rightTop.getY() + halfHeight  // Bottom
            );
        }
        // An empty RectF contains no point, so handleTapDown's delete test cannot match it.
        return new RectF();
    }

    @Override
    protected boolean isSelectionEnabled() {
        return super.isSelectionEnabled();
    }

    @Override
    protected boolean createWallOnDown(MotionEvent ev) {
        // When a node is being dragged, the start becomes nearestPoint, so buildDragPoints spans
        // from the fixed corner to the finger.
        curX = (ev.getX() / mapDrawModel.zoomScale) + mapDrawModel.mapRect.left;
        // curX and curY are the finger position in map units, the moving end of the rebuilt
        // points.
        curY = (ev.getY() / mapDrawModel.zoomScale) + mapDrawModel.mapRect.top;

        VirtualWall wall = mapConfig.currentWall;
        if (wall != null) {
            if (selectedPoint != null) {
                // For a body drag selectedPoint is null, so downX and downY keep the touch-down
                // position from handleTapDown.
                downX = nearestPoint.getX();
                downY = nearestPoint.getY();
            }
            wall.setPhonePoints(buildDragPoints(wall));
            postInvalidate();
        }
        // Returns true whether or not a wall was updated.
        return true;
    }

    @Override
    protected void selectWallAt(CopyOnWriteArrayList<VirtualWall> vwallTypeArray) {

        // Scans from the last wall to the first, acts on the first whose path contains downX and
        // downY, then redraws. A null element ends the scan without a redraw.
        if (vwallTypeArray != null && vwallTypeArray.size() != 0) {
            int len = vwallTypeArray.size();
            for (int i = len - 1; i >= 0; i--) {
                VirtualWall wall = vwallTypeArray.get(i);
                if (wall == null) {
                    return;
                }
                Path path = getWallPath(wall);
                if (PolygonGeometry.pathContains(path, (int) downX, (int) downY)) {
                    // A hit on a wall other than the current one, compared by getVid, switches
                    // currentWall and calls onWallSwitched. This branch does not call setEditMode
                    // on the new wall.
                    if (mapConfig.currentWall != null && !mapConfig.currentWall.getVid().equals(wall.getVid())) {
                        if (gestureListener != null) {
                            mapConfig.currentWall = wall; // ✅ 记录当前选中墙
                            mapConfig.setWallEditing(true);
                            gestureListener.onWallSwitched();
                        }
                    } else {
                        // With no current wall, or when the same wall is hit again, the wall
                        // enters edit mode. currentWall and the editing flag change only when a
                        // listener is set.
                        wall.setEditMode(true);
                        if (gestureListener != null) {
                            mapConfig.currentWall = wall; // ✅ 记录当前选中墙
                            mapConfig.setWallEditing(true);
                        }
                    }
                    break;
                }
            }
            postInvalidate();
        }
    }

    @Override
    protected boolean hasWalls() {
        // Reports walls as present whatever the lists contain.
        return true;
    }
}
