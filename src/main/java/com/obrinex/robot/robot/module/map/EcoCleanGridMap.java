/*
 * Renders a robot cleaner's grid map as a custom FrameLayout and turns touches into panning, pinch
 * zoom, virtual-wall and custom-area editing, area selection and renaming, and picking a go-to
 * point. A background HandlerThread builds the drawing paths: message 1 computes pending geometry
 * and builds cell paths from the map points, and message 2 builds trace paths from the committed
 * geometry. Both results go to uiHandler, which commits them and invalidates. Positions pass
 * through three spaces: device coordinates become map units via toMapUnit, map units become view
 * pixels via toScreenX/Y, and a touch is mapped into canvas space by dividing by mapScale and
 * adding the clip origin captured in applyCanvasTransform. setMapData must be called before
 * drawing or touching, because it supplies the icons and registers this view as an observer.
 */
package com.obrinex.robot.robot.module.map;

import logging.ErrorLogger;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.log.LogManager;
import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.bean.CleanMapData;
import com.obrinex.robot.robot.module.map.bean.IOTAreaPoint;
import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;
import com.obrinex.robot.robot.module.map.bean.AreaShape;
import com.obrinex.robot.robot.module.map.bean.Point;
import com.obrinex.robot.robot.module.map.bean.PointStatus;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.DevicePosition;
import com.elnolor.lib_iot_client.robot.MapBuildStatus;
import com.elnolor.lib_iot_client.robot.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class EcoCleanGridMap extends FrameLayout implements MapCallback {
    /**
     * Multiplies lineWidth to give the target icon's width in drawTargetIcon; the icon's height
     * uses eleven line widths instead.
     */
    private static final float TARGET_ICON_SCALE = 6.7f;
    /**
     * Stroke width applied to the shared paint before area labels are drawn.
     */
    private static final float DEFAULT_STROKE_WIDTH = 3.0f;
    private static final String TAG = "EcoCleanGridMap";
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    /**
     * Replaced by the instance's hash code in initMapThread, which the constructor runs, so
     * setMapData registers the observer under that per-instance name rather than under TAG.
     */
    private String threadName = TAG;
    /**
     * Gesture state for the current touch: set to DOWN on press, refined by the press handlers,
     * switched to DRAG after enough movement or to ZOOM on a second finger, and reset to NONE on
     * release.
     */
    protected MODE mode = MODE.NONE;
    /**
     * Pixel amount read from a dimension resource; when needMoveDownY is set it is added to the
     * vertical translation and taken off the zoom focus, so the map shifts down without moving the
     * zoom centre relative to it.
     */
    private int dimenOffset = 0;
    /**
     * Last finger deltas read from a two-pointer event; kept as fields so getPinchDistance can
     * fall back on the previous values when the second pointer cannot be read.
     */
    float pinchDx = 0;
    float pinchDy = 0;
    private Context context;
    Position touchPoint = null;        // vertex of the selected wall being dragged
    Position selectedPoint = null;    // corner of the custom area being dragged
    Position cornerPoint = null;    // corner of a newly drawn custom area
    /**
     * Only stored by setHasInitData and returned by isInitialized.
     */
    private boolean hasInitData = false;
    private boolean dragging = false;
    private boolean zooming = false;
    /**
     * True while a new rectangular wall may be drawn; with editVWallSelected it also makes
     * computeObstaclePoints produce four corners instead of two.
     */
    private boolean obstacleEnable = false;
    /**
     * While true, a press on any wall's delete icon removes that wall, and drawObstacles shows the
     * delete icon on every wall.
     */
    private boolean delVWallMode = false;
    /**
     * While true, pressing inside a wall selects it through selectWallAtTouch.
     */
    private boolean editVWall = false;
    /**
     * Set when a wall becomes selected for editing; it routes presses into the wall hit tests and
     * makes reshaped walls keep four corners.
     */
    private boolean editVWallSelected = false;
    /**
     * Gates drawTargetIcon together with the presence of a selected position in the map data.
     */
    public boolean targetVisible = false;
    public boolean drawEnabled = true;
    protected Paint paint;
    protected Paint tracePaint;
    /**
     * Raw screen coordinates of the press, then of each pan step; used for the 30-pixel drag
     * threshold and for incremental panning.
     */
    protected int touchRawX;
    protected int touchRawY;
    /**
     * Copy of the custom rectangle's corners taken at press time; moveSelectedPoints adds the
     * total drag delta to this copy, so repeated move events set absolute positions instead of
     * adding up.
     */
    private List<Position> originalPoints = new ArrayList<>();
    /**
     * Filled at press time from the selected wall's points in the same order, so moveWall can pair
     * each point with its original by index.
     */
    private List<Position> wallOriginalPoints = new ArrayList<>();      // for vwall dragging
    private LottieAnimationView sleepAnimation;
    /**
     * Last pointer angle in radians; getRotationAngle returns it unchanged when the second pointer
     * cannot be read.
     */
    private double rotationAngle = 0;
    /**
     * Area fill palette, indexed by area map id modulo its length through getAreaColor.
     */
    private int[] areaColors = {-1572868, -2950918, -2039617, -2691362, -4393484, -4854785, -4535297, -2826241,
            -532227, -1, -539211, -6708, -9759, -5153, -133150};
    /**
     * Cells whose row value is 3; filled in the inner colour first and then overlaid with a tiled
     * texture by drawRugArea.
     */
    private Path rugPath;
    int outLineColor;
    int inLineColor;
    int cleaningBgColor;
    int wallLineColor;
    int cleanTraceColor;
    int mopTraceColor;
    int circleLineColor;
    /**
     * Icons taken from the map data by index in setMapData: wallIcon is the delete target,
     * areaIcon the confirm target, vertexIcon the corner handle and selectedVertexIcon the
     * highlighted custom-area corner.
     */
    protected Bitmap wallIcon;
    protected Bitmap vertexIcon;
    protected Bitmap areaIcon;
    protected Bitmap selectedVertexIcon;
    /**
     * Area label icons decoded in initView: rename icon while editing, and normal and selected
     * icons while selecting.
     */
    Bitmap areaIconRename;
    Bitmap areaIconNormal;
    Bitmap areaIconSelected;
    /**
     * target point while touching on map
     */
    private float startX;
    private float startY;
    /**
     * Latest move position in the same canvas space, written by the move handlers before they
     * rebuild or shift shapes.
     */
    private float endX;
    private float endY;

    /**
     * Committed geometry used by every map and screen conversion and by all drawing; written only
     * when uiHandler receives message 1, and zeroed by resetState.
     */
    private float scale;
    private float lineWidth;
    private float offsetX;
    private float offsetY;
    private float viewWidth;
    private float viewHeight;
    /**
     * Pending geometry computed by calculateScale on the map thread; it becomes committed only
     * when its message reaches the UI thread, so drawing never mixes old paths with new geometry.
     */
    private float newScale;
    private float newLineWidth;
    private float newOffsetX;
    private float newOffsetY;
    private float newViewWidth;
    private float newViewHeight;
    private boolean landscape = false;
    /**
     * When true, applyCanvasTransform lowers the map by dimenOffset; changing it requests a trace
     * rebuild.
     */
    private boolean needMoveDownY;
    /**
     * Kind of the previous trace point; kept across rebuilds, so the first point of a rebuild is
     * compared with the last point of the one before.
     */
    private int lastPointType = 0;
    /**
     * When a wall vertex is grabbed, set to the vertex at the greatest distance from it, which for
     * a rectangle is the diagonal corner; resetObstaclePoint keeps that corner fixed while
     * resizing.
     */
    private Position nearestPoint;
    private CleanMapData mapData;
    MapChangeListener2 mapChangeListener;
    private boolean obstacleLineEnable = false;
    private boolean obstacleStartPending = false;
    /**
     * Press times used by handleTapCount to spot a double tap within 300 ms.
     */
    long firstTapTime;
    long secondTapTime;
    int tapCount = 0;
    Timer refreshTimer;
    float zoomStartAngle = 0.0f;
    float baseRotation = 0;
    float rotation = 0.0f;
    /**
     * Filled cells with row value 1; their presence gates the robot, dock and sleep-animation
     * drawing.
     */
    private Path innerPath;
    /**
     * Filled cells with row value 2, drawn in the outline colour.
     */
    private Path outlinePath;
    /**
     * Created on first use on the main looper; posts the delayed reset of the tap count.
     */
    private Handler tapHandler;
    private Rect textBounds;
    /**
     * Canvas clip rectangle after pan and zoom, captured on every draw; its left and top turn
     * touch pixels into canvas coordinates, and it stays null until the first draw, so touch
     * handlers that need it return early.
     */
    private Rect clipBounds;
    /**
     * Position where the sleep animation was last placed; -Integer.MAX_VALUE marks that it is not
     * placed.
     */
    private int lastSleepX = -Integer.MAX_VALUE;
    private int lastSleepY = -Integer.MAX_VALUE;
    /**
     * Worker thread and handler that build paths off the UI thread; the thread is quit on detach
     * and recreated on attach.
     */
    private HandlerThread mapThread;
    private Handler mapHandler;
    /**
     * Pinch zoom factor, clamped to [1, 4] by ScaleListener; icon sizes and stroke widths are
     * divided by it so they keep their on-screen size while the map grows.
     */
    private float mapScale = 1.0f;
    /**
     * Trace paths built by message 2 for kind 0 and kind 1 points.
     */
    private Path cleanTracePath;
    private Path mopTracePath;
    /**
     * Pan offset in screen pixels, accumulated from drag moves and cleared on double tap.
     */
    private int transX;
    private int transY;
    /**
     * Bound to the looper of the constructing thread; receives finished paths from the map thread,
     * commits geometry for message 1 and swaps trace paths for message 2.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // This must run before the frame's geometry is copied below. It compares pending
                // geometry with committed geometry, which the copy overwrites.
                scheduleRefresh();
                LogManager.warn(TAG, "handleMessage == 1 start");
                // Array order matches what the map thread packs: scale, line width, x offset, y
                // offset, view width, view height.
                float[] geometry = msg.getData().getFloatArray("geometry");
                scale = geometry[0];
                lineWidth = geometry[1];
                offsetX = geometry[2];
                offsetY = geometry[3];
                viewWidth = geometry[4];
                viewHeight = geometry[5];
                // Keys match those written by the map thread's message 1; all three paths are
                // swapped in together with the geometry.
                HashMap<String, Path> frameData = (HashMap<String, Path>) msg.obj;
                innerPath = frameData.get("path2Temp");
                outlinePath = frameData.get("path3Temp");
                rugPath = frameData.get("pathrugTemp");
                LogManager.warn(TAG, "handleMessage == 1 end scale=" + scale + " preScale=" + lineWidth + " x_=" + offsetX
                        + " y_=" + offsetY + " viewWidth=" + viewWidth + " viewHeight=" + viewHeight
                        + " path2.isEmpty=" + innerPath.isEmpty() + " path3.isEmpty=" + outlinePath.isEmpty());
                postInvalidate();
            } else if (msg.what == 2) {
                // Replaces only the trace paths; cell paths and geometry stay as they are.
                HashMap<String, Path> traceData = (HashMap<String, Path>) msg.obj;
                cleanTracePath = traceData.get("traceCleanPathTemp");
                mopTracePath = traceData.get("traceMopPathTemp");
                postInvalidate();
            }
        }
    };

    /**
     * Fed every touch event before mode handling; it changes mapScale through ScaleListener.
     */
    private ScaleGestureDetector scaleDetector;

    /**
     * Straight-line distance in map units, used to find the vertex farthest from a grabbed one.
     */
    private double distance(Position a, Position b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Index of the diagonal corner in a four-corner list: 0 and 2 pair, as do 1 and 3; any other
     * input yields 0.
     */
    private int oppositeIndex(int idx) {
        if (idx == 0) return 2;
        if (idx == 1) return 3;
        if (idx == 2) return 0;
        if (idx == 3) return 1;
        return 0;
    }

    private Position computeCenter(List<Position> points) {
        float left = (float) Integer.MAX_VALUE, top = (float) Integer.MAX_VALUE;
        float right = -(float) Integer.MAX_VALUE, bottom = -(float) Integer.MAX_VALUE;

        for (Position p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }

        float cx = toScreenX((left + right) / 2);
        float cy = toScreenY((top + bottom) / 2);
        return new Position(cx, cy);
    }

    /**
     * Centres the confirm icon horizontally on the shape's bounding box and places it four icon
     * heights beyond the largest map y. Because toScreenY flips y, that is above the shape on
     * screen. Example: y range 100 to 300, icon height 40, mapScale 2 gives an offset of 20 and an
     * icon at map y 380.
     */
    private Position computeAreaIconPos(List<Position> points) {
        float left = (float) Integer.MAX_VALUE, top = (float) Integer.MAX_VALUE;
        float right = -(float) Integer.MAX_VALUE, bottom = -(float) Integer.MAX_VALUE;

        for (Position p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }

        float offset = (float) areaIcon.getHeight() / mapScale;

        float cx = toScreenX((left + right) / 2);
        float cy = toScreenY(bottom + offset * 4);
        return new Position(cx, cy);
    }

    /**
     * Same construction as computeAreaIconPos but measured from the smallest map y, so the delete
     * icon appears below the shape on screen; with y range 100 to 300, icon height 40 and mapScale
     * 2 it lands at map y 20.
     */
    private Position computeWallIconPos(List<Position> points) {
        float left = (float) Integer.MAX_VALUE, top = (float) Integer.MAX_VALUE;
        float right = -(float) Integer.MAX_VALUE, bottom = -(float) Integer.MAX_VALUE;

        for (Position p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }

        float offset = (float) wallIcon.getHeight() / mapScale;

        float cx = toScreenX((left + right) / 2);
        float cy = toScreenY(top - offset * 4);
        return new Position(cx, cy);
    }

    /**
     * Builds the delete icon's hit and draw rectangle around computeWallIconPos, sized by the icon
     * halved and divided by mapScale to match how it is drawn.
     */
    private RectF getWallIconRect(AreaShape wall, boolean isIn) {
        Position pos = computeWallIconPos(wall.getPoints());
        float cx, cy;
        if (!isIn) {
            cx = pos.x;
            cy = pos.y;
        } else {
            cx = pos.x;
            cy = pos.y;
        }

        float w = wallIcon.getWidth() / 2 / mapScale;
        float h = wallIcon.getHeight() / 2 / mapScale;

        return new RectF(cx - w, cy - h, cx + w, cy + h);
    }

    /**
     * Confirm icon rectangle around computeAreaIconPos, sized like getWallIconRect; the same
     * rectangle is used for drawing and for hit testing.
     */
    private RectF getAreaIconRect(AreaShape wall) {
        Position pos = computeAreaIconPos(wall.getPoints());
        float cx = pos.x;
        float cy = pos.y;

        float w = areaIcon.getWidth() / 2 / mapScale;
        float h = areaIcon.getHeight() / 2 / mapScale;

        return new RectF(cx - w, cy - h, cx + w, cy + h);
    }

    /**
     * The map thread starts here, so mapHandler exists before setMapData or setNeedMoveDownY post
     * to it.
     */
    public EcoCleanGridMap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 添加缩放手势检测
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        initView(context);
        initMapThread();
    }

    public EcoCleanGridMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcoCleanGridMap(Context context) {
        this(context, null);
    }

    /**
     * setWillNotDraw(false) is needed because a FrameLayout otherwise skips onDraw; the Lottie
     * view is set up here but added as a child only when placed.
     */
    private void initView(Context context) {
        setWillNotDraw(false);
        paint = new Paint();
        this.context = context;
        areaIconRename = BitmapFactory.decodeResource(getResources(), R.drawable.map_rename_write);
        areaIconNormal = BitmapFactory.decodeResource(getResources(), R.drawable.quyu_weixuan);
        areaIconSelected = BitmapFactory.decodeResource(getResources(), R.drawable.quyu_xuanze);
        outLineColor = getContext().getResources().getColor(R.color.out_line_color);
        cleaningBgColor = getContext().getResources().getColor(R.color.blue_cleaning_bg);
        inLineColor = getContext().getResources().getColor(R.color.in_line_color);
        wallLineColor = getContext().getResources().getColor(R.color.color_60bf00);
        cleanTraceColor = getContext().getResources().getColor(R.color.mop_trace);
        mopTraceColor = getContext().getResources().getColor(R.color.mop_trace);
        circleLineColor = getContext().getResources().getColor(R.color.circle_line_color);
        dimenOffset = getResources().getDimensionPixelOffset(R.dimen.y270);
        sleepAnimation = new LottieAnimationView(context);
        sleepAnimation.setAnimation(R.raw.sleep);
        sleepAnimation.loop(true);

        initPaint();
    }

    /**
     * Names the thread after the instance's hash code so each map view gets its own thread and
     * observer key.
     */
    private void initMapThread() {
        threadName = String.valueOf(this.hashCode());
        mapThread = new HandlerThread(threadName);
        LogManager.debug(TAG, "mMapThread name = " + threadName);
        mapThread.start();
        mapHandler = new Handler(mapThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // Cell rebuild. calculateScale runs before the empty check, so pending
                        // geometry updates even when there are no cells; with no cells nothing is
                        // sent and the current paths stay on screen.
                        ArrayList<MapInfoPoint> mapList = mapData.getMapInfoPoints();
                        calculateScale(mapList);
                        if (mapList == null || mapList.size() <= 0) {
                            return;
                        }
                        LogManager.debug(TAG, "KEY_REFRESH_MAP return mMapThread mapList.size = " + mapList.size());
                        Path path2Temp = new Path();
                        Path path3Temp = new Path();
                        Path pathrugTemp = new Path();
                        int rugCnt = 0;
                        int innerCnt = 0;
                        int outCnt = 0;
                        for (int i = 0, size = mapList.size(); i < size; i++) {
                            MapInfoPoint mapInfoPoint = mapList.get(i);
                            // Same formula as toScreenX but with pending geometry, because the
                            // committed fields are not updated yet. Example: newViewWidth 1080,
                            // newOffsetX 500, cell x 600, newScale 0.2 gives x 560, and a line
                            // width of 10.5 makes the cell span 560 to 570.5.
                            float startX = newViewWidth / 2 + (mapInfoPoint.getX() - newOffsetX) * newScale;
                            float startY = newViewHeight / 2 - (mapInfoPoint.getY() - newOffsetY) * newScale;

                            float endX = startX + newLineWidth;
                            float endY = startY + newLineWidth;

                            // The row value picks the path: 1 inner, 2 outline, 3 rug; cells with
                            // any other value are dropped.
                            if (1 == mapInfoPoint.getRow()) {
                                ++innerCnt;
                                path2Temp.addRect(startX, startY, endX, endY, Path.Direction.CCW);
                            } else if (2 == mapInfoPoint.getRow()) {
                                ++outCnt;
                                path3Temp.addRect(startX, startY, endX, endY, Path.Direction.CCW);
                            } else if (3 == mapInfoPoint.getRow()) {
                                ++rugCnt;
                                pathrugTemp.addRect(startX, startY, endX, endY, Path.Direction.CCW);
                            }
                        }

                        LogManager.warn(TAG, "innerCnt=" + innerCnt + " outCnt=" + outCnt + " rugCnt=" + rugCnt);
                        HashMap<String, Path> mFrameData = new HashMap<>();
                        mFrameData.put("path2Temp", path2Temp);
                        mFrameData.put("path3Temp", path3Temp);
                        mFrameData.put("pathrugTemp", pathrugTemp);

                        // Paths and the geometry they were built with travel in one message, so
                        // the UI thread switches both in a single step.
                        Message uiMsg = new Message();
                        uiMsg.obj = mFrameData;
                        uiMsg.what = 1;
                        Bundle geometry = new Bundle();
                        geometry.putFloatArray("geometry", new float[]{newScale, newLineWidth, newOffsetX, newOffsetY, newViewWidth, newViewHeight});
                        uiMsg.setData(geometry);
                        uiHandler.sendMessage(uiMsg);
                        break;
                    }

                    case 2: {
                        // Trace rebuild. It reads the committed geometry from this thread and
                        // copies it to locals so one rebuild uses one set of values throughout the
                        // loop.
                        float scale = EcoCleanGridMap.this.scale;
                        float halfWidth = viewWidth / 2;
                        float halfHeight = viewHeight / 2;
                        float offX = EcoCleanGridMap.this.offsetX;
                        float offY = EcoCleanGridMap.this.offsetY;

                        ArrayList<PointStatus> traceList = mapData.getTraceList();
                        if (traceList != null && traceList.size() > 0) {
                            Path traceCleanPathTemp = new Path();
                            Path traceMopPathTemp = new Path();
                            for (int i = 0, size = traceList.size(); i < size; i++) {
                                PointStatus traceMapPoint = traceList.get(i);
                                float x = halfWidth + (traceMapPoint.getX() - offX) * scale;
                                float y = halfHeight - (traceMapPoint.getY() - offY) * scale;
                                // The first point starts the path matching its kind, kind 1 for
                                // mop and any other for clean.
                                if (i == 0) {
                                    if (traceMapPoint.getKind() == 1) {
                                        traceMopPathTemp.moveTo(x, y);
                                    } else {
                                        traceCleanPathTemp.moveTo(x, y);
                                    }
                                }

                                // A point joins the previous one only if the previous point had
                                // the same kind and this point is enabled; otherwise it starts a
                                // new subpath. Example: kinds 0, 0, 1, 0 join the first two clean
                                // points, start a mop subpath at the third and a separate clean
                                // subpath at the fourth.
                                if (traceMapPoint.getKind() == 0) {
                                    if (traceMapPoint.getKind() == getLastPointType() && traceMapPoint.isEnabled()) {
                                        traceCleanPathTemp.lineTo(x, y);
                                    } else {
                                        traceCleanPathTemp.moveTo(x, y);
                                    }
                                } else if (traceMapPoint.getKind() == 1) {
                                    if (traceMapPoint.getKind() == getLastPointType() && traceMapPoint.isEnabled()) {
                                        traceMopPathTemp.lineTo(x, y);
                                    } else {
                                        traceMopPathTemp.moveTo(x, y);
                                    }
                                }

                                setLastPointType(traceMapPoint.getKind());
                            }

                            HashMap<String, Path> traceData = new HashMap<>();
                            traceData.put("traceCleanPathTemp", traceCleanPathTemp);
                            traceData.put("traceMopPathTemp", traceMopPathTemp);
                            Message uiMsg = new Message();
                            uiMsg.obj = traceData;
                            uiMsg.what = 2;
                            // Sent only when the trace list is non-empty, so an empty list leaves
                            // the previous trace on screen.
                            uiHandler.sendMessage(uiMsg);
                        }

                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Restores the default view on double tap: no zoom, no pan, no rotation.
     */
    private void resetTransform() {
        rotation = 0.0f;
        baseRotation = 0;
        transX = 0;
        transY = 0;
        mapScale = 1.0f;
    }

    private void initPaint() {
        tracePaint = new Paint();
        tracePaint.setColor(Color.WHITE);//trace 颜色
        tracePaint.setShader(null);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setAntiAlias(true);
        tracePaint.setDither(true);
        tracePaint.setStrokeJoin(Paint.Join.ROUND);
        tracePaint.setStrokeCap(Paint.Cap.ROUND);
        tracePaint.setPathEffect(new CornerPathEffect(5));//圆滑下画笔尖端
    }

    /**
     * 判断点是否在路径区域内
     */
    private boolean isInPath(Path mapPath, int x, int y) {
        Region region = new Region();
        RectF controlBounds = new RectF();
        mapPath.computeBounds(controlBounds, true);
        region.setPath(mapPath, new Region((int) controlBounds.left, (int) controlBounds.top,
                (int) controlBounds.right, (int) controlBounds.bottom));
        return region.contains(x, y);
    }

    /**
     * Tests only four-point walls and builds their paths from the raw wall points, so x and y must
     * be in the walls' own map units, not screen pixels.
     */
    public boolean isPointInWall(float x, float y) {
        int px = Math.round(x);
        int py = Math.round(y);
        if (mapData.virtualWallList == null || mapData.virtualWallList.isEmpty()) {
            return false;
        }
        for (AreaShape wall : mapData.virtualWallList) {
            if (wall.getPoints().size() != 4) continue;
            Path path = buildPath(wall.getPoints());
            if (isInPath(path, px, py)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPointInPath(Path path, Point point) {
        return isInPath(path, point.getX(), point.getY());
    }

    /**
     * Each grid cell spans 50 map units, matching newLineWidth; the extent is at least 3000 per
     * axis. The tighter axis decides the scale with a 50-pixel margin. Example: map 6000 by 3000
     * in a 1080 by 1500 view gives 1500/3000 = 0.5 against 1080/6000 = 0.18, so scale = 1030/6000
     * ≈ 0.172 and line width ≈ 9.08.
     */
    private void calculateScale(ArrayList<MapInfoPoint> outList) {
        if (outList != null) {
            LogManager.debug(TAG, "calculateScale outList.size = " + outList.size());
            float mapWidth = (mapData.maxX - mapData.minX) * 50;
            float mapHeight = (mapData.maxY - mapData.minY) * 50;
            LogManager.debug(TAG, "calculateScale fWidth = " + mapWidth + " fHeight=" + mapHeight);
            if (mapWidth <= 3000.0f) {
                mapWidth = 3000.0f;
            }
            if (mapHeight <= 3000.0f) {
                mapHeight = 3000.0f;
            }
            LogManager.debug(TAG, "calculateScale getMeasuredWidth = " + getMeasuredWidth() + " getMeasuredHeight=" + getMeasuredHeight());
            // Landscape uses the measured size, falling back to the swapped screen dimensions
            // while the view is unmeasured; portrait uses screen width and the map height minus
            // the top offset.
            if (isLandscape()) {
                newViewWidth = getMeasuredWidth();
                newViewHeight = getMeasuredHeight();
                if (newViewWidth == 0) {
                    newViewWidth = mapData.screenHeight;
                }
                if (newViewHeight == 0) {
                    newViewHeight = mapData.screenWidth;
                }
            } else {
                newViewWidth = mapData.screenWidth;
                if (mapData.getMapHeight() != 0) {
                    newViewHeight = mapData.getMapHeight() - mapData.getTopOffset();
                } else {
                    newViewHeight = getMeasuredHeight() - mapData.getTopOffset();
                }
                if (newViewHeight <= 0) {
                    newViewHeight = mapData.screenWidth;
                }
            }
            if (newViewHeight / mapHeight > newViewWidth / mapWidth) {
                newScale = (newViewWidth - 50.0f) / mapWidth;
            } else {
                newScale = (newViewHeight - 50.0f) / mapHeight;
            }

            newLineWidth = newScale * 50.0f + 0.5f;
            // The offsets centre the map: the sum of both shifted bounds halved is their midpoint.
            // Example: maxX 520 and minX 400 give (6000 + 0) / 2 = 3000.
            float offsetX1 = (mapData.maxX - 400) * 50 + (mapData.minX - 400) * 50;
            float offsetY1 = (mapData.maxY - 400) * 50 + (mapData.minY - 400) * 50;
            newOffsetX = offsetX1 / 2;
            newOffsetY = offsetY1 / 2;
            LogManager.debug(TAG, "calculateScale mScale = " + newScale + " x_=" + newOffsetX + " y_=" + newOffsetY);
            LogManager.debug(TAG, "calculateScale viewWidth = " + newViewWidth + " viewHeight=" + newViewHeight);
        }
    }

    /**
     * When any pending value differs from its committed one, asks for a trace rebuild 500 ms
     * later, giving the UI thread time to commit the new geometry that message 2 reads. Line width
     * is not part of the comparison.
     */
    private void scheduleRefresh() {
        boolean needRefresh = false;
        if (newScale != scale) {
            needRefresh = true;
        }
        if (newViewWidth != viewWidth) {
            needRefresh = true;
        }
        if (newViewHeight != viewHeight) {
            needRefresh = true;
        }
        if (newOffsetX != offsetX) {
            needRefresh = true;
        }
        if (newOffsetY != offsetY) {
            needRefresh = true;
        }

        if (needRefresh) {
            mapHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

    /**
     * Custom-area press handling. With no rectangle yet it starts drawing one. Otherwise it
     * snapshots the corners, checks the delete circle around cornerPoint and each corner handle,
     * and finally the interior. A corner hit drags that corner; an interior hit leaves
     * selectedPoint null, which moves the whole rectangle.
     */
    private void handleAreaTouch() {
        if (mapData.isCustomMode()) {
            if (mapData.rectPoints == null || mapData.rectPoints.size() <= 0) {
                mode = MODE.DRAWEREA;
            } else {
                // Handles use half the vertex bitmap width; the delete circle around cornerPoint
                // uses half the delete icon width.
                int iconSize = mapData.getBitmap(2).getWidth() / 2;
                int iconSizeC = wallIcon.getWidth() / 2;

                originalPoints.clear();
                for (Position p : mapData.rectPoints) {
                    originalPoints.add(new Position(p.x, p.y));
                }

                for (Position point : mapData.rectPoints) {
                    float px = toScreenX(point.x);
                    float py = toScreenY(point.y);
                    RectF rect = new RectF(px - iconSize, py - iconSize, px + iconSize, py + iconSize);

                    if (cornerPoint != null) {
                        float cx = toScreenX(cornerPoint.x);
                        float cy = toScreenY(cornerPoint.y);
                        RectF circleRect = new RectF(cx - iconSizeC, cy - iconSizeC, cx + iconSizeC, cy + iconSizeC);
                        if (circleRect.contains(startX, startY)) { // remove the drawn area
                            mapData.rectPoints = null;
                            cornerPoint = null;
                            selectedPoint = null;
                            if (mapChangeListener != null)
                                mapChangeListener.onAreaDelete();
                            postInvalidate();
                            return;
                        }
                    }

                    if (rect.contains(startX, startY)) {   //handles points
                        selectedPoint = point;
                        mode = MODE.DRAGEREA;
                        return;
                    }
                }
                Path path = buildPath(toScreenPoints(mapData.rectPoints));
                if (isInPath(path, (int) startX, (int) startY)) {
                    mode = MODE.DRAGEREA;
                }

            }
        }
    }

    /**
     * Counts presses: a second press within 300 ms of the first resets zoom and pan; the delayed
     * reset clears a lone press after 300 ms so it cannot pair with a later one.
     */
    private void handleTapCount() {
        tapCount += 1;
        if (tapHandler == null) tapHandler = new Handler(Looper.getMainLooper());
        if (tapCount == 1) {
            firstTapTime = System.currentTimeMillis();
            tapHandler.postDelayed(() -> resetTapCount(), 300);
        } else if (tapCount == 2) {
            secondTapTime = System.currentTimeMillis();
            if (secondTapTime - firstTapTime < 300) {
                resetTransform();
                postInvalidate();
            }
            tapCount = 0;
            firstTapTime = 0;
            secondTapTime = 0;
        }
    }

    private void resetTapCount() {
        tapCount = 0;
    }

    /**
     * Decides whether the selected four-point wall may be kept. It rejects with code 0 when the
     * charger lies inside its bounding box or within 300 map units of any edge, and with code 1
     * when the robot lies inside the box; both checks can fire in one call. With no selected wall,
     * only the charger's distance to the segment from press to current touch is checked.
     */
    private boolean isWallEditAllowed() {

        if (mapData.virtualWallList.size() == 0) return false;

        DevicePosition devicePos = mapData.getInterpolatedPosition();
        Position p = mapData.getChargerPosition();
        AreaShape dummyWall = null;
        for (int i = 0; i < mapData.virtualWallList.size(); i++) {
            if (mapData.virtualWallList.get(i).isSelected()) {
                dummyWall = mapData.virtualWallList.get(i);
                break;
            }

        }
        if (dummyWall != null && dummyWall.getPoints().size() == 4) {
            Position p1 = dummyWall.getPoints().get(0);
            Position p2 = dummyWall.getPoints().get(1);
            Position p3 = dummyWall.getPoints().get(2);
            Position p4 = dummyWall.getPoints().get(3);

            float minX = Math.min(p1.x, Math.min(p2.x, Math.min(p3.x, p4.x)));
            float minY = Math.min(p1.y, Math.min(p2.y, Math.min(p3.y, p4.y)));
            float maxX = Math.max(p1.x, Math.max(p2.x, Math.max(p3.x, p4.x)));
            float maxY = Math.max(p1.y, Math.max(p2.y, Math.max(p3.y, p4.y)));

            RectF boundingBox = new RectF(minX, minY, maxX, maxY);

            boolean allow = true;

            if (p != null) {
                // Charger and robot coordinates go through toMapUnit to share units with the wall
                // points.
                float px = toMapUnit(p.x);
                float py = toMapUnit(p.y);
                Position robotPosInMap = new Position(px, py);
                float d1 = distanceToSegment(p1, p2, robotPosInMap);
                float d2 = distanceToSegment(p2, p3, robotPosInMap);
                float d3 = distanceToSegment(p3, p4, robotPosInMap);
                float d4 = distanceToSegment(p4, p1, robotPosInMap);

                float minDistance = Math.min(Math.min(d1, d2), Math.min(d3, d4));

                if (boundingBox.contains(px, py)) {
                    allow = false;
                    if (mapChangeListener != null)
                        mapChangeListener.onVWallRejected(0);
                } else if (minDistance < 300f) {
                    allow = false;
                    if (mapChangeListener != null)
                        mapChangeListener.onVWallRejected(0);
                }
            }

            if (devicePos != null && boundingBox.contains(toMapUnit(devicePos.position.x), toMapUnit(devicePos.position.y))) {
                allow = false;
                if (mapChangeListener != null) mapChangeListener.onVWallRejected(1);
            }

            return allow;
        } else {
            if (p != null) {
                float px = toMapUnit(p.x);
                float py = toMapUnit(p.y);
                Position robotPosInMap = new Position(px, py);
                float touchDistance = distanceToSegment(new Position(toMapX(startX), toMapY(startY)), new Position(toMapX(endX), toMapY(endY)), robotPosInMap);
                if (touchDistance < 300f) {
                    if (mapChangeListener != null)
                        mapChangeListener.onVWallRejected(0);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Wall press handling for a selected wall, in order: confirm icon, delete icon, interior
     * (DRAGVWALL), then vertex handles (DRAGOBSTACLE), falling back to selecting another wall in
     * edit mode. With no wall selected it enters DRAGOBSTACLE so the move draws a new wall. Delete
     * mode checks every wall's delete icon instead.
     */
    private void handleObstacleTouchDown() {
        if (obstacleEnable || obstacleLineEnable || editVWallSelected) {
            LogManager.error(TAG, "onTouchDown setObstacle setObstacleLine=" + obstacleEnable + "-" + obstacleLineEnable);
            int iconSize = mapData.getBitmap(2).getWidth() / 2;
            touchPoint = null;
            AreaShape dummyWall = null;
            if (mapData.virtualWallList != null && mapData.virtualWallList.size() > 0) {
                for (int i = 0; i < mapData.virtualWallList.size(); i++) {
                    if (mapData.virtualWallList.get(i).isSelected()) {
                        dummyWall = mapData.virtualWallList.get(i);
                        break;
                    }
                }
            }
            if (dummyWall != null) {
                List<Position> points = dummyWall.getPoints();

                RectF areaIconRect = getAreaIconRect(dummyWall);
                if (areaIconRect.contains(startX, startY)) {
                    // The confirm icon enlarges and reports the wall only if isWallEditAllowed
                    // passes; in either case the press is consumed here.
                    if (isWallEditAllowed()) {
                        enlargeWall(points);
                        if (mapChangeListener != null)
                            mapChangeListener.onVWallConfirm(dummyWall, null);
                        postInvalidate();
                    }
                    return;
                }

                RectF wallIconRect = getWallIconRect(dummyWall, false);
                if (wallIconRect.contains(startX, startY)) {
                    mapData.virtualWallList.remove(dummyWall);
                    if (mapChangeListener != null)
                        mapChangeListener.onVWallDelete(dummyWall);
                    postInvalidate();
                    return;
                }

                Path path = buildPath(toScreenPoints(points));
                // Snapshotting the points before dragging lets moveWall place each point at its
                // original position plus the total offset.
                if (isInPath(path, (int) (startX), (int) startY)) {

                    wallOriginalPoints.clear();
                    for (Position p : points) {
                        wallOriginalPoints.add(new Position(p.x, p.y));
                    }
                    mode = MODE.DRAGVWALL;
                    return;
                }

                for (Position point : points) {
                    float px = toScreenX(point.x);
                    float py = toScreenY(point.y);
                    RectF rect = new RectF(px - iconSize, py - iconSize, px + iconSize, py + iconSize);
                    if (rect.contains(startX, startY)) {
                        touchPoint = point;
                        double maxDis = 0;
                        // Keeps the vertex with the greatest distance, ties going to the later
                        // one, as the corner that stays fixed during the resize.
                        for (Position p : points) {
                            if (p == point) continue;
                            double dis = distance(p, point);
                            if (dis >= maxDis) {
                                nearestPoint = p;
                                maxDis = dis;
                            }
                        }
                        mode = MODE.DRAGOBSTACLE;
                        break;
                    }
                }

                if (touchPoint == null && editVWall) selectWallAtTouch();
            } else {
                obstacleStartPending = true;
                mode = MODE.DRAGOBSTACLE;
            }
        } else if (delVWallMode) {
            if (mapData.virtualWallList != null && mapData.virtualWallList.size() > 0) {
                for (AreaShape wall : mapData.virtualWallList) {
                    RectF wallIconRect = getWallIconRect(wall, true);
                    if (wallIconRect.contains(startX, startY)) {
                        // Leaving the loop right after removal means one wall per press and no
                        // further iteration over the changed list.
                        mapData.virtualWallList.remove(wall);
                        if (mapChangeListener != null)
                            mapChangeListener.onVWallDelete(wall);
                        postInvalidate();
                        break;
                    }
                }
            }
        } else if (editVWall) {
            if (mapData.virtualWallList != null && mapData.virtualWallList.size() > 0) selectWallAtTouch();
        }
    }

    /**
     * Returns a new list; the input points are not changed.
     */
    private List<Position> toScreenPoints(List<Position> boundary) {
        List<Position> vwallPoints = new ArrayList<>();
        for (Position p : boundary) {
            Position screenPos = new Position();
            screenPos.x = toScreenX(p.x);
            screenPos.y = toScreenY(p.y);
            vwallPoints.add(screenPos);
        }
        return vwallPoints;
    }

    /**
     * Fills area polygons unless a spot clean is active. During area cleaning with point indexes,
     * or while a spot-area clean without a point is paused or returning to charge, areas listed in
     * the point indexes are made transparent and the rest light grey. Otherwise areas are filled
     * with their palette colour only when areas are shown.
     */
    private void drawAreas(Canvas canvas) {
        if (mapData.isSpotClean()) {
            LogManager.info(TAG, "drawArea return1");
            return;
        }
        if (!mapData.areaPointList.isEmpty()) {
            for (IOTAreaPoint areaPoint : mapData.areaPointList) {
                List<Position> data = toScreenPoints(areaPoint.getPoints());
                if (data.size() > 3) {
                    paint.setColor(getAreaColor(areaPoint.getMapId()));
                }
                paint.setStyle(Paint.Style.FILL);
                if (mapData.workStatus == CleanMapData.WorkStatus.EREA_CLEAN && mapData.getPointIndexes() != null && mapData.getPointIndexes().length != 0
                        || (mapData.getCleanState() != null && mapData.getCleanState().type == CleanType.SPOT_AREA
                        && mapData.getCleanState().point == null && (mapData.workStatus == CleanMapData.WorkStatus.CLEAN_PAUSE
                        || mapData.workStatus == CleanMapData.WorkStatus.GO_CHARGE))) {
                    if (mapData.getPointIndexes() != null) {
                        boolean areaHidden = false;
                        for (int ignoreArea : mapData.getPointIndexes())
                            if (ignoreArea == areaPoint.getMapId()) areaHidden = true;
                        if (areaHidden) {
                            paint.setColor(Color.parseColor("#00000000"));
                        } else {
                            paint.setColor(Color.parseColor("#f4f5f7"));
                        }
                    } else {
                        paint.setColor(Color.parseColor("#f4f5f7"));
                    }
                } else {
                    if (mapData.isShowAreas()) {
                        drawPolygon(canvas, data);
                    }
                    continue;
                }

                drawPolygon(canvas, data);

            }
        }
    }

    /**
     * Draws area labels when areas are shown and neither a spot clean nor the charger range is
     * active. Each area's middle point is recomputed in screen coordinates and stored on the area,
     * and handleAreaClick later uses it as the label's hit centre.
     */
    private void drawAreaLabels(Canvas canvas) {
        if (mapData.isSpotClean() || mapData.isShowChargerRange()) return;
        if (!mapData.isShowAreas()) return;
        if (mapData.areaPointList.isEmpty()) return;

        for (IOTAreaPoint it : mapData.areaPointList) {

            int color = Color.parseColor("#909090");

            paint.setColor(color);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
            paint.setStyle(Paint.Style.FILL);

            IOTAreaPoint currentArea = it;
            if (currentArea == null || currentArea.getPoints().size() <= 3)
                continue;

            currentArea.setMiddlePoint(MapGeometry.estimateCenterPosition(toScreenPoints(currentArea.getPoints())));

            Position areaIconPos = currentArea.getMiddlePoint();

            int mapIconSize = areaIconNormal.getWidth();
            float marginInfront = mapIconSize;
            paint.setTextSize(marginInfront);
            // Text size equals the icon width; yOffset is one and a half ascents minus that size,
            // and it shifts the icon up and left of the middle point.
            float baseLineOffset = Math.abs(paint.getFontMetrics().ascent);
            float selectSensitive = baseLineOffset * 3 / 2;
            float yOffset = selectSensitive - marginInfront;

            if (mapData.isSelecting()) {
                Bitmap iconImageTemp;
                if (currentArea.isSelected()) {
                    iconImageTemp = areaIconSelected;
                    color = Color.parseColor("#60d1e0");
                } else {
                    iconImageTemp = areaIconNormal;
                    color = Color.parseColor("#909090");
                }
                paint.setColor(color);

                Rect src = new Rect(0, 0, iconImageTemp.getWidth(), iconImageTemp.getHeight());
                float cx = areaIconPos.x - yOffset, cy = areaIconPos.y - yOffset;
                float halfWidth = iconImageTemp.getWidth() / 2 / mapScale;
                float halfHeight = iconImageTemp.getHeight() / 2 / mapScale;
                RectF rectf = new RectF(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
                if (mapData.isShowAreaIndex()) {
                    // Letters count from A: map id 0 draws "A", id 2 draws "C".
                    String s = "" + (char) (currentArea.getMapId() + 65);
                    canvas.drawText(s, areaIconPos.x, areaIconPos.y, paint);
                }
                canvas.drawBitmap(iconImageTemp, src, rectf, paint);
            } else if (mapData.isEditing()) {
                Bitmap iconImageTemp = areaIconRename;

                color = Color.parseColor("#60d1e0");
                paint.setColor(color);

                Rect src = new Rect(0, 0, iconImageTemp.getWidth(), iconImageTemp.getHeight());
                float cx = areaIconPos.x - yOffset, cy = areaIconPos.y - yOffset;
                float halfWidth = iconImageTemp.getWidth() / 2 / mapScale;
                // While editing, the rename icon sits to the right of the middle point, one icon
                // width away, its bottom on the shifted y.
                RectF rectf = new RectF(cx + marginInfront, cy - halfWidth * 2, cx + marginInfront + halfWidth * 2, cy);
                canvas.drawBitmap(iconImageTemp, src, rectf, paint);
            }
        }
    }

    private void drawBitmapRect(Canvas canvas, Bitmap bitmap, RectF dest) {
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, src, dest, paint);
    }

    /**
     * Centres the icon on a canvas point and divides its size by mapScale to cancel the canvas
     * zoom. Example: a 48-pixel icon at mapScale 2 is drawn 24 units wide, which shows as 48
     * pixels.
     */
    private void drawIconAt(Canvas canvas, Bitmap icon, float mapX, float mapY) {
        float halfW = icon.getWidth() / 2 / mapScale;
        float halfH = icon.getHeight() / 2f / mapScale;
        Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        RectF dst = new RectF(mapX - halfW, mapY - halfH, mapX + halfW, mapY + halfH);
        canvas.drawBitmap(icon, src, dst, paint);
    }

    private void drawCenteredText(Canvas canvas, Paint paint, String text) {
        int height = textBounds.height();
        int width = textBounds.width();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float x = width / 2f - textBounds.width() / 2f;
        canvas.drawText(text, x - textBounds.left, height / 2f + textBounds.height() / 2f - textBounds.bottom, paint);
    }

    /**
     * Traces are hidden in landscape and when the map data turns them off.
     */
    private void drawTraces(Canvas canvas) {
        if (isLandscape() || !mapData.isTraceVisible()) {
            return;
        }
        tracePaint.setStrokeWidth(4);
        if (cleanTracePath != null && !cleanTracePath.isEmpty()) {
            tracePaint.setColor(cleanTraceColor);
            canvas.drawPath(cleanTracePath, tracePaint);
        }

        if (mopTracePath != null && !mopTracePath.isEmpty()) {
            tracePaint.setColor(mopTraceColor);
            canvas.drawPath(mopTracePath, tracePaint);
        }
    }

    /**
     * Translating before scaling keeps the pan in screen pixels regardless of zoom. The clip
     * bounds read afterwards are in canvas space, so a touch at view x maps to x / mapScale +
     * left; at mapScale 2 with left 270, a touch at 100 maps to 320.
     */
    private void applyCanvasTransform(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float focusY = centerY - (needMoveDownY ? dimenOffset : 0);

        canvas.translate(transX, transY + (needMoveDownY ? dimenOffset : 0));
        canvas.scale(mapScale, mapScale, centerX, focusY);

        clipBounds = canvas.getClipBounds();
    }

    /**
     * Converts a device or charger coordinate into map units, e.g. 2050 becomes 500.
     */
    public float toMapUnit(float mapCoord) {
        return (mapCoord - 2000.0f) * 10.0f;
    }

    /**
     * Screen position of the device using committed geometry, used to place the sleep animation.
     */
    public float redSleepX(DevicePosition devicePos) {
        return viewWidth / 2 + (toMapUnit(devicePos.position.x) - offsetX) * scale;
    }

    public float redSleepY(DevicePosition devicePos) {
        return viewHeight / 2 - (toMapUnit(devicePos.position.y) - offsetY) * scale;
    }

    /**
     * Rug cells are filled in the inner colour here before drawRugArea overlays their texture;
     * rugPath is set and cleared together with innerPath.
     */
    private void drawCleanedArea(Canvas canvas) {
        if (innerPath != null && !innerPath.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(lineWidth);
            paint.setColor(inLineColor);
            canvas.drawPath(innerPath, paint);

            if (!rugPath.isEmpty())
                canvas.drawPath(rugPath, paint);
        }

    }

    private void drawSweptArea(Canvas canvas) {
        if (outlinePath != null && !outlinePath.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(lineWidth);
            paint.setColor(outLineColor);
            canvas.drawPath(outlinePath, paint);
        }
    }

    /**
     * The shared paint's shader is cleared after drawing so later fills don't inherit the rug
     * texture.
     */
    private void drawRugArea(Canvas canvas) {
        if (rugPath != null && !rugPath.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(lineWidth * 2);
            Bitmap rugBg = BitmapFactory.decodeResource(getResources(), R.drawable.rug_bg);
            BitmapShader shader = new BitmapShader(rugBg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setShader(shader);
            canvas.drawPath(rugPath, paint);
            paint.setShader(null);
        }
    }

    private void updateSleepAnimation() {
        // Only proceed if there is a valid inner path to draw within.
        if (innerPath == null || innerPath.isEmpty()) {
            return;
        }
        if (!mapData.isSleeping() || !mapData.isMapReady()) {
            removeSleepAnimation();
            return;
        }
        DevicePosition devicePos = mapData.getInterpolatedPosition();

        if (!isLandscape() && devicePos != null) {
            int sleepX = (int) redSleepX(devicePos);
            int sleepY = (int) redSleepY(devicePos);

            // The view is moved when either coordinate differs from its last placement.
            // removeSleepAnimation resets both to an out-of-range value, so the first placement
            // always happens.
            if (lastSleepX != sleepX || lastSleepY != sleepY) {
                drawSleepAnimation(sleepX, sleepY);
            }

            // Ensure the animation is visible and playing
            sleepAnimation.setVisibility(View.VISIBLE);
            if (!sleepAnimation.isAnimating()) {
                // Start the animation only if not already running
                sleepAnimation.playAnimation();
            }
        }
    }

    /**
     * Walks the list from last to first, so among overlapping walls the one drawn last, on top,
     * wins. A null wall or id 0 stops the search without a redraw. Switching away from another
     * selected wall requires canEditObstacle, then reports the old and new wall through
     * onVWallConfirm.
     */
    private void selectWallAtTouch() {
        AreaShape dummyWall = null;
        for (AreaShape wall : mapData.virtualWallList) {
            if (wall != null && wall.isSelected()) {
                dummyWall = wall;
                break;
            }
        }
        int i = mapData.virtualWallList.size() - 1;
        while (i >= 0) {

            if (i < 0) return;
            AreaShape vWall = mapData.virtualWallList.get(i);

            if (vWall == null || vWall.getId() == 0) return;

            List<Position> boundaries = vWall.getPoints();
            if (boundaries == null || boundaries.size() != 4) {
                i--;
                continue;
            }

            Path path = buildPath(toScreenPoints(vWall.getPoints()));
            if (isInPath(path, (int) startX, (int) startY)) {
                if (dummyWall == null || dummyWall.getId() == vWall.getId()) {
                    setCanEditVWall(vWall);
                } else {
                    if (canEditObstacle()) {
                        if (mapChangeListener != null)
                            mapChangeListener.onVWallConfirm(dummyWall, vWall);
                        setCanEditVWall(vWall);
                    }
                }
                break;
            }
            i--;
        }
        postInvalidate();
    }

    /**
     * Selects the given wall and clears every other, keeping at most one selected wall, which the
     * other handlers look up by scanning for isSelected.
     */
    private void setCanEditVWall(AreaShape VWall) {
        VWall.setSelected(true);
        editVWallSelected = true;
        // deselect others
        for (AreaShape vwall : mapData.virtualWallList) {
            if (vwall != null && vwall != VWall) {
                vwall.setSelected(false);
            }
        }
        if (mapChangeListener != null)
            mapChangeListener.onVWallSelect(VWall);
    }

    private boolean canEditObstacle() {
        if (!isWallEditAllowed()) {
            return false;
        }
        return true;
    }

    /**
     * Open path; filling it closes it implicitly.
     */
    private void drawPolygon(Canvas canvas, List<Position> data) {
        Path path = buildPath(data);
        canvas.drawPath(path, paint);
    }

    /**
     * Moves the selected wall by the map-unit offset between press and current finger, applied to
     * the press-time snapshot so each event sets absolute positions.
     */
    private void moveWall(MotionEvent event) {
        if (clipBounds == null) return;
        endX = (event.getX()) / mapScale + clipBounds.left;
        endY = (event.getY()) / mapScale + clipBounds.top;
        float xDiff = toMapX(endX) - toMapX(startX);
        float yDiff = toMapY(endY) - toMapY(startY);
        LogManager.warn(TAG, "startX=" + startX + " startY=" + startY + " endX=" + endX + " endY=" + endY + " xDiff=" + xDiff + " yDiff=" + yDiff + " mScaleFactor=" + mapScale + " clipBounds_canvas.left=" + clipBounds.left + " clipBounds_canvas.top=" + clipBounds.top);

        AreaShape dummyWall = null;
        for (int i = 0; i < mapData.virtualWallList.size(); i++) {
            if (mapData.virtualWallList.get(i).isSelected()) {
                dummyWall = mapData.virtualWallList.get(i);
                break;
            }
        }

        if (dummyWall != null) {                    // 移动虚拟墙
            List<Position> points = dummyWall.getPoints();
            for (int i = 0, size = points.size(); i < size; i++) {
                points.get(i).x = wallOriginalPoints.get(i).x + xDiff;
                points.get(i).y = wallOriginalPoints.get(i).y + yDiff;
            }
            postInvalidate();
        }
    }

    /**
     * Draws the custom rectangle and the fixed area as dashed outlines clipped to their own
     * interiors, so only the inner half of the stroke shows. Stroke width is 3 dp divided by
     * mapScale. In custom mode, cornerPoint's corner gets the highlighted icon and the others a
     * translucent circle.
     */
    public void drawVirtualWalls(Canvas canvas) {
        if (mapData.isCustomMode() && mapData.rectPoints != null && !(mapData.rectPoints.size() == 0)) {
            paint.reset();
            paint.setColor(wallLineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) ScreenUtils.dp2px(getContext(), 3) / mapScale);
            LogManager.info("wallscale", "setStrokeWidth=" + (float) ScreenUtils.dp2px(getContext(), 3) / mapScale);
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 3, 8, 3}, 1);
            paint.setPathEffect(dashPathEffect);
            Path path = buildPath(toScreenPoints(mapData.rectPoints));
            path.close();
            canvas.save();
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
            canvas.restore();
            if (mapData.isCustomMode()) {
                for (int i = 0; i < mapData.rectPoints.size(); i++) {
                    float x, y;
                    x = toScreenX(mapData.rectPoints.get(i).x);
                    y = toScreenY(mapData.rectPoints.get(i).y);
                    if (cornerPoint == mapData.rectPoints.get(i)) {
                        drawIconAt(canvas, selectedVertexIcon, x, y);
                    } else {
                        paint.reset();
                        float cornerIconRadius = vertexIcon.getWidth() / 2 / mapScale;
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(wallLineColor);
                        // 255 * 60 / 100 = 153, i.e. 60 percent opacity.
                        paint.setAlpha((int) 255 * 60 / 100);
                        canvas.drawCircle(x, y, cornerIconRadius, paint);
                    }
                }
            }
        }

        if (mapData.fixedAreaPoints != null && !(mapData.fixedAreaPoints.size() == 0)) {
            paint.reset();
            paint.setColor(wallLineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) ScreenUtils.dp2px(getContext(), 3) / mapScale);
            LogManager.info("wallscale", "setStrokeWidth=" + (float) ScreenUtils.dp2px(getContext(), 3) / mapScale);
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 3, 8, 3}, 1);
            paint.setPathEffect(dashPathEffect);
            Path path = buildPath(toScreenPoints(mapData.fixedAreaPoints));
            path.close();
            canvas.save();
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    /**
     * Drawn only once inner cells exist; the robot bitmap is centred on the device position.
     */
    private void drawRobotPosition(Canvas canvas) {
        if (innerPath == null || innerPath.isEmpty()) {
            return;
        }
        DevicePosition devicePos = mapData.getInterpolatedPosition();
        if (devicePos != null) {
            Bitmap robotPosBm = mapData.getBitmap(0);
            Rect src = new Rect(0, 0, robotPosBm.getWidth(), robotPosBm.getHeight());
            float x = viewWidth / 2 + (toMapUnit(devicePos.position.x) - offsetX) * scale;
            float y = viewHeight / 2 - (toMapUnit(devicePos.position.y) - offsetY) * scale;
            float halfWidth = robotPosBm.getWidth() / 2 / mapScale;
            float halfHeight = robotPosBm.getHeight() / 2 / mapScale;
            RectF des = new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            canvas.drawBitmap(robotPosBm, src, des, paint);
        }

    }

    /**
     * The dock bitmap's bottom centre sits on the charger position, so the icon rises above the
     * point.
     */
    private void drawDockIcon(Canvas canvas) {
        if (!mapData.isMapReady()) {
            return;
        } else if (innerPath == null || innerPath.isEmpty()) {
            return;
        }
        Position pos = mapData.getChargerPosition();
        if (pos != null) {
            Bitmap dockInfoBm = mapData.getBitmap(1);
            Rect des = new Rect(0, 0, dockInfoBm.getWidth(), dockInfoBm.getHeight());
            float destX = viewWidth / 2 + (toMapUnit(pos.x) - offsetX) * scale;
            float destY = viewHeight / 2 - (toMapUnit(pos.y) - offsetY) * scale;
            float halfWidth = dockInfoBm.getWidth() / 2 / mapScale;
            float halfHeight = dockInfoBm.getHeight() / 2 / mapScale;
            RectF src = new RectF(destX - halfWidth, destY - 2 * halfHeight, destX + halfWidth, destY);
            canvas.save();
            canvas.drawBitmap(dockInfoBm, des, src, paint);
            canvas.restore();
        }

    }

    private void drawLocationCircle(Canvas canvas) {
        if (!isLandscape()) {
            return;
        } else if (!mapData.isShowChargerRange()) {
            return;
        }
        Position pos = mapData.getChargerPosition();
        if (pos != null) {
            Paint circlePaint = new Paint();
            circlePaint.reset();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(circleLineColor);
            circlePaint.setStyle(Paint.Style.STROKE);

            circlePaint.setStrokeWidth((float) ScreenUtils.dp2px(getContext(), 1) / mapScale);
            float circleRadius = 300 * scale;
            float centerX = viewWidth / 2 + (toMapUnit(pos.x) - offsetX) * scale;
            float centerY = viewHeight / 2 - (toMapUnit(pos.y) - offsetY) * scale;
            canvas.save();
            canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
            circlePaint.setAlpha(12);

            float secondCircleLineWidth = (float) ScreenUtils.dp2px(getContext(), 18) / mapScale;
            circlePaint.setStrokeWidth(secondCircleLineWidth);
            float secondCircleRadius = circleRadius + secondCircleLineWidth / 2 + 1;
            canvas.drawCircle(centerX, centerY, secondCircleRadius, circlePaint);
            canvas.restore();
        }
    }

    /**
     * Walls are drawn in list order, which is why selectWallAtTouch searches from the end. The
     * dash effect is cleared afterwards because the paint is shared.
     */
    private void drawObstacles(Canvas canvas) {
        if (mapData.isHideWalls()) {
            return;
        }
        if (mapData.virtualWallList.size() != 0) {
            for (AreaShape vWall : mapData.virtualWallList) {
                drawWall(vWall, canvas, vWall.isSelected(), delVWallMode);
            }
        }
        paint.setPathEffect(null);
    }

    /**
     * Rectangle walls are closed, clipped, tinted with a translucent fill and stroked; line walls
     * are only stroked. Delete mode shows only the delete icon; a selected wall shows its vertex
     * handles and both icons.
     */
    private void drawWall(AreaShape vWall, Canvas canvas, boolean isBowerLine, boolean isInDeleteMode) {
        paint.reset();
        paint.setColor(circleLineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) ScreenUtils.dp2px(getContext(), 3) / mapScale);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 3, 8, 3}, 1);
        paint.setPathEffect(dashPathEffect);
        Path path = buildPath(toScreenPoints(vWall.getPoints()));
        if (vWall.isRect()) {
            path.close();
            canvas.save();
            canvas.clipPath(path);
            int fillColor = Color.argb(26, 0xE4, 0x00, 0x46);
            canvas.drawColor(fillColor);
            canvas.drawPath(path, paint);
            canvas.restore();
        } else if (vWall.isLine()) {
            canvas.drawPath(path, paint);
        }
        if (isInDeleteMode) {
            drawBitmapRect(canvas, wallIcon, getWallIconRect(vWall, true));
        } else if (isBowerLine) {
            for (Position point : vWall.getPoints()) {
                float x = toScreenX(point.x);
                float y = toScreenY(point.y);
                drawIconAt(canvas, vertexIcon, x, y);
            }
            drawBitmapRect(canvas, areaIcon, getAreaIconRect(vWall));
            drawBitmapRect(canvas, wallIcon, getWallIconRect(vWall, false));
        }
    }


    /**
     * Move handling in DRAGOBSTACLE. A selected wall is rebuilt from startX/startY to the finger;
     * with a grabbed vertex, start is first moved to the fixed far corner. With no selected wall,
     * a new selected wall is added once the drag reaches 10 dp on both axes for a rectangle, or on
     * either axis for a line. Later moves then reshape that wall through the first branch.
     */
    private void resetObstaclePoint(MotionEvent event) {
        if (clipBounds == null) return;
        LogManager.error(TAG, "resetObstaclePoint touchPoint == null");
        endX = (event.getX()) / mapScale + clipBounds.left;
        endY = (event.getY()) / mapScale + clipBounds.top;
        int minDiff = ScreenUtils.dp2px(getContext(), 10);
        AreaShape dummyWall = null;
        for (int i = 0, size = mapData.virtualWallList.size(); i < size; i++) {
            if (mapData.virtualWallList.get(i).isSelected()) {
                dummyWall = mapData.virtualWallList.get(i);
                break;
            }
        }
        if (dummyWall != null) {
            if (touchPoint != null) {
                startX = toScreenX(nearestPoint.x);
                startY = toScreenY(nearestPoint.y);
            }
            dummyWall.setPoints(computeObstaclePoints(event));
            postInvalidate();
            return;
        } else if (obstacleEnable && (Math.abs(endX - startX) >= minDiff) && (Math.abs(endY - startY) >= minDiff)) {
            LogManager.error(TAG, "resetObstaclePoint vWallAdd.add Obstacle1");
            AreaShape vWallAdd = new AreaShape();
            vWallAdd.setPoints(computeObstaclePoints(event));
            vWallAdd.setSelected(true);
            mapData.virtualWallList.add(vWallAdd);
            if (mapChangeListener != null) mapChangeListener.onShapeDrawn(0);
            postInvalidate();
            return;
        } else if (obstacleLineEnable && ((Math.abs(endX - startX) >= minDiff) || (Math.abs(endY - startY) >= minDiff))) {
            LogManager.error(TAG, "resetObstaclePoint vWallAdd.add Obstacle2");
            AreaShape vWallAdd = new AreaShape();
            vWallAdd.setPoints(computeObstaclePoints(event));
            vWallAdd.setSelected(true);
            mapData.virtualWallList.add(vWallAdd);
            if (mapChangeListener != null) mapChangeListener.onShapeDrawn(0);
        }
        postInvalidate();
    }

    /**
     * With no corner selected, the whole rectangle follows the drag. With one, the selected corner
     * takes both deltas, the opposite corner stays put and each neighbour takes one. Example:
     * corner 0 selected makes 2 fixed, corner 1 take the x delta and corner 3 the y delta. The
     * neighbour branch runs twice, but it writes absolute values from the snapshot, so repeating
     * it changes nothing.
     */
    private void moveSelectedPoints(float xDiff, float yDiff) {
        if (this.selectedPoint == null) {
            for (int i = 0, size = mapData.rectPoints.size(); i < size; i++) {
                mapData.rectPoints.get(i).x = originalPoints.get(i).x + xDiff;
                mapData.rectPoints.get(i).y = originalPoints.get(i).y + yDiff;
            }
            postInvalidate();
        } else {
            int selectedIdx = mapData.rectPoints.indexOf(this.selectedPoint);
            int oppositeIdx = oppositeIndex(selectedIdx);
            for (int i = 0, size = mapData.rectPoints.size(); i < size; i++) {
                if (i == selectedIdx) {
                    mapData.rectPoints.get(i).x = originalPoints.get(i).x + xDiff;
                    mapData.rectPoints.get(i).y = originalPoints.get(i).y + yDiff;
                } else if (i == oppositeIdx) {
                    continue;
                } else {
                    mapData.rectPoints.get(Math.abs(oppositeIdx - 3)).x = originalPoints.get(Math.abs(oppositeIdx - 3)).x + xDiff;
                    if (oppositeIdx % 2 == 0)
                        mapData.rectPoints.get(oppositeIdx + 1).y = originalPoints.get(oppositeIdx + 1).y + yDiff;
                    else if (oppositeIdx % 2 == 1)
                        mapData.rectPoints.get(oppositeIdx - 1).y = originalPoints.get(oppositeIdx - 1).y + yDiff;
                }
            }
            postInvalidate();
        }
    }

    /**
     * Builds the rectangle from press to finger, corners in the order (start x, start y), (start
     * x, end y), (end x, end y), (end x, start y). It is rebuilt on every move once both axes
     * reach 10 dp. That threshold keeps both differences non-zero, so exactly one cornerPoint case
     * matches; a drag right and down picks the corner at end x, start y.
     */
    private void drawNewArea(MotionEvent event) {
        if (clipBounds == null) return;
        endX = (event.getX()) / mapScale + clipBounds.left;
        endY = (event.getY()) / mapScale + clipBounds.top;

        int minDiff = ScreenUtils.dp2px(getContext(), 10);
        if ((Math.abs(endX - startX) >= minDiff) && (Math.abs(endY - startY) >= minDiff)) {

            mapData.rectPoints = new ArrayList<>();
            mapData.rectPoints.add(new Position((int) toMapX(startX), (int) toMapY(startY)));
            mapData.rectPoints.add(new Position((int) toMapX(startX), (int) toMapY(endY)));
            mapData.rectPoints.add(new Position((int) toMapX(endX), (int) toMapY(endY)));
            mapData.rectPoints.add(new Position((int) toMapX(endX), (int) toMapY(startY)));

            if (endX > startX && endY > startY) {
                cornerPoint = mapData.rectPoints.get(3);
            } else if (endX > startX && endY < startY) {
                cornerPoint = mapData.rectPoints.get(2);
            } else if (endX < startX && endY < startY) {
                cornerPoint = mapData.rectPoints.get(1);
            } else if (endX < startX && endY > startY) {
                cornerPoint = mapData.rectPoints.get(0);
            }

            if (mapChangeListener != null) mapChangeListener.onShapeDrawn(1);
            postInvalidate();
        }
    }

    /**
     * Area taps while selecting: a tap inside an area or on its label rectangle toggles its
     * selection, or opens the rename dialog in editing mode. The loop does not stop at the first
     * match.
     */
    private void handleAreaClick(MotionEvent event) {
        if (mapData.isSelecting()) {
            for (final IOTAreaPoint it : mapData.areaPointList) {
                List<Position> data = toScreenPoints(it.getPoints());
                if (data == null || data.isEmpty() || data.size() < 3 || clipBounds == null)
                    continue;
                Path path = buildPath(data);
                int touchX = (int) ((event.getX()) / mapScale + clipBounds.left);
                int touchY = (int) ((event.getY()) / mapScale + clipBounds.top);
                RectF areaIconRect = getAreaLabelRect(it.getMiddlePoint());
                if (isInPath(path, touchX, touchY) || (areaIconRect != null && areaIconRect.contains(touchX, touchY))) {
                    if (!mapData.isEditing()) {
                        it.setSelected(!it.isSelected());
                        if (mapChangeListener != null) mapChangeListener.onAreaSelect(it);
                        postInvalidate();
                    } else {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.edit_area_name, null);
                        final EditText text = view.findViewById(R.id.edt);
                        final TextView errorTips = view.findViewById(R.id.error_tips);
                        text.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The error hint is hidden again once the text is non-blank.
                                if (!TextUtils.isEmpty(s.toString().trim())) {
                                    errorTips.setVisibility(GONE);
                                }
                            }
                        });

                        // reject surrogate pairs and other symbols such as emoji
                        text.setFilters(new InputFilter[]{new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                                       int dstart, int dend) {
                                // A single such character rejects the whole inserted chunk, e.g.
                                // pasting two letters followed by an emoji inserts nothing.
                                for (int i = start; i < end; i++) {
                                    int type = Character.getType(source.charAt(i));
                                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                                        return "";
                                    }
                                }
                                return null;
                            }
                        }});
                        text.setText(it.getName());
                        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(MultiLangBuilder.getLoader().getText("rename"))
                                .setView(view)
                                .setPositiveButton(MultiLangBuilder.getLoader().getText("common_confirm"), null)
                                .setNegativeButton(MultiLangBuilder.getLoader().getText("common_cancel"), null)
                                .create();
                        dialog.show();
                        // The positive button's listener is replaced after show, when getButton
                        // returns the button. A blank name then leaves the dialog open with an
                        // error instead of closing it.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String name = text.getText().toString().trim();
                                if (TextUtils.isEmpty(name)) {
                                    errorTips.setVisibility(VISIBLE);
                                    errorTips.setText(context.getString(R.string.hint_empty_name));
                                } else {
                                    dialog.dismiss();
                                    it.setName(name);
                                    postInvalidate();
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Null until drawAreaLabels has stored a middle point, which handleAreaClick treats as no
     * label hit.
     */
    private RectF getAreaLabelRect(Position pos) {
        if (pos == null) return null;

        float cx = pos.x;
        float cy = pos.y;

        float w = areaIconNormal.getWidth() / 2 / mapScale;
        float h = areaIconNormal.getHeight() / 2 / mapScale;

        return new RectF(cx - w, cy - h, cx + w, cy + h);
    }


    /**
     * A second finger switches to ZOOM, which stops panning and keeps the release from counting as
     * a click.
     */
    protected void onZoomStart(MotionEvent ev) {
        mode = MODE.ZOOM;
        zoomStartAngle = getRotationAngle(ev);
        baseRotation += rotation;
        zooming = true;
    }

    protected void onPointerUp(MotionEvent ev) {
        postInvalidate();
    }

    /**
     * Tap counting runs first. The start point converts only once a draw has set clipBounds,
     * keeping its previous value otherwise. Area tests run after wall tests and can overwrite the
     * mode they set.
     */
    protected void onTouchDown(MotionEvent event) {
        mode = MODE.DOWN;
        touchRawX = (int) event.getRawX();
        touchRawY = (int) event.getRawY();
        LogManager.info(TAG, "current_x=" + touchRawX + "current_y=" + touchRawY);
        handleTapCount();
        if (clipBounds != null) {
            startX = (event.getX()) / mapScale + clipBounds.left;
            startY = (event.getY()) / mapScale + clipBounds.top;
        }

        handleObstacleTouchDown();
        handleAreaTouch();
    }

    protected void onTouchMove(MotionEvent event) {
        if (mode == MODE.DOWN) {
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // Small jitter below 30 raw pixels keeps the press in DOWN so it still counts as a
            // click on release.
            if (Math.abs(currentX - touchRawX) > 30 || Math.abs(currentY - touchRawY) > 30) { // 轻微的移动处理
                mode = MODE.DRAG;
                dragging = true;
                touchRawX = (int) event.getRawX();
                touchRawY = (int) event.getRawY();
            }
        } else if (mode == MODE.DRAG) {
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();
            // The raw position is updated even while scaling, so panning resumes without a jump
            // after a pinch.
            if (!scaleDetector.isInProgress()) { // 缩放时禁止拖动
                transX += currentX - touchRawX;
                transY += currentY - touchRawY;
            }
            touchRawX = currentX;
            touchRawY = currentY;
            LogManager.info("translate1", "onTouchMove caled:moveX:" + transX + "moveY" + transY);
            dragging = false;
            postInvalidate();
        } else if (mode == MODE.ZOOM) {
            LogManager.info("rotate", "zoom rotation= " + rotation);
            LogManager.info("rotate", "zoom eventrotation= " + (rotation + zoomStartAngle));

            postInvalidate();
        } else if (mode == MODE.DRAGOBSTACLE) {
            resetObstaclePoint(event);
        } else if (mode == MODE.DRAGVWALL) {
            moveWall(event);
        } else if (mode == MODE.DRAWEREA) {
            drawNewArea(event);
        } else if (mode == MODE.DRAGEREA) {
            // Deltas are measured in map units from the press point and applied to the snapshot in
            // moveSelectedPoints.
            if (clipBounds == null) return;
            float moveX = (event.getX()) / mapScale + clipBounds.left;
            float moveY = (event.getY()) / mapScale + clipBounds.top;
            float xDiff = toMapX(moveX) - toMapX(startX);
            float yDiff = toMapY(moveY) - toMapY(startY);
            moveSelectedPoints(xDiff, yDiff);
        }
    }

    /**
     * The click and go-to handlers run on every release that was not a pan or pinch. Each one
     * checks its own mode.
     */
    protected void onTouchUp(MotionEvent ev) {
        // Clearing selectedPoint makes the next interior drag move the whole rectangle again.
        if (mode == MODE.DRAWEREA || mode == MODE.DRAGEREA) {
            selectedPoint = null;
        }
        if (mode != MODE.DRAG && mode != MODE.ZOOM) {
            handleAreaClick(ev);
            handleTapAdd(ev);
        }
        mode = MODE.NONE;
    }

    /**
     * Only during a spot clean in landscape; stores the released position in map units as the
     * selected position, which drawTargetIcon shows. The local endX and endY leave the fields
     * unchanged.
     */
    private void handleTapAdd(MotionEvent ev) {
        if (mapData.isSpotClean() && isLandscape() && clipBounds != null) {
            if (mapChangeListener != null)
                mapChangeListener.onMapClick();
            float endX = (ev.getX()) / mapScale + clipBounds.left;
            float endY = (ev.getY()) / mapScale + clipBounds.top;
            Position goToPoint = new Position();
            goToPoint.x = toMapX(endX);
            goToPoint.y = toMapY(endY);
            mapData.setSelectedPosition(goToPoint);

            postInvalidate();
        }
    }

    /**
     * Corners go in the order start, (start x, end y), end, (end x, start y). Drawing a rectangle
     * or editing a selected wall keeps all four; otherwise only start and end remain, a two-point
     * line. Coordinates are truncated to whole map units.
     */
    private List<Position> computeObstaclePoints(MotionEvent event) {
        List<Position> points = new ArrayList<>();
        float startX1 = toMapX(startX);
        float startY1 = toMapY(startY);
        float endX1 = toMapX(endX);
        float endY1 = toMapY(endY);
        float diffX = endX1 - startX1;
        float diffY = endY1 - startY1;
        LogManager.info(TAG, "androida diffX = " + diffX + " diffY=" + diffY);

        Position a = new Position((int) startX1, (int) startY1);
        Position b = new Position((int) startX1, (int) endY1);
        Position c = new Position((int) endX1, (int) endY1);
        Position d = new Position((int) endX1, (int) startY1);

        points.add(a);
        LogManager.error(TAG, "getObstacleArea :" + a.toString() + b.toString() + c.toString() + d.toString());
        if (obstacleEnable || editVWallSelected) {
            points.add(b);
        }
        points.add(c);
        if (obstacleEnable || editVWallSelected) {
            points.add(d);
        }
        return points;
    }

    // distance from point to the segment p1-p2
    private float distanceToSegment(Position p1, Position p2, Position point) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        float r = dx == 0 && dy == 0 ? 0 : ((point.x - p1.x) * dx + (point.y - p1.y) * dy) / (dx * dx + dy * dy);
        if (r > 1) {
            r = 1;
        }
        if (r < 0) {
            r = 0;
        }
        float px = p1.x + dx * r - point.x;
        float py = p1.y + r * dy - point.y;
        return (float) Math.sqrt(px * px + py * py);
    }

    public void updateTouchPoint(MotionEvent event) {

        float endX = (event.getX()) / mapScale + clipBounds.left;
        float endY = (event.getY()) / mapScale + clipBounds.top;
        touchPoint.x = toMapX(endX);
        touchPoint.y = toMapY(endY);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchPoint = null;
        }
    }

    /**
     * Works in screen pixels on diagonal corners 0 and 2. If they are within 10 pixels on an axis,
     * corner 2 is pushed away one pixel at a time until they are more than 13 apart, then four
     * corners are rebuilt in computeObstaclePoints' order. Example: x 100 and 105 end at 100 and
     * 114; equal values push x2 downward.
     */
    private void enlargeWall(List<Position> points) {
        if (points == null || points.size() == 0 || points.size() != 4) return;
        float x1 = toScreenX(points.get(0).x);
        float y1 = toScreenY(points.get(0).y);
        float x2 = toScreenX(points.get(2).x);
        float y2 = toScreenY(points.get(2).y);

        if (Math.abs(x1 - x2) <= 10) {
            LogManager.info(TAG, "VWALL x need enlarge");
            while (Math.abs(x1 - x2) <= 13) {
                if (x1 >= x2)
                    x2 -= 1;
                else
                    x2 += 1;
            }
        }
        if (Math.abs(y1 - y2) <= 10) {
            LogManager.info(TAG, "VWALL y need enlarge");
            while (Math.abs(y1 - y2) <= 13) {
                if (y1 >= y2)
                    y2 -= 1;
                else
                    y2 += 1;
            }
        }

        points.clear();
        float mapX1 = toMapX(x1);
        float mapY1 = toMapY(y1);
        float mapX2 = toMapX(x2);
        float mapY2 = toMapY(y2);
        Position a = new Position((int) mapX1, (int) mapY1);
        Position b = new Position((int) mapX1, (int) mapY2);
        Position c = new Position((int) mapX2, (int) mapY2);
        Position d = new Position((int) mapX2, (int) mapY1);
        points.add(a);
        points.add(b);
        points.add(c);
        points.add(d);
    }

    /**
     * Open polyline from the points in order; callers close it when they stroke a rectangle, and
     * an empty list gives an empty path.
     */
    private Path buildPath(List<Position> data) {
        Path path = new Path();
        for (int i = 0, size = data.size(); i < size; i++) {
            Position point = data.get(i);
            float x = point.x;
            float y = point.y;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    /**
     * Example: id 17 with the 15-colour palette picks entry 2.
     */
    protected int getAreaColor(int index) {
        return areaColors[index % areaColors.length];
    }

    /**
     * Sized from lineWidth rather than mapScale, so the icon grows with the map; with lineWidth 10
     * it is 67 wide and 110 tall, centred on the selected position.
     */
    public void drawTargetIcon(Canvas canvas) {
        if (targetVisible && mapData.getSelectedPosition() != null) {
            if (!isLandscape() || mapData.isSpotClean()) {
                Bitmap mapTargetBm = mapData.getBitmap(5);
                Rect src = new Rect(0, 0, mapTargetBm.getWidth(), mapTargetBm.getHeight());
                float halfWidth = TARGET_ICON_SCALE * lineWidth / 2;
                float halfHeight = lineWidth * 11 / 2;
                float left = toScreenX(mapData.getSelectedPosition().x);
                float top = toScreenY(mapData.getSelectedPosition().y);
                RectF des = new RectF(left - halfWidth, top - halfHeight, left + halfWidth, top + halfHeight);
                canvas.drawBitmap(mapTargetBm, src, des, paint);
            }
        }
    }

    /**
     * Re-adds the Lottie view with margins that put it 30 pixels right of the point and one
     * animation size above it, sized 30 times the integer density. It pauses or rewinds the
     * animation, and updateSleepAnimation starts it again.
     */
    public void drawSleepAnimation(int x, int y) {
        LogManager.info("drawSleep", "start draw sleep annimation left" + x + "top=" + y);

        removeView(sleepAnimation);
        int scale = (int) ScreenUtils.getDensity(context);
        int animationSize = 30 * scale;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(animationSize, animationSize);
        lp.setMargins(x + 30, y - animationSize, 0, 0);
        addView(sleepAnimation, lp);
        invalidate();
        if (sleepAnimation.isAnimating()) {
            sleepAnimation.pauseAnimation();
        } else {
            if (sleepAnimation.getProgress() == 1) {
                sleepAnimation.setProgress(0);
            }
            sleepAnimation.cancelAnimation();
        }
        lastSleepX = x;
        lastSleepY = y;
    }

    /**
     * Angle of the line between the first two pointers in degrees; an unreadable second pointer,
     * or one at exactly 0 on either axis, returns the previous angle.
     */
    private float getRotationAngle(MotionEvent event) {
        try {
            if (event.getX(1) != 0 && event.getY(1) != 0) {
                double deltaX = (event.getX(0) - event.getX(1));
                double deltaY = (event.getY(0) - event.getY(1));
                rotationAngle = Math.atan2(deltaY, deltaX);
            }
        } catch (IllegalArgumentException e) {

        }
        return (float) Math.toDegrees(rotationAngle);
    }

    float toDegrees(float angle) {
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle < -Math.PI) {
            angle += 2 * Math.PI;
        }
        return (float) (angle * 180 / Math.PI);
    }

    public boolean isInitialized() {
        return hasInitData;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Resetting to the sentinel makes the next updateSleepAnimation place the view again.
     */
    public void removeSleepAnimation() {
        if (sleepAnimation != null) {
            removeView(sleepAnimation);
        }
        lastSleepX = -Integer.MAX_VALUE;
        lastSleepY = -Integer.MAX_VALUE;
    }

    /**
     * Clears committed and pending geometry and all paths; the drawing helpers skip null paths
     * until the next message 1 arrives, and scheduleRefresh will then see differences.
     */
    public void resetState() {
        scale = 0;
        lineWidth = 0;
        offsetX = 0;
        offsetY = 0;
        viewWidth = 0;
        viewHeight = 0;

        innerPath = null;
        outlinePath = null;
        rugPath = null;
        cleanTracePath = null;
        mopTracePath = null;

        newScale = 0;
        newLineWidth = 0;
        newOffsetX = 0;
        newOffsetY = 0;
        newViewWidth = 0;
        newViewHeight = 0;
    }

    /**
     * mapThread is null only after a detach, since the constructor creates it; reattaching starts
     * a new thread and, with data present, rebuilds both cells and traces.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mapThread == null) {
            initMapThread();
            if (mapData != null) {
                mapHandler.sendEmptyMessage(1);
                mapHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * quitSafely lets messages already due finish and drops delayed ones, such as a pending trace
     * rebuild.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mapThread != null) {
            mapThread.quitSafely();
            mapThread = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Layers are drawn back to front after the pan and zoom transform; while the map data reports
     * itself dirty, another frame is requested.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mapData == null || mapData.getBuildStatus() == MapBuildStatus.NONE) {
            removeSleepAnimation();
            return;
        }
        super.onDraw(canvas);
        if (mapData.getMapInfo() != null && mapData.isMapReady()) {
            applyCanvasTransform(canvas);
            drawCleanedArea(canvas);
            drawAreas(canvas);
            drawTraces(canvas);
            drawRugArea(canvas);
            drawSweptArea(canvas);
            drawDockIcon(canvas);
            drawRobotPosition(canvas);
            drawObstacles(canvas);
            drawAreaLabels(canvas);
            drawTargetIcon(canvas);
            drawVirtualWalls(canvas);
            updateSleepAnimation();
            if (mapData.isMapDirty()) {
                postInvalidate();
            }
        }
    }

    /**
     * Turning delete mode on switches both drawing modes off, so they are never active together
     * with it.
     */
    public void setDelVWall(boolean delVWall) {
        if (delVWall) {
            setObstacleEnable(false);
            setObstacleLineEnable(false);
        }
        delVWallMode = delVWall;
        postInvalidate();
    }


    /**
     * Leaving edit mode also clears the selected-wall flag.
     */
    public void setEditVWall(boolean editVWall) {
        this.editVWall = editVWall;
        if (!editVWall) {
            editVWallSelected = false;
        }
        postInvalidate();
    }

    public void setEditVWallSelected(boolean selected) {
        this.editVWallSelected = selected;
        postInvalidate();
    }

    public boolean getEditVWall() {
        return editVWall;
    }

    /**
     * Inverse of toScreenX; with view width 1080, scale 0.2 and offset 500, x 560 maps back to
     * 600.
     */
    public float toMapX(float x) {
        return (x - viewWidth / 2) / scale + offsetX;
    }

    public float toMapY(float y) {
        return (viewHeight / 2 - y) / scale + offsetY;
    }

    public void setHasInitData(boolean hasInitData) {
        this.hasInitData = hasInitData;
    }

    public void setLandscape(boolean need) {
        this.landscape = need;
    }

    public void setLastPointType(int lastPointType) {
        this.lastPointType = lastPointType;
    }

    /**
     * Registers this view as an observer under its thread name and caches the icons by index;
     * touch and drawing read those icons.
     */
    public void setMapData(CleanMapData mapData) {
        this.mapData = mapData;
        mapData.addObserver(threadName, this);
        wallIcon = mapData.getBitmap(3);
        vertexIcon = mapData.getBitmap(2);
        areaIcon = mapData.getBitmap(4);
        selectedVertexIcon = mapData.getBitmap(6);
    }

    /**
     * Acts only on an actual change and asks for a trace rebuild 30 ms later.
     */
    public void setNeedMoveDownY(boolean needMoveDownY) {
        if (this.needMoveDownY != needMoveDownY) {
            this.needMoveDownY = needMoveDownY;
            mapHandler.sendEmptyMessageDelayed(2, 30);
        }
    }

    public void setObstacleEnable(boolean obstacleEnable) {
        this.obstacleEnable = obstacleEnable;
        if (this.obstacleEnable) delVWallMode = false;
        postInvalidate();
    }

    public void setObstacleLineEnable(boolean enable) {
        this.obstacleLineEnable = enable;
        if (enable) delVWallMode = false;
        postInvalidate();
    }

    public void setOnMapChangeListener(MapChangeListener2 mapChangeListener) {
        this.mapChangeListener = mapChangeListener;
        postInvalidate();
    }

    protected float getPinchDistance(MotionEvent event) {
        try {
            if (event.getX(1) != 0 && event.getY(1) != 0) {
                pinchDx = event.getX(0) - event.getX(1);
                pinchDy = event.getY(0) - event.getY(1);
            }
        } catch (IllegalArgumentException e) {
            ErrorLogger.report(e);
        }
        return (float) Math.sqrt(pinchDx * pinchDx + pinchDy * pinchDy);
    }

    /**
     * Handle touch events to translate/zoom
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapData == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onZoomStart(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
        }
        return true;
    }

    @Override
    public void onMapLoaded() {
        postInvalidate();
    }

    @Override
    public void onMapUpdated() {

        // Map updates rebuild only the trace paths.
        mapHandler.sendEmptyMessage(2);
    }

    @Override
    public void onMapError() {
        // Errors trigger a full cell rebuild, which recomputes the geometry.
        mapHandler.sendEmptyMessage(1);
    }

    public String getThreadName() {
        return threadName;
    }

    // ScaleGestureDetector listener
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mapScale *= detector.getScaleFactor();
            mapScale = Math.max(1.0f, Math.min(mapScale, 4.0f));
            invalidate();
            return true;
        }
    }

    /**
     * Map x to view pixels with committed geometry: the centre of the view corresponds to offsetX.
     */
    public float toScreenX(float x) {
        return (viewWidth / 2) + (x - offsetX) * scale;
    }

    /**
     * Screen y grows downward while map y grows upward, hence the subtraction.
     */
    public float toScreenY(float y) {
        return (viewHeight / 2) - (y - offsetY) * scale;
    }

    public int getLastPointType() {
        return lastPointType;
    }

    public enum MODE {
        NONE, DRAG, ZOOM, DOWN, DRAWEREA, DRAGEREA, DRAGEREACORNER, DRAGOBSTACLE, DRAGVWALL;
    }

    /**
     * Callbacks for edits made on the map.
     */
    public interface MapChangeListener2 {

        /**
         * The first argument is the wall being confirmed; the second is the newly selected wall
         * when selection switches, or null when the confirm icon was pressed.
         */
        void onVWallConfirm(AreaShape obstacleWall, AreaShape obstacleWall2);

        void onMapClick();

        void onVWallDelete(AreaShape vWall);

        void onAreaDelete();

        void onVWallSelect(AreaShape vWall);

        void onRefresh();

        void onAreaSelect(IOTAreaPoint iotAreaPoint);

        /**
         * 0 when the charger check fails, 1 when the robot lies inside the wall.
         */
        void onVWallRejected(int i);

        /**
         * 0 when a new wall is started, 1 when the custom rectangle is drawn.
         */
        void onShapeDrawn(int i);

        void onAreaRename(IOTAreaPoint iotAreaPoint, String str);
    }
}
