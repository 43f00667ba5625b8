package com.obrinex.basic_map_v2.datatask;

import android.graphics.Path;
import android.view.View;

import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfoPoint;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.bean.TraceInfoPoint;
import com.obrinex.basic_map_v2.draw.ResultCallback;
import com.obrinex.basic_map_v2.model.MapDataModel;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.TraceModel;
import com.obrinex.basic_map_v2.presenter.BasicMapPresenter;
import com.obrinex.eco_tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the presenter's map and trace data into the draw model's transform and paths: the map is
 * fitted into the view (nine tenths of it, centred), grid cells become floor, wall and carpet paths,
 * outlines become the rooms' lines and border, trace points the trace path.
 */
public class PresenterTaskManager {
    static final float FILL = 0.9f;

    private BasicMapPresenter presenter;
    private int lastMapId = Integer.MIN_VALUE;

    public PresenterTaskManager(BasicMapPresenter presenter) {
        this.presenter = presenter;
    }

    /** The grid map of handleMapData: reports whether a map other than the one drawn came in. */
    public void runMapTask(ResultCallback<Boolean> callback) {
        MapDrawModel draw = presenter.getDrawModel();
        MapDataModel map = presenter.getMapModel();
        ArrayList<MapInfoPoint> cells = map.getMapPoints();
        if (cells == null || cells.isEmpty() || map.getMapInfo() == null) {
            callback.onResult(false);
            return;
        }
        int res = map.resolution;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (MapInfoPoint c : cells) {
            if (c.getType() == 0) {
                continue;
            }
            minX = Math.min(minX, c.getX());
            minY = Math.min(minY, c.getY());
            maxX = Math.max(maxX, c.getX() + res);
            maxY = Math.max(maxY, c.getY() + res);
        }
        if (minX > maxX) {
            callback.onResult(false);
            return;
        }
        fit(draw, minX, minY, maxX, maxY);
        Path floor = new Path(), wall = new Path(), carpet = new Path();
        for (MapInfoPoint c : cells) {
            Path p = c.getType() == 1 ? floor : c.getType() == 2 ? wall : c.getType() == 3 ? carpet : null;
            if (p != null) {
                p.addRect(draw.mapXToViewF(c.getX()), draw.mapYToViewF(c.getY() + res),
                        draw.mapXToViewF(c.getX() + res), draw.mapYToViewF(c.getY()), Path.Direction.CW);
            }
        }
        draw.setFillPath(floor);
        draw.setBorderPath(wall);
        draw.setPatternPath(carpet);
        draw.mapResolution = res;
        draw.setLoaded(true);
        int mapId = map.getMapInfo().mapId;
        boolean isNew = mapId == -1 || mapId != lastMapId;
        lastMapId = mapId;
        callback.onResult(isNew);
    }

    /** The outline map of handleMapDataV2: rooms' outlines and the lines inside them. */
    public void runMapV2Task(ResultCallback<Boolean> callback) {
        MapDrawModel draw = presenter.getDrawModel();
        MapDataModel map = presenter.getMapModel();
        MapInfoV2 info = map.getMapInfoV2();
        if (info == null || info.getOutLineSet() == null || map.minX > map.maxX) {
            callback.onResult(false);
            return;
        }
        fit(draw, map.minX, map.minY, map.maxX, map.maxY);
        Path area = new Path();
        for (LinePoint line : info.getOutLineSet()) {
            List<Point> points = line.getPoints();
            for (int i = 0; points != null && i < points.size(); i++) {
                float x = draw.mapXToView(points.get(i).getX()), y = draw.mapYToView(points.get(i).getY());
                if (i == 0) {
                    area.moveTo(x, y);
                } else {
                    area.lineTo(x, y);
                }
            }
            area.close();
        }
        draw.setAreaPath(area);
        draw.setRoutePoints(info.getOutLineSet());
        draw.setTrailPoints(info.getBlockLineSet() == null ? new ArrayList<>() : info.getBlockLineSet());
        draw.mapResolution = 1;
        draw.setLoaded(true);
        callback.onResult(true);
        refreshTrace();
    }

    /** Draws the trace points that TraceDataTask decoded, joined where the robot went on. */
    public void refreshTrace() {
        MapDrawModel draw = presenter.getDrawModel();
        TraceModel trace = presenter.getTraceModel();
        if (trace == null || trace.getTracePoints() == null || draw.scale == 0) {
            return;
        }
        Path path = new Path();
        boolean started = false;
        for (TraceInfoPoint p : trace.getTracePoints()) {
            if (p.getType() == -1) {
                started = false;
                continue;
            }
            float x = draw.mapXToViewF(p.getX()), y = draw.mapYToViewF(p.getY());
            if (started && p.isConnectedWithPrevious()) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
            }
            started = true;
        }
        draw.setTrailPath(path);
        if (presenter.getLayout() != null) {
            presenter.getLayout().postInvalidate();
        }
    }

    public void clearTrace() {
        TraceModel trace = presenter.getTraceModel();
        if (trace != null) {
            trace.setTracePoints(null);
        }
        Path path = presenter.getDrawModel().getTracePath();
        if (path != null) {
            path.reset();
        }
    }

    /** Forgets the map drawn, so the next one counts as new. */
    public void release() {
        lastMapId = Integer.MIN_VALUE;
    }

    /** Centres the box (map units) in the view and scales it to fill nine tenths of the narrower side. */
    private void fit(MapDrawModel draw, float minX, float minY, float maxX, float maxY) {
        View view = presenter.getLayout();
        float width = view.getWidth(), height = view.getHeight();
        if (width <= 0 || height <= 0) {
            // not measured yet: the window's size
            width = ScreenUtil.getWindowWidth(view.getContext());
            height = ScreenUtil.getWindowHeight(view.getContext());
        }
        draw.viewWidth = width;
        draw.viewHeight = height;
        float spanX = Math.max(maxX - minX, 1), spanY = Math.max(maxY - minY, 1);
        draw.scale = FILL * Math.min(width / spanX, height / spanY);
        draw.centerX = (minX + maxX) / 2;
        draw.centerY = (minY + maxY) / 2;
    }
}
