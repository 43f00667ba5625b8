/*
 * Builds the Android Path objects and screen-fit values that the map views draw, and stores them
 * on the shared MapDrawModel. The work runs on a dedicated HandlerThread, and public calls only
 * queue messages. drawMap queues 1, which lays out one rectangle per map cell, and drawTrace
 * queues 2, which joins trace items into clean and brush lines. drawWithCallback queues 3, which
 * fits scale and center to the outline bounds, builds the outline paths, reports through
 * DrawCallback and then queues 1. All three run on one looper, so they never overlap, and message
 * 2 draws with whatever fit 1 or 3 last copied into the model. A scale of 0 (the initial value,
 * and what clear sets) makes message 1 fit to the trace cell bounds instead.
 */
package com.obrinex.basic_map.datatask;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.bean.MapSegment;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.basic_map.bean.TraceItem;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.model.MapModel2;
import com.obrinex.basic_map.model.TraceModel;
import com.obrinex.basic_map.presenter.BasicMapPresenter;
import com.obrinex.basic_map.view.BasicLineMapView;
import com.obrinex.basic_map.view.TopLevelLineMapView;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.map.MapResources;

import logging.ErrorLogger;
import app.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class MapDrawController {
    private static final String TAG = "c";

    private float spareWidth;
    private String threadName;
    /**
     * 线条对应的宽度
     */
    private float lineWidth = 0f;
    /**
     * Outline fit written by calculateLineScale during message 3. While scale is 0 no outline fit
     * exists yet, and message 1 falls back to the trace fit.
     */
    private float scale;
    private float centerX;
    private float centerY;
    private float viewWidth;
    private float viewHeight;
    /**
     * Written on the caller's thread in drawWithCallback and read on the draw thread in message 3.
     * The volatile makes that write visible across threads.
     */
    private volatile DrawCallback drawCallback;

    /**
     * Trace fit written by calculateScale from the cell-index trace bounds. Message 1 copies these
     * into drawModel only while scale is 0.
     */
    private float traceLineWidth = 0f;
    private float traceScale;
    private float traceCenterX;
    private float traceCenterY;
    private float traceViewWidth;
    private float traceViewHeight;
    /**
     * Type of the previous trace item seen by message 2. It persists between runs, so the first
     * item of a run is compared with the last type of the run before.
     */
    private int traceType;

    /**
     * Screen size, used when the view has not been measured yet or the computed height is not
     * positive.
     */
    private float defaultViewWidth;
    private float defaultViewHeight;

    private MapModel2 mapModel;
    private MapDrawModel drawModel;
    private BasicLineMapView lineMapView;
    private TopLevelLineMapView topLevelMapView;
    private TraceModel traceModel;
    private HandlerThread drawThread;
    private Handler drawHandler;

    public MapDrawController(BasicMapPresenter presenter) {
        // Replaced by the instance hash code in initDrawThread.
        threadName = TAG;
        this.mapModel = presenter.getMapData();
        this.drawModel = presenter.getDrawModel();
        this.traceModel = presenter.getTraceData();
        this.lineMapView = presenter.getLineMapView();
        this.topLevelMapView = presenter.getTopLineMapView();
        defaultViewWidth = ScreenUtils.getScreenWidth(lineMapView.getContext());
        defaultViewHeight = ScreenUtils.getScreenHeight(lineMapView.getContext());
        // The thread and handler exist before any draw call can queue a message.
        initDrawThread();
        LogManager.info(TAG, "MapDrawModel new MapDataConverter called");
    }

    /**
     * 将轮廓点列表转为 3 组 Path，并赋值到 {@link MapDrawModel}。
     * 按下一个点的类型分组：类型为 "1"、类型为 "2"、类型以 "3" 开头。
     *
     * @param outLineList 外轮廓点列表
     */
    private void buildOutlinePaths(ArrayList<LinePoint> outLineList) {
        Path normalPath = new Path();
        Path diagonalPath = new Path();
        Path area3Path = new Path();

        // A null or empty list returns before the setters, so drawModel keeps its previous outline
        // paths.
        if (outLineList == null || outLineList.size() == 0) {
            return;
        }

        // On an exception the paths built so far are still stored by the setters after the catch.
        try {
            for (int j = 0; j < outLineList.size(); j++) {
                List<Point> point2List = outLineList.get(j).getPoints();
                for (int i = 0; i < point2List.size(); i++) {
                    Point point = point2List.get(i);
                    if (point == null) {
                        continue;
                    }
                    // 取前一个点和后一个点（首尾相接），根据下一个点的类型分别组装 path。
                    Point lastPoint = null;
                    Point nextPoint = null;
                    // Neighbours wrap around, so the last point connects back to the first. A
                    // contour with a single point is its own neighbour.
                    if (i == 0) {
                        lastPoint = point2List.get(point2List.size() - 1);
                        nextPoint = point2List.get((i + 1) % point2List.size());
                    } else if (i == point2List.size() - 1) {
                        lastPoint = point2List.get(i - 1);
                        nextPoint = point2List.get(0);
                    } else {
                        lastPoint = point2List.get(i - 1);
                        nextPoint = point2List.get(i + 1);
                    }
                    // A null neighbour skips the segment from this point.
                    if (nextPoint == null) {
                        continue;
                    }

                    // Each segment point→next goes into the path chosen by next's type. For
                    // example, with points A, B, C all of type "1": i=0 does moveTo A and lineTo
                    // B; i=1 (last A and B both "1") does lineTo C; i=2 (next is A, last B and C
                    // both "1") does lineTo A, which closes the loop.
                    if ("1".equals(nextPoint.getLineType())) {
                        // 首点 moveTo + lineTo；前一个点和当前点都是 "1" 时直接 lineTo，
                        // 否则断开重新 moveTo
                        if (i == 0) {
                            normalPath.moveTo(drawModel.toScreenX(point.getX()), drawModel.toScreenY(point.getY()));
                            normalPath.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        } else if (lastPoint != null && "1".equals(lastPoint.getLineType()) && "1".equals(point.getLineType())) {
                            normalPath.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        } else {
                            normalPath.moveTo(drawModel.toScreenX(point.getX()), drawModel.toScreenY(point.getY()));
                            normalPath.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        }
                    } else if ("2".equals(nextPoint.getLineType())) {
                        if (i == 0) {
                            diagonalPath.moveTo(drawModel.toScreenX(point.getX()), drawModel.toScreenY(point.getY()));
                            diagonalPath.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        } else if (lastPoint != null && "2".equals(lastPoint.getLineType()) && "2".equals(point.getLineType())) {
                            diagonalPath.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        } else {
                            diagonalPath.moveTo(drawModel.toScreenX(point.getX()), drawModel.toScreenY(point.getY()));
                            diagonalPath.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        }
                    } else if (nextPoint.getLineType() != null && nextPoint.getLineType().startsWith("3")) {
                        if (i == 0) {
                            area3Path.moveTo(drawModel.toScreenX(point.getX()), drawModel.toScreenY(point.getY()));
                            area3Path.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        } else if (lastPoint != null && lastPoint.getLineType() != null && lastPoint.getLineType().startsWith("3") && point.getLineType() != null && point.getLineType().startsWith("3")) {
                            area3Path.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        } else {
                            area3Path.moveTo(drawModel.toScreenX(point.getX()), drawModel.toScreenY(point.getY()));
                            area3Path.lineTo(drawModel.toScreenX(nextPoint.getX()), drawModel.toScreenY(nextPoint.getY()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }

        // All three setters run even when the loop stopped on an exception.
        drawModel.setNormalLinePath(normalPath);
        drawModel.setDiagonalLinePath(diagonalPath);
        drawModel.setAreaLinePath(area3Path);
    }

    /**
     * 创建绘制线程及其 Handler，在 {@link Handler#handleMessage} 中执行地图点、清扫路线和轮廓线的计算。
     */
    private void initDrawThread() {
        // Names the thread after this instance's hash code.
        threadName = String.valueOf(hashCode());
        drawThread = new HandlerThread(threadName);
        LogManager.debug(TAG, "mMapThread name = " + threadName);
        drawThread.start();
        // The Handler is bound to the draw thread's looper, so every message is handled there one
        // at a time.
        drawHandler = new Handler(drawThread.getLooper()) {


            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Scale 0 means no outline fit exists yet, so the trace fit is computed
                        // and used. If the map list is empty, calculateScale leaves the trace
                        // fields as they were.
                        if (scale == 0) {
                            calculateScale();
                            drawModel.scale = traceScale;
                            drawModel.centerX = traceCenterX;
                            drawModel.centerY = traceCenterY;
                            drawModel.viewWidth = traceViewWidth;
                            drawModel.viewHeight = traceViewHeight;
                        } else {
                            drawModel.scale = scale;
                            drawModel.centerX = centerX;
                            drawModel.centerY = centerY;
                            drawModel.viewWidth = viewWidth;
                            drawModel.viewHeight = viewHeight;
                        }
                        // Cell width in screen pixels plus 0.5. For example, cellWidth 50 and
                        // scale 0.1 give 5.5.
                        lineWidth = mapModel.cellWidth * drawModel.scale + 0.5f;
                        drawModel.lineWidth = lineWidth;


                        LogManager.debug(TAG, "case 1 mapDrawModel = " + drawModel.hashCode() + " mapDrawModel.x_=" + drawModel.centerX + " mapDrawModel.y_=" + drawModel.centerY + " mapDrawModel.viewWidth=" + drawModel.viewWidth + " mapDrawModel.viewHeight=" + drawModel.viewHeight + " mapDrawModel.mScale=" + drawModel.scale);
                        ArrayList<MapInfoPoint> mapList = mapModel.getMapList();
                        // An empty list stops here, before the paths are replaced or the view is
                        // invalidated, so the previous cell paths stay.
                        if (mapList == null || mapList.size() <= 0) {
                            LogManager.debug(TAG, "mMapThread mapList.size = 0");
                            break;
                        }
                        LogManager.debug(TAG, "mMapThread mapList.size = " + mapList.size());
                        int innerCnt = 0;
                        int outCnt = 0;
                        Path pathInner = new Path();
                        Path pathOut = new Path();
                        Path path3 = new Path();


                        for (int i = 0, len = mapList.size(); i < len; i++) {
                            try {
                                MapInfoPoint point = mapList.get(i);
                                // Model to screen: offset from the fit center times scale,
                                // measured from the view middle, with y flipped because screen y
                                // grows downward. For example, viewWidth 1000, centerX 200, x 300
                                // and scale 0.5 give 500 + 50 = 550. With viewHeight 800, centerY
                                // 100, y 300 and scale 0.5, disY is 400 - 100 = 300.
                                float disX = drawModel.viewWidth / 2 + (point.getX() - drawModel.centerX) * drawModel.scale;
                                float disY = drawModel.viewHeight / 2 - (point.getY() - drawModel.centerY) * drawModel.scale;
                                // Each cell is a square whose side is lineWidth times
                                // cellSizeRatio, drawn from its top-left corner.
                                float endX = disX + drawModel.lineWidth * drawModel.getDrawConfig().cellSizeRatio;
                                float endY = disY + drawModel.lineWidth * drawModel.getDrawConfig().cellSizeRatio;
                                // Cell types 1, 2 and 3 each accumulate into their own path, and
                                // type 4 becomes a selectable segment. Other types are skipped.
                                // The two counters only feed the log.
                                if (1 == point.getCellType()) {
                                    innerCnt++;
                                    pathInner.addRect(disX, disY, endX, endY, Path.Direction.CCW);
                                } else if (2 == point.getCellType()) {
                                    outCnt++;
                                    pathOut.addRect(disX, disY, endX, endY, Path.Direction.CCW);
                                } else if (3 == point.getCellType()) {
                                    path3.addRect(disX, disY, endX, endY, Path.Direction.CCW);
                                } else if (4 == point.getCellType()) {
                                    RectF rectF = new RectF(disX, disY, endX, endY);
                                    // targetRect is taken from the first cell matching targetId,
                                    // and only while it is still null.
                                    if ((point.getCellId() == mapModel.targetId) && (drawModel.targetRect == null)) {
                                        drawModel.targetRect = rectF;
                                    }
                                    MapSegment st = new MapSegment(rectF, point.getCellId());
                                    drawModel.segmentList.add(st);
                                }
                            } catch (Exception e) {
                                ErrorLogger.report(e);
                                // One failing cell ends the loop, and the rectangles gathered so
                                // far are still stored below.
                                break;
                            }
                        }

                        LogManager.warn(TAG, "innerCnt=" + innerCnt + " outCnt=" + outCnt);
                        drawModel.setInnerPath(pathInner);
                        drawModel.setOuterPath(pathOut);
                        drawModel.setType3Path(path3);
                        // postInvalidate may be called from this non-UI thread and schedules a
                        // redraw of the top-level view.
                        topLevelMapView.postInvalidate();
                        break;
                    case 2:
                        // 清扫路线：直接用 Path 的 lineTo/moveTo 绘制路线数据
                        float currentScale = drawModel.scale;
                        float originX = drawModel.viewWidth / 2;
                        float originY = drawModel.viewHeight / 2;
                        float x = drawModel.centerX;
                        float y = drawModel.centerY;
                        ArrayList<TraceItem> traceList = traceModel.getTraceList();
                        // With fewer than two items nothing is built, and the previous trace paths
                        // stay on the model.
                        if (traceList == null || traceList.size() <= 1) {
                            break;
                        }
                        Path cleanPath = new Path();
                        Path facadeBrushPath = new Path();
                        boolean cleanDraw = false;
                        boolean brushDraw = false;
                        int len = traceList.size();
                        for (int i = 0; i < len; i++) {
                            TraceItem trace = traceList.get(i);
                            float arrowXEnd = originX + (trace.getX() - x) * currentScale;
                            float arrowYEnd = originY - (trace.getY() - y) * currentScale;
                            // The first item starts its type's path at its own position.
                            if (i == 0) {
                                if (trace.getType() == 1) {
                                    facadeBrushPath.moveTo(arrowXEnd, arrowYEnd);
                                } else {
                                    cleanPath.moveTo(arrowXEnd, arrowYEnd);
                                }
                            }
                            // A point is joined by lineTo only when it is connected and its type
                            // equals the previous item's type; otherwise moveTo starts a new
                            // piece. For example, with types 0, 0, 1, 1 all connected, item 1
                            // extends the clean path, item 2 moves the brush pen, and item 3
                            // extends the brush path. Types other than 0 and 1 only update
                            // traceType.
                            if(trace.getType() == 0){
                                if(trace.getType() == getTraceType() && trace.isConnected()){
                                    cleanPath.lineTo(arrowXEnd, arrowYEnd);
                                    cleanDraw = true;
                                }else{
                                    cleanPath.moveTo(arrowXEnd, arrowYEnd);
                                }
                            }else if(trace.getType() == 1){
                                if(trace.getType() == getTraceType() && trace.isConnected()){
                                    facadeBrushPath.lineTo(arrowXEnd, arrowYEnd);
                                    brushDraw = true;
                                }else{
                                    facadeBrushPath.moveTo(arrowXEnd, arrowYEnd);
                                }
                            }
                            // The type recorded here is what the next item is compared against.
                            setTraceType(trace.getType());
                        }
                        // 没有画出任何连线时清空对应路径
                        if(!cleanDraw){
                            cleanPath.reset();
                        }
                        if(!brushDraw){
                            facadeBrushPath.reset();
                        }
                        LogManager.warn(TAG, "traceCleanPathTemp.isempty=" +cleanPath.isEmpty());
                        drawModel.setCleanTracePath(cleanPath);
                        drawModel.setBrushTracePath(facadeBrushPath);
                        lineMapView.postInvalidate();
                        break;
                    case 3:

                        // This call overwrites scale, center and view size in the fields only.
                        calculateLineScale();
                        drawModel.setOutLineSet(mapModel.getMapInfoV2().getOutLineSet());
                        // This must run before the assignments below, because it compares the new
                        // fields with the values drawModel still holds from the previous fit.
                        boolean changed = hasViewChanged();
                        drawModel.scale = scale;
                        drawModel.centerX = centerX;
                        drawModel.centerY = centerY;
                        drawModel.viewWidth = viewWidth;
                        drawModel.viewHeight = viewHeight;
                        // This runs after the new fit is copied into drawModel, the object that
                        // converts the outline points to screen coordinates.
                        buildOutlinePaths(mapModel.getMapInfoV2().getOutLineSet());
                        if (drawCallback != null) {
                            // The callback runs on the draw thread, not the main thread.
                            drawCallback.onDrawn(changed);
                        }
                        lineMapView.postInvalidate();
                        LogManager.debug(TAG, "case 3 mapDrawModel = " + drawModel.hashCode() + " mapDrawModel.x_=" + drawModel.centerX + " mapDrawModel.y_=" + drawModel.centerY + " mapDrawModel.viewWidth=" + drawModel.viewWidth + " mapDrawModel.viewHeight=" + drawModel.viewHeight + " mapDrawModel.mScale=" + drawModel.scale);
                        // Reads the field into a local because release may null it. Queuing
                        // message 1 redraws the cells with the new non-zero outline scale instead
                        // of the trace fit.
                        Handler handler = drawHandler;
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                        break;

                }
            }
        };
    }

    /**
     * Exact float comparison: any difference in any of the five values counts as changed.
     */
    private boolean hasViewChanged() {
        return (scale != drawModel.scale || viewWidth != drawModel.viewWidth || viewHeight != drawModel.viewHeight || centerX != drawModel.centerX || centerY != drawModel.centerY);
    }

    /**
     * 按轮廓点的边界计算线条地图的缩放比例和中心点
     */
    private void calculateLineScale() {
        // Extent of the outline bounds, which MapBoundsTask widens on the same model type.
        float cellWidthD = (mapModel.maxX - mapModel.minX);
        float cellHeightD = (mapModel.maxY - mapModel.minY);
        LogManager.debug(TAG, "calculateLineScale fWidth = " + cellWidthD + " fHeight=" + cellHeightD);
        // Floors each extent at 3000, so a tiny or empty map cannot zoom in without limit and a
        // zero extent cannot be divided by.
        if (cellWidthD <= 3000) {
            cellWidthD = 3000;
        }
        if (cellHeightD <= 3000) {
            cellHeightD = 3000;
        }

        LogManager.debug(TAG, "calculateLineScale getMeasuredWidth = " + lineMapView.getMeasuredWidth() + " getMeasuredHeight=" + lineMapView.getMeasuredHeight());
        if (lineMapView.getMeasuredWidth() != 0) {
            viewWidth = lineMapView.getMeasuredWidth();
        } else {
            viewWidth = defaultViewWidth;
        }

        // The first height computed from a measured view is cached in drawModel and reused from
        // then on. The height is the measured height minus the top offset, and minus one more
        // dimension when the extra-offset flag is set.
        if (drawModel.getFixedViewHeight() != 0) {
            viewHeight = drawModel.getFixedViewHeight();
        } else {
            float viewOriginTemp = drawModel.getTopOffset();
            if (drawModel.getExtraOffsetFlag() != 0) {
                viewOriginTemp += lineMapView.getContext().getResources().getDimensionPixelOffset(MapResources.dimen.y270);
            }
            viewHeight = lineMapView.getMeasuredHeight() - viewOriginTemp;
            // Caching is skipped while the view is unmeasured, so a non-positive result falls back
            // to the screen height without being stored.
            if (lineMapView.getMeasuredHeight() != 0) {
                drawModel.setFixedViewHeight(viewHeight);
            }
        }
        if (viewHeight <= 0) {
            viewHeight = defaultViewHeight;
        }


        LogManager.debug(TAG, "calculateLineScale viewHeightTemp = " + viewHeight + " viewWidthTemp=" + viewWidth + " cellWidth=" + mapModel.cellWidth);
        // Fits whichever dimension is tighter. For example, a 1000x2000 view with a 4000x4000
        // extent gives 0.5 > 0.25, so width limits. With paddingDivisor 4 the scale is 1000 × 0.75
        // / 4000 = 0.1875. With paddingDivisor 1, one cellWidth is taken off as the margin
        // instead.
        if ((viewHeight / cellHeightD) > (viewWidth / cellWidthD)) {
            if (drawModel.getDrawConfig().paddingDivisor == 1) {
                scale = (viewWidth - mapModel.cellWidth) / cellWidthD;
            } else {
                scale = viewWidth * (1 - 1 / (float) drawModel.getDrawConfig().paddingDivisor) / cellWidthD;
            }
        } else {
            if (drawModel.getDrawConfig().paddingDivisor == 1) {
                scale = (viewHeight - mapModel.cellWidth) / cellHeightD;
            } else {
                scale = viewHeight * (1 - 1 / (float) drawModel.getDrawConfig().paddingDivisor) / cellHeightD;
            }

        }
        // Message 1 recomputes the line width from drawModel.scale rather than from this field.
        lineWidth = mapModel.cellWidth * scale + 0.5f;

        // The center is the midpoint of the bounds. For example, minX -1000 and maxX 3000 give
        // centerX 1000.
        cellWidthD = mapModel.maxX + mapModel.minX;
        cellHeightD = mapModel.maxY + mapModel.minY;
        centerX = cellWidthD / 2;
        centerY = cellHeightD / 2;

        LogManager.debug(TAG, "calculateLineScale mScale = " + scale + " x_=" + centerX + " y_=" + centerY);
        LogManager.debug(TAG, "calculateLineScale viewWidth = " + viewWidth + " viewHeight=" + viewHeight);

    }

    /**
     * 地图有数据时，按地图格子范围计算轨迹绘制用的缩放比例、视图尺寸和中心点
     */
    private void calculateScale() {
        // 获取地图数据
        ArrayList<MapInfoPoint> mapList = mapModel.getMapList();
        // Returns without touching the trace fields, so message 1 then copies whatever they last
        // held (0 at first).
        if (mapList == null || mapList.size() <= 0) {
            return;
        }
        LogManager.debug(TAG, "calculateScale outList.size = " + mapList.size());
        // Trace bounds are cell indices, scaled by cellWidth. For example, maxXTrace 80, minXTrace
        // 20 and cellWidth 50 give 3000.
        float cellWidthD = (mapModel.maxXTrace - mapModel.minXTrace) * mapModel.cellWidth;
        float cellHeightD = (mapModel.maxYTrace - mapModel.minYTrace) * mapModel.cellWidth;
        LogManager.debug(TAG, "calculateScale fWidth = " + cellWidthD + " fHeight=" + cellHeightD);
        if (cellWidthD <= 3000) {
            cellWidthD = 3000;
        }
        if (cellHeightD <= 3000) {
            cellHeightD = 3000;
        }
        LogManager.debug(TAG, "calculateScale getMeasuredWidth = " + lineMapView.getMeasuredWidth() + " getMeasuredHeight=" + lineMapView.getMeasuredHeight());
        float viewHeightTemp;
        float viewWidthTemp;
        if (lineMapView.getMeasuredWidth() != 0) {
            viewWidthTemp = lineMapView.getMeasuredWidth();
        } else {
            viewWidthTemp = defaultViewWidth;
        }

        traceViewWidth = viewWidthTemp;

        // This reads the cached height but, unlike calculateLineScale, never stores one.
        if (drawModel.getFixedViewHeight() != 0) {
            viewHeightTemp = drawModel.getFixedViewHeight();
        } else {
            float viewOriginTemp = drawModel.getTopOffset();
            if (drawModel.getExtraOffsetFlag() != 0) {
                viewOriginTemp += lineMapView.getContext().getResources().getDimensionPixelOffset(MapResources.dimen.y270);
            }
            viewHeightTemp = lineMapView.getMeasuredHeight() - viewOriginTemp;
        }
        if (viewHeightTemp <= 0) {
            viewHeightTemp = defaultViewHeight;
        }
        traceViewHeight = viewHeightTemp;

        LogManager.debug(TAG, "viewHeightTempTrace = " + viewHeightTemp + " viewWidthTempTrace=" + viewWidthTemp + " cellWidth=" + mapModel.cellWidth);
        if ((viewHeightTemp / cellHeightD) > (viewWidthTemp / cellWidthD)) {
            if (drawModel.getDrawConfig().paddingDivisor == 1) {
                traceScale = (viewWidthTemp - mapModel.cellWidth) / cellWidthD;
            } else {
                traceScale = viewWidthTemp * (1 - 1 / (float) drawModel.getDrawConfig().paddingDivisor) / cellWidthD;
            }
        } else {
            if (drawModel.getDrawConfig().paddingDivisor == 1) {
                traceScale = (viewHeightTemp - mapModel.cellWidth) / cellHeightD;
            } else {
                traceScale = viewHeightTemp * (1 - 1 / (float) drawModel.getDrawConfig().paddingDivisor) / cellHeightD;
            }
        }
        traceLineWidth = mapModel.cellWidth * traceScale + 0.5f;
        // Equals ((max + min) / 2 - gridWidth / 2) × cellWidth, the midpoint shifted by half the
        // grid. For example, grid width 100, minXTrace 20, maxXTrace 80 and cellWidth 50 give
        // (1500 - 1500) / 2 = 0.
        cellWidthD = (mapModel.maxXTrace - mapModel.getGridSize().width / 2) * mapModel.cellWidth + (mapModel.minXTrace - mapModel.getGridSize().width / 2) * mapModel.cellWidth;
        cellHeightD = (mapModel.maxYTrace - mapModel.getGridSize().height / 2) * mapModel.cellWidth + (mapModel.minYTrace - mapModel.getGridSize().height / 2) * mapModel.cellWidth;
        traceCenterX = cellWidthD / 2;
        traceCenterY = cellHeightD / 2;
        LogManager.debug(TAG, "calculateScale mScaleTrace = " + traceScale + " x_=" + traceCenterX + " y_=" + traceCenterY);
        LogManager.debug(TAG, "calculateScale viewWidthTrace = " + traceViewWidth + " viewHeightTrace=" + traceViewHeight);


    }

    /**
     * After this, drawMap and drawWithCallback see a null handler and do nothing. The thread ends
     * once any queued message 3 has run.
     */
    public void release() {
        drawHandler.removeMessages(1);
        drawHandler.removeMessages(2);
        drawHandler = null;
        // quitSafely lets messages already due finish. A message 3 that runs then sees the nulled
        // handler and queues no message 1.
        drawThread.quitSafely();
    }

    /** Drops the pending redraws; the next map is fitted anew. */
    public void clear() {
        if (drawHandler != null) {
            drawHandler.removeMessages(1);
            drawHandler.removeMessages(2);
            drawHandler.removeMessages(3);
        }
        // The next message 1 uses the trace fit until a message 3 refits the outline.
        scale = 0;
    }

    public int getTraceType() {
        return traceType;
    }

    //只绘制地图点数据
    public void drawMap(DrawCallback callback) {
        if (drawHandler != null) {
            // Does nothing once release has nulled the handler.
            drawHandler.sendEmptyMessage(1);
        }
    }


    public void drawWithCallback(DrawCallback callback) {
        // Stored before message 3 is queued, which reads the field when it runs, and kept for
        // later runs.
        drawCallback = callback;
        if (drawHandler != null) {
            drawHandler.sendEmptyMessage(3);
        }
    }


    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }


    public void drawTrace() {
        // Queues the trace rebuild, which runs with the fit drawModel holds at that moment.
        drawHandler.sendEmptyMessage(2);
    }

    /**
     * Invoked on the draw thread after message 3. changed is true when the new outline fit differs
     * from the one drawModel held before.
     */
    public interface DrawCallback {
        void onDrawn(boolean changed);
    }


}
