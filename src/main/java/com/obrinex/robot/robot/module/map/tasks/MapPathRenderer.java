/*
 * Builds android Path objects on a private HandlerThread from the MapGrid points and
 * TraceViewModel traces, stores them in MapDrawModel and asks the map view to redraw. A floor-draw
 * message derives scale, centre and cell size from the grid bounds and view size, builds the fill,
 * wall and rug paths, and saves those layout values into MapDrawModel. A trace-draw message reads
 * the saved values back, so trace lines line up with the last floor draw. setListener queues a
 * floor draw, requestTraceUpdate queues a trace draw, and stopThread ends the worker.
 */
package com.obrinex.robot.robot.module.map.tasks;

import android.graphics.Path;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;
import com.obrinex.robot.robot.module.map.bean.PointStatus;
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.view.BasicMapView;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.map.viewmodel.MapGrid;
import com.obrinex.robot.robot.module.map.viewmodel.TraceViewModel;

import java.util.ArrayList;

public class MapPathRenderer {
    private static final String TAG = "b";
    /**
     * Replaced by the hash code in initThread.
     */
    private String threadName = TAG;
    private BasicMapView mapView;
    private MapGrid mapGrid;
    private MapDrawModel displayState;
    private TraceViewModel traceModel;
    private Listener listener;

    private float scale;//一个单位grid转换为的像素长度
    private float offsetX;//x方向起始偏移的单位长度
    private float offsetY;//y方向起始偏移的单位长度
    private float viewWidth; //view的宽
    private float viewHeight;//view的高
    private float pathWidth = 0f;//绘制的路径的宽度
    private float screenWidth;
    private float screenHeight;
    private int traceType; //上一个轨迹点的类型
    /**
     * Set to null by stopThread; setListener and requestTraceUpdate check for that.
     */
    private Handler handler;
    private HandlerThread thread;
    // 绘制消息事件
    private static final int MESSAGE_DRAW_FLOOR = 1;
    private static final int MESSAGE_DRAW_PATH = 2;

    public interface Listener {
        void onUpdated(boolean isNewPath);
    }

    /**
     * Pulls the shared models and view from the presenter, records the window size as a fallback
     * view size, and starts the worker at once.
     */
    public MapPathRenderer(MapPresenter presenter) {
        this.mapGrid = presenter.getMapDataModel();
        this.displayState = presenter.getMapDrawModel();
        this.traceModel = presenter.getTraceModel();
        this.mapView = presenter.getBasicMapView();

        this.screenWidth = ScreenUtil.getWindowWidth(mapView.getContext());
        this.screenHeight = ScreenUtil.getWindowHeight(mapView.getContext());
        initThread();
    }

    /**
     * 计算路径绘制比例，路径偏移，路径宽度等参数
     */
    private void calculateScale() {
        ArrayList<MapInfoPoint> mapList = mapGrid.getPoints();
        if (mapList == null || mapList.size() <= 0) {
            // An empty point list leaves scale and offsets from the previous run untouched.
            return;
        }
        AppLog.debug(TAG, "calculateScale outList.size = " + mapList.size());
        // Extent of the occupied box in map units, e.g. 60 cells at cellSize 50 give 3000.
        float fWidth = mapGrid.cellSize * (mapGrid.maxX - mapGrid.minX);
        float fHeight = mapGrid.cellSize * (mapGrid.maxY - mapGrid.minY);
        AppLog.debug(TAG, "calculateScale fWidth = " + fWidth + " fHeight=" + fHeight);
        //路径大小最小为3000
        if (fWidth <= 3000) {
            fWidth = 3000;
        }

        if (fHeight <= 3000) {
            fHeight = 3000;
        }
        AppLog.debug(TAG, "calculateScale getMeasuredWidth = " + mapView.getMeasuredWidth() + " getMeasuredHeight=" + mapView.getMeasuredHeight());


        if (mapView.getMeasuredWidth() != 0) {
            viewWidth = mapView.getMeasuredWidth();
        } else {
            // The screen width is used while the view has not been measured yet.
            viewWidth = screenWidth;
        }
        //控件的可用高度
        if (displayState.getAvailableHeight() != 0) {
            viewHeight = displayState.getAvailableHeight();
        } else {
            // Without a cached height, the usable height is the measured height minus the bottom
            // margin. The y270 dimension is also subtracted when the draw mode is not 0.
            float yOffset = displayState.getMarginBottom();
            if (displayState.getDrawMode() != 0) {
                yOffset += mapView.getContext().getResources().getDimensionPixelOffset(R.dimen.y270);
            }
            viewHeight = mapView.getMeasuredHeight() - yOffset;
            if (mapView.getMeasuredHeight() != 0) {
                // The result is cached only once the view has a real measured height, so an
                // unmeasured pass is recomputed next time.
                displayState.setAvailableHeight(viewHeight);
            }

        }
        if (viewHeight <= 0) {
            // Covers an unmeasured view or margins larger than the view.
            viewHeight = screenHeight;
        }
        AppLog.debug(TAG, "viewHeightTemp = " + viewHeight + " viewWidthTemp=" + viewWidth + " cellWidth=" + mapGrid.cellSize);

        // Fits the axis with the smaller pixels-per-unit ratio. With view 1080x1500 and extents
        // 3000x3000, 0.5 > 0.36, so width limits. At zoom level 1 that gives (1080-50)/3000 ≈
        // 0.343 for cellSize 50.
        if (viewHeight / fHeight > viewWidth / fWidth) {
            if (displayState.getZoomLevel() == 1) {
                scale = (float) (viewWidth - mapGrid.cellSize) / fWidth;
            } else {
                // Other zoom levels use a fraction of the full fit, e.g. zoom 2 gives half of
                // viewWidth/fWidth.
                scale = (1f - 1f / (float) displayState.getZoomLevel()) * viewWidth / fWidth;
            }
        } else {
            if (displayState.getZoomLevel() == 1) {
                scale = (float) (viewHeight - mapGrid.cellSize) / fHeight;
            } else {
                scale = (1f - 1f / (float) displayState.getZoomLevel()) * viewHeight / fHeight;
            }
        }
        // Screen size of one cell, rounded up by half a pixel. With cellSize 50 and scale 0.343,
        // that is about 17.7.
        pathWidth = (float) mapGrid.cellSize * scale + 0.5f;


        // Sums the centred coordinates of the two box edges; halving gives the box midpoint. For
        // width 100, cellSize 50, minX 50 and maxX 70, that is (1000+0)/2=500.
        float x_ = (float) ((mapGrid.maxX - mapGrid.getMapInfo().width / 2) * mapGrid.cellSize
                + (mapGrid.minX - mapGrid.getMapInfo().width / 2) * mapGrid.cellSize);
        float y_ = (float) ((mapGrid.maxY - mapGrid.getMapInfo().height / 2) * mapGrid.cellSize
                + (mapGrid.minY - mapGrid.getMapInfo().height / 2) * mapGrid.cellSize);
        offsetX = x_ / 2;
        offsetY = y_ / 2;
        AppLog.debug(TAG, "calculateScale mScale = " + scale + " x_=" + offsetX + " y_=" + offsetY);
        AppLog.debug(TAG, "calculateScale viewWidth = " + viewWidth + " viewHeight=" + viewHeight);

    }

    /**
     * Compares the freshly computed layout with the values saved by the previous floor draw.
     */
    private boolean isStateChanged() {
        return scale != displayState.pixelsPerUnit ||
                viewWidth != displayState.viewWidth ||
                viewHeight != displayState.viewHeight ||
                offsetX != displayState.centerX ||
                offsetY != displayState.centerY;
    }

    private void initThread() {
        // The hash code gives each renderer its own thread name.
        threadName = String.valueOf(hashCode());
        thread = new HandlerThread(threadName);
        AppLog.debug(TAG, "mMapThread name = " + threadName);
        thread.start();

        // Bound to the worker looper, so message handling runs off the UI thread.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_DRAW_FLOOR: {
                        calculateScale();
                        ArrayList<MapInfoPoint> list = mapGrid.getPoints();
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        AppLog.debug(TAG, "mMapThread mapList.size = " + list.size());
                        int innerCnt = 0;
                        int outCnt = 0;
                        Path floorPathTemp = new Path();
                        Path wallPathTemp = new Path();
                        Path crossPathTemp = new Path();
                        for (int i = 0, len = list.size(); i < len; i++) {
                            MapInfoPoint point = list.get(i);
                            // The box midpoint maps to the view centre, and map y is flipped so
                            // larger values go up the screen.
                            float left = viewWidth / 2 + (float) (point.getX() - offsetX) * scale;
                            float top = viewHeight / 2 - (float) (point.getY() - offsetY) * scale;
                            // Each cell is a square of pathWidth scaled by the draw model's scale
                            // factor.
                            float right = left + pathWidth * displayState.getScaleFactor();
                            float bottom = top + pathWidth * displayState.getScaleFactor();
                            if (1 == point.getRow()) {
                                floorPathTemp.addRect(left, top, right, bottom, Path.Direction.CCW);
                                innerCnt++;
                            } else if (2 == point.getRow()) {
                                wallPathTemp.addRect(left, top, right, bottom, Path.Direction.CCW);
                                outCnt++;
                            } else if (3 == point.getRow()) {
                                crossPathTemp.addRect(left, top, right, bottom, Path.Direction.CCW);
                            }
                        }
                        AppLog.verbose(TAG, "innerCnt=" + innerCnt + " outCnt=" + outCnt);
                        displayState.setFillPath(floorPathTemp);
                        displayState.setMainPath(wallPathTemp);
                        // the map view draws the walls as its outline layer and the cross (rug) cells tiled
                        displayState.setBoundaryPath(wallPathTemp);
                        displayState.setRugPath(crossPathTemp);

                        // Must run before the fields below are overwritten, or it could never
                        // report a change.
                        boolean needCallback = isStateChanged();
                        displayState.pixelsPerUnit = scale;
                        displayState.pathWidth = pathWidth;
                        displayState.centerX = offsetX;
                        displayState.centerY = offsetY;
                        displayState.viewWidth = viewWidth;
                        displayState.viewHeight = viewHeight;
                        // The listener is called on the worker thread, and isNewPath is true when
                        // scale, size or centre moved.
                        if (listener != null)
                            listener.onUpdated(needCallback);
                        // postInvalidate is needed because this runs off the UI thread.
                        mapView.postInvalidate();
                        break;
                    }
                    case MESSAGE_DRAW_PATH: {
                        // Uses the layout saved by the last floor draw, not this object's fields.
                        float scale = displayState.pixelsPerUnit;
                        float viewWidth = displayState.viewWidth;
                        float viewHeight = displayState.viewHeight;
                        float offsetX = displayState.centerX;
                        float offsetY = displayState.centerY;

                        ArrayList<PointStatus> list = traceModel.getTraces();
                        if (list == null || list.size() <= 1) {
                            // Fewer than two points cannot form a line, and the previous trace
                            // paths stay in the draw model.
                            return;
                        }

                        boolean cleanPathNotEmpty = false;
                        boolean planPathNotEmpty = false;

                        Path traceCleanPathTemp = new Path();
                        Path tracePlanPathTemp = new Path();
                        for (int i = 0, len = list.size(); i < len; i++) {

                            float x;
                            float y;
                            PointStatus point = list.get(i);
                            x = (point.getX() - offsetX) * scale + viewWidth / 2;
                            y = (viewHeight / 2) - (point.getY() - offsetY) * scale;

                            if (i == 0) {
                                // Kind 1 points go to the secondary path and kind 0 points to the
                                // main trace path.
                                if (point.getKind() == 1) {
                                    tracePlanPathTemp.moveTo(x, y);
                                } else {
                                    traceCleanPathTemp.moveTo(x, y);
                                }
                            }

                            if (point.getKind() == 0) {
                                // A line joins only consecutive points of the same kind that are
                                // marked connected to the previous one; otherwise a new sub-path
                                // starts. traceType keeps the last kind across draws.
                                if (point.getKind() != getTraceType() || !point.isEnabled()) {
                                    traceCleanPathTemp.moveTo(x, y);
                                } else {
                                    traceCleanPathTemp.lineTo(x, y);
                                    cleanPathNotEmpty = true;
                                }
                            } else if (point.getKind() == 1) {
                                if (point.getKind() != getTraceType() || !point.isEnabled()) {
                                    tracePlanPathTemp.moveTo(x, y);
                                } else {
                                    tracePlanPathTemp.lineTo(x, y);
                                    planPathNotEmpty = true;
                                }
                            }
                            // Kinds other than 0 or 1, such as the -1 placeholders from
                            // TraceDataTask, add nothing but still break the next segment.
                            setTraceType(point.getKind());
                        }

                        if (!cleanPathNotEmpty) {
                            // A path that only ever moved is cleared, so the view gets an empty
                            // path.
                            traceCleanPathTemp.reset();
                        }

                        if (!planPathNotEmpty) {
                            tracePlanPathTemp.reset();
                        }

                        AppLog.verbose(TAG, "traceCleanPathTemp.isempty=" + traceCleanPathTemp.isEmpty());
                        displayState.setTracePath(traceCleanPathTemp);
                        displayState.setTracePathSecondary(tracePlanPathTemp);
                        mapView.postInvalidate();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Pending messages are dropped and the worker thread is quit. Afterwards setListener and
     * requestTraceUpdate do nothing.
     */
    public void stopThread() {
        // Dropping queued messages before quitting keeps stale draws from running.
        handler.removeMessages(MESSAGE_DRAW_FLOOR);
        handler.removeMessages(MESSAGE_DRAW_PATH);
        handler = null;
        thread.quit();
    }


    public int getTraceType() {
        return traceType;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // Setting a listener is what triggers a map rebuild.
        if (handler != null)
            handler.sendEmptyMessage(MESSAGE_DRAW_FLOOR);
    }

    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    public void requestTraceUpdate() {
        // Each call queues another trace draw; duplicates are not merged.
        if (handler != null)
            handler.sendEmptyMessage(MESSAGE_DRAW_PATH);
    }
}
