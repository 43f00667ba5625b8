/*
 * Draws a robot map and lets the user edit virtual walls on it by touch. onDraw has MapDrawModel
 * paint the base map, then paints tiled fill areas and, in edit mode, dashed wall outlines with
 * corner nodes and the virtualWallBitmap icon. On touch-down, handleActionDown converts the finger
 * position to view-map coordinates and acts on the first wall hit. An icon tap validates and
 * enlarges that wall; a tap inside it snapshots its corners for a drag (touchMode 1); a tap on a
 * corner picks that corner and its farthest peer for a resize (touchMode 2). onTouchMove then
 * dispatches on touchMode, and the wall points, touchMode, currentWall and originalPoints all live
 * in the shared MapModel, so a touch-down must come before any moves.
 */
package com.obrinex.basic_map.view;

import app.log.LogManager;

import gesture.GestureHandler;
import gesture.VwallGestureListener;

import app.geometry.GeometryUtils;

import app.log2.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.bean.VirtualWall2;
import com.obrinex.basic_map.model.MapConstants;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.model.MapModel;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.map.MapResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches arrive through the GestureHandler callbacks near the end of the class; the view does not
 * override onTouchEvent itself.
 */
public class AiVWallMapView extends View implements GestureHandler {
    private static final String TAG = AiVWallMapView.class.getName();
    /**
     * One Paint is shared by every draw helper, so each helper resets or reconfigures it before
     * use.
     */
    private Paint paint;
    /**
     * Sizes the box returned by getDeleteNodeRect.
     */
    protected Bitmap deleteNodeBitmap;
    protected Bitmap selectNodeBitmap;
    /**
     * Drawn at getNodeRect in edit mode; its height also sets the line-wall band width in
     * createWallPath and the icon offsets.
     */
    protected Bitmap virtualWallBitmap;
    protected Bitmap forbidNodeBitmap;
    /**
     * Tiled in both directions as the fill shader for fill areas.
     */
    protected Bitmap repeatBitmap;

    private MapModel mapModel;
    private MapDrawModel mapView;

    /**
     * Corner grabbed at the last touch-down, or null; it is cleared on every touch-down.
     */
    public MapPoint selectedPoint = null;
    /**
     * Corner farthest from selectedPoint; it stays as the fixed anchor while that corner is
     * dragged.
     */
    private MapPoint farthestPoint;

    private VwallGestureListener vwallGestureListener;
    /**
     * downX/downY and upX/upY hold view-map coordinates: screen pixel / mapView.scale + viewRect
     * origin. For example, a touch at x=300 with scale 2 and viewRect.left 40 gives 190.
     */
    float downX;
    float downY;
    float upX;
    float upY;


    public VwallGestureListener getVwallGestureListener() {
        return vwallGestureListener;
    }

    public void setVwallGestureListener(VwallGestureListener vwallGestureListener) {
        this.vwallGestureListener = vwallGestureListener;
    }

    /**
     * Layout constructor: mapModel, mapView and the bitmaps stay unset, so onDraw returns before
     * drawing anything.
     */
    public AiVWallMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The models are shared with the caller and read live on every draw and touch, not copied.
     */
    public AiVWallMapView(Context context, MapModel mapModel, MapDrawModel mapView) {
        super(context);
        this.mapModel = mapModel;
        this.mapView = mapView;
        initBitmaps(context);
    }

    /**
     * Decodes the five drawables once; their pixel sizes later set node, icon and hit-box sizes.
     */
    private void initBitmaps(Context context) {
        paint = new Paint();
        deleteNodeBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                MapResources.drawable.public_delete_wall_node_v1
        );
        virtualWallBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                MapResources.drawable.public_vtrual_wall_ok_default_v1
        );
        selectNodeBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                MapResources.drawable.public_select_work_node_v1
        );

        forbidNodeBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                MapResources.drawable.public_select_work_node_mopforbid_v1
        );

        repeatBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                MapResources.drawable.public_easy_trouble_repeat_v1
        );
    }

    /**
     * Walls are drawn after the base map so they sit on top of it.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // 判断 MapDrawModel 合法性

        if (mapView == null) {
            return;
        }

        // 地图基础绘制
        mapView.drawMap(canvas);

        // 绘制功能区域
        drawWalls(canvas);
    }

    /**
     * Fills go first so outlines overlay them; nothing is drawn when mapData has no subsets, even
     * if walls or fillAreas have entries.
     */
    private void drawWalls(Canvas canvas) {
        if (mapModel.mapData.getSubsets().size() != 0) {
            for (VirtualWall2 subset : mapModel.fillAreas) {
                drawWallFill(subset, canvas);
            }

            for (VirtualWall2 subset : mapModel.walls) {
                drawWallOutline(subset, canvas);
            }
        }

        // Clears the dash effect left by outline drawing so later users of the shared paint don't
        // inherit it.
        paint.setPathEffect(null); // reset
    }

    /**
     * Fills only rectangle subsets with the tiled repeatBitmap; other shapes get the shader set
     * but nothing is drawn.
     */
    private synchronized void drawWallFill(VirtualWall2 subset, Canvas canvas) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        // With no local matrix the tiles align to the canvas coordinate origin, not to the wall
        // corner.
        BitmapShader bs = new BitmapShader(repeatBitmap, tileMode, tileMode);
        paint.setShader(bs);
        Path path = GeometryUtils.toPath(subset.getPoints());
        if (subset.isRect()) {
            path.close();
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            canvas.save();
            // Clipping to the same path confines the tiled fill to the wall's polygon.
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    /**
     * Draws a wall's edit decorations only in edit mode and only for closed paths that Path.isRect
     * recognises as a rectangle, so two-point line walls get no outline here.
     */
    private synchronized void drawWallOutline(VirtualWall2 subset, Canvas canvas) {
        int color = getContext().getResources().getColor(MapResources.color.circle_line_color);
        Path path = GeometryUtils.toPath(subset.getPoints());
        path.close();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        if (path.isRect(bounds)) {
            if (mapModel.editMode) {
                canvas.save();
                // Stroking a path clipped to itself cuts off the outer half of the stroke, so only
                // the inner half shows.
                canvas.clipPath(path);
                paint.reset();
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                // Width is divided by mapView.scale; for example, if dpToPx returns 6 and scale is
                // 2, the stroke is 3 units wide.
                paint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 3) / mapView.scale);
                // Dashes of 8 on and 3 off, starting 1 unit into the pattern.
                DashPathEffect pathEffect = new DashPathEffect(new float[]{8, 3, 8, 3}, 1);
                paint.setPathEffect(pathEffect);
                canvas.drawPath(path, paint);
                canvas.restore();
                // Every corner gets a selectNodeBitmap; corner hits in handleActionDown use a box
                // of the same half-width.
                for (MapPoint mapPoint : subset.getPoints()) {
                    drawNode(canvas, selectNodeBitmap, mapPoint.getX(), mapPoint.getY());
                }
                Rect src = new Rect(0, 0, virtualWallBitmap.getWidth(), virtualWallBitmap.getHeight());
                Rect dst = new Rect(0, 0, deleteNodeBitmap.getWidth(), deleteNodeBitmap.getHeight());
                // The icon lands on the same getNodeRect box that handleActionDown hit-tests, so
                // tapping it starts validation and enlargement.
                canvas.drawBitmap(virtualWallBitmap, src, getNodeRect(subset), paint);

            }
        }

    }

    /**
     * Centres the bitmap on (x, y) in view-map units. Width is halved in integer arithmetic before
     * the cast, so for a 41×41 bitmap at scale 2 the half-width is 20/2 = 10 while the half-height
     * is 20.5/2 = 10.25.
     */
    private void drawNode(Canvas canvas, Bitmap bitmap, float x, float y) {
        float halfWidth = (float) (bitmap.getWidth() / 2) / mapView.scale;
        float halfHeight = (float) bitmap.getHeight() / 2 / mapView.scale;

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);

        canvas.drawBitmap(bitmap, src, dst, paint);
    }


    /**
     * Despite its name, runs on each move in touchMode 2 (corner resize) and rebuilds the current
     * wall as the box between the anchor and the finger.
     */
    private boolean handleActionUp(MotionEvent event) {
        upX = event.getX() / mapView.scale + mapView.viewRect.left;
        upY = event.getY() / mapView.scale + mapView.viewRect.top;

        if (mapModel.currentWall != null) {
            // Resizing keeps the node opposite to the selected one fixed
            if (selectedPoint != null) {
                downX = (float) farthestPoint.getX();
                downY = (float) farthestPoint.getY();
            }
            // getMovedPoints creates fresh MapPoint objects, so the farthestPoint object itself is
            // not changed and keeps anchoring later moves.
            mapModel.currentWall.setPoints(getMovedPoints(mapModel.currentWall));
        }
        // postInvalidate allows this to be called off the UI thread.
        postInvalidate();
        return true;
    }

    /**
     * Runs on each move in touchMode 1 and shifts every corner by the finger's total offset from
     * the touch-down point.
     */
    private boolean handleDragWall(MotionEvent event) {
        upX = event.getX() / mapView.scale + mapView.viewRect.left;
        upY = event.getY() / mapView.scale + mapView.viewRect.top;

        float offsetX = upX - downX;
        float offsetY = upY - downY;
        VirtualWall2 subset = mapModel.currentWall;
        if (subset != null) {
            List<MapPoint> points = subset.getPoints();
            int stStart = 0, stEnd = points.size();
            for (int i = stStart; i < stEnd; i++) {
                // Works from the originalPoints snapshot, not the live points, so offsets don't
                // accumulate. For example, down (100,50) and now (110,45) give offset (10,-5), and
                // original corner (20,30) becomes (30,25). originalPoints must hold at least as
                // many entries as the wall.
                points.get(i).setX(offsetX + mapModel.originalPoints.get(i).getX());
                points.get(i).setY(offsetY + mapModel.originalPoints.get(i).getY());
            }
            postInvalidate();
        }
        return true;
    }


    /**
     * Returns exactly isVwallValid, including the listener callbacks it fires.
     */
    private boolean isVwallEnlarged() {
        if (!isVwallValid()) {
            return false;
        }
        return true;
    }


    /**
     * Decides what the gesture will do. For each wall in list order it checks, in turn, the icon
     * box, the wall interior and then the corner boxes, and it stops at the first hit.
     */
    private void handleActionDown(MotionEvent event) {
        mapModel.touchMode = 0;
        // With no viewRect, downX/downY keep their values from the previous gesture.
        if (mapView.viewRect != null) {
            downX = event.getX() / mapView.scale + mapView.viewRect.left;
            downY = event.getY() / mapView.scale + mapView.viewRect.top;
        }
        // Corner hit boxes use half the select-node bitmap width in view-map units, matching how
        // drawNode sizes the icon.
        float nodeRadius = (float) (selectNodeBitmap.getWidth() / 2) / mapView.scale;

        selectedPoint = null; // Reset selected point on each touch down
        if (mapModel.walls == null) {
            return;
        }
        if (mapModel.walls.size() <= 0) {
            return;
        }
        // currentWall is set to each wall as it is tested, so when nothing is hit it ends up as
        // the last wall in the list.
        for (VirtualWall2 subset : mapModel.walls) {
            mapModel.currentWall = subset;
            List<MapPoint> points = subset.getPoints();

            // An icon tap is handled here and returns without setting touchMode, so the following
            // moves do nothing.
            if (getNodeRect(subset).contains(downX, downY)) {
                if (isVwallEnlarged()) {
                    // Validation runs on the points as they stand, before enlargement; the corners
                    // are only enlarged if validation passes.
                    enlargeWallPoints(points);
                    if (vwallGestureListener != null) {
                        // Publishes the corners to the listener in map coordinates, truncated to
                        // int.
                        ArrayList<SinglePos> singlePoss = new ArrayList<>();
                        for (int i = 0; i < subset.getPoints().size(); i++) {
                            MapPoint mapPoint = subset.getPoints().get(i);
                            singlePoss.add(new SinglePos((int) mapView.toMapX(mapPoint.getX()), (int) mapView.toMapY(mapPoint.getY())));
                        }
                        subset.setPosList(singlePoss);
                        vwallGestureListener.onWallChanged(mapModel.currentWall);
                    }
                    postInvalidate();
                }
                return;
            }
            Path path = getWallPath(subset);
            // The touch is truncated to int before the inside test; getWallPath gives the
            // rectangle polygon or, for a line, a band around it.
            if (GeometryUtils.pathContains(path, (int) downX, (int) downY)) {
                mapModel.originalPoints.clear();
                for (MapPoint mapPoint : points) {
                    mapModel.originalPoints.add(new MapPoint(mapPoint.getX(), mapPoint.getY()));
                }
                mapModel.touchMode = 1;
                return;
            }

            // A corner is hit when the touch falls inside a square of side 2·nodeRadius around it.
            for (MapPoint point : points) {
                float px = (float) point.getX();
                float py = (float) point.getY();
                RectF pointRect = new RectF(
                        px - nodeRadius, py - nodeRadius,
                        px + nodeRadius, py + nodeRadius
                );

                if (pointRect.contains(downX, downY)) {
                    selectedPoint = point;
                    double maxDistance = 0;
                    // Finds the anchor for resizing. For corners A(0,0), B(0,10), C(20,10) and
                    // D(20,0) with A selected, the distances are 10, about 22.4 and 20, so C is
                    // chosen. With >=, the later of two tied corners wins.
                    for (MapPoint point2 : points) {
                        if (point2 == selectedPoint) {
                            continue;
                        }
                        double distance = GeometryUtils.distance(point2, selectedPoint);
                        if (distance >= maxDistance) {
                            maxDistance = distance;
                            farthestPoint = point2;
                        }
                    }
                    mapModel.touchMode = 2;
                    return;
                }
            }
        }


    }

    // Checks that the current wall neither covers nor comes too close to the robot or the charger
    private boolean isVwallValid() {

        // Returns false when there are no walls, and true when neither robot nor charger position
        // is known.
        if (mapModel.walls.size() == 0) {
            return false;
        }
        SinglePos chargeSinglePos = mapView.getChargePos();
        SinglePos robotMapSinglePos = mapView.getRobotPos();
        if (robotMapSinglePos == null && chargeSinglePos == null) {
            return true;
        }

        // The robot position goes through GeometryUtils.toPixel; wall corners go through
        // mapView.toMapX/toMapY before the two are compared.
        SinglePos singlePos = null;
        if (robotMapSinglePos != null) {
            singlePos = new SinglePos((int) GeometryUtils.toPixel(robotMapSinglePos.getX().intValue()), (int) GeometryUtils.toPixel(robotMapSinglePos.getY().intValue()));
        }
        boolean isValid = true;
        // A missing wall or any wall without exactly 4 points is treated as a segment from point 0
        // to point 1; only the robot distance is checked, and the charger is not checked.
        if (mapModel.currentWall == null || mapModel.currentWall.getPoints().size() != 4) {
            if (robotMapSinglePos != null && mapModel.currentWall != null) {
                MapPoint wallStart = mapModel.currentWall.getPoints().get(0);
                MapPoint wallEnd = mapModel.currentWall.getPoints().get(1);

                SinglePos singlePos1 = new SinglePos((int) mapView.toMapX(wallStart.getX()), (int) mapView.toMapY(wallStart.getY()));
                SinglePos singlePos2 = new SinglePos((int) mapView.toMapX(wallEnd.getX()), (int) mapView.toMapY(wallEnd.getY()));
                float robotDistance = GeometryUtils.distanceToSegmentPos(singlePos1, singlePos2, singlePos);
                if (robotDistance < MapConstants.MIN_ROBOT_DISTANCE) {
                    if (vwallGestureListener != null) {
                        vwallGestureListener.onRobotNearWall();
                    }
                    return false;
                }
            }
            return true;
        }
        // The four-corner case compares robot and charger against the wall's corners converted to
        // map units.
        MapPoint mapPoint1 = mapModel.currentWall.getPoints().get(0);
        MapPoint mapPoint2 = mapModel.currentWall.getPoints().get(1);
        MapPoint mapPoint3 = mapModel.currentWall.getPoints().get(2);
        MapPoint mapPoint4 = mapModel.currentWall.getPoints().get(3);

        SinglePos singlePos1 = new SinglePos((int) mapView.toMapX(mapPoint1.getX()), (int) mapView.toMapY(mapPoint1.getY()));
        SinglePos singlePos2 = new SinglePos((int) mapView.toMapX(mapPoint2.getX()), (int) mapView.toMapY(mapPoint2.getY()));
        SinglePos singlePos3 = new SinglePos((int) mapView.toMapX(mapPoint3.getX()), (int) mapView.toMapY(mapPoint3.getY()));
        SinglePos singlePos4 = new SinglePos((int) mapView.toMapX(mapPoint4.getX()), (int) mapView.toMapY(mapPoint4.getY()));
        LogManager.debug(TAG, "singlePos1 x=" + singlePos1.getX() + "singlePos1 y=" + singlePos1.getY());
        LogManager.debug(TAG, "singlePos2 x=" + singlePos2.getX() + "singlePos1 y=" + singlePos2.getY());
        LogManager.debug(TAG, "singlePos3 x=" + singlePos3.getX() + "singlePos1 y=" + singlePos3.getY());
        LogManager.debug(TAG, "singlePos4 x=" + singlePos4.getX() + "singlePos1 y=" + singlePos4.getY());
        // Axis-aligned bounding box of the four converted corners, used for both containment
        // tests.
        float wallStartX = Math.min(singlePos1.getX(), Math.min(singlePos2.getX(), Math.min(singlePos3.getX(), singlePos4.getX())));
        float wallStartY = Math.min(singlePos1.getY(), Math.min(singlePos2.getY(), Math.min(singlePos3.getY(), singlePos4.getY())));
        float wallEndX = Math.max(singlePos1.getX(), Math.max(singlePos2.getX(), Math.max(singlePos3.getX(), singlePos4.getX())));
        float wallEndY = Math.max(singlePos1.getY(), Math.max(singlePos2.getY(), Math.max(singlePos3.getY(), singlePos4.getY())));
        RectF vWallRectF = new RectF(wallStartX, wallStartY, wallEndX, wallEndY);
        // The robot fails if it is inside the box or closer than MIN_ROBOT_DISTANCE to any of the
        // four edges taken in corner order.
        if (robotMapSinglePos != null) {
            float robotDistance1 = GeometryUtils.distanceToSegmentPos(singlePos1, singlePos2, singlePos);
            float robotDistance2 = GeometryUtils.distanceToSegmentPos(singlePos2, singlePos3, singlePos);
            float robotDistance3 = GeometryUtils.distanceToSegmentPos(singlePos3, singlePos4, singlePos);
            float robotDistance4 = GeometryUtils.distanceToSegmentPos(singlePos4, singlePos1, singlePos);

            float chargeDistancsMin = Math.min(Math.min(robotDistance1, robotDistance2), Math.min(robotDistance3, robotDistance4));
            LogManager.debug(TAG, "chargeDistancsMin=" + chargeDistancsMin);
            if (vWallRectF.contains(singlePos.getX(), singlePos.getY())) {
                if (vwallGestureListener != null) {
                    vwallGestureListener.onRobotNearWall();
                }
                isValid = false;

            } else if (chargeDistancsMin < MapConstants.MIN_ROBOT_DISTANCE) {
                if (vwallGestureListener != null) {
                    vwallGestureListener.onRobotNearWall();
                }
                isValid = false;
            }

        }
        // The charger check runs even after the robot failed, so one call can fire both
        // onRobotNearWall and onChargerInWall.
        if (chargeSinglePos != null && vWallRectF.contains(GeometryUtils.toPixel(chargeSinglePos.getX().intValue()), GeometryUtils.toPixel(chargeSinglePos.getY().intValue()))) {
            if (vwallGestureListener != null) {
                vwallGestureListener.onChargerInWall();
            }
            isValid = false;

        }
        // Each failed check has already notified the listener by the time false is returned.
        return isValid;
    }


    /**
     * Acts only on 4-corner walls. It treats corners 0 and 2 as diagonal opposites, widens any
     * side spanning 10 units or less, and rebuilds the list in place.
     */
    private void enlargeWallPoints(List<MapPoint> vwallPpoints) {
        if (vwallPpoints == null || vwallPpoints.size() == 0) {
            return;
        }
        if (vwallPpoints.size() != 4) {
            return;
        }


        // Get the original coordinates
        float point1X = vwallPpoints.get(0).getX();
        float point1Y = vwallPpoints.get(0).getY();

        float point2X = vwallPpoints.get(2).getX();
        float point2Y = vwallPpoints.get(2).getY();

        // Moves corner 2 away from corner 0 one unit at a time until the span exceeds 13. For
        // example, x1=100 and x2=95 step x2 down to 86, giving a span of 14. Equal values move x2
        // downward.
        if (Math.abs(point1X - point2X) <= 10) {
            LogManager.info(TAG, "VWALL x need enlarge");
            while (Math.abs(point1X - point2X) <= 13) {
                if (point1X >= point2X) {
                    point2X -= (float) 1;
                } else {
                    point2X += (float) 1;
                }
            }
        }

        if (Math.abs(point1Y - point2Y) <= 10) {
            while (Math.abs(point1Y - point2Y) <= 13) {
                if (point1Y >= point2Y) {
                    point2Y -= (float) 1;
                } else {
                    point2Y += (float) 1;
                }
            }
        }
        // The list passed in is cleared and refilled, so anyone holding it sees the new corners.
        vwallPpoints.clear();

        // Same corner order as getMovedPoints: A and C are diagonal, B shares A's x, and D shares
        // A's y.
        MapPoint newPointA = new MapPoint(point1X, point1Y);
        MapPoint newPointB = new MapPoint(point1X, point2Y);
        MapPoint newPointC = new MapPoint(point2X, point2Y);
        MapPoint newPointD = new MapPoint(point2X, point1Y);

        vwallPpoints.add(newPointA);
        vwallPpoints.add(newPointB);
        vwallPpoints.add(newPointC);
        vwallPpoints.add(newPointD);
    }


    /**
     * Builds a new wall from the down point to the up point: four corners in rect mode, otherwise
     * just the two diagonal ends as a line.
     */
    private List<MapPoint> getVWallPoints() {
        List<MapPoint> mapPoints = new ArrayList<>();
        float left = downX;
        float top = downY;
        float right = upX;
        float bottom = upY;
        MapPoint mapPoint1 = new MapPoint(left, top);
        MapPoint mapPoint2 = new MapPoint(left, bottom);
        MapPoint mapPoint3 = new MapPoint(right, bottom);
        MapPoint mapPoint4 = new MapPoint(right, top);
        mapPoints.add(mapPoint1);
        if (mapModel.isRectMode()) {
            mapPoints.add(mapPoint2);
        }
        mapPoints.add(mapPoint3);
        if (mapModel.isRectMode()) {
            mapPoints.add(mapPoint4);
        }

        return mapPoints;
    }

    // 构造虚拟墙路径
    private Path createWallPath(List<MapPoint> points) {
        // Builds a band around the segment for hit-testing, offset by ±(h, offsetY) where h is the
        // virtualWallBitmap height. For start (0,0), end (100,100) and h=20, the corners are
        // (-20,20), (20,-20), (120,80) and (80,120). The offset is not divided by scale.
        MapPoint start = points.get(0);
        MapPoint end = points.get(1);
        Path path = new Path();
        // If x and y both rise or both fall, the offset runs along (h,-h), otherwise along (h,h),
        // which is the diagonal perpendicular to the segment's general direction.
        float offsetY = (end.getX() - start.getX()) * (end.getY() - start.getY()) > 0 ? -(float) virtualWallBitmap.getHeight() : (float) virtualWallBitmap.getHeight();
        path.moveTo(start.getX() - virtualWallBitmap.getHeight(), start.getY() - offsetY); // 标记第一个点为路径起点
        path.lineTo(start.getX() + virtualWallBitmap.getHeight(), start.getY() + offsetY); // 绘制第一条线段
        path.lineTo(end.getX() + virtualWallBitmap.getHeight(), end.getY() + offsetY); // 绘制第二条线段
        path.lineTo(end.getX() - virtualWallBitmap.getHeight(), end.getY() - offsetY); // 绘制第三条线段
        path.lineTo(start.getX() - virtualWallBitmap.getHeight(), start.getY() - offsetY); // 绘制第四条线段
        return path;
    }

    /**
     * Maps a corner index to its diagonal opposite in the A-B-C-D order (0↔2, 1↔3); any other
     * index gives 0.
     */
    private int mapIndex(int index) {
        int finalIndex;
        switch (index) {
            case 0:
                finalIndex = 2;
                break;
            case 1:
                finalIndex = 3;
                break;
            case 2:
                finalIndex = 0;
                break;
            case 3:
                finalIndex = 1;
                break;
            default:
                finalIndex = 0;
                break;
        }
        return finalIndex;
    }

    /**
     * Returns false when touch-down grabbed nothing (touchMode 0), including after an icon tap.
     */
    @Override
    public boolean onTouchMove(MotionEvent event) {

        // 2: a node was grabbed, 1: the whole wall is dragged
        if (mapModel.touchMode == 2) {
            return handleActionUp(event);
        } else if (mapModel.touchMode == 1) {
            return handleDragWall(event);
        }
        return false;
    }

    /**
     * Nothing is committed on release; touchMode stays as it was until the next touch-down resets
     * it.
     */
    @Override
    public void onTouchUp(MotionEvent event) {
    }

    /**
     * All hit-testing and mode selection happen here.
     */
    @Override
    public void onTouchDown(MotionEvent event) {
        handleActionDown(event);
    }

    @Override
    public void onTouchCancel() {

    }

    /**
     * Box for the virtualWallBitmap icon, in view-map units. For a rectangle wall its centre comes
     * from GeometryUtils.rightCenterOffset; for a line wall it is the midpoint shifted right by
     * twice the bitmap height.
     */
    private RectF getNodeRect(VirtualWall2 subset) {
        MapPoint ptWallCenter = null;
        float halfWidth;
        float halfHeight;
        if (subset.isRect()) {
            ptWallCenter = GeometryUtils.rightCenterOffset(subset.getPoints(), (float) virtualWallBitmap.getHeight() / mapView.scale);
        } else if (subset.isLine()) {
            MapPoint ptStart = subset.getPoints().get(0);
            MapPoint ptEnd = subset.getPoints().get(1);
            ptWallCenter = new MapPoint(((float) ptStart.getX() + (float) ptEnd.getX()) / 2 + virtualWallBitmap.getHeight() * 2, ((float) ptStart.getY() + (float) ptEnd.getY()) / 2);
        }
        float centralX = (float) ptWallCenter.getX();
        float centralY = (float) ptWallCenter.getY();
        // The box size is divided by scale, but the line-wall shift above is not.
        halfWidth = (float) (virtualWallBitmap.getWidth() / 2) / mapView.scale;
        halfHeight = (float) (virtualWallBitmap.getHeight() / 2) / mapView.scale;
        return new RectF(centralX - halfWidth, centralY - halfHeight, centralX + halfWidth, centralY + halfHeight);
    }


    /**
     * Mirror of getNodeRect on the left side, sized by deleteNodeBitmap. For a line wall, the
     * shift still uses the virtualWallBitmap height.
     */
    private RectF getDeleteNodeRect(VirtualWall2 subset) {
        MapPoint ptWallCenter = null;
        float halfWidth;
        float halfHeight;
        if (subset.isRect()) {
            ptWallCenter = GeometryUtils.leftCenterOffset(subset.getPoints(), (float) deleteNodeBitmap.getHeight() / mapView.scale);
        } else if (subset.isLine()) {
            MapPoint ptStart = subset.getPoints().get(0);
            MapPoint ptEnd = subset.getPoints().get(1);
            ptWallCenter = new MapPoint(((float) ptStart.getX() + (float) ptEnd.getX()) / 2 - virtualWallBitmap.getHeight() * 2, ((float) ptStart.getY() + (float) ptEnd.getY()) / 2);
        }
        float centralX = (float) ptWallCenter.getX();
        float centralY = (float) ptWallCenter.getY();
        halfWidth = (float) (deleteNodeBitmap.getWidth() / 2) / mapView.scale;
        halfHeight = (float) (deleteNodeBitmap.getHeight() / 2) / mapView.scale;
        return new RectF(centralX - halfWidth, centralY - halfHeight, centralX + halfWidth, centralY + halfHeight);
    }


    /**
     * Shape used for interior hit-testing; a wall that is neither rect nor line gets an empty
     * path, which encloses no area.
     */
    private Path getWallPath(VirtualWall2 subset) {
        Path path = new Path();
        if (subset.isRect()) {
            path = GeometryUtils.toPath(subset.getPoints());
        } else if (subset.isLine()) {
            path = createWallPath(subset.getPoints());
        }
        return path;
    }

    /**
     * Box between the down point and the up point in A-B-C-D order. For down (10,20) and up
     * (50,60), a rect wall gets (10,20), (10,60), (50,60) and (50,20); a line wall keeps only
     * (10,20) and (50,60).
     */
    private List<MapPoint> getMovedPoints(VirtualWall2 subset) {
        List<MapPoint> mapPoints = new ArrayList<>();
        float left = downX;
        float top = downY;
        float right = upX;
        float bottom = upY;
        MapPoint mapPoint1 = new MapPoint(left, top);
        MapPoint mapPoint2 = new MapPoint(left, bottom);
        MapPoint mapPoint3 = new MapPoint(right, bottom);
        MapPoint mapPoint4 = new MapPoint(right, top);
        mapPoints.add(mapPoint1);
        if (subset.isRect()) {
            mapPoints.add(mapPoint2);
        }
        mapPoints.add(mapPoint3);
        if (subset.isRect()) {
            mapPoints.add(mapPoint4);
        }

        return mapPoints;
    }
}
