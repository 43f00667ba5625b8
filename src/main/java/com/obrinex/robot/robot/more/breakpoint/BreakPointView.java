/*
 * Layout for the breakpoint screen. It inflates breakpoint_view, fills its texts from the language
 * provider and passes the toggle listener through from the caller. It keeps two flags: whether the
 * switch is waiting for an answer, and the confirmed on or off state. The confirmed state changes
 * only through setSwitch, not when the user taps the toggle. The guide section is visible only
 * while that state is on.
 */
package com.obrinex.robot.robot.more.breakpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

public class BreakPointView extends RelativeLayout {
	private Context context;
	private TilteBarView titleBar;
	private SwitchButton toggleButton;
	private TextView titleText;
	private TextView tipsText;
	private TextView guideText;
	private TextView hintText;
	private RelativeLayout switchLayout;
	private LinearLayout guideLayout;
	private LinearLayout contentLayout;
	private ProgressBar progressBar;
	/**
	 * 开关是否在加载中状态
	 */
	private boolean isSwitchLoading;

	/**
	 * 当开关开启时为true,关闭时为false
	 */
	private boolean status;


	public BreakPointView(Context context) {
		this(context, null);
	}

	public BreakPointView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BreakPointView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	private void initViews() {//断点续扫背景布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.breakpoint_view, null, true);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//背景布局外层
		contentLayout = view.findViewById(R.id.ll_content);
		//加载条
		progressBar = view.findViewById(R.id.progressBar);
		//Switch开关
		toggleButton = view.findViewById(R.id.toggle_btn);
		//文字提醒
		hintText = view.findViewById(R.id.tv_hint);
		//开关标题
		titleText = view.findViewById(R.id.tv);
		titleText.setText(MultiLangBuilder.getProvider().getString("breakpoint_continue"));
		//断点续扫描述
		tipsText = view.findViewById(R.id.break_point_tips);
		//引导说明
		guideText = view.findViewById(R.id.break_point_guide);
		//SwitchButton的容器
		switchLayout = view.findViewById(R.id.rl_switch);
		//引导说明布局
		guideLayout = view.findViewById(R.id.break_point_guide_lay);
		//标题栏
		titleBar = view.findViewById(R.id.titlebarview);

		titleBar.setTitle(MultiLangBuilder.getProvider().getString("breakpoint_continue"));
		titleText.setText(MultiLangBuilder.getProvider().getString("breakpoint_continue"));
		tipsText.setText(MultiLangBuilder.getProvider().getString("breakpoint_description"));
		guideText.setText(MultiLangBuilder.getProvider().getString("dnd_icon_description"));
		hintText.setText(MultiLangBuilder.getProvider().getString("breakpoint_suggest_dnd"));
	}

	public boolean isSwitchLoading() {//返回开关是否处于正在传输状态
		return isSwitchLoading;
	}

	public void showContent() {
		//显示界面内容
		contentLayout.setVisibility(VISIBLE);
	}

	/**
	 * The toggle becomes INVISIBLE rather than GONE, so it keeps its space while the spinner
	 * shows.
	 */
	public void showSwitchLoading(boolean status) {
		//若status=true则将开关置为加载
		isSwitchLoading = status;
		progressBar.setVisibility(status ? VISIBLE : GONE);
		toggleButton.setVisibility(status? INVISIBLE : VISIBLE);
	}

	/**
	 * Confirmed state, which can differ from the toggle's checked state right after a tap.
	 */
	public boolean getSwitchState() {//返回当前开关的状态,true:开启,false:关闭
		return status;
	}

	/**
	 * Stores the state before setChecked, so the activity's listener then sees the two equal and
	 * sends nothing.
	 */
	public void setSwitch(boolean status) {
		this.status = status;
		toggleButton.setChecked(status);
		//若开关状态为开启
		guideLayout.setVisibility(status? VISIBLE:GONE);
	}


	/**
	 * Changes only the flag and, unlike showSwitchLoading, leaves spinner and toggle visibility as
	 * they are.
	 */
	public void setSwitchLoading(boolean status) {
		isSwitchLoading = status;		
	}

	public void setSwitchOnClickListener(SwitchButton.OnCheckedChangeListener listener) {
		toggleButton.setOnCheckedChangeListener(listener);
	}
}
