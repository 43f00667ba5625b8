/*
 * Draws cleaning areas as filled polygons, with a route outline, a tiled texture along the trail
 * path and a selection icon per area, and turns touches into area selections. Areas come from
 * MapDrawState.mapSet; MapDataConverter turns their positions into drawing coordinates and
 * supplies the zoom and offset used to map touches back. The selection lives in
 * MapDrawState.history as a list of mssid strings, so drawing and touch handling share it with
 * other views holding the same state. Touch handling caches each area's vertex list and Path in
 * the state's maps by mssid, so they are built once and reused. Changes to the selection reach the
 * MapStateListener and trigger postInvalidate.
 */
package com.obrinex.basic_map_v2.view;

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

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.listener.TouchListener;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.bigdata.BigDataReporter;
import logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;
import java.util.List;

/**
 * Touch events arrive through TouchListener; only onTouchMove acts in this class.
 */
public class AreaMapView extends View implements TouchListener {

    /**
     * Receives the selected count after each toggle in selectAreaOnTouch; it may be null, and
     * calls are skipped when it is.
     */
    MapStateListener listener;
    protected MapDrawState areaInfoModel;
    protected MapDataConverter mapModel;//模型
    protected Paint paint;
    protected int highlightColor;
    protected int normalColor;
    protected Context context;
    protected Bitmap currentIcon;
    Bitmap unselectedIcon;
    Bitmap selectedIcon;
    public static final String TAG = AreaMapView.class.getName();
    /**
     * 15 ARGB colours set in initResources; paletteColor picks one per area by its numeric mssid.
     */
    private int[] palette;
    private int outlineColor;


    /**
     * This is the constructor that prepares drawing. context is assigned before initResources,
     * because a subclass override of initResources reads it while this constructor is still
     * running.
     */
    public AreaMapView(Context context, MapDrawState ereaInfoModel, MapDataConverter mapDrawModel) {
        super(context);
        this.context = context;
        this.areaInfoModel = ereaInfoModel;
        this.mapModel = mapDrawModel;
        initResources();

        // Created after initResources, so no override of initResources may touch paint.
        paint = new Paint();

    }

    /**
     * Sets neither the models, the paint nor the resources; those come only from the
     * three-argument constructor.
     */
    public AreaMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Closes the vertices into a Path through PolygonGeometry and fills it with whatever colour
     * and style paint currently holds.
     */
    private void drawAreaPath(Canvas canvas, List<PhonePosition> positions) {
        Path path = PolygonGeometry.buildPath(positions);
        canvas.drawPath(path, paint);
    }


    private void drawOutline(Canvas canvas) {
        if (mapModel.getRoutePath() == null || mapModel.getRoutePath().isEmpty()) {
            return;
        }
        // reset clears any colour or shader left by earlier drawing before the route path is
        // filled with outlineColor.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.offsetAngle);
        paint.setColor(outlineColor);
        canvas.drawPath(mapModel.getRoutePath(), paint);
    }

    private void drawPatternFill(Canvas canvas) {
        if (mapModel.getTrailPath() == null || mapModel.getTrailPath().isEmpty()) {
            return;
        }
        // The paint is reset so the trail is filled with the tiled texture instead of leftover
        // settings.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.offsetAngle * 2);
        // The texture is decoded on every call and tiled in both directions across the trail path.
        Bitmap createBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_rug_bg_v1);
        Shader bmShader = new BitmapShader(createBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(bmShader);
        canvas.drawPath(mapModel.getTrailPath(), paint);
        // The shader is cleared so later drawing with the shared paint is not textured.
        paint.setShader(null);
    }


    /**
     * Toggles each touched area in history and reports an event when an area is added. Unlike
     * selectAreaOnTouch it sends no listener callback and requests a redraw only after a hit.
     */
    private void toggleAreaOnTouch(MotionEvent event) {
        if (areaInfoModel.mapSet == null) {
            return;
        }

        for (MapSubSet mapSubSet : areaInfoModel.mapSet.getSubsets()) {
            List<PhonePosition> positions;
            // The vertex list is computed once per mssid and cached in the state's position map.
            if (areaInfoModel.getPositionMap().containsKey(mapSubSet.getMssid())) {
                positions = areaInfoModel.getPositionMap().get(mapSubSet.getMssid());
            } else {
                positions = mapModel.toPhonePositionsFromPos(mapSubSet.getAreaPosition());
                areaInfoModel.getPositionMap().put(mapSubSet.getMssid(), positions);
            }
            // Fewer than 3 vertices cannot enclose an area, so such areas are never hit.
            if (positions == null || positions.isEmpty() || positions.size() < 3) {
                continue;
            }
            Path path;
            // Paths are cached the same way, keyed by mssid.
            if (areaInfoModel.getMapPathMap().containsKey(mapSubSet.getMssid())) {
                path = areaInfoModel.getMapPathMap().get(mapSubSet.getMssid());
            } else {
                path = PolygonGeometry.buildPath(positions);
                areaInfoModel.getMapPathMap().put(mapSubSet.getMssid(), path);
            }
            // Converts the touch to map coordinates: at zoomScale 2 with mapRect.left 100, a touch
            // at x = 300 maps to 300 / 2 + 100 = 250.
            int realX = (int) (event.getX() / mapModel.zoomScale + mapModel.mapRect.left);
            int realY = (int) (event.getY() / mapModel.zoomScale + mapModel.mapRect.top);
            // The icon rectangle is a second hit target, so tapping an area's icon also counts.
            RectF unityRect = getAreaBounds(mapSubSet);
            boolean containedInPath = PolygonGeometry.pathContains(path, realX, realY);
            boolean withinIconBounds = unityRect != null && unityRect.contains(realX, realY);
            // The loop goes on after a hit, so every area whose path or icon contains the point is
            // toggled.
            if (!(containedInPath || withinIconBounds)) {
                continue;
            }
            // Selection is a toggle: an mssid already in history is removed, otherwise it is
            // appended, so the list keeps the order in which areas were picked.
            if (areaInfoModel.history.contains(mapSubSet.getMssid())) {
                areaInfoModel.history.remove(mapSubSet.getMssid());

            } else {

                areaInfoModel.history.add(mapSubSet.getMssid());
                BigDataReporter.getInstance().reportEvent("ROBOT_CLEAN_AREA_COMFIRM");

            }
            postInvalidate();

        }
    }

    /**
     * Same hit test and caches as toggleAreaOnTouch, but the result is reported to the listener
     * and, in single mode, at most one area remains selected.
     */
    private void selectAreaOnTouch(MotionEvent event, boolean isSingle) {
        if (areaInfoModel.mapSet == null) {
            return;
        }

        for (MapSubSet mapSubSet : areaInfoModel.mapSet.getSubsets()) {
            List<PhonePosition> positions;
            if (areaInfoModel.getPositionMap().containsKey(mapSubSet.getMssid())) {
                positions = areaInfoModel.getPositionMap().get(mapSubSet.getMssid());
            } else {
                positions = mapModel.toPhonePositionsFromPos(mapSubSet.getAreaPosition());
                areaInfoModel.getPositionMap().put(mapSubSet.getMssid(), positions);
            }
            if (positions == null || positions.isEmpty() || positions.size() < 3) {
                continue;
            }
            Path path;
            if (areaInfoModel.getMapPathMap().containsKey(mapSubSet.getMssid())) {
                path = areaInfoModel.getMapPathMap().get(mapSubSet.getMssid());
            } else {
                path = PolygonGeometry.buildPath(positions);
                areaInfoModel.getMapPathMap().put(mapSubSet.getMssid(), path);
            }
            int realX = (int) (event.getX() / mapModel.zoomScale + mapModel.mapRect.left);
            int realY = (int) (event.getY() / mapModel.zoomScale + mapModel.mapRect.top);
            RectF unityRect = getAreaBounds(mapSubSet);
            boolean containedInPath = PolygonGeometry.pathContains(path, realX, realY);
            boolean withinIconBounds = unityRect != null && unityRect.contains(realX, realY);
            // Every matching area is processed, so where hits overlap in single mode the last
            // matching area in list order ends up selected.
            if (containedInPath || withinIconBounds) {
                if (areaInfoModel.history.contains(mapSubSet.getMssid())) {
                    areaInfoModel.history.remove(mapSubSet.getMssid());
                    if (listener != null) {
                        listener.onModeChanged(areaInfoModel.history.size());
                    }
                } else {
                    // In single mode any earlier picks are dropped first and a clone of the tapped
                    // subset is stored in the state. With history ["1"], tapping area "3" leaves
                    // ["3"] and reports 1.
                    if (isSingle) {
                        areaInfoModel.history.clear();
                        areaInfoModel.subset = mapSubSet.clone();
                    }
                    areaInfoModel.history.add(mapSubSet.getMssid());
                    if (listener != null) {
                        listener.onProgressChanged(areaInfoModel.history.size());
                    }
                }
            }
            // A redraw is requested for every area visited, hit or not.
            postInvalidate();

        }
    }

    /**
     * Wraps the index around the palette: with 15 colours, 3 gives entry 3 and 15 wraps to entry
     * 0.
     */
    private int paletteColor(int hue) {
        return palette[hue % palette.length];
    }

    /**
     * Returns a rectangle the size of the unselected icon, centred on the area's interior point,
     * or null when no interior point exists.
     */
    private RectF getAreaBounds(MapSubSet mapSubSet) {
        if (mapSubSet == null) {
            return null;
        }

        List<PhonePosition> positions = mapModel.toPhonePositionsFromPos(mapSubSet.getAreaPosition());
        PhonePosition center = PolygonGeometry.findInteriorPoint(positions);
        if (center == null) {
            return null;
        }

        float unityX = center.getX();
        float unityY = center.getY();
        // Icon pixels are divided by the zoom so the rectangle matches the icon drawn by
        // drawLabels. The halving is integer division, so a 61 px wide icon gives 30 / zoomScale.
        float halfWidth = (unselectedIcon.getWidth() / 2) / mapModel.zoomScale;
        float halfHeight = (unselectedIcon.getHeight() / 2) / mapModel.zoomScale;

        return new RectF(
                unityX - halfWidth,
                unityY - halfHeight,
                unityX + halfWidth,
                unityY + halfHeight
        );
    }

    /**
     * Returns false and records nothing; selection happens on move events.
     */
    @Override
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    /**
     * 区域选中
     */
    @Override
    public void onTouchMove(MotionEvent event) {
        Logger.d(TAG, "ereaSelectEvent up");
        // Selection runs only while the state is enabled, and isSelected chooses single mode.
        if (areaInfoModel.isEnabled()) {
            selectAreaOnTouch(event, areaInfoModel.isSelected());
        }
    }

    @Override
    public void onTouchUp(MotionEvent event) {

    }

    /**
     * Hook for drawAreas: when it returns true, selected areas are filled with highlightColor;
     * here they are not filled at all.
     */
    protected boolean isTypeSelectable() {
        return false;
    }

    /**
     * Two modes: before the state is ready or checked, areas use palette colours. After that,
     * areas named in getNames are selected and all others use normalColor.
     */
    protected void drawAreas(Canvas canvas) {
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }

        for (MapSubSet mapSubSet : areaInfoModel.mapSet.getSubsets()) {

            List<PhonePosition> mVertices = mapModel.toPhonePositionsFromPos(mapSubSet.getAreaPosition());
            // The palette colour is set only for areas with more than 3 vertices; smaller areas
            // keep whatever colour paint holds from the previous area.
            if (mVertices.size() > 3) {
                int index = Integer.valueOf(mapSubSet.getMssid());
                paint.setColor(paletteColor(index));
            }
            paint.setStyle(Paint.Style.FILL);

            if (!areaInfoModel.isReady() && !areaInfoModel.isChecked()) {
                // With nothing picked, or when the state is not visible, every area keeps its
                // palette colour.
                if (areaInfoModel.history.size() == 0 || !areaInfoModel.isVisible()) {
                    drawAreaPath(canvas, mVertices);
                } else {
                    // Only the first picked area keeps its colour, and the others are drawn in one
                    // fixed translucent colour.
                    if (mapSubSet.getMssid().equals(areaInfoModel.history.get(0))) {
                        drawAreaPath(canvas, mVertices);
                    } else {

                        paint.setColor(Color.parseColor("#30253746"));
                        drawAreaPath(canvas, mVertices);

                    }
                }

            } else {
                // The area counts as selected when its mssid equals any entry of getNames; a null
                // array selects nothing.
                boolean selected = false;
                if (areaInfoModel.getNames() != null) {
                    for (String name : areaInfoModel.getNames()) {
                        if (name.equals(mapSubSet.getMssid())) {
                            selected = true;
                        }
                    }
                }
                // Unselected areas are filled with normalColor and the loop moves on.
                if (!selected) {
                    paint.setColor(normalColor);
                    drawAreaPath(canvas, mVertices);
                    continue;
                }

                if (isTypeSelectable()) {
                    paint.setColor(highlightColor);
                    drawAreaPath(canvas, mVertices);
                }

            }


        }

    }

    /**
     * Draws the selected or unselected icon at each area's interior point, and the icon follows
     * membership in history.
     */
    public void drawLabels(Canvas canvas) {
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }

        Iterator<MapSubSet> iterator = areaInfoModel.mapSet.getSubsets().iterator();
        while (iterator.hasNext()) {
            paint.setColor(Color.parseColor("#909090"));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);
            MapSubSet subset = iterator.next();
            List<PhonePosition> points = mapModel.toPhonePositionsFromPos(subset.getAreaPosition());
            PhonePosition center = PolygonGeometry.findInteriorPoint(points);
            // The size check counts raw area positions rather than converted vertices, and areas
            // without an interior point get no icon.
            if (subset.getAreaPosition().size() > 3 && center != null) {
                Bitmap bitmap;
                if (areaInfoModel.history.contains(subset.getMssid())) {
                    bitmap = selectedIcon;
                    paint.setColor(Color.parseColor("#60d1e0"));
                } else {
                    bitmap = unselectedIcon;
                    paint.setColor(Color.parseColor("#909090"));
                }

                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                float unityX = center.getX();
                float unityY = center.getY();
                // Dividing bitmap pixels by the zoom gives the same rectangle that getAreaBounds
                // uses for hit testing.
                float halfWidth = (bitmap.getWidth() / 2) / mapModel.zoomScale;
                float halfHeight = (bitmap.getHeight() / 2) / mapModel.zoomScale;

                RectF dst = new RectF(
                        unityX - halfWidth,
                        unityY - halfHeight,
                        unityX + halfWidth,
                        unityY + halfHeight
                );

                canvas.drawBitmap(bitmap, src, dst, paint);
            }
        }
    }


    /**
     * Overridable; the subclass calls it first and then changes normalColor and highlightColor.
     */
    protected void initResources() {
        palette = new int[]{
                -1572868,
                -2950918,
                -2039617,
                -2691362,
                -4393484,
                -4854785,
                -4535297,
                -2826241,
                -532227,
                -1,
                -539211,
                -6708,
                -9759,
                -5153,
                -133150
        };

        highlightColor = Color.parseColor("#badbff");
        normalColor = Color.parseColor("#f4f5f7");
        unselectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_weixuan_v1);
        selectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_xuanze_v1);
        // Colour resources are read through getContext, which is already usable while the
        // constructor runs.
        outlineColor = getContext().getResources().getColor(R.color.out_line_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.d(TAG, "EreaMapView ondraw called");
        // Drawing needs both the area set and the converter; areaInfoModel itself must not be
        // null.
        if (areaInfoModel.mapSet == null || mapModel == null) {
            Logger.d(TAG, "areaInfoModel.ereaMapSet==null");
            return;
        }
        // The transform comes first, and the order below layers outline and texture over the area
        // fills.
        mapModel.applyTransform(canvas);
        drawAreas(canvas);
        drawOutline(canvas);
        drawPatternFill(canvas);
        // Icons, and with them selection feedback, appear only while selection is enabled.
        if (areaInfoModel.isEnabled()) {
            drawLabels(canvas);
        }
    }

    @Override
    public void onTouchCancel() {

    }

    /**
     * Must be set for onModeChanged, onProgressChanged and onSubSetSelected callbacks to be
     * delivered.
     */
    public void setListener(MapStateListener listener) {
        this.listener = listener;
    }

    public MapStateListener getAreaListener() {
        return listener;
    }


}
