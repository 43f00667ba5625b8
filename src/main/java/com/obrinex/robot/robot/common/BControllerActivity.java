/*
 * Base for robot controller screens that sets up a top status bar, an optional mode controller and
 * a scripted guide. onCreate sets the subclass layout and runs initViews only when the inherited
 * robot is non-null; initViews names the status bar, builds the mode controller when the subclass
 * supplies controller names, then calls onViewsInitialized. Slides on the controller reach
 * onModeChanged before the mode field is updated. startGuide creates the guide after a 500 ms
 * delay, lets the subclass fill in the flow and starts it; when the guide finishes, the more list
 * is opened.
 */
package com.obrinex.robot.robot.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;
import logging.Logger;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.robot.module.controller.ControllerActionListener;
import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.module.warnlist.WarningListActivity;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.view.TopStatusView;
import com.obrinex.route.router.Router;

import java.util.ArrayList;

public abstract class BControllerActivity extends BaseActivity implements View.OnClickListener, ControllerActionListener, ScriptGuide.OnFinishListener {
    static final String TAG = "BControllerActivity";
    protected ArrayList<String> controllerNames;
    protected ScriptGuide guideScript;
    protected int mode;
    protected TopStatusView topStatusView;
    protected UIController uiController;

    protected abstract int getLayoutId();

    protected abstract String[] getControllerNames();

    protected abstract UIControllerEnum.ViewType[] getControllerTypes();

    @Override
    public abstract void onViewTypeClick(UIControllerEnum.ViewType viewType);

    protected abstract void onViewsInitialized();

    protected abstract void onModeChanged(int index);

    protected abstract void startGuideFlow(ScriptGuide guide, GuideRobotScripts scripts);

    private void openMoreList() {
        // Routes to the more list screen, passing the inherited robotSn as robotModel along with
        // appLogicId.
        Router.INSTANCE.build(this, "robot").withString("robot_function_path", "more_list").withString("robotModel", this.robotSn).withString("appLogicId", this.appLogicId).navigate();
    }

    protected void startGuide() {
        // guideScript stays null until this delayed task runs on the main thread.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BControllerActivity bControllerActivity = BControllerActivity.this;
                bControllerActivity.guideScript = new ScriptGuide(bControllerActivity, bControllerActivity);
                // The field is set before startGuideFlow, so the subclass can reach the guide
                // through it as well as through the argument.
                BControllerActivity.this.startGuideFlow(BControllerActivity.this.guideScript, new GuideRobotScripts(BControllerActivity.this.guideScript));
                BControllerActivity.this.guideScript.start();
            }
        }, 500);
    }

    protected void openWarningList() {
        Intent intent = new Intent(this, WarningListActivity.class);
        intent.putExtra("robotModel", this.robotSn);
        intent.putExtra("appLogicId", this.appLogicId);
        startActivity(intent);
    }

    protected void onRefreshResult() {
    }

    @Override
    public void onFinished() {
        openMoreList();
    }

    protected void initViews() {
        RobotManager robotManager = this.robot;
        if (robotManager != null) {
            String name = robotManager.getDeviceInfo().name;
            // A non-empty nickname replaces the device name on the status bar.
            if (!TextUtils.isEmpty(this.robot.getDeviceInfo().device.nickName)) {
                name = this.robot.getDeviceInfo().device.nickName;
            }
            this.topStatusView = findViewById(R.id.status);
            this.topStatusView.setOnClickListener(this);
            this.topStatusView.setDeebotName(name);
            // Without controller names uiController is never looked up and stays null, so any code
            // that uses it needs this branch to have run.
            if (getControllerNames() != null && getControllerNames().length > 0) {
                this.controllerNames = new ArrayList<>();
                for (String controllerName : getControllerNames()) {
                    this.controllerNames.add(controllerName);
                }
                this.uiController = findViewById(R.id.controller_ui);
                // The current mode field is the starting mode, so a subclass can set it before
                // onCreate to choose the initial mode.
                this.uiController.setupModes(getControllerTypes(), this.controllerNames, this.mode, this);
            }
            onViewsInitialized();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 triggers the refresh hook, which does nothing by default.
        if (resultCode == RESULT_OK && requestCode == 200) {
            onRefreshResult();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_status_back) {
            finish();
        } else if (view.getId() == R.id.top_status_more) {
            openMoreList();
            Analytics.getInstance().trackEvent("ROBOT_MORE");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no robot, no layout is set and no views are initialized.
        if (this.robot != null) {
            setContentView(getLayoutId());
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSlideIndexChange(int index) {
        // The hook runs first, so this.mode still holds the previous mode while it executes;
        // sliding from 1 to 2 calls onModeChanged(2) while mode is still 1.
        onModeChanged(index);
        this.mode = index;
        Logger.debug(TAG, "=== change mode " + index);
    }
}
