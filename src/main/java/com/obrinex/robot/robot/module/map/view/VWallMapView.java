/*
 * Lets the user draw, resize, drag, select, confirm and delete virtual-wall and mop-forbid areas
 * on a zoomed map. Each touch-down goes to handleDown, which converts the press to map units,
 * hit-tests the current area's OK and delete buttons, its interior and its corners, and sets
 * mapState.touchMode. Later move events then reshape the area (mode 2) or translate it (mode 1).
 * MapEditState is shared with the caller and holds the two area lists, the current area, the touch
 * mode and a point snapshot for dragging; MapDrawModel supplies zoom, bounds, coordinate
 * conversion and the canvas transform. Confirming or switching areas first runs canEditVWall,
 * which rejects areas that cover or come near the charger or cover the robot, and reports the
 * reason through MapEditListener.
 */
package com.obrinex.robot.robot.module.map.view;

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

import logging.Logger;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.common.frameworkv1.VirtualWallPanel;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.AreaData2;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.listener.AreaTouchListener;
import com.obrinex.robot.robot.module.map.listener.MapEditListener;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.map.viewmodel.MapEditState;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws virtual walls and mop-forbid areas over the map, and turns touch events into creating,
 * resizing, dragging, selecting, confirming and deleting them. Wall points are in map coordinates:
 * screen x / viewport.zoom + visibleRect.left, and likewise for y.
 */
public class VWallMapView extends View implements AreaTouchListener {

    private static final String TAG = VWallMapView.class.getName();

    /**
     * Shared by every draw call; drawVWall resets it for each area and drawVWalls clears its dash
     * effect afterwards.
     */
    private Paint paint;

    /**
     * Decoded once in initBitmaps; their pixel sizes, divided by viewport.zoom, also set the hit
     * areas of the corner handles and buttons.
     */
    protected Bitmap deleteNodeBitmap, selectNodeBitmap, okNodeBitmap, mopForbidNodeBitmap;

    /**
     * Optional: each callback is guarded by a null check, so with no listener set, rejections and
     * edits produce no notification.
     */
    private MapEditListener gestureListener;

    /**
     * Corner grabbed on the last touch-down, or null when the press missed every corner;
     * handleDrawStart checks it to decide whether to re-anchor the resize.
     */
    public FloatPoint selectedPoint = null;
    /**
     * Holds the corner farthest from selectedPoint; for a rectangle that is the diagonal corner,
     * which stays fixed while the grabbed corner follows the finger.
     */
    private FloatPoint nearestPoint;

    /**
     * Read and written here: mode, both area lists, current area, touchMode and the drawPoints
     * snapshot.
     */
    private MapEditState mapState;
    /**
     * Supplies zoom, bounds, map-coordinate conversion, robot and charger positions and the canvas
     * transform.
     */
    private MapDrawModel viewport;

    public VWallMapView(Context context, MapEditState mapState, MapDrawModel viewport) {
        super(context);

        this.mapState = mapState;
        this.viewport = viewport;
        initBitmaps(context);
    }

    /**
     * Sets neither mapState, viewport, paint nor the bitmaps; without a viewport onDraw returns
     * before drawing.
     */
    public VWallMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false when the list for the current mode is empty, or when the current area overlaps
     * or nears the charger or covers the robot, firing onChargerTooClose or onRobotInside for the
     * reasons found; with neither position known it returns true. Area corners pass through
     * viewport.toMapX/Y and the charger through MapGeometry.toMapUnit, so both are compared in one
     * unit system.
     */
    private boolean canEditVWall() {
        // 判断是否能选择虚拟墙
        if (this.mapState.getMode() == VirtualWallPanel.MODE_VWALL) {
            if(this.mapState.vwallAreas.size()==0)
                return false;
        } else if (this.mapState.getMode() == VirtualWallPanel.MODE_MOP_FORBID) {
            if(this.mapState.mopAreas.size()==0)
                return false;
        }

        SinglePos robotPos = viewport.getDeebotPosition();
        SinglePos chargerPos = viewport.getSpotPosition();
        if (chargerPos == null && robotPos == null)
            return true;

        SinglePos singleChargerPos = null;
        if (chargerPos != null)
            singleChargerPos = new SinglePos((int) MapGeometry.toMapUnit(chargerPos.getX().intValue()), (int) MapGeometry.toMapUnit(chargerPos.getY().intValue()));

        boolean canSelectVw = true;
        // Four points are treated as a rectangle: they are tested as a bounding box and as four
        // edges taken in point order 0-1, 1-2, 2-3, 3-0.
        if (this.mapState.currentArea != null && mapState.currentArea.getPoints().size() == 4) {
            FloatPoint pointFloat1 = this.mapState.currentArea.getPoints().get(0);
            FloatPoint pointFloat2 = this.mapState.currentArea.getPoints().get(1);
            FloatPoint pointFloat3 = this.mapState.currentArea.getPoints().get(2);
            FloatPoint pointFloat4 = this.mapState.currentArea.getPoints().get(3);

            SinglePos singlePos1 = new SinglePos((int) viewport.toMapX(pointFloat1.getX()), (int) viewport.toMapY(pointFloat1.getY()));
            SinglePos singlePos2 = new SinglePos((int) viewport.toMapX(pointFloat2.getX()), (int) viewport.toMapY(pointFloat2.getY()));
            SinglePos singlePos3 = new SinglePos((int) viewport.toMapX(pointFloat3.getX()), (int) viewport.toMapY(pointFloat3.getY()));
            SinglePos singlePos4 = new SinglePos((int) viewport.toMapX(pointFloat4.getX()), (int) viewport.toMapY(pointFloat4.getY()));

            Logger.debug(TAG, "singlePos1 x=" + singlePos1.getX() + "singlePos1 y=" + singlePos1.getY());
            Logger.debug(TAG, "singlePos2 x=" + singlePos2.getX() + "singlePos1 y=" + singlePos2.getY());
            Logger.debug(TAG, "singlePos3 x=" + singlePos3.getX() + "singlePos1 y=" + singlePos3.getY());
            Logger.debug(TAG, "singlePos4 x=" + singlePos4.getX() + "singlePos1 y=" + singlePos4.getY());

            float left = Math.min(singlePos1.getX(), Math.min(singlePos2.getX(), Math.min(singlePos3.getX(), singlePos4.getX())));
            float top = Math.min(singlePos1.getY(), Math.min(singlePos2.getY(), Math.min(singlePos3.getY(), singlePos4.getY())));
            float right = Math.max(singlePos1.getX(), Math.max(singlePos2.getX(), Math.max(singlePos3.getX(), singlePos4.getX())));
            float bottom = Math.max(singlePos1.getY(), Math.max(singlePos2.getY(), Math.max(singlePos3.getY(), singlePos4.getY())));
            // Axis-aligned box of the converted corners; containment uses this box even if the
            // corners themselves are not axis-aligned.
            RectF singleRect = new RectF(left, top, right, bottom);
            if (singleChargerPos != null) {
                float float1 = MapGeometry.distanceToSegment(singlePos1, singlePos2, singleChargerPos);
                float float2 = MapGeometry.distanceToSegment(singlePos2, singlePos3, singleChargerPos);
                float float3 = MapGeometry.distanceToSegment(singlePos3, singlePos4, singleChargerPos);
                float float4 = MapGeometry.distanceToSegment(singlePos4, singlePos1, singleChargerPos);
                float fminD = Math.min(Math.min(float1, float2), Math.min(float3, float4));
                Logger.debug(TAG, "chargeDistancsMin=" + fminD);
                // The charger inside the box is rejected before the distance test; with the
                // else-if, onChargerTooClose fires at most once per check, while onRobotInside can
                // still fire as well.
                if (singleRect.contains(singleChargerPos.getX().intValue(), singleChargerPos.getY().intValue())) {
                    canSelectVw = false;
                    if (gestureListener != null) {
                        gestureListener.onChargerTooClose();
                    }
                } else if ((fminD < MapEditState.MIN_CHARGER_DISTANCE)) {
                    canSelectVw = false;
                    if (gestureListener != null) {
                        gestureListener.onChargerTooClose();
                    }
                }
            }
            if (robotPos != null) {
                // The robot is converted with toMapUnit like the charger, but only containment is
                // tested, not distance.
                if (singleRect.contains(MapGeometry.toMapUnit(robotPos.getX().intValue()), MapGeometry.toMapUnit(robotPos.getY().intValue()))) {
                    canSelectVw = false;
                    if (gestureListener != null) {
                        gestureListener.onRobotInside();
                    }
                }
            }
        } else {
            // Any other point count is treated as a line: only the segment between the first two
            // points is measured, against the charger alone.
            if (chargerPos != null) {
                FloatPoint pointFloat1 = mapState.currentArea.getPoints().get(0);
                FloatPoint pointFloat2 = mapState.currentArea.getPoints().get(1);

                SinglePos singlePos1 = new SinglePos((int) viewport.toMapX(pointFloat1.getX()), (int) viewport.toMapY(pointFloat1.getY()));
                SinglePos singlePos2 = new SinglePos((int) viewport.toMapX(pointFloat2.getX()), (int) viewport.toMapY(pointFloat2.getY()));

                float lineDistance = MapGeometry.distanceToSegment(singlePos1, singlePos2, singleChargerPos);
                if (lineDistance < MapEditState.MIN_CHARGER_DISTANCE) {
                    canSelectVw = false;
                    if (gestureListener != null) {
                        gestureListener.onChargerTooClose();
                    }
                }
            }
        }

        return canSelectVw;
    }

    /**
     * Runs on each touch-down and decides what the following moves will do by setting touchMode;
     * the press stored in downX/downY later serves as the drag origin or the fixed corner.
     */
    private void handleDown(MotionEvent event) {
        // touchMode: 0 idle, 1 drag whole wall, 2 draw wall or move node
        this.mapState.touchMode = 0;

        // Without bounds the previous downX/downY are kept, so the hit tests below use the last
        // stored press.
        if (this.viewport.bounds != null) {
            float moveX = (event.getX() / this.viewport.zoom) + this.viewport.bounds.left;
            downX = moveX;
            float moveY = (event.getY() / this.viewport.zoom) + this.viewport.bounds.top;
            downY = moveY;
        }

        // The list matching the current mode; deletion and selection act on it.
        CopyOnWriteArrayList<AreaData2> vWalls = getVwallTypeArray();

        if (this.mapState.isDrawMode() || this.mapState.isEditMode()) {
            //判定点在不在编辑的虚拟墙的边界点上

            float nodeWidth = selectNodeBitmap.getWidth() / 2 / this.viewport.zoom;
            // Cleared on every press in draw or edit mode, so a corner from an earlier press never
            // re-anchors a later resize.
            selectedPoint = null;

            AreaData2 currentVWall = null;

            if (vWalls != null && vWalls.size() > 0) {
                currentVWall = this.mapState.currentArea;

                if (currentVWall != null) {

                    // 首先点击范围 如果点在确认按钮范围内 或者 点在删除按钮范围内
                    List<FloatPoint> points = currentVWall.getPoints();
                    // Tests run in order: OK button, delete button, wall interior, then corner
                    // handles. A press on a handle skips the interior test, so the handle is
                    // dragged rather than the whole wall.
                    if (getOkNodeRect(currentVWall).contains(downX, downY)) {  // 点在确认按钮范围内情况下 不能修改虚拟墙
                        // Confirmation runs the charger and robot checks first; if they fail the
                        // press is still consumed and only the listener callbacks happen.
                        if (isVWallEditable()) {
                            // Thin rectangles are widened before the listener hears that the edit
                            // is confirmed.
                            enlargeVWallPoints(points);
                            if (gestureListener != null) {
                                gestureListener.onEditConfirm();
                            }
                            postInvalidate();
                        }

                        return;
                    } else if (getDeleteNodeRect(currentVWall).contains(downX, downY)) { // 点在删除按钮范围内 删除虚拟墙
                        // Removes the wall from the list for the current mode.
                        // mapState.currentArea is not changed here.
                        vWalls.remove(currentVWall);
                        if (gestureListener != null) {
                            gestureListener.onWallDeleted();
                        }
                        postInvalidate();
                        return;
                    } else { // 点在虚拟墙内部
                        // 虚拟墙显示轮廓
                        Path outPath = getVWallPath(currentVWall);
                        if (!hitsNode(points, nodeWidth) && MapGeometry.containsPoint(outPath, ((int) downX), ((int) downY))) {
                            // drawPoints keeps a copy of the corners as they were at touch-down;
                            // handleDragMove adds the total finger offset to this copy instead of
                            // accumulating per-move deltas.
                            this.mapState.drawPoints.clear();
                            for (FloatPoint point : points) {
                                FloatPoint f = new FloatPoint(point.getX(), point.getY());
                                this.mapState.drawPoints.add(f);
                            }
                            this.mapState.touchMode = 1;
                            return;
                        }
                    }

                    // Each corner's hit box reaches half the node bitmap width on every side,
                    // divided by viewport.zoom as the nodes are drawn.
                    for (FloatPoint point : points) {
                        float px = point.getX();
                        float py = point.getY();

                        RectF rf = new RectF(px - nodeWidth, py - nodeWidth, px + nodeWidth, py + nodeWidth);

                        if (rf.contains(downX, downY)) {

                            double far = 0f;
                            // The grabbed corner is stored and the loop below finds the corner
                            // farthest from it, with >= giving ties to the later corner. Example:
                            // corners (0,0),(0,10),(20,10),(20,0) and a press on (0,0) give
                            // distances 10, about 22.4 and 20, so (20,10) becomes the anchor.
                            selectedPoint = point;
                            // 找出最远的点
                            for (FloatPoint tp : points) {
                                if (tp == point)
                                    continue;

                                double distance = MapGeometry.distance(tp, point);
                                if (distance >= far) {
                                    nearestPoint = tp;
                                    far = distance;
                                }
                            }

                            this.mapState.touchMode = 2;
                            // Only the first corner in list order whose box contains the press is
                            // taken.
                            break;
                        }
                    }
                    //未判定点在不在编辑的虚拟墙的边界点上，再判定点在不在其它虚拟墙内
                    if (selectedPoint == null && this.mapState.isSelectMode()) {
                        selectVWallAt(vWalls);
                    }

                    // A press outside the current area with select mode off starts nothing, as
                    // touchMode stays 0.
                    return;
                }
            }

            // 虚拟墙画第一个点
            this.mapState.touchMode = 2;
        } else if (this.mapState.isSelectMode()) {
            // In select mode alone a press can only pick an area; touchMode stays 0, so the
            // following moves change nothing.
            if (vWalls != null && vWalls.size() > 0) {
                selectVWallAt(vWalls);
            }
        }
    }

    /**
     * Centres the icon on (x, y). Its size is divided by viewport.zoom, the factor that maps
     * touch pixels to map units, so the icon matches its bitmap size in screen pixels.
     */
    private void drawNode(Canvas canvas, Bitmap iconBmp, float x, float y) {
        // Width is halved by integer division before dividing by zoom, height by float division; a
        // 41-pixel bitmap at zoom 2 gives half-sizes of 10 and 10.25.
        float dw = iconBmp.getWidth() / 2 / viewport.zoom;
        float dh = iconBmp.getHeight() / 2.0f / viewport.zoom;
        RectF canvasRectF = new RectF(x - dw, y - dh, x + dw, y + dh);
        canvas.drawBitmap(iconBmp, new Rect(0, 0, iconBmp.getWidth(), iconBmp.getHeight()), canvasRectF, paint);
    }

    /**
     * Mop-forbid areas are painted first and virtual walls after them, so walls lie on top where
     * they overlap; each list has its own fill, border and corner icon.
     */
    private void drawVWalls(Canvas canvas) {
        // 电子墙填充颜色
        int vwallColor = Color.argb(26, 228, 0, 70);
        int fillColor;
        // 电子墙边界颜色
        int vwallBorderColor = getContext().getResources().getColor(R.color.circle_line_color);
        int borderColor;
        // Mop areas are drawn only when the state marks them as shown; virtual walls have no such
        // switch.
        if(mapState.isMopShown() && !mapState.mopAreas.isEmpty()) { // 绘制禁拖区
            Logger.debug(TAG, "VWallMapView drawVirtualWall 222");

            int forbidVwallColor = Color.argb(8, 247, 165, 1);
            int forbidVwallBorderColor = getContext().getResources().getColor(R.color.mopforbid_line_color);
            Bitmap arrowIcon = mopForbidNodeBitmap;
            fillColor = forbidVwallColor;
            borderColor = forbidVwallBorderColor;
            for (AreaData2 vwall : mapState.mopAreas) {
                drawVWall(vwall, canvas, vwall == mapState.currentArea, arrowIcon, fillColor, borderColor);
            }
        }

        if(!mapState.vwallAreas.isEmpty() ) {  // 绘制电子墙
            Logger.debug(TAG, "VWallMapView drawVirtualWall 111");
            Bitmap arrowIcon = selectNodeBitmap;
            borderColor = vwallBorderColor;
            fillColor = vwallColor;
            for (AreaData2 vwall : mapState.vwallAreas) {
                drawVWall(vwall, canvas, vwall == mapState.currentArea, arrowIcon, fillColor, borderColor);
            }
        }

        // drawVWall leaves a dash effect on the shared paint; clearing it keeps later users of the
        // paint from drawing dashed lines.
        paint.setPathEffect(null);
    }

    /**
     * Builds a new area from the press (downX, downY) and the finger (moveX, moveY): four corners
     * in the order press, press-x/finger-y, finger, finger-x/press-y when rectangles are on,
     * otherwise a two-point line from press to finger. Corners 0 and 2 are diagonal, which
     * enlargeVWallPoints relies on. Example: press (10,20) and finger (50,60) give
     * (10,20),(10,60),(50,60),(50,20).
     */
    private List<FloatPoint> getVWallPoints() {
        List<FloatPoint> points = new ArrayList<>();
        FloatPoint point1 = new FloatPoint(downX, downY); // lt
        FloatPoint point2 = new FloatPoint(downX, moveY); // lb
        FloatPoint point3 = new FloatPoint(moveX, moveY); // rb
        FloatPoint point4 = new FloatPoint(moveX, downY); // rt
        points.add(point1);
        if (this.mapState.isRectShown()) {
            points.add(point2);
        }
        points.add(point3);
        if (this.mapState.isRectShown()) {
            points.add(point4);
        }

        return points;
    }

    /**
     * Any mode other than mop-forbid falls back to the virtual-wall list.
     */
    private CopyOnWriteArrayList<AreaData2> getVwallTypeArray() {
        CopyOnWriteArrayList<AreaData2> vWalls = this.mapState.vwallAreas;
        if (this.mapState.getMode() == VirtualWallPanel.MODE_VWALL) {
            vWalls = this.mapState.vwallAreas;
        } else if (this.mapState.getMode() == VirtualWallPanel.MODE_MOP_FORBID) {
            vWalls = this.mapState.mopAreas;
        }
        return vWalls;
    }

    /**
     * Resets the shared paint on each call. Stroke width is 3 dp divided by viewport.zoom; dashes
     * are 8 on and 3 off, with phase 1.
     */
    private synchronized void drawVWall(AreaData2 vWall, Canvas canvas, boolean isSelected, Bitmap arrowIcon, int fillColor, int borderColor) {
        paint.reset();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtil.dipToPx(getContext(), 3) / viewport.zoom);
        float dashWidth = 8;
        float dashGap = 3;
        float[] intervals = new float[]{dashWidth, dashGap, dashWidth, dashGap};
        DashPathEffect dashPathEffect = new DashPathEffect(intervals, 1);
        paint.setPathEffect(dashPathEffect);

        Path path = MapGeometry.toPath(vWall.getPoints());
        // Rectangles are closed, and filled only when the closed path is an axis-aligned
        // rectangle; a rotated or skewed quadrilateral gets an outline but no fill.
        if (vWall.isRect()) {
            path.close(); // 关闭当前子路径

            RectF rectF = new RectF(); // 缓存区域
            path.computeBounds(rectF, true);

            if (path.isRect(rectF)) { // 判断路径是否是矩形,并填充颜色
                // The stroke is centred on the path, so clipping to the path before stroking cuts
                // off its outer half and the border stays inside the area.
                canvas.save();
                canvas.clipPath(path);
                canvas.drawColor(fillColor);
                canvas.drawPath(path, paint); // 画路径
                canvas.restore();
            } else {
                canvas.drawPath(path, paint);
            }
        } else if (vWall.isLine()) {
            canvas.drawPath(path, paint);
        }

        // Only the current area gets corner handles and OK and delete buttons, placed at the same
        // rects handleDown hit-tests, so what is drawn matches what responds to touch. Areas that
        // are neither rectangle nor line get no outline but still get handles here.
        if (isSelected) {
            for (FloatPoint point : vWall.getPoints()) {
                drawNode(canvas, arrowIcon, point.getX(), point.getY());
            }

            Rect srcOkButton = new Rect(0, 0, okNodeBitmap.getWidth(), okNodeBitmap.getHeight());
            Rect srcDeleteButton = new Rect(0, 0, deleteNodeBitmap.getWidth(), deleteNodeBitmap.getHeight());
            canvas.drawBitmap(okNodeBitmap, srcOkButton, getOkNodeRect(vWall), paint);
            canvas.drawBitmap(deleteNodeBitmap, srcDeleteButton, getDeleteNodeRect(vWall), paint);
        }
    }

    /**
     * Widens a four-point area that is 10 units or less across on an axis, moving only corner 2's
     * coordinate outward in steps of 1 until the gap exceeds 13. Example: x1=100, x2=105 gives a
     * gap of 5, so x2 rises to 114. Corners 1 and 3 are then rebuilt from corners 0 and 2 in the
     * getVWallPoints order, even when nothing was widened; the list is cleared and refilled in
     * place.
     */
    private void enlargeVWallPoints(List<FloatPoint> points) {
        if (points == null || points.size() == 0)
            return;

        if (points.size() == 4) {
            float x1 = points.get(0).getX();
            float y1 = points.get(0).getY();
            float x2 = points.get(2).getX();
            float y2 = points.get(2).getY();

            if (Math.abs(x1 - x2) <= 10) {
                AppLog.info(TAG, "VWALL x need enlarge");
                while (Math.abs(x1 - x2) <= 13) {
                    if (x1 >= x2) {
                        x2--;
                    } else {
                        x2++;
                    }
                }
            }
            if (Math.abs(y1 - y2) <= 10) {
                while (Math.abs(y1 - y2) <= 13) {
                    if (y1 >= y2) {
                        y2--;
                    } else {
                        y2++;
                    }
                }
            }

            points.clear();

            FloatPoint point1 = new FloatPoint(x1, y1); // lt
            FloatPoint point2 = new FloatPoint(x1, y2); // lb
            FloatPoint point3 = new FloatPoint(x2, y2); // rb
            FloatPoint point4 = new FloatPoint(x2, y1); // rt
            points.add(point1);
            points.add(point2);
            points.add(point3);
            points.add(point4);
        }
    }

    /**
     * Maps a corner index to its diagonal partner in the four-corner order used here; any other
     * value gives 0.
     */
    private int oppositeIndex(int t) {
        switch (t) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 0;
            case 3:
                return 1;
        }

        return 0;
    }


    /**
     * Tests the stored press, not a parameter, against a square of half-size halfWidth around each
     * point, the same square the corner loop in handleDown uses.
     */
    private boolean hitsNode(List<FloatPoint> points, float halfWidth) {
        for (FloatPoint point : points) {
            if (new RectF(point.getX() - halfWidth, point.getY() - halfWidth, point.getX() + halfWidth, point.getY() + halfWidth).contains(downX, downY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hit area for a line wall, expecting at least two points. It is a band around the segment,
     * offset by the OK bitmap height on either side, perpendicular to the segment, and that
     * offset is not divided by scale.
     */
    private Path createLinePath(List<FloatPoint> linePoints) {
        FloatPoint point1 = linePoints.get(0);
        FloatPoint point2 = linePoints.get(1);
        Path path = new Path();
        // Floored at 1 so coinciding endpoints do not divide by zero.
        float len = (float) Math.max(Math.hypot(point2.getX() - point1.getX(), point2.getY() - point1.getY()), 1);
        // (offX, offY) is the segment direction turned by 90 degrees and scaled to the OK bitmap
        // height; points (0,0) and (10,0) with a 20-pixel bitmap give (0, 20), so the band spans y
        // from -20 to 20.
        float offX = -(point2.getY() - point1.getY()) / len * okNodeBitmap.getHeight();
        float offY = (point2.getX() - point1.getX()) / len * okNodeBitmap.getHeight();
        path.moveTo(point1.getX() - offX, point1.getY() - offY);
        path.lineTo(point1.getX() + offX, point1.getY() + offY);
        path.lineTo(point2.getX() + offX, point2.getY() + offY);
        path.lineTo(point2.getX() - offX, point2.getY() - offY);
        path.lineTo(point1.getX() - offX, point1.getY() - offY);
        return path;
    }

    /**
     * Rectangles place the button via MapGeometry.getRightCenter with a gap of one bitmap height
     * in zoomed units; lines place it at the segment midpoint shifted right by twice the bitmap
     * height, a shift not divided by zoom. The rect is the bitmap size over zoom, so it covers the
     * drawn button; drawVWall draws into it and handleDown hit-tests it.
     */
    private RectF getOkNodeRect(AreaData2 vwall) {

        float space = okNodeBitmap.getHeight() / viewport.zoom;
        FloatPoint point = null;
        if (vwall.isRect()) {
            point = MapGeometry.getRightCenter(vwall.getPoints(), space);
        } else if (vwall.isLine()) {
            FloatPoint firstPoint = vwall.getPoints().get(0);
            FloatPoint secondPoint = vwall.getPoints().get(1);
            point = new FloatPoint((firstPoint.getX() + secondPoint.getX()) / 2 + okNodeBitmap.getHeight() * 2, (firstPoint.getY() + secondPoint.getY()) / 2);
        }

        float nodex = point.getX();
        float nodey = point.getY();

        float dw = okNodeBitmap.getWidth() / 2 / viewport.zoom;
        float dh = okNodeBitmap.getHeight() / 2 / viewport.zoom;
        RectF nodeRect = new RectF(nodex - dw, nodey - dh, nodex + dw, nodey + dh);
        return nodeRect;
    }

    /**
     * Mirrors getOkNodeRect: getLeftCenter for rectangles, and for lines the midpoint shifted left
     * by twice the OK bitmap height, so the two buttons sit symmetric about the midpoint.
     */
    private RectF getDeleteNodeRect(AreaData2 vwall) {
        float space = deleteNodeBitmap.getHeight() / viewport.zoom;
        FloatPoint point = null;
        if (vwall.isRect()) {
            point = MapGeometry.getLeftCenter(vwall.getPoints(), space);
        } else if (vwall.isLine()) {
            FloatPoint firstPoint = vwall.getPoints().get(0);
            FloatPoint secondPoint = vwall.getPoints().get(1);
            point = new FloatPoint((firstPoint.getX() + secondPoint.getX()) / 2 - okNodeBitmap.getHeight() * 2, (firstPoint.getY() + secondPoint.getY()) / 2);
        }

        float nodex = point.getX();
        float nodey = point.getY();
        final float dw = deleteNodeBitmap.getWidth() / 2 / viewport.zoom;
        final float dh = deleteNodeBitmap.getHeight() / 2 / viewport.zoom;
        RectF nodeRect = new RectF(nodex - dw, nodey - dh, nodex + dw, nodey + dh);

        return nodeRect;
    }

    /**
     * Hit-test outline: the corner polygon for rectangles and the widened band from createLinePath
     * for lines, since a bare line encloses nothing to press.
     */
    private Path getVWallPath(AreaData2 vWall) {
        Path path = new Path();
        if (vWall.isRect()) {
            path = MapGeometry.toPath(vWall.getPoints());
        } else if (vWall.isLine()) {
            path = createLinePath(vWall.getPoints());
        }
        return path;
    }

    /**
     * Same corner order as getVWallPoints, but the point count follows the area's own isRect
     * rather than the current rectangle setting, so a resized area keeps its shape.
     */
    private List<FloatPoint> getVWallPointsFor(AreaData2 currentTypeVirtualWall) {
        List<FloatPoint> points = new ArrayList<>();
        FloatPoint point1 = new FloatPoint(downX, downY); // lt
        FloatPoint point2 = new FloatPoint(downX, moveY); // lb
        FloatPoint point3 = new FloatPoint(moveX, moveY); // rb
        FloatPoint point4 = new FloatPoint(moveX, downY); // rt
        points.add(point1);
        if (currentTypeVirtualWall.isRect()) {
            points.add(point2);
        }
        points.add(point3);
        if (currentTypeVirtualWall.isRect()) {
            points.add(point4);
        }

        return points;
    }

    /***
     * 初始化各种Bitmap和paint
     */
    private void initBitmaps(Context context) {
        paint = new Paint();

        deleteNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_wall_node);
        okNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vtrual_wall_ok_default);
        selectNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_work_node);
        mopForbidNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_work_node_mopforbid);
    }

    /**
     * Handles moves in touchMode 2. The finger position goes to moveX/moveY; with a current area
     * its corners are rebuilt between the anchor and the finger, otherwise a new area is created
     * once the finger has moved far enough from the press.
     */
    private boolean handleDrawStart(MotionEvent event) {
        float moveX = (event.getX() / this.viewport.zoom) + this.viewport.bounds.left;
        float cx = moveX;
        this.moveX = cx;
        float moveY = (event.getY() / this.viewport.zoom) + this.viewport.bounds.top;
        float cy = moveY;
        this.moveY = cy;

        // 最小的虚拟墙尺寸
        int minSize = ScreenUtil.dipToPx(getContext(), 10);

        // 是否选择编辑状态
        AreaData2 currentTypeVirtualWall = mapState.currentArea;
        if (currentTypeVirtualWall != null) {
            // After a corner grab the anchor becomes the farthest corner, so the grabbed corner
            // tracks the finger; otherwise the area grows from the original press, as for an area
            // created earlier in this gesture.
            if (selectedPoint != null) {
                downX = nearestPoint.getX();
                downY = nearestPoint.getY();
            }

            List<FloatPoint> newPoints = getVWallPointsFor(currentTypeVirtualWall);
            // The list is replaced with fresh points, so nearestPoint is no longer in it; its
            // coordinates are left untouched, which keeps the anchor stable across moves.
            currentTypeVirtualWall.setPoints(newPoints);
            postInvalidate();
            return true;
        }

        CopyOnWriteArrayList<AreaData2> vWalls = getVwallTypeArray();
        // A rectangle needs both sides at least minSize: with minSize 30 a 40 by 20 drag creates
        // nothing here, while in line mode the 40 alone creates a line.
        if (this.mapState.isRectShown() && Math.abs(moveX - downX) >= minSize && Math.abs(moveY - downY) >= minSize) {
            AreaData2 vw = new AreaData2();
            List<FloatPoint> newPoints = getVWallPoints();
            vw.setPoints(newPoints);
            vw.setSelected(true);
            // Once this area is current, every following move of the gesture takes the branch
            // above.
            mapState.currentArea = vw;
            vWalls.add(vw);

            if (this.gestureListener != null) {
                gestureListener.onWallAdded();
            }

            postInvalidate();
            return true;
        }
        if (!this.mapState.isRectShown() && (Math.abs(moveX - downX) >= minSize || Math.abs(moveY - downY) >= minSize)) {
            AreaData2 vw = new AreaData2();
            List<FloatPoint> newPoints = getVWallPoints();
            vw.setPoints(newPoints);
            vw.setSelected(true);
            mapState.currentArea = vw;
            vWalls.add(vw);

            if (this.gestureListener != null) {
                gestureListener.onWallAdded();
            }


        }
        postInvalidate();
        return true;
    }

    /**
     * Point i of the current area becomes drawPoints entry i plus the total offset from the press,
     * so the snapshot from handleDown must have at least as many entries as the area.
     */
    private boolean handleDragMove(MotionEvent event) {

        float moveX = (event.getX() / this.viewport.zoom) + this.viewport.bounds.left;
        float cx = moveX;
        this.moveX = cx;
        float moveY = (event.getY() / this.viewport.zoom) + this.viewport.bounds.top;
        float cy = moveY;
        this.moveY = cy;

        float dx = moveX - downX;
        float dy = moveY - downY;
        AreaData2 currentTypeVirtualWall = this.mapState.currentArea;
        if (currentTypeVirtualWall != null) {
            List<FloatPoint> points = currentTypeVirtualWall.getPoints();
            int size = points.size();
            for (int i = 0; i < size; i++) {
                points.get(i).setX(this.mapState.drawPoints.get(i).getX() + dx);
                points.get(i).setY(this.mapState.drawPoints.get(i).getY() + dy);
            }
            postInvalidate();
        }
        return true;
    }

    /**
     * Scans from the end so the area added last wins among overlaps, and acts only on the first
     * hit. With no current area, or on a press on the current one, the hit is selected at once; a
     * different area is handed off by storing it in previousArea and calling onEditConfirm, only
     * if the current area passes canEditVWall and a listener is set. A null entry ends the scan
     * without a redraw.
     */
    private void selectVWallAt(CopyOnWriteArrayList<AreaData2> vWalls) {
        if (vWalls == null || vWalls.size() == 0)
            return;

        for (int i = vWalls.size() - 1; i >= 0; i--) {
            AreaData2 vWall = vWalls.get(i);
            if (vWall == null) {
                return;
            }

            Path outPath = getVWallPath(vWall);
            if (MapGeometry.containsPoint(outPath, ((int) downX), ((int) downY))) {
                if (mapState.currentArea == null || mapState.currentArea.getId().equals(vWall.getId())) {
                    // 当前无正在选择的虚拟墙或者重选了当前虚拟墙
                    setCanEditVWall(vWall);
                } else {
                    // 切换虚拟墙选中状态
                    if (isVWallEditable()) {
                        if (gestureListener != null) {
                            mapState.previousArea = vWall;
                            gestureListener.onEditConfirm();
                        }
                    }
                }
                break;
            }
        }
        postInvalidate();
    }

    /**
     * Runs the full charger and robot check, listener callbacks included, on every call.
     */
    private boolean isVWallEditable() {
        if (!canEditVWall()) {
            return false;
        }
        return true;
    }

    /**
     * Makes mapNew the current, selected area, turns editing on and deselects every other area in
     * the current mode's list.
     */
    public void setCanEditVWall(AreaData2 mapNew) {
        mapNew.setSelected(true);
        mapState.currentArea = mapNew;
        this.mapState.setEditing(true);
        for (AreaData2 vw : getVwallTypeArray()) {
            if (vw != null&&vw!= mapNew) {
                vw.setSelected(false);
            }
        }
        if (this.gestureListener != null) {
            gestureListener.onWallSelected();
        }
    }

    public MapEditListener getGestureListener() {
        return gestureListener;
    }

    public void setGestureListener(MapEditListener callBack) {
        this.gestureListener = callBack;
    }

    /**
     * downX/downY hold the press in map units and, during a corner resize, the fixed anchor
     * corner; moveX/moveY hold the latest finger position.
     */
    float downX, downY, moveX, moveY;

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Edit mode without select or draw mode moves nothing here; false is returned when no
        // gesture is under way.
        if (this.mapState.isSelectMode() || this.mapState.isDrawMode()) {
            if (this.mapState.touchMode == 2) { // draw
                return handleDrawStart(event);
            } else if (this.mapState.touchMode == 1) { // drag
                return handleDragMove(event);
            }
        }
        return false;
    }

    /**
     * Nothing is finalised on lift; the area keeps the geometry set by the last move.
     */
    @Override
    public void onTouchUp(MotionEvent event) {

    }

    @Override
    public void onTouchDown(MotionEvent event) {
        this.handleDown(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewport == null)
            return;

        // With the viewport transform applied first, all wall drawing is in map coordinates, which
        // is why on-screen sizes elsewhere are divided by zoom.
        viewport.applyTransform(canvas);
        drawVWalls(canvas);
    }
}
