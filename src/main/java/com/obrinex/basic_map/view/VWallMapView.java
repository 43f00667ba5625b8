/*
 * Draws virtual walls and mop-forbid zones over a map and lets the user create, select, drag,
 * resize, confirm and delete them by touch. A touch-down goes to selectWallAt, which turns the
 * screen point into map coordinates from mapModel.scale and viewRect. It then hit-tests the
 * current wall's OK and delete icons, its body and its corner nodes, and records the outcome in
 * vwallModel.touchMode. Later move events are routed by onTouchMove to startNewWall (mode 2) or
 * dragSelectedWall (mode 1), so a touch-down must come before the moves it governs.
 * isPlacementValid checks the current wall against the charger and robot positions before it is
 * confirmed, and listener callbacks report each outcome. onDraw paints mop-forbid walls first,
 * then virtual walls, adding nodes and icons to the selected one.
 */
package com.obrinex.basic_map.view;

import app.log.LogManager;

import gesture.GestureHandler;
import gesture.VWallGestureListener;

import app.geometry.GeometryUtils;

import app.log2.Logger;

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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.bean.VirtualWall2;
import com.obrinex.basic_map.model.MapConstants;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.map.MapResources;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the touch coordinates of the current gesture in its fields and shares wall state with the
 * rest of the app through vwallModel.
 */
public class VWallMapView extends View implements GestureHandler {
    private static final String logTag = VWallMapView.class.getName();

    /**
     * Compared against vwallModel.getWallType() to choose which wall list the view edits and
     * hit-tests.
     */
    public static int TYPE_VWALL = 0;
    /**
     * Selects mopForbidWalls instead of virtualWalls in getVwallTypeArray and hasVisibleWalls.
     */
    public static int TYPE_MOP_FORBID = 1;
    /**
     * Shared by every draw call; drawWall resets it for each wall, so no setting carries over from
     * one wall to the next.
     */
    protected Paint paint;
    protected Bitmap deleteNodeBitmap;
    protected Bitmap okBitmap;
    protected Bitmap selectNodeBitmap;
    protected Bitmap mopForbidNodeBitmap;
    protected VWallGestureListener gestureListener;
    /**
     * Source of the wall lists, the current wall, the touch mode, the drag snapshot and the mode
     * flags that every handler reads.
     */
    protected MapConstants vwallModel;
    /**
     * Supplies the scale and viewRect used to turn touch points into map coordinates, plus the
     * charger and robot positions.
     */
    protected MapDrawModel mapModel;
    /**
     * Kept in map coordinates (touch x divided by scale plus viewRect.left); while a corner is
     * being resized it is overwritten with the anchor's x.
     */
    float startX; // 拖动起始点X坐标
    float startY; // 拖动起始点Y坐标
    /**
     * Updated on every move event with the same conversion, so it is always comparable with
     * startX.
     */
    float currentX; // 手机实时点击点击X坐标
    float currentY; // 手机实时点击点击Y坐标
    /**
     * Cleared at each touch-down in edit or add mode, and set only when that touch lands on a
     * corner node of the current wall.
     */
    public MapPoint selectedPoint = null; // 边上选中点
    /**
     * The point of the current wall farthest from selectedPoint; it stays fixed while the selected
     * corner follows the finger.
     */
    protected MapPoint anchorPoint; // 对角点

    /**
     * Sets no models, paint or bitmaps; onDraw returns early while mapModel is null.
     */
    public VWallMapView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The models must be non-null, because the touch handlers dereference them without checks.
     */
    public VWallMapView(Context context, MapConstants vwallModel, MapDrawModel mapModel) {
        super(context);
        this.vwallModel = vwallModel;
        this.mapModel = mapModel;
        loadBitmaps(context);
    }

    /**
     * Decodes the node and icon images once; their pixel sizes later set both the drawn sizes and
     * the hit boxes.
     */
    private void loadBitmaps(Context context) {
        paint = new Paint();
        deleteNodeBitmap = BitmapFactory.decodeResource(context.getResources(), MapResources.drawable.public_delete_wall_node_v1);
        okBitmap = BitmapFactory.decodeResource(context.getResources(), MapResources.drawable.public_vtrual_wall_ok_default_v1);
        selectNodeBitmap = BitmapFactory.decodeResource(context.getResources(), MapResources.drawable.public_select_work_node_v1);
        mopForbidNodeBitmap = BitmapFactory.decodeResource(context.getResources(), MapResources.drawable.public_select_work_node_mopforbid_v1);
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Moves are handled only in select or edit mode, and only after a touch-down has set mode
        // 1 or 2; mode 0 falls through and returns false.
        if (this.vwallModel.isSelectMode() || this.vwallModel.isEditMode()) {
            int touchState = this.vwallModel.touchMode;
            if (touchState == 2) {
                return startNewWall(event);
            }
            if (touchState == 1) {
                return dragSelectedWall(event);
            }
        }
        return false;
    }

    /**
     * Returns false in this class; subclasses may override it.
     */
    protected boolean isDragEnabled() {
        return false;
    }

    @Override // gesture.AreaTouchHandler
    public void onTouchUp(MotionEvent event) {
    }

    @Override // gesture.AreaTouchHandler
    public void onTouchDown(MotionEvent event) {
        // Each touch-down restarts the gesture, resetting the touch mode and the start point.
        selectWallAt(event);
    }

    @Override // gesture.AreaTouchHandler
    public void onTouchCancel() {
    }

    /**
     * Indirection that lets subclasses replace the placement check used by the OK icon and by
     * switching walls.
     */
    protected boolean canPlaceWall() {
        return isPlacementValid();
    }

    /**
     * True when the list for the active wall type is non-empty. An unrecognised wall type counts
     * as having walls, so placement checking goes ahead.
     */
    protected boolean hasVisibleWalls() {
        if (this.vwallModel.getWallType() == TYPE_VWALL) {
            return this.vwallModel.virtualWalls.size() != 0;
        }
        if (this.vwallModel.getWallType() != TYPE_MOP_FORBID) {
            return true;
        }
        return this.vwallModel.mopForbidWalls.size() != 0;
    }

    /**
     * Returns false with no walls, true when neither charger nor robot position is known, and
     * otherwise tests the current wall in map coordinates. Each failure is reported through the
     * listener before returning false.
     */
    protected boolean isPlacementValid() {
        if (!hasVisibleWalls()) {
            return false;
        }
        boolean placedValid = true;
        SinglePos singlePos = this.mapModel.getChargerPosition();
        SinglePos fsingle = this.mapModel.getRobotPosition();
        // With neither position known there is nothing to collide with, so the wall is accepted.
        if (singlePos == null && fsingle == null) {
            return true;
        }
        SinglePos robotFeatureSinglePos = null;
        // The charger position is converted with GeometryUtils.toPixel, so it can be compared with
        // wall corners passed through mapModel.toMapX and toMapY.
        if (singlePos != null) {
            robotFeatureSinglePos = new SinglePos((int) GeometryUtils.toPixel(singlePos.getX().intValue()), (int) GeometryUtils.toPixel(singlePos.getY().intValue()));
        }
        // This branch covers a wall that does not have exactly four points (a line wall) and the
        // case of no current wall, which is accepted.
        if (this.vwallModel.currentWall == null || this.vwallModel.currentWall.getPoints().size() != 4) {
            // A line wall is rejected only when the charger lies closer than MIN_CHARGER_DISTANCE
            // to the segment between its first two points.
            if (singlePos != null && this.vwallModel.currentWall != null && this.vwallModel.currentWall.getPoints() != null && robotFeatureSinglePos != null) {
                MapPoint wallPoint1 = vwallModel.currentWall.getPoints().get(0);
                MapPoint wallPoint2 = vwallModel.currentWall.getPoints().get(1);
                SinglePos wallSinglePos1 = new SinglePos((int) mapModel.toMapX(wallPoint1.getX()), (int) mapModel.toMapY(wallPoint1.getY()));
                SinglePos wallSinglePos2 = new SinglePos((int) mapModel.toMapX(wallPoint2.getX()), (int) mapModel.toMapY(wallPoint2.getY()));
                if (GeometryUtils.distanceToSegmentPos(wallSinglePos1, wallSinglePos2, robotFeatureSinglePos) < MapConstants.MIN_CHARGER_DISTANCE) {
                    VWallGestureListener vWallGestureListener = this.gestureListener;
                    if (vWallGestureListener != null) {
                        vWallGestureListener.onTooCloseToCharger();
                    }
                    return false;
                }
            }
            return true;
        }
        MapPoint wallPoint1 = vwallModel.currentWall.getPoints().get(0);
        MapPoint wallPoint2 = vwallModel.currentWall.getPoints().get(1);
        MapPoint wallPoint3 = vwallModel.currentWall.getPoints().get(2);
        MapPoint wallPoint4 = vwallModel.currentWall.getPoints().get(3);
        SinglePos wallSinglePos1 = new SinglePos((int) mapModel.toMapX(wallPoint1.getX()), (int) mapModel.toMapY(wallPoint1.getY()));
        SinglePos wallSinglePos2 = new SinglePos((int) mapModel.toMapX(wallPoint2.getX()), (int) mapModel.toMapY(wallPoint2.getY()));
        SinglePos wallSinglePos3 = new SinglePos((int) mapModel.toMapX(wallPoint3.getX()), (int) mapModel.toMapY(wallPoint3.getY()));
        SinglePos wallSinglePos4 = new SinglePos((int) mapModel.toMapX(wallPoint4.getX()), (int) mapModel.toMapY(wallPoint4.getY()));
        // Logs the converted corners to help trace placement rejections.
        Logger.logError(logTag, "singlePos1 x=" + wallSinglePos1.getX() + "singlePos1 y=" + wallSinglePos1.getY());
        Logger.logError(logTag, "singlePos2 x=" + wallSinglePos2.getX() + "singlePos1 y=" + wallSinglePos2.getY());
        Logger.logError(logTag, "singlePos3 x=" + wallSinglePos3.getX() + "singlePos1 y=" + wallSinglePos3.getY());
        Logger.logError(logTag, "singlePos4 x=" + wallSinglePos4.getX() + "singlePos1 y=" + wallSinglePos4.getY());
        // Axis-aligned bounds of the four corners. For example, corners (10,20), (10,50), (40,50)
        // and (40,20) give left 10, top 20, right 40 and bottom 50.
        float left = Math.min(wallSinglePos1.getX().intValue(), Math.min(wallSinglePos2.getX().intValue(), Math.min(wallSinglePos3.getX().intValue(), wallSinglePos4.getX().intValue())));
        float top = Math.min(wallSinglePos1.getY().intValue(), Math.min(wallSinglePos2.getY().intValue(), Math.min(wallSinglePos3.getY().intValue(), wallSinglePos4.getY().intValue())));
        float right = Math.max(wallSinglePos1.getX().intValue(), Math.max(wallSinglePos2.getX().intValue(), Math.max(wallSinglePos3.getX().intValue(), wallSinglePos4.getX().intValue())));
        float bottom = Math.max(wallSinglePos1.getY().intValue(), Math.max(wallSinglePos2.getY().intValue(), Math.max(wallSinglePos3.getY().intValue(), wallSinglePos4.getY().intValue())));
        RectF boundsRect = new RectF(left, top, right, bottom);
        if (robotFeatureSinglePos != null) {
            // Distances to the four edges taken in order 1-2, 2-3, 3-4 and 4-1, so the last edge
            // closes the rectangle.
            float distnac1 = GeometryUtils.distanceToSegmentPos(wallSinglePos1, wallSinglePos2, robotFeatureSinglePos);
            float distnac2 = GeometryUtils.distanceToSegmentPos(wallSinglePos2, wallSinglePos3, robotFeatureSinglePos);
            float distnac3 = GeometryUtils.distanceToSegmentPos(wallSinglePos3, wallSinglePos4, robotFeatureSinglePos);
            float distnac4 = GeometryUtils.distanceToSegmentPos(wallSinglePos4, wallSinglePos1, robotFeatureSinglePos);
            float fCheckDistanceMin = Math.min(Math.min(distnac1, distnac2), Math.min(distnac3, distnac4));
            Logger.logError(logTag, "chargeDistancsMin=" + fCheckDistanceMin);
            // The charger inside the bounds wins over the distance test. Both branches only clear
            // placedValid, so the robot check below still runs and can raise a second callback.
            if (boundsRect.contains(robotFeatureSinglePos.getX().intValue(), robotFeatureSinglePos.getY().intValue())) {
                VWallGestureListener listener = this.gestureListener;
                if (listener != null) {
                    listener.onTooCloseToCharger();
                }
                placedValid = false;
            } else if (fCheckDistanceMin < MapConstants.MIN_CHARGER_DISTANCE) {
                VWallGestureListener vWallGestureListener3 = this.gestureListener;
                if (vWallGestureListener3 != null) {
                    vWallGestureListener3.onTooCloseToCharger();
                }
                placedValid = false;
            }
        }
        // The robot is tested against the bounding box only, not against edge distance; a missing
        // or outside robot returns the charger result.
        if (fsingle == null || !boundsRect.contains(GeometryUtils.toPixel(fsingle.getX().intValue()), GeometryUtils.toPixel(fsingle.getY().intValue()))) {
            return placedValid;
        }
        VWallGestureListener vWallGestureListener4 = this.gestureListener;
        if (vWallGestureListener4 != null) {
            vWallGestureListener4.onRobotInsideWall();
        }
        return false;
    }

    /**
     * Converts the touch to map coordinates; for example, x 300 at scale 2 with viewRect.left 50
     * gives 200. An existing current wall is reshaped, and otherwise a new wall is created once
     * the movement passes a 10 dp threshold.
     */
    protected boolean startNewWall(MotionEvent event) {
        currentX = event.getX() / mapModel.scale + mapModel.viewRect.left;
        currentY = event.getY() / mapModel.scale + mapModel.viewRect.top;

        // The threshold is converted from dp to pixels and then compared directly with the
        // map-coordinate deltas.
        int bitmapFrameWidth = ScreenUtils.dp2px(getContext(), 10);
        VirtualWall2 currentWall = vwallModel.currentWall;
        if (currentWall != null) {
            // When a corner was grabbed, the start becomes the anchor, so the opposite corner
            // stays put. Otherwise the wall is rebuilt from the touch-down point to the finger.
            if (selectedPoint != null) {
                startX = anchorPoint.getX();
                startY = anchorPoint.getY();
            }
            // The shape of the new point list follows the wall itself (rectangle or line), not the
            // current drawing mode.
            currentWall.setPoints(getCurrentPoints(currentWall));
            postInvalidate();
            return true;
        }
        CopyOnWriteArrayList<VirtualWall2> vwallTypeArray = getVwallTypeArray();
        if (vwallModel.isRectangleMode()) {
            // A rectangle needs the threshold on both axes; with a threshold of 30, dx 40 and dy
            // 20 create nothing yet.
            if (Math.abs(currentX - startX) >= bitmapFrameWidth && Math.abs(currentY - startY) >= bitmapFrameWidth) {
                VirtualWall2 createdWall = new VirtualWall2();
                createdWall.setPoints(getVWallPoints());
                createdWall.setEditable(true);
                // Making the new wall current sends the following moves through the reshape branch
                // above instead of creating more walls.
                vwallModel.currentWall = createdWall;
                vwallTypeArray.add(createdWall);
                VWallGestureListener vWallGestureListener = gestureListener;
                if (vWallGestureListener != null) {
                    vWallGestureListener.onWallAdded();
                }
                postInvalidate();
                return true;
            }
        }
        if (!vwallModel.isRectangleMode()) {
            // A line wall needs the threshold on either axis only.
            if (Math.abs(currentX - startX) >= bitmapFrameWidth || Math.abs(currentY - startY) >= bitmapFrameWidth) {
                VirtualWall2 createdWall2 = new VirtualWall2();
                createdWall2.setPoints(getVWallPoints());
                createdWall2.setEditable(true);
                vwallModel.currentWall = createdWall2;
                vwallTypeArray.add(createdWall2);
                VWallGestureListener listener = gestureListener;
                if (listener != null) {
                    listener.onWallAdded();
                }
            }
        }
        // Redraws even when no wall was created, so the view stays in step with the finger.
        postInvalidate();
        return true;
    }

    /**
     * Moves every point by the total offset from the touch-down, applied to the snapshot in
     * dragOriginPoints rather than to the live points, so repeated moves never compound. For
     * example, origin (100,100), start (150,150) and current (160,145) give (110,95).
     */
    protected boolean dragSelectedWall(MotionEvent event) {
        currentX = event.getX() / mapModel.scale + mapModel.viewRect.left;
        currentY = event.getY() / mapModel.scale + mapModel.viewRect.top;
        float deltaX = currentX - startX;
        float deltaY = currentY - startY;
        VirtualWall2 currentWall = this.vwallModel.currentWall;
        if (currentWall != null) {
            List<MapPoint> pointList = currentWall.getPoints();
            int pointCount = pointList.size();
            // Assumes dragOriginPoints holds one entry per point; selectWallAt fills it from the
            // same wall just before setting mode 1.
            for (int i = 0; i < pointCount; i++) {
                pointList.get(i).setX(this.vwallModel.dragOriginPoints.get(i).getX() + deltaX);
                pointList.get(i).setY(this.vwallModel.dragOriginPoints.get(i).getY() + deltaY);
            }
            postInvalidate();
        }
        return true;
    }

    /**
     * Hit tests run in a fixed order: OK icon, delete icon, wall body, corner nodes, then other
     * walls (select mode only). The first hit decides the touch mode for the gesture.
     */
    protected void selectWallAt(MotionEvent event) {
        vwallModel.touchMode = 0;
        // Without a viewRect the start point keeps its previous value.
        if (mapModel.viewRect != null) {
            startX = event.getX() / mapModel.scale + mapModel.viewRect.left;
            startY = event.getY() / mapModel.scale + mapModel.viewRect.top;
        }
        CopyOnWriteArrayList<VirtualWall2> virtualWallList = getVwallTypeArray();
        if (vwallModel.isEditMode() || vwallModel.isAddMode()) {
            // The node hit box is half the node bitmap width in map units, not divided by scale as
            // drawNode does.
            int halfSelectNodeWidth = selectNodeBitmap.getWidth() / 2;
            selectedPoint = null;
            if (virtualWallList != null && virtualWallList.size() > 0) {
                VirtualWall2 singleVirtualWall = vwallModel.currentWall;
                if (singleVirtualWall != null) {
                    List<MapPoint> pointList = singleVirtualWall.getPoints();
                    // A failed placement returns with touch mode 0; isPlacementValid has already
                    // told the listener why.
                    if (getOkRect(singleVirtualWall).contains(startX, startY)) {
                        if (canPlaceWall()) {
                            // Before confirming, a four-point wall whose sides are too thin is
                            // widened.
                            enlargeWallPoints(pointList);
                            VWallGestureListener vWallGestureListener = gestureListener;
                            if (vWallGestureListener != null) {
                                vWallGestureListener.onWallConfirmed();
                            }
                            postInvalidate();
                            return;
                        }
                        return;
                    }
                    // Removes the current wall from the list of the active type and redraws.
                    if (getDeleteRect(singleVirtualWall).contains(startX, startY)) {
                        virtualWallList.remove(singleVirtualWall);
                        VWallGestureListener listener = gestureListener;
                        if (listener != null) {
                            listener.onWallDeleted();
                        }
                        postInvalidate();
                        return;
                    }
                    // A touch inside the body snapshots the corner positions so that
                    // dragSelectedWall can offset them.
                    if (GeometryUtils.pathContains(getWallPath(singleVirtualWall), (int) startX, (int) startY)) {
                        vwallModel.dragOriginPoints.clear();
                        for (MapPoint point : pointList) {
                            vwallModel.dragOriginPoints.add(new MapPoint(point.getX(), point.getY()));
                        }
                        vwallModel.touchMode = 1;
                        return;
                    }
                    // The first corner whose box contains the touch is taken, even if a later
                    // corner's box also contains it.
                    for (MapPoint point : pointList) {
                        float x = point.getX();
                        float y = point.getY();
                        RectF rectF = new RectF(x - (float) halfSelectNodeWidth, y - (float) halfSelectNodeWidth, (float) halfSelectNodeWidth + x, y + (float) halfSelectNodeWidth);
                        if (rectF.contains(startX, startY)) {
                            selectedPoint = point;
                            // The anchor is the point farthest from the grabbed one, and ties go
                            // to the later point because of >=. For corners (0,0), (0,10), (20,10)
                            // and (20,0), grabbing (0,0) anchors (20,10).
                            double maxDistance = 0.0;
                            for (MapPoint pointMax : pointList) {
                                if (pointMax != selectedPoint) {
                                    double distance = GeometryUtils.distance(pointMax, selectedPoint);
                                    if (distance >= maxDistance) {
                                        anchorPoint = pointMax;
                                        maxDistance = distance;
                                    }
                                }
                            }
                            // Mode 2 makes the following moves resize through startNewWall using
                            // the anchor.
                            vwallModel.touchMode = 2;
                            break;
                        }
                    }
                    // Only in select mode does a miss on the current wall fall through to picking
                    // another wall.
                    if (selectedPoint != null || !vwallModel.isSelectMode()) {
                        return;
                    }
                    selectWallAtTouch(virtualWallList);
                    return;
                }
            }
            // Reached with an empty list or no current wall: mode 2 makes the following moves draw
            // a new wall from the start point.
            vwallModel.touchMode = 2;
            return;
        }
        if (!vwallModel.isSelectMode()) {
            return;
        }
        if (virtualWallList == null || virtualWallList.size() <= 0) return;
        selectWallAtTouch(virtualWallList);
    }

    /**
     * Scans from last to first so that the wall drawn last, on top, wins. A null entry ends the
     * scan without a redraw.
     */
    protected void selectWallAtTouch(CopyOnWriteArrayList<VirtualWall2> virtualWallList) {
        if (virtualWallList != null && virtualWallList.size() != 0) {
            for (int i = virtualWallList.size() - 1; i >= 0; i--) {
                VirtualWall2 singleVirtualWall = virtualWallList.get(i);
                if (singleVirtualWall == null) {
                    return;
                }
                if (GeometryUtils.pathContains(getWallPath(singleVirtualWall), (int) startX, (int) startY)) {
                    VirtualWall2 currentVirtualWall = vwallModel.currentWall;
                    // With no current wall, or a tap on the current one, the tapped wall becomes
                    // the editable one.
                    if (currentVirtualWall == null || currentVirtualWall.getId().equals(singleVirtualWall.getId())) {
                        setCanEditVWall(singleVirtualWall);
                        break;
                    }
                    // Tapping a different wall first validates the current one. On success the
                    // tapped wall is stored in pendingWall for the listener, and only when a
                    // listener is set.
                    if (canPlaceWall()) {
                        VWallGestureListener vWallGestureListener = gestureListener;
                        if (vWallGestureListener != null) {
                            vwallModel.pendingWall = singleVirtualWall;
                            vWallGestureListener.onWallConfirmed();
                        }
                    }
                    break;
                }
            }
            postInvalidate();
        }
    }

    /**
     * Any unrecognised wall type falls back to virtualWalls.
     */
    protected CopyOnWriteArrayList<VirtualWall2> getVwallTypeArray() {
        CopyOnWriteArrayList<VirtualWall2> virtualWallList = vwallModel.virtualWalls;
        if (vwallModel.getWallType() == TYPE_VWALL) {
            virtualWallList = vwallModel.virtualWalls;
        } else if (vwallModel.getWallType() == TYPE_MOP_FORBID) {
            virtualWallList = vwallModel.mopForbidWalls;
        }
        return virtualWallList;
    }

    /**
     * Leaves the given wall as the only editable one in the active list, makes it current and
     * turns on editing before notifying the listener.
     */
    public void setCanEditVWall(VirtualWall2 wall) {
        wall.setEditable(true);
        this.vwallModel.currentWall = wall;
        this.vwallModel.setEditing(true);
        List<VirtualWall2> allWalls = getVwallTypeArray();
        for (VirtualWall2 currentWall : allWalls) {
            if (currentWall != null && currentWall != wall) {
                currentWall.setEditable(false);
            }
        }
        if (this.gestureListener != null) {
            this.gestureListener.onWallSelected();
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        // A view built through the XML constructor has no map model and draws nothing.
        if (this.mapModel == null) {
            return;
        }
        this.mapModel.prepareCanvas(canvas);
        drawVirtualWalls(canvas);
    }

    /**
     * Mop-forbid walls are drawn first so that virtual walls appear above them. A wall is marked
     * selected by identity with vwallModel.currentWall.
     */
    private void drawVirtualWalls(Canvas canvas) {
        int normalWallFillColor = Color.argb(26, 228, 0, 70);
        int normalWallLineColor = getContext().getResources().getColor(MapResources.color.circle_line_color);
        // Mop-forbid walls are skipped when hidden or when there are none.
        if (this.vwallModel.isMopForbidHidden() || this.vwallModel.mopForbidWalls.isEmpty()) {
        } else {
            Logger.logError(logTag, "VWallMapView drawVirtualWall 222");
            Bitmap mopForbidNodeBitmap2 = this.mopForbidNodeBitmap;
            int mopForbidWallFillColor = Color.argb(8, 247, 165, 1);
            int mopForbidLineColor = getContext().getResources().getColor(MapResources.color.mopforbid_line_color);

            for (VirtualWall2 currentWall : this.vwallModel.mopForbidWalls) {
                boolean isSelected = currentWall == this.vwallModel.currentWall;
                drawWall(currentWall, canvas, isSelected, mopForbidNodeBitmap2, mopForbidWallFillColor, mopForbidLineColor, 1);
            }
        }
        if (!this.vwallModel.virtualWalls.isEmpty()) {
            Logger.logError(logTag, "VWallMapView drawVirtualWall 111");
            Bitmap bitmap = this.selectNodeBitmap;
            int normalWallFillColor2 = Color.argb(26, 228, 0, 70);
            int normalWallLineColor2 = getContext().getResources().getColor(MapResources.color.circle_line_color);

            for (VirtualWall2 currentWall : this.vwallModel.virtualWalls) {
                boolean isSelected = currentWall == this.vwallModel.currentWall;
                drawWall(currentWall, canvas, isSelected, bitmap, normalWallFillColor2, normalWallLineColor2, 0);
            }
        }
        // Clears the dash effect left by drawWall so that later use of paint draws solid lines.
        this.paint.setPathEffect(null);
    }

    /**
     * Outlines the wall with a dashed stroke 3 dp wide divided by scale. An axis-aligned rectangle
     * is also filled inside a clip, a rectangle of any other shape is only outlined, and a line is
     * outlined along its points.
     */
    protected synchronized void drawWall(VirtualWall2 virtualWall, Canvas canvas, boolean isSelected, Bitmap bitmap, int wallFillColor, int wallLineColor, int virtualWallType) {
        paint.reset();
        paint.setColor(wallLineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(((float) ScreenUtils.dp2px(getContext(), 3) / mapModel.scale));
        // The dash pattern alternates 8 units on and 3 off, with phase 1.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{8.0f, 3.0f, 8.0f, 3.0f}, 1.0f);
        paint.setPathEffect(pathEffect);
        Path wallPath = GeometryUtils.toPath(virtualWall.getPoints());
        if (virtualWall.isRectangle()) {
            wallPath.close();
            RectF rectF = new RectF();
            wallPath.computeBounds(rectF, true);
            // isRect holds only for an axis-aligned rectangle, so a skewed four-point shape skips
            // the fill.
            if (wallPath.isRect(rectF)) {
                canvas.save();
                // Clipping to the path before drawColor confines the translucent fill to the
                // wall's interior.
                canvas.clipPath(wallPath);
                canvas.drawColor(wallFillColor);
                canvas.drawPath(wallPath, paint);
                canvas.restore();
            } else {
                canvas.drawPath(wallPath, paint);
            }
        } else if (virtualWall.isLine()) {
            canvas.drawPath(wallPath, paint);
        }
        // Only the selected wall shows nodes at each point and the OK and delete icons, placed by
        // the same rectangles that selectWallAt hit-tests.
        if (isSelected) {
            for (MapPoint wallPoint : virtualWall.getPoints()) {
                drawNode(canvas, bitmap, wallPoint.getX(), wallPoint.getY());
            }
            Rect src = new Rect(0, 0, okBitmap.getWidth(), okBitmap.getHeight());
            Rect src2 = new Rect(0, 0, deleteNodeBitmap.getWidth(), deleteNodeBitmap.getHeight());
            canvas.drawBitmap(okBitmap, src, getOkRect(virtualWall), paint);
            canvas.drawBitmap(deleteNodeBitmap, src2, getDeleteRect(virtualWall), paint);
        }
    }

    /**
     * Places the OK icon beside the right side of a rectangle, or offset perpendicular to a line
     * by twice the icon height. The rectangle around that point is the bitmap size divided by
     * scale, so a 40x40 icon at scale 2 covers 20x20 map units.
     */
    protected RectF getOkRect(VirtualWall2 virtualWallList) {
        MapPoint okPoint = null;
        float bitmapWidth = ((float) okBitmap.getHeight()) / this.mapModel.scale;
        if (virtualWallList.isRectangle()) {
            okPoint = GeometryUtils.rightCenterOffset(virtualWallList.getPoints(), bitmapWidth);
        } else if (virtualWallList.isLine()) {
            okPoint = GeometryUtils.perpendicularOffset(virtualWallList.getPoints().get(0), virtualWallList.getPoints().get(1), false, okBitmap.getHeight() * 2);
        }
        float x = okPoint.getX();
        float y = okPoint.getY();
        float halfBitmapWidth = (float) (okBitmap.getWidth() / 2);
        float halfBitmapHeight = (float) (okBitmap.getHeight() / 2);
        return new RectF(x - (halfBitmapWidth / mapModel.scale), y - (halfBitmapHeight / mapModel.scale), (halfBitmapWidth / mapModel.scale) + x, y + (halfBitmapHeight / mapModel.scale));
    }

    /**
     * Mirrors getOkRect, using the left side of a rectangle or the opposite perpendicular side of
     * a line, so the two icons never overlap on a line.
     */
    protected RectF getDeleteRect(VirtualWall2 virtualWallList) {
        MapPoint deletePoint = null;
        float bitmapWidth = ((float) this.deleteNodeBitmap.getHeight()) / this.mapModel.scale;
        if (virtualWallList.isRectangle()) {
            deletePoint = GeometryUtils.leftCenterOffset(virtualWallList.getPoints(), bitmapWidth);
        } else if (virtualWallList.isLine()) {
            deletePoint = GeometryUtils.perpendicularOffset(virtualWallList.getPoints().get(0), virtualWallList.getPoints().get(1), true, okBitmap.getHeight() * 2);
        }
        float x = deletePoint.getX();
        float y = deletePoint.getY();
        float halfBitmapWidth = (float) (this.deleteNodeBitmap.getWidth() / 2);
        float halfBitmapHeight = (float) (this.deleteNodeBitmap.getHeight() / 2);
        return new RectF(x - (halfBitmapWidth / this.mapModel.scale), y - (halfBitmapHeight / this.mapModel.scale), (halfBitmapWidth / this.mapModel.scale) + x, (halfBitmapHeight / this.mapModel.scale) + y);
    }

    /**
     * Builds the region used to hit-test a wall: the polygon through a rectangle's points, or a
     * band around a line. Any other shape gives an empty path.
     */
    protected Path getWallPath(VirtualWall2 wall) {
        Path wallPath = new Path();
        if (wall.isRectangle()) {
            wallPath = GeometryUtils.toPath(wall.getPoints());
        } else if (wall.isLine()) {
            wallPath = buildWallPath(wall.getPoints());
        }
        return wallPath;
    }

    /**
     * Builds a parallelogram around the segment by shifting each end by the OK icon height h in x
     * and by offsetY in y, which makes a thin line easy to tap.
     */
    private Path buildWallPath(List<MapPoint> pointList) {
        MapPoint firstPoint = pointList.get(0);
        MapPoint secondPoint = pointList.get(1);
        Path wallPath = new Path();
        // The sign makes the offset roughly perpendicular to the segment. For (0,0) to (10,10)
        // with h 5, dx*dy is positive, offsetY is -5 and the corners are (-5,5), (5,-5), (15,5)
        // and (5,15).
        float offsetY = (secondPoint.getX() - firstPoint.getX()) * (secondPoint.getY() - firstPoint.getY()) > 0 ? -(float) okBitmap.getHeight() : (float) okBitmap.getHeight();
        wallPath.moveTo(firstPoint.getX() - (float) okBitmap.getHeight(), firstPoint.getY() - offsetY);
        wallPath.lineTo(firstPoint.getX() + (float) okBitmap.getHeight(), firstPoint.getY() + offsetY);
        wallPath.lineTo(secondPoint.getX() + (float) okBitmap.getHeight(), secondPoint.getY() + offsetY);
        wallPath.lineTo(secondPoint.getX() - (float) okBitmap.getHeight(), secondPoint.getY() - offsetY);
        wallPath.lineTo(firstPoint.getX() - (float) okBitmap.getHeight(), firstPoint.getY() - offsetY);
        return wallPath;
    }

    // Maps a corner index to its opposite corner of a four-point wall.
    private int getOppositeIndex(int index) {
        if (index == 0) {
            return 2;
        }
        if (index == 1) {
            return 3;
        }
        if (index == 2) {
            return 0;
        }
        if (index == 3) {
            return 1;
        }
        return 0;
    }

    /**
     * Lists the corners in the order start, (startX,currentY), current, (currentX,startY), so
     * indices 0 and 2 are opposite. Start (10,20) and current (40,50) give (10,20), (10,50),
     * (40,50) and (40,20); a line keeps only the start and the current point.
     */
    protected List<MapPoint> getCurrentPoints(VirtualWall2 wall) {
        List<MapPoint> selectedPointList = new ArrayList<>();
        MapPoint focusPoint1 = new MapPoint(startX, startY);
        MapPoint focusPoint2 = new MapPoint(startX, currentY);
        MapPoint focusPoint3 = new MapPoint(currentX, currentY);
        MapPoint focusPoint4 = new MapPoint(currentX, startY);
        selectedPointList.add(focusPoint1);
        if (wall.isRectangle()) {
            selectedPointList.add(focusPoint2);
        }
        selectedPointList.add(focusPoint3);
        if (wall.isRectangle()) {
            selectedPointList.add(focusPoint4);
        }
        return selectedPointList;
    }

    /**
     * Reads the opposite corners at indices 0 and 2, and grows any side of 10 or less one unit at
     * a time until it exceeds 13. For example, left 100 and right 105 end with right 114, and
     * equal values move right downward, 100 to 86.
     */
    private void enlargeWallPoints(List<MapPoint> pointLst) {
        // Lists that do not have exactly four points, which is the case for line walls, are left
        // unchanged.
        if (pointLst == null || pointLst.size() == 0 || pointLst.size() != 4) {
            return;
        }
        float left = pointLst.get(0).getX();
        float top = pointLst.get(0).getY();
        float right = pointLst.get(2).getX();
        float bottom = pointLst.get(2).getY();
        if (Math.abs(left - right) <= 10.0f) {
            LogManager.info(logTag, "VWALL x need enlarge");
            while (Math.abs(left - right) <= 13.0f) {
                if (left >= right) {
                    right -= 1.0f;
                } else {
                    right += 1.0f;
                }
            }
        }
        if (Math.abs(top - bottom) <= 10.0f) {
            while (Math.abs(top - bottom) <= 13.0f) {
                if (top >= bottom) {
                    bottom -= 1.0f;
                } else {
                    bottom += 1.0f;
                }
            }
        }
        // Rewrites the list passed in, in the same corner order that getCurrentPoints produces.
        pointLst.clear();
        MapPoint leftTop = new MapPoint(left, top);
        MapPoint leftBottom = new MapPoint(left, bottom);
        MapPoint rightBottom = new MapPoint(right, bottom);
        MapPoint rightTop = new MapPoint(right, top);
        pointLst.add(leftTop);
        pointLst.add(leftBottom);
        pointLst.add(rightBottom);
        pointLst.add(rightTop);
    }

    /**
     * Same corner order as getCurrentPoints, but the shape follows vwallModel.isRectangleMode
     * because the wall does not exist yet.
     */
    private List<MapPoint> getVWallPoints() {
        List<MapPoint> selectedPointList = new ArrayList<>();
        MapPoint focusPoint1 = new MapPoint(startX, startY);
        MapPoint focusPoint2 = new MapPoint(startX, currentY);
        MapPoint focusPoint3 = new MapPoint(currentX, currentY);
        MapPoint focusPoint4 = new MapPoint(currentX, startY);
        selectedPointList.add(focusPoint1);
        if (vwallModel.isRectangleMode()) {
            selectedPointList.add(focusPoint2);
        }
        selectedPointList.add(focusPoint3);
        if (vwallModel.isRectangleMode()) {
            selectedPointList.add(focusPoint4);
        }
        return selectedPointList;
    }

    public void setGestureListener(VWallGestureListener listener) {
        gestureListener = listener;
    }

    public VWallGestureListener getGestureListener() {
        return gestureListener;
    }

    /**
     * Centres the bitmap on the point at its pixel size divided by scale. The width is halved in
     * integer arithmetic, so a width of 25 gives 12/scale while a height of 25 gives 12.5/scale.
     */
    protected void drawNode(Canvas canvas, Bitmap bitmap, float pixelX, float pixelY) {
        float halfBitmapWidth = (bitmap.getWidth() / 2) / mapModel.scale;
        float halfBitmapHeight = bitmap.getHeight() / 2.0f / mapModel.scale;

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(
                pixelX - halfBitmapWidth,
                pixelY - halfBitmapHeight,
                pixelX + halfBitmapWidth,
                pixelY + halfBitmapHeight
        );
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
