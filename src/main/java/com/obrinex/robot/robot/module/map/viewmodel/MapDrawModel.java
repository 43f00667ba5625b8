/*
 * Shared drawing state for the map view: the map-to-screen transform, the canvas pan and zoom,
 * marker bitmaps and colours loaded from resources in the constructor, Paths that renderers set
 * and draw code reads back, and many layer switches. A map point maps to the screen around the
 * view centre, scaled by pixelsPerUnit, with x growing right and y flipped so larger map y is
 * higher; toMapX and toMapY invert this. The robot position comes through DeebotPointModel,
 * animated, and the spot position through SinglePosHolder.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class MapDrawModel {
    private DeebotPointModel deebotModel;
    private SinglePosHolder posHolder;
    private Path mainPath;
    private Path fillPath;
    private Path boundaryPath;
    private Path guidePath;
    private Path cornerPath;

    private Context context;
    public Bitmap deebotBitmap;
    public Bitmap chargeBitmap;
    public Bitmap renameBitmap;
    public Bitmap rugBitmap;
    public Rect bounds;

    private float scaleFactor = 1.0f;

    public float centerX;
    public float centerY;
    /**
     * Screen pixels per map unit; toMapX and toMapY divide by it, so it must be non-zero before
     * they are used, and reset sets it to 0.
     */
    public float pixelsPerUnit;
    public float viewWidth;
    public float viewHeight;
    /**
     * Starts from a dimension resource read in the constructor; setMarginBottom replaces it.
     */
    public float marginBottom = 0;
    public int outlineColor;
    public int innerLineColor;

    private int offsetX;
    private int offsetY;
    private float storedX;
    private float storedY;
    /**
     * Written by setScale and applied by applyTransform as the canvas scale.
     */
    public float zoom = 1.0f;
    public float translateX;
    public float translateY;

    private boolean hasTrace;
    private boolean hasMopForbid;
    public float zoomStep = 0;
    private boolean editing = false;
    private boolean showGuide = true;
    private boolean showDeebot = true;
    private boolean showRug = true;
    private boolean showCharge = true;
    private int drawMode = 1;

    public MapDrawModel(Context context, DeebotPointModel deebotModel, SinglePosHolder posHolder) {
        this.context = context;
        this.deebotModel = deebotModel;
        this.posHolder = posHolder;
        marginBottom = (float) context.getResources().getDimension(R.dimen.y510);
        loadBitmaps();
    }

    private void loadBitmaps() {
        deebotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.deebot_machine);
        chargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.charge_location);
        renameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_rename_write);

        outlineColor = context.getResources().getColor(R.color.out_line_color_brironia);
        innerLineColor = context.getResources().getColor(R.color.in_line_color_brironia);


        rugBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rug_bg);
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public boolean isShowDeebot() {
        return showDeebot;
    }

    public boolean isHasTrace() {
        return hasTrace;
    }

    public boolean isHasMopForbid() {
        return hasMopForbid;
    }

    public boolean isShowRug() {
        return showRug;
    }

    public boolean isShowCharge() {
        return showCharge;
    }

    /**
     * True while DeebotPointModel is still animating, that is while its drawn point is a different
     * object from the device point, and also when exactly one of them is null.
     */
    public boolean isDeebotMoved() {
        return deebotModel.deebotPoint != deebotModel.drawPoint;
    }

    /**
     * The canvas is translated first, so the scale pivot is in translated coordinates and the
     * offsets cancel: with viewWidth 1000, offsetX 100 and translateX 0 the pivot is 400 locally
     * and 500 on screen. Swapping the two steps would scale the pan as well.
     */
    public void applyTransform(Canvas canvas) {
        float centerX = viewWidth / 2 - getOffsetX();
        float centerY = viewHeight / 2 - getOffsetY();

        canvas.translate(translateX + getOffsetX(), translateY + getOffsetY());
        canvas.scale(zoom, zoom, centerX, centerY);
    }

    /**
     * Each step is optional; with the translation skipped, the pivot stays in untranslated
     * coordinates and the offsets no longer cancel.
     */
    public void applyTransform(Canvas canvas, boolean scale, boolean t) {
        float centerX = viewWidth / 2 - getOffsetX();
        float centerY = viewHeight / 2 - getOffsetY();

        if (t) {
            canvas.translate(translateX + getOffsetX(), translateY + getOffsetY());
        }
        if (scale) {
            canvas.scale(zoom, zoom, centerX, centerY);
        }
    }

    public void setOffsetX(int i) {
        offsetX = i;
    }

    public void setOffsetY(int i) {
        offsetY = i;
    }

    public void setMarginBottom(float v) {
        marginBottom = v;
    }

    public void setEditing(boolean b) {
        editing = b;
    }

    public void setInnerLineColor(int i) {
        innerLineColor = i;
    }

    public void setBoundaryPath(Path mBoundaryPath) {
        this.boundaryPath = mBoundaryPath;
    }

    public void setScaleFactor(float i) {
        scaleFactor = i;
    }

    public void setStoredY(float i) {
        storedY = i;
    }

    public void setStoredX(float i) {
        storedX = i;
    }

    public void setOutlineColor(int i) {
        outlineColor = i;
    }

    public void setMainPath(Path mainPath) {
        this.mainPath = mainPath;
    }

    public void setDrawMode(int mDrawMode) {
        this.drawMode = mDrawMode;
    }

    public void setFillPath(Path fillPath) {
        this.fillPath = fillPath;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public void setShowDeebot(boolean showDeebot) {
        this.showDeebot = showDeebot;
    }

    public void setHasTrace(boolean has) {
        hasTrace = has;
    }

    public void setHasMopForbid(boolean has) {
        hasMopForbid = has;
    }

    public void setShowRug(boolean showRug) {
        this.showRug = showRug;
    }

    public void setShowCharge(boolean showCharge) {
        this.showCharge = showCharge;
    }

    public void setGuidePath(Path mGuidePath) {
        this.guidePath = mGuidePath;
    }

    public void setCornerPath(Path mCornerPath) {
        this.cornerPath = mCornerPath;
    }

    /**
     * Clears the paths and the transform values, but zoom, translateX, translateY, scaleFactor,
     * bitmaps, colours and switches are kept.
     */
    public void reset() {
        mainPath = null;
        fillPath = null;
        boundaryPath = null;
        guidePath = null;
        cornerPath = null;
        pixelsPerUnit = 0;
        zoomStep = 0;
        centerX = 0;
        centerY = 0;
        viewWidth = 0;
        viewHeight = 0;
        storedX = 0;
        storedY = 0;
    }

    /**
     * Coordinates go through the int overloads as given, with no MapGeometry.toMapUnit step,
     * unlike toScreenX(SinglePos).
     */
    public List<FloatPoint> convertToScreen(List<SinglePos> perimeter) {
        List<FloatPoint> points = new ArrayList<>();
        for (SinglePos p : perimeter) {
            int pointX = p.getX();
            int pointY = p.getY();

            float screenX = toScreenX(pointX);
            float screenY = toScreenY(pointY);

            points.add(new FloatPoint(screenX, screenY));
        }
        return points;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public SinglePos getSpotPosition() {
        return posHolder.getPos();
    }

    public SinglePos getDeebotPosition() {
        return deebotModel.getCurrentDeebot();
    }

    /**
     * For example viewWidth 1000, centerX 20, pixelsPerUnit 5 and x 30 give 500 + (30 - 20) * 5 =
     * 550.
     */
    public float toScreenX(float x) {
        return viewWidth / 2 + (x - centerX) * pixelsPerUnit;
    }

    /**
     * Converts the raw x through MapGeometry.toMapUnit before the same formula, so it expects a
     * different unit than the float and int overloads; the value is truncated to int first.
     */
    public float toScreenX(SinglePos p) {
        double x = p.getX();
        float mx = MapGeometry.toMapUnit((int) x);
        return viewWidth / 2 + (mx - centerX) * pixelsPerUnit;
    }

    /**
     * Subtracted so y is flipped: viewHeight 800, centerY 0, pixelsPerUnit 5 and y 10 give 400 -
     * 50 = 350.
     */
    public float toScreenY(float y) {
        return viewHeight / 2 - (y - centerY) * pixelsPerUnit;
    }

    /**
     * Same toMapUnit step as toScreenX(SinglePos), with y flipped.
     */
    public float toScreenY(SinglePos p) {
        double y = p.getY();
        float my = MapGeometry.toMapUnit((int) y);
        return viewHeight / 2 - (my - centerY) * pixelsPerUnit;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public Path getBoundaryPath() {
        return boundaryPath;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getStoredY() {
        return storedY;
    }

    public float getStoredX() {
        return storedX;
    }

    /**
     * Needs at least four values ordered x1, y1, x2, y2; for example [0, 0, 10, 4] gives (5, 2).
     */
    public FloatPoint centerOfBox(ArrayList<Float> v) {
        float x = (v.get(0) + v.get(2)) / 2f;
        float y = (v.get(1) + v.get(3)) / 2f;
        return new FloatPoint(x, y);
    }

    /**
     * Returns the centre of the bounding box, not the mean: (0,0), (10,0) and (2,8) give (5, 4).
     * An empty list leaves the start values, whose float sums come to 0, so it returns (0, 0).
     */
    public FloatPoint centerOfPoints(List<FloatPoint> data) {
        float minx = Integer.MAX_VALUE;
        float miny = Integer.MAX_VALUE;
        float maxx = Integer.MIN_VALUE;
        float maxy = Integer.MIN_VALUE;
        for (FloatPoint p : data) {
            minx = Math.min(minx, p.getX());
            miny = Math.min(miny, p.getY());
            maxx = Math.max(maxx, p.getX());
            maxy = Math.max(maxy, p.getY());
        }
        return new FloatPoint((minx + maxx) / 2f, (miny + maxy) / 2f);
    }

    /**
     * Inverse of toScreenX(float): with the values from that example, 550 gives 20 + (550 - 500) /
     * 5 = 30.
     */
    public float toMapX(float x) {
        return centerX + (x - viewWidth / 2) / pixelsPerUnit;
    }

    /**
     * Inverse of toScreenY(float): 350 gives 0 + (400 - 350) / 5 = 10.
     */
    public float toMapY(float y) {
        return centerY + (viewHeight / 2 - y) / pixelsPerUnit;
    }

    public Path getMainPath() {
        return mainPath;
    }

    public int getDrawMode() {
        return drawMode;
    }

    /**
     * Same formula as the float overload; int arguments, such as those from MapEditState and
     * SpotViewModel, resolve to this one.
     */
    public float toScreenX(int x) {
        return viewWidth / 2 + (x - centerX) * pixelsPerUnit;
    }

    public float toScreenY(int y) {
        return viewHeight / 2 - (y - centerY) * pixelsPerUnit;
    }

    public Path getFillPath() {
        return fillPath;
    }

    public Path getGuidePath() {
        return guidePath;
    }

    public Path getCornerPath() {
        return cornerPath;
    }

    /**
     * Members the map layers read: the stroke width, the vertical offset
     * of the centred robot, the rug and trace paths, and the layer switches.
     */
    public float strokeWidth = 1.0f;
    public float centerOffsetY;
    private Path rugPath;
    private Path tracePath;
    private Path tracePathSecondary;
    private boolean areaPathVisible = true;
    private boolean touchEnabled = true;
    private boolean gestureEnabled = true;
    private boolean following;
    private boolean dockAtCenter;

    public Path getRugPath() {
        return rugPath;
    }

    public void setRugPath(Path rugPath) {
        this.rugPath = rugPath;
    }

    public Path getTracePath() {
        return tracePath;
    }

    public void setTracePath(Path tracePath) {
        this.tracePath = tracePath;
    }

    public Path getTracePathSecondary() {
        return tracePathSecondary;
    }

    public void setTracePathSecondary(Path tracePathSecondary) {
        this.tracePathSecondary = tracePathSecondary;
    }

    public boolean isAreaPathVisible() {
        return areaPathVisible;
    }

    public void setAreaPathVisible(boolean visible) {
        areaPathVisible = visible;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The map presenter's switch of the map's own gestures by mode, apart from the touches its layers take (touchEnabled). */
    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isDockAtCenter() {
        return dockAtCenter;
    }

    public void setDockAtCenter(boolean dockAtCenter) {
        this.dockAtCenter = dockAtCenter;
    }

    private boolean sleepAnimate;
    private boolean areaLabelVisible = true;
    private boolean strokeVisible = true;
    private boolean globalVisible = true;
    private boolean drawConfig = true;
    private int pointSize;

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    /**
     * zoom is the field applyTransform reads; zoomStep is a separate value.
     */
    public void setScale(float scale) {
        zoom = scale;
    }

    public boolean isSleepAnimate() {
        return sleepAnimate;
    }

    public void setSleepAnimate(boolean sleepAnimate) {
        this.sleepAnimate = sleepAnimate;
    }

    public boolean isAreaLabelVisible() {
        return areaLabelVisible;
    }

    public void setAreaLabelVisible(boolean visible) {
        areaLabelVisible = visible;
    }

    public boolean isStrokeVisible() {
        return strokeVisible;
    }

    public void setStrokeVisible(boolean visible) {
        strokeVisible = visible;
    }

    public boolean isGlobalVisible() {
        return globalVisible;
    }

    public void setGlobalVisible(boolean visible) {
        globalVisible = visible;
    }

    /**
     * Whether map data is filtered of stray cells before it is drawn.
     */
    public boolean getDrawConfig() {
        return drawConfig;
    }

    /**
     * The parameter value is stored as drawConfig, read back by getDrawConfig.
     */
    public void setDrawConfig(boolean filter) {
        drawConfig = filter;
    }

    public int getPointSize() {
        return pointSize;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    /**
     * Set by the path renderer: a cell's width in pixels, the height the map may fill once
     * measured, and the fit level (1 fills the view less one cell; n fills 1 - 1/n of it).
     */
    public float pathWidth;
    private float availableHeight;
    /**
     * Starts at 1.
     */
    private int zoomLevel = 1;

    public float getAvailableHeight() {
        return availableHeight;
    }

    public void setAvailableHeight(float availableHeight) {
        this.availableHeight = availableHeight;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
