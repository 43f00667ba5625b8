package com.obrinex.k750.module.map.view;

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
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.k750.R;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Arrays;
import java.util.List;

/**
 * Interactive area map view that draws areas, their outlines and selection icons.
 */
public class AreaMapView extends View implements TouchListener {

    public static final String TAG = AreaMapView.class.getName();
    /**
     * The drawing model
     */
    protected MapDrawState areaInfoModel;
    protected Context context;
    /**
     * The paint used for drawing
     */
    protected Paint paint;
    /**
     * The area colors
     */
    private int[] areaColors;
    /**
     * The background color
     */
    protected int backgroundColor;
    /**
     * The fill color (interior)
     */
    protected int fillColor;

    protected MapDataConverter mapModel;
    /**
     * The bitmap for unselected state
     */
    Bitmap unselectedBitmap;
    /**
     * The bitmap for selected state
     */
    Bitmap selectedBitmap;
    /**
     * The bitmap for finish state
     */
    Bitmap finishBitmap;
    /**
     * The bitmap for failure state
     */
    Bitmap failureBitmap;
    /**
     * The listener for map state
     */
    MapStateListener areaListener;
    /**
     * The color for area outlines
     */
    private int outlineColor;
    /**
     * The current icon bitmap to be drawn
     */
    protected Bitmap currentIcon;

    public AreaMapView(Context context, MapDrawState areaInfoModel,
                       MapDataConverter mapModel) {
        super(context);
        this.context = context;
        this.areaInfoModel = areaInfoModel;
        this.mapModel = mapModel;
        // Subclass overrides of initResources run here, before the subclass's own field
        // initializers. The context field is already set and paint is still null.
        initResources();
        paint = new Paint();
    }

    /**
     * Draws the cleaning result icon next to the area
     *
     * @param canvas The canvas to draw on
     * @param pixels The list of pixels representing the area
     * @param state  The state of the area
     */
    private void drawAreaIcon(Canvas canvas, List<PhonePosition> pixels, int state) {

        // Needs more than three points, so at least four. Any state other than 3 gets the finish
        // icon.
        if (pixels.size() > 3) {
            // Determine the icon bitmap based on state
            Bitmap iconToDraw = finishBitmap;
            if (state == 2) {
                iconToDraw = finishBitmap;
            } else if (state == 3) {
                iconToDraw = failureBitmap;
            }

            // Calculate the interior point to place the icon
            PhonePosition pos = PolygonGeometry.findInteriorPoint(pixels);
            if (pos == null) {
                return;
            }
            float x = pos.getX();
            float y = pos.getY();
            // getWidth() / 2 is integer division, done before scaling. A width of 41 at zoomScale
            // 2 gives 20 / 2 = 10.
            float halfW = iconToDraw.getWidth() / 2 / mapModel.zoomScale;
            float halfH = iconToDraw.getHeight() / 2 / mapModel.zoomScale;

            // Define the drawing rectangle
            RectF rectF = new RectF((int) (halfW * 0.5) + x,
                    y - halfH * 2,
                    x + (int) (halfW * 2.5),
                    y);

            // The box is 2·halfW by 2·halfH. Its bottom edge sits on the interior point and its
            // left edge is shifted right by halfW / 2. With halfW = halfH = 10 at x = 100, y = 50,
            // the box is (105, 30, 125, 50).
            canvas.drawBitmap(iconToDraw,
                    new Rect(0, 0, iconToDraw.getWidth(), iconToDraw.getHeight()),
                    rectF,
                    paint);
        }
    }

    /**
     * Draws the edge path outline
     *
     * @param canvas The canvas for drawing
     */
    private void drawSelectedOutline(Canvas canvas) {
        if (mapModel.getEdgePath() == null) {
            return;
        }
        // The paint is shared by every draw step, so reset drops the style, color and shader left
        // by the previous step.
        paint.reset();
        // Draw area outline
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(outlineColor);
        canvas.drawPath(mapModel.getEdgePath(), paint);
    }

    /**
     * Draws a filled area path using the provided phone positions
     *
     * @param canvas  The canvas to draw on
     * @param polygon The list of positions representing the area
     */
    private void drawAreaPath(Canvas canvas, List<PhonePosition> polygon) {
        Path path = PolygonGeometry.buildPath(polygon);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws the outlines of areas (strokes)
     *
     * @param canvas The canvas for drawing
     */
    private void drawAreaOutlines(Canvas canvas) {
        // Outlines are drawn only in the normal state. The 6-wide border goes first, so the 4-wide
        // edge path is drawn over it.
        if (!mapModel.isStateNormal()) return;
        drawAreaBorder(canvas);
        drawSelectedOutline(canvas);
    }

    /**
     * Draws the border path
     *
     * @param canvas The canvas for drawing
     */
    private void drawAreaBorder(Canvas canvas) {
        if (mapModel.getBlockPath() == null) {
            return;
        }
        paint.reset();
        // Draw area border
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(outlineColor);
        canvas.drawPath(mapModel.getBlockPath(), paint);
    }

    /**
     * Fills the path with the tiled rug texture
     *
     * @param canvas The canvas for drawing
     */
    private void drawAreaFill(Canvas canvas) {
        // Nothing is drawn for a missing or empty trail path.
        if (mapModel.getTrailPath() == null || mapModel.getTrailPath().isEmpty()) {
            return;
        }
        paint.reset();
        // Set fill style and stroke width
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.offsetAngle * 2);

        // Load background and create shader
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_rug_bg_v1);
        // REPEAT on both axes tiles the texture across the whole path rather than clamping its
        // edge pixels.
        BitmapShader shader = new BitmapShader(bgBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        paint.setShader(shader);
        canvas.drawPath(mapModel.getTrailPath(), paint);
        // Cleared so that later draws with the shared paint are not textured.
        paint.setShader(null);

    }

    /**
     * Toggles the selection state of an area based on user touch
     *
     * @param ev The touch event
     */
    public void handleTap(MotionEvent ev) {
        if (areaInfoModel.mapSet == null) {
            return;
        }

        for (MapSubSet areaPos : areaInfoModel.mapSet.getSubsets()) {
            List<PhonePosition> pixels;
            // Get or compute pixel positions
            if (areaInfoModel.getPositionMap().containsKey(areaPos.getMssid())) {
                pixels = areaInfoModel.getPositionMap().get(areaPos.getMssid());
            } else {
                pixels = mapModel.toPhonePositionsFromPos(areaPos.getAreaPosition());
                areaInfoModel.getPositionMap().put(areaPos.getMssid(), pixels);
            }

            // Fewer than three points cannot enclose an area.
            if (pixels == null || pixels.isEmpty() || pixels.size() < 3) {
                continue;
            }

            Path path;
            // Get or compute path for hit testing
            if (areaInfoModel.getMapPathMap().containsKey(areaPos.getMssid())) {
                path = areaInfoModel.getMapPathMap().get(areaPos.getMssid());
            } else {
                path = PolygonGeometry.buildPath(pixels);
                areaInfoModel.getMapPathMap().put(areaPos.getMssid(), path);
            }

            // Converts screen to map coordinates. For example, x 300 at zoomScale 2 with
            // mapRect.left 50 gives 300 / 2 + 50 = 200, and the cast truncates any fraction.
            int hitX = (int) (ev.getX() / mapModel.zoomScale + mapModel.mapRect.left);
            int hitY = (int) (ev.getY() / mapModel.zoomScale + mapModel.mapRect.top);
            // A tap counts if it falls inside the polygon or inside the unselected icon's box
            // around the interior point. Tapping the icon therefore counts even where it overhangs
            // the polygon.
            RectF bounds = getAreaBounds(areaPos);

            // Check if touch point is inside area path or bounds
            if (PolygonGeometry.pathContains(path, hitX, hitY)
                    || (bounds != null && bounds.contains(hitX, hitY))) {

                // The loop does not stop at a hit, so every area containing the point toggles.
                // Only adding an area is reported.
                if (areaInfoModel.history.contains(areaPos.getMssid())) {
                    areaInfoModel.history.remove(areaPos.getMssid());
                } else {
                    areaInfoModel.history.add(areaPos.getMssid());
                    BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AREA_COMFIRM");
                }
                postInvalidate();
            }
        }
    }

    /**
     * Selects an area at the given touch coordinates
     *
     * @param ev     The touch event
     * @param single Whether to select only one area (deselecting others)
     */
    private void selectAreaAt(MotionEvent ev, boolean single) {
        if (areaInfoModel.mapSet == null) {
            return;
        }

        // Uses the same caching and hit test as handleTap, and every area under the
        // point is handled.
        for (MapSubSet areaPos : areaInfoModel.mapSet.getSubsets()) {
            List<PhonePosition> pixels;
            if (areaInfoModel.getPositionMap().containsKey(areaPos.getMssid())) {
                pixels = areaInfoModel.getPositionMap().get(areaPos.getMssid());
            } else {
                pixels = mapModel.toPhonePositionsFromPos(areaPos.getAreaPosition());
                areaInfoModel.getPositionMap().put(areaPos.getMssid(), pixels);
            }

            if (pixels == null || pixels.isEmpty() || pixels.size() < 3) {
                continue;
            }

            Path path;
            if (areaInfoModel.getMapPathMap().containsKey(areaPos.getMssid())) {
                path = areaInfoModel.getMapPathMap().get(areaPos.getMssid());
            } else {
                path = PolygonGeometry.buildPath(pixels);
                areaInfoModel.getMapPathMap().put(areaPos.getMssid(), path);
            }

            int hitX = (int) (ev.getX() / mapModel.zoomScale + mapModel.mapRect.left);
            int hitY = (int) (ev.getY() / mapModel.zoomScale + mapModel.mapRect.top);
            RectF bounds = getAreaBounds(areaPos);

            if (PolygonGeometry.pathContains(path, hitX, hitY)
                    || (bounds != null && bounds.contains(hitX, hitY))) {

                // A hit on a selected area deselects it, even in single mode. Listeners get
                // onModeChanged with the reduced count.
                if (areaInfoModel.history.contains(areaPos.getMssid())) {
                    areaInfoModel.history.remove(areaPos.getMssid());
                    if (areaListener != null) {
                        areaListener.onModeChanged(areaInfoModel.history.size());
                        areaListener.onSubSetSelected(areaPos);
                    }
                } else {
                    // Single mode clears earlier choices and keeps a clone of this subset. If
                    // overlapping areas are hit, only the last one in subset order stays selected.
                    if (single) {
                        areaInfoModel.history.clear();
                        areaInfoModel.subset = areaPos.clone();
                    }
                    areaInfoModel.history.add(areaPos.getMssid());
                    BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_AREA_COMFIRM");
                    if (areaListener != null) {
                        // onProgressChanged receives the count after adding.
                        areaListener.onProgressChanged(areaInfoModel.history.size());
                        areaListener.onSubSetSelected(areaPos);
                    }
                }
            }
            // Runs once per subset, whether it was hit or not.
            postInvalidate();
        }
    }

    /**
     * Gets the color for a specific area index
     *
     * @param index The index of the area
     * @return The color integer
     */
    private int getAreaColor(int index) {
        // A finished map fills with 0, a fully transparent color. Otherwise the palette wraps:
        // with 15 colors, index 17 takes entry 2. A negative index would fail the array lookup.
        return areaInfoModel.isFinished() ? 0 : areaColors[index % areaColors.length];
    }

    /**
     * Calculates the bounds of the area based on its center point and icon size
     *
     * @param areaPos The area subset
     * @return The bounding RectF
     */
    private RectF getAreaBounds(MapSubSet areaPos) {
        // Returns null for a null subset or when no interior point is found. Callers then rely on
        // the polygon test alone.
        if (areaPos == null) {
            return null;
        }
        PhonePosition phonePosition = PolygonGeometry.findInteriorPoint(mapModel.toPhonePositionsFromPos(areaPos.getAreaPosition()));
        if (phonePosition == null) return null;

        float centerX = phonePosition.getX();
        float centerY = phonePosition.getY();
        // The box has the unselected icon's size, divided by zoomScale like the drawn icons. A
        // 60-pixel-wide icon at zoomScale 2 gives halfW 15.
        float halfW = unselectedBitmap.getWidth() / 2 / mapModel.zoomScale;
        float halfH = unselectedBitmap.getHeight() / 2 / mapModel.zoomScale;

        return new RectF(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        Logger.debug(TAG, "ereaSelectEvent up");
        // Selection is made on move events, and isSelected() switches on single-selection mode.
        if (areaInfoModel.isEnabled()) {
            selectAreaAt(event, areaInfoModel.isSelected());
        }
    }

    @Override
    public void onTouchUp(MotionEvent event) {

    }

    @Override
    public void onTouchCancel() {

    }

    /**
     * Draws all areas on the map
     *
     * @param canvas The canvas for drawing
     */
    protected void drawAreas(Canvas canvas) {

        if (!mapModel.isStateNormal()) {
            return;
        }
        // onDraw has already checked mapSet for null. An empty subset list draws nothing.
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }

        for (MapSubSet areaPos : areaInfoModel.mapSet.getSubsets()) {
            // Positions are converted again on every frame here. The per-mssid cache is used only
            // by the hit tests.
            List<PhonePosition> pixels = mapModel.toPhonePositionsFromPos(areaPos.getAreaPosition());
            // Only areas with more than three points set a palette color. Others draw with
            // whatever color the paint last held.
            if (pixels.size() > 3) {
                // mssid must be decimal integer text, since Integer.valueOf throws otherwise. The
                // number picks the palette entry.
                int color = getAreaColor(Integer.valueOf(areaPos.getMssid()));
                paint.setColor(color);
            }
            paint.setStyle(Paint.Style.FILL);
            boolean currentIdDeal = false;
            // In ready or checked state, areas not listed in getNames() are painted #f8fdff.
            // Listed areas get the same color only when isHighlightEnabled() is true, and are
            // otherwise not drawn.
            if (areaInfoModel.isReady() || areaInfoModel.isChecked()) {
                if (areaInfoModel.getNames() != null && areaInfoModel.getNames().length > 0) {
                    if (Arrays.stream(areaInfoModel.getNames()).anyMatch(n -> n.equals(areaPos.getMssid()))) {
                        currentIdDeal = true;
                    }
                }
                if (!currentIdDeal) {
                    paint.setColor(Color.parseColor("#f8fdff"));
                    drawAreaPath(canvas, pixels);
                } else {
                    if (isHighlightEnabled()) {
                        paint.setColor(Color.parseColor("#f8fdff"));
                        drawAreaPath(canvas, pixels);
                    }
                }

            } else {
                // While a visible selection exists, only its first entry keeps the palette color.
                // All other areas get a translucent overlay with alpha 0x30.
                if (areaInfoModel.history.size() != 0 && areaInfoModel.isVisible()) {
                    if (areaPos.getMssid().equals(areaInfoModel.history.get(0))) {
                        drawAreaPath(canvas, pixels);
                    } else {
                        paint.setColor(Color.parseColor("#30253746"));
                        drawAreaPath(canvas, pixels);
                    }
                } else {
                    drawAreaPath(canvas, pixels);
                }
            }
        }
    }

    /**
     * Draws labels/icons for each area
     *
     * @param canvas The canvas for drawing
     */
    public void drawAreaLabels(Canvas canvas) {
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }

        for (MapSubSet areaPos : areaInfoModel.mapSet.getSubsets()) {
            paint.setColor(Color.parseColor("#909090"));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12f);
            paint.setStrokeWidth(3f);
            paint.setStyle(Paint.Style.FILL);

            PhonePosition pos = PolygonGeometry.findInteriorPoint(mapModel.toPhonePositionsFromPos
                    (areaPos.getAreaPosition()));

            // This point-count check uses the raw area positions, not the converted ones.
            if (areaPos.getAreaPosition().size() > 3) {
                Bitmap iconBmp = unselectedBitmap;
                if (areaInfoModel.history.contains(areaPos.getMssid())) {
                    iconBmp = selectedBitmap;
                    paint.setColor(Color.parseColor("#005eb8"));
                } else {
                    paint.setColor(Color.parseColor("#909090"));
                }
                Rect src = new Rect(0, 0, iconBmp.getWidth(), iconBmp.getHeight());

                float centerX = pos.getX();
                float centerY = pos.getY();
                // Sizes are divided by zoomScale, the factor the hit test undoes, so the icon
                // keeps its bitmap's pixel size on screen.
                float halfW = iconBmp.getWidth() / 2 / mapModel.zoomScale;
                float halfH = iconBmp.getHeight() / 2 / mapModel.zoomScale;

                RectF dst = new RectF(
                        centerX - halfW,
                        centerY - halfH,
                        centerX + halfW,
                        centerY + halfH);

                canvas.drawBitmap(iconBmp, src, dst, paint);

            }
        }

    }

    public MapStateListener getAreaListener() {
        return areaListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.debug(TAG, "EreaMapView ondraw called");

        // Nothing is drawn until the model, its map set and the converter exist.
        if (areaInfoModel == null || areaInfoModel.mapSet == null || mapModel == null) {
            Logger.debug(TAG, "areaInfoModel.ereaMapSet==null");
            return;
        }
        // Everything drawn after this point uses map coordinates.
        mapModel.applyTransform(canvas);
        // The palette is chosen on each draw. Mode 1 uses a single color, mode 0 the full palette,
        // and any other mode keeps the current array.
        if (areaInfoModel.getMode() == 1) {
            areaColors = new int[]{0XFFF8FDFF};
        } else if (areaInfoModel.getMode() == 0) {
            areaColors = new int[]{0XFFE2FEFF, 0XFFFFF8C1, 0XFFF8E4FD, 0XFFD6F5D4, 0XFFB5EBFF, 0XFFFFE6D7, 0XFFFFF1D4, 0XFFE4F6F4, 0XFFBDF4D5, 0XFFBCF5F4, 0XFFFFD9E1, 0XFFE3D4FF, 0XFFFBDBBE, 0XFFF7C5B5, 0XFFE0E0BF};
        }

        drawAreas(canvas);
        // Labels are drawn only when the model is enabled. Subclasses replace them by overriding
        // drawAreaLabels.
        if (areaInfoModel.isEnabled()) {
            drawAreaLabels(canvas);
        }

    }

    /**
     * Runs during construction, before paint exists. Overrides may use context and resources but
     * not paint.
     */
    protected void initResources() {
        areaColors = new int[]{0XFFE2FEFF, 0XFFFFF8C1, 0XFFF8E4FD, 0XFFD6F5D4, 0XFFB5EBFF, 0XFFFFE6D7, 0XFFFFF1D4, 0XFFE4F6F4, 0XFFBDF4D5, 0XFFBCF5F4, 0XFFFFD9E1, 0XFFE3D4FF, 0XFFFBDBBE, 0XFFF7C5B5, 0XFFE0E0BF};
        fillColor = Color.parseColor("#e3f0fa");
        backgroundColor = Color.parseColor("#f3f7fa");

        unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_weixuan_v1);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_xuanze_v1);
        finishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_area_finish_cleaning);
        failureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_area_cleaning_failure);

        outlineColor = getContext().getResources().getColor(R.color.out_line_2d_bg);
    }

    public void setListener(MapStateListener areaListener) {
        this.areaListener = areaListener;
    }

    /**
     * Subclasses return true to also paint listed areas in ready or checked state.
     */
    protected boolean isHighlightEnabled() {
        return false;
    }

    /**
     * This constructor sets no models, bitmaps or paint, so they all remain null.
     */
    public AreaMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
