/*
 * Runs the robot's main control screen. It builds presenters for the top status bar, the bottom
 * mode panel, the map, the bottom bar and events, and passes itself to them so their callbacks
 * come back here for mode changes, guides and start commands. onCreate looks up the views and
 * keeps the scroll container below the measured status bar through a main-thread handler. When the
 * language provider reports a connection, it also schedules a repeating heartbeat and requests two
 * recommendation placements. Which guide, dialog or command comes next depends on the selected
 * mode, the map state stored in the protocol under "CALCED_mapstate", and preference flags keyed
 * by the robot's serial. A map-built guide that cannot be shown yet is flagged and retried in
 * onResume.
 */
package com.obrinex.k750.ui.k750;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.common.controller.UIControllerEnum;
import com.obrinex.k750.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.k750.common.frameworkv1.EvtPresenter;
import com.obrinex.k750.common.frameworkv1.EvtView;
import com.obrinex.k750.common.frameworkv1.MapViewPresenter;
import com.obrinex.k750.common.frameworkv1.MassViewPresenter;
import com.obrinex.k750.common.frameworkv1.RobotStateHolder;
import com.obrinex.k750.common.frameworkv1.TopViewPresenter;
import com.obrinex.k750.common.frameworkv1.BottomContentViewPresenter;
import com.obrinex.k750.common.frameworkv1.WorkState;
import com.obrinex.k750.module.waterboxnotice.WaterBoxNotice;
import com.obrinex.k750.module.waterboxnotice.WaterBoxPage;
import com.obrinex.k750.module.guide.robot.GuideUtil;
import com.obrinex.k750.module.guide.script.ScriptGuide;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.ui.k750.bottom_fram.BottomMainContentView;
import com.obrinex.k750.ui.k750.bottom_fram.BottomScrollView;
import com.obrinex.k750.ui.k750.bottom_fram.CmdType;
import com.obrinex.k750.ui.k750.bottom_fram.BottomUiMarginCallback;
import com.obrinex.k750.ui.k750.bottom_fram.GuideCallback;
import com.obrinex.k750.ui.k750.bottom_fram.BottomCallback;
import com.obrinex.k750.ui.k750.bottom_fram.BottomActionListener;
import com.obrinex.k750.view.CleanTimesPicker;
import com.obrinex.k750.view.dialog.MopGuideDialog;
import com.obrinex.k750.view.guideview.CleanGuideView;
import com.obrinex.k750.view.guide.CustomGuideDialog;
import com.obrinex.k750.view.guideview.GuideView;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.lib_iot_client.robot.CleanAction;
import com.elnolor.recommend2.data.Data;
import com.elnolor.recommend2.floatwindow.AdFloatWindow;
import com.elnolor.recommend2.widget.ClickAdListener;
import com.elnolor.recommend2.widget.Type;
import com.obrinex.k750.util.TypeUtil;
import prefs.PrefUtil;
import prefs.PrivacyPrefs;
import com.elnolor.recommend2.widget.listener.AdListenerHost;
import app.device2.Robot;
import app.robot.message.MessageHolder;
import recommend.callback.EmptyRecommendCallback;
import recommend.request.RecommendHelper;
import logging.Logger;
import logging.ErrorLogger;
import toast.ToastUtil2;
import analytics.ErrorTracker;
import analytics.Analytics;

import java.util.Timer;
import java.util.TimerTask;

/**
 * initControllers and initRobotData hand this instance to the presenters as bottom view and panel,
 * so the three bottom interfaces are how those presenters call back into the screen.
 */
public class K750ControllerActivity extends BaseProtControllerActivity
        implements BottomCallback, BottomUiMarginCallback, BottomActionListener {

    private static final String TAG = "DV3SSControllerActivity";

    /**
     * 2 * 60 * 1000 = 120000 ms, so one heartbeat every two minutes after a first one 1000 ms
     * after scheduling in onCreate.
     */
    private static final long HEARTBEAT_INTERVAL_MS = 2 * 60 * 1000;
    /**
     * When a result returns with this code, onActivityResult sets work state A and dismisses any
     * dialog.
     */
    protected static final int REQUEST_CODE_SETTINGS = 10001;

    private BottomScrollView bottomScrollView;
    private BottomMainContentView mainContentView;
    private CustomGuideDialog customGuideDialog;
    private Timer timer2;
    private LinearLayout statusLayout;
    private MopGuideDialog mopGuideDialog;

    private BottomContentViewPresenter modeController;
    private FrameLayout scrollContainer;
    /**
     * True while the scroll view is away from the top, so colours are set only when crossing the
     * top edge, not on every scroll event.
     */
    private boolean hasScrolled = false;
    private GuideView guideView;
    /**
     * Last status-bar height sent to the handler; the global layout listener forwards a height
     * only when it is nonzero and differs from this.
     */
    private int lastStatusHeight = 0;
    /**
     * Set when the map-built guide has to wait for the guide-open flag; onResume consumes it when
     * the mode is 2.
     */
    private boolean pendingMapGuide = false;
    /**
     * Applies a measured status-bar height from msg.arg1 to the content view and as the scroll
     * container's top margin, so content starts just below the bar; a 96 px bar gives a 96 px
     * margin. Sending a message moves the layout change out of the layout callback that measured
     * it.
     */
    private Handler topStatusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int height = msg.arg1;
            mainContentView.setTopStatusViewHeight(height);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollContainer.getLayoutParams();
            params.topMargin = height;
            scrollContainer.setLayoutParams(params);
        }
    };

    /**
     * While true, setSelectMode may show the save-map dialog; the map-built guide route clears it
     * on return and setMapGuideEnabled can set it either way.
     */
    private boolean mapGuideEnabled = true;
    private Intent pendingIntent = null;

    /**
     * Largest offset the mop guide dialog has scrolled the bottom view to; showMopGuideDialog only
     * scrolls further down, never back.
     */
    private int lastDialogScrollY = 0;

    /**
     * Runs on the Timer's own thread; appLogic is read once into a local, and only an AliProtocol
     * instance gets a heartbeat, so any other protocol makes the task a no-op.
     */
    private class KeepAliveTask extends TimerTask {
        @Override
        public void run() {
            Robot robotLogic = appLogic;
            if (robotLogic != null && robotLogic instanceof AliProtocol) {
                ((AliProtocol) robotLogic).sendHeartbeat();
            }
        }
    }

    /**
     * The listener type needs API 23, which is why onCreate calls this only on M and above.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setupScrollListener() {
        bottomScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Two-state toggle: scrolling 0 to 15 sets the white status bar and scroll
                // background, 15 to 40 changes nothing, and returning to 0 makes both transparent
                // again.
                if (!hasScrolled) {
                    if (scrollY != 0) {
                        // 滚动发生，切换到白色
                        hasScrolled = true;
                        statusLayout.setBackgroundColor(getResources().getColor(AppResources.color.white));
                        scrollContainer.setBackgroundColor(getResources().getColor(AppResources.color.color_scroll_bg));
                    }
                } else {
                    if (scrollY == 0) {
                        // 滚动回到顶部，切换回透明色
                        hasScrolled = false;
                        statusLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        scrollContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                }
            }
        });
    }

    /**
     * True only for the four listed logic ids; openMapBuiltGuide uses it to require the "should
     * show" flag before showing anything.
     */
    private boolean isDk750Model() {
        return "DK_750_NEW".equals(appLogicId) ||
                "DK_750_CN_NEW".equals(appLogicId)
                || "DK_781_PLUS_CN".equals(appLogicId)
                || "DK_781_PLUS".equals(appLogicId);
    }

    /**
     * Requests the corner placement for this robot model; the callback wraps whatever data arrives
     * in a floating window, created with 280 as its size argument and no-op callbacks, and binds
     * the data to it.
     */
    private void showRecommendFloatAd() {
        RecommendHelper.Companion.create(this)
                .withLocations("brironia_ad_robot_main_lt")
                .withMid(appLogic.getRobotInfo().model)
                .withType(Type.POP_HOME)
                .withCallback(new EmptyRecommendCallback() {

                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onLoadEnd() {
                    }

                    @Override
                    public boolean onAdView(AdListenerHost ad, Data adData) {
                        AdFloatWindow adFloatWindow = new AdFloatWindow(K750ControllerActivity.this,  280, new AdFloatWindow.AdFloatWindowCallback(){
                            @Override
                            public void onExpanded(){}

                            @Override
                            public void onClose(){}

                            @Override
                            public void onAdShown(){}

                            @Override
                            public void onAdClick(){}
                        });

                        adFloatWindow.bindAd(adData);
                        return true;
                    }
                })
                .load();
    }



    /**
     * Requests the pop placement for this robot model; only a result that is a DialogFragment is
     * displayed, and other results are still reported as handled.
     */
    private void showPopupAd() {
        RecommendHelper.Companion.create(this)
                .withLocations("brironia_ad_robot_main_pop")
                .withMid(appLogic.getRobotInfo().model)
                .withType(Type.POP_HOME)
                .withCallback(new EmptyRecommendCallback() {

                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onLoadEnd() {
                    }

                    @Override
                    public boolean onAdView(AdListenerHost ad, Data adData) {
                        if (ad instanceof DialogFragment) {
                            // Any earlier fragment tagged "ad" is removed first, so at most one
                            // popup under that tag is on screen.
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ad");
                            if (fragment != null) {
                                // commitAllowingStateLoss lets the removal go through even after
                                // the activity state has been saved.
                                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                            }
                            ((DialogFragment) ad).show(getSupportFragmentManager(), "ad");
                            // The click listener is attached only after the dialog has been shown.
                            ad.setOnAdListener(new ClickAdListener(K750ControllerActivity.this));
                        }
                        return true;
                    }
                })
                .load();
    }

    //展示建图完成引导
    private void showMapBuiltGuide(int mode) {
        // Acts only in mode 2 and only when the protocol holds a MapState; every other mode
        // returns without a change.
        if (mode == 2 && TypeUtil.isInstance(appLogic.getProtocol().get("CALCED_mapstate"),
                MapState.class.getName())) {
            MapState mapState = (MapState) appLogic.getProtocol().get("CALCED_mapstate");
            // Returns only when both hold: a map that is "built", or one at progress 100, both go
            // on. "building" at 40 returns here.
            if (!"built".equals(mapState.getState()) && (mapState.getProgress() != 100)) return;

            //建图引导尚未打开过，则延后到 onResume 再展示
            if (!PrefUtil.getBoolean(K750ControllerActivity.this, robotSn, "key_sp_map_built_guide_open")) {
                // onResume will call this again with mode 2 once the user is back, as long as the
                // flag is still set.
                pendingMapGuide = true;
                return;
            }

            //如果页面展示过，则不需要再次展示
            if (!customGuideShown) {
                // customGuideShown is cached: once the preference reads true, it is not read
                // again.
                customGuideShown = PrefUtil.getBoolean(K750ControllerActivity.this, robotSn, "key_sp_custom_guide");
            }

            // shouldShowCustomGuide is always true on this screen, so the stored flag alone
            // decides whether the guide runs.
            if (!customGuideShown && shouldShowCustomGuide()) {
                pendingMapGuide = false;

                // Both the custom area and the scroll view stay hidden until the guide callbacks
                // below restore them.
                findViewById(AppResources.id.custom_area_lay).setVisibility(View.INVISIBLE);
                bottomScrollView.setVisibility(View.INVISIBLE);

                // This second check reads the map state from the robot controller rather than the
                // protocol MapState checked above.
                if (mode == 2 && ("building".equals(robotController.getMapState()) || "built".equals(robotController.getMapState()))) {
                    scrollContainer.scrollTo(0, 0);

                    // guideView is whichever view showGuideView built most recently.
                    guideView.setCallback(new GuideCallback() {
                        @Override
                        public void onResult(Object result) {
                            // result must be a non-null Integer; the cast unboxes it and throws on
                            // anything else.
                            int type = (int) result;
                            // Only -1 brings the scroll view back and opens the custom guide
                            // dialog. Any other value leaves the scroll view and the custom area
                            // hidden.
                            if (type == -1) {
                                bottomScrollView.setVisibility(View.VISIBLE);
                                customGuideDialog.show(new GuideCallback() {
                                    @Override
                                    public void onResult(Object result) {
                                        int type = (int) result;
                                        // Only a 0 from the dialog shows the custom area and
                                        // stores the flag that stops this guide from showing
                                        // again.
                                        if (type == 0) {
                                            findViewById(AppResources.id.custom_area_lay).setVisibility(View.VISIBLE);
                                            PrefUtil.putBoolean(K750ControllerActivity.this, robotSn, "key_sp_custom_guide", true);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setDefaultDiffH(int diffH) {
        // Logs diffH next to the y700 dimension so the two can be compared.
        Logger.i(TAG, "neal setDefaultDiffH -======================================" + diffH + " **y700=" + getContext().getResources().getDimension(AppResources.dimen.y700));

        CleanTimesPicker picker = findViewById(AppResources.id.times_pick);
        LinearLayout customLay = findViewById(AppResources.id.custom_area_lay);
        RelativeLayout.LayoutParams pickParams = (RelativeLayout.LayoutParams) picker.getLayoutParams();
        // The margin is 40 dp in pixels plus diffH; at density 3 with diffH 300 that is 120 + 300
        // = 420 px, and the custom area gets the same margin below.
        pickParams.bottomMargin = ScreenUtils.dpToPx(getContext(), 40) + diffH;
        picker.setLayoutParams(pickParams);

        RelativeLayout.LayoutParams customParams = (RelativeLayout.LayoutParams) customLay.getLayoutParams();
        customParams.bottomMargin = ScreenUtils.dpToPx(getContext(), 40) + diffH;
        customLay.setLayoutParams(customParams);

        // A new dialog is built on every call, with a bottom margin of diffH plus 20dp.
        customGuideDialog = new CustomGuideDialog(this, AppResources.style.CustomGuideViewStyle);
        customGuideDialog.setBottomMargin(diffH + ScreenUtils.dpToPx(getContext(), 20));
        // Tapping outside the dialog or pressing back dismisses it.
        customGuideDialog.setCanceledOnTouchOutside(true);
        customGuideDialog.setCancelable(true);
    }

    @Override
    public void openMapBuiltGuide(final int type) {
        // For the four models in isDk750Model, nothing shows until clearMap's route callback has
        // stored this flag. Other models skip the check.
        if (isDk750Model() && !PrefUtil.getBoolean(K750ControllerActivity.this, robotSn, "key_sp_should_show_map_built_guide")) {
            return;
        }

        // Type 0 opens the routed map-built guide page; any other type only asks the mode
        // presenter to refresh its map-exist guide.
        if (type == 0) {
            Router.INSTANCE.build(this, "map_built_guide")
                    .withString("robotModel", robotSn)
                    .withString("appLogicId", appLogicId)
                    .withBoolean("need_target", true)
                    .navigateForResult(new RouteCallback() {
                        @Override
                        public void onTargetBack(MessageHolder ack) {
                            super.onTargetBack(ack);
                            // After the guide page returns, setSelectMode stops offering the
                            // save-map dialog.
                            mapGuideEnabled = false;
                            int result;
                            // The "flag" extra defaults to 0. The guide-open preference, which
                            // showMapBuiltGuide waits for, is stored only when a bundle came back.
                            if (ack.getBundle() != null) {
                                result = ack.getBundle().getInt("flag", 0);
                                PrefUtil.putBoolean(K750ControllerActivity.this, robotSn, "key_sp_map_built_guide_open", true);
                            } else {
                                result = 0;
                            }
                            // -1 re-applies the current mode, 1 switches to mode 0, and 0 or a
                            // missing bundle leaves the mode as it is.
                            if (result == -1) {
                                modeController.onSelectMode(getMode());
                                modeController.updateCleanModeUi(getMode());
                            } else if (result == 1) {
                                modeController.onSelectMode(0);
                                modeController.updateCleanModeUi(0);
                            }
                        }
                    });
        } else {
            modeController.refreshMapExistGuide();
        }
    }

    @Override
    protected boolean needsNetworkMonitor() {
        return true;
    }

    @Override
    public void setSelectMode(int mode) {
        // The base class records the mode first; the map checks below run after it.
        super.setSelectMode(mode);
        if (TypeUtil.isInstance(appLogic.getProtocol().get("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) appLogic.getProtocol().get("CALCED_mapstate");
            // The save-map dialog needs a "building" map with progress neither 0 nor 100 and a
            // mode other than 1: progress 45 in mode 0 offers it, while mode 1 or progress 0 does
            // not.
            if (mapState != null && "building".equals(mapState.getState()) &&
                    (mapState.getProgress() != 100) && (mapState.getProgress() != 0) && (mode != 1)) {
                if (mapGuideEnabled) {
                    modeController.showSaveMapDialog();
                }
            }
        }
        // The map-built guide is tried on every mode change and filters for mode 2 itself.
        showMapBuiltGuide(mode);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showWaterBoxNotice() {
        // Shown at most once per robot serial; the same flag also stops showMopGuideDialog from
        // showing its dialog.
        boolean shouldShow = !PrefUtil.getBoolean(this, robotSn, "key_sp_water");
        if (shouldShow) {
            String curLanguage = RobotBaseManager.getInstance().getLanguage();
            int[] imgs = {AppResources.drawable.public_guide_wateryield_open_notice_v1, AppResources.drawable.public_guide_wateryield_empty_wb_elnolor_v1};
            // For any language other than ZH_CN, the first image is swapped for the step-one
            // image; the second stays the same.
            if (!"ZH_CN".equalsIgnoreCase(curLanguage))
                imgs = new int[]{AppResources.drawable.public_dv3_waterbox_step1_en_v1, AppResources.drawable.public_guide_wateryield_empty_wb_elnolor_v1};
            String[] top = {MultiLangBuilder.getInstance().getString("guide_change_rag"), MultiLangBuilder.getInstance().getString("guide_empty_water_box")};
            String[] content = {MultiLangBuilder.getInstance().getString("robotlanid_10180"), MultiLangBuilder.getInstance().getString("guide_empty_water_box_content")};
            WaterInfo waterInfo = (WaterInfo) appLogic.getProtocol().get("CALCED_waterinfo");
            // Water type 2 adds a middle page with fixed literal title and body text and image 0,
            // so {a, b} becomes {a, 0, b}; the page loop skips setImgRes for 0.
            if (waterInfo != null && waterInfo.getType() != null && waterInfo.getType() == 2) {
                top = new String[]{MultiLangBuilder.getInstance().getString("guide_change_rag"), "强效拖地模式"
                        , MultiLangBuilder.getInstance().getString("guide_empty_water_box")};
                content = new String[]{MultiLangBuilder.getInstance().getString("robotlanid_10180"), "您可以在【更多】 - 【强效拖地模式】，满足不同情况下的拖地需求。"
                        , MultiLangBuilder.getInstance().getString("guide_empty_water_box_content")};
                imgs = new int[]{imgs[0], 0, imgs[1]};
            }

            FrameLayout contentLay = findViewById(AppResources.id.content);
            // The page count comes from imgs.length, which matches top.length in both cases, 2 or
            // 3.
            waterBoxNotice = new WaterBoxNotice(this, contentLay, noticeListener, imgs.length);

            waterBoxNotice.setDefaultConfirmBottom(MultiLangBuilder.getInstance().getString("common_known"));
            waterBoxNotice.setDefaultRadio(AppResources.drawable.notice_radio_unckecked, AppResources.drawable.notice_radio_checked);
            // Taps outside the notice do not dismiss it.
            waterBoxNotice.setCancelClickOutside(false);

            WaterBoxPage page;
            for (int i = 0; i < top.length; i++) {
                page = new WaterBoxPage(this, null);
                if (imgs[i] != 0) {
                    page.setImgRes(imgs[i]);
                }
                page.setTitle(top[i]);
                page.setContent(content[i]);
                waterBoxNotice.addPage(page);
            }

            waterBoxNotice.show();
            // The flag is stored as soon as the notice is shown, not when the user confirms it.
            PrefUtil.putBoolean(this, robotSn, "key_sp_water", true);
        }

    }

    @Override
    public void setMapGuideEnabled(boolean enabled) {
        mapGuideEnabled = enabled;
    }

    @Override
    public void startVirtualWallEdit() {
        // Nothing happens unless the fixed mode is 2; the selected mode (0, 1 or 2) then decides
        // which start command is sent.
        if (robotController.getFixedMode() == 2) {
            if (TypeUtil.isInstance(appLogic.getProtocol().get("CALCED_mapstate"), MapState.class.getName())) {
                MapState mapState = (MapState) appLogic.getProtocol().get("CALCED_mapstate");

                // With no map, the first call shows clean guide type 1 with room training allowed
                // and stores the flag, and later calls send "start auto" directly; either way the
                // mode-specific code below is skipped.
                if ("none".equals(mapState.getState())) {
                    //若从没主动点击过，则触发
                    if (!PrefUtil.getBoolean(this, appLogic.getRobotInfo().sn, "key_sp_no_map_auto")) {
                        showCleanGuide(1, true);
                        PrefUtil.putBoolean(this, appLogic.getRobotInfo().sn, "key_sp_no_map_auto", true);
                    } else {
                        robotController.sendCommand("start", "auto");
                    }
                    return;
                } else if (modeController.getSelectMode() == 0 && "building".equals(mapState.getState())) {
                    ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("robotlanid_10282"));
                    return;
                }
            }

            // Mode 1 starts auto cleaning. Mode 0 needs a non-empty event message and sends it
            // with the error code as "spotArea". Mode 2 needs a non-empty event class and sends it
            // with state2 as "customArea". An empty selection only shows a toast.
            if (modeController.getSelectMode() == 1) {
                robotController.sendCommand("start", "auto");
                ((MapViewPresenter) cleanStrategy).resetMapState();
                // The first value passed to track is the mode number: 1 here, 0 and 2 below.
                ErrorTracker.track(1, CleanAction.START);
            } else if (modeController.getSelectMode() == 0) {
                if (TextUtils.isEmpty(((EvtView) cleanStrategy).getEventMessage())) {
                    ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("lang_200325_143617_u7vY"));
                } else {
                    robotController.sendCommand("start", "spotArea", ((EvtView) cleanStrategy).getEventMessage(),
                            String.valueOf(((EvtView) cleanStrategy).getErrorCode()));
                    ((MapViewPresenter) cleanStrategy).resetMapState();
                    ErrorTracker.track(0, CleanAction.START);
                    // Area and custom starts each also record their parameter under their own
                    // counter name.
                    ErrorTracker.record("ROBOT_CLEAN_AREA_START_TIMES", String.valueOf(((EvtView) cleanStrategy).getErrorCode()));
                }
            } else if (modeController.getSelectMode() == 2) {
                if (TextUtils.isEmpty(((EvtView) cleanStrategy).getEventClass())) {
                    ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("lang_200325_143632_lYfG"));
                } else {
                    robotController.sendCommand("start", "customArea", ((EvtView) cleanStrategy).getEventClass(),
                            String.valueOf(((EvtView) cleanStrategy).getState2()));
                    ((MapViewPresenter) cleanStrategy).resetMapState();
                    ErrorTracker.track(2, CleanAction.START);
                    ErrorTracker.record("ROBOT_CLEAN_CUSTOM_START_TIMES", String.valueOf(((EvtView) cleanStrategy).getState2()));
                }
            }
        }
    }

    @Override
    public void onNetworkChanged2(boolean isNetworkAvailable) {
        ErrorLogger.d("data******", "onNetWorkChange: " + isNetworkAvailable);
        // setAllCardOffline takes 0 for online and 1 for offline; robot state is reset only when
        // the network comes back.
        if (isNetworkAvailable) {
            mainContentView.setAllCardOffline(0);
            robotController.resetState();
        } else {
            mainContentView.setAllCardOffline(1);
        }
    }

    @Override
    public int getLayoutResId() {
        return AppResources.layout.dr935_activity_controller_dv3ss;
    }

    @Override
    protected RobotStateHolder createRobotController() {
        // Any existing controller is stopped and dropped before a replacement is built, so
        // cleaning from the old one does not keep running.
        if (robotController != null) {
            robotController.stopClean();
            robotController = null;
        }

        // Vendor ng gets the presenter for EcoProtocolBase and every other vendor the one for
        // AliProtocol, so appLogic must be of the matching type or the cast throws.
        if (vendor == Vendor.ng) {
            robotController = new RobotControlPresenter((EcoProtocolBase) appLogic, this);
        } else {
            robotController = new AliRobotPresenter((AliProtocol) appLogic, this);
        }

        return robotController;
    }

    @Override
    public int getMode() {
        return modeController.getSelectMode();
    }

    @Override
    public void initControllers() {
        // robotController must already exist, because every presenter except the event one is
        // built from it.
        navigationController = new TopViewPresenter(appLogic, robotController, this);
        modeController = new BottomContentViewPresenter(appLogic, robotController, this);
        // the K750's bottom bar (its guide and wall panel entry), as the base screen keeps it
        workModeController = new BottomViewPresenter(appLogic, robotController, this);
        cleanStrategy = new MapViewPresenter(appLogic, robotController, this);
        massViewPresenter = new MassViewPresenter(appLogic, robotController, this);
        reminderController = new EvtPresenter(appLogic, this);
        // Only the mode presenter receives the panel; the map presenter gets the bottom view
        // alone.
        modeController.setBottomView(this);// 设置The Bottom View
        modeController.setPanel(this); // 设置The Panel
        cleanStrategy.setBottomView(this);
    }


    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (workState == WorkState.WORK_STATE_B) {
        } else if (workState == WorkState.WORK_STATE_C) {
        } else if (workState == WorkState.WORK_STATE_D) {
        }
    }

    @Override
    protected void attachRobotGuide(ScriptGuide scriptGuide, GuideUtil guideUtil) {
        // The robot guide is anchored to the bottom bar's mode scroller, its Clean view, the bar
        // itself and its parent, plus the top status bar's more view.
        guideUtil.attach(
                workModeController.getController().getModeScroller(),
                workModeController.getController().viewForType(UIControllerEnum.ViewType.Clean),
                workModeController.getController(),
                (View) workModeController.getController().getParent()
        );

        guideUtil.setMoreView(navigationController.getStatusView().getMoreView());
    }

    @Override
    protected boolean shouldShowCustomGuide() {
        return true;
    }

    @Override
    protected void initRobotData() {
        // Only these four presenters are resumed here; the bottom bar and event presenters are
        // not.
        navigationController.onResume();
        modeController.onResume();
        cleanStrategy.onResume();
        massViewPresenter.onResume();
        // The bottom view and panel are bound again, matching initControllers.
        modeController.setBottomView(this);
        modeController.setPanel(this);
        cleanStrategy.setBottomView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            setWorkState(WorkState.WORK_STATE_A);
            dismissDialog();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class left appLogic null, no views are looked up and nothing is scheduled.
        if (appLogic == null) {
            return;
        }

        bottomScrollView = findViewById(AppResources.id.bscroll_view);
        mainContentView = findViewById(AppResources.id.bottom_main_contentview);
        // The scroll view is given the view returned by the content view's getFackView.
        bottomScrollView.setFackView(mainContentView.getFackView());

        statusLayout = findViewById(AppResources.id.status);

        ViewTreeObserver viewTreeObserver = statusLayout.getViewTreeObserver();
        scrollContainer = findViewById(AppResources.id.bscroll_view_lay);

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Heights 0, 96, 96, 110 in a row produce messages for 96 and 110 only.
                if (statusLayout.getHeight() != 0 && lastStatusHeight != statusLayout.getHeight()) {
                    ErrorLogger.d("mesureController", "onGlobalLayout: 使用OnGlobalLayoutListener 获取宽高：" +
                            "width:" + statusLayout.getWidth() + "---->" + "height:" + statusLayout.getHeight());
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = statusLayout.getHeight();
                    topStatusHandler.sendMessage(message);
                    lastStatusHeight = statusLayout.getHeight();
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupScrollListener();
        }

        // Connection is checked only once, at creation; a connection made later does not start the
        // heartbeat.
        if (LanguageProvider.getInstance().isConnected()) {
            timer2 = new Timer();
            timer2.schedule(new KeepAliveTask(), 1000, HEARTBEAT_INTERVAL_MS);
        }

        setFragmentListener(this);

        // Both placements are requested every time the screen is created.
        showPopupAd();
        showRecommendFloatAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Privacy preferences are cleared when the screen is destroyed, after the base teardown.
        PrivacyPrefs.clear();
        if (timer2 != null) {
            timer2.cancel();
            // purge drops the cancelled task from the queue, and nulling the field keeps a second
            // onDestroy from touching it.
            timer2.purge();
            timer2 = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while the robot is idle stores KEY_SP_FROM_OTHER under the robot's
        // serial.
        if ("idle".equals(robotController.getCleanState())) {
            SharedPrefsUtils.with(getContext(), robotSn).putBoolean("KEY_SP_FROM_OTHER", true, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mode presenter is registered with the error manager under TAG on every resume.
        getErrorManager().register(TAG, modeController);
        // A map-built guide deferred earlier runs only if the mode is still 2; otherwise it stays
        // pending.
        if (pendingMapGuide && getMode() == 2) {
            pendingMapGuide = false;
            showMapBuiltGuide(2);
        }
    }

    @Override
    public void clearMap() {
        // For DK_750 and DK_750_CN this does nothing. Other ids open the platform map guide, and
        // its return stores the flag that openMapBuiltGuide checks for the newer models, then
        // finishes map building.
        if (!"DK_750".equals(appLogicId) && !"DK_750_CN".equals(appLogicId)) {
            Router.INSTANCE
                    .build(this, "platform")
                    .withString("route_name", "map_guide")
                    .withInt("requestId", 0)
                    .withBoolean("need_target", true)
                    .navigateForResult(new RouteCallback() {
                        @Override
                        public void onTargetBack(MessageHolder ack) {
                            super.onTargetBack(ack);
                            PrefUtil.putBoolean(K750ControllerActivity.this, robotSn, "key_sp_should_show_map_built_guide", true);
                            modeController.finishMapBuilding();
                        }
                    });
        }
    }

    @Override
    public void showGuideView(int type) {
        // Each call builds a fresh view and replaces the one showMapBuiltGuide attaches its
        // callback to.
        guideView = new GuideView(this);
        guideView.show(type);
    }

    @Override
    public void showMopGuideDialog(int top, int diffH) {
        // While the dialog is open, the view scrolls only further down: after 0 then 200 it
        // scrolls to 200, and a later 150 is ignored.
        if (mopGuideDialog != null && mopGuideDialog.isShowing()) {
            if (top > lastDialogScrollY) {
                bottomScrollView.scrollTo(0, top);
                lastDialogScrollY = top;
            }
        }

        // The dialog keeps appearing until the water flag is set, by either its own confirm or the
        // water box notice.
        if (!PrefUtil.getBoolean(K750ControllerActivity.this, robotSn, "key_sp_water")) {
            if (mopGuideDialog == null) {
                // The dialog is created once and reused, so the analytics event is logged only on
                // the first creation; its height is updated on every call.
                mopGuideDialog = new MopGuideDialog(this);
                if (isDk750Model()) {
                    mopGuideDialog.setMessage(MultiLangBuilder.getInstance().getString("lang_200325_143634_p7wd"));
                } else {
                    mopGuideDialog.setMessage(MultiLangBuilder.getInstance().getString("lang_200325_143634_p7wd"));
                }
                Analytics.getInstance().log("ROBOT_MOP_GUIDE");
            }

            mopGuideDialog.setHeight(diffH);
            mopGuideDialog.show(appLogicId, new MopGuideDialog.Callback() {
                @Override
                public void onConfirm() {
                    PrefUtil.putBoolean(K750ControllerActivity.this, robotSn, "key_sp_water", true);
                }
            });
        }
    }

    @Override
    public void showCleanGuide(int type, boolean isTrainedRoom) {
        // Each call makes a new guide view. Its result sends a command only when the robot is not
        // already in "clean" state: 1 starts auto, and 2 starts auto with the training command
        // type only if isTrainedRoom was true.
        final CleanGuideView cleanGuideView = new CleanGuideView(this);
        cleanGuideView.setCallback(new GuideCallback() {
            @Override
            public void onResult(Object result) {
                int clickType = (int) result;
                if (!robotController.getCleanState().equals("clean")) {
                    if (clickType == 1) {
                        robotController.sendCommand("start", "auto");
                    } else if (clickType == 2 && isTrainedRoom) {
                        //训练房间
                        robotController.sendCommand("start", "auto", CmdType.CMD_TRAINING.getValue());
                    }
                }
            }
        });
        cleanGuideView.show(type);
    }

    @Override
    public void showDefaultPauseHint() {
        // Uses 0 as the default pause hint.
        showPauseHint(0);
    }

    /** The bottom panel's mop card height: the times picker and custom area sit above it. */
    @Override
    public void onMarginChanged(int margin) {
        // Because setDefaultDiffH builds a new dialog, every margin change also replaces the
        // custom guide dialog.
        setDefaultDiffH(margin);
    }

    /** The height the bottom panel covers: the map is offset by it. */
    @Override
    public void onBottomHeightChanged(int height) {
        ((MapViewPresenter) cleanStrategy).setMapDiffHeight(height);
    }
}
