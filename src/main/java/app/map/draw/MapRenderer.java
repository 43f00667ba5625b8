/*
 * Turns map data into Android Path objects for two line-map views, doing all the work on one
 * dedicated HandlerThread driven by message codes 1, 2 and 3. Message 3 fits the outline bounds to
 * the view and copies that viewport into drawModel. It then rebuilds the area, zone and label
 * outline paths, tells the redraw listener and queues message 1. Message 1 projects grid points
 * into route, map and wall rectangles plus overlay items, using the fitted viewport or, while none
 * exists, a fit of the grid's pixel bounds. Message 2 projects trace positions into cleaning and
 * charging polylines using whatever viewport drawModel holds, and each drawing message ends by
 * invalidating a view.
 */
package app.map.draw;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.map.presenter.MapPresenter;
import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapSegment;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.basic_map.bean.PositionInfo;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.model.MapInfoData;
import com.obrinex.basic_map.model.TraceData;
import com.obrinex.basic_map.view.BasicLineMapView;
import com.obrinex.basic_map.view.TopLevelLineMapView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.map2.R;

import java.util.ArrayList;
import java.util.List;

public class MapRenderer {
    private static final String TAG = MapRenderer.class.getSimpleName();
    private float viewWidth; //viewWidth : 控件实际宽
    private float viewHeight;
    /**
     * Stays 0 until calculateLineScale runs from message 3; message 1 treats 0 as "no fitted
     * viewport yet".
     */
    private float scale;
    private float centerX; //x_ : 地图中心x
    private float centerY;
    private float traceCenterX;
    private float traceCenterY;
    private float traceScale;
    private float traceViewWidth;
    private float traceViewHeight;
    private float cachedWidth;
    /**
     * Type of the last trace point handled by message 2; it survives between messages, so the next
     * run's first point is compared against it.
     */
    private int traceType;
    private float traceLineWidth;

    /**
     * Set to null by quit; requestRedraw and message 3 check for that before sending.
     */
    private Handler renderHandler;
    private HandlerThread renderThread;
    private String threadName = TAG;
    private TraceData traceSource;
    private MapInfoData mapInfo;
    private BasicLineMapView lineMapView;
    private TopLevelLineMapView topLineMapView;
    private MapDrawModel drawModel;
    private RedrawListener redrawListener;
    /**
     * Screen size of one map cell, pixelWidth * scale rounded by adding 0.5.
     */
    private float lineWidth = 0;

    /**
     * Window size, used as a fallback while the view is not yet measured.
     */
    private float screenWidth, screenHeight;

    /**
     * Takes every model and view from the presenter and starts the render thread at once, so
     * messages can be queued as soon as construction returns.
     */
    public MapRenderer(MapPresenter presenter) {

        this.mapInfo = presenter.getMapInfo();
        this.drawModel = presenter.getDrawModel();
        this.traceSource = presenter.getTraceModel();
        this.lineMapView = presenter.getLineMapView();
        this.topLineMapView = presenter.getTopLineMapView();
        screenWidth = ScreenUtil.getWindowWidth(lineMapView.getContext());
        screenHeight = ScreenUtil.getWindowHeight(lineMapView.getContext());

        initRenderThread();
        AppLog.info(TAG, "MapDrawModel new MapDataConverter called");
    }


    /**
     * Walks each outline as a closed ring and files the segment from every point to its successor
     * into the area, zone or label path. The successor's label picks the path: "1", "2" or
     * anything starting with "3". A segment continues the current subpath with lineTo only when
     * the predecessor and the current point carry the same label class; otherwise moveTo starts a
     * new subpath. Example with labels [1,1,1]: j=0 moves to p0 and lines to p1, j=1 lines to p2,
     * j=2 lines back to p0, closing the ring.
     */
    private void buildLinePaths(ArrayList<LinePoint> outlineSets) {
        Path areaPath = new Path();
        Path zonePath = new Path();
        Path labelPath = new Path();

        // With no outlines the drawModel keeps its previous paths; an exception partway still
        // stores the partly built paths.
        if (outlineSets != null && outlineSets.size() != 0) {
            try {
                Point p;
                Point p_next;
                Point p_pre;

                for (int i = 0; i < outlineSets.size(); i++) {

                    LinePoint linePoint = outlineSets.get(i);
                    List<Point> pList = linePoint.getPoints();
                    int count = pList.size();

                    for (int j = 0; j < count; j++) {
                        p = pList.get(j);

                        // A null point adds no segment; null neighbours are handled by the p_pre
                        // and p_next checks below.
                        if (p == null) {
                            continue;
                        }
                        //判断当前是第几个点
                        if (j == 0) {//开始点
                            // The first point's predecessor is the last point. A single point is
                            // its own predecessor and successor.
                            p_pre = pList.get(count - 1);
                            p_next = pList.get((j + 1) % count);
                        } else if (j == count - 1) {//结束点
                            p_pre = pList.get(j - 1);
                            p_next = pList.get(0);
                        } else {
                            p_pre = pList.get(j - 1);
                            p_next = pList.get(j + 1);
                        }

                        if (p_next != null) {
                            if ("1".equals(p_next.getLabel())) { // 区域
                                // The first point has no earlier segment to continue, so it always
                                // opens a new subpath.
                                if (j == 0) {
                                    areaPath.moveTo(drawModel.toScreenX(p.getX()), drawModel.toScreenY(p.getY()));
                                    areaPath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));

                                } else {
                                    //上一个label是区域并且当前label是区域,区域闭合
                                    if (p_pre != null && "1".equals(p_pre.getLabel()) && "1".equals(p.getLabel())) {
                                        areaPath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));
                                    } else {
                                        // The previous point belongs to another region, so a new
                                        // subpath starts here and separate regions are not joined
                                        // by a line.
                                        areaPath.moveTo(drawModel.toScreenX(p.getX()), drawModel.toScreenY(p.getY()));
                                        areaPath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));
                                    }
                                }

                            } else if ("2".equals(p_next.getLabel())) { // 禁区
                                if (j == 0) {
                                    // 第一个点
                                    zonePath.moveTo(drawModel.toScreenX(p.getX()), drawModel.toScreenY(p.getY()));
                                    zonePath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));

                                } else {
                                    //上一个label是禁区并且当前label是禁区,禁区闭合
                                    if (p_pre != null && "2".equals(p_pre.getLabel()) && "2".equals(p.getLabel())) {
                                        zonePath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));
                                    } else {
                                        zonePath.moveTo(drawModel.toScreenX(p.getX()), drawModel.toScreenY(p.getY()));
                                        zonePath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));
                                    }
                                }

                            } else if (p_next.getLabel() != null && p_next.getLabel().startsWith("3")) { // 标注
                                if (j == 0) {
                                    // 第一个点
                                    labelPath.moveTo(drawModel.toScreenX(p.getX()), drawModel.toScreenY(p.getY()));
                                    labelPath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));

                                } else {
                                    //上一个label是标注并且当前label是标注,标注闭合
                                    if (p_pre != null && p_pre.getLabel() != null && p_pre.getLabel().startsWith("3") && p.getLabel() != null && p.getLabel().startsWith("3")) {
                                        labelPath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));
                                    } else {
                                        labelPath.moveTo(drawModel.toScreenX(p.getX()), drawModel.toScreenY(p.getY()));
                                        labelPath.lineTo(drawModel.toScreenX(p_next.getX()), drawModel.toScreenY(p_next.getY()));
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            drawModel.setAreaPath(areaPath);
            drawModel.setZonePath(zonePath);
            drawModel.setLabelPath(labelPath);
        }
    }


    /**
     * Compares the viewport just computed by calculateLineScale with what drawModel held, so it
     * must run before message 3 copies the new values over; floats are compared exactly.
     */
    private boolean isScaleChanged() {
        return scale != drawModel.scale || viewWidth != this.drawModel.viewWidth || viewHeight != this.drawModel.viewHeight
                || centerX != this.drawModel.centerX || centerY != drawModel.centerY;
    }

    private void initRenderThread() {
        // Naming the thread after this object's hash gives each renderer a separately named thread
        // in the logs.
        threadName = String.valueOf(hashCode());
        renderThread = new HandlerThread(threadName);
        AppLog.debug(TAG, "mMapThread name = " + threadName);
        renderThread.start();
        // All messages run one at a time on this thread, in the order they were queued.
        renderHandler = new Handler(renderThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: //地图绘制
                        // No fitted viewport yet, so the grid is framed from its own pixel bounds;
                        // calculateTraceScale leaves the trace fields unchanged when there are no
                        // map points.
                        if (scale == 0) {
                            calculateTraceScale();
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
                        // Example: pixelWidth 50 and scale 0.1 give 5.5; this value, stored in
                        // drawModel.rotationAngle, is used below as the cell's side on screen.
                        lineWidth = mapInfo.pixelWidth * drawModel.scale + 0.5f;
                        drawModel.rotationAngle = lineWidth;
                        AppLog.debug(TAG, "case 1 mapDrawModel = " + drawModel.hashCode() + " mapDrawModel.x_=" + drawModel.centerX + " mapDrawModel.y_=" + drawModel.centerY
                                + " mapDrawModel.viewWidth=" + drawModel.viewWidth + " mapDrawModel.viewHeight=" + drawModel.viewHeight + " mapDrawModel.mScale=" + drawModel.scale);

                        ArrayList<MapInfoPoint> list = mapInfo.getMapPoints();
                        if (list != null && list.size() > 0) {
                            AppLog.debug(TAG, "mMapThread mapList.size = " + list.size());
                            Path pathRoute = new Path();
                            Path pathMap = new Path();
                            Path pathWall = new Path();
                            int innerCnt = 0;
                            int outCnt = 0;
                            int count = list.size();
                            try {

                                for (int i = 0; i < count; i++) {
                                    MapInfoPoint mapPoint = list.get(i);

                                    // Map to screen: x is offset from the centre, scaled and
                                    // shifted to mid-view, and y is flipped because screen y grows
                                    // downward. Example: centerX 100, scale 0.5, viewWidth 800, x
                                    // 140 gives 420; centerY 0, viewHeight 600, y 40 gives 280.
                                    float sx = (mapPoint.getX() - drawModel.centerX) * drawModel.scale + drawModel.viewWidth / 2;
                                    float sy = drawModel.viewHeight / 2 - (mapPoint.getY() - drawModel.centerY) * drawModel.scale;
                                    float ex = sx + drawModel.rotationAngle * drawModel.getConfig().cellSizeRatio;
                                    float ey = sy + drawModel.rotationAngle * drawModel.getConfig().cellSizeRatio;
                                    // getMapX selects the layer: 1 route, 2 map, 3 wall, 4
                                    // overlay; any other value is not drawn.
                                    if (1 == mapPoint.getMapX()) {
                                        innerCnt++;
                                        pathRoute.addRect(sx, sy, ex, ey, Path.Direction.CCW);
                                    } else if (2 == mapPoint.getMapX()) {
                                        outCnt++;
                                        pathMap.addRect(sx, sy, ex, ey, Path.Direction.CCW);
                                    } else if (3 == mapPoint.getMapX()) {
                                        pathWall.addRect(sx, sy, ex, ey, Path.Direction.CCW);
                                    } else if (4 == mapPoint.getMapX()) {
                                        //自定义覆盖物
                                        RectF rect = new RectF(sx, sy, ex, ey);
                                        // Only the first overlay whose getMapY equals gridSize
                                        // becomes mapBounds, and this code never clears it, so
                                        // later redraws keep that rectangle.
                                        if (mapPoint.getMapY() == mapInfo.gridSize && drawModel.mapBounds == null) {
                                            drawModel.mapBounds = rect;
                                        }
                                        // extraItems is only appended to here, once for each
                                        // overlay point on every run of message 1.
                                        drawModel.extraItems.add(new MapSegment(rect, mapPoint.getMapY()));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            AppLog.verbose(TAG, "innerCnt=" + innerCnt + " outCnt=" + outCnt);
                            drawModel.setRoutePath(pathRoute);
                            drawModel.setMapPath(pathMap);
                            drawModel.setWallPath(pathWall);

                            // Grid layers are drawn by the top view; outline and trace paths are
                            // drawn by lineMapView.
                            topLineMapView.postInvalidate();
                        } else {
                            AppLog.debug(TAG, "mMapThread mapList.size = 0");
                        }
                        break;
                    case 2: { //轨迹绘制
                        // These locals shadow the renderer's fields, so traces follow the viewport
                        // that message 1 or 3 last wrote into drawModel.
                        float scale = drawModel.scale;
                        float viewWidth = drawModel.viewWidth;
                        float viewHeight = drawModel.viewHeight;
                        float centerX = drawModel.centerX;
                        float centerY = drawModel.centerY;
                        ArrayList<PositionInfo> traces = traceSource.getTraces();
                        // At least two positions are needed for a line.
                        if (traces != null && traces.size() > 1) {
                            Path traceCleanPath = new Path();
                            Path traceChargePath = new Path();
                            int count = traces.size();
                            boolean flag = false;
                            boolean flag2 = false;
                            for (int i = 0; i < count; i++) {
                                PositionInfo point = traces.get(i);
                                float x = (point.getX() - centerX) * scale + viewWidth / 2;
                                float y = viewHeight / 2 - (point.getY() - centerY) * scale;
                                // The first position only sets the start point of the path that
                                // matches its type.
                                if (i == 0) {
                                    if (point.getType() == 1) {
                                        traceChargePath.moveTo(x, y);
                                    } else {
                                        traceCleanPath.moveTo(x, y);
                                    }
                                }

                                // A position extends its polyline only when it is enabled and the
                                // previous position had the same type; otherwise moveTo breaks the
                                // line. Example types [0,0,1,0]: index 1 lines on from index 0,
                                // index 2 starts the charge path, and index 3 restarts the clean
                                // path with a move. Types other than 0 and 1 draw nothing but
                                // still update traceType.
                                if (point.getType() == 0) {
                                    // 清扫有断点的情况
                                    if (point.getType() == getTraceType()) {
                                        if (point.isEnabled()) {
                                            flag = true;
                                            traceCleanPath.lineTo(x, y);
                                        } else {
                                            traceCleanPath.moveTo(x, y);
                                        }
                                    } else {
                                        traceCleanPath.moveTo(x, y);
                                    }
                                } else if (point.getType() == 1) {
                                    // 充电有断点的情况
                                    if (point.getType() == getTraceType()) {
                                        if (point.isEnabled()) {
                                            flag2 = true;
                                            traceChargePath.lineTo(x, y);
                                        } else {
                                            traceChargePath.moveTo(x, y);
                                        }
                                    } else {
                                        traceChargePath.moveTo(x, y);
                                    }
                                }
                                setTraceType(point.getType());
                            }
                            // A path that never got a lineTo holds only moves, so it is cleared
                            // rather than stored.
                            if (!flag) {
                                traceCleanPath.reset();
                            }
                            if (!flag2) {
                                traceChargePath.reset();
                            }

                            AppLog.verbose(TAG, "traceCleanPathTemp.isempty=" + traceCleanPath.isEmpty());

                            // The cleaning trace is stored through setGridPath.
                            drawModel.setGridPath(traceCleanPath);
                            drawModel.setChargePath(traceChargePath);

                            lineMapView.postInvalidate();
                        }
                        break;
                    }
                    case 3:
                        // Writes the fitted viewport into this renderer's fields only; drawModel
                        // gets it a few steps later.
                        calculateLineScale();
                        drawModel.setLinePoints(mapInfo.getMapInfoV2().getOutLineSet());
                        // Must run before the copy below, or it would always report no change.
                        boolean isChanged = isScaleChanged();
                        drawModel.scale = scale;
                        drawModel.centerX = centerX;
                        drawModel.centerY = centerY;
                        drawModel.viewWidth = viewWidth;
                        drawModel.viewHeight = viewHeight;
                        buildLinePaths(mapInfo.getMapInfoV2().getOutLineSet());
                        // The listener runs on the render thread, before the view is invalidated.
                        if (redrawListener != null) {
                            redrawListener.onRedrawFinished(isChanged);
                        }
                        lineMapView.postInvalidate();
                        AppLog.debug(TAG, "case 3 mapDrawModel = " + drawModel.hashCode() + " mapDrawModel.x_=" + drawModel.centerX + " mapDrawModel.y_=" + drawModel.centerY
                                + " mapDrawModel.viewWidth=" + drawModel.viewWidth + " mapDrawModel.viewHeight=" + drawModel.viewHeight + " mapDrawModel.mScale=" + drawModel.scale);
                        // The handler is read once into a local so that quit setting the field to
                        // null between the check and the send does no harm. Queuing message 1
                        // redraws the grid with the new viewport.
                        Handler handler = renderHandler;
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                        break;

                }
            }
        };
    }


    /**
     * Fits the outline bounds held in mapInfo into the view and stores the result in scale,
     * centerX, centerY, viewWidth and viewHeight.
     */
    private void calculateLineScale() {
        float widthTemp, heightTemp;
        float fWidth = mapInfo.maxX - mapInfo.minX;
        float fHeight = mapInfo.maxY - mapInfo.minY;
        AppLog.debug(TAG, "calculateLineScale fWidth = " + fWidth + " fHeight=" + fHeight);

        // Spans of 3000 map units or less are raised to 3000, so a very small map is not blown up
        // to fill the view.
        if (fWidth <= 3000) {
            fWidth = 3000;
        }
        if (fHeight <= 3000) {
            fHeight = 3000;
        }
        AppLog.debug(TAG, "calculateLineScale getMeasuredWidth = " + lineMapView.getMeasuredWidth() + " getMeasuredHeight=" + lineMapView.getMeasuredHeight());
        // Before layout the measured width is 0, so the window width stands in.
        if (lineMapView.getMeasuredWidth() != 0) {
            widthTemp = lineMapView.getMeasuredWidth();
        } else {
            widthTemp = screenWidth;
        }
        // Once the view is measured, the height left after the top margin is cached in paddingY
        // and reused on later calls.
        if (drawModel.getPaddingY() != 0) {
            heightTemp = drawModel.getPaddingY();
        } else {
            float padding = drawModel.getMarginTop();
            if (drawModel.getOriginY() != 0) {
                padding += lineMapView.getContext().getResources().getDimensionPixelOffset(R.dimen.y270);
            }

            heightTemp = lineMapView.getMeasuredHeight() - padding;
            if (lineMapView.getMeasuredHeight() != 0) {
                drawModel.setPaddingY(heightTemp);
            }
        }

        // A non-positive height, for example before layout, falls back to the window height.
        if (heightTemp <= 0) {
            heightTemp = screenHeight;
        }
        AppLog.debug(TAG, "calculateLineScale viewHeightTemp = " + heightTemp + " viewWidthTemp=" + widthTemp + " cellWidth=" + mapInfo.pixelWidth);

        float f_scaleDraw;

        // The tighter axis sets the scale. Example: view 1000 by 800, spans 5000 by 3000: 800/3000
        // = 0.27 beats 1000/5000 = 0.2, so width rules. A paddingDivisor of 4 gives 0.75 * 1000 /
        // 5000 = 0.15, and a divisor of 1 subtracts one cell width instead.
        if (heightTemp / fHeight > widthTemp / fWidth) {
            if (drawModel.getConfig().paddingDivisor == 1) {
                f_scaleDraw = (widthTemp - mapInfo.pixelWidth) / fWidth;
            } else {
                f_scaleDraw = (1 - (1 / (float) drawModel.getConfig().paddingDivisor)) * widthTemp / fWidth;
            }
        } else {
            if (drawModel.getConfig().paddingDivisor == 1) {
                f_scaleDraw = (heightTemp - mapInfo.pixelWidth) / fHeight;
            } else {
                f_scaleDraw = (1 - (1 / (float) drawModel.getConfig().paddingDivisor)) * heightTemp / fHeight;
            }
        }

        scale = f_scaleDraw;
        lineWidth = mapInfo.pixelWidth * scale + 0.5f;
        float f_x = mapInfo.maxX + mapInfo.minX;
        float f_y = mapInfo.maxY + mapInfo.minY;
        // The view is centred on the midpoint of the bounds.
        centerX = f_x / 2.0f;
        centerY = f_y / 2.0f;
        viewWidth = widthTemp;
        viewHeight = heightTemp;
        AppLog.debug(TAG, "calculateLineScale mScale = " + scale + " x_=" + centerX + " y_=" + centerY);
        AppLog.debug(TAG, "calculateLineScale viewWidth = " + viewWidth + " viewHeight=" + viewHeight);
    }

    /**
     * Same fit as calculateLineScale, but the spans come from the grid's pixel bounds times the
     * cell width, and paddingY is never cached here. Results go to the trace fields, and nothing
     * happens when there are no map points.
     */
    private void calculateTraceScale() {
        ArrayList<MapInfoPoint> list = mapInfo.getMapPoints();
        if (list != null && list.size() > 0) {
            AppLog.debug(TAG, "calculateScale outList.size = " + list.size());
            float pc_vc;
            float widthTemp, heightTemp;
            int cellW = mapInfo.pixelWidth;

            float fWidth, fHeight;
            fWidth = (mapInfo.maxPixelX - mapInfo.minPixelX) * cellW;
            fHeight = (mapInfo.maxPixelY - mapInfo.minPixelY) * cellW;
            AppLog.debug(TAG, "calculateScale fWidth = " + fWidth + " fHeight=" + fHeight);

            //优化处理：防止误判断
            if (fWidth <= 3000) {
                fWidth = 3000;
            }
            if (fHeight <= 3000) {
                fHeight = 3000;
            }
            AppLog.debug(TAG, "calculateScale getMeasuredWidth = " + lineMapView.getMeasuredWidth() + " getMeasuredHeight=" + lineMapView.getMeasuredHeight());
            if (lineMapView.getMeasuredWidth() != 0) {
                widthTemp = lineMapView.getMeasuredWidth();
            } else {
                widthTemp = screenWidth;
            }
            if (drawModel.getPaddingY() != 0) {
                heightTemp = drawModel.getPaddingY();
            } else {

                float padding = drawModel.getMarginTop();
                if (drawModel.getOriginY() != 0) {
                    padding += lineMapView.getContext().getResources().getDimensionPixelOffset(R.dimen.y270);
                }

                heightTemp = lineMapView.getMeasuredHeight() - padding;
            }
            if (heightTemp <= 0) {
                heightTemp = screenHeight;
            }
            AppLog.debug(TAG, "viewHeightTempTrace = " + heightTemp + " viewWidthTempTrace=" + widthTemp + " cellWidth=" + cellW);

            if (heightTemp / fHeight > widthTemp / fWidth) {
                if (drawModel.getConfig().paddingDivisor == 1) {
                    pc_vc = (widthTemp - cellW) / fWidth;
                } else {
                    pc_vc = (1 - (1 / (float) drawModel.getConfig().paddingDivisor)) * widthTemp / fWidth;
                }
            } else {
                if (drawModel.getConfig().paddingDivisor == 1) {
                    pc_vc = (heightTemp - cellW) / fHeight;
                } else {
                    pc_vc = (1 - (1 / (float) drawModel.getConfig().paddingDivisor)) * heightTemp / fHeight;
                }
            }
            traceScale = pc_vc;
            traceLineWidth = mapInfo.pixelWidth * traceScale + 0.5f;
            // The centre is measured from the grid's middle: ((maxPixelX - width/2) + (minPixelX -
            // width/2)) * pixelWidth / 2. Example: width 200 and pixel bounds 50 to 150 give 0.
            float f_x = (mapInfo.maxPixelX - mapInfo.getMapInfo().width / 2) * mapInfo.pixelWidth + (mapInfo.minPixelX - mapInfo.getMapInfo().width / 2) * mapInfo.pixelWidth;
            float f_y = (mapInfo.maxPixelY - mapInfo.getMapInfo().height / 2) * mapInfo.pixelWidth + (mapInfo.minPixelY - mapInfo.getMapInfo().height / 2) * mapInfo.pixelWidth;
            traceCenterX = f_x / 2.0f;
            traceCenterY = f_y / 2.0f;
            traceViewWidth = widthTemp;
            traceViewHeight = heightTemp;
            AppLog.debug(TAG, "calculateScale mScaleTrace = " + traceScale + " x_=" + traceCenterX + " y_=" + traceCenterY);
            AppLog.debug(TAG, "calculateScale viewWidthTrace = " + traceViewWidth + " viewHeightTrace=" + traceViewHeight);
        }
    }

    /**
     * Drops pending messages 1 and 2 but not 3. The thread ends once any queued message 3 has run.
     * Afterwards requestRedraw
     * does nothing, and requestTrace must not be called because it uses the handler without a null
     * check.
     */
    public void quit() {
        renderHandler.removeMessages(1);
        renderHandler.removeMessages(2);
        renderHandler = null;
        renderThread.quitSafely();
    }


    public int getTraceType() {
        return traceType;
    }


    /**
     * Queues only message 1, which reprojects the grid with the viewport already in drawModel;
     * scale and outline paths are not recomputed.
     */
    public void requestRedraw(RedrawListener listener) {
        if (renderHandler != null) {
            renderHandler.sendEmptyMessage(1);
        }
    }

    /**
     * The listener is stored before message 3 is queued.
     */
    public void requestRedrawWithListener(RedrawListener listener) {
        redrawListener = listener;
        if (renderHandler != null) {
            renderHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Message 2 also writes this field, on the render thread, after each trace point.
     */
    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    public void requestTrace() {
        renderHandler.sendEmptyMessage(2);
    }


    /**
     * isChanged is true when message 3 produced a viewport different from the one drawModel held
     * before.
     */
    public interface RedrawListener {
        void onRedrawFinished(boolean isChanged);
    }
}
