/*
 * Draws an editable dividing line over the one selected map subset and publishes where that line
 * crosses the subset's outline. initPoints centres a vertical line on the subset. onDraw applies
 * the map transform, stores the resulting clip bounds and calls drawArea, which draws the dashed
 * line, highlights the part inside the polygon, draws the endpoint, confirm and delete nodes, and
 * writes the crossings to mapModel.areaValue. Touches come in through GestureHandler: touch down
 * picks a mode, touch move either moves one endpoint or shifts the whole line, and touch up checks
 * the confirm and delete nodes and reports to AreaListener. A touch is converted to canvas
 * coordinates by dividing by zoomScale and adding the clip origin, so nothing responds until
 * onDraw has run.
 */
package com.obrinex.module.multimap_v1.view;

import listener.AreaListener;
import gesture.GestureHandler;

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

import app.log.LogManager;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.model.MapDataModel;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.multimap_v1.AppResources;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import app.geometry.GeometryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaDivideView extends View implements GestureHandler {
    private static final String TAG = "com.obrinex.module.multimap_v1.view.AreaDivideView";
    private static final String HIGHLIGHT_COLOR = "#36518a";
    private static final String DASH_COLOR = "#B2B2B2";
    private MapDrawModel mapDrawModel;
    /**
     * Canvas clip rectangle recorded after the map transform in onDraw; its left and top are the
     * origin for every touch conversion. It stays null until the first draw.
     */
    public Rect clipBounds;
    private MapDataModel mapModel;
    private Bitmap unselectedBitmap;
    private Bitmap selectedBitmap;
    private Bitmap deleteNodeBitmap;
    private Bitmap confirmBitmap;
    private Bitmap divideNodeBitmap;
    private Paint paint;
    /**
     * Fifteen entries, read only through getColor, which wraps the index.
     */
    private int[] colors;
    private MapSubSet subSet;
    private AreaListener listener;

    private float touchDownX;
    private float touchDownY;
    /**
     * One of the MODE_ constants; it is chosen on touch down and reset to MODE_NONE 100 ms after
     * touch up.
     */
    private int touchMode = MODE_NONE;
    private MapPoint selectedPoint;

    /**
     * Snapshots of the endpoints taken at touch down; dragArea adds the total finger offset to
     * these snapshots, so moves do not pile up across events.
     */
    private MapPoint dragStartPoint;
    private MapPoint dragEndPoint;

    /**
     * Line endpoints in canvas coordinates; drawArea swaps them so that startPoint always has the
     * smaller y.
     */
    MapPoint startPoint;
    MapPoint endPoint;
    /**
     * Recomputed on every drawArea pass and null until the first draw with a subset;
     * handleNodeClick tests touches against them.
     */
    MapPoint confirmPoint;
    MapPoint deletePoint;

    /**
     * initPoints reads mapModel.selectedIds at index 0, so at least one id must be selected before
     * this constructor runs.
     */
    public AreaDivideView(Context context, MapDataModel mapModel, MapDrawModel mapDrawModel) {
        super(context);
        this.mapDrawModel = mapDrawModel;
        this.mapModel = mapModel;
        this.colors = new int[]{
                -1572868,
                -2950918,
                -2039617,
                -2691362,
                -4393484,
                -4854785,
                -4535297,
                -2826241,
                -532227,
                Color.WHITE,
                -539211,
                -6708,
                -9759,
                -5153,
                -133150
        };

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        unselectedBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.public_quyu_weixuan_v1);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.public_quyu_xuanze_v1);
        deleteNodeBitmap = BitmapFactory.decodeResource(context.getResources(), AppResources.drawable.public_delete_wall_node_v1);
        confirmBitmap = BitmapFactory.decodeResource(context.getResources(), AppResources.drawable.public_vtrual_wall_ok_default_v1);
        divideNodeBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.public_divide_node_v1);

        initPoints();
    }

    /**
     * Leaves mapDrawModel null, so onDraw returns at once and nothing is drawn.
     */
    public AreaDivideView(Context context) {
        super(context);
    }

    public AreaDivideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG_AREA = 1;
    public static final int MODE_MOVE_POINT = 2;
    public static final int MODE_CREATE_POINT = 3;

    /**
     * 处理触摸点击
     *
     * @param event
     */
    private void handleTouchDown(MotionEvent event) {
        LogManager.info("touchEvent", "event.getX()=" + event.getX() + " event.getY()=" + event.getY());
        LogManager.info("touchEvent", "event.getrawX()=" + event.getRawX() + " event.getRawY()=" + event.getRawY());
        // No hit-testing happens until initPoints has placed the endpoints and onDraw has run.
        if (startPoint == null || clipBounds == null) {
            return;
        }
        LogManager.info("touchEvent", "mapDrawModel.mScaleFactor=" + mapDrawModel.zoomScale + " translateCanvas.left=" + clipBounds.left + " translateCanvas.top=" + clipBounds.top);

        // Cleared before hit testing, so a touch that hits nothing ends in MODE_CREATE_POINT
        // rather than keeping the previous mode.
        touchMode = MODE_NONE;

        if (null != clipBounds) {
            // Example: with zoomScale 2, a touch x of 300 and a clip left of 50, the canvas x is
            // 300/2 + 50 = 200.
            touchDownX = (event.getX() / mapDrawModel.zoomScale) + clipBounds.left;
            touchDownY = (event.getY() / mapDrawModel.zoomScale) + clipBounds.top;
        }

        LogManager.info("touchEvent", "startX=" + touchDownX + " startY=" + touchDownY);
        LogManager.info("touchEvent", "raw startX=" + ((event.getRawX() / mapDrawModel.zoomScale) + clipBounds.left) + "raw startY=" + ((event.getRawY() / mapDrawModel.zoomScale) + clipBounds.top));


        float x1 = startPoint.getX();
        float y1 = startPoint.getY();
        float x2 = endPoint.getX();
        float y2 = endPoint.getY();


        // The hit box reaches one node-bitmap height on each side of an endpoint; that height is
        // in canvas units and is not divided by zoom.
        RectF startRect = new RectF(x1 - divideNodeBitmap.getHeight(), y1 - divideNodeBitmap.getHeight(), x1 + divideNodeBitmap.getHeight(), y1 + divideNodeBitmap.getHeight());
        RectF endRect = new RectF(x2 - divideNodeBitmap.getHeight(), y2 - divideNodeBitmap.getHeight(), x2 + divideNodeBitmap.getHeight(), y2 + divideNodeBitmap.getHeight());


        // Band around the dividing line, used to detect a drag of the whole line
        Path path = new Path();
        path.moveTo(x1 - divideNodeBitmap.getHeight(), y1 - divideNodeBitmap.getHeight());
        path.lineTo(x1 + divideNodeBitmap.getHeight(), y1 + divideNodeBitmap.getHeight());
        path.lineTo(x2 + divideNodeBitmap.getHeight(), y2 + divideNodeBitmap.getHeight());
        path.lineTo(x2 - divideNodeBitmap.getHeight(), y2 - divideNodeBitmap.getHeight());
        path.lineTo(x1 - divideNodeBitmap.getHeight(), y1 - divideNodeBitmap.getHeight());


        // Endpoints are tested before the band, and the start before the end, so a touch near an
        // endpoint moves that point instead of dragging the line.
        if (startRect.contains(touchDownX, touchDownY)) {
            selectedPoint = startPoint;
            touchMode = MODE_MOVE_POINT;
            return;
        }

        if (endRect.contains(touchDownX, touchDownY)) {
            selectedPoint = endPoint;
            touchMode = MODE_MOVE_POINT;
            return;
        }

        if (GeometryUtils.pathContains(path, (int) touchDownX, (int) touchDownY)) {
            dragStartPoint = new MapPoint(x1, y1);
            dragEndPoint = new MapPoint(x2, y2);
            touchMode = MODE_DRAG_AREA;
            return;
        }
        // A touch outside the endpoints and the band still snapshots the line, but onTouchMove
        // ignores MODE_CREATE_POINT, so the line stays put.
        dragStartPoint = new MapPoint(x1, y1);
        dragEndPoint = new MapPoint(x2, y2);
        touchMode = MODE_CREATE_POINT;
    }


    private Paint getHighLightPaint() {
        Paint highLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highLightPaint.setStyle(Paint.Style.STROKE);
        highLightPaint.setColor(Color.parseColor(HIGHLIGHT_COLOR));
        // The stroke width is divided by zoom so that it stays about 3 dp on screen after the
        // canvas is scaled.
        highLightPaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 3) / mapDrawModel.zoomScale);

        return highLightPaint;
    }

    private boolean movePoint(MotionEvent event) {
        float curX = (event.getX() / mapDrawModel.zoomScale) + clipBounds.left;
        float curY = (event.getY() / mapDrawModel.zoomScale) + clipBounds.top;

        // Compared by reference, so the right object is still moved after drawArea has swapped
        // which field holds it.
        if (selectedPoint == startPoint) {
            startPoint.setX(curX);
            startPoint.setY(curY);
        } else if (selectedPoint == endPoint) {
            endPoint.setX(curX);
            endPoint.setY(curY);
        }
        postInvalidate();
        return true;
    }

    private boolean dragArea(MotionEvent event) {
        float curX = (event.getX() / mapDrawModel.zoomScale) + clipBounds.left;
        float curY = (event.getY() / mapDrawModel.zoomScale) + clipBounds.top;
        // Offset from the touch-down point; e.g. down at (100,100) and now at (130,90) gives
        // (30,−10), which moves a start snapshot at (200,0) to (230,−10).
        float offsetX = curX - touchDownX;
        float offsetY = curY - touchDownY;
        if (startPoint != null) {
            startPoint.setX(dragStartPoint.getX() + offsetX);
            startPoint.setY(dragStartPoint.getY() + offsetY);
        }
        if (endPoint != null) {
            endPoint.setX(dragEndPoint.getX() + offsetX);
            endPoint.setY(dragEndPoint.getY() + offsetY);
        }
        postInvalidate();
        return true;
    }


    private void drawNode(Canvas canvas, Bitmap bitmap, float x, float y) {
        // The node is centred on (x,y) and shrunk by zoom so it keeps its pixel size on screen;
        // the width is halved in integer arithmetic, so a width of 45 gives 22 before scaling.
        float nodeZoom = bitmap.getWidth() / 2 / mapDrawModel.zoomScale;
        float nodeHeightZoom = bitmap.getHeight() / 2f / mapDrawModel.zoomScale;
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(x - nodeZoom, y - nodeHeightZoom, x + nodeZoom, y + nodeHeightZoom), paint);
    }

    /**
     * Runs on touch up: confirm is tested before delete, both with a box of ±confirm-bitmap
     * height, and a hit is passed on only when a listener is set.
     */
    private void handleNodeClick(MotionEvent event) {
        if (clipBounds == null || confirmPoint == null) {
            return;
        }
        float x = (event.getX() / mapDrawModel.zoomScale) + clipBounds.left;
        float y = (event.getY() / mapDrawModel.zoomScale) + clipBounds.top;
        RectF confirmRectF = new RectF(confirmPoint.getX() - confirmBitmap.getHeight(), confirmPoint.getY() - confirmBitmap.getHeight(), confirmPoint.getX() + confirmBitmap.getHeight(), confirmPoint.getY() + confirmBitmap.getHeight());
        RectF deleteRectF = new RectF(deletePoint.getX() - confirmBitmap.getHeight(), deletePoint.getY() - confirmBitmap.getHeight(), deletePoint.getX() + confirmBitmap.getHeight(), deletePoint.getY() + confirmBitmap.getHeight());
        if (confirmRectF.contains(x, y)) {
            if (this.listener != null) {
                this.listener.onDivideConfirm();
            }
        } else if (deleteRectF.contains(x, y)) {
            if (this.listener != null) {
                this.listener.onDivideCancel();
            }
        }
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        if (touchMode == MODE_MOVE_POINT) {
            return movePoint(event);
        }
        if (touchMode == MODE_DRAG_AREA) {
            return dragArea(event);
        }
        return false;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        handleNodeClick(event);
        // The mode is cleared 100 ms after release rather than at once.
        postDelayed(() -> {
            resetMode();
        }, 100);
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        handleTouchDown(event);
    }

    @Override
    public void onTouchCancel() {

    }

    public AreaListener getAreaListener() {
        return listener;
    }

    public void drawArea(Canvas canvas) {
        // The divider is drawn only while exactly one subset is selected and that subset exists.
        if (mapModel.selectedIds.size() == 1 && subSet != null && startPoint != null) {
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(DASH_COLOR));
            paint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 3) / mapDrawModel.zoomScale);
            DashPathEffect pathEffect = new DashPathEffect(new float[]{15, 5}, 0);
            paint.setPathEffect(pathEffect);
            // The confirm and delete nodes sit on either side of the line's midpoint, two confirm
            // heights away; e.g. midpoint (100,200) with height 20 gives confirm (140,200) and
            // delete (60,200).
            confirmPoint = new MapPoint((startPoint.getX() + endPoint.getX()) / 2 + confirmBitmap.getHeight() * 2, (startPoint.getY() + endPoint.getY()) / 2);
            deletePoint = new MapPoint((startPoint.getX() + endPoint.getX()) / 2 - confirmBitmap.getHeight() * 2, (startPoint.getY() + endPoint.getY()) / 2);
            // The swap makes startPoint the upper end; together with the y sort below, the first
            // segment runs from startPoint to the upper crossing.
            if (startPoint.getY() > endPoint.getY()) {
                MapPoint cPoint = startPoint;
                startPoint = endPoint;
                endPoint = cPoint;
            }

            // The polygon is shifted by offset/zoom so that it lies in the same canvas space as
            // the line's endpoints.
            List<MapPoint> points = this.mapDrawModel.toViewPoints(subSet.getAreaPosition());
            for (MapPoint point : points) {
                point.setX((point.getX() + mapDrawModel.offsetX / mapDrawModel.zoomScale));
                point.setY((point.getY() + mapDrawModel.offsetY / mapDrawModel.zoomScale));
            }
            ArrayList<MapPoint> collisionPoints = GeometryUtils.findIntersections(points, startPoint, endPoint);
            Collections.sort(collisionPoints, (o1, o2) -> compareByY(o1, o2));
            // With two or more crossings, the line is dashed from the start to the first crossing,
            // highlighted between the first two crossings and dashed from the second crossing to
            // the end; only the first two crossings are used.
            if (collisionPoints.size() >= 2) {
                drawSegment(canvas, startPoint, collisionPoints.get(0));
                canvas.drawLine(collisionPoints.get(0).getX(), collisionPoints.get(0).getY(), collisionPoints.get(1).getX(), collisionPoints.get(1).getY(), getHighLightPaint());
                drawSegment(canvas, endPoint, collisionPoints.get(1));
            } else {
                drawSegment(canvas, startPoint, endPoint);
            }

            // setAreaValue rewrites the crossing points in place, so it runs only after they have
            // been drawn.
            if (mapModel.areaValue != null) {
                setAreaValue(collisionPoints);
            }
            drawNode(canvas, divideNodeBitmap, startPoint.getX(), startPoint.getY());
            drawNode(canvas, divideNodeBitmap, endPoint.getX(), endPoint.getY());
            drawNode(canvas, confirmBitmap, confirmPoint.getX(), confirmPoint.getY());
            drawNode(canvas, deleteNodeBitmap, deletePoint.getX(), deletePoint.getY());


        }
    }


    /**
     * Uses the shared paint, so it keeps whatever dash effect and colour drawArea set last.
     */
    public void drawSegment(Canvas canvas, MapPoint start, MapPoint end) {

        ArrayList<MapPoint> temPoints = new ArrayList<>();
        temPoints.add(start);
        temPoints.add(end);

        Path path = GeometryUtils.toPath(temPoints);

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mapDrawModel == null) {
            return;
        }
        // The transform is applied before the clip bounds are read, so clipBounds is expressed in
        // the map's canvas coordinates.
        mapDrawModel.applyTransformOptional(canvas, true, !mapModel.isEditMode());
        clipBounds = canvas.getClipBounds();
        drawArea(canvas);
    }

    public void initPoints() {
        // Only the first selected id is used; an id with no matching subset leaves startPoint
        // null, which disables both drawing and touch handling.
        MapSubSet tempRoom = findSubset(mapModel.selectedIds.get(0));
        subSet = tempRoom;
        if (tempRoom == null) {
            return;
        }
        RectF areaRect = getSubsetRect(tempRoom);
        // The rect is centred on the subset's centroid, so the line is vertical through it and
        // reaches 500 units above and below; e.g. centroid (400,300), zoom 2, offset (10,20) gives
        // x 210 and y from −330 to 670.
        startPoint = new MapPoint((areaRect.left + areaRect.right) / 2 / mapDrawModel.zoomScale + mapDrawModel.offsetX, (areaRect.top + areaRect.bottom) / 2 / mapDrawModel.zoomScale + mapDrawModel.offsetY - 500);
        endPoint = new MapPoint((areaRect.left + areaRect.right) / 2 / mapDrawModel.zoomScale + mapDrawModel.offsetX, (areaRect.top + areaRect.bottom) / 2 / mapDrawModel.zoomScale + mapDrawModel.offsetY + 500);

    }

    // Publishes the first two intersection points in robot coordinates as "x,y;x,y"
    public void setAreaValue(ArrayList<MapPoint> collisionPoints) {

        // Reverses the canvas mapping (multiply by zoom, subtract offset), then converts with
        // toRobotX/Y and truncates to int; fewer than two crossings publish an empty string.
        if (collisionPoints != null && collisionPoints.size() >= 2) {
            StringBuilder coord = new StringBuilder();
            int ii = 0;
            for (MapPoint point : collisionPoints) {
                ii++;
                point.setX(point.getX() * mapDrawModel.zoomScale - mapDrawModel.offsetX);
                point.setY(point.getY() * mapDrawModel.zoomScale - mapDrawModel.offsetY);

                SinglePos pos = new SinglePos((int) mapDrawModel.toRobotX(point.getX()), (int) mapDrawModel.toRobotY(point.getY()));
                coord.append(pos.getX()).append(",").append(pos.getY()).append(";");
                if (ii >= 2) {
                    break;
                }
            }
            // Drops the trailing separator, e.g. "10,20;30,40;" becomes "10,20;30,40".
            if (coord.length() != 0) {
                coord.deleteCharAt(coord.lastIndexOf(";"));
            }
            mapModel.areaValue.setValue(coord.toString());
            return;
        }
        mapModel.areaValue.setValue("");
    }


    /**
     * Sorts in ascending y order, so index 0 is the upper crossing.
     */
    private static int compareByY(MapPoint o1, MapPoint o2) {
        if (o1.getY() > o2.getY()) {
            return 1;
        } else if (o1.getY() == o2.getY()) {
            return 0;
        } else {
            return -1;
        }
    }


    /**
     * Example: position 17 with 15 colours selects index 2.
     */
    private int getColor(int position) {
        return colors[position % colors.length];
    }

    /**
     * A box the size of the unselected bitmap centred on the polygon centroid; initPoints uses
     * only its centre.
     */
    private RectF getSubsetRect(MapSubSet subset) {
        if (subset == null) {
            return null;
        }

        List<MapPoint> mapPoints = mapDrawModel.toViewPoints(subset.getAreaPosition());
        MapPoint textPoint = GeometryUtils.centroid(mapPoints);
        float drawX = textPoint.getX();
        float drawY = textPoint.getY();
        float halfUnselectedWidth = unselectedBitmap.getWidth() / 2 / mapDrawModel.zoomScale;
        float halfUnselectedHeight = unselectedBitmap.getHeight() / 2 / mapDrawModel.zoomScale;
        return new RectF(drawX - halfUnselectedWidth, drawY - halfUnselectedHeight, drawX + halfUnselectedWidth, drawY + halfUnselectedHeight);
    }

    /**
     * Linear search by getMssid that returns the first match, or null when there is none.
     */
    private MapSubSet findSubset(String id) {
        List<MapSubSet> subsets = mapModel.mapSet.getSubsets();
        for (MapSubSet subset : subsets) {
            if (subset.getMssid().equals(id)) {
                return subset;
            }
        }
        return null;
    }

    private void resetMode() {
        touchMode = MODE_NONE;
    }

    public void setListener(AreaListener listener) {
        this.listener = listener;
    }
}
