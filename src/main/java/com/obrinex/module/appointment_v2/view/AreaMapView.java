/*
 * Draws an overlay on the map that paints each subset of the area map set as a filled polygon,
 * then the map outline fill, a tiled rug pattern and, when selection is on, an icon at each area's
 * centroid. It shares an AreaInfoModel and a MapDrawModel with its presenter: the draw model
 * supplies the canvas transform, zoom and the conversion from map positions to phone positions,
 * while the area model supplies the flags and the selected ids. Taps arrive through
 * GestureHandler; on touch-up the tapped area is toggled in selectedMapIds, the listener is told
 * the new count, and the view redraws from the updated model.
 */
package com.obrinex.module.appointment_v2.view;

import gesture.GestureHandler;

import com.obrinex.basic_map_v2.util.PolygonGeometry;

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

import logging.Logger;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.module.appointment_v2.AreaSelectListener;
import com.obrinex.module.appointment_v2.R;
import com.obrinex.module.appointment_v2.bean.AreaInfoModel;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;
import java.util.List;

public class AreaMapView extends View implements GestureHandler {
    public static final String TAG = "com.obrinex.module.appointment_v2.view.AreaMapView";
    /**
     * Optional; when set, it is told the new selection count on each toggle.
     */
    AreaSelectListener areaListener;
    protected AreaInfoModel areaInfo;
    protected Context context;
    /**
     * Plain colour for areas not listed in mids while cleaning.
     */
    protected int fillColor;
    /**
     * Palette indexed by an area's mssid modulo its length.
     */
    private int[] colors;
    private int outlineColor;
    protected MapDrawModel mapCore;
    protected Paint paint;
    protected Bitmap placeholderBitmap;
    /**
     * Colour for areas listed in mids while cleaning, used only when isHighlightArea returns true.
     */
    protected int selectedColor;
    /**
     * Icons drawn at area centres; the unselected icon's size also sets the tap box in
     * getAreaBounds.
     */
    Bitmap selectedBitmap;
    Bitmap unselectedBitmap;

    /**
     * Builds the view with no models, bitmaps or paint; drawing and tap handling need the
     * three-argument constructor.
     */
    public AreaMapView(Context context2, @Nullable AttributeSet attributeSet) {
        super(context2, attributeSet);
    }

    public AreaMapView(Context context2, AreaInfoModel areaInfoModel, MapDrawModel mapDrawModel) {
        super(context2);
        this.context = context2;
        this.areaInfo = areaInfoModel;
        this.mapCore = mapDrawModel;
        initResources();
        this.paint = new Paint();
    }

    private void drawAreaPath(Canvas canvas, List<PhonePosition> list) {
        Path path = PolygonGeometry.buildPath(list);
        canvas.drawPath(path, this.paint);
    }

    /**
     * Resets the shared Paint first so colour and text settings left by the area pass do not carry
     * over; skipped when the outline path is null or empty.
     */
    private void drawAreaFill(Canvas canvas) {
        if (this.mapCore.getOutlinePath() != null && !this.mapCore.getOutlinePath().isEmpty()) {
            this.paint.reset();
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth(this.mapCore.strokeWidth);
            this.paint.setColor(this.outlineColor);
            canvas.drawPath(this.mapCore.getOutlinePath(), this.paint);
        }
    }

    /**
     * Tiles the rug bitmap in both directions inside the rug path; the shader is removed
     * afterwards because the same Paint draws the icons next.
     */
    private void drawRugPattern(Canvas canvas) {
        if (this.mapCore.getRugPath() != null && !this.mapCore.getRugPath().isEmpty()) {
            this.paint.reset();
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth(this.mapCore.strokeWidth * 2.0f);
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.public_rug_bg_v1);
            BitmapShader bitmapShader = new BitmapShader(decodeResource, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            this.paint.setShader(bitmapShader);
            canvas.drawPath(this.mapCore.getRugPath(), this.paint);
            this.paint.setShader(null);
        }
    }

    /**
     * Returns false here, so while cleaning the areas listed in mids are left undrawn; a subclass
     * can return true to paint them in selectedColor.
     */
    protected boolean isHighlightArea() {
        return false;
    }

    protected void initResources() {
        // Fifteen ARGB colours; pickColor wraps an area id through them.
        this.colors = new int[]{-1900801, -1855, -465667, -2689580, -4854785, -6441, -3628, -1771788, -4328235, -4393484, -9759, -1846017, -271426, -539211, -2039617};
        this.selectedColor = Color.parseColor("#badbff");
        this.fillColor = Color.parseColor("#f4f5f7");
        this.unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_weixuan_v1);
        this.selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_quyu_xuanze_v1);
        this.outlineColor = getContext().getResources().getColor(R.color.out_line_color);
    }

    /**
     * Wraps by modulo: for example id 17 with 15 colours picks index 2.
     */
    private int pickColor(int i) {
        int[] iArr = this.colors;
        return iArr[i % iArr.length];
    }

    /**
     * Skips everything when the set has no subsets; each subset's positions are converted to phone
     * positions before drawing.
     */
    protected void drawAreas(Canvas canvas) {
        if (!this.areaInfo.ereaMapSet.getSubsets().isEmpty()) {
            for (MapSubSet next : this.areaInfo.ereaMapSet.getSubsets()) {
                List<PhonePosition> points = this.mapCore.toPhonePositionsFromPos(next.getAreaPosition());
                // Only areas with more than three points get a palette colour; smaller ones keep
                // whatever colour the Paint held from the previous area. getMssid must parse as an
                // integer or Integer.valueOf throws.
                if (points.size() > 3) {
                    this.paint.setColor(pickColor(Integer.valueOf(next.getMssid()).intValue()));
                }
                this.paint.setStyle(Paint.Style.FILL);
                // Cleaning mode: areas whose id is not in mids, and every area when mids is null,
                // are painted in fillColor.
                if (this.areaInfo.isInAreaCleaning()) {
                    if (this.areaInfo.getMids() != null) {
                        int length = this.areaInfo.getMids().length;
                        boolean matched = false;
                        int i = 0;
                        // The loop does not stop at a match; matched only records whether any mids
                        // entry equals this id.
                        while (i < length) {
                            if (this.areaInfo.getMids()[i].equals(next.getMssid())) {
                                matched = true;
                            }
                            i++;
                        }
                        // Areas being cleaned are only drawn when highlighting is enabled
                        if (matched) {
                            if (isHighlightArea()) {
                                this.paint.setColor(this.selectedColor);
                                drawAreaPath(canvas, points);
                            }
                            continue;
                        }
                    }
                    this.paint.setColor(this.fillColor);
                    drawAreaPath(canvas, points);
                } else if (this.areaInfo.selectedMapIds.size() != 0 && this.areaInfo.isShowTransparentArea()) {
                    if (next.getMssid().equals(this.areaInfo.selectedMapIds.get(0))) {
                        drawAreaPath(canvas, points);
                    } else {
                        this.paint.setColor(Color.parseColor("#30253746"));
                        drawAreaPath(canvas, points);
                    }
                } else {
                    drawAreaPath(canvas, points);
                }
            }
        }
    }

    /**
     * The icon size is divided by the zoom (zoomScale) so it keeps its bitmap size on screen after
     * the canvas transform. For example, a 40 px icon at zoom 2 gives a half-size of 10 map units, which is
     * 20 units and shows as 40 px. Odd widths lose a pixel to integer division.
     */
    public void drawAreaLabels(Canvas canvas) {
        if (!this.areaInfo.ereaMapSet.getSubsets().isEmpty()) {
            for (MapSubSet next : this.areaInfo.ereaMapSet.getSubsets()) {
                this.paint.setColor(Color.parseColor("#909090"));
                this.paint.setTextAlign(Paint.Align.LEFT);
                this.paint.setTextSize(12.0f);
                this.paint.setStrokeWidth(3.0f);
                this.paint.setStyle(Paint.Style.FILL);
                PhonePosition center = PolygonGeometry.centroid(this.mapCore.toPhonePositionsFromPos(next.getAreaPosition()));
                // The icon is drawn only for areas with more than three raw positions; a selected
                // area gets the selected icon.
                if (next.getAreaPosition().size() > 3) {
                    Bitmap bitmap = this.unselectedBitmap;
                    if (this.areaInfo.selectedMapIds.contains(next.getMssid())) {
                        bitmap = this.selectedBitmap;
                        this.paint.setColor(Color.parseColor("#005eb8"));
                    } else {
                        this.paint.setColor(Color.parseColor("#909090"));
                    }
                    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    RectF rectF = new RectF((center.getX() - (((float) (bitmap.getWidth() / 2)) / this.mapCore.zoomScale)), (center.getY() - (((float) (bitmap.getHeight() / 2)) / this.mapCore.zoomScale)), (center.getX() + (((float) (bitmap.getWidth() / 2)) / this.mapCore.zoomScale)), (center.getY() + (((float) (bitmap.getHeight() / 2)) / this.mapCore.zoomScale)));
                    canvas.drawBitmap(bitmap, rect, rectF, this.paint);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.d(TAG, "EreaMapView ondraw called");
        // areaInfo itself must be non-null; only its map set and the draw model are checked.
        if (this.areaInfo.ereaMapSet == null || this.mapCore == null) {
            Logger.d(TAG, "areaInfoModel.ereaMapSet==null");
            return;
        }
        // The draw model's canvas transform is applied before any pass; each later pass paints
        // over the earlier ones, leaving the icons on top.
        this.mapCore.applyTransform(canvas);
        drawAreas(canvas);
        drawAreaFill(canvas);
        drawRugPattern(canvas);
        if (this.areaInfo.isShowAreaSelect()) {
            drawAreaLabels(canvas);
        }
    }

    private void handleAreaTouch(MotionEvent motionEvent) {
        Path path;
        List<PhonePosition> list;
        MapSet mapSet = this.areaInfo.ereaMapSet;
        if (mapSet != null) {
            for (MapSubSet next : mapSet.getSubsets()) {
                if (this.areaInfo.getPhonePointMap().containsKey(next.getMssid())) {
                    list = (List<PhonePosition>) this.areaInfo.getPhonePointMap().get(next.getMssid());
                } else {
                    list = this.mapCore.toPhonePositionsFromPos(next.getAreaPosition());
                    this.areaInfo.getPhonePointMap().put(next.getMssid(), list);
                }
                if (list != null && !list.isEmpty() && list.size() >= 3) {
                    if (this.areaInfo.getAreaMapPath().containsKey(next.getMssid())) {
                        path = (Path) this.areaInfo.getAreaMapPath().get(next.getMssid());
                    } else {
                        path = PolygonGeometry.buildPath(list);
                        this.areaInfo.getAreaMapPath().put(next.getMssid(), path);
                    }
                    Path path2 = path;
                    int x = (int) (motionEvent.getX() / this.mapCore.zoomScale + this.mapCore.mapRect.left);
                    int y = (int) (motionEvent.getY() / this.mapCore.zoomScale + this.mapCore.mapRect.top);
                    RectF areaBounds = getAreaBounds(next);
                    if (PolygonGeometry.pathContains(path2, x, y) || (areaBounds != null && areaBounds.contains((float) x, (float) y))) {
                        if (this.areaInfo.selectedMapIds.contains(next.getMssid())) {
                            this.areaInfo.selectedMapIds.remove(next.getMssid());
                        } else {
                            this.areaInfo.selectedMapIds.add(next.getMssid());
                            Analytics.getInstance().onEvent("ROBOT_CLEAN_AREA_COMFIRM");
                        }
                        postInvalidate();
                    }
                }
            }
        }
    }

    /**
     * Tests the tap against every area with at least three converted points; phone positions and
     * Paths are built on first use and cached in areaInfo by mssid, so later taps reuse them.
     */
    private void handleAreaSelect(MotionEvent motionEvent, boolean z) {
        Path path;
        List<PhonePosition> list;
        MapSet mapSet = this.areaInfo.ereaMapSet;
        if (mapSet != null) {
            Iterator<MapSubSet> it = mapSet.getSubsets().iterator();
            while (it.hasNext()) {
                MapSubSet next = it.next();
                if (this.areaInfo.getPhonePointMap().containsKey(next.getMssid())) {
                    list = (List<PhonePosition>) this.areaInfo.getPhonePointMap().get(next.getMssid());
                } else {
                    list = this.mapCore.toPhonePositionsFromPos(next.getAreaPosition());
                    this.areaInfo.getPhonePointMap().put(next.getMssid(), list);
                }
                if (list != null && !list.isEmpty() && list.size() >= 3) {
                    if (this.areaInfo.getAreaMapPath().containsKey(next.getMssid())) {
                        path = (Path) this.areaInfo.getAreaMapPath().get(next.getMssid());
                    } else {
                        path = PolygonGeometry.buildPath(list);
                        this.areaInfo.getAreaMapPath().put(next.getMssid(), path);
                    }

                    // Converts screen coordinates to map coordinates, as the area-type views do.
                    // For example, touch x 300 at zoom 2 with mapRect.left 100 gives 250, truncated to an int.
                    int x = (int) ((motionEvent.getX() / this.mapCore.zoomScale) + ((float) this.mapCore.mapRect.left));
                    int y = (int) ((motionEvent.getY() / this.mapCore.zoomScale) + ((float) this.mapCore.mapRect.top));
                    RectF areaBounds = getAreaBounds(next);
                    // A hit is either inside the polygon or inside the icon box from
                    // getAreaBounds, so a tap on an icon counts even where the icon pokes outside
                    // a small area. The loop does not stop at a hit, so overlapping areas or icon
                    // boxes toggle together.
                    if (PolygonGeometry.pathContains(path, x, y) || (areaBounds != null && areaBounds.contains((float) x, (float) y))) {
                        // Tapping a selected area deselects it and reports the remaining count;
                        // for example, with 2 selected the call is onSelectionCleared(1).
                        if (this.areaInfo.selectedMapIds.contains(next.getMssid())) {
                            this.areaInfo.selectedMapIds.remove(next.getMssid());
                            if (this.areaListener != null) {
                                this.areaListener.onSelectionCleared(this.areaInfo.selectedMapIds.size());
                            }
                        } else {
                            // Single-select mode: the previous selection is dropped and a clone of
                            // the tapped subset is kept in divideMapSubSet before the id is added,
                            // so the reported count is 1.
                            if (z) {
                                this.areaInfo.selectedMapIds.clear();
                                this.areaInfo.divideMapSubSet = next.clone();
                            }
                            this.areaInfo.selectedMapIds.add(next.getMssid());
                            if (this.areaListener != null) {
                                this.areaListener.onSelectionChanged(this.areaInfo.selectedMapIds.size());
                            }
                        }
                    }
                    // A redraw is requested for every area that passed the point check, hit or
                    // not.
                    postInvalidate();
                }
            }
        }
    }

    /**
     * Rectangle the size of the unselected icon, centred on the area centroid and divided by
     * zoomScale as in drawAreaLabels; null only for a null subset. For example, a 40 by 30 icon at
     * zoom 2 has half-sizes 10 and 7.5, so it spans 20 by 15 units.
     */
    private RectF getAreaBounds(MapSubSet mapSubSet) {
        if (mapSubSet == null) {
            return null;
        }
        PhonePosition center = PolygonGeometry.centroid(this.mapCore.toPhonePositionsFromPos(mapSubSet.getAreaPosition()));
        float x = center.getX();
        float y = center.getY();
        float width = ((float) (this.unselectedBitmap.getWidth() / 2)) / this.mapCore.zoomScale;
        float height = ((float) (this.unselectedBitmap.getHeight() / 2)) / this.mapCore.zoomScale;
        return new RectF(x - width, y - height, x + width, y + height);
    }

    /**
     * Stored without a check; passing null silences the callbacks.
     */
    public void setListener(AreaSelectListener areaSelectListener) {
        this.areaListener = areaSelectListener;
    }

    public AreaSelectListener getAreaListener() {
        return this.areaListener;
    }

    @Override
    public void onTouchDown(MotionEvent motionEvent) {
    }

    @Override
    public void onTouchUp(MotionEvent motionEvent) {
        Logger.d(TAG, "ereaSelectEvent up");
        // Selection only happens on touch-up and only while the selection icons are shown.
        if (this.areaInfo.isShowAreaSelect()) {
            handleAreaSelect(motionEvent, this.areaInfo.isSingleAreaSelect());
        }
    }

    @Override
    public boolean onTouchMove(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onTouchCancel() {
    }
}
