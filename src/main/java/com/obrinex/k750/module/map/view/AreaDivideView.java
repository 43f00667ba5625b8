/*
 * Shows a draggable straight divider over one selected map area and reports where it crosses that
 * area's outline. The main constructor loads the icons and places two end points above and below
 * the area's centre. onDraw applies the map transform, stores the clip bounds in translateCanvas,
 * then draws the line, its end nodes and the confirm and delete icons. The GestureHandler
 * callbacks turn view coordinates into canvas coordinates using zoomScale and translateCanvas:
 * down picks a mode, move drags one end or the whole line, and up checks for icon taps. Each
 * redraw intersects the line with the area polygon, highlights the part inside it and, when
 * robotModel.divideLineValue exists, writes the two crossing points there in map coordinates.
 */
package com.obrinex.k750.module.map.view;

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

import gesture.GestureHandler;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.PathModel;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.eco_tools.DisplayUtil;
import com.obrinex.k750.R;
import com.obrinex.k750.ui.map.listener.AreaDivideListener;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaDivideView extends View implements GestureHandler {
    /**
     * Values of touchMode, chosen on touch down and read by onTouchMove; TOUCH_OUTSIDE and
     * TOUCH_NONE make move events do nothing.
     */
    public static final int TOUCH_MOVE_LINE = 1;
    public static final int TOUCH_MOVE_POINT = 2;
    public static final int TOUCH_OUTSIDE = 3;
    private static final String COLOR_HIGHLIGHT = "#253746";
    private static final String COLOR_DASH = "#B2B2B2";
    public static final int TOUCH_NONE = 0;
    private static final String TAG = AreaDivideView.class.getName();
    private AreaDivideListener areaListener;
    PhonePosition startPoint;
    PhonePosition endPoint;
    PhonePosition confirmPosition;
    PhonePosition deletePosition;
    /**
     * Set to the same object as startPoint or endPoint, so moveNode can pick the end by identity
     * rather than by value.
     */
    PhonePosition draggingPoint;
    /**
     * Copies of both ends taken on touch down, so moveLine offsets from fixed origins instead of
     * adding up per-event deltas.
     */
    PhonePosition lineStartOrigin;
    PhonePosition lineEndOrigin;
    /**
     * Touch-down position in canvas coordinates, the reference point for moveLine's offset.
     */
    private float touchStartX;
    private float touchStartY;
    private MapSubSet mapSubSet;
    private int touchMode;
    /**
     * Clip bounds recorded in onDraw after the map transform; every touch handler adds its left
     * and top to map view touches into canvas coordinates, so a frame must have been drawn before
     * touches are handled.
     */
    public Rect translateCanvas;
    private MapDrawModel mapDrawModel;
    private PathModel robotModel;
    private int[] colors;
    private Paint paint;
    Bitmap unselectedBitmap;
    Bitmap selectedBitmap;
    Bitmap deleteBitmap;
    Bitmap confirmBitmap;
    Bitmap nodeBitmap;

    public AreaDivideView(Context context, PathModel robotModel, MapDrawModel mapDrawModel) {
        super(context);
        this.mapDrawModel = mapDrawModel;
        this.robotModel = robotModel;
        // Palette read by getColor, which picks entries by index modulo its length.
        colors = new int[]{-1900801, -1855, -465667, -2689580, -4854785, -6441, -3628, -1771788, -4328235, -4393484, -9759,
                -1846017, -271426, -539211, -2039617};
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; this paint is shared by the dashed lines and the bitmap
        // drawing.
        paint = new Paint(1);
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_weixuan_v1);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_xuanze_v1);
        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_delete_wall_node_v1);
        confirmBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_vtrual_wall_ok_default_v1);
        nodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_divide_node_v1);
        // Needs robotModel.selectedAreaIds to hold at least one id, because initDividePoints reads
        // its first entry.
        initDividePoints();
    }

    // Decides whether a touch grabs one end point, the whole line, or nothing
    private void handleTouchDown(MotionEvent event) {
        AppLog.info("touchEvent", "event.getX()=" + event.getX() + " event.getY()=" + event.getY());
        AppLog.info("touchEvent",
                "event.getrawX()=" + event.getRawX() + " event.getRawY()=" + event.getRawY());
        AppLog.info("touchEvent",
                "mapDrawModel.mScaleFactor=" + mapDrawModel.zoomScale + " translateCanvas.left=" + translateCanvas.left
                        + " translateCanvas.top=" + translateCanvas.top);
        if (startPoint == null) {
            return;
        }
        touchMode = TOUCH_NONE;
        if (translateCanvas != null) {
            // View to canvas: divide by the zoom, then add the visible origin; for example x 200,
            // zoom 2 and left 50 give 150.
            touchStartX = event.getX() / mapDrawModel.zoomScale + translateCanvas.left;
            touchStartY = event.getY() / mapDrawModel.zoomScale + translateCanvas.top;
        }
        AppLog.info("touchEvent", "startX=" + touchStartX + " startY=" + touchStartY);
        AppLog.info("touchEvent",
                "raw startX=" + (event.getRawX() / mapDrawModel.zoomScale + translateCanvas.left) + "raw startY="
                        + (event.getRawY() / mapDrawModel.zoomScale + translateCanvas.top));
        float x = startPoint.getX();
        float y = startPoint.getY();
        float x1 = endPoint.getX();
        float y1 = endPoint.getY();
        // Each end's hit box is a square whose half-side is the node bitmap's height in canvas
        // units, not divided by zoom as the drawn icon is.
        RectF startRect = new RectF(x - nodeBitmap.getHeight(), y - nodeBitmap.getHeight(),
                nodeBitmap.getHeight() + x, nodeBitmap.getHeight() + y);
        RectF endRect = new RectF(x1 - nodeBitmap.getHeight(), y1 - nodeBitmap.getHeight(),
                nodeBitmap.getHeight() + x1, nodeBitmap.getHeight() + y1);
        // Quadrilateral joining the top-left corner of the start box, the bottom-right corners of
        // both boxes and the top-left corner of the end box. For start (100,100), end (100,300)
        // and height 20 the corners are (80,80), (120,120), (120,320), (80,280), so a touch at
        // (100,200) selects TOUCH_MOVE_LINE.
        Path path = new Path();
        path.moveTo(x - nodeBitmap.getHeight(), y - nodeBitmap.getHeight());
        path.lineTo(nodeBitmap.getHeight() + x, nodeBitmap.getHeight() + y);
        path.lineTo(nodeBitmap.getHeight() + x1, nodeBitmap.getHeight() + y1);
        path.lineTo(x1 - nodeBitmap.getHeight(), y1 - nodeBitmap.getHeight());
        path.lineTo(x - nodeBitmap.getHeight(), y - nodeBitmap.getHeight());
        // Ends are tested before the body, so a touch where an end box overlaps the line drags
        // that end only.
        if (startRect.contains(touchStartX, touchStartY)) {
            draggingPoint = startPoint;
            touchMode = TOUCH_MOVE_POINT;
        } else if (endRect.contains(touchStartX, touchStartY)) {
            draggingPoint = endPoint;
            touchMode = TOUCH_MOVE_POINT;
        } else if (PolygonGeometry.pathContains(path, (int) touchStartX, (int) touchStartY)) {
            lineStartOrigin = new PhonePosition(x, y);
            lineEndOrigin = new PhonePosition(x1, y1);
            touchMode = TOUCH_MOVE_LINE;
        } else {
            // Origins are recorded here as well, although moves in TOUCH_OUTSIDE mode are ignored.
            lineStartOrigin = new PhonePosition(x, y);
            lineEndOrigin = new PhonePosition(x1, y1);
            touchMode = TOUCH_OUTSIDE;
        }
    }

    private boolean moveNode(MotionEvent event) {
        float touchX = event.getX() / mapDrawModel.zoomScale + translateCanvas.left;
        float touchY = event.getY() / mapDrawModel.zoomScale + translateCanvas.top;
        PhonePosition dragging = this.draggingPoint;
        PhonePosition start = this.startPoint;
        // Both coordinates of the grabbed end jump to the finger, without keeping the offset
        // between the touch and the end's centre.
        if (dragging == start) {
            start.setX(touchX);
            this.startPoint.setY(touchY);
        } else {
            PhonePosition end = this.endPoint;
            if (dragging == end) {
                end.setX(touchX);
                this.endPoint.setY(touchY);
            }
        }
        postInvalidate();
        return true;
    }

    private boolean moveLine(MotionEvent event) {
        float touchX = event.getX() / mapDrawModel.zoomScale + translateCanvas.left;
        float touchY = event.getY() / mapDrawModel.zoomScale + translateCanvas.top;
        // Offset is measured from the touch-down point; origins (100,100) and (100,300), start
        // (100,200) and current (130,190) give dx 30, dy -10, moving the ends to (130,90) and
        // (130,290).
        float dx = touchX - touchStartX;
        float dy = touchY - touchStartY;
        PhonePosition start = this.startPoint;
        if (start != null) {
            start.setX(lineStartOrigin.getX() + dx);
            this.startPoint.setY(lineStartOrigin.getY() + dy);
        }
        PhonePosition end = this.endPoint;
        if (end != null) {
            end.setX(lineEndOrigin.getX() + dx);
            this.endPoint.setY(lineEndOrigin.getY() + dy);
        }
        postInvalidate();
        return true;
    }

    private Paint getHighLightPaint() {
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#253746"));
        // Width is divided by zoomScale to undo the canvas scale, so the stroke keeps the same
        // thickness whatever the zoom.
        paint.setStrokeWidth(DisplayUtil.dp2px(getContext(), 3) / mapDrawModel.zoomScale);
        return paint;
    }

    // Draws the bitmap centred on the given point, independent of the map scale
    private void drawBitmapCenter(Canvas canvas, Bitmap bitmap, float centerX, float centerY) {
        // The destination rectangle shrinks by zoomScale, so after the canvas transform the icon
        // keeps its bitmap size.
        float halfWidth = bitmap.getWidth() / 2 / mapDrawModel.zoomScale;
        float halfHeight = bitmap.getHeight() / 2.0F / mapDrawModel.zoomScale;
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight), paint);
    }

    private void handleIconClick(MotionEvent event) {
        // No icons until a divider has been drawn.
        if (confirmPosition == null) {
            return;
        }
        float touchX = event.getX() / mapDrawModel.zoomScale + translateCanvas.left;
        float touchY = event.getY() / mapDrawModel.zoomScale + translateCanvas.top;
        // Hit squares have a half-side of confirmBitmap's height for both icons; confirm is tested
        // first, so a touch in an overlap counts as confirm.
        RectF confirmRect = new RectF(confirmPosition.getX() - confirmBitmap.getHeight(),
                confirmPosition.getY() - confirmBitmap.getHeight(), confirmPosition.getX() + confirmBitmap.getHeight(),
                confirmPosition.getY() + confirmBitmap.getHeight());
        RectF deleteRect = new RectF(deletePosition.getX() - confirmBitmap.getHeight(),
                deletePosition.getY() - confirmBitmap.getHeight(), deletePosition.getX() + confirmBitmap.getHeight(),
                deletePosition.getY() + confirmBitmap.getHeight());
        if (confirmRect.contains(touchX, touchY)) {
            AreaDivideListener listener = this.areaListener;
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (deleteRect.contains(touchX, touchY)) {
            AreaDivideListener listener = this.areaListener;
            if (listener != null) {
                listener.onDelete();
            }
        }
    }

    private int getColor(int index) {
        int[] colorArray = colors;
        // Indexes past the end wrap round; with 15 colours, index 17 gives entry 2.
        return colorArray[index % colorArray.length];
    }

    private RectF getAreaIconRect(MapSubSet set) {
        if (set == null) {
            return null;
        }
        // The icon sits on the centroid of the area's outline, converted to phone positions.
        PhonePosition position = PolygonGeometry.centroid(mapDrawModel.toPhonePositionsFromPos(set.getAreaPosition()));
        float x = position.getX();
        float y = position.getY();
        float halfWidth = unselectedBitmap.getWidth() / 2 / mapDrawModel.zoomScale;
        float halfHeight = unselectedBitmap.getHeight() / 2 / mapDrawModel.zoomScale;
        return new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
    }

    private MapSubSet findSubSet(String mssid) {
        // Linear scan that returns the first subset whose mssid matches, or null when none does.
        for (MapSubSet set : robotModel.mapSet.getSubsets()) {
            if (set.getMssid().equals(mssid)) {
                return set;
            }
        }
        return null;
    }

    private void resetTouchMode() {
        touchMode = TOUCH_NONE;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        int mode = this.touchMode;
        if (mode == TOUCH_MOVE_POINT) {
            return moveNode(event);
        }
        if (mode == TOUCH_MOVE_LINE) {
            return moveLine(event);
        }
        return false;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        handleIconClick(event);
        // The mode stays set for 100 ms after lift, so a move event arriving within that time is
        // still treated as a drag.
        postDelayed(() -> resetTouchMode(), 100L);
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        handleTouchDown(event);
    }

    public AreaDivideListener getAreaListener() {
        return areaListener;
    }

    public void drawDivideLine(Canvas canvas) {
        // Draws nothing unless exactly one area is selected and initDividePoints found it.
        if (robotModel.selectedAreaIds.size() == 1 && startPoint != null) {
            // The shared paint is reset and given the grey dash here; drawDashLine and
            // drawBitmapCenter both draw with it, so they depend on this setup.
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#B2B2B2"));
            paint.setStrokeWidth(DisplayUtil.dp2px(getContext(), 3) / mapDrawModel.zoomScale);
            DashPathEffect effect = new DashPathEffect(new float[]{15.0F, 5.0F}, 0.0F);
            paint.setPathEffect(effect);
            // Icons sit on the line's midpoint, shifted right (confirm) or left (delete) by twice
            // the confirm bitmap's height; the swap below leaves the midpoint unchanged.
            confirmPosition = new PhonePosition((this.startPoint.getX() + endPoint.getX()) / 2.0F + confirmBitmap.getHeight() * 2,
                    (this.startPoint.getY() + endPoint.getY()) / 2.0F);
            deletePosition = new PhonePosition((this.startPoint.getX() + endPoint.getX()) / 2.0F - confirmBitmap.getHeight() * 2,
                    (this.startPoint.getY() + endPoint.getY()) / 2.0F);
            // Keep the start point as the upper one
            if (this.startPoint.getY() > endPoint.getY()) {
                PhonePosition temp = this.startPoint;
                this.startPoint = endPoint;
                endPoint = temp;
            }
            // Area corners are shifted by offset divided by zoom so they share the end points'
            // coordinate space before intersecting.
            List<PhonePosition> areaPoints = mapDrawModel.toPhonePositionsFromPos(mapSubSet.getAreaPosition());
            for (PhonePosition position : areaPoints) {
                float x = position.getX();
                position.setX(x + mapDrawModel.offsetX / mapDrawModel.zoomScale);
                float y = position.getY();
                position.setY(y + mapDrawModel.offsetY / mapDrawModel.zoomScale);
            }
            ArrayList<PhonePosition> intersections = PolygonGeometry.intersectAll(areaPoints, this.startPoint, endPoint);
            // Crossings are ordered by ascending y; because startPoint is now the upper end, index
            // 0 pairs with the start and index 1 with the end.
            Collections.sort(intersections, (position1, position2) -> {
                if (position1.getY() > position2.getY()) {
                    return 1;
                }
                if (position1.getY() == position2.getY()) {
                    return 0;
                }
                return -1;
            });
            // Inside the area the line is highlighted, outside it stays dashed
            if (intersections.size() >= 2) {
                drawDashLine(canvas, this.startPoint, intersections.get(0));
                canvas.drawLine(intersections.get(0).getX(), intersections.get(0).getY(),
                        intersections.get(1).getX(), intersections.get(1).getY(),
                        getHighLightPaint());
                drawDashLine(canvas, endPoint, intersections.get(1));
            } else {
                drawDashLine(canvas, this.startPoint, endPoint);
            }
            // setAreaValue rewrites the intersection objects in place, so it must run after they
            // have been drawn.
            if (robotModel.divideLineValue != null) {
                setAreaValue(intersections);
            }
            drawBitmapCenter(canvas, nodeBitmap, this.startPoint.getX(), this.startPoint.getY());
            drawBitmapCenter(canvas, nodeBitmap, endPoint.getX(), endPoint.getY());
            drawBitmapCenter(canvas, confirmBitmap, confirmPosition.getX(), confirmPosition.getY());
            drawBitmapCenter(canvas, deleteBitmap, deletePosition.getX(), deletePosition.getY());
        }
    }

    public void drawDashLine(Canvas canvas, PhonePosition position, PhonePosition position1) {
        ArrayList<PhonePosition> list = new ArrayList<>();
        list.add(position);
        list.add(position1);
        // The path is built from the two points and stroked with the shared paint as set up in
        // drawDivideLine.
        canvas.drawPath(PolygonGeometry.buildPath(list), paint);
    }

    // Places the two end points 500 above and below the centre of the selected area
    public void initDividePoints() {
        // With no matching subset, startPoint stays null, which makes both drawing and touch
        // handling do nothing.
        MapSubSet set = findSubSet(robotModel.selectedAreaIds.get(0));
        mapSubSet = set;
        if (set == null) {
            return;
        }
        RectF iconRect = getAreaIconRect(set);
        MapDrawModel drawModel = mapDrawModel;
        float scale = drawModel.zoomScale;
        // The icon rectangle's centre is divided by zoom and shifted by the offset; for centre
        // (400,300), zoom 2 and offset (10,20) the start is (210,-330) and the end is (210,670).
        startPoint = new PhonePosition((iconRect.left + iconRect.right) / 2.0F / scale + drawModel.offsetX,
                (iconRect.top + iconRect.bottom) / 2.0F / scale + drawModel.offsetY - 500.0F);
        MapDrawModel drawModel2 = mapDrawModel;
        float scale2 = drawModel2.zoomScale;
        endPoint = new PhonePosition((iconRect.left + iconRect.right) / 2.0F / scale2 + drawModel2.offsetX,
                (iconRect.top + iconRect.bottom) / 2.0F / scale2 + drawModel2.offsetY + 500.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MapDrawModel drawModel = mapDrawModel;
        if (drawModel == null) {
            return;
        }
        // The transform must be applied before reading the clip bounds, so translateCanvas is
        // expressed in map canvas units.
        drawModel.applyTransformPartial(canvas, true, !robotModel.isAreaEditMode());
        translateCanvas = canvas.getClipBounds();
        drawDivideLine(canvas);
    }

    // Publishes the first two intersection points as "x,y;x,y" in map coordinates
    public void setAreaValue(ArrayList<PhonePosition> list) {
        // Fewer than two crossings, or a null list, publishes an empty string.
        if (list != null && list.size() >= 2) {
            int count = 0;
            StringBuilder builder = new StringBuilder();
            for (PhonePosition position : list) {
                count++;
                float x = position.getX();
                MapDrawModel drawModel = mapDrawModel;
                // Undoes the canvas mapping, multiplying by zoom and subtracting the offset,
                // before toMapX and toMapY convert to map units; the results are truncated to int.
                position.setX(x * drawModel.zoomScale - drawModel.offsetX);
                float y = position.getY();
                MapDrawModel drawModel2 = mapDrawModel;
                position.setY(y * drawModel2.zoomScale - drawModel2.offsetY);
                SinglePos pos = new SinglePos((int) mapDrawModel.toMapX(position.getX()),
                        (int) mapDrawModel.toMapY(position.getY()));
                builder.append(pos.getX());
                builder.append(",");
                builder.append(pos.getY());
                builder.append(";");
                // Only the first two points are written, giving for example "12,34;56,78" once the
                // trailing semicolon is removed.
                if (count >= 2) {
                    break;
                }
            }
            if (builder.length() != 0) {
                builder.deleteCharAt(builder.lastIndexOf(";"));
            }
            // Requires robotModel.divideLineValue to be non-null; drawDivideLine checks this
            // before calling.
            robotModel.divideLineValue.setValue(builder.toString());
            return;
        }
        robotModel.divideLineValue.setValue("");
    }

    public void setListener(AreaDivideListener areaListener) {
        this.areaListener = areaListener;
    }

    /**
     * These constructors leave mapDrawModel and robotModel null, so onDraw returns at once.
     */
    public AreaDivideView(Context context) {
        super(context);
    }

    public AreaDivideView(Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    @Override
    public void onTouchCancel() {}
}
