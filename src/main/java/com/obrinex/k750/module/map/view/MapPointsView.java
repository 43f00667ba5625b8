/*
 * Overlays the map with one inflated child view per point, repositioned every time the view draws.
 * onDraw builds the children. pointIds records which pids already own a child, tagged with the
 * pid. clearPointViews and syncPointViews empty that list and set needsRebuild, so the next draw
 * removes every child and inflates them again from MapPointsModel, plus pid -1 for the temporary
 * point. Map taps go through onTouchUp and setPosition to store the temporary point, while touches
 * on a point icon go through PointTouchListener, PointClickListener and movePoint.
 */
package com.obrinex.k750.module.map.view;

import gesture.GestureHandler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDataModel;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.module.map.presenter.MapPresenter3;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapPoints;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import map.model.MapPointsModel;

import java.util.ArrayList;

public class MapPointsView extends RelativeLayout implements GestureHandler {

    private MapPointsModel pointModel;
    private MapDrawModel mapDrawModel;
    private MapDataModel mapDataModel;
    private MapPresenter3.PointGestureListener gestureListener;
    /**
     * Screen coordinates of the last ACTION_DOWN, written both by onTouchDown and by
     * PointTouchListener; a release within 10 px of them on both axes counts as a tap.
     */
    private float touchDownRawX;
    private float touchDownRawY;
    /**
     * Screen coordinates of the previous drag event on a point icon, so each ACTION_MOVE moves the
     * point only by the step since then.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Pids that currently own a child view, with -1 for the temporary point; a pid missing here
     * makes addOrUpdatePoint inflate a new child, so clearing this list without needsRebuild would
     * add a second child with the same tag.
     */
    private ArrayList<Integer> pointIds = new ArrayList<>();
    /**
     * Pid whose menu is shown: 0 for none, -1 for the temporary point, otherwise a saved point's
     * pid.
     */
    private int selectedPid = 0;
    /**
     * Set whenever pointIds is cleared; onDraw then removes all children before rebuilding them.
     */
    private boolean needsRebuild = false;
    // 视图相对屏幕的横向偏移(已按缩放换算)
    int rawOffsetX = 0;


    public MapPointsView(Context context, MapPointsModel pointModel, MapDrawModel mapDrawModel,
                         MapDataModel mapDataModel) {
        super(context);
        this.pointModel = pointModel;
        this.mapDrawModel = mapDrawModel;
        this.mapDataModel = mapDataModel;

        // Negative right and bottom padding equal to the 100dp by 150dp size that buildPointLayout
        // gives each point view.
        setPadding(0, 0, -ScreenUtils.dp2px(getContext(), 100),
            -ScreenUtils.dp2px(getContext(), 150));
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw run, and onDraw is
        // where the point views are created.
        setWillNotDraw(false);
    }

    /**
     * Converts each active point from map units to phone units, truncated to int, and passes a
     * copy with the same pid so the model's own PointValue keeps its map coordinates.
     */
    private void addModelPoints() {
        if (null != pointModel.getActivePoints()) {
            for (MapPoints.PointValue pointValue : pointModel.getActivePoints()) {
                int mappedX = (int) mapDrawModel.toPhoneX(pointValue.getX());
                int mappedY = (int) mapDrawModel.toPhoneY(pointValue.getY());
                MapPoints.PointValue converted = new MapPoints.PointValue(pointValue.getPid(), mappedX,
                    mappedY);
                addOrUpdatePoint(converted);
            }
        }
    }

    @Override
    public void onTouchUp(MotionEvent motionEvent) {
        // Map taps do nothing while the model is in secondary mode.
        if (pointModel.isSecondaryMode()) {
            return;
        }

        float tapX = 0;
        float tapY = 0;
        // View pixels become phone units as pixel / zoomScale + mapRect corner; x = 300 px at
        // zoomScale 2 with mapRect.left 100 gives 250. Without mapRect the tap stays at (0, 0).
        if (null != mapDrawModel.mapRect) {
            tapX = motionEvent.getX() / mapDrawModel.zoomScale + mapDrawModel.mapRect.left;
            tapY = motionEvent.getY() / mapDrawModel.zoomScale + mapDrawModel.mapRect.top;
        }
        // rawX minus x is the view's left edge on screen; divided by zoomScale it is kept in
        // rawOffsetX for PointTouchListener, which works in raw screen coordinates.
        int delta = (int) (motionEvent.getRawX() - motionEvent.getX());
        rawOffsetX = (int) ((int) delta / mapDrawModel.zoomScale);
        // When isBlocked is false for the tap (zero grid cell, outside the grid, or no map data),
        // the tap only dismisses the current selection: a selected temporary point is dropped
        // entirely, a saved point just hides its menu.
        if (!isBlocked(new PhonePosition(tapX, tapY))) {
            if (0 != this.selectedPid) {
                if (-1 == this.selectedPid) {
                    clearPointViews();
                } else {
                    View pointView = findViewWithTag(this.selectedPid);
                    View menuLayout = pointView.findViewById(R.id.ll_menu);
                    menuLayout.setVisibility(View.GONE);
                }

                setSelPid(0);
                postInvalidate();
            }
            return;
        }
        // 移动距离很小时视为点击
        if (Math.abs((motionEvent.getRawX() - touchDownRawX)) < 10 &&
            Math.abs((motionEvent.getRawY() - touchDownRawY)) < 10) {
            // 设置点位坐标
            setPosition(motionEvent);
            // After setPosition has stored the temporary point, the listener receives code 0 with
            // no point and no confirm callback.
            if (null != gestureListener) {
                gestureListener.onPointTouched(0,null, null);
            }
        }
    }

    @Override
    public void onTouchDown(MotionEvent motionEvent) {
        // Kept for the 10 px tap test in onTouchUp.
        touchDownRawX = motionEvent.getRawX();
        touchDownRawY = motionEvent.getRawY();
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Returning false leaves move events unconsumed by this handler.
        return false;
    }

    @Override
    public void onTouchCancel() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == mapDrawModel || null == pointModel) {
            return;
        }
        // Children are only removed here, on the first draw after pointIds was cleared, so the
        // views added below start from an empty layout.
        if (needsRebuild) {
            needsRebuild = false;
            removeAllViews();
        }
        // 绘制已存在点
        addModelPoints();
        // 绘制临时点
        showTempPoint();
    }

    /**
     * Drag and tap handling for one point icon. It consumes every event, so taps reach
     * PointClickListener only through the explicit performClick call.
     */
    private class PointTouchListener implements OnTouchListener {

        int pid;
        View pointView;

        public PointTouchListener(int pid) {
            this.pid = pid;
            this.pointView = findViewWithTag(pid);
        }

        @Override
        public boolean onTouch(View touchView, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownRawX = motionEvent.getRawX();
                touchDownRawY = motionEvent.getRawY();
                lastRawX = motionEvent.getRawX();
                lastRawY = motionEvent.getRawY();
            } else if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
                // Dragging clears the selection directly rather than through setSelPid, so
                // onEditModeChanged is not called here.
                selectedPid = 0;
                float offsetX = motionEvent.getRawX() - lastRawX;
                float offsetY = motionEvent.getRawY() - lastRawY;
                // The raw pixel step divided by zoomScale gives phone units; movePoint ignores it
                // unless the point is temporary or the model is in secondary mode.
                movePoint(pid, offsetX / mapDrawModel.zoomScale, offsetY / mapDrawModel.zoomScale);
                lastRawX = motionEvent.getRawX();
                lastRawY = motionEvent.getRawY();
            } else if (MotionEvent.ACTION_UP == motionEvent.getAction() ||
                MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
                // Every release selects the dragged point; a short one then goes on to
                // PointClickListener through performClick.
                selectedPid = pid;
                // 移动距离很小时视为点击
                if (Math.abs((motionEvent.getRawX() - touchDownRawX)) < 10 &&
                    Math.abs((motionEvent.getRawY() - touchDownRawY)) < 10) {
                    touchView.performClick();
                } else {
                    // Drop position in phone units from raw screen coordinates; rawOffsetX, taken
                    // from the last onTouchUp and 0 before one, removes the view's horizontal
                    // screen offset.
                    float tapX = 0;
                    float tapY = 0;
                    if (null != mapDrawModel.mapRect) {
                        tapX = motionEvent.getRawX() / mapDrawModel.zoomScale + mapDrawModel.mapRect.left;
                        tapY = motionEvent.getRawY() / mapDrawModel.zoomScale + mapDrawModel.mapRect.top;
                    }
                    // 落点不在地图范围内时退回原位置
                    if (!isBlocked(new PhonePosition(tapX - rawOffsetX, tapY))) {
                        // The total displacement since ACTION_DOWN is applied in reverse,
                        // returning the point to where the drag began; a 40 px drag to the right
                        // at zoomScale 2 moves it back by -20 phone units.
                        float offsetX = motionEvent.getRawX() - touchDownRawX;
                        float offsetY = motionEvent.getRawY() - touchDownRawY;
                        movePoint(pid, (-offsetX) / mapDrawModel.zoomScale, (-offsetY) / mapDrawModel.zoomScale);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Handles the buttons of one point view; the same instance is attached to tv_go, tv_save,
     * iv_point and iv_del of that view.
     */
    private class PointClickListener implements OnClickListener {

        int pid;
        View pointView;
        View menuView;

        /**
         * findViewWithTag finds the child only after it has been tagged and added, which
         * addOrUpdatePoint does before building this listener.
         */
        public PointClickListener(int pid) {
            this.pid = pid;
            this.pointView = findViewWithTag(pid);
            menuView = this.pointView.findViewById(R.id.ll_menu);
        }

        @Override
        public void onClick(View view) {
            int viewID = view.getId();
            if (viewID == R.id.tv_go) {
                if (null != gestureListener) {
                    // Code 1 with the point; the confirm callback later clears the selection and
                    // hides this menu.
                    gestureListener.onPointTouched(1, pointModel.getPointValue(pid),
                        new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                setSelPid(0);
                                menuView.setVisibility(View.GONE);
                            }
                        });
                }
                return;
            } else if (R.id.tv_save == viewID) {
                if (null != gestureListener) {
                    // Code 2 with the point; only after confirmation is the point added to the
                    // primary points and every child rebuilt, which also drops the temporary
                    // position.
                    gestureListener.onPointTouched(2, pointModel.getPointValue(pid),
                        new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                setSelPid(0);
                                menuView.setVisibility(View.GONE);
                                // 已保存成功后更新地图点位信息
                                pointModel.addPrimaryPoint(pointModel.getPointValue(pid));
                                clearPointViews();
                                postInvalidate();
                            }
                        });
                }
                return;
            } else if (R.id.iv_point == viewID) {
                // In secondary mode tapping an icon neither selects it nor opens its menu.
                if (pointModel.isSecondaryMode()) {
                    return;
                }
                setSelPid(pid);
                if (menuView.getVisibility() != View.VISIBLE) {
                    menuView.setVisibility(View.VISIBLE);
                    // Selecting a saved point discards the temporary point by clearing all views;
                    // the rebuilt view shows the menu again because selectedPid now equals its
                    // pid.
                    if (-1 != pid) {
                        clearPointViews();
                    }
                    postInvalidate();
                    return;
                }
                return;
            } else if (R.id.iv_del == viewID) {
                // 删除按钮
                MapPoints.PointValue pointValue = pointModel.getPointValue(pid);
                // The point is recorded with addAddedPoint before removal, and the listener gets
                // code 3 with no point, the same code movePoint sends.
                pointModel.addAddedPoint(pointValue);
                pointModel.removePoint(pointValue);
                if (null != gestureListener) {
                    gestureListener.onPointTouched(3, null, null);
                }
                setSelPid(0);
                clearPointViews();
                postInvalidate();
                return;
            }
        }
    }

    public void setGestureListener(MapPresenter3.PointGestureListener listener) {
        this.gestureListener = listener;
    }

    /**
     * Every selection change notifies the listener: edit mode is on for any nonzero pid, including
     * -1.
     */
    public void setSelPid(int pid) {
        this.selectedPid = pid;
        if (null != gestureListener) {
            gestureListener.onEditModeChanged(pid != 0);
        }
    }

    public void setInEditMode(boolean inEditMode) {
        this.pointModel.setSecondaryMode(inEditMode);
    }

    /**
     * Checks whether the children still match the model's active points, leaving the temporary pid
     * -1 out of the count. For pointIds [-1, 5, 7] and active pids 5 and 7, sizes match (3 - 1 =
     * 2) and both pids are found, so nothing changes; with pids 5 and 9, pid 9 is missing and all
     * children are rebuilt, as on any size mismatch.
     */
    public void syncPointViews() {
        if ((pointIds.contains(-1) && pointIds.size() - 1 == pointModel.getActivePoints().size())
                || (!pointIds.contains(-1) && pointIds.size() == pointModel.getActivePoints().size())) {
            boolean resetView = false;
            // 数量一致时(暂存点不计入),逐个核对pid
            for (MapPoints.PointValue pointValue : pointModel.getActivePoints()) {
                // 数据不匹配的情况
                if (!pointIds.contains(pointValue.getPid())) {
                    resetView = true;
                    break;
                }
            }
            if (!resetView) {
                return;
            }
        }
        // 列表中的点位与地图绘制的pid对不上,此处为全量更新
        pointIds.clear();
        // The children themselves stay until the next onDraw removes them.
        needsRebuild = true;
    }

    /**
     * Expects pointValue in phone units. A new pid gets an inflated child tagged with the pid and
     * wired to both listeners, while a known pid reuses its child. Visibility and layout are
     * reapplied on every draw either way.
     */
    private void addOrUpdatePoint(MapPoints.PointValue pointValue) {
        if (null == pointValue) {
            return;
        }
        View addedPoint = null;
        if (!pointIds.contains(pointValue.getPid())) {
            addedPoint =
                LayoutInflater.from(getContext()).inflate(R.layout.view_map_points_dv3ss, null, false);
            // The tag is the boxed pid; findViewWithTag compares tags with equals, so later
            // lookups by int pid match it.
            addedPoint.setTag(pointValue.getPid());
            addedPoint.setWillNotDraw(false);
            this.addView(addedPoint);
            pointIds.add(pointValue.getPid());

            View tvGo = addedPoint.findViewById(R.id.tv_go);
            View tvSave = addedPoint.findViewById(R.id.tv_save);
            ImageView ivPoint = addedPoint.findViewById(R.id.iv_point);
            View ivDel = addedPoint.findViewById(R.id.iv_del);
            // 设定点位icon样式
            ivPoint.setImageResource((-1 == pointValue.getPid()) ?
                R.drawable.public_video_pip_point_temp_v1 : R.drawable.public_video_pip_point_saved_v1);
            // 设定按钮对应的回调
            PointClickListener clickListener = new PointClickListener(pointValue.getPid());
            tvGo.setOnClickListener(clickListener);
            tvSave.setOnClickListener(clickListener);
            ivPoint.setOnClickListener(clickListener);
            ivDel.setOnClickListener(clickListener);
            // iv_point turns short touches into clicks and longer ones into drags.
            ivPoint.setOnTouchListener(new PointTouchListener(pointValue.getPid()));
        } else {
            addedPoint = findViewWithTag(pointValue.getPid());
        }
        // 设置展示控件的显隐
        View llMenu = addedPoint.findViewById(R.id.ll_menu);
        View ivDel = addedPoint.findViewById(R.id.iv_del);
        // The temporary point never shows delete; its menu, like a saved point's, is visible only
        // while it is the selected pid.
        if (-1 == pointValue.getPid()) {
            llMenu.setVisibility((this.selectedPid == pointValue.getPid()) ? View.VISIBLE : View.GONE);
            ivDel.setVisibility(View.GONE);
        } else {
            llMenu.setVisibility((this.selectedPid == pointValue.getPid()) ? View.VISIBLE : View.GONE);
            // 已保存的点位隐藏保存显示
            addedPoint.findViewById(R.id.tv_save).setVisibility(View.GONE);
            // Saved points always hide save and show delete only in secondary mode.
            ivDel.setVisibility(pointModel.isSecondaryMode() ? View.VISIBLE : View.GONE);
        }
        // 设置位置
        RelativeLayout.LayoutParams layoutParams = buildPointLayout(pointValue.getX(), pointValue.getY());
        addedPoint.setLayoutParams(layoutParams);
    }

    /**
     * The temporary point exists only while the model has a position; it is converted to phone
     * units and drawn as pid -1.
     */
    private void showTempPoint() {
        // 展示暂存点位
        if (null != pointModel.toPhonePosition(mapDrawModel)) {
            int viewX = (int) pointModel.toPhonePosition(mapDrawModel).getX();
            int viewY = (int) pointModel.toPhonePosition(mapDrawModel).getY();
            MapPoints.PointValue pointValue = new MapPoints.PointValue(-1, viewX, viewY);
            // 动态添加暂存点位
            addOrUpdatePoint(pointValue);
        }
    }

    /**
     * Places a 100dp by 150dp child so its bottom centre sits on the point. Phone units become
     * view pixels by (value - mapRect corner) * zoomScale, then the left margin subtracts half the
     * width and the top margin the full height. At 3x density (300 by 450 px), a point at pixel
     * (500, 800) gives both margins 350. mapRect must be non-null.
     */
    private RelativeLayout.LayoutParams buildPointLayout(float viewX, float viewY) {
        // 控制偏移参数
        float layoutWidth = ScreenUtils.dp2px(getContext(), 100) / 2.0f;
        float layoutHeight = ScreenUtils.dp2px(getContext(), 150) / 2.0f;
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams((int) layoutWidth * 2, (int) layoutHeight * 2);
        float x = (viewX - mapDrawModel.mapRect.left) * mapDrawModel.zoomScale;
        float y = (viewY - mapDrawModel.mapRect.top) * mapDrawModel.zoomScale;
        layoutParams.setMargins((int) (x - layoutWidth), (int) (y - layoutHeight * 2), 0, 0);
        return layoutParams;
    }

    public void clearPointViews() {
        // Clearing the model's position removes the temporary point too, not only the views.
        this.pointModel.setPosition(null);
        this.pointIds.clear();
        needsRebuild = true;
    }

    private void setPosition(MotionEvent motionEvent) {
        // Selecting -1 shows the temporary point's menu once the redraw rebuilds it.
        setSelPid(-1);
        float touchX = -1;
        float touchY = -1;
        // Without mapRect the phone position stays (-1, -1) before conversion to map units.
        if (null != mapDrawModel.mapRect) {
            touchX = motionEvent.getX() / mapDrawModel.zoomScale + mapDrawModel.mapRect.left;
            touchY = motionEvent.getY() / mapDrawModel.zoomScale + mapDrawModel.mapRect.top;
        }
        //设置位置
        this.pointModel.setPosition(new SinglePos((int) (mapDrawModel.toMapX(touchX)),
            (int) (mapDrawModel.toMapY(touchY))));
        postInvalidate();
    }

    /**
     * Moves a point by an offset in phone units. Only the temporary point, or any point in
     * secondary mode, can move; otherwise nothing happens, not even a redraw. Each step converts
     * map to phone and back, truncating to int map units.
     */
    private void movePoint(int pid, float offsetX, float offsetY) {
        if (-1 == pid || this.pointModel.isSecondaryMode()) {
            if (-1 == pid) {
                // 移动暂存点
                PhonePosition primaryPosition = this.pointModel.toPhonePosition(mapDrawModel);
                primaryPosition.offset(offsetX, offsetY);
                this.pointModel.setPosition(
                    new SinglePos((int) mapDrawModel.toMapX(primaryPosition.getX()),
                        (int) mapDrawModel.toMapY(primaryPosition.getY())));
            } else {
                MapPoints.PointValue target = pointModel.findPointById(pid);
                if (null != target) {
                    // 移动已存在点
                    float viewX = mapDrawModel.toPhoneX(target.getX());
                    float viewY = mapDrawModel.toPhoneY(target.getY());
                    viewX += offsetX;
                    viewY += offsetY;
                    target.setX((int) this.mapDrawModel.toMapX(viewX));
                    target.setY((int) this.mapDrawModel.toMapY(viewY));
                    // 更新进map中
                    this.pointModel.putPointById(target);
                    if (null != gestureListener) {
                        gestureListener.onPointTouched(3, null, null);
                    }
                }
            }
            postInvalidate();
        }
    }

    /**
     * Tests the occupancy grid under a phone position. Map units are divided by 50 and shifted by
     * 400 into an 800 by 800 grid, so map (1230, -260) gives cells (424, 395) because Java
     * division truncates toward zero. The result is true only for a nonzero cell inside the grid.
     * Missing map info, an index outside 0..799 or a null buffer all give false.
     */
    public boolean isBlocked(PhonePosition phonePosition) {
        SinglePos singlePos =
            new SinglePos((int) (mapDrawModel.toMapX(phonePosition.getX())),
                (int) (mapDrawModel.toMapY(phonePosition.getY())));

        // 换算为800x800栅格下标
        int gridX = singlePos.getX() / 50 + 400;
        int gridY = singlePos.getY() / 50 + 400;

        if (null != mapDataModel.getMapInfo()
            && (gridX >= 0 && gridX < 800 && gridY >= 0 && gridY < 800)) {
            byte[][] grid = mapDataModel.getMapInfo().buffer;
            if (null == grid) {
                return false;
            }
            // The buffer is indexed as [x][y].
            return grid[gridX][gridY] != 0;
        }
        return false;
    }
}
