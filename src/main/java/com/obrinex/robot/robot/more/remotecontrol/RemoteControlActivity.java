/*
 * Shows a four-button remote control and drives a RemoteControlActions model from touches. Once
 * the container's size is known, refreshControlLayout builds a square pad from the shorter edge
 * and puts one quarter-size button in each corner. Pressing a button starts the matching repeated
 * move, and lifting or cancelling the touch stops it. The model comes from the robot's view-model
 * store under "remote_controller", and the activity is its completion listener only while resumed.
 */
package com.obrinex.robot.robot.more.remotecontrol;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.eco_tools.ViewSizeHelper;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.CompleteListener;

import logging.Logger;

public class RemoteControlActivity extends BaseActivity implements CompleteListener, View.OnTouchListener {
    private static final String TAG = "RemoteControlActivity";
    private TextView bottomControl;
    private TextView topControl;
    private TextView rightControl;
    private TextView leftControl;
    private FrameLayout bigController;
    private RemoteControlActions controlVM;
    private RelativeLayout container;

    private void initViews() {
        bottomControl = findViewById(AppResources.id.ctl_bottom);
        topControl = findViewById(AppResources.id.ctl_top);
        rightControl = findViewById(AppResources.id.ctl_right);
        leftControl = findViewById(AppResources.id.ctl_left);
        bigController = findViewById(AppResources.id.fl_bigcontroller);
        container = findViewById(AppResources.id.rl_container);
        bottomControl.setOnTouchListener(this);
        topControl.setOnTouchListener(this);
        rightControl.setOnTouchListener(this);
        leftControl.setOnTouchListener(this);

        setTitleBarText(AppResources.id.tbv_head, "remotecontrol_head_title");
        // View sizes are only known after measurement, so the pad is sized from this callback and
        // not in onCreate.
        ViewSizeHelper.observeSize(container, new ViewSizeHelper.OnSizeReadyListener() {
            @Override
            public void onSizeReady(View view) {
                int width = view.getWidth();
                int height = view.getHeight();
                refreshControlLayout(width, height);
            }
        });
    }

    /**
     * 根据容器大小计算遥控器大小和位置
     */
    private void refreshControlLayout(int width, int height) {
        // For a 1080x1920 container: minEdge 1080, horPadding 154, radius 386, diameter 772, and
        // marginTop (1920-772)/2 = 574, then lowered by 100 to 474.
        int minEdge = Math.min(width, height);
        Logger.e(TAG, "=== onGetSize:  width " + width + " height " + height + " ===");
        //计算水平padding
        int horPadding = minEdge / 7;
        //计算出控件半径
        int radius = (minEdge - 2 * horPadding) / 2;
        Logger.e(TAG, "=== onGetSize: radius " + radius + " horPadding " + horPadding + " ===");
        // Each button is a radius-sized square in one corner of the diameter-sized pad, so the
        // four fill it exactly.
        layoutControl(bottomControl, radius, Gravity.BOTTOM | Gravity.LEFT);
        layoutControl(topControl, radius, Gravity.TOP | Gravity.RIGHT);
        layoutControl(rightControl, radius, Gravity.BOTTOM | Gravity.RIGHT);
        layoutControl(leftControl, radius, Gravity.TOP | Gravity.LEFT);

        int diameter = 2 * radius;
        int marginTop = (height - diameter) / 2;
        Logger.e(TAG, "=== refreshControlLayout: marginTop " + marginTop + " ===");
        // The pad is lifted 100 px above center only when the margin exceeds 100; a smaller margin
        // is kept, so this step never makes it negative.
        if (marginTop > 100) {
            marginTop -= 100;
        }
        Logger.e(TAG, "=== refreshControlLayout: marginTop " + marginTop + " ===");
        // The cast requires bigController to sit in a RelativeLayout; CENTER_HORIZONTAL centers it
        // across, and topMargin sets its vertical place.
        RelativeLayout.LayoutParams bigControllerLayoutParams = (RelativeLayout.LayoutParams) bigController.getLayoutParams();
        bigControllerLayoutParams.height = diameter;
        bigControllerLayoutParams.width = diameter;
        bigControllerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bigControllerLayoutParams.topMargin = marginTop;
        bigController.setLayoutParams(bigControllerLayoutParams);
    }

    /**
     * 布局控件
     */
    private void layoutControl(View v, int size, int gravity) {
        // The cast requires v's parent to be a FrameLayout, in which the gravity then places it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        layoutParams.gravity = gravity;
        v.setLayoutParams(layoutParams);
    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.remote_control);
        // Without a robot the screen stays open with no model and no touch listeners, since
        // initViews is skipped.
        if (robot == null) {
            return;
        }
        // The cast requires the store entry to be a RemoteControlVM.
        controlVM = (RemoteControlVM) robot.getViewModelStore().get("remote_controller");
        initViews();
    }

    @Override
    protected void onPause() {
        // Detaching on pause and attaching on resume keeps the model from calling back into a
        // paused activity.
        if (controlVM != null) {
            controlVM.setOnCompleteListener(null);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controlVM != null) {
            controlVM.setOnCompleteListener(RemoteControlActivity.this);
        }
    }

    public void title_left(View v) {
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (controlVM == null) {
            // With no model, the event goes to the activity's own onTouchEvent handling.
            return super.onTouchEvent(event);
        }
        // ACTION_DOWN picks the direction by button id and marks the button selected; ACTION_MOVE
        // matches neither block and is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() == AppResources.id.ctl_bottom) {
            controlVM.backward();
            v.setSelected(true);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() == AppResources.id.ctl_left) {
            controlVM.spinLeft();
            v.setSelected(true);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() == AppResources.id.ctl_right) {
            controlVM.spinRight();
            v.setSelected(true);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() == AppResources.id.ctl_top) {
            controlVM.forward();
            v.setSelected(true);
        }

        // A lift or cancel on any button stops movement, so a touch the system cancels still halts
        // the robot.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            controlVM.stop();
            v.setSelected(false);
        }

        // Consuming every event, ACTION_DOWN included, keeps this view the touch target, so the
        // matching ACTION_UP or ACTION_CANCEL arrives here.
        return true;
    }
}
