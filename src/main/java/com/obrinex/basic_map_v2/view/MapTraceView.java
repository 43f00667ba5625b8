/*
 * Draws a map and the robot's cleaning trace. onDraw hands the map to MapDrawModel, then paints
 * the trace path and, when present, the pattern path, using a trace colour loaded from resources
 * at construction. Further helpers paint a clean path, a tiled mop pattern, and a WiFi grid
 * coloured by signal band; onDraw's output is the map plus drawTrace. All drawing shares one
 * Paint, so each helper sets the style, width, colour or shader it needs. resetTransform writes
 * directly into the shared model, so a model must be set first.
 */
package com.obrinex.basic_map_v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.bean.WiFiMapBean;
import com.obrinex.basic_map_v2.model.MapDrawModel;

public class MapTraceView extends View {
    private static final String TAG = "MapTraceView";
    private ScaleGestureDetector scaleDetector;
    protected float translateX;
    protected float translateY;
    float pivotX = 0f;
    float pivotY = 0f;
    float rotation = 0f;
    private Handler handler;
    private ViewGroup container;
    private MapDrawModel mapDrawModel;
    private double scale = 0;
    protected Paint paint;

    private int traceColor;
    private int blueColor;
    private int mopTraceColor;
    private int mopTraceAltColor;
    private int circleLineColor;

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_NEGATIVE_ONE = -1;

    private boolean canTouchable = true;

    public boolean getCanTouchable() {
        return canTouchable;
    }

    /**
     * 是否移动
     *
     * @param canTouchable 是否移动
     */
    public void setCanTouchable(boolean canTouchable) {
        this.canTouchable = canTouchable;
    }

    /**
     * Requires a model set via setMapDrawModel, because it writes the model's translation back to
     * 0 and its scale back to 1.0. It also zeroes this view's rotation and pivotY.
     */
    public void resetTransform() {
        rotation = 0;
        pivotY = 0;
        mapDrawModel.translateX = 0;
        mapDrawModel.translateY = 0;
        mapDrawModel.scale = 1.0f;
    }

    public MapTraceView(Context context) {
        this(context, null);
    }

    public MapTraceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapTraceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context);

    }

    /**
     * 绘制轨迹
     *
     * @param canvas 画布
     */
    private void drawTrace(Canvas canvas) {
        // A null or empty trace ends drawing early, and that also skips the pattern path below.
        if (mapDrawModel.getTracePath() == null) {
            return;
        }
        if (mapDrawModel.getTracePath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapDrawModel.traceWidth);
        paint.setColor(traceColor);
        // showTrace only gates the trace itself; the pattern path below is still drawn with the
        // same paint when it exists.
        if (mapDrawModel.getDrawResources().showTrace) {
            canvas.drawPath(mapDrawModel.getTracePath(), paint);
        }
        if (mapDrawModel.getPatternPath() == null) {
            return;
        }

        if (mapDrawModel.getPatternPath().isEmpty()) {
            return;
        }

        canvas.drawPath(mapDrawModel.getPatternPath(), paint);
    }

    /**
     * 绘制主动清扫路径
     *
     * @param canvas 画布
     */
    private void drawCleanPath(Canvas canvas) {
        if (mapDrawModel.getCleanPath() == null) {
            return;
        }

        if (mapDrawModel.getCleanPath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapDrawModel.traceWidth);
        paint.setColor(traceColor);
        canvas.drawPath(mapDrawModel.getCleanPath(), paint);
    }

    /**
     * 绘制拖地路径
     *
     * @param canvas 画布
     */
    private void drawPatternPath(Canvas canvas) {
        if (mapDrawModel.getPatternPath() == null) {
            return;
        }

        if (mapDrawModel.getPatternPath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // The mop pattern is stroked at twice the trace width. The shader tiles patternBitmap in
        // both directions and is cleared afterwards, so later draws with the shared paint use a
        // plain colour again.
        paint.setStrokeWidth(mapDrawModel.traceWidth * 2);
        Bitmap bitmap = mapDrawModel.getDrawResources().patternBitmap;
        BitmapShader bitmapShader = new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT);
        paint.setShader(bitmapShader);
        canvas.drawPath(mapDrawModel.getPatternPath(), paint);
        paint.setShader(null);
    }

    /**
     * 绘制 WiFi 信号图
     *
     * @param canvas 画布
     */
    private void drawWifiRects(Canvas canvas) {
        // Expects wifiMapBeans to be non-null; an empty list draws neither cells nor the WiFi
        // symbol.
        if (mapDrawModel.wifiMapBeans.size() == 0) {
            return;
        }

        for (WiFiMapBean bean : mapDrawModel.wifiMapBeans) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(mapDrawModel.traceWidth);
            //wifi强度值  不可抵达
            if (bean.getColorValue() == 4) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(mapDrawModel.traceWidth * 2);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_not_reach_icon_v1);
                BitmapShader bitmapShader = new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT);
                paint.setShader(bitmapShader);
                canvas.drawRect(bean.getWifiRect(), paint);
                paint.setShader(null);
                continue;
            }
            if (bean.getColorValue() != 4) {
                // Every other value is mapped to a band colour; for example 35 falls in the 31 to
                // 40 band and yields #bbdafd.
                paint.setColor(Color.parseColor(wifiColorFor(bean.getColorValue())));
                canvas.drawRect(bean.getWifiRect(), paint);
            }
        }

        if (mapDrawModel.wifiSymbolRect == null) {
            return;
        }
        paint.setColor(mapDrawModel.getDrawResources().wifiSymbolColor);
        // The symbol bitmap is drawn at its native size, centred on the left/top corner of
        // wifiSymbolRect rather than on the rectangle's centre.
        Rect drawSymbolRect = new Rect(0, 0, mapDrawModel.wifiSymbolBitmap.getWidth(), mapDrawModel.wifiSymbolBitmap.getHeight());
        RectF drawWifiSymbolRect = new RectF(mapDrawModel.wifiSymbolRect.left - mapDrawModel.wifiSymbolBitmap.getWidth() / 2, mapDrawModel.wifiSymbolRect.top - mapDrawModel.wifiSymbolBitmap.getHeight() / 2, mapDrawModel.wifiSymbolRect.left + mapDrawModel.wifiSymbolBitmap.getWidth() / 2, mapDrawModel.wifiSymbolRect.top + mapDrawModel.wifiSymbolBitmap.getHeight() / 2);
        canvas.drawBitmap(mapDrawModel.wifiSymbolBitmap, drawSymbolRect, drawWifiSymbolRect, paint);
    }

    private static String wifiColorFor(int wifiValue) {
        // Thresholds are checked from highest to lowest, so the first match wins. Values of 51 and
        // above get the lightest colour, and anything below 11, including zero and negatives,
        // returns fully transparent white.
        if (wifiValue >= 51) return "#f7fbff";
        if (wifiValue >= 41) return "#ddebfa";
        if (wifiValue >= 31) return "#bbdafd";
        if (wifiValue >= 21) return "#a2cdfc";
        if (wifiValue >= 11) return "#7fbafb";
        // default: transparent
        return "#00FFFFFF";
    }

    private void initColors(Context context) {
        setWillNotDraw(false);
        paint = new Paint();
        traceColor = getContext().getResources().getColor(R.color.trace_color_2d_750);
        blueColor = getContext().getResources().getColor(R.color.blue_005EB7);
        mopTraceColor = getContext().getResources().getColor(R.color.mop_trace);
        // Both mop colours are read from the same resource, so they are equal.
        mopTraceAltColor = getContext().getResources().getColor(R.color.mop_trace);
        circleLineColor = getContext().getResources().getColor(R.color.circle_line_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) {
            return;
        }
        // The map is drawn before the trace so the trace overlays it.
        mapDrawModel.drawMap(canvas);
        drawTrace(canvas);
    }

    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }

}
