/*
 * Drives the bottom control bar of the robot screen. It fills a mode scroller with three localized
 * clean-mode labels, listens to the robot data store, and redraws the bar from three inputs: the
 * host's clean mode, the presenter's clean-state name and the map state. Robot events are handed
 * to the UI thread through postToUi before refreshView runs. Button taps come back from the
 * controller through onViewTypeClick and become commands, host dialogs or analytics events. The
 * constructor registers the listener, so destroy must be called to unregister it. advancedEnabled
 * is updated from advanced-mode events and gates the map-building branches of the charge buttons.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import analytics.Analytics;
import analytics.ErrorTracker;
import logging.Logger;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.ControllerActionListener;
import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;
import com.elnolor.lib_iot_client.robot.CleanAction;

import java.util.ArrayList;
import java.util.Arrays;

public class BottomViewPresenter extends BaseSubPresenter implements RobotDataListener, ControllerActionListener {
	private static final String TAG = "BottomViewPresenter";
	protected UIController uiController;
	/**
	 * Index into modeLabels. It starts at getDefaultMode, changes in onSlideIndexChange, and is
	 * passed unchanged to ErrorTracker on pause and resume.
	 */
	protected int selectedMode;
	protected ArrayList<String> modeLabels;
	/**
	 * Starts true and changes only on an advanced-mode event while the "senior_guide" option is
	 * present; an enable value of 0 clears it.
	 */
	protected boolean advancedEnabled = true;

	public BottomViewPresenter(RobotManager robotManager, BaseRobotPresenter presenter, RobotFrameView viewHost) {
		super(robotManager, presenter, viewHost);
		// Registration happens before initController has found the view, but refreshView returns
		// early while uiController is null, so an early event changes nothing.
		robotManager.registerDataListener(this);
		initController();
	}

	/**
	 * The controller view is looked up only when getModeNames returns a non-empty array; otherwise
	 * uiController stays null and every later refresh is a no-op. Each getModeNames call builds a
	 * new array.
	 */
	protected void initController() {
		selectedMode = getDefaultMode();
		if (getModeNames() != null && getModeNames().length > 0) {
			modeLabels = new ArrayList<>();
			modeLabels.addAll(Arrays.asList(getModeNames()));
			uiController = viewHost.getView().findViewById(AppResources.id.controller_ui);
			uiController.setupModes(getControllerViews(), modeLabels, selectedMode, this);
			uiController.setViewImageResource(UIControllerEnum.ViewType.MapMgr, getViewIcon(UIControllerEnum.ViewType.MapMgr));
			uiController.setViewImageResource(UIControllerEnum.ViewType.LeftClean, getViewIcon(UIControllerEnum.ViewType.LeftClean));
		}
	}

	/**
	 * Only MapMgr and LeftClean have an icon; any other type yields 0.
	 */
	protected int getViewIcon(UIControllerEnum.ViewType type) {
		switch (type) {
			case MapMgr: {
				return AppResources.drawable.vwall_selector_brironia;
			}
			case LeftClean: {
				return  AppResources.drawable.vwall_selector2clean_brironia;
			}
		}
		return 0;
	}

	/**
	 * Slide order matters: index 0 is area, 1 is auto, 2 is custom. onSlideIndexChange's analytics
	 * cases 0 and 2 depend on it.
	 */
	public String[] getModeNames() {
		return new String[]{
				MultiLangBuilder.getInstance().getString("clean_mode_area"),
				MultiLangBuilder.getInstance().getString("clean_mode_auto"),
				MultiLangBuilder.getInstance().getString("clean_mode_custom")
		};
	}

	/**
	 * Index 1, the auto label. refreshView also scrolls back to it while the map is missing or
	 * still building.
	 */
	public int getDefaultMode() {
		return 1;
	}

	public int getSelectedMode() {
		return selectedMode;
	}

	public ArrayList<String> getModeLabels() {
		return modeLabels;
	}

	public UIController getUIController() {
		return uiController;
	}

	public boolean isDefaultEnabled() {
		return true;
	}

	private CleanMode modeFromIndex(int index) {
		if (index == 0) {
			return CleanMode.SPOT_AREA;
		}
		if (index == 1) {
			return CleanMode.AUTO;
		}
		if (index == 2) {
			return CleanMode.CUSTOM_AREA;
		}
		return CleanMode.AUTO;
	}

	/**
	 * Host clean mode is checked first (selection, map management, virtual wall), then the
	 * clean-state name ("idle", "clean", "goCharging"). Any other state name only slides a hidden
	 * bar back in.
	 */
	protected void refreshView() {
		if (uiController == null) {
			return;
		}
		// While the user is selecting an area or a custom region, the bar is left exactly as it
		// is.
		if (viewHost.getCleanMode() == RobotState2.AREA_SELECT || viewHost.getCleanMode() == RobotState2.CUSTOM_SELECT) {
			return;
		}
		if (viewHost.getCleanMode() == RobotState2.MAP_MANAGE) {
			uiController.setVisibility(View.VISIBLE);
			uiController.setTextScrollerEnable(true);
			uiController.setState(UIControllerEnum.State.Idle);
			uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
			uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
			return;
		}
		if (viewHost.getCleanMode() == RobotState2.VIRTUAL_WALL) {
			// The bar slides out only while shown and at rest, so repeated refreshes in virtual
			// wall mode do not restart the slide.
			if (uiController.isShown() && uiController.getTranslationY() == 0) {
				animateBottomView(true);
			}
			return;
		}
		// Outside virtual-wall mode, a bar that is not shown slides back up before the
		// state-specific updates.
		if (!uiController.isShown()) {
			animateBottomView(false);
		}
		// Idle always hides LeftClean. In the "none" and "building" map states the scroller is
		// locked on the default mode. A map state other than the three tested leaves MapMgr and
		// the scroller untouched.
		if("idle".equals(presenter.getCleanStateName())){
			 uiController.setVisibility(View.VISIBLE);
			uiController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
			uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
			if("built".equals(presenter.getMapState())){
				 uiController.setTextScrollerEnable(true);
				uiController.setState(UIControllerEnum.State.Idle);
				uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
				uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
			}else if("none".equals(presenter.getMapState())){
				uiController.scrollToMode(getDefaultMode());
				 uiController.setTextScrollerEnable(false);
				uiController.setState(UIControllerEnum.State.Idle);
				uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
				uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
			}else if("building".equals(presenter.getMapState())){
				uiController.scrollToMode(getDefaultMode());
				 uiController.setTextScrollerEnable(false);
				uiController.setState(UIControllerEnum.State.Idle);
				if(isMapReady()){
					uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
					uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
				}else{
					uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
					uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
				}
			}
		}else if ("clean".equals(presenter.getCleanStateName())) {
			// The map controls show when isMapReady is true or the map is built. Because
			// isMapReady returns true in this class, they are always shown here.
			if(!isMapReady()&&!"built".equals(presenter.getMapState())){
				uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
				uiController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
				uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
				uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
			}else{
				uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
				uiController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.VISIBLE);
				uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
				uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, true);
			}
			// The state switches to Clean only if it is not already Clean or CleanMD. When the bar
			// is shown, the switch is animated and refreshView reruns at animation end so that
			// later changes apply to the settled bar.
			if (!UIControllerEnum.State.Clean.equals(uiController.getState())&&!UIControllerEnum.State.CleanMD.equals(uiController.getState())) {
				if (uiController.isShown()) {
					uiController.changeStateAnimatedWithAlpha(UIControllerEnum.State.Clean, UIControllerEnum.State.Idle, false, true, new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							refreshView();
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
				} else {
					uiController.setState(UIControllerEnum.State.Clean);
				}
			}
			// The pause/continue choice comes from the cached CleanInfo motion state and is posted
			// 200 ms later on the controller view. A "pause" motion shows continue; every other
			// value shows pause.
			if (TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
				final String motionState = ((CleanInfo) robotManager.getDataStore().getValue("CALCED_cleaninfo")).getCleanState().getMotionState();
				uiController.postDelayed(new Runnable() {
					@Override
					public void run() {
						if ("pause".equals(motionState)) {
							uiController.showContinueButton();
						} else {
							uiController.showPauseButton();
						}
					}
				}, 200);
			}

		} else if ("goCharging".equals(presenter.getCleanStateName())) {
			// Animates into GoCharge only from a shown Idle bar; in any other case the state is
			// set directly.
			if(uiController.getState()==UIControllerEnum.State.Idle&&uiController.isShown()){
				uiController.changeStateAnimatedWithAlpha(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false, true,null);
			}else{
				uiController.setState(UIControllerEnum.State.GoCharge);
			}
			uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
			uiController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
			uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
			uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
		}
	}
	/**
	 * Here this only disables the host view.
	 */
	protected void onMapMgrClick(){
		viewHost.setEnabled(false);
	}
	/**
	 * Consulted in the idle "building" branch and in the clean branch to decide whether MapMgr is
	 * shown.
	 */
	public boolean isMapReady(){
		return true;
	}
	/**
	 * After this, refreshView sees VIRTUAL_WALL and slides the bar out if it is shown and at rest.
	 */
	protected void onLeftCleanClick(){
		viewHost.setCleanMode(RobotState2.VIRTUAL_WALL);
		viewHost.refreshAll();
		Analytics.getTracker().event("ROBOT_VIRTUAL_WALL");
	}
	public UIControllerEnum.ViewType[] getControllerViews() {
		return new UIControllerEnum.ViewType[]{
				UIControllerEnum.ViewType.Clean,
				UIControllerEnum.ViewType.StopRightClean,
				UIControllerEnum.ViewType.PauseClean,
				UIControllerEnum.ViewType.ContinueClean,
				UIControllerEnum.ViewType.GoCharge,
				UIControllerEnum.ViewType.StopGoCharge,
				UIControllerEnum.ViewType.LeftClean};
	}
	/**
	 * Slides translationY between 0 and the bar's current height over 300 ms. For example, a
	 * height of 180 px with hide true runs 0→180. The view is made visible at start so a slide-in
	 * is seen, and it is set INVISIBLE at end only when hiding. A view not yet laid out has height
	 * 0, so the slide covers no distance.
	 */
	public void animateBottomView(final boolean hide) {
		Logger.e(TAG, "hindBottomViewAnim " + hide);
		int height = uiController.getHeight();
		int from = hide ? 0 : height;
		int to = !hide ? 0 : height;
		ObjectAnimator animator = ObjectAnimator.ofFloat(uiController, "translationY", from, to);
		animator.setDuration(300);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				uiController.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				uiController.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animator.start();
	}

	/**
	 * Every tapped controller button lands here; unlisted types are ignored.
	 */
	@Override
	public void onViewTypeClick(UIControllerEnum.ViewType type) {
		switch (type) {
			case MapMgr: {
				onMapMgrClick();
				break;
			}
			case GoCharge: {
				presenter.setCharging(true);
				// While a map is being built with advanced mode on, a flag is stored for other
				// store readers before the charge request counts.
				if(advancedEnabled && "building".equals(presenter.getMapState())&&robotManager!=null&&robotManager.getDataStore()!=null){
					robotManager.getDataStore().setValue("generated_building_gocharge_hint",true);
				}
				Analytics.getTracker().event("ROBOT_CHARGE");
				break;
			}
			case StopGoCharge: {
				// A cached Battery with getIsLow equal to 1 only calls viewHost.showPause and
				// leaves charging unchanged.
				if(TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_battery"),Battery.class.getName())
				&&((Battery) robotManager.getDataStore().getValue("CALCED_battery")).getIsLow()==1){
					viewHost.showPause();
					break;
				}
				// For models other than the two named, during map building with advanced mode, the
				// host shows its charging dialog instead of stopping; in every other case charging
				// stops at once.
				if (!"DR_935".equals(robotManager.getMessageData().model)&&!"DR_935G".equals(robotManager.getMessageData().model)&&advancedEnabled && "building".equals(presenter.getMapState())) {
					viewHost.showCharging();
				} else {
					presenter.setCharging(false);
					Analytics.getTracker().event("ROBOT_CHARGE_STOP");
				}
				break;
			}
			case LeftClean: {
				onLeftCleanClick();
				break;
			}
			// Only refreshes the host's clean info; no command is sent from here.
			case Clean: {
				viewHost.refreshCleanInfo();
				break;
			}
			case PauseClean: {
				viewHost.hideAll();
				presenter.sendCommand("pause", null);
				// selectedMode is the scroller index, not a CleanMode value.
				ErrorTracker.sendAction(selectedMode, CleanAction.PAUSE);
				break;
			}
			case ContinueClean: {
				presenter.sendCommand("resume", null);
				ErrorTracker.sendAction(selectedMode, CleanAction.RESUME);
				break;
			}
			case StopRightClean: {
				viewHost.showSleep();
				break;
			}
			default: {
				break;
			}
		}
	}

	public void onIndexPreview(int index) {

	}

	/**
	 * Stores the new index and hands it to the host's showError; only indices 0 and 2 log
	 * analytics.
	 */
	@Override
	public void onSlideIndexChange(int mode) {
		Logger.e(TAG, "onSelectMode : " + mode);
		selectedMode = mode;
		viewHost.showError(mode);
		switch (mode) {
			case 0: {
				Analytics.getTracker().event("ROBOT_CLEAN_AREA_SELECT");
				break;
			}
			case 2: {
				Analytics.getTracker().event("ROBOT_CLEAN_CUSTOM_SELECT");
				break;
			}
		}
	}

	/**
	 * A CleanInfo change from a non-idle to an idle state scrolls the scroller to index 1.
	 * Clean-info and map-state changes then trigger a refresh on the UI thread.
	 */
	@Override
	public void onRobotEvent(int code, String key, Object oldValue, Object newValue) {
		if ("CALCED_cleaninfo".equals(key)&&(oldValue instanceof CleanInfo) && (newValue instanceof CleanInfo)
				&& !"idle".equals(((CleanInfo) oldValue).getState()) && "idle".equals(((CleanInfo) newValue).getState())) {
			postToUi(() -> {
				if (uiController != null) {
					uiController.scrollToMode(1);
				}
			});
		}
		if ("CALCED_cleaninfo".equals(key) || "CALCED_mapstate".equals(key)) {
			postToUi(() -> {
				refreshOnCleanInfo();
			});
		}else if("CALCED_advancemode".equals(key)&&robotManager!=null&&robotManager.getOptions().containsKey("senior_guide")){
			if(TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_advancemode"), AdvancedMode.class.getName())){
				AdvancedMode mode = (AdvancedMode) robotManager.getDataStore().getValue("CALCED_advancemode");
				if(mode!=null) {
					if(mode.getEnable()==0){
						advancedEnabled = false;
					}else{
						advancedEnabled = true;
					}
					postToUi(() -> {
						refreshOnAdvancedMode();
					});
				}
			}
		}
	}

	@Override
	public String[] getListenerKeys() {
		return null;
	}

	/**
	 * Must be called when the screen goes away, or the manager keeps a reference to this
	 * presenter.
	 */
	@Override
	public void destroy() {
		robotManager.unregisterDataListener(this);
	}

	private void refreshOnCleanInfo() {
		refreshView();
	}
	private void refreshOnAdvancedMode() {
		refreshView();
	}

	@Override
	public void refreshAll() {
		refreshView();
	}
}
