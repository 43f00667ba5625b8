/*
 * Draws one icon per map area on top of the map, placed at each area's estimated center in the
 * coordinate system that the shared MapDrawModel applies to the canvas, with an optional numbered
 * badge beside it. Both models must be supplied through the setters before anything is drawn; each
 * onDraw applies the draw model's transform, then walks the area info model's subsets. Icons come
 * from the AreaListIco singleton, whose load callback requests a redraw. An icon is picked by the
 * area's subtype, falling back to its mssid, and an area bound to an mssid is shown only when that
 * mssid is in the model's current list.
 */
package com.obrinex.robot.robot.module.map.view;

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

import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.viewmodel.AreaInfoModel2;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

public class TopIcoMapView extends FrameLayout {
    private MapDrawModel mapDrawModel;
    private AreaInfoModel2 areaInfoModel;
    private Context context;
    private Paint bitmapPaint;
    private Paint circlePaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;
    /**
     * Fallback sizes; initPaints replaces both with the x25 and x30 dimension resources before
     * first use.
     */
    private float circleRadius = 25;
    private float textSize = 30;

    public TopIcoMapView(Context context) {
        this(context, null);
    }

    public TopIcoMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopIcoMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before initPaints and initAreaList run, since both read it.
        this.context = context;
        initPaints();
        initAreaList();
    }

    private AreaListIco areaListIco;
    private float icoScale;
    /**
     * Holds the icon of the subset currently being drawn; it is reassigned for every subset with
     * more than three vertices, before the mssid check.
     */
    protected Bitmap areaBitmap;

    /**
     * 初始化图表列表
     */
    private void initAreaList() {
        areaListIco = AreaListIco.getInstance(context);
        icoScale = areaListIco.getHalfIconSize();
    }

    private void initPaints() {
        circleRadius = context.getResources().getDimension(R.dimen.x25);
        textSize = context.getResources().getDimension(R.dimen.x30);
        // ViewGroups skip onDraw by default, so without this the icons would never be drawn.
        setWillNotDraw(false);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#60d1e0"));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        // Metrics are taken once at the unscaled text size; the badge baseline divides them by
        // zoom to match the zoom-scaled size set at draw time.
        fontMetrics = textPaint.getFontMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mapDrawModel) {
            return;
        }
        mapDrawModel.applyTransform(canvas);
        drawAreaIcons(canvas);
    }

    private void drawAreaIcons(Canvas canvas) {
        if(null == areaInfoModel){
            return;
        }
        MapSet mapSet = areaInfoModel.mapSet;
        if(null == mapSet || mapSet.getSubsets().isEmpty()){
            return;
        }
        // Requested on every draw; the callback posts another invalidate, so a pass that ran
        // before the icons were ready is repeated.
        areaListIco.loadIcons(areaInfoModel.mapSet, new AreaListIco.IconsReadyListener() {
            @Override
            public void onIconsReady() {
                postInvalidate();
            }
        });
        // Icons appear when areas are shown, or in AUTO_SELECT mode with auto-select on; otherwise
        // only the icon load above happens.
        if (areaInfoModel.isShowArea() || (areaInfoModel.isAutoSelect() && areaInfoModel.getMapMode() == MapMode.AUTO_SELECT)) {
            for (MapSubSet subSet : areaInfoModel.mapSet.getSubsets()) {
                // Badge number: 0 for an area without an mssid, otherwise one plus the position of
                // the matching entry in getMssids(), with the last match winning on duplicates.
                // For mssids [a, b] an area bound to b gets 2.
                int index = 0;
                FloatPoint center = MapGeometry.estimateCenter(AreaInfoModel2.toPointList(subSet.getAreaPosition()));
                // Only areas with more than three vertices get an icon, so shorter point lists are
                // skipped even though their center was computed.
                if(subSet.getAreaPosition().size()>3) {
                    areaBitmap = getAreaBitmap(subSet, AreaListIco.IcoType.DEFAULT);
                    boolean needDraw = false;
                    if (!TextUtils.isEmpty(subSet.getMssid())) {
                        String[] mssids = areaInfoModel.getMssids();
                        for (int j = 0; j < mssids.length; j++) {
                            //无关mssid的禁区将显示在所有楼层，但是只设该绑定mssid的禁区id
                            if (subSet.getMssid().equals(mssids[j])) {
                                needDraw = true;
                                index = j + 1;
                            }
                        }
                    } else {
                        needDraw = true;
                    }

                    if (!needDraw) {
                        continue;
                    }

                    if (areaBitmap != null) {
                        Rect srcRect = new Rect(0, 0, areaBitmap.getWidth(), areaBitmap.getHeight());
                        float centerX = center.getX();
                        float centerY = center.getY();
                        // getWidth()/2 is integer division before the zoom division, so a
                        // 41-pixel-wide icon at zoom 2 gets a half-width of 10.
                        float halfWidth = areaBitmap.getWidth() / 2 / mapDrawModel.zoom;
                        float halfHeight = areaBitmap.getHeight() / 2 / mapDrawModel.zoom;
                        RectF destRect = new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                        canvas.drawBitmap(areaBitmap, srcRect, destRect, bitmapPaint);
                        if (areaInfoModel.isShowIndex()) {
                            //角标坐标
                            float cx = destRect.left + (areaBitmap.getWidth() * 4 / 5 + circleRadius / 2) / mapDrawModel.zoom;
                            float cy = destRect.top + (areaBitmap.getHeight() * 1 / 5 - circleRadius / 2) / mapDrawModel.zoom;
                            // Badges are drawn only when getMssids() has more than one entry.
                            if (areaInfoModel.getMssids().length > 1) {
                                circlePaint.setColor(Color.parseColor("#FFFFFF"));
                                //绘制小圆
                                canvas.drawCircle(cx, cy, circleRadius / mapDrawModel.zoom, circlePaint);
                                // Centers the text vertically on cy: the top metric is negative
                                // and the bottom one positive, so subtracting their average moves
                                // the baseline down by half the glyph height.
                                float textBaseLineY = cy - fontMetrics.top / mapDrawModel.zoom / 2 - fontMetrics.bottom / mapDrawModel.zoom / 2;
                                textPaint.setTextSize(textSize / mapDrawModel.zoom);
                                //绘制文字
                                canvas.drawText(index + "", cx, textBaseLineY, textPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    private Bitmap getAreaBitmap(MapSubSet subSet, AreaListIco.IcoType icoType) {
        //如果禁区的类型为空或者为0，则使用mssid.
        String subtype = subSet.getSubtype();
        if (TextUtils.isEmpty(subtype) || "0".equals(subtype)) {
            // The mssid is turned into a letter key for the icon map.
            String key = AreaListIco.toLetter(subSet.getMssid());
            return areaListIco.getIcons(icoType).get(key);
        }
        String subtypeValue = subSet.getSubtype();
        // A negative subtype has no icon. A non-numeric subtype makes parseInt throw, and one at
        // or past the number of AreaType values makes the array access throw.
        if (!TextUtils.isEmpty(subtypeValue) && Integer.parseInt(subtypeValue) < 0) {
            return null;
        }
        // The subtype indexes AreaType in declaration order, and that type's describe string is
        // the icon key.
        return areaListIco.getIcons(icoType).get(AreaListIco.AreaType.values()[Integer.parseInt(subtypeValue)].getDescribe());
    }

    public void setAreaInfoModel(AreaInfoModel2 areaInfoModel) {
        this.areaInfoModel = areaInfoModel;
    }

    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }
}
