/*
 * Paints map layers held in a MapDrawModel onto a plain View. onDraw does nothing until a model is
 * set; otherwise it first hands the canvas to the model's onInterceptDraw and then fills the trace
 * and texture paths over whatever that drew. The helpers for the area path, the bitmap-textured
 * path and the coloured segment rectangles share one Paint. Each helper sets that Paint's style,
 * stroke width, colour and shader before it draws. resetTransform zeroes the view's translation
 * and the model's offsets and sets the model's zoom scale back to 1.
 */
package com.obrinex.basic_map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.basic_map.bean.MapSegment;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.robot.map.MapResources;

public class MapTraceView extends View {
    protected Paint paint;
    protected float touchStartX, touchStartY;
    float touchX = 0, translateY = 0, translateX = 0;
    private static final String TAG = "MapTraceView";
    private MapDrawModel mapDrawModel;
    private int circleLineColor;
    public static final int MODE_DEFAULT = 0;

    public static final int MODE_ALT = 1;
    public static final int MODE_NONE = -1;
    private int traceColor2d;
    private int blueColor;

    private int mopTraceColor;
    private int mopColor;
    private Handler handler;
    private double zoom = 0;

    /**
     * Starts true and is changed only through setCanTouchable.
     */
    private boolean canTouchable = true;
    private ViewGroup parentGroup;
    private ScaleGestureDetector scaleDetector;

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
     * Returns when the trace path is null or empty, so in that case the texture path is skipped
     * too, even if it holds content. The trace path is filled only when the draw config's
     * showTrace is set. The texture path is filled in the same trace colour regardless of that
     * flag.
     */
    private void drawFillPaths(Canvas canvas) {

        if (mapDrawModel.getTracePath() == null || mapDrawModel.getTracePath().isEmpty()) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapDrawModel.traceWidth);
        paint.setColor(traceColor2d);
        if (mapDrawModel.getDrawConfig().showTrace) {
            canvas.drawPath(mapDrawModel.getTracePath(), paint);
        }
        if (mapDrawModel.getTexturePath() != null && !mapDrawModel.getTexturePath().isEmpty()) {
            canvas.drawPath(mapDrawModel.getTexturePath(), paint);
        }
    }


    /**
     * Fills the model's area path in the trace colour; a null or empty area path draws nothing.
     */
    private void drawPathLayer(Canvas canvas) {
        if (mapDrawModel.getAreaPath() == null || mapDrawModel.getAreaPath().isEmpty()) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapDrawModel.traceWidth);
        paint.setColor(traceColor2d);
        canvas.drawPath(mapDrawModel.getAreaPath(), paint);
    }

    private void drawTexturedPaths(Canvas canvas) {
        // Draw texture paths

        if (mapDrawModel.getTexturePath() == null || mapDrawModel.getTexturePath().isEmpty()) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapDrawModel.traceWidth * 2);
        Bitmap texture = mapDrawModel.getDrawConfig().pathTexture;
        // REPEAT in both directions tiles the config's pathTexture bitmap across the whole filled
        // area instead of stretching it.
        BitmapShader textureShader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(textureShader);
        canvas.drawPath(mapDrawModel.getTexturePath(), paint);
        // Clearing the shader keeps it out of later draws that reuse the shared paint; otherwise
        // colour-filled layers would come out textured.
        paint.setShader(null);
    }

    /**
     * Fills each segment rectangle according to its level. Level 4 is tiled with a bitmap decoded
     * from resources for that segment, and every other level gets a colour from getLevelColor.
     * After the segments, the marker bitmap is drawn when markerRect is set.
     */
    private void drawSegments(Canvas canvas) {
        if (mapDrawModel.segments.size() == 0) {
            return;
        }
        for (MapSegment mapSegment : mapDrawModel.segments) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(mapDrawModel.traceWidth);
            if (mapSegment.getLevel() == 4) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(mapDrawModel.traceWidth * 2);
                Bitmap texture = BitmapFactory.decodeResource(getResources(), MapResources.drawable.public_not_reach_icon_v1);
                BitmapShader textureShader = new BitmapShader(texture,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setShader(textureShader);
                canvas.drawRect(mapSegment.getRect(), paint);
                paint.setShader(null);
                continue;
            }

            if (mapSegment.getLevel() != 4) {
                paint.setColor(Color.parseColor(getLevelColor(mapSegment.getLevel())));
                canvas.drawRect(mapSegment.getRect(), paint);
            }
        }

        // Centres the marker bitmap on markerRect's left and top corner using integer halves: a 41
        // by 41 bitmap at left 100 gives a destination from 80 to 120, since 41 / 2 is 20.
        if (mapDrawModel.markerRect != null) {
            paint.setColor(mapDrawModel.getDrawConfig().markerColor);
            Rect src = new Rect(0, 0, mapDrawModel.markerBitmap.getWidth(), mapDrawModel.markerBitmap.getHeight());
            RectF dst = new RectF(mapDrawModel.markerRect.left - mapDrawModel.markerBitmap.getWidth() / 2, mapDrawModel.markerRect.top - mapDrawModel.markerBitmap.getHeight() / 2,
                    mapDrawModel.markerRect.left + mapDrawModel.markerBitmap.getWidth() / 2, mapDrawModel.markerRect.top + mapDrawModel.markerBitmap.getHeight() / 2);
            canvas.drawBitmap(mapDrawModel.markerBitmap, src, dst, paint);
        }

    }

    /**
     * Tests thresholds from the highest down, so the first match wins: level 35 fails 51 and 41
     * and returns the 31 band's colour. Level 10 or below, including negatives, gets #00FFFFFF,
     * whose leading 00 alpha in parseColor's #AARRGGBB form makes it fully transparent.
     */
    private static String getLevelColor(int level) {
        if (level >= 51) {
            return "#f7fbff";
        }
        if (level >= 41) {
            return "#ddebfa";
        }
        if (level >= 31) {
            return "#bbdafd";
        }
        if (level >= 21) {
            return "#a2cdfc";
        }
        if (level >= 11) {
            return "#7fbafb";
        }
        return "#00FFFFFF";
    }


    private void initColors(Context context) {
        // setWillNotDraw(false) makes sure onDraw is called for this view.
        setWillNotDraw(false);
        paint = new Paint();
        traceColor2d = getContext().getResources().getColor(MapResources.color.trace_color_2d); //绘制时填充的颜色
        blueColor = getContext().getResources().getColor(MapResources.color.blue_005EB7);
        mopTraceColor = getContext().getResources().getColor(MapResources.color.mop_trace);
        mopColor = getContext().getResources().getColor(MapResources.color.mop_trace);
        circleLineColor = getContext().getResources().getColor(MapResources.color.circle_line_color);
    }


    public boolean isCanTouchable() {
        return canTouchable;
    }

    public void setCanTouchable(boolean canTouchable) {
        this.canTouchable = canTouchable;
    }

    /**
     * Needs a model set first; with a null mapDrawModel the offset writes throw a
     * NullPointerException. It does not invalidate the view itself.
     */
    public void resetTransform() {
        translateX = 0;
        translateY = 0;
        mapDrawModel.offsetX = 0;
        mapDrawModel.offsetY = 0;
        mapDrawModel.zoomScale = 1.0f;
    }

    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) {
            return;
        }
        // The model sees the canvas first, so the fills drawn afterwards land on top of anything
        // it draws.
        mapDrawModel.onInterceptDraw(canvas);

        drawFillPaths(canvas);
    }
}
