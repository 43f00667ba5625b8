package com.obrinex.basic_map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.obrinex.basic_map.model.MapDisplayState;
import com.obrinex.basic_map.model.MapRenderer;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.map2.R;

import app.geometry.GeometryUtils;
import app.map.listener.MapSettingsListener;
import app.map.listener.MapTouchListener;

import java.util.List;

/**
 * Draws each subset of areaInfoModel.mapSet as a filled polygon, then the map outline, the wall
 * pattern and the per-area icons. Touches toggle mssid keys in areaInfoModel.pendingKeys.
 */
public class AreaMapView extends View implements MapTouchListener {
    public static final String TAG = AreaMapView.class.getName();

    /**
     * State object encapsulating all mutable fields, cached paths, and
     * interaction tracking needed by this view to render area maps.
     */
    protected MapDisplayState areaInfoModel;

    /**
     * Model responsible for map transformations, scaling, and coordinate
     * conversions.
     */
    protected MapRenderer mapModel;

    /**
     * android.content.Context instance used for resource access.
     */
    protected Context context;

    /**
     * Bitmap resource representing the area icon to draw on the map.
     */
    protected Bitmap currentIcon;

    /**
     * Color used when rendering areas that are not in the name list.
     */
    protected int defaultColor;

    /**
     * Color used when rendering selected areas.
     */
    protected int selectedColor;

    /**
     * Reusable Paint object for drawing operations.
     */
    protected Paint paint;

    /**
     * Array of colors used to paint area polygons in a predefined palette.
     */
    private int[] colorPalette;

    /**
     * Callback listener to notify outside components of area-related status
     * changes.
     */
    MapSettingsListener listener;

    /**
     * Bitmap used to represent an unselected area icon.
     */
    Bitmap unselectedBitmap;

    /**
     * Bitmap used to represent a selected area icon.
     */
    Bitmap selectedBitmap;

    private int outlineColor;

    /**
     * Constructor for AreaMapView.
     *
     * @param context   android.content.Context used to resolve resources (icons,
     *                  colors).
     * @param infoModel Parameter holding mutable rendering state for maps.
     * @param model     Parameter providing coordinate transformation methods.
     */
    public AreaMapView(Context context, MapDisplayState infoModel, MapRenderer model) {
        // initResources() runs before paint is created, so initResources and its overrides must
        // not touch paint.
        super(context);
        this.context = context;
        this.areaInfoModel = infoModel;
        this.mapModel = model;
        initResources();
        paint = new Paint();
    }

    /**
     * Constructor for AreaMapView (XML inflation).
     *
     * @param context android.content.Context used to resolve resources.
     * @param attrs   Optional attributes from XML inflation.
     */
    public AreaMapView(Context context, @Nullable AttributeSet attrs) {
        // This constructor assigns none of the models, paint, colors or bitmaps, and never calls
        // initResources.
        super(context, attrs);
    }


    /**
     * Uses whatever color and style the shared paint holds; callers set both first.
     */
    private void drawAreaPath(Canvas canvas, List<MapPoint> path) {
        canvas.drawPath(GeometryUtils.toPath(path), paint);
    }

    /**
     * Fills the map outline path with the outline color.
     *
     * @param canvas Canvas used to render map components.
     */
    private void drawAreaOutline(Canvas canvas) {
        if (mapModel.getMapPath() == null || mapModel.getMapPath().isEmpty()) {
            return;
        }
        // The shared paint still carries the last area's color and style, so it is reset before
        // the outline fill.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.rotationAngle);
        paint.setColor(outlineColor);
        canvas.drawPath(mapModel.getMapPath(), paint);
    }

    private void drawPatternFill(Canvas canvas) {
        if (mapModel.getWallPath() == null || mapModel.getWallPath().isEmpty()) {
            return;
        }
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.rotationAngle * 2f);
        Bitmap bitmapShade = BitmapFactory.decodeResource(getResources(), R.drawable.public_rug_bg_v1);
        BitmapShader shader = new BitmapShader(bitmapShade, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        canvas.drawPath(mapModel.getWallPath(), paint);
        // Clears the shader so later draws with the shared paint are not tiled with the pattern.
        paint.setShader(null);
    }

    /**
     * Toggles the selection of the area under the touch point.
     *
     * @param mEvent MotionEvent containing touch input details.
     */
    private void toggleAreaOnTouch(MotionEvent mEvent) {
        // Touches are ignored until a map set is available.
        if (areaInfoModel.mapSet == null) return;

        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            List<MapPoint> pathPoints;

            // Screen points and the Path are cached per mssid in areaInfoModel. Later touches
            // reuse them instead of converting again.
            if (areaInfoModel.getPointLists().containsKey(area.getMssid())) {
                pathPoints = areaInfoModel.getPointLists().get(area.getMssid());
            } else {
                // Convert raw coordinates to view coordinates and cache the result
                pathPoints = mapModel.toScreenPoints2(area.getAreaPosition());
                areaInfoModel.getPointLists().put(area.getMssid(), pathPoints);
            }

            if (pathPoints == null || pathPoints.isEmpty()) continue;

            // Fewer than three points cannot enclose anything, so such areas are never hit.
            if (pathPoints.size() >= 3) {
                Path viewPath;
                if (areaInfoModel.getPaths().containsKey(area.getMssid())) {
                    viewPath = areaInfoModel.getPaths().get(area.getMssid());
                } else {
                    viewPath = GeometryUtils.toPath(pathPoints);
                    areaInfoModel.getPaths().put(area.getMssid(), viewPath);
                }

                // Convert touch coordinates to model coordinates
                int x = (int) (mEvent.getX() / mapModel.zoomScale + mapModel.clipRect.left);
                int y = (int) (mEvent.getY() / mapModel.zoomScale + mapModel.clipRect.top);
                RectF areaRect = getAreaRect(area);

                // Check if touch point is inside the area
                if (GeometryUtils.pathContains(viewPath, x, y) || (areaRect != null && areaRect.contains(x, y))) {
                    if (areaInfoModel.pendingKeys.contains(area.getMssid())) {
                        areaInfoModel.pendingKeys.remove(area.getMssid());
                    } else {
                        areaInfoModel.pendingKeys.add(area.getMssid());
                        // Only adding a key is tracked, not removing one.
                        BigDataReporter.getInstance().trackEvent("ROBOT_CLEAN_AREA_COMFIRM");
                    }
                    postInvalidate();
                }
            }
        }
    }

    /**
     * Method selectAreaOnTouch invoked by the map system to process
     * interactions or update views.
     *
     * @param mEvent     MotionEvent containing touch input details.
     * @param isSelected Whether other selections are cleared before a new area
     *                   is selected.
     */
    private void selectAreaOnTouch(MotionEvent mEvent, boolean isSelected) {
        // With isSelected true, adding an area first drops all other keys and stores a clone of
        // the area in subSet. Removal never touches subSet.
        if (areaInfoModel.mapSet == null) return;

        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            List<MapPoint> pathPoints;

            if (areaInfoModel.getPointLists().containsKey(area.getMssid())) {
                pathPoints = areaInfoModel.getPointLists().get(area.getMssid());
            } else {
                // Convert raw coordinates to view coordinates and cache the result
                pathPoints = mapModel.toScreenPoints2(area.getAreaPosition());
                areaInfoModel.getPointLists().put(area.getMssid(), pathPoints);
            }

            if (pathPoints == null || pathPoints.isEmpty()) continue;

            if (pathPoints.size() >= 3) {
                Path viewPath;
                if (areaInfoModel.getPaths().containsKey(area.getMssid())) {
                    viewPath = areaInfoModel.getPaths().get(area.getMssid());
                } else {
                    viewPath = GeometryUtils.toPath(pathPoints);
                    areaInfoModel.getPaths().put(area.getMssid(), viewPath);
                }

                // Convert touch coordinates to model coordinates
                int x = (int) (mEvent.getX() / mapModel.zoomScale + mapModel.clipRect.left);
                int y = (int) (mEvent.getY() / mapModel.zoomScale + mapModel.clipRect.top);
                RectF areaRect = getAreaRect(area);

                // Check if touch point is inside the area
                if (GeometryUtils.pathContains(viewPath, x, y) || (areaRect != null && areaRect.contains(x, y))) {
                    // Toggle the selection; in single selection mode clear other selections first
                    if (areaInfoModel.pendingKeys.contains(area.getMssid())) {
                        areaInfoModel.pendingKeys.remove(area.getMssid());
                        if (listener != null) {
                            // A removal reports the new count through onProgress, and an addition
                            // through onRobotStatus.
                            listener.onProgress(areaInfoModel.pendingKeys.size());
                        }
                    } else {
                        if (isSelected) {
                            areaInfoModel.pendingKeys.clear();
                            areaInfoModel.subSet = area.clone();
                        }
                        areaInfoModel.pendingKeys.add(area.getMssid());
                        if (listener != null) {
                            listener.onRobotStatus(areaInfoModel.pendingKeys.size());
                        }
                    }
                }
                // Invalidates for every area with three or more points, whether or not it was hit.
                postInvalidate();
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    // Area Rendering Logic
    //----------------------------------------------------------------------------------------------

    /**
     * Returns the palette color for the given index.
     *
     * @param index int index used to retrieve or identify an item.
     * @return int result computed by the method.
     */
    private int getAreaColor(int index) {
        // Wraps the index around the palette. With 15 colors, index 17 gives 2. A negative index
        // gives a negative remainder and throws ArrayIndexOutOfBoundsException.
        return colorPalette[index % colorPalette.length];  // Ensures we loop through colors
    }

    /**
     * Returns the bounds of the area icon drawn at the area's interior point.
     *
     * @param area Parameter supplied to configure or process the operation.
     * @return RectF result computed by the method.
     */
    private RectF getAreaRect(MapSubSet area) {
        if (area == null) {
            return null;
        }

        // Not cached, unlike the touch paths. The box always uses unselectedBitmap's size, even
        // when the selected icon is shown.
        List<MapPoint> points = mapModel.toScreenPoints2(area.getAreaPosition());
        MapPoint center = GeometryUtils.getInteriorPoint(points);
        if (center == null) {
            return null;
        }

        float cx = center.getX();
        float cy = center.getY();
        // getWidth() / 2 is integer division before the float divide. For example, width 45 at
        // zoomScale 1.5 gives 22 / 1.5 ≈ 14.67. Dividing by zoomScale undoes the zoom used in the
        // touch mapping.
        float halfWidth = unselectedBitmap.getWidth() / 2 / mapModel.zoomScale;
        float halfHeight = unselectedBitmap.getHeight() / 2 / mapModel.zoomScale;

        return new RectF(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
    }

    //----------------------------------------------------------------------------------------------
    // Event Handling
    //----------------------------------------------------------------------------------------------

    @Override
    public boolean onTouchDown(MotionEvent mEvent) {
        // Returning false leaves the down event unconsumed here.
        return false;
    }

    /**
     * Method onTouchMove invoked by the map system to process interactions or
     * update views.
     *
     * @param mEvent MotionEvent containing touch input details.
     */
    @Override
    public void onTouchMove(MotionEvent mEvent) {
        Logger.debug(TAG, "ereaSelectEvent up");
        // Selection happens on move events, only while the path is visible. isRobotVisible decides
        // single-selection mode.
        if (areaInfoModel.isPathVisible()) {
            selectAreaOnTouch(mEvent, areaInfoModel.isRobotVisible());
        }
    }

    @Override
    public void onTouchUp(MotionEvent mEvent) {
    }

    @Override
    public void onTouchCancel() {
    }

    /**
     * Method drawAreas used when painting the current map state onto the
     * canvas.
     *
     * @param canvas Canvas used to render map components.
     */
    protected void drawAreas(Canvas canvas) {
        // Expects mapSet to be non-null (onDraw checks it) and getSubsets() to be non-null.
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) return;

        List<MapPoint> pathPoints;

        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            // Convert raw coordinates to view coordinates
            pathPoints = mapModel.toScreenPoints2(area.getAreaPosition());

            // mssid must parse as a decimal integer here. Areas with three or fewer points keep
            // the color left by the previous area.
            if (pathPoints.size() > 3) {
                // Set up paint for drawing the area
                paint.setColor(getAreaColor(Integer.valueOf(area.getMssid())));  // Set color based on area ID
            }
            paint.setStyle(Paint.Style.FILL);

            // In ready or area-visible mode, color comes from the names list and the pending-key
            // branch below is skipped.
            if (areaInfoModel.isReady() || areaInfoModel.isAreaVisible()) {
                boolean isSelected = false;

                if (areaInfoModel.getNames() != null) {
                    for (String n : areaInfoModel.getNames()) {
                        if (n.equals(area.getMssid())) {
                            isSelected = true;
                        }
                    }
                }
                if (!isSelected) {
                    paint.setColor(defaultColor);
                    drawAreaPath(canvas, pathPoints);
                } else {
                    // With isSelectMode() false, selected names are not painted at all.
                    if (isSelectMode()) {
                        paint.setColor(selectedColor);
                        drawAreaPath(canvas, pathPoints);
                    }
                }
                continue;
            }

            // Without pending keys, or with labels hidden, every area keeps its palette color.
            if (areaInfoModel.pendingKeys.size() == 0 || !areaInfoModel.isLabelVisible()) {
                drawAreaPath(canvas, pathPoints);
            } else {
                // Only the first pending area keeps its color, the others are dimmed
                if (area.getMssid().equals(areaInfoModel.pendingKeys.get(0))) {
                    drawAreaPath(canvas, pathPoints);
                    continue;
                }
                // ARGB with alpha 0x30 (about 19%). Every pending-key mode area except the first
                // pending one is dimmed.
                paint.setColor(Color.parseColor("#30253746"));
                drawAreaPath(canvas, pathPoints);
            }
        }
    }

    /**
     * Draws the selection icon of each area.
     *
     * @param canvas Canvas used to render map components.
     */
    public void drawAreaIcons(Canvas canvas) {
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) return;

        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            paint.setColor(Color.parseColor("#909090"));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);

            // Convert raw coordinates to view coordinates
            List<MapPoint> pathPoints = mapModel.toScreenPoints2(area.getAreaPosition());
            MapPoint interiorPoint = GeometryUtils.getInteriorPoint(pathPoints);
            // The test is on the raw position count, not the converted screen points.
            if (area.getAreaPosition().size() > 3) {
                Bitmap icon = unselectedBitmap;
                if (areaInfoModel.pendingKeys.contains(area.getMssid())) {
                    icon = selectedBitmap;
                    paint.setColor(Color.parseColor("#60d1e0"));
                }else {
                    paint.setColor(Color.parseColor("#909090"));

                }
                // Get the bounds of the bitmap
                Rect srcRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                float centerX = interiorPoint.getX();
                float centerY = interiorPoint.getY();
                // Same integer halving and zoom division as getAreaRect, so an unselected icon's
                // drawn bounds match its hit box.
                float halfWidth = icon.getWidth() / 2 / mapModel.zoomScale;
                float halfHeight = icon.getHeight() / 2 / mapModel.zoomScale;
                // Calculate the destination rectangle for drawing the bitmap
                RectF rect = new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                canvas.drawBitmap(icon, srcRect, rect, paint);
            }
        }
    }

    public MapSettingsListener getAreaListener() {
        return listener;
    }

    /**
     * Called from the constructor, so subclasses overriding it run before their own constructor
     * body. They call super first and then replace colors.
     */
    protected void initResources() {
        // Color palette for the area polygons
        colorPalette = new int[]{-1572868, -2950918, -2039617, -2691362, -4393484, -4854785, -4535297, -2826241,
                -532227, -1, -539211, -6708, -9759, -5153, -133150};
        selectedColor = Color.parseColor("#badbff");
        defaultColor = Color.parseColor("#f4f5f7");
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_weixuan_v1);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_xuanze_v1);
        outlineColor = getContext().getResources().getColor(R.color.out_line_color);
    }

    /**
     * Subclasses return true to paint areas listed in names with selectedColor.
     */
    protected boolean isSelectMode() {
        return false;
    }

    /**
     * Method onDraw used when painting the current map state onto the canvas.
     *
     * @param canvas Canvas used to render map components.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: later fills paint over earlier ones, so outline and pattern cover the
        // area polygons and icons go last to stay on top.
        Logger.debug(TAG, "EreaMapView ondraw called");
        if (areaInfoModel.mapSet != null && mapModel != null) {
            // Apply the map transformation
            mapModel.applyTransform(canvas);

            // Draw the individual areas
            drawAreas(canvas);
            drawAreaOutline(canvas);
            drawPatternFill(canvas);
            if(areaInfoModel.isPathVisible()){
                drawAreaIcons(canvas);
            }
        } else {
            Logger.debug(TAG, "areaInfoModel.ereaMapSet==null");
        }
    }

    public void setListener(MapSettingsListener listener) {
        this.listener = listener;
    }
}
