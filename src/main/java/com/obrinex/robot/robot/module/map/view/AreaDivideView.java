/*
 * Lets the user place a straight divider across the one selected area and reports where it crosses
 * the area's outline. The endpoints pointA and pointB live in canvas coordinates. Each onDraw
 * applies the MapDrawModel transform, records the canvas clip bounds, and draws the divider, its
 * nodes and two handles. Touch handlers map screen positions to canvas positions using zoom and
 * the recorded clipBounds, so onDraw must run before the first touch. Touch down picks a mode,
 * move shifts one endpoint or the whole line, and up checks the handles for the
 * AreaChangeListener.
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

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.listener.AreaChangeListener;
import com.obrinex.robot.robot.module.map.listener.AreaTouchListener;
import com.obrinex.robot.robot.module.map.viewmodel.AreaInfoModel2;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaDivideView extends View implements AreaTouchListener {
    public static final int STATE_NONE = 0;
    public static final int STATE_DRAG = 1;
    public static final int STATE_MOVE_POINT = 2;
    /**
     * Chosen when a touch lands away from both endpoints and the line; onTouchMove treats it like
     * STATE_NONE and returns false.
     */
    public static final int STATE_CREATE = 3;
    private static final String TAG = AreaDivideView.class.getName();
    private static final String HIGHLIGHT_COLOR = "#36518a";
    private static final String DASH_COLOR = "#B2B2B2";
    /**
     * Divider endpoints in canvas coordinates; drawDivider swaps them when needed so pointA has
     * the smaller y.
     */
    FloatPoint pointA;
    FloatPoint pointB;
    /**
     * Handle centers, rebuilt on every draw at the divider's midpoint shifted right or left by
     * twice the ok bitmap's height; null until the first draw.
     */
    FloatPoint handleRight;
    FloatPoint handleLeft;
    /**
     * Compared by identity with pointA and pointB, so it keeps following the same endpoint after
     * drawDivider swaps them.
     */
    FloatPoint selectedPoint;
    /**
     * Copies of both endpoints taken at touch down; a drag adds the total finger offset to these
     * copies, so move events don't build up error.
     */
    FloatPoint dragOriginA;
    FloatPoint dragOriginB;
    /**
     * Canvas clip bounds after the map transform, taken in onDraw; its left and top are added to
     * the zoom-scaled touch positions.
     */
    public Rect clipBounds;
    Bitmap unselectedBitmap;
    Bitmap selectedBitmap;
    Bitmap deleteNodeBitmap;
    Bitmap okNodeBitmap;
    Bitmap divideNodeBitmap;
    private float touchStartX;
    private float touchStartY;
    private int touchMode;
    private MapDrawModel mapDrawModel;
    private AreaInfoModel2 areaViewModel;
    private AreaChangeListener listener;
    private Paint paint;
    private int[] areaColors;
    private MapSubSet selectedSubset;


    public AreaDivideView(Context context, AreaInfoModel2 areaViewModel, MapDrawModel mapDrawModel) {
        super(context);
        this.mapDrawModel = mapDrawModel;
        this.areaViewModel = areaViewModel;
        // Indexed through getColor, which wraps around these 15 entries.
        areaColors = new int[]{-1572868, -2950918, -2039617, -2691362, -4393484, -4854785, -4535297, -2826241,
                -532227, -1, -539211, -6708, -9759, -5153, -133150};

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quyu_weixuan);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quyu_xuanze);
        deleteNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_wall_node);
        okNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vtrual_wall_ok_default);
        divideNodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.divide_node);
        // initPoints reads the first entry of areaViewModel.keys, so an area id must already be
        // selected when this view is built.
        initPoints();
    }

    /**
     * Converts the down position to canvas coordinates and classifies the touch. Example: x 300 at
     * zoom 2 with clipBounds.left 50 gives 300 / 2 + 50 = 200. An endpoint hit wins over a line
     * hit, and a line hit wins over empty space.
     */
    private void handleTouchDown(MotionEvent event) {
        AppLog.debug("touchEvent", "event.getX()=" + event.getX() + " event.getY()=" + event.getY());
        AppLog.debug("touchEvent", "event.getrawX()=" + event.getRawX() + " event.getRawY()=" + event.getRawY());
        AppLog.debug("touchEvent", "mapDrawModel.mScaleFactor=" + mapDrawModel.zoom + " translateCanvas.left=" + clipBounds.left + " translateCanvas.top=" + clipBounds.top);
        if (pointA == null) {
            return;
        }
        touchMode = STATE_NONE;
        if (clipBounds != null) {
            touchStartX = (event.getX() / mapDrawModel.zoom) + clipBounds.left;
            touchStartY = event.getY() / mapDrawModel.zoom + clipBounds.top;
        }
        AppLog.debug("touchEvent", "startX=" + touchStartX + " startY=" + touchStartY);
        AppLog.debug("touchEvent", "raw startX=" + (event.getRawX() / mapDrawModel.zoom + clipBounds.left) + "raw startY=" + (event.getRawY() / mapDrawModel.zoom + clipBounds.top));
        float ax = pointA.getX();
        float ay = pointA.getY();
        float bx = pointB.getX();
        float by = pointB.getY();
        // Each hit box is a square reaching the divide node bitmap's height to every side of an
        // endpoint, in canvas units.
        RectF pointARect = new RectF(ax - divideNodeBitmap.getHeight(), ay - divideNodeBitmap.getHeight(), ax + divideNodeBitmap.getHeight(), ay + divideNodeBitmap.getHeight());
        RectF pointBRect = new RectF(bx - divideNodeBitmap.getHeight(), by - divideNodeBitmap.getHeight(), bx + divideNodeBitmap.getHeight(), by + divideNodeBitmap.getHeight());
        // Band around the segment: each endpoint shifted by minus and plus the node height on both
        // axes, so the band runs diagonally offset.
        Path linePath = new Path();
        linePath.moveTo(ax - divideNodeBitmap.getHeight(), ay - divideNodeBitmap.getHeight());
        linePath.lineTo(ax + divideNodeBitmap.getHeight(), ay + divideNodeBitmap.getHeight());

        linePath.lineTo(bx + divideNodeBitmap.getHeight(), by + divideNodeBitmap.getHeight());
        linePath.lineTo(bx - divideNodeBitmap.getHeight(), by - divideNodeBitmap.getHeight());
        linePath.lineTo(ax - divideNodeBitmap.getHeight(), ay - divideNodeBitmap.getHeight());
        if (pointARect.contains(touchStartX, touchStartY)) {
            selectedPoint = pointA;
            touchMode = STATE_MOVE_POINT;
        } else if (pointBRect.contains(touchStartX, touchStartY)) {
            selectedPoint = pointB;
            touchMode = STATE_MOVE_POINT;
        } else if (MapGeometry.containsPoint(linePath, (int) touchStartX, (int) touchStartY)) {
            dragOriginA = new FloatPoint(ax, ay);
            dragOriginB = new FloatPoint(bx, by);
            touchMode = STATE_DRAG;
        } else {
            dragOriginA = new FloatPoint(ax, ay);
            dragOriginB = new FloatPoint(bx, by);
            touchMode = STATE_CREATE;
        }
    }

    /**
     * Puts the chosen endpoint exactly under the finger and always consumes the event.
     */
    private boolean moveSelectedPoint(MotionEvent event) {
        float currentX = event.getX() / mapDrawModel.zoom + clipBounds.left;
        float currentY = event.getY() / mapDrawModel.zoom + clipBounds.top;
        if (selectedPoint == pointA) {
            pointA.setX(currentX);
            pointA.setY(currentY);
        } else if (selectedPoint == pointB) {
            pointB.setX(currentX);
            pointB.setY(currentY);
        }
        postInvalidate();
        return true;
    }

    /**
     * Shifts both endpoints by the finger's offset from touchStart. Example: start (200, 300), now
     * (210, 290) and origin A (100, 100) give A at (110, 90).
     */
    private boolean dragWholeArea(MotionEvent event) {
        float currentX = event.getX() / mapDrawModel.zoom + clipBounds.left;
        float currentY = event.getY() / mapDrawModel.zoom + clipBounds.top;
        float deltaX = currentX - touchStartX;
        float deltaY = currentY - touchStartY;
        if (pointA != null) {
            pointA.setX(dragOriginA.getX() + deltaX);
            pointA.setY(dragOriginA.getY() + deltaY);
        }
        if (pointB != null) {
            pointB.setX(dragOriginB.getX() + deltaX);
            pointB.setY(dragOriginB.getY() + deltaY);
        }
        postInvalidate();
        return true;
    }

    /**
     * Builds a new paint on each call; its width is 3 dp divided by zoom, the same as the dashed
     * line.
     */
    private Paint getHighLightPaint() {
        Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(Color.parseColor(HIGHLIGHT_COLOR));
        highlightPaint.setStrokeWidth(ScreenUtil.dipToPx(getContext(), 3) / mapDrawModel.zoom);
        return highlightPaint;
    }


    /**
     * Centers the bitmap on (x, y) with each side divided by zoom. The width is halved in integer
     * arithmetic (25 becomes 12), while the height is cast to float first (25 becomes 12.5).
     */
    private void drawNode(Canvas canvas, Bitmap bitmap, float x, float y) {
        float left = x - bitmap.getWidth() / 2 / mapDrawModel.zoom;
        float top = y - (float) bitmap.getHeight() / 2 / mapDrawModel.zoom;
        float right = x + bitmap.getWidth() / 2 / mapDrawModel.zoom;
        float bottom = y + (float) bitmap.getHeight() / 2 / mapDrawModel.zoom;
        RectF dst = new RectF(left, top, right, bottom);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * Runs on every touch up, whatever the touchMode, so ending a drag on a handle also fires it.
     * Each hit box reaches the ok bitmap's height to every side. The right handle is tested first
     * and calls onNext; the left handle calls onPrevious.
     */
    private void checkHandleTouch(MotionEvent event) {
        // No handles until a divider has been drawn.
        if (handleRight == null) {
            return;
        }
        float x = event.getX() / mapDrawModel.zoom + clipBounds.left;
        float y = event.getY() / mapDrawModel.zoom + clipBounds.top;
        RectF nextBounds = new RectF(handleRight.getX() - okNodeBitmap.getHeight(), handleRight.getY() - okNodeBitmap.getHeight(), handleRight.getX() + okNodeBitmap.getHeight(), handleRight.getY() + okNodeBitmap.getHeight());
        RectF prevBounds = new RectF(handleLeft.getX() - okNodeBitmap.getHeight(), handleLeft.getY() - okNodeBitmap.getHeight(), handleLeft.getX() + okNodeBitmap.getHeight(), handleLeft.getY() + okNodeBitmap.getHeight());
        if (nextBounds.contains(x, y)) {
            if (listener != null) {
                listener.onNext();
            }
        } else if (prevBounds.contains(x, y)) {
            if (listener != null) {
                listener.onPrevious();
            }
        }
    }

    /**
     * The index must not be negative; it wraps modulo 15, so 16 maps to entry 1.
     */
    private int getColor(int index) {
        return areaColors[index % areaColors.length];
    }

    /**
     * Builds a box the size of the unselected bitmap, divided by zoom, around the centroid of the
     * subset outline in screen coordinates; initPoints uses only its center.
     */
    private RectF getSubsetBounds(MapSubSet subset) {
        if (subset == null) {
            return null;
        }
        List<FloatPoint> points = mapDrawModel.convertToScreen(subset.getAreaPosition());
        FloatPoint center = MapGeometry.getCentroid(points);
        float centerX = center.getX();
        float centerY = center.getY();
        float left = centerX - unselectedBitmap.getWidth() / 2 / mapDrawModel.zoom;
        float top = centerY - unselectedBitmap.getHeight() / 2 / mapDrawModel.zoom;
        float right = centerX + unselectedBitmap.getWidth() / 2 / mapDrawModel.zoom;
        float bottom = centerY + unselectedBitmap.getHeight() / 2 / mapDrawModel.zoom;
        return new RectF(left, top, right, bottom);
    }

    /**
     * Linear scan of the map set's subsets that returns the first one with a matching mssid, or
     * null.
     */
    private MapSubSet findSubsetById(String subsetId) {
        for (MapSubSet subset : areaViewModel.mapSet.getSubsets()) {
            if (subset.getMssid().equals(subsetId)) {
                return subset;
            }
        }
        return null;
    }


    private void resetTouchState() {
        touchMode = STATE_NONE;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        if (touchMode == STATE_MOVE_POINT) {
            return moveSelectedPoint(event);
        } else if (touchMode == STATE_DRAG) {
            return dragWholeArea(event);
        }
        return false;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        checkHandleTouch(event);
        // The mode stays set for 100 ms after release before the reset runs on the UI thread.
        postDelayed(() -> resetTouchState(), 100);
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        handleTouchDown(event);
    }

    /**
     * Draws the dashed divider, a solid highlight where it crosses the selected outline, the
     * endpoint nodes and the ok and delete handles, then publishes the crossing points.
     */
    public void drawDivider(Canvas canvas) {
        // Draws only while exactly one area is selected and initPoints found it.
        if (areaViewModel.keys.size() == 1 && pointA != null) {
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(DASH_COLOR));
            paint.setStrokeWidth(ScreenUtil.dipToPx(getContext(), 3) / mapDrawModel.zoom);

            // 创建虚线效果，15 是线条的长度，5 是间隔的长度
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{15, 5}, 0);
            paint.setPathEffect(dashPathEffect);
            // The handles depend only on the midpoint, so computing them before the swap below
            // gives the same result.
            handleRight = new FloatPoint((float) (pointA.getX() + pointB.getX()) / 2 + 2 * okNodeBitmap.getHeight(), (float) (pointA.getY() + pointB.getY()) / 2);
            handleLeft = new FloatPoint((float) (pointA.getX() + pointB.getX()) / 2 - 2 * okNodeBitmap.getHeight(), (float) (pointA.getY() + pointB.getY()) / 2);

            // Keeps pointA above pointB so that it pairs with the first crossing once the
            // crossings are sorted by ascending y.
            if (pointA.getY() > pointB.getY()) {
                FloatPoint temp = pointA;
                pointA = pointB;
                pointB = temp;
            }

            if (selectedSubset == null) {
                return;
            }
            // Shifts the outline by offset divided by zoom to match the space in which initPoints
            // placed the endpoints.
            List<FloatPoint> selectedPoints = mapDrawModel.convertToScreen(selectedSubset.getAreaPosition());
            for (FloatPoint point : selectedPoints) {
                MapDrawModel drawModel = mapDrawModel;
                point.setX(point.getX() + drawModel.getOffsetX() / drawModel.zoom);
                point.setY(point.getY() + drawModel.getOffsetY() / drawModel.zoom);
            }
            ArrayList<FloatPoint> addedPoints = MapGeometry.getIntersections(selectedPoints, pointA, pointB);
            // 将交点按照y值从小到大排列
            Collections.sort(addedPoints, (o1, o2) -> {
                if (o1.getY() > o2.getY()) {
                    return 1;
                } else if (o1.getY() == o2.getY()) {
                    return 0;
                } else {
                    return -1;
                }
            });
            // With two or more crossings, only the first two are used: dashed from pointA to the
            // first, highlighted between the two, and dashed from the second to pointB. Otherwise
            // the whole divider is dashed.
            if(addedPoints.size() >=2){
                drawLineBetween(canvas, pointA, addedPoints.get(0));
                canvas.drawLine(addedPoints.get(0).getX(), addedPoints.get(0).getY(), addedPoints.get(1).getX(), addedPoints.get(1).getY(), getHighLightPaint());
                drawLineBetween(canvas, pointB, addedPoints.get(1));
            }else{
                drawLineBetween(canvas, pointA, pointB);
            }

            // Runs after the lines are drawn because setAreaValue rewrites the crossing points in
            // place.
            if (areaViewModel.divideValue != null) {
                setAreaValue(addedPoints);
            }

            // Nodes are drawn last so they sit on top of the lines.
            drawNode(canvas, divideNodeBitmap, pointA.getX(), pointA.getY());
            drawNode(canvas, divideNodeBitmap, pointB.getX(), pointB.getY());

            drawNode(canvas, okNodeBitmap, handleRight.getX(), handleRight.getY());
            drawNode(canvas, deleteNodeBitmap, handleLeft.getX(), handleLeft.getY());

        }
    }

    public AreaChangeListener getAreaListener() {
        return listener;
    }

    /**
     * Uses the shared paint exactly as the caller left it, so the dashed style comes from
     * drawDivider's setup.
     */
    public void drawLineBetween(Canvas canvas, FloatPoint pointA, FloatPoint pointB) {
        ArrayList<FloatPoint> list = new ArrayList<>();
        list.add(pointA);
        list.add(pointB);
        canvas.drawPath(MapGeometry.toPath(list), paint);
    }

    /**
     * Centers a vertical divider on the selected area, 500 units above and below the center of its
     * bounds. Example: center (400, 600), zoom 2 and offset (10, 20) give x 210, with pointA y
     * -180 and pointB y 820.
     */
    public void initPoints() {
        // If no subset matches, pointA and pointB keep their old values; on the first call they
        // stay null, which keeps drawing and touch handling off.
        selectedSubset = findSubsetById(areaViewModel.keys.get(0));
        if (selectedSubset == null) {
            return;
        }
        RectF bounds = getSubsetBounds(selectedSubset);
        pointA = new FloatPoint((float) (bounds.left + bounds.right) / 2 / mapDrawModel.zoom + mapDrawModel.getOffsetX(), (float) (bounds.top + bounds.bottom) / 2 / mapDrawModel.zoom + mapDrawModel.getOffsetY() - 500);
        pointB = new FloatPoint((float) (bounds.left + bounds.right) / 2 / mapDrawModel.zoom + mapDrawModel.getOffsetX(), (float) (bounds.top + bounds.bottom) / 2 / mapDrawModel.zoom + mapDrawModel.getOffsetY() + 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mapDrawModel == null) {
            return;
        }
        // The transform must come first so that the clip bounds captured next are in canvas
        // coordinates.
        mapDrawModel.applyTransform(canvas, true, !areaViewModel.isEditing());
        clipBounds = canvas.getClipBounds();
        drawDivider(canvas);
    }

    /**
     * Writes the first two crossings as "x1,y1;x2,y2" in integer map coordinates, or an empty
     * string when there are fewer than two; the given points are changed in place.
     */
    public void setAreaValue(ArrayList<FloatPoint> subPsList) {
        if (subPsList == null || subPsList.size() < 2) {
            areaViewModel.divideValue.setValue("");
            return;
        }
        int count = 0;
        StringBuilder points = new StringBuilder();
        for (FloatPoint point : subPsList) {
            count++;
            // For a crossing stored as p + offset / zoom, this yields p * zoom before toMapX and
            // toMapY convert it.
            point.setX(point.getX() * mapDrawModel.zoom - mapDrawModel.getOffsetX());
            point.setY(point.getY() * mapDrawModel.zoom - mapDrawModel.getOffsetY());
            // The int cast truncates toward zero. Example: points mapping to (12.7, 34.2) and
            // (56.0, 78.9) give "12,34;56,78".
            SinglePos target = new SinglePos((int) mapDrawModel.toMapX(point.getX()),
                    (int) mapDrawModel.toMapY(point.getY()));
            points.append(target.getX()).append(",").append(target.getY()).append(";");
            if (count == 2) {
                break;
            }
        }
        if (points.length() != 0) {
            points.deleteCharAt(points.lastIndexOf(";"));
        }
        areaViewModel.divideValue.setValue(points.toString());
    }

    public void setListener(AreaChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Neither this constructor nor the attribute one sets the models, so onDraw returns at once.
     */
    public AreaDivideView(Context context) {
        super(context);
    }

    public AreaDivideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


}
