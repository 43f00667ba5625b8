/*
 * A custom View that draws virtual walls and forbidden zones over a map, and lets the user create,
 * reshape, move, select, confirm and delete them by touch. Every touch point is turned into map
 * space by dividing by mapDrawModel.zoomScale and adding mapRect's left and top. handleTapDown
 * decides from the down point what the gesture will do and records it in mapConfig.selectedIndex;
 * onTouchMove then sends moves to createWallOnDown for 2 or dragWall for 1. The methods share
 * downX/downY, curX/curY, selectedPoint, nearestPoint and mapConfig's currentWall and
 * phonePositions. Confirming or switching walls first runs isWallValid, which checks how close the
 * wall is to the charger.
 */
package com.obrinex.basic_map_v2.view;

import app.log.LogManager;

import gesture.GestureHandler;
import gesture.GestureListener;

import com.obrinex.basic_map_v2.util.PolygonGeometry;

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

import com.obrinex.basic_map_v2.ResourceIds;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.model.MapConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VWallMapView extends View implements GestureHandler {
    private static final String TAG = "com.obrinex.basic_map_v2.view.VWallMapView";
    /**
     * Compared with mapConfig.getWallType(): this value makes getVwallTypeArray and hasWalls use
     * mapConfig.virtualWalls, and VWALL_LINE_TYPE_FORBID makes them use mapConfig.forbidWalls.
     */
    public static int VWALL_LINE_TYPE_CIRCLE = 0;
    public static int VWALL_LINE_TYPE_FORBID = 1;
    protected Paint paint;  // 用于绘制的画笔
    protected Bitmap deleteBitmap;  // 删除虚拟墙的按钮
    protected Bitmap selectBitmap;  // 选择虚拟墙的按钮
    protected Bitmap okBitmap;  // 确认虚拟墙的按钮
    protected Bitmap forbidBitmap;  // 禁区虚拟墙的按钮
    protected GestureListener gestureListener;  // 手势监听器

    /**
     * Map-space point of the last touch down. While a corner is being dragged, createWallOnDown
     * overwrites it with the fixed opposite corner.
     */
    float downX, downY;
    /**
     * Map-space point of the latest move, set by createWallOnDown and dragWall.
     */
    float curX, curY;
    /**
     * Set in handleTapDown when a corner is hit; createWallOnDown uses it as the anchor that stays
     * put while the picked corner follows the finger.
     */
    protected PhonePosition nearestPoint;  // 与选中节点距离最远的节点
    /**
     * Corner under the last tap in edit or create mode. It is cleared at each such tap, and a
     * non-null value tells createWallOnDown to anchor on nearestPoint.
     */
    public PhonePosition selectedPoint = null;
    protected MapConfig mapConfig;  // 地图配置
    protected MapDrawModel mapDrawModel;  // 地图绘制模型

    /**
     * Only this constructor sets the config and the draw model and loads the bitmaps that drawing
     * and hit testing need.
     */
    public VWallMapView(Context context, MapConfig config, MapDrawModel mapDrawModel) {
        super(context);
        this.mapConfig = config;
        this.mapDrawModel = mapDrawModel;
        initResources(context);
    }

    /**
     * Leaves mapConfig, mapDrawModel, paint and the bitmaps null, so onDraw returns before drawing
     * anything.
     */
    public VWallMapView(Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    /**
     * Builds the points of a new wall from the down point and the current point. Rectangle mode
     * gives four corners in order; otherwise the two points form a line. Example: down (10,20) and
     * current (50,80) give (10,20), (10,80), (50,80), (50,20), or only (10,20) and (50,80) for a
     * line.
     */
    private List<PhonePosition> getVWallPoints() {

        List<PhonePosition> points = new ArrayList<>();
        PhonePosition point1 = new PhonePosition(downX, downY);
        PhonePosition point2 = new PhonePosition(downX, curY);
        PhonePosition point3 = new PhonePosition(curX, curY);
        PhonePosition point4 = new PhonePosition(curX, downY);
        points.add(point1);
        if (mapConfig.isRectangleMode()) {
            points.add(point2);
        }
        points.add(point3);
        if (mapConfig.isRectangleMode()) {
            points.add(point4);
        }
        return points;
    }

    private void drawVirtualWalls(Canvas canvas) {

        Color.argb(26, 228, 0, 70);
        getContext().getResources().getColor(ResourceIds.color.circle_line_color);
        // Forbidden zones are drawn first, so ordinary virtual walls end up painted over them.
        // Only the wall equal to mapConfig.currentWall gets the node and button overlay.
        if (!mapConfig.isForbidWallHidden() && !mapConfig.forbidWalls.isEmpty()) {
            Logger.logError(TAG, "VWallMapView drawVirtualWall 222");
            Bitmap forbibBitmap = forbidBitmap;
            int forbidWallColor = Color.argb(8, 247, 165, 1);  // 禁区填充颜色
            int forbidLineColor = getContext().getResources().getColor(ResourceIds.color.mopforbid_line_color);  // 禁区边框颜色
            // The V2 style replaces both the fill and the outline colours for every forbidden
            // zone.
            if (mapDrawModel.getDisplayOptions().useV2Style) {
                int non_forbid_wall_color = Color.argb(70, 255, 165, 0);
                int non_forbid_line_color = getContext().getResources().getColor(ResourceIds.color.mopforbid_line_color_v2);
                forbidWallColor = non_forbid_wall_color;
                forbidLineColor = non_forbid_line_color;
            }
            for (VirtualWall forbidWall : mapConfig.forbidWalls) {
                drawWall(forbidWall,canvas, forbidWall == mapConfig.currentWall, forbibBitmap,forbidWallColor, forbidLineColor,1);
            }
        }

        // 绘制虚拟墙
        if (!mapConfig.virtualWalls.isEmpty()) {
            Logger.logError(TAG, "VWallMapView drawVirtualWall 111");
            Bitmap selectVWallBitmap = selectBitmap;
            int noSelectVWallColor = Color.argb(26, 228, 0, 70);
            int noSelectLineColor = getContext().getResources().getColor(ResourceIds.color.circle_line_color);
            // For ordinary walls the V2 style swaps in its own fill and outline colours in the
            // same way.
            if (mapDrawModel.getDisplayOptions().useV2Style) {
                int selectWallColor = Color.argb(80, 255, 51, 30);
                int selectLineColor = getContext().getResources().getColor(ResourceIds.color.circle_line_color_v2);
                noSelectVWallColor = selectWallColor;
                noSelectLineColor = selectLineColor;
            }
            for (VirtualWall vWall : mapConfig.virtualWalls) {
                drawWall(vWall,canvas, vWall == mapConfig.currentWall,selectVWallBitmap, noSelectVWallColor,noSelectLineColor,0);
            }
        }
        // drawWall leaves its dash effect on the shared paint, so it is cleared here before
        // anything else uses that paint.
        paint.setPathEffect(null);

    }

    /**
     * Draws one wall with the shared paint. The paint is reset on each call so settings from the
     * previous wall or bitmap draw do not carry over.
     */
    protected synchronized void drawWall(VirtualWall vWall, Canvas canvas, boolean isSelectOverlay, Bitmap nodeBitmap,int wallColor, int lineColor, int wallType) {
        paint.reset();
        // 设置画笔
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        // The 3 dp stroke is divided by zoomScale, as node and button sizes are.
        paint.setStrokeWidth((float) ScreenUtils.dpToPx(getContext(), 3) / this.mapDrawModel.zoomScale);
        // Dashes of 8 units drawn and 3 skipped, starting 1 unit into the pattern.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8.0f, 3.0f, 8.0f, 3.0f}, 1.0f);
        // 设置路径效果
        paint.setPathEffect(dashPathEffect);
        // 创建路径
        Path path = PolygonGeometry.buildPath(vWall.getPoints());
        // A rectangle wall is closed and, when the path is an axis-aligned rectangle, filled and
        // outlined. Other four-point shapes, such as a rotated one, are only outlined.
        if (vWall.isRectangleVirtualWall()) {
            path.close();

            // 填充背景颜色
            RectF rectF = new RectF();
            // isRect needs the bounds to compare against, so the bounds are computed first.
            path.computeBounds(rectF, true);
            if (path.isRect(rectF)) {
                // 画轮廓并填充矩形背景
                canvas.save();  // 保存画布状态
                // 使用 clip 限制绘制区域
                canvas.clipPath(path);
                // 填充背景
                canvas.drawColor(wallColor);
                // 画轮廓
                canvas.drawPath(path, paint);   // 再绘制矩形轮廓（颜色可以和填充不同）
                canvas.restore();  // 恢复画布的状态
            } else {
                // 其他多边形，画轮廓
                canvas.drawPath(path, paint);
            }

        } else if (vWall.isLineVirtualWall()) {
            // Line walls get only the dashed stroke and no fill.
            canvas.drawPath(path, paint);
        }

        // 选中时绘制节点以及确认、删除按钮
        if (isSelectOverlay) {
            //绘制节点
            for (PhonePosition point : vWall.getPoints()) {
                // Nodes are drawn at each point with the bitmap passed in, which differs for
                // forbidden zones and virtual walls.
                drawNode(canvas,nodeBitmap,point.getX(),point.getY());
            }
            // 绘制确认和删除按钮
            Rect src = new Rect(0, 0, okBitmap.getWidth(), okBitmap.getHeight());
            Rect src1 = new Rect(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
            // The buttons go into the same rects that handleTapDown tests, so what is drawn and
            // what is hit stay in step.
            canvas.drawBitmap(okBitmap, src, getConfirmButtonRect(vWall), paint);
            canvas.drawBitmap(deleteBitmap, src1, getDeleteButtonRect(vWall), paint);
        }
    }

    /**
     * 空实现，子类可覆写
     */
    protected void drawWallOverlay(Canvas canvas, VirtualWall vwall) {
    }

    /**
     * 返回矩形中与给定顶点下标相对的顶点下标
     */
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
     * True when the down point lies inside a square of side 2*halfWidth centred on any point.
     * handleTapDown uses it so that a tap on a corner resizes the wall instead of moving it.
     */
    private boolean hitsNode(List<PhonePosition> points, float halfWidth) {
        for (PhonePosition point : points) {
            if (new RectF(point.getX() - halfWidth, point.getY() - halfWidth, point.getX() + halfWidth, point.getY() + halfWidth).contains(downX, downY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on each move when selectedIndex is 2. If a wall is current, that wall is rebuilt from
     * the anchor to the finger. Otherwise a new wall is made once the drag passes 10 dp: in
     * rectangle mode both axes must reach it, in line mode either one. Example with a 30 px
     * threshold, down (100,100) and current (140,110): a rectangle is not made because 10 < 30,
     * but a line is made because 40 >= 30.
     */
    protected boolean createWallOnDown(MotionEvent e) {

        // Same screen-to-map conversion as handleTapDown, so curX/curY and downX/downY share one
        // space.
        curX = e.getX() / mapDrawModel.zoomScale + mapDrawModel.mapRect.left;
        curY = e.getY() / mapDrawModel.zoomScale + mapDrawModel.mapRect.top;
        int defaultLen = ScreenUtils.dpToPx(getContext(), 10);

        //修改虚拟墙
        VirtualWall curVwall = mapConfig.currentWall;
        if (curVwall != null) {

            if (selectedPoint != null){

                // The far corner becomes the fixed end, so the rebuilt shape keeps that corner in
                // place and follows the finger with the picked one.
                downX = nearestPoint.getX();
                downY = nearestPoint.getY();

            }

            // buildDragPoints keeps the wall's own kind, four corners or two line ends, whatever
            // mode is now set.
            List<PhonePosition> curVWallPoints = buildDragPoints(curVwall);
            curVwall.setPhonePoints(curVWallPoints);

            postInvalidate();
            return true;
        }

        // 获取标准虚拟墙数组
        CopyOnWriteArrayList<VirtualWall> vWalls = getVwallTypeArray();

        if (mapConfig.isRectangleMode() && Math.abs(curX - downX) >= defaultLen && Math.abs(curY - downY) >= defaultLen) {
            // 创建一个新的虚拟墙 VirtualWall 对象
            VirtualWall vWall = new VirtualWall();
            vWall.setPhonePoints(getVWallPoints());
            // 设置虚拟墙为可编辑状态
            vWall.setEditMode(true);
            //记录当前正在编辑的线
            mapConfig.currentWall = vWall;
            // The wall goes into the list for the current wall type. Because it becomes
            // currentWall, later moves in the same gesture take the reshape branch above instead
            // of creating another wall.
            vWalls.add(vWall);

            if (gestureListener != null) {
                gestureListener.onWallCreated();
            }

            postInvalidate();
            return true;
        }

        // Line mode creates the wall as soon as either axis reaches the threshold.
        if (!mapConfig.isRectangleMode()){
            if (Math.abs(curX - downX) >= defaultLen || Math.abs(curY - downY) >= defaultLen) {
                // 创建一个新的虚拟墙 VirtualWall 对象
                VirtualWall vWall = new VirtualWall();
                vWall.setPhonePoints(getVWallPoints());
                // 设置虚拟墙为可编辑状态
                vWall.setEditMode(true);
                //记录当前正在编辑的线
                mapConfig.currentWall = vWall;
                vWalls.add(vWall);

                if (gestureListener != null) {
                    gestureListener.onWallCreated();
                }
            }
        }

        // Invalidates even when the drag is still too short, so nothing is created.
        postInvalidate();
        return true;
    }

    /**
     * Returns false when the current type has no walls, and true when neither the robot nor the
     * charger position is known. A four-point current wall fails when the charger lies in its
     * bounding box or is closer than MapConfig.minChargeDistance to an edge. Any other current
     * wall fails when the charger is that close to the segment between its first two points. Each
     * failure calls onTooCloseToCharger first.
     */
    protected boolean isWallValid() {
        if (!hasWalls()) return false;

        SinglePos virtualPos = mapDrawModel.getRobotPosition();
        SinglePos chargeRobotPos = mapDrawModel.getChargerPosition();

        // With a known robot but no charger, chargeSingPos stays null and every charger check is
        // skipped, so the result is true.
        if ((chargeRobotPos == null) && (virtualPos == null)) return true;

        SinglePos chargeSingPos = null;
        if (chargeRobotPos != null) {
            // The charger reaches map units through PolygonGeometry.fromMapUnit, while wall corners use
            // toMapX and toMapY; both are truncated to int before distances are measured.
            chargeSingPos = new SinglePos((int) PolygonGeometry.fromMapUnit(chargeRobotPos.getX()), (int) PolygonGeometry.fromMapUnit(chargeRobotPos.getY()));
        }

        VirtualWall currentWall = mapConfig.currentWall;
        // Four points means a rectangle wall; its corners are moved into the same map units as the
        // charger before distances are taken.
        if (currentWall != null && currentWall.getPoints().size() == 4) {
            PhonePosition point1 = currentWall.getPoints().get(0);
            PhonePosition point2 = currentWall.getPoints().get(1);
            PhonePosition point3 = currentWall.getPoints().get(2);
            PhonePosition point4 = currentWall.getPoints().get(3);

            SinglePos singlePos1 = new SinglePos((int) mapDrawModel.toMapX(point1.getX()), (int) mapDrawModel.toMapY(point1.getY()));
            SinglePos singlePos2 = new SinglePos((int) mapDrawModel.toMapX(point2.getX()), (int) mapDrawModel.toMapY(point2.getY()));
            SinglePos singlePos3 = new SinglePos((int) mapDrawModel.toMapX(point3.getX()), (int) mapDrawModel.toMapY(point3.getY()));
            SinglePos singlePos4 = new SinglePos((int) mapDrawModel.toMapX(point4.getX()), (int) mapDrawModel.toMapY(point4.getY()));

            Logger.logError(TAG, "singlePos1 x=" + singlePos1.getX() + "singlePos1 y=" + singlePos1.getY());
            Logger.logError(TAG, "singlePos2 x=" + singlePos2.getX() + "singlePos1 y=" + singlePos2.getY());
            Logger.logError(TAG, "singlePos3 x=" + singlePos3.getX() + "singlePos1 y=" + singlePos3.getY());
            Logger.logError(TAG, "singlePos4 x=" + singlePos4.getX() + "singlePos1 y=" + singlePos4.getY());

            // The box is the corners' axis-aligned bounds. Example: corners (0,0), (0,10),
            // (10,10), (10,0) with the charger at (15,5) are not in the box, and the nearest edge
            // is 5 away, so the wall is rejected when minChargeDistance is above 5.
            float left = Math.min(singlePos1.getX(), Math.min(singlePos2.getX(), Math.min(singlePos3.getX(), singlePos4.getX())));
            float top = Math.min(singlePos1.getY(), Math.min(singlePos2.getY(), Math.min(singlePos3.getY(), singlePos4.getY())));
            float right = Math.max(singlePos1.getX(), Math.max(singlePos2.getX(), Math.max(singlePos3.getX(), singlePos4.getX())));
            float bottom = Math.max(singlePos1.getY(), Math.max(singlePos2.getY(), Math.max(singlePos3.getY(), singlePos4.getY())));

            RectF vWallRect = new RectF(left, top, right, bottom);
            if (chargeSingPos != null) {
                // Edges run in point order 1-2, 2-3, 3-4, 4-1, which matches the corner order
                // built by getVWallPoints and normalizeWall.
                float distance1 = PolygonGeometry.singlePointToSegmentDistance(singlePos1, singlePos2, chargeSingPos);
                float distance2 = PolygonGeometry.singlePointToSegmentDistance(singlePos2, singlePos3, chargeSingPos);
                float distance3 = PolygonGeometry.singlePointToSegmentDistance(singlePos3, singlePos4, chargeSingPos);
                float distance4 = PolygonGeometry.singlePointToSegmentDistance(singlePos4, singlePos1, chargeSingPos);

                float chargeDistancesMin = Math.min(Math.min(distance1, distance2), Math.min(distance3, distance4));

                Logger.logError(TAG, "chargeDistancsMin=" + chargeDistancesMin);

                // 如果充电位置的XY在虚拟墙内部
                if (vWallRect.contains(chargeSingPos.getX(), chargeSingPos.getY())) {
                    if (this.gestureListener != null) {
                        this.gestureListener.onTooCloseToCharger();
                    }
                    return false;
                }

                // 如果充电位置XY到虚拟墙的各边距离最短距离小于最小距离
                if (chargeDistancesMin < MapConfig.minChargeDistance) {
                    if (this.gestureListener != null) {
                        this.gestureListener.onTooCloseToCharger();
                    }
                    return false;
                }


            }

        } else if (chargeRobotPos != null) {
            // A current wall that is not four points is checked as a line through its first two
            // points.
            currentWall = mapConfig.currentWall;
            if (currentWall != null && currentWall.getPoints() != null) {
                PhonePosition left = mapConfig.currentWall.getPoints().get(0);
                PhonePosition right = mapConfig.currentWall.getPoints().get(1);

                float charge2LineDis = PolygonGeometry.singlePointToSegmentDistance(
                        new SinglePos((int) mapDrawModel.toMapX(left.getX()), (int) mapDrawModel.toMapY(left.getY())),
                        new SinglePos((int) mapDrawModel.toMapX(right.getX()), (int) mapDrawModel.toMapY(right.getY())),
                        chargeSingPos);

                // 如果充电位置到线的距离小于最小距离
                if (charge2LineDis < MapConfig.minChargeDistance) {
                    if (this.gestureListener != null) {
                        this.gestureListener.onTooCloseToCharger();
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gate used before confirming a wall or switching to another; it currently only needs
     * isWallValid to pass.
     */
    protected boolean canEditWall(){

        if (!isWallValid()){
            return false;
        }

        return true;
    }

    /**
     * Decodes the four bitmaps once. Their sizes also set the node hit radius, the button rects
     * and the width of the band around a line.
     */
    private void initResources(Context context) {
        // 创建画笔
        paint = new Paint();

        // 加载删除节点 Bitmap
        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_delete_wall_node_v1);

        // 加载确定节点
        okBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_vtrual_wall_ok_default_v1);

        // 加载选择节点
        selectBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_select_work_node_v1);

        // 加载禁区选择节点
        forbidBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_select_work_node_mopforbid_v1);
    }


    @Override
    public boolean onTouchMove(MotionEvent e) {
        // 如果处于编辑模式，则处理触摸事件
        if (mapConfig.isSelecting() || mapConfig.isEditing()) {
            // Values come from handleTapDown: 2 creates or reshapes, 1 moves the whole wall, and 0
            // does nothing and returns false, so the event is not consumed.
            int touchEventType = mapConfig.selectedIndex;
            if (touchEventType == 2) {
                return createWallOnDown(e);

            } else if (touchEventType == 1) {

                return dragWall(e);
            }
        }
        return false;
    }

    /**
     * Moves every point by the offset from the down point, added to the snapshot in
     * mapConfig.phonePositions taken at the tap, so each move sets absolute positions and errors
     * do not build up. Example: snapshot (10,10), down (50,50), current (60,45) give (20,5). The
     * snapshot needs at least as many entries as the wall has points.
     */
    protected boolean dragWall(MotionEvent e) {
        curX = e.getX() / mapDrawModel.zoomScale + mapDrawModel.mapRect.left;
        curY = e.getY() / mapDrawModel.zoomScale + mapDrawModel.mapRect.top;

        float deltaX = curX - downX;
        float deltaY = curY - downY;
        VirtualWall vWall = mapConfig.currentWall;
        if (vWall != null) {
            List<PhonePosition> points = vWall.getPoints();
            int nodeSize = points.size();
            for (int i = 0; i < nodeSize; i++) {
                points.get(i).setX(mapConfig.phonePositions.get(i).getX() + deltaX);
                points.get(i).setY(mapConfig.phonePositions.get(i).getY() + deltaY);
            }
            postInvalidate();
        }
        return true;
    }

    @Override
    public void onTouchUp(MotionEvent event) {

    }

    @Override
    public void onTouchDown(MotionEvent e) {
        // All down handling lives in handleTapDown, which subclasses can override.
        handleTapDown(e);
    }

    @Override
    public void onTouchCancel() {

    }

    /**
     * Sets the map-space down point and chooses the gesture. In edit or create mode with a current
     * wall it tests confirm, then delete, then the body, then the nodes. With no current wall, or
     * an empty list, it sets 2 so a drag creates a wall. In selection-only mode it just tries to
     * select a wall.
     */
    protected void handleTapDown(MotionEvent e) {
        // 重置触摸事件类型
        mapConfig.selectedIndex = 0;

        // 如果地图边界存在，则根据地图边界和地图缩放比例调整当前坐标系下的坐标值
        if (mapDrawModel.mapRect != null) {
            // When mapRect is null the previous down point is kept.
            downX = e.getX() / mapDrawModel.zoomScale + mapDrawModel.mapRect.left;
            downY = e.getY() / mapDrawModel.zoomScale + mapDrawModel.mapRect.top;
        }

        // 获取标准虚拟墙数组
        CopyOnWriteArrayList<VirtualWall> VWallArray = getVwallTypeArray();

        if (mapConfig.isEditing() || mapConfig.isCreating()) {

            // Half the bitmap width, divided by the map scale as in drawNode, is the node hit
            // radius.
            float vWallCtrlWidth = (float) (selectBitmap.getWidth() / 2) / mapDrawModel.zoomScale;

            // Cleared on each tap so a stale corner cannot anchor a later gesture.
            selectedPoint = null;

            if (VWallArray != null && VWallArray.size() > 0) {

                VirtualWall curWall = mapConfig.currentWall;

                if (curWall != null) {
                    List<PhonePosition> curPoints = curWall.getPoints();

                    RectF nBtnRectF = getConfirmButtonRect(curWall);

                    // The confirm button is tested first, then delete, then the wall body unless
                    // a node is under the tap, then its nodes, so a button lying over the wall
                    // takes the tap.
                    if (nBtnRectF.contains(downX, downY)) {

                        // isWallValid has already told the listener why, so the tap only stops
                        // here.
                        if (!canEditWall()) {
                            return;
                        }

                        // Squares up and enlarges a four-corner wall before the confirm is
                        // reported.
                        normalizeWall(curPoints);

                        if (gestureListener != null) {
                            gestureListener.onWallConfirm();
                        }
                        postInvalidate();
                        return;
                    }


                    RectF dBtnRectF = getDeleteButtonRect(curWall);
                    if (dBtnRectF.contains(downX, downY)) {
                        // Removes the wall from the current-type list. Clearing currentWall also
                        // stops the overlay from being drawn.
                        VWallArray.remove(curWall);
                        if (gestureListener != null) {
                            gestureListener.onWallDeleted();
                        }
                        mapConfig.currentWall = null;
                        postInvalidate();
                        return;
                    }

                    if (!hitsNode(curPoints, vWallCtrlWidth) && PolygonGeometry.pathContains(getWallPath(curWall), (int) downX, (int) downY)) {

                        // New PhonePosition copies are stored because dragWall moves the wall's
                        // own points and needs the original positions to stay fixed.
                        mapConfig.phonePositions.clear();
                        for (PhonePosition point : curPoints) {
                            mapConfig.phonePositions.add(new PhonePosition(point.getX(), point.getY()));
                        }
                        mapConfig.selectedIndex = 1;

                        return;
                    }

                    // The first node whose square holds the tap wins. Among the other points, the
                    // farthest one becomes nearestPoint, and ">=" gives ties to the later point.
                    // Example: rectangle (0,0), (0,10), (20,10), (20,0) tapped at (0,0) gives
                    // distances 10, about 22.4 and 20, so (20,10) is chosen.
                    for (PhonePosition point : curPoints) {
                        float x = point.getX();
                        float y = point.getY();
                        RectF nodeRect = new RectF(x - vWallCtrlWidth, y - vWallCtrlWidth, x + vWallCtrlWidth, y + vWallCtrlWidth);
                         if (nodeRect.contains(downX, downY)) {
                             //  点中的点
                            selectedPoint = point;
                            double maxDis = 0;
                            //最大距离的点
                            for (PhonePosition curPoint : curPoints){
                                if (curPoint == selectedPoint)
                                    continue;
                                double distance = PolygonGeometry.distance(curPoint,selectedPoint);
                                if (distance >= maxDis){
                                    maxDis = distance;
                                    nearestPoint = curPoint;
                                }
                            }
                            mapConfig.selectedIndex = 2;
                            break;
                        }
                    }

                    // A tap that misses everything on the current wall falls through to picking
                    // another wall, but only in selecting mode; otherwise selectedIndex stays 0.
                    if (selectedPoint == null && mapConfig.isSelecting()) {
                        selectWallAt(VWallArray);
                    }

                } else {
                    // No current wall, so a following drag starts a new one.
                    mapConfig.selectedIndex = 2;
                }

            } else {
                mapConfig.selectedIndex = 2;
            }

        } else if (mapConfig.isSelecting()) {
            selectWallAt(VWallArray);
        }
    }

    /**
     * Only four-point walls are changed. Corner 0 is taken as (minX,minY) and corner 2 as
     * (maxX,maxY), whatever their real order. A side of 10 or less is widened one unit at a time,
     * moving max away from min, until the gap passes 13. Example: minX 5 and maxX 8 grow to maxX
     * 19; minX 5 and maxX 5 shrink to maxX -9. The passed list is then cleared and refilled with
     * four corners.
     */
    private void normalizeWall(List<PhonePosition> points) {

        if (points == null || points.size() == 0) {
            return;
        }

        if (points.size() != 4) {
            return;
        }

        float minX = points.get(0).getX();
        float minY = points.get(0).getY();
        float maxX = points.get(2).getX();
        float maxY = points.get(2).getY();

        if (Math.abs(minX - maxX) <= 10) {
            LogManager.info(TAG, "VWALL x need enlarge");
            while (Math.abs(minX - maxX) <= 10 + 3) {

                if (minX >= maxX) {
                    maxX = maxX - 1;
                } else {
                    maxX = maxX + 1;
                }
            }
        }

        if (Math.abs(minY - maxY) <= 10) {

            while (Math.abs(minY - maxY) <= 10 + 3) {
                if (minY >= maxY) {
                    maxY = maxY - 1;
                } else {
                    maxY = maxY + 1;
                }
            }
        }

        points.clear();

        PhonePosition point1 = new PhonePosition(minX, minY);
        PhonePosition point2 = new PhonePosition(minX, maxY);
        PhonePosition point3 = new PhonePosition(maxX, maxY);
        PhonePosition point4 = new PhonePosition(maxX, minY);

        points.add(point1);
        points.add(point2);
        points.add(point3);
        points.add(point4);

    }

    /**
     * Searches from the last wall to the first, so the most recently added wall, which is drawn on
     * top, wins the tap. A null entry ends the search. The tapped wall becomes editable when there
     * is no current wall or it has the same vid. Otherwise the current wall must pass validation,
     * and then it is stored as pendingWall and onWallConfirm is fired instead of switching
     * directly.
     */
    protected void selectWallAt(CopyOnWriteArrayList<VirtualWall> vWalls) {

        if (vWalls == null || vWalls.size() == 0) {
            return;
        }

        for (int i = vWalls.size() - 1; i >= 0; i--) {
            VirtualWall wall = vWalls.get(i);
            if (wall == null) {
                return;
            }

            if (PolygonGeometry.pathContains(getWallPath( wall), (int) downX, (int) downY)) {

                VirtualWall curVWall = mapConfig.currentWall;
                if (curVWall == null || curVWall.getVid().equals(wall.getVid())) {
                    setCanEditVWall(wall);
                    break;
                } else {
                    if (canEditWall()) {
                        if (gestureListener != null) {
                            // pendingWall is set only when a listener exists to act on it.
                            mapConfig.pendingWall = wall;
                            gestureListener.onWallConfirm();
                        }
                    }
                    break;
                }
            }
        }

        // Invalidates even when no wall was hit.
        postInvalidate();
    }

    /**
     * Same corner layout as getVWallPoints, but the wall's own kind decides between four corners
     * and two ends, so reshaping never changes a wall's kind.
     */
    protected List<PhonePosition> buildDragPoints(VirtualWall vwall) {
        List<PhonePosition> points = new ArrayList<>();
        PhonePosition point1 = new PhonePosition(downX, downY);
        PhonePosition point2 = new PhonePosition(downX, curY);
        PhonePosition point3 = new PhonePosition(curX, curY);
        PhonePosition point4 = new PhonePosition(curX, downY);
        points.add(point1);
        if (vwall.isRectangleVirtualWall()) {
            points.add(point2);
        }
        points.add(point3);
        if (vwall.isRectangleVirtualWall()) {
            points.add(point4);
        }
        return points;
    }

    /**
     * Gives the hit-test shape: the polygon for rectangles, a band around the segment for lines,
     * and an empty Path for any other kind.
     */
    protected Path getWallPath(VirtualWall wall) {
        Path path = new Path();
        if (wall.isRectangleVirtualWall()) {
            path = PolygonGeometry.buildPath(wall.getPoints());
        } else if (wall.isLineVirtualWall()) {
            path = buildLinePath(wall.getPoints());
        }
        return path;
    }

    private Path buildLinePath(List<PhonePosition> points) {
        PhonePosition startPos = points.get(0);
        PhonePosition endPos = points.get(1);
        Path path = new Path();
        // The hit area of a line is a four-sided band whose corners sit one okBitmap height away
        // on either side, perpendicular to the line. For example, start (0,0), end (100,0) and
        // height 20 give (0,-20), (0,20), (100,20), (100,-20).
        float len = (float) Math.max(Math.hypot(endPos.getX() - startPos.getX(), endPos.getY() - startPos.getY()), 1);
        float offX = -(endPos.getY() - startPos.getY()) / len * okBitmap.getHeight();
        float offY = (endPos.getX() - startPos.getX()) / len * okBitmap.getHeight();
        path.moveTo(startPos.getX() - offX, startPos.getY() - offY);//此点为多边形的起点
        path.lineTo(startPos.getX() + offX, startPos.getY() + offY);
        path.lineTo(endPos.getX() + offX, endPos.getY() + offY);
        path.lineTo(endPos.getX() - offX, endPos.getY() - offY);
        path.lineTo(startPos.getX() - offX, startPos.getY() - offY);//连接到起点，构成封闭的区域
        return path;
    }

    protected boolean isSelectionEnabled() {
        return false;
    }

    /**
     * 根据线的类型返回不同的虚拟线数组
     * 子类可以覆写以返回不同的虚拟墙类型
     */
    protected CopyOnWriteArrayList<VirtualWall> getVwallTypeArray() {
        // Starts from virtualWalls, so any wall type other than the two constants also gets the
        // virtual wall list.
        CopyOnWriteArrayList<VirtualWall> vWalls = mapConfig.virtualWalls;
        if (mapConfig.getWallType() == VWALL_LINE_TYPE_CIRCLE) {
            vWalls = mapConfig.virtualWalls;
        } else if (mapConfig.getWallType() == VWALL_LINE_TYPE_FORBID) {
            vWalls = mapConfig.forbidWalls;
        }
        return vWalls;
    }

    public GestureListener getGestureListener() {
        return gestureListener;
    }

    public void setGestureListener( GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * False only when the list for the current type is empty; any other wall type value counts as
     * having walls.
     */
    protected boolean hasWalls() {
        if (mapConfig.getWallType() == VWALL_LINE_TYPE_CIRCLE) {
            if (mapConfig.virtualWalls.size() == 0) {
                return false;
            }
        } else if (mapConfig.getWallType() == VWALL_LINE_TYPE_FORBID) {
            if (mapConfig.forbidWalls.size() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the given wall the only one in edit mode within the current-type list and sets it as
     * currentWall so it is drawn with its overlay. Walls in the other list are left as they are.
     */
    public void setCanEditVWall(VirtualWall vWall) {
        vWall.setEditMode(true);
        mapConfig.currentWall = vWall;
        mapConfig.setWallEditable(true);
        for (VirtualWall wall : getVwallTypeArray()) {
            if (wall == null || wall == vWall) {
                continue;
            }
            wall.setEditMode(false);
        }
        if (gestureListener != null) {
            gestureListener.onWallSelected();
        }
    }
    /**
     * Centres the bitmap on the point at its pixel size divided by zoomScale. The half width uses
     * integer division and the half height does not, so a width of 41 at scale 1 gives a half
     * width of 20.
     */
    protected void drawNode(Canvas canvas, Bitmap nodeBitmap, float x, float y) {
        float mapScale = this.mapDrawModel.zoomScale;
        float nodeHalfWidth = ((float) (nodeBitmap.getWidth() / 2)) / mapScale;
        float nodeHalfHeight = nodeBitmap.getHeight() / 2.0f / mapScale;
        //左顶点
        float left = x - nodeHalfWidth;
        //上顶点
        float top = y - nodeHalfHeight;
        //右顶点
        float right = x + nodeHalfWidth;
        //下顶点
        float bottom = y + nodeHalfHeight;

        canvas.drawBitmap(nodeBitmap, new Rect(0, 0, nodeBitmap.getWidth(), nodeBitmap.getHeight()), new RectF(left, top, right, bottom), paint);
    }

    /**
     * Rectangle walls place the confirm button through topCenterOffset with the scaled bitmap
     * height. Line walls place it on the false side of the segment, at twice the raw bitmap
     * height. The rect is the bitmap size divided by zoomScale, centred there.
     */
    protected RectF getConfirmButtonRect(VirtualWall vWall) {

        float mapScale = this.mapDrawModel.zoomScale;
        float btnHeight = (float) (okBitmap.getHeight()) / mapScale;

        PhonePosition btnPosition = null;
        if (vWall.isRectangleVirtualWall()) {
            btnPosition = PolygonGeometry.topCenterOffset(vWall.getPoints(), btnHeight);
        } else if (vWall.isLineVirtualWall()) {
            // getDeleteButtonRect passes true here, so the two buttons sit on opposite sides of a
            // line wall.
            btnPosition = PolygonGeometry.perpendicularPoint(vWall.getPoints().get(0), vWall.getPoints().get(1), false, okBitmap.getHeight() * 2);
        }
        float x = btnPosition.getX();
        float y = btnPosition.getY();

        float nBtnHalfWidth = (float) (okBitmap.getWidth() / 2) / mapScale;
        float nBtnHalfHeight = (float) (okBitmap.getHeight() / 2) / mapScale;
        //左顶点
        float left = x - nBtnHalfWidth;
        //上顶点
        float top = y - nBtnHalfHeight;
        //右顶点
        float right = x + nBtnHalfWidth;
        //下顶点
        float bottom = y + nBtnHalfHeight;

        return new RectF(left, top, right, bottom);
    }


    /**
     * Mirrors getConfirmButtonRect with bottomCenterOffset and the other side of the line, so
     * confirm and delete never share a spot. The line offset still comes from okBitmap's height.
     */
    protected RectF getDeleteButtonRect(VirtualWall vWall) {

        float mapScale = this.mapDrawModel.zoomScale;
        float btnHeight = (float) (deleteBitmap.getHeight()) / mapScale;

        PhonePosition btnPosition = null;
        if (vWall.isRectangleVirtualWall()) {
            btnPosition = PolygonGeometry.bottomCenterOffset(vWall.getPoints(), btnHeight);
        } else if (vWall.isLineVirtualWall()) {
            btnPosition = PolygonGeometry.perpendicularPoint(vWall.getPoints().get(0), vWall.getPoints().get(1), true, okBitmap.getHeight() * 2);
        }
        float x = btnPosition.getX();
        float y = btnPosition.getY();

        float dBtnHalfWidth = (float) (deleteBitmap.getWidth() / 2) / mapScale;
        float dBtnHalfHeight = (float) (deleteBitmap.getHeight() / 2) / mapScale;
        //左顶点
        float left = x - dBtnHalfWidth;
        //上顶点
        float top = y - dBtnHalfHeight;
        //右顶点
        float right = x + dBtnHalfWidth;
        //下顶点
        float bottom = y + dBtnHalfHeight;

        return new RectF(left, top, right, bottom);
    }
    /**
     * Does nothing until a draw model is set. prepareCanvas runs before the walls are drawn,
     * because their points are kept in the map space that touch points are converted into.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mapDrawModel == null) {
            return;
        }
        mapDrawModel.prepareCanvas(canvas);
        drawVirtualWalls(canvas);
    }
}
