/*
 * Lets the user draw, move, resize and delete one rectangular custom area on a zoomable map, drawn
 * in map coordinates after the map model's transform. Each touch is turned into map coordinates by
 * dividing by the zoom and adding the map rectangle's offset. A press picks a mode (create, drag a
 * corner, move the whole area, or delete), and later move events act on that mode. The area's
 * corners live in the first entry of the shared area model, which the constructor and each draw
 * make sure exists. The listener hears of creation and deletion.
 */
package com.obrinex.k750.module.map.view;

import gesture.GestureHandler;

import com.obrinex.basic_map_v2.util.PolygonGeometry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.map.bean.CustomData;

import java.util.ArrayList;
import java.util.List;

import com.obrinex.k750.module.map.viewmodel.CustomAreaModel;

import listener.AreaEditListener;

public class CustomMapView extends View implements GestureHandler {
    // Touch modes
    public static final int MODE_NONE = 0;
    /**
     * The modes set on press and read by move events; release or cancel returns to MODE_NONE.
     */
    public static final int MODE_MOVE_AREA = 1;
    public static final int MODE_DRAG_POINT = 2;
    public static final int MODE_CREATE_AREA = 3;
    private Paint paint;
    public Bitmap nodeBitmap;
    public Bitmap deleteBitmap;
    protected MapDataConverter mapModel;
    protected CustomAreaModel dataHolder;
    protected CustomData customData;
    /**
     * Set in handleTouchDown and cleared on up or cancel. It stays MODE_NONE when a press in edit
     * mode hits no corner, handle or area interior, so move events are then ignored.
     */
    public int touchMode;
    /**
     * Map coordinates of the last press. Move events measure their deltas from this point.
     */
    float downX;
    float downY;
    /**
     * Copy of the corners taken when a move of the whole area starts.
     */
    public List<PhonePosition> pointsSnapshot;
    protected int color;

    private AreaEditListener gestureListener;

    public CustomMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the model's first area as the edited area, and adds an empty one first if the list is
     * empty.
     */
    public CustomMapView(Context context, CustomAreaModel wallModel, MapDataConverter mapDrawModel) {
        super(context);
        dataHolder = wallModel;
        if (wallModel.getAreas().size() == 0) {
            customData = new CustomData();
            wallModel.getAreas().add(customData);
        } else {
            customData = (CustomData) wallModel.getAreas().get(0);
        }
        mapModel = mapDrawModel;
        loadResources();
    }


    /**
     * Does nothing when there are no corners. Otherwise it draws the dashed outline and, in edit
     * mode, a handle on each corner.
     */
    public void drawCustomArea(Canvas canvas) {
        if (customData.customEreaPhonePoints == null || customData.customEreaPhonePoints.size() == 0) {
            return;
        }
        paint.reset();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The canvas is already scaled by zoomScale, so sizes are divided by it to stay fixed on
        // screen. At zoom 2, a 3dp stroke of 6px becomes 3 map units, which shows as 6px again.
        paint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 3) / mapModel.zoomScale);
        LogManager.info("wallscale", "setStrokeWidth=" + ScreenUtils.dpToPx(getContext(), 3) / mapModel.zoomScale);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 3, 8, 3}, 1));
        Path path = PolygonGeometry.buildPath(customData.customEreaPhonePoints);
        path.close();
        canvas.save();
        // Clipping to the same path before stroking keeps only the half of the stroke that falls
        // inside the area.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);
        canvas.restore();
        if (customData.isCustomEdit()) {
            for (int i = 0; i < customData.customEreaPhonePoints.size(); i++) {
                float x = customData.customEreaPhonePoints.get(i).getX();
                float y = customData.customEreaPhonePoints.get(i).getY();
                // Only the corner chosen as deleteEreaPoint shows the delete bitmap. Every other
                // corner is a filled circle sized by the node bitmap.
                if (customData.deleteEreaPoint == customData.customEreaPhonePoints.get(i)) {
                    // The bitmap's destination rectangle is centred on the corner and shrunk by
                    // the zoom, so it keeps its pixel size on screen.
                    float x1 = x - (deleteBitmap.getWidth() / 2) / mapModel.zoomScale;
                    float y1 = y - deleteBitmap.getHeight() / 2.0F / mapModel.zoomScale;
                    float x2 = x + (deleteBitmap.getWidth() / 2) / mapModel.zoomScale;
                    float y2 = y + deleteBitmap.getHeight() / 2.0F / mapModel.zoomScale;
                    Rect rect1 = new Rect(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
                    RectF rect2 = new RectF(x1, y1, x2, y2);
                    canvas.drawBitmap(deleteBitmap, rect1, rect2, paint);
                } else {
                    paint.reset();
                    float radius = nodeBitmap.getHeight() / 2.0F / mapModel.zoomScale;
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(color);
                    canvas.drawCircle(x, y, radius, paint);
                }
            }
        }
        if (customData.isCustomEdit()) {
            drawEditOverlay(canvas, customData);
        }
    }

    /**
     * Hook for subclasses, called after the corners are drawn in edit mode. It does nothing here.
     */
    protected void drawEditOverlay(Canvas canvas, CustomData wallData) {
    }


    @Override
    public boolean onTouchMove(MotionEvent event) {
        if (!customData.isCustomEdit()) {
            return false;
        }
        if (touchMode == MODE_CREATE_AREA) {
            return createAreaFromTouch(event);
        }
        if (touchMode != MODE_DRAG_POINT && touchMode != MODE_MOVE_AREA) {
            return false;
        }
        // At zoom 2 with mapRect.left 100, a touch at x=50 maps to 50/2+100 = 125.
        float x = event.getX() / mapModel.zoomScale + mapModel.mapRect.left;
        float y = event.getY() / mapModel.zoomScale + mapModel.mapRect.top;
        return moveArea(x - downX, y - downY);
    }

    /**
     * Each move event rebuilds the whole rectangle from the press point to the current point. The
     * pointer must first have moved at least 10dp on both axes, so a tap or a line along one axis
     * creates nothing. The event is consumed either way.
     */
    private boolean createAreaFromTouch(MotionEvent event) {
        float x = event.getX() / mapModel.zoomScale + mapModel.mapRect.left;
        float y = event.getY() / mapModel.zoomScale + mapModel.mapRect.top;
        float edit_auto_move_distance = ScreenUtils.dpToPx(getContext(), 10) / mapModel.zoomScale;
        if (Math.abs(x - downX) >= edit_auto_move_distance && Math.abs(y - downY) >= edit_auto_move_distance) {
            if (gestureListener != null) {
                // This fires on every move event past the threshold, not only the first.
                gestureListener.onAreaCreated();
            }
            // Corners are stored in the order press, (pressX, curY), current, (curX, pressY). This
            // puts 0 and 2 on one diagonal and 1 and 3 on the other, which oppositeIndex and
            // moveArea depend on.
            customData.customEreaPhonePoints.clear();
            customData.customEreaPhonePoints.add(new PhonePosition(downX, downY));
            customData.customEreaPhonePoints.add(new PhonePosition(downX, y));
            customData.customEreaPhonePoints.add(new PhonePosition(x, y));
            customData.customEreaPhonePoints.add(new PhonePosition(x, downY));
            // The delete handle goes on the corner to the upper right of the drawn rectangle
            if (x > downX && y > downY) {
                customData.deleteEreaPoint = customData.customEreaPhonePoints.get(3);
            } else if (x > downX && y < downY) {
                customData.deleteEreaPoint = customData.customEreaPhonePoints.get(2);
            } else if (x < downX && y < downY) {
                customData.deleteEreaPoint = customData.customEreaPhonePoints.get(1);
            } else if (x < downX && y > downY) {
                customData.deleteEreaPoint = customData.customEreaPhonePoints.get(0);
            }
            postInvalidate();
        }
        return true;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // Forgets the dragged corner so the next gesture begins from a clean state.
        customData.dragEreaPoint = null;
        touchMode = MODE_NONE;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        // Clears any mode left over from the previous gesture before the new press is examined.
        onTouchCancel();
        if (customData.isCustomEdit()) {
            handleTouchDown(event);
        }
    }

    /**
     * The delete handle is tested first and wins over a corner under it. A corner hit starts
     * dragging, a press inside the area starts a move, and a press with no area yet starts
     * creating one.
     */
    private void handleTouchDown(MotionEvent event) {
        // If the map rectangle is not set, the previous press coordinates are kept.
        if (mapModel.mapRect != null) {
            downX = event.getX() / mapModel.zoomScale + mapModel.mapRect.left;
            downY = event.getY() / mapModel.zoomScale + mapModel.mapRect.top;
        }

        if (customData.customEreaPhonePoints != null && customData.customEreaPhonePoints.size() > 0) {
            // Moves are written as start position plus delta, so the corners are copied at press
            // time. Repeated move events then do not add up, and the list keeps the same size as
            // the corner list, as moveArea requires.
            customData.beganTouchPoints.clear();
            for (PhonePosition p : customData.customEreaPhonePoints) {
                customData.beganTouchPoints.add(new PhonePosition(p.getX(), p.getY()));
            }
            float w = nodeBitmap.getWidth() / 2.0F / mapModel.zoomScale;
            float wd = deleteBitmap.getWidth() / 2.0F / mapModel.zoomScale;
            for (PhonePosition p : customData.customEreaPhonePoints) {
                float projectX = p.getX();
                float projectY = p.getY();
                RectF rectF = new RectF(projectX - w, projectY - w, projectX + w, projectY + w);
                // This does not depend on the loop corner. It runs inside the loop, so it is only
                // checked when at least one corner exists.
                if (customData.deleteEreaPoint != null) {
                    float dxxx = customData.deleteEreaPoint.getX();
                    float dyyy = customData.deleteEreaPoint.getY();
                    RectF rectFDelete = new RectF(dxxx - wd, dyyy - wd, dxxx + wd, dyyy + wd);
                    if (rectFDelete.contains(downX, downY)) {
                        // Deleting empties the corners and leaves edit mode, so the area is no
                        // longer drawn and later moves are ignored.
                        customData.customEreaPhonePoints.clear();
                        customData.deleteEreaPoint = null;
                        customData.setCustomEdit(false);
                        if (gestureListener != null) {
                            gestureListener.onAreaDeleted();
                        }
                        postInvalidate();
                        return;
                    }
                }
                if (rectF.contains(downX, downY)) {
                    customData.dragEreaPoint = p;
                    touchMode = MODE_DRAG_POINT;
                    return;
                }
            }
            // The press point is cut to whole numbers for the containment test.
            if (PolygonGeometry.pathContains(PolygonGeometry.buildPath(customData.customEreaPhonePoints), (int) downX, (int) downY)) {
                touchMode = MODE_MOVE_AREA;
                snapshotPoints();
            }
        } else {
            touchMode = MODE_CREATE_AREA;
        }
    }

    // Index of the diagonally opposite corner of the rectangle
    private int oppositeIndex(int index) {
        if (index == 0) {
            return 2;
        } else if (index == 1) {
            return 3;
        } else if (index == 2) {
            return 0;
        } else if (index == 3) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Fills pointsSnapshot with fresh copies of the current corners. An existing non-empty list is
     * reused and cleared.
     */
    private void snapshotPoints() {
        if (pointsSnapshot == null) {
            pointsSnapshot = new ArrayList<>();
        } else if (pointsSnapshot.size() == 0) {
            pointsSnapshot = new ArrayList<>();
        }
        pointsSnapshot.clear();
        List<PhonePosition> points = customData.customEreaPhonePoints;
        if (null != points && points.size() > 0) {
            for (int i = 0; i < points.size(); i++)
                pointsSnapshot.add(new PhonePosition(points.get(i).getX(), points.get(i).getY()));
        }
    }

    // Moves the whole area, or resizes it by the dragged corner while the opposite corner stays fixed
    private boolean moveArea(float dx, float dy) {
        if (customData.dragEreaPoint == null) {
            for (int i = 0; i < customData.customEreaPhonePoints.size(); i++) {
                float x = customData.beganTouchPoints.get(i).getX();
                float y = customData.beganTouchPoints.get(i).getY();
                customData.customEreaPhonePoints.get(i).setX(x + dx);
                customData.customEreaPhonePoints.get(i).setY(y + dy);
            }
            postInvalidate();
        } else {
            // dragEreaPoint is the same object as one of the corners, so indexOf finds its index.
            int centerPositionIndex = customData.customEreaPhonePoints.indexOf(customData.dragEreaPoint);
            int oppositeIndex = oppositeIndex(centerPositionIndex);

            for (int i = 0; i < customData.customEreaPhonePoints.size(); i++) {
                // The dragged corner follows the pointer. Resized corners are cut to whole
                // numbers, while a whole-area move keeps fractions.
                if (i == centerPositionIndex) {
                    customData.customEreaPhonePoints.get(i).setX((int) (customData.beganTouchPoints.get(i).getX() + dx));
                    customData.customEreaPhonePoints.get(i).setY((int) (customData.beganTouchPoints.get(i).getY() + dy));
                } else if (i != oppositeIndex) {
                    customData.customEreaPhonePoints.get(Math.abs(oppositeIndex - 3)).setX((int) (customData.beganTouchPoints.get(Math.abs(oppositeIndex - 3)).getX() + dx));
                    if (oppositeIndex % 2 == 0) {
                        customData.customEreaPhonePoints.get(oppositeIndex + 1).setY((int) (customData.beganTouchPoints.get(oppositeIndex + 1).getY() + dy));
                    } else if (oppositeIndex % 2 == 1) {
                        customData.customEreaPhonePoints.get(oppositeIndex - 1).setY((int) (customData.beganTouchPoints.get(oppositeIndex - 1).getY() + dy));

                    }
                }
            }
            postInvalidate();
        }
        return true;
    }


    public void reset() {
    }

    /**
     * Loads the colour, the corner and delete bitmaps, and the shared paint. Drawing and hit
     * testing use all of them, so this must run before either.
     */
    protected void loadResources() {
        color = getContext().getResources().getColor(AppResources.color.color_60bf00);
        nodeBitmap = BitmapFactory.decodeResource(getContext().getResources(), AppResources.drawable.public_select_work_node_v1);
        deleteBitmap = BitmapFactory.decodeResource(getContext().getResources(), AppResources.drawable.public_custom_area_delete_v1);
        paint = new Paint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mapModel == null) {
            return;
        }
        mapModel.applyTransform(canvas);

        // The edited area is read again from the model on every frame, so a replaced area list is
        // picked up. An empty list gets a new area.
        if (dataHolder != null && dataHolder.getAreas() != null) {
            if (dataHolder.getAreas().size() > 0) {
                customData = (CustomData) dataHolder.getAreas().get(0);
            } else {
                customData = new CustomData();
                dataHolder.getAreas().add(customData);
            }
        } else {
            customData = new CustomData();
            dataHolder.getAreas().add(customData);
        }
        drawCustomArea(canvas);
    }

    @Override
    public void onTouchCancel() {
        customData.dragEreaPoint = null;
        touchMode = MODE_NONE;
    }

    public void setGestureListener(AreaEditListener listener) {
        this.gestureListener = listener;
    }
}
