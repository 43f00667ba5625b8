/*
 * Lets the user draw axis-aligned rectangular areas on the map, then select, move, resize, confirm
 * or delete them. handleTouchDown picks a mode from what the press hit. onTouchMove uses that mode
 * to call createAreaFromDrag or moveArea, and onTouchUp ends the gesture. The shared state is
 * model.getPathInfos() plus currentArea, with press coordinates kept in downX/downY. onDraw
 * applies the renderer's transform, and drawAreas paints every area; vertices, the number badge,
 * the size label and the buttons are drawn only for the selected one while the model is editable.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.PathInfo;
import com.obrinex.robot.robot.module.map.listener.AdjustListener;
import com.obrinex.robot.robot.module.map.listener.AreaTouchListener;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.map.viewmodel.MapModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Map overlay where the user draws rectangular areas and then moves, resizes or deletes them.
 * Touches arrive through AreaTouchListener. All stored coordinates are map coordinates: screen
 * pixels / renderer.zoom + the visibleRect offset.
 */
public class CustomMapViewV2 extends View implements AreaTouchListener {

    /**
     * MODE_NONE is set on every touch up; the other three are chosen in handleTouchDown and decide
     * what onTouchMove does with a drag.
     */
    public static final int MODE_NONE = 0;

    public static final int MODE_MOVE = 1;
    public static final int MODE_POINT = 2;
    public static final int MODE_CREATE = 3;

    private Paint paint;

    private MapModel model;
    private MapDrawModel renderer;

    /**
     * Bitmap sizes double as draw and hit sizes: selectNodeBitmap sets vertex circles and button
     * placement, deleteNodeBitmap sizes both buttons, and deleteAreaBitmap sizes the number badge.
     */
    public Bitmap selectNodeBitmap;
    public Bitmap deleteAreaBitmap;
    public Bitmap okBitmap;
    public Bitmap deleteNodeBitmap;

    private int lineColor;

    /**
     * Map coordinates of the latest press; every drag is measured against them.
     */
    float downX, downY;
    /**
     * Area being drawn or selected, null when nothing is selected; its segments hold four corners
     * in drag order, with 0/2 and 1/3 as diagonal pairs.
     */
    private PathInfo currentArea;
    private AdjustListener gestureListener;
    private float buttonSize;
    private float buttonMargin;
    public int mode;

    /**
     * Leaves model, renderer and paint unset and loads no bitmaps; onDraw returns early while
     * renderer is null.
     */
    public CustomMapViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The only constructor that loads colours, bitmaps and the paint.
     */
    public CustomMapViewV2(Context context, MapModel model, MapDrawModel renderer) {
        super(context);
        this.model = model;
        this.renderer = renderer;
        initResources();
    }

    /**
     * Maps a corner index to its diagonal partner (0 to 2, 1 to 3 and back), matching the order
     * createAreaFromDrag adds corners; any other index yields 0.
     */
    private int getOppositeIndex(int targetIndex) {
        if (targetIndex == 0) {
            return 2;
        } else if (targetIndex == 1) {
            return 3;
        } else if (targetIndex == 2) {
            return 0;
        } else if (targetIndex == 3) {
            return 1;
        }
        return 0;
    }

    /**
     * Rebuilds currentArea from the press point to the current point on each move; a drag shorter
     * than 10 dp on either axis leaves the area untouched but still reports the event as consumed.
     */
    private boolean createAreaFromDrag(MotionEvent event) {
        // 将屏幕坐标转换为地图坐标，像素尺寸 / 缩放级别得到 地图dp尺寸
        // 再加上屏幕的左上角坐标，转换为画布中的绝对地图坐标(左上)
        float moveX = event.getX() / renderer.zoom + renderer.bounds.left;
        float moveY = event.getY() / renderer.zoom + renderer.bounds.top;

        // 最小创建尺寸
        int minSize = ScreenUtil.dipToPx(getContext(), 10);
        if (Math.abs(moveX - downX) < minSize || Math.abs(moveY - downY) < minSize) {
            return true;
        }
        if (gestureListener != null) {
            gestureListener.onAdjustStart();
        }
        // Corners are added as press corner, (downX, moveY), drag corner, (moveX, downY), so the
        // rectangle is rebuilt from scratch on every move.
        currentArea.segments.clear();
        currentArea.segments.add(new FloatPoint(downX, downY));
        currentArea.segments.add(new FloatPoint(downX, moveY));
        currentArea.segments.add(new FloatPoint(moveX, moveY));
        currentArea.segments.add(new FloatPoint(moveX, downY));
        // endPoint, where the number badge is drawn, always lands on the corner with the larger x
        // and smaller y: dragging right and down picks index 3, (moveX, downY); dragging left and
        // up picks index 1, (downX, moveY).
        if (moveX > downX && moveY > downY) {
            currentArea.endPoint = currentArea.segments.get(3);
        } else if (moveX > downX && moveY < downY) {
            currentArea.endPoint = currentArea.segments.get(2);
        } else if (moveX < downX && moveY < downY) {
            currentArea.endPoint = currentArea.segments.get(1);
        } else if (moveX < downX && moveY > downY) {
            currentArea.endPoint = currentArea.segments.get(0);
        }
        // This runs on every move, so the contains check keeps the area in the list only once.
        if (!model.getPathInfos().contains(currentArea)) {
            model.getPathInfos().add(currentArea);
        }
        postInvalidate();
        return true;
    }

    /**
     * With a selection, tests in order a vertex (resize), the interior (move), the delete button,
     * then the OK button; a press hitting none of these keeps the selection. Without one, selects
     * the first existing area containing the point, otherwise starts a new area.
     */
    private void handleTouchDown(MotionEvent event) {
        // 触摸点更具左上角的偏移量进行位置调整，变成画布上的绝对坐标
        if (renderer.bounds != null) {
            downX = event.getX() / renderer.zoom + renderer.bounds.left;
            downY = event.getY() / renderer.zoom + renderer.bounds.top;
        }
        // An area that was started but never dragged has no corners; dropping it makes this press
        // behave as if nothing were selected.
        if (currentArea != null && (currentArea.segments == null || currentArea.segments.size() == 0)) {
            currentArea = null;
        }
        if (currentArea != null) {
            // 记录按下时的顶点位置
            currentArea.boundaries.clear();
            // Snapshot of the corners at press time; moveArea adds drag offsets to this copy, not
            // to the live corners, so repeated move events do not accumulate.
            for (FloatPoint point : currentArea.segments) {
                currentArea.boundaries.add(new FloatPoint(point.getX(), point.getY()));
            }
            // 当前区域信息，判断是不是点在区域中
            // 1.是不是触摸点选中了顶点，如果是记录下来
            float halfTouch = selectNodeBitmap.getWidth() / 2f / renderer.zoom;
            // Vertices are tested before the interior, so a press on a corner resizes instead of
            // moving.
            for (FloatPoint point : currentArea.segments) {
                float centerX = point.getX();
                float centerY = point.getY();
                RectF circle = new RectF(centerX - halfTouch, centerY - halfTouch, centerX + halfTouch, centerY + halfTouch);
                if (circle.contains(downX, downY)) {
                    // 触摸点在顶点上
                    currentArea.selectedPoint = point;
                    mode = MODE_POINT;
                    return;
                }
            }
            // 2.是否选中了区域，如果匹配记录下来
            Path workRegion = MapGeometry.toPath(currentArea.segments);
            // Coordinates are truncated to int for the containment test.
            if (MapGeometry.containsPoint(workRegion, (int) downX, (int) downY)) {
                // 触摸点在区域内
                mode = MODE_MOVE;
                return;
            }
            // 3.判断是否移除区域
            RectF buttonRect = getDeleteButtonRect(currentArea);
            // After removal, currentArea is null, so the next draw shows no vertices or buttons.
            if (buttonRect.contains(downX, downY)) {
                // 3.1如果点中了移除按钮，执行移除操作删除当前选中记录
                model.getPathInfos().remove(currentArea);
                currentArea = null;
                postInvalidate();
            } else {
                // 4.判断是否确认点
                // 执行重叠判断
                RectF okRect = getOkButtonRect(currentArea);
                if (okRect.contains(downX, downY)) {
                    // An overlapping area stays selected so the user can keep adjusting it.
                    if (isOverlappingOther()) {
                        Toast.makeText(getContext(), "不支持自定义框重叠", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        currentArea = null;
                    }
                    postInvalidate();
                }
            }
            return;
        }
        // 5.如果命中已经存在的工作区域，给配置此区域
        for (PathInfo workArea : model.getPathInfos()) {
            // 触摸点在其中
            Path workRegion = MapGeometry.toPath(workArea.segments);
            if (MapGeometry.containsPoint(workRegion, (int) downX, (int) downY)) {
                // 确定选中
                currentArea = workArea;
                postInvalidate();
                return;
            }
        }
        // 6.创建一个新的自定义区域，后续拖动进行绘制
        currentArea = new PathInfo();
        mode = MODE_CREATE;
    }

    /**
     * Both icons use deleteNodeBitmap's size as the source rect; the destination rects are the
     * same ones handleTouchDown hit-tests, so drawn and touchable buttons line up.
     */
    private void drawButtons(Canvas canvas, PathInfo currentArea) {
        Rect bitmapRect = new Rect(0, 0, deleteNodeBitmap.getWidth(), deleteNodeBitmap.getHeight());
        RectF drawRect1 = getDeleteButtonRect(currentArea);
        // 删除按钮
        canvas.drawBitmap(deleteNodeBitmap, bitmapRect, drawRect1, paint);
        // ok按钮
        canvas.drawBitmap(okBitmap, bitmapRect, getOkButtonRect(currentArea), paint);
    }

    /**
     * Width and height come from diagonal corners 0 and 2, divided by renderer.pixelsPerUnit and
     * then by 1000; for example 600 apart with pixelsPerUnit 0.2 gives 3000, then 3.0, shown as
     * 3.0m.
     */
    private void drawSizeLabel(Canvas canvas, PathInfo currentArea) {
        float nodeShowSize = selectNodeBitmap.getHeight() / renderer.zoom;
        FloatPoint centerP = MapGeometry.getBottomCenter(currentArea.segments, nodeShowSize);

        // 计算两个点的距离
        float pointLength = Math.abs(currentArea.segments.get(2).getX() - currentArea.segments.get(0).getX());
        float pointWidth = Math.abs(currentArea.segments.get(2).getY() - currentArea.segments.get(0).getY());
        float U = renderer.pixelsPerUnit;
        paint.setColor(Color.parseColor("#000000"));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(36);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
        String label = formatLength((pointLength / U) / 1000) + "m" + " x "
                + formatLength( pointWidth / U / 1000) + "m";

        float textWidth = paint.measureText(label);
        // Subtracting half the measured width centres the left-aligned text on centerP.
        canvas.drawText(label, centerP.getX() - (textWidth / 2), centerP.getY(), paint);
    }


    /**
     * One decimal with HALF_DOWN, so an exact tie rounds down: 1.25 gives 1.2 while 1.26 gives
     * 1.3; the separator follows the default locale.
     */
    private String formatLength(float length) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        return decimalFormat.format(length);
    }

    // 获取确认按钮区域
    private RectF getOkButtonRect(PathInfo currentArea) {
        // Centred on the point MapGeometry.getRightCenter returns for the area, sized from
        // deleteNodeBitmap in map units.
        float nodeShowSize = selectNodeBitmap.getHeight() / renderer.zoom;
        FloatPoint pointBottom = MapGeometry.getRightCenter(currentArea.segments, nodeShowSize);
        // Halving is integer division before dividing by zoom, so an odd width such as 45 gives 22
        // / zoom.
        float offsetX = deleteNodeBitmap.getWidth() / 2 / renderer.zoom;
        float offsetY = deleteNodeBitmap.getHeight() / 2 / renderer.zoom;
        RectF rect = new RectF(pointBottom.getX() - offsetX, pointBottom.getY() - offsetY, pointBottom.getX() + offsetX, pointBottom.getY() + offsetY);
        return rect;
    }


    // 获取删除按钮区域
    private RectF getDeleteButtonRect(PathInfo currentArea) {
        // Same sizing as getOkButtonRect, but centred on getLeftCenter.
        float nodeShowSize = selectNodeBitmap.getHeight() / renderer.zoom;
        FloatPoint pointBottom = MapGeometry.getLeftCenter(currentArea.segments, nodeShowSize);
        float offsetX = deleteNodeBitmap.getWidth() / 2 / renderer.zoom;
        float offsetY = deleteNodeBitmap.getHeight() / 2 / renderer.zoom;
        RectF rect = new RectF(pointBottom.getX() - offsetX, pointBottom.getY() - offsetY, pointBottom.getX() + offsetX, pointBottom.getY() + offsetY);
        return rect;
    }

    /**
     * Called only from the three-argument constructor.
     */
    private void initResources() {
        lineColor = getContext().getResources().getColor(R.color.custom_area_line);
        selectNodeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.select_work_node);
        deleteAreaBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.custom_area_delete);
        deleteNodeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.delete_wall_node);
        okBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.vtrual_wall_ok_default);
        buttonSize = getContext().getResources().getDimension(R.dimen.x110);
        buttonMargin = getContext().getResources().getDimension(R.dimen.x70);
        paint = new Paint();
    }

    /**
     * Needs at least two areas; compares currentArea by identity against every other area with
     * MapGeometry.intersects and stops at the first hit.
     */
    private boolean isOverlappingOther() {
        // 判断当前区域是否与其他区域重叠
        if (currentArea != null && model.getPathInfos().size() >= 2) {
            for (PathInfo areaInfo : model.getPathInfos()) {
                if (areaInfo != currentArea) {
                    if (MapGeometry.intersects(areaInfo.segments, currentArea.segments)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Offsets are applied to the press-time snapshot. With no selected vertex, every corner is
     * translated. With one, the dragged corner moves on both axes and its diagonal partner stays
     * fixed. Of the other two corners, one takes the x offset and one the y offset, so the shape
     * stays a rectangle.
     */
    private boolean moveArea(float moveX, float moveY) {
        if (currentArea.selectedPoint == null) {
            // 移动所有顶点
            for (int i = 0; i < currentArea.segments.size(); i++) {
                float downPX = currentArea.boundaries.get(i).getX();
                float downPY = currentArea.boundaries.get(i).getY();
                currentArea.segments.get(i).setX(downPX + moveX);
                currentArea.segments.get(i).setY(downPY + moveY);
            }
            postInvalidate();
        } else {
            // Example dragging corner 0: its opposite is 2, corner abs(2-3)=1 shares corner 0's x
            // and takes moveX, and since 2 is even, corner 3, which shares its y, takes moveY; the
            // body runs for both free corners but writes the same values from the snapshot.
            int selectIndex = currentArea.segments.indexOf(currentArea.selectedPoint);
            int oppLocation = getOppositeIndex(selectIndex);
            for (int i = 0; i < currentArea.segments.size(); i++) {
                if (i == selectIndex) {
                    // Resized corners are truncated to int, unlike translated ones.
                    currentArea.segments.get(i).setX((int) (currentArea.boundaries.get(i).getX() + moveX));
                    currentArea.segments.get(i).setY((int) (currentArea.boundaries.get(i).getY() + moveY));
                } else if (i != oppLocation) {
                    currentArea.segments.get(Math.abs(oppLocation - 3)).setX((int) (currentArea.boundaries.get(Math.abs(oppLocation - 3)).getX() + moveX));
                    if (oppLocation % 2 == 0) {
                        currentArea.segments.get(oppLocation + 1).setY((int) (currentArea.boundaries.get(oppLocation + 1).getY() + moveY));
                    } else if (oppLocation % 2 == 1) {
                        currentArea.segments.get(oppLocation - 1).setY((int) (currentArea.boundaries.get(oppLocation - 1).getY() + moveY));
                    }
                }
            }
            postInvalidate();
        }
        return true;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Returning false when not editable leaves the event unconsumed.
        if (!model.isEditable()) return false;
        if (mode == MODE_CREATE) {
            return createAreaFromDrag(event);
        } else if (mode == MODE_POINT || mode == MODE_MOVE) {
            // 触摸点更具左上角的偏移量进行位置调整，变成画布上的绝对坐标
            float moveX = event.getX() / renderer.zoom + renderer.bounds.left;
            float moveY = event.getY() / renderer.zoom + renderer.bounds.top;

            // 将坐标转换为比于地图Down的移动，确定标注点移动的距离
            float diffX = moveX - downX;
            float diffY = moveY - downY;
            return moveArea(diffX, diffY);
        }
        return false;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // Clearing selectedPoint matters because moveArea resizes whenever it is set; a stale
        // value would turn the next interior drag into a resize.
        mode = MODE_NONE;
        if (currentArea != null) {
            currentArea.selectedPoint = null;
        }
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        if (!model.isEditable()) return;
        handleTouchDown(event);
    }

    /**
     * Draws every area that has corners as a dashed outline; only the selected area in editable
     * mode also gets vertex dots, a badge at endPoint, the size label and the buttons.
     */
    public void drawAreas(Canvas canvas) {
        for (int areaIndex = 0; areaIndex < model.getPathInfos().size(); areaIndex++) {
            PathInfo area = model.getPathInfos().get(areaIndex);
            if (area.segments == null || area.segments.size() == 0) continue;
            paint.reset();
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            int borderWidth = ScreenUtil.dipToPx(getContext(), 3);
            // Dividing by zoom keeps the stroke about 3 dp on screen once the canvas transform
            // scales it back up.
            paint.setStrokeWidth(borderWidth / renderer.zoom);
            AppLog.debug("wallscale", "setStrokeWidth=" + (ScreenUtil.dipToPx(getContext(), 3) / renderer.zoom));
            PathEffect pathEffect = new DashPathEffect(new float[]{8, 3, 8, 3}, 1);
            paint.setPathEffect(pathEffect);

            Path path = MapGeometry.toPath(area.segments);
            path.close();
            canvas.save();
            // Clipping to the path before stroking leaves only the inner half of the outline
            // visible; save/restore limits the clip to this area.
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
            canvas.restore();

            if (model.isEditable() && currentArea == area) {
                // 绘制顶点
                for (int i = 0; i < area.segments.size(); i++) {
                    float drawX = area.segments.get(i).getX();
                    float drawY = area.segments.get(i).getY();
                    // Identity test: endPoint is one of the segment objects itself.
                    if (area.endPoint == area.segments.get(i)) {
                        float mapOffsetX = deleteAreaBitmap.getWidth() / 2 / renderer.zoom;
                        float mapOffsetY = deleteAreaBitmap.getHeight() / 2f / renderer.zoom;
                        RectF drawRect = new RectF(drawX - mapOffsetX, drawY - mapOffsetY, drawX + mapOffsetX, drawY + mapOffsetY);
                        // The badge number is the area's index in the model list, starting at 0.
                        Bitmap bitmap = createNumberBitmap(areaIndex, drawRect);
                        Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        canvas.drawBitmap(bitmap, bitmapRect, drawRect, paint);
                    } else {
                        paint.reset();
                        float radius = selectNodeBitmap.getHeight() / 2f / renderer.zoom;
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(lineColor);
                        // Alpha 153 of 255, about 60% opacity.
                        paint.setAlpha(153);
                        canvas.drawCircle(drawX, drawY, radius, paint);
                    }
                }
                drawSizeLabel(canvas, area);
                drawButtons(canvas, area);
            }
        }
    }

    // 生成带区域编号的白色圆形图标
    public Bitmap createNumberBitmap(int n, RectF drawRect) {
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        Paint txtPaint = new Paint();
        txtPaint.setAntiAlias(true);
        txtPaint.setTextSize(drawRect.height() / 2);
        Bitmap newbmp = Bitmap.createBitmap((int) drawRect.height(), (int) drawRect.width(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);
        circlePaint.setColor(Color.WHITE);
        txtPaint.setColor(Color.parseColor("#36518a"));
        canvas.drawCircle(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f, canvas.getWidth() / 2.0f, circlePaint);
        String text = String.valueOf(n);
        float textWidth = txtPaint.measureText(text);
        Paint.FontMetrics fm = txtPaint.getFontMetrics();
        // Centres the glyphs vertically: with ascent -20 and descent 5 the baseline is centre +
        // 7.5, so the text spans centre - 12.5 to centre + 12.5.
        float baseline = (float) (canvas.getHeight() / 2.0
                - fm.descent + (fm.descent - fm.ascent) / 2.0);
        canvas.drawText(text, canvas.getWidth() / 2 - textWidth / 2.0f, baseline, txtPaint);
        return newbmp;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a renderer, as after the AttributeSet constructor.
        if (renderer == null) return;
        // The transform maps the stored map coordinates onto the screen.
        renderer.applyTransform(canvas);
        // 绘制自定义区域
        drawAreas(canvas);
    }

    /**
     * The listener's onAdjustStart fires on each move that reshapes a new area past the minimum
     * size.
     */
    public void setGestureListener(AdjustListener listener) {
        this.gestureListener = listener;
    }
}
