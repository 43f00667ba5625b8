/*
 * Draws an icon at the centroid of each area polygon of a PathModel on top of the map, plus a
 * numbered badge showing the area's place in the selection order. Nothing is drawn until
 * setMapDrawModel has been called, and no icons until setAreaInfoModel has been too. Each onDraw
 * applies the MapDrawModel canvas transform and then walks the area subsets. Bitmaps come from the
 * AreaListIco provider, which is asked to refresh on every draw and calls postInvalidate when it
 * finishes.
 */
package com.obrinex.k750.module.map.view;

import com.obrinex.basic_map_v2.util.PolygonGeometry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.PathModel;
import com.obrinex.k750.R;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

public class TopIcoMapView extends FrameLayout {
    private Context context;
    private float circleRadius = 25f;
    private float textSize = 30f;
    private Paint fillPaint;
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Taken once at the unscaled textSize; later divided by zoomScale, matching the text size that
     * is scaled the same way.
     */
    private Paint.FontMetrics fontMetrics;

    private PathModel areaInfoModel;
    private MapDrawModel mapDrawModel;
    /**
     * Reused for each subset in turn, so after a draw it holds the last subset's bitmap.
     */
    protected Bitmap icoBitmap;
    private AreaListIco areaIcoProvider;
    private float icoSpacing;

    public TopIcoMapView(Context context) {
        this(context, null);
    }

    public TopIcoMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopIcoMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initPaints();
        initIcoProvider();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Dimension resources replace the 25 and 30 px defaults.
        circleRadius = context.getResources().getDimension(R.dimen.x25);
        textSize = context.getResources().getDimension(R.dimen.x30);
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#38dbf0"));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL); // 设置样式为填充
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true); // 抗锯齿
        fontMetrics = textPaint.getFontMetrics();
    }

    /**
     * 初始化图标提供者
     */
    private void initIcoProvider() {
        areaIcoProvider = AreaListIco.getOrCreate(context);
        icoSpacing = areaIcoProvider.getHalfIconSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mapDrawModel) {
            return;
        }
        // Everything below is drawn in phone coordinates, with pixel sizes divided by the zoom.
        mapDrawModel.applyTransform(canvas);
        // 绘制区域图标
        drawAreaIcons(canvas);
    }

    private void drawAreaIcons(Canvas canvas) {
        if (null == areaInfoModel) {
            return;
        }
        if (null == areaInfoModel.mapSet || areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }
        // Called on every draw; once the provider finishes, the callback requests another draw so
        // newly available icons get painted.
        areaIcoProvider.refreshIcons(areaInfoModel.mapSet, new AreaListIco.IconCallback() {
            @Override
            public void onFinished() {
                postInvalidate();
            }
        });
        // Icons appear only in area select or area show mode.
        if (areaInfoModel.isAreaSelectMode() || areaInfoModel.isAreaShowMode()) {
            for (MapSubSet mapSubSet : areaInfoModel.mapSet.getSubsets()) {
                int index = 0;
                // Icon anchor is the centroid of the area's corners converted to phone units.
                PhonePosition icoPosition =
                    PolygonGeometry.centroid(mapDrawModel.toPhonePositionsFromPos(mapSubSet.getAreaPosition()));
                // 框选区域
                if (mapSubSet.getAreaPosition().size() > 3) {
                    // Only polygons with more than three corners get an icon.
                    icoBitmap = getIcoBitmap(mapSubSet, AreaListIco.IcoType.SELECTED);
                    // A subset with an mssid is drawn only if it appears in the selected list, and
                    // index becomes its 1-based position there (the last match if repeated); a
                    // subset without an mssid is drawn with index 0.
                    if (!TextUtils.isEmpty(mapSubSet.getMssid())) {
                        String[] selectedAreaMssids = areaInfoModel.getSelectedMssids();
                        boolean checkSelected = false;
                        for (int i = 0; i < selectedAreaMssids.length; i++) {
                            if (mapSubSet.getMssid().equals(selectedAreaMssids[i])) {
                                index = i + 1;
                                checkSelected = true;
                            }
                        }
                        if (!checkSelected) {
                            continue;
                        }
                    }
                    // When no icon matches, the subset is skipped entirely, badge included.
                    if (null != icoBitmap) {
                        Rect src = new Rect(0, 0, icoBitmap.getWidth(), icoBitmap.getHeight());
                        float cx = icoPosition.getX();
                        float cy = icoPosition.getY();
                        // A 60 px bitmap at zoomScale 2 spans 30 phone units, which the transform
                        // scales back to 60 px on screen.
                        float halfWidth = icoBitmap.getWidth() / 2 / mapDrawModel.zoomScale;
                        float halfHeight = icoBitmap.getHeight() / 2 / mapDrawModel.zoomScale;
                        RectF dst = new RectF(cx - halfWidth, cy - halfHeight, cx + halfWidth,
                            cy + halfHeight);
                        canvas.drawBitmap(icoBitmap, src, dst, fillPaint);

                        if (!areaInfoModel.isShowOrder()) {
                            continue;
                        }
                        // In select mode, areas whose status entry is "2" or "3" get no badge.
                        if (areaInfoModel.isAreaSelectMode() && null != areaInfoModel.getAreaStatusMap()) {
                            if ("2".equals(areaInfoModel.getAreaStatusMap().get(mapSubSet.getMssid())) ||
                                "3".equals(areaInfoModel.getAreaStatusMap().get(mapSubSet.getMssid()))) {
                                continue;
                            }
                        }
                        // 绘制编号识别
                        float circleCx = dst.left + (icoBitmap.getWidth() * 4 / 5 + circleRadius / 2) / mapDrawModel.zoomScale;
                        float circleCy = dst.top + (icoBitmap.getHeight() / 5 - circleRadius / 2) / mapDrawModel.zoomScale;
                        // The badge is drawn only when more than one area is selected.
                        if (areaInfoModel.getSelectedMssids().length > 1) {
                            circlePaint.setColor(Color.parseColor("#FFFFFF"));
                            canvas.drawCircle(circleCx, circleCy, circleRadius / mapDrawModel.zoomScale, circlePaint);
                            // 绘制编号
                            float textY = circleCy - fontMetrics.top / mapDrawModel.zoomScale / 2 -
                                fontMetrics.bottom / mapDrawModel.zoomScale / 2;
                            // Text size is reset on each draw because zoomScale can change; textY
                            // above puts the midpoint between the font's top and bottom on
                            // circleCy so the digits centre in the circle.
                            textPaint.setTextSize(textSize / mapDrawModel.zoomScale);
                            canvas.drawText(index + "", circleCx, textY, textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the bitmap for the given style from the provider's map. An empty or "0" subtype uses a
     * key derived from the mssid by toLetterKey. Any other subtype is parsed as an index into
     * AreaType, and that entry's describe string is the key. Negative or too-large indexes give
     * null, and a non-numeric subtype makes Integer.parseInt throw NumberFormatException.
     */
    private Bitmap getIcoBitmap(MapSubSet mapSubSet, AreaListIco.IcoType icoStyle) {
        if (TextUtils.isEmpty(mapSubSet.getSubtype()) || "0".equals(mapSubSet.getSubtype())) {
            // 通过mssid获取图标key
            String icoKey = AreaListIco.toLetterKey(mapSubSet.getMssid());
            return (Bitmap) areaIcoProvider.getBitmapMap(icoStyle).get(icoKey);
        } else {
            // 根据MapSubSet的子类型获取绘制图标
            String subtype = mapSubSet.getSubtype();
            if (!TextUtils.isEmpty(subtype)) {
                // 区域子类型小于0时，不进行图标绘制
                if (Integer.parseInt(subtype) < 0) {
                    return null;
                }
                if (Integer.parseInt(subtype) < AreaListIco.AreaType.values().length) {
                    return (Bitmap) areaIcoProvider.getBitmapMap(icoStyle).get(AreaListIco.AreaType.values()[Integer.parseInt(subtype)].getDescribe());
                } else {
                    // 超出已知区域类型时不绘制
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * These setters only store the model; they do not trigger a redraw.
     */
    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }

    public void setAreaInfoModel(PathModel areaInfoModel) {
        this.areaInfoModel = areaInfoModel;
    }
}
