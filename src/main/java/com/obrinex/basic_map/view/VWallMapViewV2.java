/*
 * Places, selects, moves, resizes, deletes and draws rectangular virtual walls on the map.
 * addVWall builds a new square with getRandomVWallPoints, which centres it on the map centre, or
 * on a random spot near it when a wall already sits there, and then shifts it away from the
 * charger and the robot. handleTouchDown decides what a touch does: move the selected wall
 * (subsetIndex 1), drag one of its vertices (subsetIndex 2), press its delete button, or select
 * another wall. It also snapshots the wall's points into editState.points, so onTouchMove can put
 * them back on ACTION_UP when isPositionValid fails. During a drag, handleNewWallTouch rebuilds
 * the selected wall's points, and drawWallPath renders each wall with a dashed outline, a fill
 * only for rectangles, and node bitmaps when selected.
 */
package com.obrinex.basic_map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.obrinex.basic_map.bean.AreaTypeBean;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.model.MapRenderer;
import com.obrinex.basic_map.model.VirtualWallManager;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map2.R;
import app.geometry.GeometryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VWallMapViewV2 extends VWallMapView {
    private static final String TAG3 = VWallMapViewV2.class.getName();
    /**
     * Reused buffer that getAllVwallArray clears and refills on every call, so callers get the
     * same list instance each time and must not keep it across calls.
     */
    CopyOnWriteArrayList<AreaTypeBean> allVwalls = new CopyOnWriteArrayList<>();
    private Bitmap wallNodeBitmap;
    private Bitmap mopNodeBitmap;
    /**
     * Half the side of a new square wall; the default of 150 is replaced by the x150 dimension
     * resource in loadBitmaps.
     */
    private int wallSize = 150;
    private Context context;
    /**
     * Shift added to the map centre in getMapCenterPosition. It is set only when a new wall placed
     * at the exact centre had to be moved off the charger or robot, and otherwise keeps its last
     * value.
     */
    private int offsetX = 0, offsetY = 0;

    public VWallMapViewV2(Context context, VirtualWallManager subsetWallView, MapRenderer mapPainter) {
        super(context, subsetWallView, mapPainter);
        // The context must be stored before loadBitmaps runs, because loadBitmaps reads resources
        // through this field.
        this.context = context;
        //加在本地图片
        loadBitmaps();
    }

    /**
     * 是否有虚拟墙在中心
     */
    private boolean hasVWallNearCenter() {
        // A wall counts as centred when its rectangle centre is less than 5 units from the map
        // centre on both axes, for example centre (500,400) against wall centre (503,398). Walls
        // with fewer than four points give a null centre and are skipped.
        boolean hasOverlap = false;
        CopyOnWriteArrayList<AreaTypeBean> subWall = this.editState.subsetWalls;
        if (subWall != null) {
            for (AreaTypeBean wall : subWall) {
                MapPoint wallCenterPoint = getRectCenter(wall.getPoints());
                MapPoint mapCenterPoint = getMapCenterPosition();
                if (wallCenterPoint != null && Math.abs(wallCenterPoint.getX() - mapCenterPoint.getX()) < 5f && Math.abs(wallCenterPoint.getY() - mapCenterPoint.getY()) < 5f) {
                    hasOverlap = true;
                    break;
                }
            }
        }
        // The cached list is still scanned after a hit in the first list, because break only
        // leaves the inner loop; the result stays true either way.
        CopyOnWriteArrayList<AreaTypeBean> cachedSubsetWalls = this.editState.cachedSubsetWalls;
        if (cachedSubsetWalls != null) {
            for (AreaTypeBean wall : cachedSubsetWalls) {
                MapPoint wallCenterPoint = getRectCenter(wall.getPoints());
                MapPoint mapCenterPoint = getMapCenterPosition();
                if (wallCenterPoint != null && Math.abs(wallCenterPoint.getX() - mapCenterPoint.getX()) < 5f && Math.abs(wallCenterPoint.getY() - mapCenterPoint.getY()) < 5f) {
                    hasOverlap = true;
                    break;
                }
            }
        }
        return hasOverlap;
    }

    /**
     * 获取随机虚拟墙中心
     */
    private MapPoint getRandomPointNearCenter() {
        // 计算中心位置
        MapRenderer painter = mapData;

        // Picks a random screen point within three wall sizes of the view centre. With viewWidth
        // 1080 and wallSize 150, randomX falls in 390..990, which gives 601 possible values.
        float centerX = painter.viewWidth / 2;
        float centerY = painter.viewHeight / 2;
        int randomX = randomInRange(((int) (centerX - wallSize * 3)), (int) (centerX + wallSize * 3));
        int randomY = randomInRange(((int) (centerY - wallSize * 3)), (int) (centerY + wallSize * 3));
        // Screen to map conversion: divide by zoomScale, then add clipRect.left and the renderer's
        // offsetX. With randomX 600, zoom 2, left 100 and offset 0, this gives 400. Unlike
        // getMapCenterPosition, the view's own offsetX is not added here.
        float mapScreenX = (randomX / painter.zoomScale) + painter.clipRect.left + painter.offsetX;
        float mapScreenY = (randomY / painter.zoomScale) + painter.clipRect.top + painter.offsetY;
        return new MapPoint(mapScreenX, mapScreenY);
    }

    /**
     * 获取地图中心位置
     */
    private MapPoint getMapCenterPosition() {
        MapRenderer mPainter = mapData;
        // The view centre goes through the same conversion, then this view's offsetX/offsetY are
        // added. With viewWidth 1000, zoom 2, left 50 and renderer offset 0, x is 300 plus
        // offsetX.
        float mapScreenX = mPainter.viewWidth / 2 / mPainter.zoomScale + mPainter.clipRect.left + mPainter.offsetX;
        float mapScreenY = mPainter.viewHeight / 2 / mPainter.zoomScale + mPainter.clipRect.top + mPainter.offsetY;
        return new MapPoint(mapScreenX + offsetX, mapScreenY + offsetY);
    }

    /**
     * 获取随机虚拟墙点位信息
     */
    private List<MapPoint> getRandomVWallPoints() {
        List<MapPoint> points = new ArrayList<>();

        MapPoint centerPoint = getMapCenterPosition(); //获取地图中心位置
        float centerX;
        float centerY;
        boolean reviseOffset;
        // reviseOffset is true only when the centre is free. Then any shift applied below for the
        // charger or robot is also written into offsetX/offsetY, so later centre positions include
        // that shift.
        if (!hasVWallNearCenter()) {
            //中心位置没有虚拟墙，直接添加
            reviseOffset = true;
            centerX = centerPoint.getX();
            centerY = centerPoint.getY();
        } else {
            //中心有虚拟墙，获取附近位置
            reviseOffset = false;
            MapPoint nearCenterPoint = getRandomPointNearCenter();
            centerX = nearCenterPoint.getX();
            centerY = nearCenterPoint.getY();
        }
        // Corners in the order top-left, bottom-left, bottom-right, top-right (y grows downward),
        // for a square of side 2 * wallSize; getRectCenter relies on indices 0 and 2 being
        // opposite corners.
        MapPoint point1 = new MapPoint(centerX - wallSize, centerY - wallSize);
        MapPoint point2 = new MapPoint(centerX - wallSize, centerY + wallSize);
        MapPoint point3 = new MapPoint(centerX + wallSize, centerY + wallSize);
        MapPoint point4 = new MapPoint(centerX + wallSize, centerY - wallSize);

        //中心点%充电座的距离
        if (mapData.getChargerPosition() != null) {
            // The charger position goes through toScreenX/toScreenY and is tested against the
            // square built from corners 0 and 2.
            MapPoint chargerScreenPoint = new MapPoint(mapData.toScreenX(mapData.getChargerPosition()), mapData.toScreenY(mapData.getChargerPosition()));
            RectF rectF = new RectF(point1.getX(), point1.getY(), point3.getX(), point3.getY());
            boolean chargerInWall = rectF.contains(chargerScreenPoint.getX(), chargerScreenPoint.getY()); //此虚拟墙是否覆盖充电座
            if (chargerInWall) {
                Logger.log(TAG3, "再充电座内");
                // The charger's y is compared with half the view height. Above it, the wall moves
                // down by 3 * wallSize; otherwise it moves up, so with wallSize 150 the shift is
                // 450.
                if (chargerScreenPoint.getY() - mapData.viewHeight / 2 < 0) {
                    //充电座在中点上方,虚拟墙下移
                    rectF.offset(0, wallSize * 3);
                    if (reviseOffset) {
                        offsetX = 0;
                        offsetY = wallSize * 3;
                    }
                } else {
                    //充电座在中点下方,虚拟墙上移
                    rectF.offset(0, -wallSize * 3);
                    if (reviseOffset) {
                        offsetX = 0;
                        offsetY = -wallSize * 3;
                    }
                }
                //point1坐标改变
                point1.setX(rectF.left);
                point1.setY(rectF.top);

                //point2坐标改变
                point2.setX(rectF.left);
                point2.setY(rectF.bottom);

                //point3坐标改变
                point3.setX(rectF.right);
                point3.setY(rectF.bottom);

                //point4坐标改变
                point4.setX(rectF.right);
                point4.setY(rectF.top);
            } else {
                //充电座不在虚拟墙内
                float distance1 = GeometryUtils.distanceToSegment(point1, point2, chargerScreenPoint);
                float distance2 = GeometryUtils.distanceToSegment(point2, point3, chargerScreenPoint);
                float distance3 = GeometryUtils.distanceToSegment(point3, point4, chargerScreenPoint);
                float distance4 = GeometryUtils.distanceToSegment(point4, point1, chargerScreenPoint);
                float minDistance = Math.min(Math.min(distance1, distance2), Math.min(distance3, distance4));
                // The clearance needed is rotationAngle / 50 * 300, and a negative deviation means
                // the wall is too close. For example, angle 25 needs 150, so minDistance 100 gives
                // -50 and a 50-unit push away from the nearest edge. The int cast truncates, so
                // -0.4 becomes 0 and causes no push. With angle 0 the deviation is never negative.
                int deviation = (int) (minDistance - (mapData.rotationAngle / 50f) * 300);
                if (deviation < 0) {
                    Logger.log(TAG3, "离充电座太近");
                    // Exact float equality picks the first match, so ties resolve in the order
                    // left, bottom, right, top.
                    if (minDistance == distance1) {
                        //距离左边线段最近,虚拟墙右移
                        rectF.offset(Math.abs(deviation), 0);

                        if (reviseOffset) {
                            offsetX = Math.abs(deviation);
                            offsetY = 0;
                        }
                    } else if (minDistance == distance2) {
                        //距离下面线段最近，虚拟墙上移
                        rectF.offset(0, -Math.abs(deviation));

                        if (reviseOffset) {
                            offsetX = 0;
                            offsetY = -Math.abs(deviation);
                        }
                    } else if (minDistance == distance3) {
                        //距离右面线段最近，虚拟墙左移
                        rectF.offset(-Math.abs(deviation), 0);

                        if (reviseOffset) {
                            offsetX = -Math.abs(deviation);
                            offsetY = 0;
                        }
                    } else if (minDistance == distance4) {
                        //距离上面线段最近，虚拟墙下移
                        rectF.offset(0, Math.abs(deviation));

                        if (reviseOffset) {
                            offsetX = 0;
                            offsetY = Math.abs(deviation);
                        }
                    }
                    //point1坐标改变
                    point1.setX(rectF.left);
                    point1.setY(rectF.top);

                    //point2坐标改变
                    point2.setX(rectF.left);
                    point2.setY(rectF.bottom);

                    //point3坐标改变
                    point3.setX(rectF.right);
                    point3.setY(rectF.bottom);

                    //point4坐标改变
                    point4.setX(rectF.right);
                    point4.setY(rectF.top);
                }
            }
        }

        //中心点%机器人的距离
        if (mapData.getRobotPosition() != null) {
            // The robot check runs on the corners as they stand after the charger shift. It only
            // tests whether the robot is inside the wall and has no distance margin, and it may
            // overwrite the offsets set above.
            MapPoint robotPoint = new MapPoint(mapData.toScreenX(mapData.getRobotPosition()), mapData.toScreenY(mapData.getRobotPosition()));
            RectF rectF = new RectF(point1.getX(), point1.getY(), point3.getX(), point3.getY());
            boolean robotInWall = rectF.contains(robotPoint.getX(), robotPoint.getY());
            if (robotInWall) {
                Logger.log(TAG3, "在机器内");
                // Same rule as for the charger: the robot's y is compared with half the view
                // height, and the wall moves 3 * wallSize away from that side.
                if (robotPoint.getY() - mapData.viewHeight / 2 < 0) {
                    //机器在中点上方,虚拟墙下移
                    rectF.offset(0, wallSize * 3);
                    if (reviseOffset) {
                        offsetX = 0;
                        offsetY = wallSize * 3;
                    }
                } else {
                    //机器在中点下方,虚拟墙上移
                    rectF.offset(0, -wallSize * 3);
                    if (reviseOffset) {
                        offsetX = 0;
                        offsetY = -wallSize * 3;
                    }
                }
                //point1坐标改变
                point1.setX(rectF.left);
                point1.setY(rectF.top);

                //point2坐标改变
                point2.setX(rectF.left);
                point2.setY(rectF.bottom);

                //point3坐标改变
                point3.setX(rectF.right);
                point3.setY(rectF.bottom);

                //point4坐标改变
                point4.setX(rectF.right);
                point4.setY(rectF.top);
            }
        }

        // Returned in the same corner order as built, whichever shifts were applied.
        points.add(point1);
        points.add(point2);
        points.add(point3);
        points.add(point4);
        return points;
    }

    /**
     * 获取虚拟墙中心点
     */
    private MapPoint getRectCenter(List<MapPoint> mapPointList) {
        // Returns null for walls with fewer than four points, so two-point walls never count as
        // centred.
        if (mapPointList == null || mapPointList.size() < 4) {
            return null;
        }
        MapPoint pt1 = mapPointList.get(0);
        MapPoint pt2 = mapPointList.get(2);
        // Only corners 0 and 2 are used, as opposite corners; centerX/centerY average them, so
        // their order does not matter.
        RectF rect = new RectF(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
        return new MapPoint(rect.centerX(), rect.centerY());
    }

    private void loadBitmaps() {
        // Two node bitmaps for the selected wall's corner, chosen in drawWallPath by pType.
        wallNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_delete_wall_node_v1);
        mopNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_delete_mop_node_v1);
        // getDimension returns pixels as a float; the cast truncates the fraction.
        wallSize = (int) context.getResources().getDimension(R.dimen.x150);
    }

    public void addVWall() {
        // The new wall takes the current edit mode as its type and is marked selected, made
        // editState.selectedWall and appended before the redraw.
        CopyOnWriteArrayList<AreaTypeBean> areaTypeArray = getVwallTypeArray();
        AreaTypeBean mSubsetWall = new AreaTypeBean();
        mSubsetWall.setType(editState.getMode());
        mSubsetWall.setPoints(getRandomVWallPoints());
        mSubsetWall.setSelected(true);

        editState.selectedWall = mSubsetWall;
        areaTypeArray.add(mSubsetWall);
        postInvalidate();
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // Acts only on ACTION_UP. When the moved or resized wall is not in a valid position, the
        // coordinates snapshotted at touch down are copied back into the wall's existing point
        // objects. Both edit modes share this code.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //1：移动虚拟墙，2：拖动顶点调整虚拟墙大小
            if (editState.subsetIndex == 1) {
                if (!isPositionValid()) {

                    AreaTypeBean selectedWall = editState.selectedWall;
                    if (selectedWall != null) {
                        List<MapPoint> selectedPoints = selectedWall.getPoints();
                        // Indexing into editState.points assumes the snapshot has at least as many
                        // points as the wall now holds.
                        for (int i = 0, size = selectedPoints.size(); i < size; i++) {
                            selectedPoints.get(i).setX(editState.points.get(i).getX());
                            selectedPoints.get(i).setY(editState.points.get(i).getY());
                        }
                        postInvalidate();
                    }
                }
            } else if (editState.subsetIndex == 2) {
                if (!isPositionValid()) {
                    AreaTypeBean selectedWall = editState.selectedWall;
                    if (selectedWall != null) {
                        List<MapPoint> selectedPoints = selectedWall.getPoints();
                        for (int i = 0, size = selectedPoints.size(); i < size; i++) {
                            selectedPoints.get(i).setX(editState.points.get(i).getX());
                            selectedPoints.get(i).setY(editState.points.get(i).getY());
                        }
                        postInvalidate();
                    }
                }
            }
        }
    }

    @Override
    protected void handleTouchDown(MotionEvent event) {
        // Cleared on every touch down so that a mode from the previous gesture cannot carry over.
        this.editState.subsetIndex = 0;
        if (mapData.clipRect != null) {
            // Touch position in map coordinates; when clipRect is null, touchDownX/Y keep their
            // previous values.
            touchDownX = event.getX() / mapData.zoomScale + mapData.clipRect.left;
            touchDownY = event.getY() / mapData.zoomScale + mapData.clipRect.top;
        }

        CopyOnWriteArrayList<AreaTypeBean> allRegionArray = getAllVwallArray();
        // Zone or label display is what selectWallAtTouch turns on after selecting a wall, so this
        // branch edits the selected wall; the walls-only mode can just select.
        boolean isModeWall = editState.isShowZones() || editState.isShowLabels();
        boolean isModeDefault = editState.isShowWalls();
        if (isModeWall) {
            // The vertex hit radius is half the node bitmap width plus a margin of 5, not divided
            // by zoomScale.
            int point_r = selectNodeBitmap.getWidth() / 2;
            selectedPoint = null;
            if (allRegionArray != null && allRegionArray.size() > 0) {
                AreaTypeBean mSubsetWall = this.editState.selectedWall;
                if (mSubsetWall != null) {
                    List<MapPoint> wallPoints = mSubsetWall.getPoints();
                    // Checked in order: inside the selected wall means move, then its delete
                    // button, then its vertices, then other walls. Any part of the delete button
                    // that lies inside the wall is therefore taken as a move.
                    boolean insidePath = GeometryUtils.pathContains(getWallPath(mSubsetWall), (int) touchDownX, (int) touchDownY);
                    if (insidePath) {
                        // The snapshot uses new MapPoint objects, so later in-place edits to the
                        // wall do not change it.
                        editState.points.clear();
                        for (MapPoint point : wallPoints) {
                            editState.points.add(new MapPoint(point.getX(), point.getY()));
                        }
                        editState.subsetIndex = 1;
                        return;
                    }

                    boolean hitDelete = getDeleteButtonRect(mSubsetWall).contains(touchDownX, touchDownY);
                    if (hitDelete) {
                        // Type 0 walls live in subsetWalls and the others in cachedSubsetWalls.
                        // The wall is also removed from the combined buffer, and the selection is
                        // cleared.
                        if (mSubsetWall.getType() == 0) {
                            editState.subsetWalls.remove(mSubsetWall);
                        } else {
                            editState.cachedSubsetWalls.remove(mSubsetWall);
                        }
                        allRegionArray.remove(mSubsetWall);
                        if (gestureListener != null) {
                            gestureListener.onWallDeleted();
                        }
                        postInvalidate();
                        editState.setShowZones(false);
                        editState.selectedWall = null;
                        editState.subsetIndex = 0;
                        return;
                    }
                    // A vertex of the wall selected at touch down is checked before any other
                    // wall can be selected.
                    for (MapPoint point : wallPoints) {
                        float centerX = point.getX();
                        float centerY = point.getY();
                        RectF matrixRect = new RectF(centerX - point_r - 5, centerY - point_r - 5, centerX + point_r + 5, centerY + point_r + 5);

                        boolean contains = matrixRect.contains(touchDownX, touchDownY);
                        if (contains) {
                            // The anchor is the vertex farthest from the touched one, and with >=
                            // a later vertex at equal distance wins. For a square of side 300, the
                            // adjacent vertices are 300 away and the diagonal is about 424, so the
                            // opposite corner becomes the anchor.
                            double maxDistance = 0;
                            selectedPoint = point;
                            for (MapPoint anchor : wallPoints) {
                                if (anchor == point) {
                                    continue;
                                }
                                double distance = GeometryUtils.distance(anchor, point);
                                if (distance >= maxDistance) {
                                    maxDistance = distance;
                                    anchorPoint = anchor;
                                }
                            }
                            editState.points.clear();
                            for (MapPoint wallPoint : wallPoints) {
                                editState.points.add(new MapPoint(wallPoint.getX(), wallPoint.getY()));
                            }
                            editState.subsetIndex = 2;
                            break;
                        }
                    }
                    // No vertex was hit, so the touch may select a different wall instead.
                    if (selectedPoint == null) {
                        selectWallAtTouch(allRegionArray);
                    }
                    return;
                }
                // A list exists but no wall is selected, so the touch does nothing in this mode.
                editState.subsetIndex = 0;
            }
        } else if (isModeDefault && allRegionArray != null && allRegionArray.size() > 0) {
            selectWallAtTouch(allRegionArray);
        }
    }

    protected CopyOnWriteArrayList<AreaTypeBean> getAllVwallArray() {
        // Cached walls come first and subset walls second, so the reverse scan in
        // selectWallAtTouch tries subset walls first.
        allVwalls.clear();
        allVwalls.addAll(this.editState.cachedSubsetWalls);
        allVwalls.addAll(this.editState.subsetWalls);
        return allVwalls;
    }

    @Override
    protected synchronized void drawWallPath(AreaTypeBean mSubsetWall, Canvas canvas, boolean isSelected, Bitmap NodeBitmap, int fiilColor, int strokeColor, int pType) {
        // 1. 初始化画笔
        paint.reset();
        // Stroke width is 3 dp divided by zoomScale, so the line keeps the same on-screen
        // thickness after the canvas is scaled; the dash is 8 on, 3 off, with phase 1.
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtil.dipToPx(getContext(), 3) / mapData.zoomScale);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 3, 8, 3}, 1);
        paint.setPathEffect(dashPathEffect);

        // 2. 从区域顶点列表生成路径
        Path regionPath = GeometryUtils.toPath(mSubsetWall.getPoints());
        // 关键：根据顶点数量决定闭合逻辑
        if (mSubsetWall.hasFourPoints()) {
            // 四边形：封闭区域 - 先关闭路径，然后检查是否为矩形
            regionPath.close(); // 强制闭合（连接最后一个顶点和第1个顶点）

            // 检查路径是否为矩形，只有矩形才填充
            RectF bounds = new RectF();
            // Only paths whose bounds form a rectangle are clipped and filled; save/restore limits
            // the clip to this wall. Walls with neither two nor four points draw no outline.
            regionPath.computeBounds(bounds, true);
            if (regionPath.isRect(bounds)) {
                // 矩形：裁剪后填充颜色再描边
                canvas.save();
                canvas.clipPath(regionPath);
                canvas.drawColor(fiilColor);
                canvas.drawPath(regionPath, paint);
                canvas.restore();
            } else {
                // 非矩形四边形仅描边
                canvas.drawPath(regionPath, paint);
            }
        } else if (mSubsetWall.hasTwoPoints()) {
            // 两点：仅描边（线段，无闭合）
            canvas.drawPath(regionPath, paint);
        }

        if (isSelected) {
            // The corner point, where the delete button sits, is drawn with the wall or mop bitmap
            // according to pType (0 means wall); every other vertex uses the bitmap passed in.
            MapPoint selectedPointRaw = mSubsetWall.getCorner().clone();
            for (MapPoint point : mSubsetWall.getPoints()) {
                if (selectedPointRaw != null && selectedPointRaw.getX() == point.getX() && selectedPointRaw.getY() == point.getY()) {
                    if (pType == 0) {
                        drawNode(canvas, wallNodeBitmap, point.getX(), point.getY());
                    } else {
                        drawNode(canvas, mopNodeBitmap, point.getX(), point.getY());
                    }
                } else {
                    drawNode(canvas, NodeBitmap, point.getX(), point.getY());
                }
            }
        }
    }

    @Override
    protected RectF getDeleteButtonRect(AreaTypeBean mSubsetWall) {
        // The delete button is centred on the wall's corner and sized by the wall node bitmap,
        // divided by zoomScale to match map coordinates.
        MapPoint cornerPoint = mSubsetWall.getCorner().clone();
        if (cornerPoint != null) {
            float floatDRawableWith = (wallNodeBitmap.getWidth() / 2) / mapData.zoomScale;
            float floatDRawableHeight = wallNodeBitmap.getHeight() / 2.0f / mapData.zoomScale;
            return new RectF((cornerPoint.getX() - floatDRawableWith), (cornerPoint.getY() - floatDRawableHeight), (cornerPoint.getX() + floatDRawableWith), (cornerPoint.getY() + floatDRawableHeight));
        }
        // An empty rectangle contains no point, so handleTouchDown never sees a delete hit in this
        // case.
        return new RectF();
    }

    @Override
    protected boolean isDragEnabled() {
        return super.isDragEnabled();
    }

    @Override
    protected boolean hasVWallOfType() {
        // Always reports that a wall of the type exists.
        return true;
    }

    @Override
    protected boolean handleNewWallTouch(MotionEvent event) {
        // Current finger position in map coordinates. Unlike handleTouchDown, there is no null
        // check on clipRect here.
        currentX = event.getX() / mapData.zoomScale + mapData.clipRect.left; // 实际地图坐标，用于绘制
        currentY = event.getY() / mapData.zoomScale + mapData.clipRect.top;  // 实际地图坐标，用于绘制

        AreaTypeBean selectedWall = this.editState.selectedWall;
        if (selectedWall != null) {
            if (selectedPoint != null) {
                // During a vertex drag, touchDownX/Y are replaced by the anchor, so
                // buildWallPoints sees the fixed opposite vertex there instead of the original
                // touch.
                touchDownX = anchorPoint.getX();
                touchDownY = anchorPoint.getY();
            }
            // The rebuilt list replaces the wall's point list, and the method always reports the
            // event as handled.
            List<MapPoint> endAreasPoints = buildWallPoints(selectedWall);
            selectedWall.setPoints(endAreasPoints);
            postInvalidate();
        }
        return true;
    }

    @Override
    protected void selectWallAtTouch(CopyOnWriteArrayList<AreaTypeBean> allRegionArray) {
        // 检查触摸点是否落在任意区域
        if (allRegionArray == null || allRegionArray.size() == 0) {
            return;
        }
        // Scans from last to first, so the wall added last wins where walls overlap. A null entry
        // ends the scan, and a redraw is posted even when nothing is hit.
        for (int i = allRegionArray.size() - 1; i >= 0; i--) {
            AreaTypeBean areaTypeBean = allRegionArray.get(i);
            if (areaTypeBean == null) {
                return;
            }
            boolean insidePath = GeometryUtils.pathContains(getWallPath(areaTypeBean), (int) touchDownX, (int) touchDownY);
            if (insidePath) {
                // Switching to a different wall happens only when a gesture listener exists, and
                // it is then told through onWallChanged. The same wall, or a touch with nothing
                // selected, marks the wall selected but makes it current only when a listener
                // exists.
                if (this.editState.selectedWall != null && !this.editState.selectedWall.getAreaId().equals(areaTypeBean.getAreaId())) {
                    // 点击到其他区域
                    if (gestureListener != null) {
                        this.editState.selectedWall = areaTypeBean;
                        this.editState.setShowZones(true);
                        gestureListener.onWallChanged();
                    }
                } else {
                    areaTypeBean.setSelected(true);
                    if (gestureListener != null) {
                        this.editState.selectedWall = areaTypeBean;
                        this.editState.setShowZones(true);
                    }
                }
                break;
            }
        }
        postInvalidate();
    }

    public int randomInRange(int min, int max) {
        double random = Math.random();
        // Math.random is in [0,1), so the scaled value is in [min, max + 1), and truncation gives
        // whole values from min to max inclusive for non-negative bounds. For example, 90..990
        // gives 901 possible values.
        return (int) (random * (max - min + 1) + min);
    }
}
