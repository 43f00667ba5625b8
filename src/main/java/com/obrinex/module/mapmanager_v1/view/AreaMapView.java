/*
 * Draws a robot map's sub-areas as filled polygons on a canvas that mapModel transforms, with a
 * selection icon at each area's interior point, and toggles area selection when a touch move lands
 * on an area. infoModel holds the shared state: mapSet with the areas, the history list of
 * selected mssids, per-mssid caches of converted positions and paths, and the mode and flags that
 * pick fill colors. mapModel converts area positions to map coordinates and supplies zoomScale and
 * mapRect, which map touch points and size icons. onDraw applies the transform, refreshes the
 * palette from the mode, fills areas, then draws icons only when selection is enabled. Selection
 * changes are reported through an optional MapStateListener.
 */
package com.obrinex.module.mapmanager_v1.view;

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

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.listener.TouchListener;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;
import java.util.List;

/**
 * Of the TouchListener callbacks, only onTouchMove acts; the down, up and cancel handlers do
 * nothing.
 */
public class AreaMapView extends View implements TouchListener {
    public static final String TAG = AreaMapView.class.getName();
    protected Paint paint;
    protected Context context;
    protected Bitmap placeholderBitmap;
    /**
     * Shared drawing and selection state; its history list of selected mssids is read by drawing
     * and changed by touch selection.
     */
    protected MapDrawState infoModel;
    /**
     * Converts area positions into map coordinates and supplies zoomScale, mapRect and the canvas
     * transform.
     */
    protected MapDataConverter mapModel;
    Bitmap unselectedBitmap;
    Bitmap selectedBitmap;
    Bitmap finishBitmap;
    Bitmap failureBitmap;
    /**
     * May stay null; every notification checks it first.
     */
    MapStateListener areaListener;
    protected int bgColor, bgColorAlt;
    /**
     * Fill colors picked by an area's numeric mssid modulo the length; onDraw may replace the
     * array on each frame according to the mode.
     */
    private int[] palette;
    private int outlineColor;

    public AreaMapView(Context context, MapDrawState info, MapDataConverter map) {
        super(context);
        this.context = context;
        this.infoModel = info;
        this.mapModel = map;
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // constructor body; it runs after context is set, but before paint exists.
        initResources();
        paint = new Paint();
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {

        return false;
    }

    /**
     * Selection happens only while isEnabled(); isSelected() is passed as canReset, so when true a
     * newly picked area replaces the whole selection instead of joining it.
     */
    @Override
    public void onTouchMove(MotionEvent event) {
        Logger.debug(TAG, "ereaSelectEvent up");
        if (this.infoModel.isEnabled()) {
            selectAreaAt(event, this.infoModel.isSelected());
        }
    }

    private void drawIcon(Canvas canvas, List<PhonePosition> pts, int type) {
        if (pts.size() > 3) {
            Bitmap icon;

            switch (type) {
                case 2:
                default:
                    icon = finishBitmap;
                    break;
                case 3:
                    icon = failureBitmap;
                    break;
            }
            PhonePosition closestPoint = PolygonGeometry.findInteriorPoint(pts);
            if (closestPoint == null) return;
            float accentWidth = icon.getWidth() / 2;
            float accentHeight = icon.getHeight() / 2;

            accentHeight = accentHeight / mapModel.zoomScale;
            accentWidth = accentWidth / mapModel.zoomScale;

            float finalLeft = closestPoint.getX();
            float finalBottom = closestPoint.getY();
            float left = finalLeft;
            float right = finalLeft + (int) (accentWidth * 2.5);
            float top = finalBottom - accentHeight * 2;
            float bottom = finalBottom;
            RectF drawingRect = new RectF((int) (accentWidth * 0.5) + left, top, right, bottom);
            Rect from = new Rect(0, 0, icon.getWidth(), icon.getHeight());
            canvas.drawBitmap(icon, from, drawingRect, paint);
        }
    }

    private void drawSelectedOutline(Canvas canvas) {
        Path path = mapModel.getEdgePath();
        if (path == null) return;
        paint.reset();

        int stroke = 4;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(outlineColor);

        canvas.drawPath(path, paint);
    }

    private void drawAreaPath(Canvas canvas, List<PhonePosition> pts) {
        Path path1 = PolygonGeometry.buildPath(pts);
        canvas.drawPath(path1, paint);
    }

    private void drawOutlines(Canvas canvas) {

        if (!this.mapModel.isStateNormal()) {
            return;
        }
        drawOutline(canvas);
        drawSelectedOutline(canvas);
    }

    private void drawOutline(Canvas canvas) {
        final Path currentPath = mapModel.getBlockPath();
        if (currentPath == null) return;
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(outlineColor);

        canvas.drawPath(currentPath, paint);
    }

    private void drawPatternFill(Canvas canvas) {
        final Path path = mapModel.getTrailPath();
        if (path == null || path.isEmpty()) {
            return;
        }
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.offsetAngle * 2);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_rug_bg_v1);
        BitmapShader bitmapShader = new BitmapShader(bitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(bitmapShader);
        canvas.drawPath(path, paint);
        paint.setShader(null);
    }

    private void toggleAreaAt(MotionEvent event) {
        if (infoModel.mapSet == null) {
            return;
        }
        for (MapSubSet area : infoModel.mapSet.getSubsets()) {
            List<PhonePosition> positions = null;
            if (infoModel.getPositionMap().containsKey(area.getMssid())) {
                positions = infoModel.getPositionMap().get(area.getMssid());
            } else {
                positions = mapModel.toPhonePositionsFromPos(area.getAreaPosition());
                infoModel.getPositionMap().put(area.getMssid(), positions);
            }

            if (positions != null && !positions.isEmpty() && positions.size() >= 3) {
                Path path = null;
                if (infoModel.getMapPathMap().containsKey(area.getMssid())) {
                    path = infoModel.getMapPathMap().get(area.getMssid());
                } else {
                    path = PolygonGeometry.buildPath(positions);
                    infoModel.getMapPathMap().put(area.getMssid(), path);
                }

                int x = (int) (event.getX() / mapModel.zoomScale + mapModel.mapRect.left);
                int y = (int) (event.getY() / mapModel.zoomScale + mapModel.mapRect.top);
                RectF bounds = getAreaRect(area);

                if (PolygonGeometry.pathContains(path, x, y) || (bounds != null && bounds.contains(x, y))) {
                    if (infoModel.history.contains(area.getMssid())) {
                        infoModel.history.remove(area.getMssid());
                    } else {
                        infoModel.history.add(area.getMssid());
                        BigDataReporter.getInstance().reportTag("ROBOT_CLEAN_AREA_COMFIRM");
                    }
                    postInvalidate();
                }
            }


        }
    }

    /**
     * Walks every area in mapSet and toggles each one whose polygon or icon rectangle contains the
     * touch point. The loop does not stop at a hit, so overlapping areas that all contain the
     * point are all toggled. Removing an area reports onModeChanged with the new count; adding
     * reports onProgressChanged; both then report onSubSetSelected with the area.
     */
    private void selectAreaAt(MotionEvent event, boolean canReset) {
        if (infoModel.mapSet == null) {
            return;
        }
        for (MapSubSet area : infoModel.mapSet.getSubsets()) {
            List<PhonePosition> positions = null;

            // Converted positions are cached per mssid in infoModel, so each area is converted
            // once and later touches reuse the list.
            if (infoModel.getPositionMap().containsKey(area.getMssid())) {
                positions = infoModel.getPositionMap().get(area.getMssid());
            } else {
                positions = mapModel.toPhonePositionsFromPos(area.getAreaPosition());
                infoModel.getPositionMap().put(area.getMssid(), positions);
            }

            // Fewer than three points cannot form a polygon, so such areas are neither hit-tested
            // nor redrawn.
            if (positions != null && !positions.isEmpty() && positions.size() >= 3) {
                Path path;
                // Paths are cached per mssid the same way; a stale entry stays in use until
                // infoModel's map is changed.
                if (infoModel.getMapPathMap().containsKey(area.getMssid())) {
                    path = infoModel.getMapPathMap().get(area.getMssid());
                } else {
                    path = PolygonGeometry.buildPath(positions);
                    infoModel.getMapPathMap().put(area.getMssid(), path);
                }

                // Touch pixels become map coordinates by undoing the zoom and adding the visible
                // map's origin: x 300 with zoomScale 2 and mapRect.left 50 gives 300 / 2 + 50 =
                // 200; the cast truncates any fraction.
                int x = (int) (event.getX() / mapModel.zoomScale + mapModel.mapRect.left);
                int y = (int) (event.getY() / mapModel.zoomScale + mapModel.mapRect.top);
                RectF bounds = getAreaRect(area);

                // The icon rectangle counts as a hit too, so tapping an icon that extends past its
                // polygon still toggles the area.
                if (PolygonGeometry.pathContains(path, x, y) || (bounds != null && bounds.contains(x, y))) {
                    if (infoModel.history.contains(area.getMssid())) {
                        infoModel.history.remove(area.getMssid());

                        if (areaListener != null) {
                            areaListener.onModeChanged(infoModel.history.size());
                            areaListener.onSubSetSelected(area);
                        }
                    } else {
                        // In single-select mode the previous selection is dropped and a clone of
                        // the area is kept in infoModel.subset.
                        if (canReset) {
                            infoModel.history.clear();
                            this.infoModel.subset = area.clone();
                        }
                        infoModel.history.add(area.getMssid());
                        BigDataReporter.getInstance().reportTag("ROBOT_CLEAN_AREA_COMFIRM");
                        if (areaListener != null) {
                            areaListener.onProgressChanged(infoModel.history.size());
                            areaListener.onSubSetSelected(area);
                        }
                    }
                }
                // A redraw is requested for every valid area, whether or not it was hit.
                postInvalidate();
            }
        }
    }

    /**
     * Gives the unselected icon's hit rectangle in map coordinates, centered on the area's
     * interior point; it returns null for a null area or when no interior point is found.
     * Positions are converted again on each call instead of read from the cache. Half sizes use
     * integer division and are then divided by zoomScale: a 49-pixel-wide icon at zoomScale 2
     * gives 24 / 2 = 12 map units on each side.
     */
    private RectF getAreaRect(MapSubSet area) {

        if (area == null) {
            return null;
        }
        List<PhonePosition> positions = mapModel.toPhonePositionsFromPos(area.getAreaPosition());
        PhonePosition centerPosition = PolygonGeometry.findInteriorPoint(positions);
        if (centerPosition == null) {
            return null;
        }
        RectF bounds = null;
        float iconCenterX = centerPosition.getX();
        float iconCenterY = centerPosition.getY();
        float halfIconWidth = unselectedBitmap.getWidth() / 2;
        float halfIconHeight = unselectedBitmap.getHeight() / 2;
        halfIconHeight = halfIconHeight / mapModel.zoomScale;
        halfIconWidth = halfIconWidth / mapModel.zoomScale;
        bounds = new RectF(iconCenterX - halfIconWidth, iconCenterY - halfIconHeight,
                iconCenterX + halfIconWidth, iconCenterY + halfIconHeight);

        return bounds;
    }

    /**
     * Fills each area's polygon; it reads infoModel.mapSet without a null check, relying on onDraw
     * having checked it. The palette color is set only for areas with more than three converted
     * points; otherwise paint keeps the color last set on it.
     */
    protected void drawAreas(Canvas canvas) {
        if (!mapModel.isStateNormal()) {
            return;
        }
        if (infoModel.mapSet.getSubsets().isEmpty()) return;

        for (MapSubSet area :
                infoModel.mapSet.getSubsets()) {
            List<PhonePosition> positions = mapModel.toPhonePositionsFromPos(area.getAreaPosition());
            if (positions.size() > 3) {
                // Integer.valueOf needs a decimal mssid; anything else throws
                // NumberFormatException during drawing.
                paint.setColor(getAreaColor(Integer.valueOf(area.getMssid())));
            }
            paint.setStyle(Paint.Style.FILL);

            // In the ready or checked state, areas whose mssid appears in getNames() are filled
            // only when isMultiSelect() is true; all other areas get the fixed #f8fdff fill.
            if (infoModel.isReady() || infoModel.isChecked()) {
                if (infoModel.getNames() != null && infoModel.getNames().length > 0) {
                    boolean isSelected = false;
                    String[] sets = infoModel.getNames();
                    for (int i = 0; i < sets.length; i++) {
                        if (sets[i].equals(area.getMssid())) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected) {
                        if (isMultiSelect()) {
                            paint.setColor(Color.parseColor("#f8fdff"));
                            drawAreaPath(canvas, positions);
                        }
                    } else {
                        paint.setColor(Color.parseColor("#f8fdff"));
                        drawAreaPath(canvas, positions);
                    }
                } else {
                    paint.setColor(Color.parseColor("#f8fdff"));
                    drawAreaPath(canvas, positions);
                }
            } else if (infoModel.history.size() != 0) {
                if (infoModel.isVisible()) {
                    if (area.getMssid().equals(infoModel.history.get(0))) {
                        drawAreaPath(canvas, positions);
                    } else {
                        paint.setColor(Color.parseColor("#30253746"));
                        drawAreaPath(canvas, positions);
                    }
                } else {
                    drawAreaPath(canvas, positions);
                }
            } else {
                drawAreaPath(canvas, positions);
            }

        }
    }

    /**
     * Draws the selected or unselected bitmap at each area's interior point, choosing by
     * membership in history; the size check here uses the raw position count, not the converted
     * one. Dividing the half sizes by zoomScale keeps the rectangle in map coordinates, matching
     * getAreaRect, so the drawn icon and its hit area line up. Subclasses override this method.
     */
    public void drawAreaIcons(Canvas canvas) {

        if (!infoModel.mapSet.getSubsets().isEmpty()) {

            for (Iterator<MapSubSet> iterator = infoModel.mapSet.getSubsets().iterator(); iterator.hasNext(); ) {
                paint.setColor(Color.parseColor("#909090"));
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(12);
                paint.setStrokeWidth(3);
                paint.setStyle(Paint.Style.FILL);
                MapSubSet area = iterator.next();
                List<PhonePosition> positions = mapModel.toPhonePositionsFromPos(area.getAreaPosition());
                PhonePosition centerPosition = PolygonGeometry.findInteriorPoint(positions);
                if (area.getAreaPosition().size() > 3 && centerPosition != null) {
                    Bitmap icon;
                    if (infoModel.history.contains(area.getMssid())) {
                        icon = selectedBitmap;
                        paint.setColor(Color.parseColor("#005eb8"));
                    } else {
                        icon = unselectedBitmap;
                        paint.setColor(Color.parseColor("#909090"));
                    }
                    Rect from = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                    float iconCenterX = centerPosition.getX();
                    float iconCenterY = centerPosition.getY();
                    float halfIconWidth = icon.getWidth() / 2;
                    float halfIconHeight = icon.getHeight() / 2;
                    halfIconHeight = halfIconHeight / mapModel.zoomScale;
                    halfIconWidth = halfIconWidth / mapModel.zoomScale;
                    RectF rect = new RectF(iconCenterX - halfIconWidth, iconCenterY - halfIconHeight,
                            iconCenterX + halfIconWidth, iconCenterY + halfIconHeight);
                    canvas.drawBitmap(icon, from, rect, paint);
                }

            }

        }
    }

    public MapStateListener getAreaListener() {
        return areaListener;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
    }

    @Override
    public void onTouchCancel() {

    }

    /**
     * Nothing is drawn until mapSet and mapModel are present; the transform is applied first, so
     * all later geometry is given in map coordinates.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Logger.debug(TAG, "EreaMapView ondraw called");
        if (this.infoModel.mapSet == null || this.mapModel == null) {
            Logger.debug(TAG, "areaInfoModel.ereaMapSet==null");
            return;
        }
        mapModel.applyTransform(canvas);
        // Mode 1 uses a single color for every area, mode 0 restores the fifteen-color palette
        // from initResources, and any other mode keeps the previous array.
        if (this.infoModel.getMode() == 1) {
            palette = new int[]{-459265};
        } else if (this.infoModel.getMode() == 0) {
            palette = new int[]{-1900801, -1855, -465667,
                    -2689580, -4854785, -6441, -3628,
                    -1771788, -4328235, -4393484, -9759,
                    -1846017, -271426, -539211, -2039617};
        }
        drawAreas(canvas);

        // The same flag that allows touch selection decides whether icons are drawn.
        if (this.infoModel.isEnabled()) {
            drawAreaIcons(canvas);
        }
    }

    /**
     * Overridable resource setup, run once from the three-argument constructor; it decodes the
     * four icon bitmaps and reads the outline color.
     */
    protected void initResources() {
        //初始化值
        int[] colors = new int[]{-1900801, -1855, -465667,
                -2689580, -4854785, -6441, -3628,
                -1771788, -4328235, -4393484, -9759,
                -1846017, -271426, -539211, -2039617};
        palette = colors;
        bgColor = Color.parseColor("#e3f0fa");
        bgColorAlt = Color.parseColor("#f3f7fa");
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_weixuan_v1);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_xuanze_v1);
        finishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_area_finish_cleaning);
        failureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_area_cleaning_failure);
        outlineColor = getContext().getResources().getColor(R.color.out_line_2d_bg);
    }

    /**
     * Returns 0 when infoModel reports finished, so every area gets that fill; otherwise the index
     * wraps: mssid 17 with fifteen colors picks palette[2].
     */
    private int getAreaColor(int i) {
        if (this.infoModel.isFinished())
            return 0;
        return palette[i % palette.length];
    }

    /**
     * Hook read by drawAreas; returning false here leaves areas named in getNames() unfilled in
     * the ready or checked state.
     */
    protected boolean isMultiSelect() {
        return false;
    }

    public void setListener(MapStateListener areaListener) {
        this.areaListener = areaListener;
    }

    public AreaMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
