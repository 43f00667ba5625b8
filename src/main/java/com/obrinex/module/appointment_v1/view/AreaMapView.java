/*
 * Overlay view that paints the area subsets of the shared AreaInfoModel's MapSet over the map
 * drawn by the MapDrawModel, then the outline, a rug texture and, while selection is enabled, an
 * icon at each area's centroid. It also turns touch-up events into selection changes: touch pixels
 * are mapped to map coordinates with the draw model's scale and viewport, tested against each
 * area's polygon and icon box, and the hit area's id is added to or removed from the model's
 * selectedAreas. Vertex lists and paths are cached in the area model by subset id. One Paint is
 * shared by all draw steps, so each step sets or resets it before use.
 */
package com.obrinex.module.appointment_v1.view;

import gesture.GestureHandler;

import analytics.Analytics;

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
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.module.appointment_v1.MapSubSetListener;
import com.obrinex.module.appointment_v1.R;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.List;

import app.geometry.GeometryUtils;

import logging.Logger;

import areainfo.AreaInfoModel;

public class AreaMapView extends View implements GestureHandler {
    public static final String TAG = AreaMapView.class.getCanonicalName();
    protected AreaInfoModel areaInfoModel;
    protected Bitmap bitmap;
    protected Context context;
    protected int highlightColor;
    protected Paint paint;
    protected int normalColor;
    MapSubSetListener areaListener;
    protected MapDrawModel mapModel;
    /**
     * Fifteen fill colors, picked per area by colorAt from the numeric subset id.
     */
    private int[] colorPalette;
    /**
     * Icons drawn at an area's centroid for selected and unselected areas; the unselected one's
     * size also sets the touch box in getAreaBounds.
     */
    Bitmap selectedBitmap;
    Bitmap unselectedBitmap;
    private int outlineColor;

    /**
     * Inflation constructor; it sets up none of the models, paint or bitmaps that drawing and
     * touch handling use.
     */
    public AreaMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resources are loaded and the shared paint is created here; both must be ready before the
     * first draw.
     */
    public AreaMapView(Context context, AreaInfoModel areaInfoModel, MapDrawModel mapModel) {
        super(context);
        this.context = context;
        this.areaInfoModel = areaInfoModel;
        this.mapModel = mapModel;
        initResources();
        paint = new Paint();
    }

    @Override
    public void onTouchDown(MotionEvent event) {
    }

    /**
     * Draws the polygon with whatever state the shared paint currently holds.
     */
    private void drawAreaPath(Canvas canvas, List<MapPoint> vertices) {
        Path areaPath = GeometryUtils.toPath(vertices);
        canvas.drawPath(areaPath, paint);
    }

    private void drawAreaOutline(Canvas canvas) {
        MapDrawModel areaModel = mapModel;
        if (areaModel.getOutlinePath() == null || areaModel.getOutlinePath().isEmpty()) {
            return;
        }
        // Resets the shared paint so colors left by drawAreas do not carry over, then fills the
        // outline path; nothing is drawn when the path is null or empty.
        Paint outlinePaint = paint;
        outlinePaint.reset();
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStrokeWidth(areaModel.strokeWidth);
        outlinePaint.setColor(outlineColor);
        canvas.drawPath(areaModel.getOutlinePath(), outlinePaint);
    }

    private void drawRugPattern(Canvas canvas) {
        MapDrawModel drawModel = mapModel;
        if (drawModel.getRugPath() == null || drawModel.getRugPath().isEmpty()) {
            return;
        }
        Paint rugPaint = paint;
        rugPaint.reset();
        rugPaint.setStyle(Paint.Style.FILL);
        rugPaint.setStrokeWidth(drawModel.strokeWidth * 2.0F);
        // The rug bitmap is decoded on every draw and tiled in both directions as a shader over
        // the rug path.
        Bitmap rugBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_rug_bg_v1);
        BitmapShader rugShader = new BitmapShader(rugBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        rugPaint.setShader(rugShader);
        canvas.drawPath(drawModel.getRugPath(), rugPaint);
        // Clears the shader so later steps that reuse the shared paint do not draw the texture.
        rugPaint.setShader(null);
    }

    private void toggleAreaAt(MotionEvent event) {
        MapSet mapSet = areaInfoModel.mapSet;
        if (mapSet == null) {
            return;
        }

        for (MapSubSet subSet : mapSet.getSubsets()) {
            List<MapPoint> vertices;
            if (areaInfoModel.getVertexCache().containsKey(subSet.getMssid())) {
                vertices = (List<MapPoint>) areaInfoModel.getVertexCache().get(subSet.getMssid());
            } else {
                vertices = this.mapModel.toMapPoints(subSet.getAreaPosition());
                areaInfoModel.getVertexCache().put(subSet.getMssid(), vertices);
            }

            if (vertices == null || vertices.isEmpty() || vertices.size() < 3) {
                continue;
            }
            Path areaPath;
            if (areaInfoModel.getPathCache().containsKey(subSet.getMssid())) {
                areaPath = (Path) areaInfoModel.getPathCache().get(subSet.getMssid());
            } else {
                areaPath = GeometryUtils.toPath(vertices);
                areaInfoModel.getPathCache().put(subSet.getMssid(), areaPath);
            }

            int touchX = (int) (event.getX() / mapModel.scale + mapModel.viewport.left);
            int touchY = (int) (event.getY() / mapModel.scale + mapModel.viewport.top);
            RectF bounds = getAreaBounds(subSet);
            boolean inside = GeometryUtils.pathContains(areaPath, touchX, touchY);
            boolean contained = bounds != null && bounds.contains(touchX, touchY);
            if (!inside && !contained) {
                continue;
            }
            if (areaInfoModel.selectedAreas.contains(subSet.getMssid())) {
                areaInfoModel.selectedAreas.remove(subSet.getMssid());
            } else {
                areaInfoModel.selectedAreas.add(subSet.getMssid());
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_AREA_COMFIRM");
            }
            postInvalidate();
        }
    }
    /**
     * Scans every subset and flips the selection of each one the touch hits. Areas with fewer than
     * 3 vertices are skipped, and the loop does not stop at the first hit, so overlapping areas
     * under the touch all change.
     */
    private void selectAreaAt(MotionEvent event, boolean singleMode) {
        MapSet mapSet = areaInfoModel.mapSet;
        if (mapSet == null) {
            return;
        }

        for(MapSubSet subSet : mapSet.getSubsets()) {
            List<MapPoint> vertices;
            // Vertices and paths are computed once per subset id and reused from the area model's
            // caches on later touches.
            if (this.areaInfoModel.getVertexCache().containsKey(subSet.getMssid())) {
                vertices = (List)this.areaInfoModel.getVertexCache().get(subSet.getMssid());
            } else {
                vertices = this.mapModel.toMapPoints(subSet.getAreaPosition());
                this.areaInfoModel.getVertexCache().put(subSet.getMssid(), vertices);
            }

            if (vertices != null && !vertices.isEmpty() && vertices.size() >= 3) {
                Path areaPath;
                if (this.areaInfoModel.getPathCache().containsKey(subSet.getMssid())) {
                    areaPath = (Path)this.areaInfoModel.getPathCache().get(subSet.getMssid());
                } else {
                    areaPath = GeometryUtils.toPath(vertices);
                    this.areaInfoModel.getPathCache().put(subSet.getMssid(), areaPath);
                }

                // Converts view pixels to map units: with x 300, scale 2 and viewport left 50,
                // touchX is 300 / 2 + 50 = 200.
                int touchX = (int)((float)event.getX() / this.mapModel.scale + this.mapModel.viewport.left);
                int touchY = (int)((float)event.getY() / this.mapModel.scale + this.mapModel.viewport.top);
                // A touch counts inside the polygon or inside the icon box around the centroid, so
                // a small area can still be picked by its icon.
                RectF bounds = getAreaBounds(subSet);
                boolean inside = GeometryUtils.pathContains(areaPath, touchX, touchY);
                boolean contained = bounds != null && bounds.contains((float)touchX, (float)touchY);
                if (inside || contained) {
                    // Tapping a selected area removes it, and the listener receives the new
                    // selection size.
                    if (this.areaInfoModel.selectedAreas.contains(subSet.getMssid())) {
                        this.areaInfoModel.selectedAreas.remove(subSet.getMssid());
                        MapSubSetListener listener = this.areaListener;
                        if (listener != null) {
                            listener.onItemRemoved(this.areaInfoModel.selectedAreas.size());
                        }
                    } else {
                        // In single mode the old selection is dropped first and a clone of the
                        // tapped subset is kept as selectedSubSet; with 3 selected, tapping area 5
                        // leaves only 5 and reports 1.
                        if (singleMode) {
                            this.areaInfoModel.selectedAreas.clear();
                            this.areaInfoModel.selectedSubSet = subSet.clone();
                        }

                        this.areaInfoModel.selectedAreas.add(subSet.getMssid());
                        MapSubSetListener listener = this.areaListener;
                        if (listener != null) {
                            listener.onItemSelected(this.areaInfoModel.selectedAreas.size());
                        }
                    }
                }

                // Invalidates for every area with enough vertices, hit or not.
                this.postInvalidate();
            }
        }
    }

    /**
     * Wraps the id into the palette, so id 17 with 15 colors gives index 17 % 15 = 2; value must
     * be non-negative, since % keeps the sign.
     */
    private int colorAt(int value) {
        int[] palette = this.colorPalette;
        int index = value % palette.length;
        return palette[index];
    }



    /**
     * Box the size of the unselected icon, centred on the area's centroid and divided by scale
     * into map units. The halving is integer division: a 61-pixel-wide icon at scale 2 gives halfW
     * = 30 / 2 = 15. Returns null for a null subset.
     */
    private RectF getAreaBounds(MapSubSet set) {
        if (set == null) {
            return null;
        }

        MapPoint center = GeometryUtils.centroid(mapModel.toMapPoints(set.getAreaPosition()));
        float cx = center.getX();
        float cy = center.getY();
        float halfW = unselectedBitmap.getWidth() / 2 / mapModel.scale;
        float halfH = unselectedBitmap.getHeight() / 2 / mapModel.scale;

        return new RectF(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        Logger.logError(TAG, "ereaSelectEvent up");
        AreaInfoModel model = this.areaInfoModel;
        // Selection happens only on touch up and only while the model allows it; single or multi
        // mode comes from the model.
        if (model.isSelectable()) {
            this.selectAreaAt(event, model.isSingleSelect());
        }

    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchCancel() {
    }

    /**
     * mapSet must be non-null, which onDraw checks before calling this.
     */
    protected void drawAreas(Canvas canvas) {
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }

        for (MapSubSet subSet : areaInfoModel.mapSet.getSubsets()) {
            List<MapPoint> vertices = mapModel.toMapPoints(subSet.getAreaPosition());

            // Only areas with more than 3 vertices get a palette color, chosen from the id, which
            // must parse as an integer; others keep the paint's previous color.
            if (vertices.size() > 3) {
                paint.setColor(colorAt(Integer.valueOf(subSet.getMssid())));
            }

            paint.setStyle(Paint.Style.FILL);
            // In cleaning mode, preset areas are drawn in the highlight color only if
            // isHighlightSelected allows it and are otherwise skipped; all other areas are filled
            // in the normal color.
            if (areaInfoModel.isCleaningMode()) {
                if (areaInfoModel.getPresetAreas() != null) {
                    String[] selected = areaInfoModel.getPresetAreas();
                    boolean found = false;
                    for (String id : selected) {
                        if (id.equals(subSet.getMssid())) {
                            found = true;
                        }
                    }
                    if (found) {
                        if (isHighlightSelected()) {
                            paint.setColor(this.highlightColor);
                            drawAreaPath(canvas, vertices);
                        }
                        continue;
                    }
                }
                paint.setColor(this.normalColor);
                drawAreaPath(canvas, vertices);
            } else {
                // Outside cleaning mode areas keep their palette color, except in divide mode with
                // a selection, where only the first selected id keeps it.
                if (areaInfoModel.selectedAreas.size() == 0 || !areaInfoModel.isDivideMode()) {
                    drawAreaPath(canvas, vertices);
                } else if (subSet.getMssid().equals(areaInfoModel.selectedAreas.get(0))) {
                    drawAreaPath(canvas, vertices);
                } else {
                    // dim areas other than the first selected one
                    paint.setColor(Color.parseColor("#30253746"));
                    drawAreaPath(canvas, vertices);
                }
            }
        }
    }

    /**
     * Draws the selected or unselected icon at each area's centroid, sized like the hit box in
     * getAreaBounds; areas with 3 or fewer positions get no icon.
     */
    public void drawAreaIcons(Canvas canvas) {
        if (!areaInfoModel.mapSet.getSubsets().isEmpty()) {
            for (MapSubSet subSet : areaInfoModel.mapSet.getSubsets()) {
                paint.setColor(Color.parseColor("#909090"));
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(12);
                paint.setStrokeWidth(3);
                paint.setStyle(Paint.Style.FILL);

                MapPoint center = GeometryUtils.centroid(mapModel.toMapPoints(subSet.getAreaPosition()));

                if (subSet.getAreaPosition().size() > 3) {
                    Bitmap icon;
                    if (areaInfoModel.selectedAreas.contains(subSet.getMssid())) {
                        icon = selectedBitmap;
                        paint.setColor(Color.parseColor("#60d1e0"));
                    } else {
                        icon = unselectedBitmap;
                        paint.setColor(Color.parseColor("#909090"));
                    }

                    Rect srcRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                    float cx = center.getX();
                    float cy = center.getY();
                    float halfW = (float) (icon.getWidth() / 2) / mapModel.scale;
                    float halfH = (float) (icon.getHeight() / 2) / mapModel.scale;
                    RectF destRect = new RectF(cx - halfW, cy - halfH, cx + halfW, cy + halfH);

                    canvas.drawBitmap(icon, srcRect, destRect, paint);
                }
            }
        }
    }

    public MapSubSetListener getAreaListener() {
        return this.areaListener;
    }

    /**
     * Palette, colors and icons must be set before drawing and hit testing, which read them.
     */
    protected void initResources() {
        this.colorPalette = new int[]{-1572868, -2950918, -2039617, -2691362, -4393484, -4854785,
                -4535297, -2826241, -532227, -1, -539211, -6708, -9759, -5153, -133150};
        this.highlightColor = Color.parseColor("#badbff");
        this.normalColor = Color.parseColor("#f4f5f7");
        this.unselectedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.public_quyu_weixuan_v1);
        this.selectedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.public_quyu_xuanze_v1);
        this.outlineColor = this.getContext().getResources().getColor(R.color.out_line_color);
    }

    /**
     * Always false here, so preset areas are skipped in cleaning mode; a subclass can return true
     * to highlight them.
     */
    protected boolean isHighlightSelected() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.logError(TAG, "EreaMapView ondraw called");
        // Draws nothing but a log line until both the area set and the draw model exist.
        if (this.areaInfoModel.mapSet == null || this.mapModel == null) {
            Logger.logError(TAG, "areaInfoModel.ereaMapSet==null");
        } else {
            // Layers go base map, area fills, outline, rug, then icons on top, and icons only
            // while areas are selectable.
            this.mapModel.drawMap(canvas);
            this.drawAreas(canvas);
            this.drawAreaOutline(canvas);
            this.drawRugPattern(canvas);
            if (this.areaInfoModel.isSelectable()) {
                this.drawAreaIcons(canvas);
            }
        }
    }

    /**
     * Receives the selection-count callbacks from selectAreaAt; when null, the selection still
     * changes without notice.
     */
    public void setListener(MapSubSetListener listener) {
        this.areaListener = listener;
    }
}
