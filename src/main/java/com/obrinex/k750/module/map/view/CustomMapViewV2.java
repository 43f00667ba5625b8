/*
 * Lets the user draw, select, resize, move and delete rectangular custom areas on a map, and draws
 * them with dashed outlines, corner markers, a size label and delete/confirm icons. Touch
 * callbacks convert screen positions into map units using the converter's zoomScale and mapRect,
 * and share state through touchState, touchX/touchY and selectedData. onTouchUp runs the hit test
 * that picks a corner, the area body, an icon or empty space, and sets touchState. onTouchDown
 * then creates or moves geometry according to that state, and onTouchMove resets it. Areas live in
 * the view model's list, which drawAreas walks on every onDraw after the map transform is applied.
 */
package com.obrinex.k750.module.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.listener.TouchListener;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.k750.R;
import com.obrinex.k750.map.listener.WallCallback;
import com.obrinex.k750.module.map.bean.CustomData;
import com.obrinex.k750.module.map.viewmodel.CustomAreaModel;
import com.obrinex.log_system.logging.AppLog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements TouchListener so touch callbacks come through that interface rather than
 * onTouchEvent; all stored coordinates are in map units, not screen pixels.
 */
public class CustomMapViewV2 extends View implements TouchListener {
    /**
     * Values of touchState, which selects what onTouchDown does with the next event.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_DRAG_AREA = 1;
    public static final int STATE_DRAG_POINT = 2;
    public static final int STATE_CREATE = 3;
    public Bitmap deleteAreaBitmap;
    public Bitmap deleteNodeBitmap;
    public Bitmap nodeSelectBitmap;
    public Bitmap wallOkBitmap;
    public int touchState;
    /**
     * Map-unit position recorded by the last hit test; it is the fixed corner of a new rectangle
     * and the origin of every move offset.
     */
    float touchX;
    float touchY;
    private CustomAreaModel mapViewModel;
    private MapDataConverter mapModel;
    private Paint paint;
    private int themeColor;
    /**
     * The area being edited, or null when none is selected; only this area shows corner markers
     * and icons.
     */
    private CustomData selectedData;
    private WallCallback gestureListener;
    private float handleSizeLarge;
    private float handleSizeSmall;

    /**
     * This constructor sets neither model nor resources, so onDraw returns at its mapModel null
     * check.
     */
    public CustomMapViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomMapViewV2(Context context, CustomAreaModel mapViewModel, MapDataConverter mapModel) {
        super(context);
        this.mapViewModel = mapViewModel;
        this.mapModel = mapModel;

        // Must run before any drawing or hit test, since both read the bitmaps and the paint it
        // creates.
        initResources();
    }

    /**
     * Builds the rectangle from touchX/touchY to the current point, or ignores it while either
     * side is shorter than 10dp converted to pixels but compared in map units.
     */
    private boolean createArea(MotionEvent event) {
        float mx = event.getX() / mapModel.zoomScale + mapModel.mapRect.left;
        float my = event.getY() / mapModel.zoomScale + mapModel.mapRect.top;
        int clickSize = ScreenUtil.dipToPx(getContext(), 10);
        if (Math.abs(mx - touchX) < clickSize || Math.abs(my - touchY) < clickSize) {
            return true;
        }
        if (gestureListener != null) gestureListener.onConfirm();

        // Corners are stored in order anchor, (anchor x, current y), current point, (current x,
        // anchor y), so index 2 is always diagonal to index 0; moveTouchedPoints and
        // drawAreaSizeLabel depend on that order.
        selectedData.customEreaPhonePoints.clear();
        selectedData.customEreaPhonePoints.add(new PhonePosition(touchX, touchY));
        selectedData.customEreaPhonePoints.add(new PhonePosition(touchX, my));
        selectedData.customEreaPhonePoints.add(new PhonePosition(mx, my));
        selectedData.customEreaPhonePoints.add(new PhonePosition(mx, touchY));

        // whichever way the rectangle was dragged, mark its top-right corner
        if (mx > touchX && my > touchY) {
            selectedData.deleteEreaPoint = selectedData.customEreaPhonePoints.get(3);

        } else if (mx > touchX && my < touchY) {
            selectedData.deleteEreaPoint = selectedData.customEreaPhonePoints.get(2);

        } else if (mx < touchX && my < touchY) {
            selectedData.deleteEreaPoint = selectedData.customEreaPhonePoints.get(1);

        } else if (mx < touchX && my > touchY) {
            selectedData.deleteEreaPoint = selectedData.customEreaPhonePoints.get(0);

        }

        // The list check keeps the area from being added again on each later call while the drag
        // continues.
        if (!mapViewModel.getAreas().contains(selectedData)) mapViewModel.getAreas().add(selectedData);
        postInvalidate();
        return true;
    }

    /**
     * Hit test in priority order: a corner marker, then the area body, then the delete icon, then
     * the confirm icon; with nothing selected it selects an area under the touch or starts a new
     * one.
     */
    private void handleTouchDown(MotionEvent event) {
        if (mapModel.mapRect != null) {
            touchX = event.getX() / mapModel.zoomScale + mapModel.mapRect.left;
            touchY = event.getY() / mapModel.zoomScale + mapModel.mapRect.top;
        }

        // A selected area with no corners yet is dropped so the tap can hit existing areas or
        // start a fresh rectangle.
        if (selectedData != null && (selectedData.customEreaPhonePoints == null || selectedData.customEreaPhonePoints.size() == 0)) {
            selectedData = null;
        }
        if (selectedData != null) {

            // Snapshot of the corners taken now; moveTouchedPoints adds the whole offset to this
            // snapshot, so repeated moves do not accumulate.
            selectedData.beganTouchPoints.clear();
            for (PhonePosition customEreaPhonePoint : selectedData.customEreaPhonePoints) {
                selectedData.beganTouchPoints.add(new PhonePosition(customEreaPhonePoint.getX(), customEreaPhonePoint.getY()));
            }

            // The corner hit box is half the marker width on each side, converted to map units so
            // it matches the marker as drawn at any zoom.
            float nodeSize = (nodeSelectBitmap.getWidth() / 2f) / mapModel.zoomScale;
            for (PhonePosition po : selectedData.customEreaPhonePoints) {
                float x = po.getX();
                float y = po.getY();
                RectF rectF = new RectF(x - nodeSize, y - nodeSize, x + nodeSize, y + nodeSize);
                if (rectF.contains(touchX, touchY)) {
                    selectedData.dragEreaPoint = po;
                    touchState = STATE_DRAG_POINT;
                    return;
                }
            }
            Path regionPath = PolygonGeometry.buildPath(selectedData.customEreaPhonePoints);
            if (PolygonGeometry.pathContains(regionPath, (int) touchX, (int) touchY)) {
                touchState = STATE_DRAG_AREA;
                return;
            }

            // Delete and confirm are only checked when the touch missed every corner and the area
            // body; if all four miss, selection and touchState are left unchanged.
            if (getDeleteRect(selectedData).contains(touchX, touchY)) {
                mapViewModel.getAreas().remove(selectedData);
                selectedData = null;
                postInvalidate();
            } else if (getConfirmRect(selectedData).contains(touchX, touchY)) {

                // Confirming is refused with a toast while the area's bounds overlap another area;
                // otherwise the area is deselected and stays in the list.
                if (isOverlapping()) {
                    Toast.makeText(getContext(), "不支持自定义框重叠", Toast.LENGTH_LONG).show();
                } else {
                    selectedData = null;
                    postInvalidate();
                }
            }
        } else {
            // The first area in list order whose polygon contains the point wins when areas share
            // that point.
            for (CustomData mapViewModelArea : mapViewModel.getAreas()) {
                Path regionPath = PolygonGeometry.buildPath(mapViewModelArea.customEreaPhonePoints);
                if (PolygonGeometry.pathContains(regionPath, (int) touchX, (int) touchY)) {
                    selectedData = mapViewModelArea;
                    postInvalidate();
                    return;
                }
            }
            selectedData = new CustomData();
            touchState = STATE_CREATE;
        }

    }

    /**
     * Delete icon on the left, confirm icon on the right, using the same rectangles the hit test
     * checks so taps match what is drawn.
     */
    private void drawAreaHandles(Canvas canvas, CustomData data) {
        Rect src = new Rect(0, 0, deleteNodeBitmap.getWidth(), deleteNodeBitmap.getHeight());
        canvas.drawBitmap(deleteNodeBitmap, src, getDeleteRect(data), paint);
        canvas.drawBitmap(wallOkBitmap, src, getConfirmRect(data), paint);
    }

    /**
     * Writes "width x height" in metres, centred horizontally on a point offset below the area by
     * one marker height.
     */
    private void drawAreaSizeLabel(Canvas canvas, CustomData data) {
        float nodeOffset = nodeSelectBitmap.getHeight() / mapModel.zoomScale;
        PhonePosition label = PolygonGeometry.bottomCenterOffset(data.customEreaPhonePoints, nodeOffset);

        // Width and height come from the diagonal corners 0 and 2; for example a 3000-unit width
        // at scale 1.5 gives 3000 / 1.5 / 1000 = 2.0, shown as "2.0m".
        float widthDistance = Math.abs(data.customEreaPhonePoints.get(2).getX() - data.customEreaPhonePoints.get(0).getX());
        float heightDistance = Math.abs(data.customEreaPhonePoints.get(2).getY() - data.customEreaPhonePoints.get(0).getY());
        float ecomap = mapModel.scale;
        paint.setColor(Color.parseColor("#000000"));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(36f);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.FILL);
        String text = formatMeters(widthDistance / ecomap / 1000) + "m" + " x " + formatMeters(heightDistance / ecomap / 1000) + "m";
        float power = paint.measureText(text);
        float rex = label.getX() - power / 2;
        float rey = label.getY();
        canvas.drawText(text, rex, rey, paint);

    }

    /**
     * Rounds to one decimal with ties going down, so 2.25 gives "2.2" while 2.26 gives "2.3".
     */
    private String formatMeters(float value) {
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_DOWN);
        return df.format(value);
    }

    /**
     * Box centred on the right-hand offset point, sized like the delete-node bitmap at the current
     * zoom; the integer halving truncates odd bitmap sizes.
     */
    private RectF getConfirmRect(CustomData data) {
        float nodeOffset = nodeSelectBitmap.getHeight() / mapModel.zoomScale;
        PhonePosition right = PolygonGeometry.rightCenterOffset(data.customEreaPhonePoints, nodeOffset);

        float halfW = (deleteNodeBitmap.getWidth() / 2) / mapModel.zoomScale;
        float halfH = (deleteNodeBitmap.getHeight() / 2) / mapModel.zoomScale;

        float rex = right.getX() - halfW, rwx = right.getX() + halfW;
        float rey = right.getY() - halfH, rwy = right.getY() + halfH;

        return new RectF(rex, rey, rwx, rwy);
    }

    /**
     * Mirror of getConfirmRect on the left side, used both to draw and to hit-test the delete
     * icon.
     */
    private RectF getDeleteRect(CustomData data) {
        float nodeOffset = nodeSelectBitmap.getHeight() / mapModel.zoomScale;
        PhonePosition left = PolygonGeometry.leftCenterOffset(data.customEreaPhonePoints, nodeOffset);

        float halfW = (deleteNodeBitmap.getWidth() / 2) / mapModel.zoomScale;
        float halfH = (deleteNodeBitmap.getHeight() / 2) / mapModel.zoomScale;

        float lex = left.getX() - halfW, lwx = left.getX() + halfW;
        float ley = left.getY() - halfH, lwy = left.getY() + halfH;

        return new RectF(lex, ley, lwx, lwy);
    }

    private void initResources() {
        themeColor = getContext().getResources().getColor(R.color.color_60bf00);

        nodeSelectBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.public_select_work_node_v1);
        deleteAreaBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.public_custom_area_delete_v1);
        deleteNodeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.public_delete_wall_node_v1);
        wallOkBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.public_vtrual_wall_ok_default_v1);

        handleSizeLarge = getContext().getResources().getDimension(R.dimen.x110);
        handleSizeSmall = getContext().getResources().getDimension(R.dimen.x70);

        paint = new Paint();

    }

    // 判断是否重叠
    private boolean isOverlapping() {
        boolean result = false;
        if (selectedData == null || mapViewModel.getAreas().size() < 2) return false;
        // 相同对象不执行判断
        for (CustomData mapViewModelArea : mapViewModel.getAreas()) {

            if (mapViewModelArea != selectedData) {
                if (PolygonGeometry.boundsOverlap(mapViewModelArea.customEreaPhonePoints, selectedData.customEreaPhonePoints)) {
                    result = true;
                }
            }
        }
        return result;
    }

    // 移动触摸到的点
    private boolean moveTouchedPoints(float moveX, float moveY) {
        // 移动整个块
        if (selectedData.dragEreaPoint == null) {
            for (int i = 0; i < selectedData.customEreaPhonePoints.size(); i++) {

                float x = selectedData.beganTouchPoints.get(i).getX();
                float y = selectedData.beganTouchPoints.get(i).getY();

                selectedData.customEreaPhonePoints.get(i).setX(x + moveX);
                selectedData.customEreaPhonePoints.get(i).setY(y + moveY);
            }
            postInvalidate();
        } else {// 移动 点
            // Dragging a corner keeps the rectangle axis-aligned: the dragged corner moves by the
            // full offset, the opposite corner stays put, and each neighbour follows on one axis.
            int draggedIndex = selectedData.customEreaPhonePoints.indexOf(selectedData.dragEreaPoint);
            int oppositeIndex = getOppositePointIndex(draggedIndex);
            for (int i = 0; i < selectedData.customEreaPhonePoints.size(); i++) {
                if (i == draggedIndex) {
                    selectedData.customEreaPhonePoints.get(i).setX((int) (selectedData.beganTouchPoints.get(i).getX() + moveX));
                    selectedData.customEreaPhonePoints.get(i).setY((int) (selectedData.beganTouchPoints.get(i).getY() + moveY));
                } else if (i != oppositeIndex) {
                    // the two neighbouring corners follow the dragged corner on one axis each
                    selectedData.customEreaPhonePoints.get(Math.abs(oppositeIndex - 3)).setX((int) (selectedData.beganTouchPoints.get(Math.abs(oppositeIndex - 3)).getX() + moveX));
                    if (oppositeIndex % 2 == 0) {
                        selectedData.customEreaPhonePoints.get(oppositeIndex + 1).setY((int) (selectedData.beganTouchPoints.get(oppositeIndex + 1).getY() + moveY));
                    } else if (oppositeIndex % 2 == 1) {
                        selectedData.customEreaPhonePoints.get(oppositeIndex - 1).setY((int) (selectedData.beganTouchPoints.get(oppositeIndex - 1).getY() + moveY));
                    }
                }
            }
            postInvalidate();
        }
        return true;
    }

    /**
     * Maps each corner to its diagonal partner, (index + 2) mod 4; any other input, including -1
     * from a failed indexOf, gives 0.
     */
    private int getOppositePointIndex(int index) {
        int result = 0;
        if (index == 0) {
            result = 2;
        } else if (index == 1) {
            result = 3;
        } else if (index == 2) {
            result = 0;
        } else if (index == 3) {
            result = 1;
        }
        return result;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Returns false outside drawing mode; true means the event changed or deliberately ignored
        // area geometry.
        if (!mapViewModel.isDrawing()) return false;
        if (touchState == STATE_CREATE) {
            return createArea(event);
        } else if (touchState == STATE_DRAG_POINT || touchState == STATE_DRAG_AREA) {
            // Unlike handleTouchDown, this path does not check mapRect for null.
            float mx = event.getX() / mapModel.zoomScale + mapModel.mapRect.left;
            float my = event.getY() / mapModel.zoomScale + mapModel.mapRect.top;
            return moveTouchedPoints(mx - touchX, my - touchY);

        }
        return false;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // Clearing dragEreaPoint makes the next move, if any, shift the whole area unless a new
        // hit test picks a corner again.
        touchState = STATE_NONE;
        if (selectedData != null) {
            selectedData.dragEreaPoint = null;
        }
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // The hit test runs here, so touchState and touchX/touchY are prepared before the next
        // onTouchDown.
        if (mapViewModel.isDrawing())
            handleTouchDown(event);
    }

    @Override
    public void onTouchCancel() {

    }

    public void drawAreas(Canvas canvas) {
        for (int i = 0; i < mapViewModel.getAreas().size(); i++) {
            CustomData area = mapViewModel.getAreas().get(i);
            // Areas without corners, such as a new one not yet dragged out, are skipped.
            if (area.customEreaPhonePoints == null || area.customEreaPhonePoints.size() == 0) continue;

            paint.reset();
            paint.setColor(themeColor);
            paint.setStyle(Paint.Style.STROKE);

            // Stroke width is 3dp divided by zoomScale, the same factor used to turn touches into
            // map units.
            paint.setStrokeWidth(ScreenUtil.dipToPx(getContext(), 3) / mapModel.zoomScale);
            AppLog.log("wallscale", "setStrokeWidth=" + ScreenUtil.dipToPx(getContext(), 3) / mapModel.zoomScale);

            float[] d = new float[]{8, 3, 8, 3};
            DashPathEffect effect = new DashPathEffect(d, 1);
            paint.setPathEffect(effect);

            Path p = PolygonGeometry.buildPath(area.customEreaPhonePoints);
            p.close();

            canvas.save();
            // Clipping to the closed path before stroking keeps only the inner half of the dashed
            // outline; restore drops the clip before the next area.
            canvas.clipPath(p);
            canvas.drawPath(p, paint);
            canvas.restore();

            if (mapViewModel.isDrawing() && selectedData == area) {
                for (int j = 0; j < area.customEreaPhonePoints.size(); j++) {
                    float x = area.customEreaPhonePoints.get(j).getX();
                    float y = area.customEreaPhonePoints.get(j).getY();


                    // The corner stored as deleteEreaPoint gets a numbered badge showing the
                    // area's list index; other corners get translucent theme-colour dots (alpha
                    // 153 of 255).
                    if (area.deleteEreaPoint == area.customEreaPhonePoints.get(j)) {
                        float halfW = (deleteAreaBitmap.getWidth() / 2) / mapModel.zoomScale;
                        float halfH = (deleteAreaBitmap.getHeight() / 2f) / mapModel.zoomScale;

                        RectF dst = new RectF(x - halfW, y - halfH, x + halfW, y + halfH);
                        Bitmap map = createIndexIcon(i, dst);
                        Rect src = new Rect(0, 0, map.getWidth(), map.getHeight());
                        canvas.drawBitmap(map, src, dst, paint);
                    } else {
                        paint.reset();
                        float halfH = (nodeSelectBitmap.getHeight() / 2f) / mapModel.zoomScale;

                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(themeColor);
                        paint.setAlpha(153);
                        canvas.drawCircle(x, y, halfH, paint);

                    }
                }
                drawAreaSizeLabel(canvas, area);
                // drawAreaHandles draws with the paint as drawAreaSizeLabel left it.
                drawAreaHandles(canvas, area);
            }

        }
    }

    /**
     * Renders a white disc with the number centred in dark text, sized to the target rectangle; a
     * new bitmap is made on every call.
     */
    public Bitmap createIndexIcon(int index, RectF rectF) {
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setTextSize(rectF.height() / 2);
        Bitmap bitmap = Bitmap.createBitmap((int) rectF.height(), (int) rectF.width(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //定义画笔颜色
        paint1.setColor(0xFFFFFFFF);
        paint2.setColor(Color.parseColor("#253746"));

        //绘制小球并填充颜色(画布的宽/2,画布的高/2,小球的半径,画笔)
        canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0), (float) (canvas.getWidth() / 2.0), paint1);
        //计算baseline，使文本垂直居中
        // ascent：是baseline之上至字符最高处的距离
        // descent：是baseline之下至字符最低处的距离
        float tX = paint2.measureText(String.valueOf(index));//通过paint获取文本宽度
        Paint.FontMetrics paint2FontMetrics = paint2.getFontMetrics();
        // Vertical centring: centre minus descent plus half the text height; with height 40,
        // ascent -15 and descent 5 the baseline is 20 - 5 + 10 = 25.
        float baseline = (float) (canvas.getHeight() / 2.0 - paint2FontMetrics.descent + (paint2FontMetrics.descent - paint2FontMetrics.ascent) / 2.0);

        //文本绘制(文本内容，x坐标，y坐标，画笔)
        canvas.drawText(String.valueOf(index), canvas.getWidth() / 2 - tX / 2, baseline, paint2);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing can be drawn before a map converter is supplied.
        if (mapModel == null) return;
        mapModel.applyTransform(canvas);
        drawAreas(canvas);
    }

    /**
     * The listener's onConfirm fires each time createArea accepts a rectangle large enough to
     * build.
     */
    public void setGestureListener(WallCallback gestureListener) {
        this.gestureListener = gestureListener;
    }
}
