/*
 * Drives the spot-clean controls of the robot screen: two pop pickers choose the spot area (1×1,
 * 2×2 or 3×2) and the repeat count (once or twice). Each choice is stored per device in
 * SpotAreaPrefs and pushed to a SpotCleanConfig, if the main presenter implements one. initViews
 * builds the centre view and both pickers, restoring the stored choices into the controller.
 * Later, robot "CALCED_cleaninfo" events run updateSpotPickers on the UI thread, which hides the
 * pickers and resets them to defaults when the robot is running a spot clean. The guide dialog
 * opens from the area picker's help or on the first tap, then records that it was seen.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.common.prefs.SpotAreaPrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.k720.SpotCleanConfig;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.controller.UICenterViewV3;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.view.PopPicker;
import com.obrinex.robot.view.dialog.SpotGuideDialog;
import com.obrinex.robot.view.warningtitleview.WarningTitleView;
import com.elnolor.lib_iot_client.robot.Area;

/**
 * View, centerView, warningView, robotManager, mainPresenter and autoMode are inherited from
 * CleanStatusPresenter.
 */
public class SpotViewPresenter extends CleanStatusPresenter {
	private static final String TAG = SpotViewPresenter.class.getSimpleName();

	/**
	 * Handed to the guide dialog on each showSpotGuide call.
	 */
	protected Area area;
	protected SpotGuideDialog guideDialog;
	protected PopPicker spotAreaPicker;
	protected PopPicker timesPicker;

	/**
	 * Indexed directly by picker position, so each array needs one entry per picker label.
	 */
	protected int[] areaImages;
	protected int[] timesImages;

	/**
	 * Stays null when the main presenter is not a SpotCleanConfig, which is why every use is
	 * null-checked.
	 */
	protected SpotCleanConfig spotController;

	public SpotViewPresenter(Robot factory, FrameworkPresenter presenter, RobotUiView view, UICenterView.OnChargeEndListener onChargeEndListener) {
		super(factory, presenter, view, onChargeEndListener);
	}

	@Override
	public CleanStatusPresenter setAutoMode(boolean autoMode) {
		this.autoMode = autoMode;
		// Slot order is border, auto, spot; in auto mode the auto slot gets 0 in place of its raw
		// resource.
		int[] wcids = {R.raw.edgewise_720, autoMode ? 0 : R.raw.auto_brironia, R.raw.fixed_point_type_brironia};
		centerView.setWorkCleanRawIds(wcids);
		return this;
	}

	@Override
	public void onRobotEvent(int type, String key, Object old, Object newValue) {
		// Only computed clean info refreshes the pickers; it is posted because the pickers are
		// views, and every event still reaches the superclass.
		if ("CALCED_cleaninfo".equals(key)) {
			postToUi(() -> handleCleanInfo());
		}
		super.onRobotEvent(type, key, old, newValue);
	}


	private void handleCleanInfo() {
		updateSpotPickers();
	}


	/**
	 * Maps position to grid size: 0 → 1×1, 1 → 2×2, 2 → 3×2; the same label is sent to the event
	 * reporter.
	 */
	protected void onSpotAreaSelected(int position) {
		spotAreaPicker.setSelected(position);
		spotAreaPicker.setTimesBgImg(areaImages[position]);
		// Stored before the controller is told, so initSpotAreaPicker restores this position on
		// the next screen build.
		SpotAreaPrefs.setSpotAreaValue(view.getContext(), robotManager.getInfo().deviceId,
				"key_sp_spot_area", position);
		if (0 == position) {
			if (null != spotController){
				spotController.setSpotArea(1, 1);
			}
			RobotEventReporter.reportSpotSelect("1*1");
		} else if (1 == position) {
			if (null != spotController){
				spotController.setSpotArea(2, 2);
			}
			RobotEventReporter.reportSpotSelect("2*2");
		} else if (2 == position) {
			if (null != spotController){
				spotController.setSpotArea(3, 2);
			}
			RobotEventReporter.reportSpotSelect("3*2");
		}
	}

	/**
	 * Position is zero-based while the controller takes a pass count, so position 1 becomes 2
	 * passes.
	 */
	protected void onSpotTimesSelected(int position) {
		timesPicker.setTimesBgImg(timesImages[position]);
		SpotAreaPrefs.setSpotAreaValue(view.getContext(), robotManager.getInfo().deviceId,
				"key_sp_spot_count", position);
		if (null != spotController)
			spotController.setSpotTime(position + 1);
	}


	/**
	 * Fills the "[Integer]" token with 2, e.g. "[Integer] m" gives "2 m"; text without the token
	 * comes back as an empty string, not unchanged.
	 */
	protected String formatGuideText(String info) {
		String out = "";
		if (TextUtils.isEmpty(info)) {
			return out;
		}
		if (info.contains("[Integer]")) {
			out = info.replace("[Integer]", "2");
		}
		return out;
	}

	/**
	 * Returns null when the layout has no picker with that id, or before initViews has run.
	 */
	public View getSpotAreaPickerView() {
		if (null == spotAreaPicker) {
			return null;
		}
		return spotAreaPicker.getPickerView();
	}

	public View getSpotTimesPickerView() {
		if (null == timesPicker)
			return null;
		return timesPicker.getPickerView();
	}

	protected void initSpotAreaPicker() {
		// Defaults to 1, the 2×2 position, matching what setDefaultSpot writes.
		int spotArea1PlusSquare1 = SpotAreaPrefs.getSpotAreaValue(view.getContext(), robotManager.getInfo().deviceId, "key_sp_spot_area", 1);
		spotAreaPicker = view.getView().findViewById(R.id.ctp_spotarea);
		if(spotAreaPicker==null){
			return;
		}

		// Pushes the stored area to the controller before the picker exists, so the robot and the
		// UI start from the same value.
		if (spotArea1PlusSquare1 == 0 && null != spotController) {
			spotController.setSpotArea(1, 1);
		} else if (spotArea1PlusSquare1 == 1 && null != spotController) {
			spotController.setSpotArea(2, 2);

		} else if (spotArea1PlusSquare1 == 2 && null != spotController) {
			spotController.setSpotArea(3, 2);
		}
		// Kept in a field so onSpotAreaSelected can set the background for the chosen position.
		areaImages = getSpotAreaImages();
		spotAreaPicker.initPicker(new String[]{
						MultiLangBuilder.getProvider().getString("controller_area_1plus1"),
						MultiLangBuilder.getProvider().getString("controller_area_2plus2"),
						MultiLangBuilder.getProvider().getString("controller_area_3plus2")
				}, areaImages,
				MultiLangBuilder.getProvider().getString("robotlanid_10245"), spotArea1PlusSquare1, new PopPicker.PopPickerListener() {

					@Override
					public void onItemSelected(int position) {
						onSpotAreaSelected(position);
					}

					@Override
					public void onHelpClick() {
						showSpotGuide();
					}
				});

		spotAreaPicker.setHelpEnable(true);
		spotAreaPicker.setPopCancelOutside(true);
		// The pop view stays hidden until the spot guide has been seen once on this device.
		spotAreaPicker.setHidePopView(!GuidePrefs.getFlag(view.getContext(), robotManager.getInfo().deviceId, "key_sp_spot"));
		spotAreaPicker.setTimesListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap reveals the pop view and opens the guide; showSpotGuide sets the
				// flag, so later taps skip both, while the select event is reported on every tap.
				if (!GuidePrefs.getFlag(view.getContext(), robotManager.getInfo().deviceId, "key_sp_spot")) {
					spotAreaPicker.setHidePopView(false);
					showSpotGuide();
				}
				BigDataReporter.getInstance().reportEvent("ROBOT_SPOT_SELECT");
			}
		});
	}

	protected void initSpotTimesPicker() {
		// 初始化的重复清扫次数
		int spotTimesCount = SpotAreaPrefs.getSpotAreaValue(view.getContext(), robotManager.getInfo().deviceId,
				"key_sp_spot_count", 0);
		timesPicker = view.getView().findViewById(R.id.ctp_spottimes);
		if(timesPicker==null){
			return;
		}
		if (null != spotController)
			spotController.setSpotTime(spotTimesCount + 1);
		timesImages = getSpotTimesImages();
		timesPicker.initPicker(new String[]{
						MultiLangBuilder.getProvider().getString("once"),
						MultiLangBuilder.getProvider().getString("twice")
				}, timesImages,
				MultiLangBuilder.getProvider().getString("robotlanid_10246"), spotTimesCount, new PopPicker.PopPickerListener() {

					@Override
					public void onItemSelected(int position) {
						onSpotTimesSelected(position);
					}

					// Help is disabled for this picker below, so nothing calls this.
					@Override
					public void onHelpClick() {

					}
				});

		timesPicker.setHelpEnable(false);
		timesPicker.setPopCancelOutside(true);
		timesPicker.setTimesListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Order must match the three area labels and the position mapping in onSpotAreaSelected.
	 */
	protected int[] getSpotAreaImages() {
		return new int[]{R.drawable.com_number_normal11_new, R.drawable.com_number_normal22_new,
				R.drawable.com_number_normal32_new};
	}

	protected int[] getSpotTimesImages() {
		return new int[]{R.drawable.com_number_normal, R.drawable.com_number_normal2};
	}

	/**
	 * Leaves the pickers alone in map or area edit and selection states and while idle; in any
	 * other state, including a null clean state, both are hidden.
	 */
	protected void updateSpotPickers() {
		if (view.getState() == RobotWorkState.MAP_EDIT || view.getState() == RobotWorkState.AREA_EDIT || view.getState() ==
				RobotWorkState.AREA_SELECT ||
				view.getState() == RobotWorkState.ROOM_SELECT) {
			return;
		}
		if (mainPresenter.getCleanState() != null && "idle".equals(mainPresenter.getCleanState())) {
			return;
		}
		if (spotAreaPicker != null) {
			spotAreaPicker.setVisibility(View.GONE);
		}
		if (timesPicker != null) {
			timesPicker.setVisibility(View.GONE);
		}

		// Only a running clean whose computed type is "spot" resets the choices to defaults.
		if ("clean".equals(mainPresenter.getCleanState())) {
			CleanInfo cleanInfo = ((CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo"));
			if (cleanInfo != null && cleanInfo.getCleanState() != null && "spot".equals(cleanInfo.getCleanState().getType())) {
				setDefaultSpot();
			}
		}
	}


	/**
	 * Writes area position 1 (2×2) and count 0 (once), selects them in the pickers and resets the
	 * controller; it does not go through the selection handlers, so no background change or select
	 * event follows.
	 */
	protected void setDefaultSpot(){

		EcoLogger.debug(TAG,"=== set default spot");

		SpotAreaPrefs.setSpotAreaValue(view.getContext(), robotManager.getInfo().deviceId, "key_sp_spot_area", 1);
		SpotAreaPrefs.setSpotAreaValue(view.getContext(), robotManager.getInfo().deviceId, "key_sp_spot_count",
				0);

		if (spotAreaPicker != null) {
			spotAreaPicker.setSelected(1);
		}
		if (timesPicker != null) {
			timesPicker.setSelected(0);
		}
		if (null != spotController)
			spotController.resetSpot();
	}

	/**
	 * Only mode 2 shows both pickers; any other value hides them.
	 */
	public void setPickersVisibility(int mode) {
		if (spotAreaPicker != null) {
			spotAreaPicker.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		}
		if (timesPicker != null) {
			timesPicker.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void initViews() {
		// Must run before the picker setup at the end, which relies on spotController to push
		// restored values.
		if (mainPresenter instanceof SpotCleanConfig) {
			spotController = (SpotCleanConfig) mainPresenter;
		}
		// findViewById results are cast directly, so the layout must hold views of these exact
		// types.
		warningView = (WarningTitleView) view.getView().findViewById(R.id.wtv_warn);
		warningView.setOnClickListener(this);

		centerView = (UICenterViewV3) view.getView().findViewById(R.id.rl_center_ui);

		// The icon, title and description arrays are parallel, index by index, in border, auto,
		// spot order.
		int[] hint_ids = {R.drawable.public_static_border_v1, R.drawable.public_static_auto_v1, R.drawable.public_static_spot2_v1};
		String[] titles = {MultiLangBuilder.getProvider().getString("clean_mode_hint_border"), MultiLangBuilder.getProvider().getString("clean_mode_hint_auto"), MultiLangBuilder.getProvider()
				.getString("clean_mode_hint_spot")
		};
		String[] descs = {MultiLangBuilder.getProvider().getString("clean_mode_hint_border_desc"), MultiLangBuilder.getProvider().getString("clean_mode_hint_auto_desc"), MultiLangBuilder.getProvider()
				.getString("clean_mode_hint_spot_desc")
		};
		centerView.setHomeResNames(hint_ids, titles, descs);

		int[] wcids = {R.raw.edgewise_720, autoMode ? 0 : R.raw.auto_brironia, R.raw.fixed_point_type_brironia};
		centerView.setWorkCleanRawIds(wcids);

		initSpotAreaPicker();
		initSpotTimesPicker();
	}

	/**
	 * One dialog instance is reused; its tips and listeners are set again on every call.
	 */
	protected void showSpotGuide() {
		EcoLogger.info(TAG, "showSpotGuide: ");
		if (null == guideDialog)
			guideDialog = SpotGuideDialog.create();
		guideDialog.setCancelable(false);
		guideDialog.applyRobotArea(area);
		String horizontalTip = formatGuideText(MultiLangBuilder.getProvider().getString("length_x_m"));
		String verticalTip = formatGuideText(MultiLangBuilder.getProvider().getString("width_x_m"));
		guideDialog.setHorizontalTip(horizontalTip);
		guideDialog.setVerticalTip(verticalTip);
		guideDialog.setTouchOutsideCancelable(false);
		guideDialog.setOnArea1ClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Area taps in the guide go through the picker's handler, so they are stored and
				// reported like a picker choice.
				onSpotAreaSelected(0);
			}
		});
		guideDialog.setOnArea2ClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSpotAreaSelected(1);
			}
		});
		guideDialog.setOnArea3ClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSpotAreaSelected(2);
			}
		});
		guideDialog.setOnKnowClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// The view's context is cast to Activity, so a non-Activity context throws
		// ClassCastException here.
		guideDialog.showDialog((Activity) view.getContext(), "borderguide");

		// Set after showing, so later taps on the area picker no longer force the guide open.
		GuidePrefs.setFlag(view.getContext(), robotManager.getInfo().deviceId, "key_sp_spot", true);
	}

}
