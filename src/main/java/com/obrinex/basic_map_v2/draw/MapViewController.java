/*
 * Turns the holder's map data into Android Path objects and a view transform for several map
 * views, doing all of this on one private HandlerThread. Message 3 fits the outline bounds to the
 * view, stores scale, centre and view size on the converter, rebuilds the outline paths, reports
 * whether the transform changed and then queues message 1. Message 1 lays out every grid cell as a
 * rectangle in one of three paths or as a WiFiMapBean, using either that fit or one computed from
 * the grid's pixel bounds, and message 2 draws the trace. The converter's scale, x_, y_, viewWidth
 * and viewHeight are the transform all three read, and views are redrawn with postInvalidate
 * because the work is off the main thread. The constructor starts the thread and release ends it.
 */
package com.obrinex.basic_map_v2.draw;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfoPoint;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.bean.TraceInfoPoint;
import com.obrinex.basic_map_v2.bean.WiFiMapBean;
import com.obrinex.basic_map_v2.listener2.BasicMapPresenter;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDataHolder;
import com.obrinex.basic_map_v2.model.TraceHolder;
import com.obrinex.basic_map_v2.view.AnimationMapView;
import com.obrinex.basic_map_v2.view.BasicLineMapView;
import com.obrinex.basic_map_v2.view.DeebotDrawView;
import com.obrinex.basic_map_v2.view.TopLevelLineMapView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Public methods only post messages, so callers return at once and the path building happens in
 * order on the controller's own thread.
 */
public class MapViewController {

    private final static String TAG = MapViewController.class.getSimpleName();
    private String threadName = TAG;
    private HandlerThread mapThread;
    private Handler handler;

    private MapDataHolder mapData;
    private MapDataConverter mapDrawModel;
    private TraceHolder traceHolder;

    private BasicLineMapView lineMapView;
    private TopLevelLineMapView topLineMapView;
    private DeebotDrawView deebotView;
    private AnimationMapView animationView;

    /**
     * Side of one grid cell in view pixels, pixelScale * scale + 0.5; pixelScale 50 and scale 0.27
     * give 14.
     */
    private float offsetAngle = 0;
    /**
     * x_ and y_ are the map point the outline fit places at the view centre, and scale below is
     * view pixels per map unit; a scale of 0 means no outline fit yet.
     */
    private float x_;
    private float y_;
    private float scale;
    private float viewWidth;
    private float viewHeight;

    /**
     * The same values computed by calculateTraceScale from the grid's pixel bounds instead of the
     * outline.
     */
    private float traceOffsetAngle = 0;
    private float traceCenterX;
    private float traceCenterY;
    private float traceScale;
    private float traceViewWidth;
    private float traceViewHeight;
    private float viewOffset;//屏幕留白尺寸px

    /**
     * Screen size, used when the map view has not been measured yet.
     */
    private float windowWidth;
    private float windowHeight;

    /**
     * Type of the last trace point handled by message 2, kept between messages.
     */
    private int traceType;
    /**
     * Set by updateMap and called on the map thread at the end of each message 3.
     */
    private UpdateCallback updateCallback;

    /**
     * Takes every collaborator from the presenter once; lineMapView must already exist because its
     * context supplies the screen size. The thread starts here and runs until release.
     */
    public MapViewController(BasicMapPresenter presenter) {
        mapData = presenter.getMapData();
        mapDrawModel = presenter.getMapModel();
        traceHolder = presenter.getTraceData();
        lineMapView = presenter.getLineMapView();
        topLineMapView = presenter.getTopLineMapView();
        deebotView = presenter.getDeebotView();
        animationView = presenter.getAnimationView();

        windowWidth = ScreenUtil.getWindowWidth(lineMapView.getContext());
        windowHeight = ScreenUtil.getWindowHeight(lineMapView.getContext());

        initMapThread();
        AppLog.record(TAG, "MapDrawModel new MapDataConverter called");
    }


    /**
     * Fits the map extent into the view. In converter states 0 and 1 the extent spans both outline
     * and pixel bounds, in other states only the outline bounds; spans of 3000 or less are raised
     * to 3000 so a tiny map is not blown up.
     */
    private void calculateLineScale() {
        int maxX = 0;
        int minX = 0;
        int maxY = 0;
        int minY = 0;

        if (mapDrawModel.getState() == 0 || mapDrawModel.getState() == 1) {
            maxX = Math.max(mapData.maxX, mapData.maxPixelX);
            minX = Math.min(mapData.minX, mapData.minPixelX);
            maxY = Math.max(mapData.maxY, mapData.maxPixelY);
            minY = Math.min(mapData.minY, mapData.minPixelY);
        } else {
            maxX = mapData.maxX;
            minX = mapData.minX;
            maxY = mapData.maxY;
            minY = mapData.minY;
        }

        float fWidth = maxX - minX;//X轴方向距离跨度
        float fHeight = maxY - minY;
        AppLog.debug(TAG, "calculateLineScale fWidth = " + fWidth + " fHeight=" + fHeight);

        if (fWidth <= 3000) {
            fWidth = 3000;
        }
        if (fHeight <= 3000) {
            fHeight = 3000;
        }

        AppLog.debug(TAG, "calculateLineScale getMeasuredWidth = " + lineMapView.getMeasuredWidth() + " getMeasuredHeight=" + lineMapView.getMeasuredHeight());

        // An unmeasured view, width 0, falls back to the screen width.
        if (lineMapView.getMeasuredWidth() != 0) {
            viewWidth = lineMapView.getMeasuredWidth();//实际视图宽度
        } else {
            viewWidth = windowWidth;;
        }
        // A stored cornerY wins; otherwise the height is the measured height minus the stroke
        // width and, when originY is set, the y270 dimension. It is stored as cornerY only when
        // the view was measured, so an unmeasured view is recomputed on the next call.
        if (mapDrawModel.getCornerY()!=0){
            viewHeight=mapDrawModel.getCornerY();
        }else {
            viewOffset = mapDrawModel.getStrokeWidth();
            if (mapDrawModel.getOriginY() != 0) {
                viewOffset += lineMapView.getContext().getResources().getDimensionPixelOffset(R.dimen.y270);
            }
            viewHeight = lineMapView.getMeasuredHeight() - viewOffset;//实际视图高度
            if (lineMapView.getMeasuredHeight()!=0){
                mapDrawModel.setCornerY(viewHeight);
            }
        }

        // A non-positive height, as an unmeasured view gives, falls back to the screen height.
        if (viewHeight <= 0) {
            viewHeight = windowHeight;
        }
        float viewHeightTemp = viewHeight;
        float viewWidthTemp = viewWidth;
        AppLog.debug(TAG, "calculateLineScale viewHeightTemp = " + viewHeightTemp + " viewWidthTemp=" + viewWidthTemp + " cellWidth=" + mapData.pixelScale);
        // The tighter axis sets the scale. With paddingFactor 1 one cell's size is taken off the
        // view; otherwise a 1/paddingFactor share is left as margin. Example: width 1080 over span
        // 3000 gives 0.75 * 1080 / 3000 = 0.27 with paddingFactor 4, and (1080 - 50) / 3000 ≈
        // 0.343 with paddingFactor 1 and pixelScale 50.
        if (viewHeightTemp / fHeight > viewWidthTemp / fWidth) {//等比缩放计算
            if (mapDrawModel.getMapStyle().paddingFactor==1){
                scale = (viewWidthTemp - mapData.pixelScale) / fWidth;
            }else {
                scale = (1 - 1f / mapDrawModel.getMapStyle().paddingFactor)* viewWidthTemp / fWidth;
            }
        } else {
            if (mapDrawModel.getMapStyle().paddingFactor==1){
                scale = (viewHeightTemp - mapData.pixelScale) / fHeight;
            }else {
                scale = (1 - 1f / mapDrawModel.getMapStyle().paddingFactor)* viewHeightTemp / fHeight;
            }
        }
        offsetAngle = mapData.pixelScale * scale + 0.5f;
        // The centre uses the outline bounds only, even when the span above also included the
        // pixel bounds.
        x_ = (float) (mapData.maxX + mapData.minX) / 2;
        y_ = (float) (mapData.maxY + mapData.minY) / 2;
        AppLog.debug(TAG, "calculateLineScale mScale = " + scale + " x_=" + x_ + " y_=" + y_);
        AppLog.debug(TAG, "calculateLineScale viewWidth = " + viewWidth + " viewHeight=" + viewHeight);
    }

    /**
     * Same fit as calculateLineScale but over the grid's pixel bounds converted to map units;
     * returns without change when there are no grid points. Unlike calculateLineScale, it never
     * stores a newly computed height as cornerY.
     */
    private void calculateTraceScale() {
        List<MapInfoPoint> outList = mapData.getMapInfoPoints();

        if (outList == null || outList.size() <= 0) {
            return;
        }
        AppLog.debug(TAG, "calculateScale outList.size = " + outList.size());
        float fWidth = mapData.pixelScale * (mapData.maxPixelX - mapData.minPixelX);//X轴方向距离跨度
        float fHeight = mapData.pixelScale * (mapData.maxPixelY - mapData.minPixelY);
        AppLog.debug(TAG, "calculateScale fWidth = " + fWidth + " fHeight=" + fHeight);
        if (fWidth <= 3000) {
            fWidth = 3000;
        }
        if (fHeight <= 3000) {
            fHeight = 3000;
        }

        AppLog.debug(TAG, "calculateScale getMeasuredWidth = " + lineMapView.getMeasuredWidth() + " getMeasuredHeight=" + lineMapView.getMeasuredHeight());

        if (lineMapView.getMeasuredWidth() != 0) {
            traceViewWidth = lineMapView.getMeasuredWidth();//实际视图宽度
        } else {
            traceViewWidth = windowWidth;
        }
        if (mapDrawModel.getCornerY()!=0){
            traceViewHeight=mapDrawModel.getCornerY();
        }else {
            viewOffset = mapDrawModel.getStrokeWidth();
            if (mapDrawModel.getOriginY() != 0) {
                viewOffset += lineMapView.getContext().getResources().getDimensionPixelOffset(R.dimen.y270);
            }
            traceViewHeight = lineMapView.getMeasuredHeight() - viewOffset;//实际视图高度
        }
        if (traceViewHeight <= 0) {
            traceViewHeight = windowHeight;
        }
        AppLog.debug(TAG, "viewHeightTempTrace = " + traceViewHeight + " viewWidthTempTrace=" + traceViewWidth + " cellWidth=" + mapData.pixelScale);
        if (traceViewHeight / fHeight > traceViewWidth / fWidth) {//等比缩放计算scale
            if (mapDrawModel.getMapStyle().paddingFactor==1){
                traceScale = (traceViewWidth - mapData.pixelScale) / fWidth;
            }else {
                traceScale = (1 - 1f / mapDrawModel.getMapStyle().paddingFactor)* traceViewWidth / fWidth;
            }
        } else {
            if (mapDrawModel.getMapStyle().paddingFactor==1){
                traceScale = (traceViewHeight - mapData.pixelScale) / fHeight;
            }else {
                traceScale = (1 - 1f / mapDrawModel.getMapStyle().paddingFactor)* traceViewHeight / fHeight;
            }
        }
        traceOffsetAngle = mapData.pixelScale * traceScale+0.5f;
        // left and top are sums of the centred map coordinates of the two bound cells, so halving
        // them gives the midpoint: width 100, pixelScale 50, minPixelX 40 and maxPixelX 70 give
        // (1000 + -500) / 2 = 250.
        float left = (mapData.maxPixelX - mapData.getMapInfo().width / 2) * mapData.pixelScale + (mapData.minPixelX - mapData.getMapInfo().width / 2) * mapData.pixelScale;
        float top = (mapData.maxPixelY - mapData.getMapInfo().height / 2) * mapData.pixelScale + (mapData.minPixelY - mapData.getMapInfo().height / 2) * mapData.pixelScale;
        traceCenterX = left / 2;
        traceCenterY = top / 2;
        AppLog.debug(TAG, "calculateScale mScaleTrace = " + traceScale + " x_=" + traceCenterX + " y_=" + traceCenterY);
        AppLog.debug(TAG, "calculateScale viewWidthTrace = " + traceViewWidth + " viewHeightTrace=" + traceViewHeight);
    }

    /**
     * Sorts outline segments into the block, edge and guide paths by the type string t of each
     * segment's end point: "1", "2", or anything starting with "3"; segments ending at a point of
     * another type or a null t are not drawn. Indices wrap, so the last point joins back to the
     * first.
     */
    private void buildOutlinePaths(ArrayList<LinePoint> mOutLinePointList) {

        Point previousPoint, currentPoint, nextPoint;

        Path blocksPathTemp = new Path();
        Path edgePathTemp = new Path();
        Path guildPathTemp = new Path();

        if (mOutLinePointList == null || mOutLinePointList.size() == 0) {
            return;
        }
        // A one-point outline is its own neighbour; a current point with a null t starts a new
        // guide subpath. The catch stops the walk, but the partly built paths are still set below.
        try {
            for (int blockIndex = 0; blockIndex < mOutLinePointList.size(); blockIndex++) {
                List<Point> points = mOutLinePointList.get(blockIndex).getPoints();
                for (int i = 0; i < points.size(); i++) {
                    currentPoint = points.get(i);
                    if (currentPoint != null) {
                        if (i == 0) {
                            previousPoint = points.get(points.size() - 1);//首点的前一点重置为尾点
                            nextPoint = points.get((i + 1) % points.size());
                        } else if (i == points.size() - 1) {
                            previousPoint = points.get(i - 1);
                            nextPoint = points.get(0);//尾点的后一点重置为首点

                        } else {
                            previousPoint = points.get(i - 1);
                            nextPoint = points.get(i + 1);
                        }

                        // A segment continues the subpath with lineTo only when the previous and
                        // current points both already have its type, so the pen is sitting at the
                        // current point; otherwise it moves to the current point first. Example
                        // with three points all of type "1": index 0 moves to p0 and lines to p1,
                        // index 1 lines to p2, index 2 lines back to p0.
                        if (nextPoint != null) {
                            if ("1".equals(nextPoint.getT())) {
                                if (i == 0) {
                                    blocksPathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                    blocksPathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                } else {
                                    if (previousPoint != null && "1".equals(previousPoint.getT())) {
                                        if ("1".equals(currentPoint.getT())) {
                                            blocksPathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                        } else {
                                            blocksPathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                            blocksPathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));

                                        }
                                    } else {
                                        blocksPathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                        blocksPathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                    }
                                }
                            } else if ("2".equals(nextPoint.getT())) {
                                if (i == 0) {
                                    edgePathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                    edgePathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                } else {
                                    if (previousPoint != null && "2".equals(previousPoint.getT())) {
                                        if ("2".equals(currentPoint.getT())) {
                                            edgePathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                        } else {
                                            edgePathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                            edgePathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                        }
                                    } else {
                                        edgePathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                        edgePathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                    }
                                }
                            } else if (nextPoint.getT() != null && nextPoint.getT().startsWith("3")) {
                                if (i == 0) {
                                    guildPathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                    guildPathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                } else {
                                    if (previousPoint != null && previousPoint.getT() != null && previousPoint.getT().startsWith("3")) {
                                        if (currentPoint.getT() != null && currentPoint.getT().startsWith("3")) {
                                            guildPathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                        } else {
                                            guildPathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                            guildPathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                        }
                                    } else {
                                        guildPathTemp.moveTo(mapDrawModel.mapXToView(currentPoint.getX()), mapDrawModel.mapYToView(currentPoint.getY()));
                                        guildPathTemp.lineTo(mapDrawModel.mapXToView(nextPoint.getX()), mapDrawModel.mapYToView(nextPoint.getY()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each call replaces the three paths with new objects rather than editing the previous
        // ones in place.
        mapDrawModel.setBlockPath(blocksPathTemp);

        mapDrawModel.setEdgePath(edgePathTemp);

        mapDrawModel.setGuidePath(guildPathTemp);

    }

    /**
     * Compares the fit just computed with the transform last stored on the converter, so it must
     * run before message 3 copies the new values over, as it does.
     */
    private boolean isViewChanged() {
        return scale != mapDrawModel.scale || viewWidth != mapDrawModel.viewWidth
                || viewHeight != mapDrawModel.viewHeight || x_ != mapDrawModel.x_ || y_ != mapDrawModel.y_;
    }

    private void initMapThread() {
        // Naming the thread after the hash code gives each controller a thread name of its own.
        threadName = String.valueOf(hashCode());
        mapThread = new HandlerThread(threadName);
        AppLog.debug(TAG, "mMapThread name = " + threadName);
        mapThread.start();
        // The handler is bound to the new thread's looper, so every message runs there one at a
        // time and cases 1, 2 and 3 never overlap.
        handler = new Handler(mapThread.getLooper()) {
            @Override
            public void handleMessage(final Message msg) {

                switch (msg.what) {
                    case 1: {
                        List<MapInfoPoint> mapList = mapData.getMapInfoPoints();
                        if (mapList == null || mapList.size() <= 0) {
                            return;
                        }

                        // && binds tighter than ||, so the pixel-bound fit is used when there is
                        // no outline fit yet (scale 0, as after reset) or when state and work
                        // state are both other than -1 and the state is not normal; otherwise the
                        // outline fit from message 3 is reused.
                        if (scale == 0 || mapDrawModel.getState() != -1 && mapDrawModel.getWorkState() != -1
                                && !mapDrawModel.isStateNormal()) {
                            calculateTraceScale();
                            mapDrawModel.scale = traceScale;
                            mapDrawModel.x_ = traceCenterX;
                            mapDrawModel.y_ = traceCenterY;
                            mapDrawModel.viewWidth = traceViewWidth;
                            mapDrawModel.viewHeight = traceViewHeight;

                        } else {

                            mapDrawModel.scale = scale;
                            mapDrawModel.x_ = x_;
                            mapDrawModel.y_ = y_;
                            mapDrawModel.viewWidth = viewWidth;
                            mapDrawModel.viewHeight = viewHeight;
                        }


                        // The cell size follows whichever scale was just chosen.
                        offsetAngle = mapData.pixelScale * mapDrawModel.scale + 0.5f;
                        mapDrawModel.offsetAngle = offsetAngle;

                        AppLog.debug(TAG, "case 1 mapDrawModel = " + mapDrawModel.hashCode() + " mapDrawModel.x_=" + mapDrawModel.x_ + " mapDrawModel.y_=" + mapDrawModel.y_ +
                                " mapDrawModel.viewWidth=" + mapDrawModel.viewWidth + " mapDrawModel.viewHeight=" + mapDrawModel.viewHeight + " mapDrawModel.mScale=" + mapDrawModel.scale);

                        if (mapList != null && mapList.size() > 0) {
                            AppLog.debug(TAG, "mMapThread mapList.size = " + mapList.size());
                            Path chargePathTemp = new Path();
                            Path routePathTemp = new Path();
                            Path trailPathTemp = new Path();
                            int innerCnt = 0;
                            int outCnt = 0;
                            try {
                                for (int i = 0; i < mapList.size(); i++) {
                                    MapInfoPoint mapInfoPoint = mapList.get(i);


                                    // Map to view: x grows right from the view centre and y is
                                    // flipped, so a larger map y sits higher on screen. Example: x
                                    // 500, x_ 250, scale 0.3 and viewWidth 1080 give 250 * 0.3 +
                                    // 540 = 615.
                                    float left_ = (mapInfoPoint.getX() - mapDrawModel.x_) * mapDrawModel.scale + mapDrawModel.viewWidth / 2;//新的坐标原点在bitmap正中心
                                    float top_ = mapDrawModel.viewHeight / 2 - (mapInfoPoint.getY() - mapDrawModel.y_) * mapDrawModel.scale;

                                    // Each cell is a square of offsetAngle * cellSizeFactor pixels
                                    // anchored at its top-left corner.
                                    float right_ = left_ + mapDrawModel.offsetAngle * mapDrawModel.getMapStyle().cellSizeFactor;
                                    float bottom_ = top_ + mapDrawModel.offsetAngle * mapDrawModel.getMapStyle().cellSizeFactor;

                                    if (1 == mapInfoPoint.getType()) {
                                        innerCnt++;
                                        chargePathTemp.addRect(left_, top_, right_, bottom_, Path.Direction.CCW);
                                    } else if (2 == mapInfoPoint.getType()) {
                                        outCnt++;
                                        routePathTemp.addRect(left_, top_, right_, bottom_, Path.Direction.CCW);
                                    } else if (3 == mapInfoPoint.getType()) {
                                        trailPathTemp.addRect(left_, top_, right_, bottom_, Path.Direction.CCW);
                                    } else if (4 == mapInfoPoint.getType()) {
                                        // Type 4 cells are appended to wifiMaps, which this
                                        // handler does not clear, and the first one whose signal
                                        // equals gridSize becomes mapBounds only while mapBounds
                                        // is still null.
                                        RectF WiFiRect = new RectF(left_, top_, right_, bottom_);

                                        if (mapInfoPoint.getWifiSignal() == mapData.gridSize) {
                                            if (mapDrawModel.mapBounds == null) {
                                                mapDrawModel.mapBounds = WiFiRect;
                                            }
                                        }

                                        WiFiMapBean wiFiMapBean = new WiFiMapBean(WiFiRect, mapInfoPoint.getWifiSignal());
                                        mapDrawModel.wifiMaps.add(wiFiMapBean);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppLog.info(TAG, "innerCnt=" + innerCnt + " outCnt=" + outCnt);
                            // The new paths replace the old ones only after the loop, even when it
                            // stopped on an exception.
                            mapDrawModel.setChargePath(chargePathTemp);
                            mapDrawModel.setRoutePath(routePathTemp);
                            mapDrawModel.setTrailPath(trailPathTemp);
                            // postInvalidate is needed because this runs on the map thread;
                            // lineMapView is not redrawn by this message.
                            topLineMapView.postInvalidate();
                            deebotView.postInvalidate();
                            animationView.postInvalidate();
                        } else {
                            AppLog.debug(TAG, "mMapThread mapList.size = 0");
                        }
                        break;
                    }
                    case 2: {
                        // Uses the transform last stored by message 1 or 3, so the trace lines up
                        // with the cells; fewer than two points leave the previous trace paths in
                        // place.
                        float scale = mapDrawModel.scale;
                        float x = mapDrawModel.viewWidth / 2;
                        float y = mapDrawModel.viewHeight / 2;
                        float center_x = mapDrawModel.x_;
                        float center_y = mapDrawModel.y_;
                        ArrayList<TraceInfoPoint> mapListTemp = traceHolder.getTracePoints();
                        if (mapListTemp != null && mapListTemp.size() > 1) {

                            TraceInfoPoint mapInfoPoint;
                            Path traceCleanPathTemp = new Path();
                            Path traceMopPathTemp = new Path();
                            boolean traceCleanBroken = false;
                            boolean traceMopBroken = false;
                            for (int i = 0, len = mapListTemp.size(); i < len; i++) {
                                mapInfoPoint = mapListTemp.get(i);
                                float left = (mapInfoPoint.getX() - center_x) * scale + x;
                                float top = y - (mapInfoPoint.getY() - center_y) * scale;
                                // The first point only positions the pen in the path for its type.
                                if (i == 0) {
                                    if (mapInfoPoint.getType() == 1) {
                                        traceMopPathTemp.moveTo(left, top);
                                    } else {
                                        traceCleanPathTemp.moveTo(left, top);
                                    }
                                }
                                // Type 0 points go to the clean path and type 1 to the mop path. A
                                // point extends its path with lineTo only when the previous point
                                // had the same type, held in traceType, and it is marked as
                                // connected with the previous one; otherwise it starts a new
                                // subpath. Other types draw nothing but still update traceType,
                                // which breaks the line.
                                if (mapInfoPoint.getType() == 0) {
                                    if (mapInfoPoint.getType() == getTraceType() && mapInfoPoint.isConnectedWithPrevious()) {
                                        traceCleanPathTemp.lineTo(left, top);
                                        traceCleanBroken = true;
                                    } else {
                                        traceCleanPathTemp.moveTo(left, top);
                                    }
                                } else if (mapInfoPoint.getType() == 1) {
                                    if (mapInfoPoint.getType() == getTraceType() && mapInfoPoint.isConnectedWithPrevious()) {
                                        traceMopPathTemp.lineTo(left, top);
                                        traceMopBroken = true;
                                    } else {
                                        traceMopPathTemp.moveTo(left, top);
                                    }
                                }

                                // traceType outlives the message, so the first point of the next
                                // run is compared with the last point of this one.
                                setTraceType(mapInfoPoint.getType());
                            }

                            // The flags are set only when a line segment is drawn; a path made of
                            // moveTo calls alone is reset to empty.
                            if (!traceCleanBroken) {
                                traceCleanPathTemp.reset();
                            }
                            if (!traceMopBroken) {
                                traceMopPathTemp.reset();
                            }
                            AppLog.info(TAG, "traceCleanPathTemp.isempty=" + traceCleanPathTemp.isEmpty());
                            mapDrawModel.setRoadPath(traceCleanPathTemp);
                            mapDrawModel.setRugPath(traceMopPathTemp);

                            lineMapView.postInvalidate();
                        }
                        break;
                    }
                    case 3: {

                        // Refits, hands the outline and block line sets to the converter, builds
                        // the outline paths and redraws every view.
                        calculateLineScale();

                        mapDrawModel.setRoutePoints(mapData.getMapInfoV2().getOutLineSet());
                        mapDrawModel.setTrailPoints(mapData.getMapInfoV2().getBlockLineSet());

                        // Taken before the assignments below overwrite the converter's values.
                        boolean isChanged = isViewChanged();

                        mapDrawModel.scale = scale;
                        mapDrawModel.x_ = x_;
                        mapDrawModel.y_ = y_;
                        mapDrawModel.viewWidth = viewWidth;
                        mapDrawModel.viewHeight = viewHeight;

                        // Built after the new transform has been stored on the converter.
                        buildOutlinePaths(mapData.getMapInfoV2().getOutLineSet());

                        // Called on the map thread, not the main thread.
                        if (updateCallback != null) {
                            updateCallback.onUpdated(isChanged);
                        }
                        topLineMapView.postInvalidate();
                        deebotView.postInvalidate();
                        animationView.postInvalidate();
                        lineMapView.postInvalidate();
                        AppLog.debug(TAG, "case 3 mapDrawModel = " + mapDrawModel.hashCode() + " mapDrawModel.x_=" + mapDrawModel.x_ + " mapDrawModel.y_=" + mapDrawModel.y_ +
                                " mapDrawModel.viewWidth=" + mapDrawModel.viewWidth + " mapDrawModel.viewHeight=" + mapDrawModel.viewHeight + " mapDrawModel.mScale=" + mapDrawModel.scale);

                        // The field is read once because release sets it to null from its caller's
                        // thread; queuing message 1 then rebuilds the cells with the new fit.
                        Handler h = handler;
                        if (h != null) {
                            h.sendEmptyMessage(1);
                        }

                        break;
                    }

                    default:
                        break;
                }

            }

        };

    }

    /**
     * Drops pending messages 1 and 2 and the handler; after this, refresh and updateMap do
     * nothing. The thread ends once any queued message 3 has run.
     */
    public void release() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler = null;
        mapThread.quitSafely();
    }

    public int getTraceType() {
        return traceType;
    }

    /**
     * Queues a cell rebuild as message 1; does nothing once released.
     */
    public void refresh(UpdateCallback callback) {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Keeps the callback for message 3 and queues an outline update, which in turn queues a cell
     * rebuild.
     */
    public void updateMap(UpdateCallback callback) {
        updateCallback = callback;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Clears the outline fit only; with scale 0 the next message 1 takes the pixel-bound fit until
     * message 3 runs again.
     */
    public void reset() {
        scale = 0;
        offsetAngle = 0;
        x_ = 0;
        y_ = 0;
        viewWidth = 0;
        viewHeight = 0;
    }

    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    /**
     * Queues a trace redraw as message 2.
     */
    public void refreshTrace() {
        handler.sendEmptyMessage(2);
    }

    /**
     * onUpdated receives true when the new outline fit differs from the transform the converter
     * held before it.
     */
    public interface UpdateCallback {
        void onUpdated(boolean isChanged);
    }

}
