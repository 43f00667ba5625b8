/*
 * A custom Android view that draws the base map and the virtual walls on it, and lets the user
 * edit a wall with touch. A touch down hit-tests each wall's OK icon, then its body, then its
 * corner nodes, and records the result in wallModel.dragMode. Later move events read that mode and
 * either shift the whole wall or reshape it around a fixed corner. Tapping the OK icon checks the
 * wall against the charger and robot positions, widens a thin rectangle, converts the corners to
 * map coordinates and reports the wall through the listener. The touch and drag coordinates live
 * in the startX/startY/endX/endY fields and in wallModel, which the handlers share.
 */
package com.obrinex.basic_map_v2.view;

import app.log.LogManager;

import gesture.GestureHandler;
import gesture.VWallGestureListener;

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

import app.log2.Logger;

import app.geometry.GeometryUtils;

import com.obrinex.basic_map_v2.ResourceIds;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.model.MapConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.VWallState;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class AiVWallMapView extends View implements GestureHandler {
    private static final String LOG_TAG = AiVWallMapView.class.getName();

    private Paint paint;

    protected Bitmap deleteNodeBitmap;
    protected Bitmap selectNodeBitmap;
    protected Bitmap okBitmap;
    protected Bitmap forbidBitmap;
    protected Bitmap repeatBitmap;

    private VWallGestureListener vwallGestureListener;

    /**
     * Touch coordinates converted from view pixels into wall-point space as pixel / mapView.scale
     * + mapRect offset. For example, with scale 2 and mapRect.left 100, a touch at x 300 gives
     * 250. During a corner drag, onDragPoint overwrites startX/startY with the fixed corner.
     */
    float startX, startY, endX, endY;

    /**
     * The corner node grabbed at touch down, or null when the touch hit no node.
     */
    public PhonePosition selectedPoint = null;
    /**
     * The node of the grabbed wall that stays fixed while a corner is dragged, chosen in
     * selectAtTouch.
     */
    private PhonePosition closestPoint;

    /**
     * Shared edit state: the wall lists, selectedWall, startPoints, dragMode and the
     * rectangle/outline flags.
     */
    private VWallState wallModel;
    /**
     * Supplies scale, mapRect, the robot and charger positions and the toMapX/toMapY converters,
     * and draws the base map.
     */
    private MapDrawModel mapView;

    /**
     * This constructor sets no models, paint or bitmaps, so onDraw returns early until a view is
     * built with the three-argument constructor.
     */
    public AiVWallMapView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
    }

    public AiVWallMapView(Context context, VWallState wallModel,MapDrawModel mapView){
        super(context);
        this.wallModel = wallModel;
        this.mapView = mapView;
        loadBitmaps(context);
    }

    /**
     * Returns false when there are no walls and true when neither charger nor robot is known.
     * Otherwise it checks only wallModel.selectedWall, calling a listener callback for each rule
     * the wall breaks.
     */
    private boolean validateWall() {
        if (wallModel.walls.size() == 0) {
            return false;
        }
        SinglePos robotPos = mapView.getRobotPos();
        SinglePos chargerPos = mapView.getChargePos();

        if(chargerPos == null && robotPos == null) return true;

        SinglePos singlePoseCharge = null;
        if(chargerPos != null){
            // Charger and robot coordinates go through GeometryUtils.scaleCoord, while wall corners go
            // through mapView.toMapX/toMapY, before they are compared.
            singlePoseCharge = new SinglePos(
                    (int)GeometryUtils.scaleCoord(chargerPos.getX()),
                    (int)GeometryUtils.scaleCoord(chargerPos.getY()));
        }
        // A four-point wall is tested two ways: as its axis-aligned bounding box for containment,
        // and as the closed edge loop 1-2, 2-3, 3-4, 4-1 for distance.
        if (wallModel.selectedWall != null && wallModel.selectedWall.getPoints().size() == 4) {
            PhonePosition vwallPoint1 = wallModel.selectedWall.getPoints().get(0);
            PhonePosition vwallPoint2 = wallModel.selectedWall.getPoints().get(1);
            PhonePosition vwallPoint3 = wallModel.selectedWall.getPoints().get(2);
            PhonePosition vwallPoint4 = wallModel.selectedWall.getPoints().get(3);
            SinglePos singlePos1 = new SinglePos((int)mapView.toMapX(vwallPoint1.getX()),(int)mapView.toMapY(vwallPoint1.getY()));
            SinglePos singlePos2 = new SinglePos((int)mapView.toMapX(vwallPoint2.getX()),(int)mapView.toMapY(vwallPoint2.getY()));
            SinglePos singlePos3 = new SinglePos((int)mapView.toMapX(vwallPoint3.getX()),(int)mapView.toMapY(vwallPoint3.getY()));
            SinglePos singlePos4 = new SinglePos((int)mapView.toMapX(vwallPoint4.getX()),(int)mapView.toMapY(vwallPoint4.getY()));
            Logger.logError(LOG_TAG,"singlePos1 x="+singlePos1.getX()+"singlePos1 y="+singlePos1.getY());
            Logger.logError(LOG_TAG,"singlePos2 x="+singlePos2.getX()+"singlePos1 y="+singlePos2.getY());
            Logger.logError(LOG_TAG,"singlePos3 x="+singlePos3.getX()+"singlePos1 y="+singlePos3.getY());
            Logger.logError(LOG_TAG,"singlePos4 x="+singlePos4.getX()+"singlePos1 y="+singlePos4.getY());
            float left = Math.min(singlePos1.getX(), Math.min(singlePos2.getX(), Math.min(singlePos3.getX(), singlePos4.getX())));
            float top = Math.min(singlePos1.getY(), Math.min(singlePos2.getY(), Math.min(singlePos3.getY(), singlePos4.getY())));
            float right = Math.max(singlePos1.getX(), Math.max(singlePos2.getX(), Math.max(singlePos3.getX(), singlePos4.getX())));
            float bottom = Math.max(singlePos1.getY(), Math.max(singlePos2.getY(), Math.max(singlePos3.getY(), singlePos4.getY())));
            RectF rect = new RectF(left, top, right, bottom);


            boolean chargerLegal = true;
            if (singlePoseCharge != null) {
                // If the box spans 40..60 on x and the charger sits at (70, 50), the right edge is
                // 10 away. The charger then fails only if 10 is below MIN_DISTANCE.
                float chargeDistancsMin = Math.min(Math.min(GeometryUtils.distanceToSegmentPos(singlePos1, singlePos2, singlePoseCharge),
                                GeometryUtils.distanceToSegmentPos(singlePos2, singlePos3, singlePoseCharge)),
                        Math.min(GeometryUtils.distanceToSegmentPos(singlePos3, singlePos4, singlePoseCharge),
                                GeometryUtils.distanceToSegmentPos(singlePos4, singlePos1, singlePoseCharge)));
                Logger.logError(LOG_TAG,"chargeDistancsMin="+chargeDistancsMin);
                // A charger inside the box fails whatever its edge distance, and it triggers the
                // same callback as being too close.
                if (rect.contains((int) singlePoseCharge.getX(), (int) singlePoseCharge.getY())) {
                    chargerLegal = false;
                    if (vwallGestureListener != null) {
                        vwallGestureListener.onChargerTooClose();
                    }
                }else if(chargeDistancsMin < MapConfig.MIN_DISTANCE){
                    chargerLegal = false;
                    if (vwallGestureListener != null) {
                        vwallGestureListener.onChargerTooClose();
                    }
                }
            }

            boolean robotLegal = true;
            // The robot fails only by lying inside the box. No distance margin applies to it.
            if (robotPos != null && rect.contains(GeometryUtils.scaleCoord(robotPos.getX()), GeometryUtils.scaleCoord(robotPos.getY()))) {
                robotLegal = false;
                if (vwallGestureListener != null) {
                    vwallGestureListener.onRobotInWall();
                }
            }
            // Both checks run before this return, so a single tap can trigger both
            // onChargerTooClose and onRobotInWall.
            return chargerLegal && robotLegal;
        } else {
            // A two-point wall, or no selection: only the charger's distance to the segment
            // between the first two points is tested. The robot is not checked here.
            if (chargerPos != null) {
                VirtualWall selectedWall = wallModel.selectedWall;

                if (selectedWall != null) {
                    PhonePosition p1 = selectedWall.getPoints().get(0);
                    PhonePosition p2 = selectedWall.getPoints().get(1);

                    double distToStart = GeometryUtils.distanceToSegmentPos(new SinglePos((int)mapView.toMapX(p1.getX()),(int)mapView.toMapY(p1.getY())),  new SinglePos((int)mapView.toMapX(p2.getX()),(int)mapView.toMapY(p2.getY())) , singlePoseCharge);
                    if (distToStart < MapConfig.MIN_DISTANCE) {
                        if (vwallGestureListener != null) {
                            vwallGestureListener.onChargerTooClose();
                        }
                        return false;
                    }
                }
            }
            return true;
        }

    }


    // dragMode: 0 = none, 1 = move the whole wall, 2 = drag a corner node
    private void selectAtTouch(MotionEvent event) {
        // Reset first, so a touch that hits nothing leaves no drag active for the following move
        // events.
        wallModel.dragMode = 0;
        if(mapView.mapRect != null){
            this.startX = event.getX() / mapView.scale + mapView.mapRect.left;
            this.startY = event.getY() / mapView.scale + mapView.mapRect.top;
        }
        // r is half the node bitmap width divided by mapView.scale, as in drawNode.
        float r = selectNodeBitmap.getWidth() / 2 / mapView.scale;
        selectedPoint = null;
        if (wallModel.walls != null && wallModel.walls.size() > 0) {
            // Walls are tested in list order and the first hit returns. On each wall the OK icon
            // beats the body, and the body beats a corner node.
            for (VirtualWall wall : wallModel.walls) {
                // Assigned before each test so that validateWall and the drag handlers act on this
                // wall. If nothing is hit, it is left on the last wall in the list.
                wallModel.selectedWall = wall;
                List<PhonePosition> points = wall.getPoints();
                RectF iconRect = getIconRect(wall);
                if (iconRect.contains(startX, startY)){
                    // When validation fails, validateWall has already notified the listener. The
                    // tap then returns without confirming and without starting a drag.
                    if(isWallPlacementValid()){
                        enlargeWall(points);
                        if (vwallGestureListener != null) {
                            ArrayList<SinglePos> singlePos = new ArrayList<>();
                            for (int i = 0; i < wall.getPoints().size(); i++) {
                                PhonePosition point = wall.getPoints().get(i);
                                // Confirmed corners are converted into map coordinates before they
                                // are stored on the wall and reported.
                                SinglePos singlePos1 = new SinglePos((int) mapView.toMapX(point.getX()),(int) mapView.toMapY(point.getY()));
                                singlePos.add(singlePos1);
                            }
                            wall.setSinglePosList(singlePos);
                            vwallGestureListener.onWallConfirmed(wallModel.selectedWall);
                        }
                        postInvalidate();
                    }
                    return;
                }
                Path path = getWallPath(wall);
                if(GeometryUtils.pathContains(path, (int) startX, (int) startY)) {
                    // Snapshot of the corners at touch down. onDragWall offsets these copies by
                    // the total finger movement, so the deltas do not accumulate across move
                    // events.
                    wallModel.startPoints.clear();
                    for (PhonePosition point : points) {
                        wallModel.startPoints.add(new PhonePosition(point.getX(), point.getY()));
                    }
                    wallModel.dragMode = 1;
                    return;
                }

                for (PhonePosition point : points) {
                    float px = point.getX();
                    float py = point.getY();
                    RectF rf = new RectF(
                            px - r, py - r,
                            px + r, py + r
                    );
                    if (rf.contains(startX, startY)) {
                        selectedPoint = point;
                        // the node farthest from the touched one stays fixed while dragging
                        double distanceDraged = 0;
                        // Keeps the node at the largest distance from the touched one. With the >=
                        // comparison, a tie goes to the later node. For a rectangle this is the
                        // diagonal corner, and for a line the other end.
                        for (PhonePosition p : points) {
                            if (p == point) {
                                continue;
                            }
                            double currentDrang =  GeometryUtils.distance(p, point);
                            if (currentDrang >= distanceDraged) {
                                distanceDraged = currentDrang;
                                closestPoint = p;
                            }
                        }
                        wallModel.dragMode = 2;
                        return;
                    }
                }
            }
        }
    }


    /**
     * Draws the bitmap centred on (x, y) with half-extents divided by mapView.scale, the same
     * radius selectAtTouch uses to hit-test nodes.
     */
    private void drawNode(Canvas canvas, Bitmap bitmap, float x, float y) {
        float w = bitmap.getWidth() / 2 / mapView.scale;
        float h = bitmap.getHeight() / 2f / mapView.scale;
        RectF markRect = new RectF(x - w, y - h, x + w, y + h);
        Rect srcBimapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, srcBimapRect, markRect, paint);
    }

    /**
     * Corner order is (start,start), (start,end), (end,end), (end,start), which enlargeWall also
     * produces. Outside rectangle mode only the two diagonal points are kept.
     */
    private List<PhonePosition> getVWallPoints() {
        List<PhonePosition> points = new ArrayList<>();
        PhonePosition point1 = new PhonePosition(startX, startY);
        PhonePosition point2 = new PhonePosition(startX, endY);
        PhonePosition point3 = new PhonePosition(endX, endY);
        PhonePosition point4 = new PhonePosition(endX, startY);
        points.add(point1);
        if (wallModel.isRectangleMode()) {
            points.add(point2);
        }
        points.add(point3);
        if (wallModel.isRectangleMode()) {
            points.add(point4);
        }
        return points;
    }

    /**
     * Fills a rectangle wall with repeatBitmap tiled in both directions. For any other wall the
     * paint is set up but nothing is drawn.
     */
    private synchronized void drawWallFill(VirtualWall wall, Canvas canvas) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        Shader shader = new BitmapShader(repeatBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        Path path = GeometryUtils.toPath(wall.getPoints());
        if (wall.isRectangleVirtualWall()) {
            path.close();
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    private void drawWalls(Canvas canvas) {
        // Nothing is drawn while mapSet has no subsets. Fills come from fillWalls and are painted
        // first, so the outlines from walls lie on top.
        if (wallModel.mapSet.getSubsets().size() != 0) {
            for (VirtualWall wall : wallModel.fillWalls) {
                drawWallFill(wall, canvas);
            }
            for (VirtualWall wall : wallModel.walls) {
                drawWallOutline(wall, canvas);
            }
        }
        // Clears the dash effect so it does not carry over to later users of the shared paint.
        paint.setPathEffect(null);
    }

    private synchronized void drawWallOutline(VirtualWall wall, Canvas canvas) {
        int color = getContext().getResources().getColor(ResourceIds.color.circle_line_color);

        Path path = GeometryUtils.toPath(wall.getPoints());
        path.close();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Only paths that form a rectangle, and only when showOutline is set, get an outline,
        // corner nodes and the OK icon.
        boolean isRect = path.isRect(bounds);
        if (isRect && wallModel.showOutline) {
            canvas.save();
            // The stroke is centred on the path, so clipping to the path leaves just its inner
            // half visible.
            canvas.clipPath(path);
            paint.reset();
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            // The width is 3 dp divided by the map scale, so it keeps the same ratio to the node
            // bitmaps, which are scaled the same way.
            paint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 3) / mapView.scale);
            // Dashes of 8 on and 3 off, with a phase of 1.
            float[] intervals = new float[]{8, 3, 8, 3};
            DashPathEffect dashPathEffect = new DashPathEffect(intervals, 1);
            paint.setPathEffect(dashPathEffect);
            canvas.drawPath(path, paint);
            canvas.restore();

            for (PhonePosition point : wall.getPoints()) {
                drawNode(canvas, selectNodeBitmap, point.getX(), point.getY());
            }

            Rect okBitmapRect = new Rect(0, 0, okBitmap.getWidth(), okBitmap.getHeight());
            Rect deleteBitmapRect = new Rect(0, 0, deleteNodeBitmap.getWidth(), deleteNodeBitmap.getHeight());
            // Uses the same rectangle that selectAtTouch hit-tests for confirmation.
            canvas.drawBitmap(okBitmap, okBitmapRect, getIconRect(wall), paint);
        }
    }


    // Widens a rectangle wall that is too thin in either direction
    private void enlargeWall(List<PhonePosition> wallPoints) {
        if(wallPoints == null || wallPoints.size() == 0 || wallPoints.size() != 4){
            return;
        }

        // Corners 0 and 2 are treated as opposite corners. Corner 0 stays fixed and only corner 2
        // moves.
        float x1 = wallPoints.get(0).getX();
        float y1 = wallPoints.get(0).getY();
        float x2 = wallPoints.get(2).getX();
        float y2 = wallPoints.get(2).getY();

        // Grows by 1 per step until the gap exceeds 13. With x1 = 100 and x2 = 105, x2 ends at
        // 114, a gap of 14. If x2 is not above x1, it moves the other way instead.
        if(Math.abs(x1 - x2) <= 10f){
            LogManager.info(LOG_TAG,"VWALL x need enlarge");
            float  increase = 1f;
            float  need = 13f;
            while (Math.abs(x1 - x2) <= need){
                if(x1 >= x2){
                    x2 -= increase;
                }else{
                    x2 += increase;
                }
            }
        }

        // Same widening for the vertical extent. A gap of exactly 0 grows downward, because y1 >=
        // y2 holds.
        if(Math.abs(y1 - y2) <= 10f){
            float  increase = 1f;
            float  need = 13f;
            while (Math.abs(y1 - y2) <= need){
                if(y1 >= y2){
                    y2 -= increase;
                }else{
                    y2 += increase;
                }
            }
        }

        // Refills the passed list in place with a rectangle in the standard corner order, built
        // from the possibly moved corner 2.
        wallPoints.clear();

        PhonePosition vPoint1 = new PhonePosition(x1, y1);
        PhonePosition vPoint2 = new PhonePosition(x1, y2);
        PhonePosition vPoint3 = new PhonePosition(x2, y2);
        PhonePosition vPoint4 = new PhonePosition(x2, y1);
        wallPoints.add(vPoint1);
        wallPoints.add(vPoint2);
        wallPoints.add(vPoint3);
        wallPoints.add(vPoint4);
    }

    private Path buildLinePath(List<PhonePosition> points) {
        PhonePosition start = points.get(0);
        PhonePosition end = points.get(1);

        Path path = new Path();
        // The hit band for a line wall is a quadrilateral offset by the icon height at both ends,
        // along the (+1,+1) diagonal, or the (+1,-1) one for a line along (+1,+1).
        float offsetY = (end.getX() - start.getX()) * (end.getY() - start.getY()) > 0 ? -(float) okBitmap.getHeight() : (float) okBitmap.getHeight();
        path.moveTo(start.getX() - (okBitmap.getHeight() ), start.getY() - offsetY);
        path.lineTo(start.getX() + (okBitmap.getHeight() ), start.getY() + offsetY);
        path.lineTo(end.getX() + (okBitmap.getHeight() ), end.getY() + offsetY);
        path.lineTo(end.getX() - (okBitmap.getHeight()), end.getY() - offsetY);
        path.lineTo(start.getX() - (okBitmap.getHeight() ), start.getY() - offsetY);
        return path;
    }

    /**
     * Maps a corner index of a four-point wall to its diagonal partner (0↔2, 1↔3). Any other index
     * gives 0.
     */
    private int oppositeIndex(int index) {
        switch (index) {
            case 0: return 2;
            case 1: return 3;
            case 2: return 0;
            case 3: return 1;
            default: return 0;
        }
    }

    /**
     * For a rectangle, GeometryUtils.expandedCenter chooses the centre from the corners and the
     * scaled icon height. For a line, the centre is the midpoint shifted along +x by twice the
     * icon height.
     */
    private RectF getIconRect(VirtualWall wall) {
        PhonePosition iconCenter = null;
        float okChkH = okBitmap.getHeight() / mapView.scale;
        if (wall.isRectangleVirtualWall()) {
            iconCenter = GeometryUtils.expandedCenter(wall.getPoints(), okChkH);
        } else if (wall.isLineVirtualWall()) {
            PhonePosition start = wall.getPoints().get(0);
            PhonePosition end = wall.getPoints().get(1);
            iconCenter = new PhonePosition((start.getX() + end.getX()) / 2 + okBitmap.getHeight() * 2, (start.getY() + end.getY()) / 2);
        }
        float x = iconCenter.getX();
        float y = iconCenter.getY();
        float iconW = okBitmap.getWidth() / 2 / mapView.scale;
        float iconH = okBitmap.getHeight() / 2 / mapView.scale;
        return new RectF(x - iconW, y - iconH, x + iconW, y + iconH);
    }

    /**
     * Counterpart of getIconRect. A rectangle uses expandedCenterOpposite, and a line shifts the
     * midpoint along −x instead of +x.
     */
    private RectF getDeleteRect(VirtualWall wall) {
        PhonePosition deleteCenter = null;
        float deleteChkH = deleteNodeBitmap.getHeight() / mapView.scale;
        if (wall.isRectangleVirtualWall()) {
            deleteCenter = GeometryUtils.expandedCenterOpposite(wall.getPoints(), deleteChkH);
        } else if (wall.isLineVirtualWall()) {
            PhonePosition start = wall.getPoints().get(0);
            PhonePosition end = wall.getPoints().get(1);

            deleteCenter = new PhonePosition((start.getX() + end.getX()) / 2 - okBitmap.getHeight() * 2, (start.getY() + end.getY()) / 2);

        }
        float dx = deleteCenter.getX();
        float dy = deleteCenter.getY();
        float deleteW = deleteNodeBitmap.getWidth() / 2 / mapView.scale;
        float deleteH = deleteNodeBitmap.getHeight() / 2 / mapView.scale;
        return new RectF(dx - deleteW, dy - deleteH, dx + deleteW, dy + deleteH);
    }

    /**
     * A wall of neither type yields an empty path, so its body can never be hit.
     */
    private Path getWallPath(VirtualWall wall) {
        Path path = new Path();
        if (wall.isRectangleVirtualWall()) {
            path = GeometryUtils.toPath(wall.getPoints());
        } else if (wall.isLineVirtualWall()) {
            path = buildLinePath(wall.getPoints());
        }
        return path;
    }

    /**
     * Same point layout as getVWallPoints, but the wall's own type decides between four points and
     * two.
     */
    private List<PhonePosition> buildMovePoints(VirtualWall wall) {
        List<PhonePosition> points = new ArrayList<>();
        PhonePosition point1 = new PhonePosition(startX, startY);
        PhonePosition point2 = new PhonePosition(startX, endY);
        PhonePosition point3 = new PhonePosition(endX, endY);
        PhonePosition point4 = new PhonePosition(endX, startY);
        points.add(point1);
        if (wall.isRectangleVirtualWall()) {
            points.add(point2);
        }
        points.add(point3);
        if (wall.isRectangleVirtualWall()) {
            points.add(point4);
        }
        return points;
    }


    /**
     * Also creates the paint shared by every drawing method. It runs only from the three-argument
     * constructor.
     */
    private void loadBitmaps(Context context) {
        paint = new Paint();
        deleteNodeBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_delete_wall_node_v1);
        okBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_vtrual_wall_ok_default_v1);
        selectNodeBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_select_work_node_v1);
        forbidBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_select_work_node_mopforbid_v1);
        repeatBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.public_easy_trouble_repeat_v1);
    }


    /**
     * Rebuilds the wall from the fixed node to the finger. With the fixed node at (10,10) and the
     * finger at (30,25), a rectangle becomes (10,10), (10,25), (30,25), (30,10).
     */
    private boolean onDragPoint(MotionEvent event) {
        this.endX = (event.getX() / mapView.scale) + mapView.mapRect.left;
        this.endY = (event.getY() / mapView.scale) + mapView.mapRect.top;
        if (wallModel.selectedWall != null) {
            if (selectedPoint != null) {
                startX = closestPoint.getX();
                startY = closestPoint.getY();
            }
            wallModel.selectedWall.setPhonePoints(buildMovePoints(wallModel.selectedWall));
        }

        postInvalidate();
        return true;
    }

    /**
     * Moves every corner by the offset from the touch-down point. A touch down at (50,50) followed
     * by a move to (60,55) shifts a corner that started at (10,10) to (20,15).
     */
    private boolean onDragWall(MotionEvent event) {
        endX = (event.getX() / mapView.scale) + mapView.mapRect.left;
        endY = (event.getY() / mapView.scale) + mapView.mapRect.top;

        float dx = endX - startX;
        float dy = endY - startY;
        VirtualWall selectedWall = wallModel.selectedWall;
        if (selectedWall != null) {
            List<PhonePosition> current;
            current = selectedWall.getPoints();
            int len = current.size();
            for (int i = 0; i < len; i++) {
                // Relies on startPoints having been filled from this same wall at touch down, so
                // the indices line up.
                current.get(i).setX(wallModel.startPoints.get(i).getX() + dx);
                current.get(i).setY(wallModel.startPoints.get(i).getY() + dy);
            }
            postInvalidate();
        }
        return true;
    }

    private boolean isWallPlacementValid() {
        if (!validateWall()) {
            return false;
        }
        return true;
    }


    /**
     * Routes by the mode selectAtTouch set, and returns true only while a drag mode is active.
     */
    @Override
    public boolean onTouchMove(MotionEvent e) {
        if (wallModel.dragMode == 2) {
            return onDragPoint(e);
        } else if (wallModel.dragMode == 1) {
            return onDragWall(e);
        }
        return false;
    }

    /**
     * Up and cancel leave dragMode unchanged. It is cleared only by the next touch down.
     */
    @Override
    public void onTouchUp(MotionEvent e) {

    }

    @Override
    public void onTouchDown(MotionEvent e) {
        selectAtTouch(e);
    }

    @Override
    public void onTouchCancel() {

    }

    public VWallGestureListener getVwallGestureListener() {
        return vwallGestureListener;
    }

    /**
     * The map is drawn first, so the walls are painted over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(mapView == null){
            return;
        }
        mapView.drawMap(canvas);
        drawWalls(canvas);

    }

    /**
     * May be null. Each callback site checks for null before calling it.
     */
    public void setVwallGestureListener(VWallGestureListener vwallGestureListener) {
        this.vwallGestureListener = vwallGestureListener;
    }

}
