/*
 * Screen that shows and toggles the breakpoint-resume cleaning switch. onCreate resolves the robot
 * from the appLogicId and robotModel extras and takes its view model from the state helper under
 * "break_point". It then registers itself as listener and starts a load behind a loading dialog. A
 * toggle puts the switch into its spinner and asks the view model. The answer returns through
 * onBreakPointLoaded, onSwitchResult or onTimeout, and the listener is dropped in onPause and
 * restored in onResume.
 */
package com.obrinex.robot.robot.more.breakpoint;

import android.os.Bundle;
import android.view.View;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.Robot;
import com.suke.widget.SwitchButton;

import app.toast.ToastUtils;

public class BreakPointActivity extends BaseActivity implements BreakPointListener {

	protected Robot robotDevice;
	private BreakPointViewModel viewModel;
	private BreakPointView breakPointView;

	private void initData() {
		//请求断点续扫开关状态数据
		showLoadingDialog();
		viewModel.loadSwitch();
	}

	private void initView() {
		breakPointView = findViewById(R.id.rootView);
		breakPointView.setSwitchOnClickListener(switchListener);
		// 绑定接口回调类
		viewModel.setReadyListener(this);
	}

	protected SwitchButton.OnCheckedChangeListener switchListener = new SwitchButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SwitchButton view, boolean isChecked) {
			//当开关并未在转圈且状态发生转换
			if ((!breakPointView.isSwitchLoading())&&(breakPointView.getSwitchState() != isChecked)) {
				//将开关置为转圈状态
				breakPointView.showSwitchLoading(true);
				// The stored state differs from isChecked here, so its negation is the new value.
				// The guard above also drops the change that setSwitch causes, since setSwitch
				// stores the state before checking the toggle.
				viewModel.switchBreakPoint(!breakPointView.getSwitchState());
				if (isChecked) {
					BigDataReporter.getInstance().reportTag("ROBOT_BREAK_CLEAN_OPEN");
				} else {
					BigDataReporter.getInstance().reportTag("ROBOT_BREAK_CLEAN_CLOSE");
				}
			}
		}
	};

	@Override
	public void onTimeout() {
        //数据请求解析超时，关闭加载动画并显示对话框
		dismissLoadingDialog();
		showTimeoutDialog();
	}



    @Override
    public void onSwitchResult(boolean bSuccess) {
        //修改开关状态的结果
        dismissLoadingDialog();
		//如果请求失败则回到修改前的状态
        if (!bSuccess) {
            ToastUtils.showTextLong(BreakPointActivity.this, MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
			breakPointView.showSwitchLoading(false);
			// Puts the toggle back to the stored state, which only a loaded result changes.
			breakPointView.setSwitch(breakPointView.getSwitchState());
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_break_point);
        /**
         * 启动此Activity所需参数
         */
        appLogicId = getIntent().getStringExtra("appLogicId");
        /**
         * 启动此Activity所需参数
         * 机器人类型
         */
        robotSn = getIntent().getStringExtra("robotModel");
        robotDevice = DeviceFactory.getInstance().getRobot(BreakPointActivity.this, appLogicId, robotSn);
        // Without a robot the screen closes before the view model is touched.
        if (robotDevice == null){
			finish();
            return;
        }
        viewModel = (BreakPointViewModel) robotDevice.getStateHelper().get("break_point");
		//初始化数据与对应的UI界面
		initView();
		initData();
	}

	public void title_left(View v) {
		finish();
	}
    @Override
	protected void onPause() {
		// Activity暂停，不再接收回调
		viewModel.setReadyListener(null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// For BreakPointVM, registering again also clears its pending message ids and replays the
		// cached switch state.
		super.onResume();
		// Activity显示，接收回调
		viewModel.setReadyListener(this);
	}


	@Override
	public void onReady() {
	}

	//返回指令数据解析
	@Override
    public void onBreakPointLoaded(BreakPoint data) {
        dismissLoadingDialog();
		breakPointView.showContent();
        final Integer enable = data.getEnable();
        breakPointView.showSwitchLoading(false);
		// Enable 1 means on, and any other value shows off.
		breakPointView.setSwitch(enable == 1);
    }
}
