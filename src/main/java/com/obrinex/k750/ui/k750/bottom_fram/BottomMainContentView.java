/*
 * Builds the robot's bottom control panel: it inflates the controller layout, creates the cards
 * with itself as host and routes each kind of robot data to its card, showing the card's reload
 * state when the data is null. Layout listeners post measured item heights to a handler, which
 * resizes the fack layout and reports margins through the margin callback. The latest clean info,
 * map state, water info and mop-mute data are kept in fields and together decide which items show,
 * where the robot head is anchored and whether the tips item stays. setTips and updateTips drive
 * the tips item and the robot head animations. Card clicks and robot head clicks go out through
 * the listener given to setiBottomUiClickListener.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.Analytics;
import com.obrinex.common_ui.utils.NavigationBarUtils;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.k750.view.slidescroller.TextScroller;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class BottomMainContentView extends LinearLayout implements DataListener, BottomCardHost, BottomUiClickListener, View.OnClickListener {
    /**
     * Message codes for the handler; each message carries one measured height in arg1.
     */
    public static final int MSG_MOP_WATER_HEIGHT = 0;
    public static final int MSG_CONTROLLER_HEIGHT = 1;
    public static final int MSG_RECORD_HEIGHT = 2;
    public static final int MSG_WINDOW_CONTROLLER_HEIGHT = 3;
    public static final int MSG_SCROLLER_HEIGHT = 4;
    public static final int MSG_MOP_HEIGHT = 6;
    public static final int MSG_WATER_HEIGHT_EXTRA = 5;
    private View rootView;
    protected Context context;
    private FackView fackView;
    private ConstraintLayout fackLayout;
    private RelativeLayout tipsItem, mopItem, recordItem, windItem, controllerItem;
    private RelativeLayout robotHeadLayout;
    private ConstraintLayout.LayoutParams robotHeadParams;
    private SVGAImageView robotHeadSvga;
    private RelativeLayout scrollModeLayout;
    private TextView mopWaterView;
    private TextScroller slideScroller;
    private SVGAParser svgaLoader;

    private BottomUiClickListener clickListener;
    private BottomUiGuideListener guideListener;
    private BottomUiMarginCallback marginCallback;
    private DataBridge dataBridge;
    private List<BottomCard> cards;

    private MapState mapState = null;
    private CleanInfo cleanInfo = null;
    private String lastTag = "";
    private LastTimeStats lastTimeStats;
    private MopMute mopMute = null;
    private WaterInfo waterInfo = null;


    /**
     * Heights each layout listener last posted, so a listener posts again only when its view's
     * height changes.
     */
    private int lastControllerHeight = 0;
    private int lastMopWaterHeight = 0;
    private int lastRecordHeight = 0;
    private int lastMopHeight = 0;
    private int lastScrollerHeight = 0;

    /**
     * Heights the handler has received; 0 means not measured yet and holds back the margin and
     * fack layout updates.
     */
    private int controllerHeight = 0;
    private int mopWaterHeight = 0;
    private int recordHeight = 0;
    private int mopHeight = 0;
    private int scrollerHeight = 0;
    private int topStatusHeight = 0;

    /**
     * True while a tip is raised: setTips sets and clears it, and updateTips and the robot head
     * click read it.
     */
    private boolean tipsShown = false;
    /**
     * Either of these two flags keeps the tips item visible with no tip text; updateMapState
     * recomputes both.
     */
    private boolean mapUnfinished = false;
    private boolean mapBuiltGuide = false;
    /**
     * Last value from onRobotState; only 1 lets an idle clean state show the robot head in
     * updateTips.
     */
    private int robotState = 1;
    private String tipsText = "";

    private int navHeight = 0;

    private ClickClosure clickClosure;
    private LastRecordCard lastRecordCard;
    private MapTypeConverter mapTypeConverter;
    private ScheduleCard scheduleCard;
    private VolumeCard volumeCard;
    private BackClosure backClosure;
    private MapStateCard mapStateCard;
    private CollectionUtil collectionUtil;


    /**
     * Each constructor chains down to the three-argument one, which assigns context before
     * inflateLayout and the view setup read it.
     */
    public BottomMainContentView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BottomMainContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;

    }

    public BottomMainContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating must come first, because initViews looks up the inflated children and the
        // cards search them in their constructors.
        inflateLayout();
        initSvgaLoader();
        initViews();
    }

    // Collects the measured item heights and resizes the fack layout once the needed ones are known.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each message stores one height; the mop item's height arrives as
            // MSG_WINDOW_CONTROLLER_HEIGHT and fills mopHeight, which updateGuide reads.
            switch (msg.what) {
                case MSG_MOP_WATER_HEIGHT:
                    mopWaterHeight = msg.arg1;
                    break;
                case MSG_CONTROLLER_HEIGHT:
                    controllerHeight = msg.arg1;
                    break;
                case MSG_RECORD_HEIGHT:
                    recordHeight = msg.arg1;
                    break;
                case MSG_WINDOW_CONTROLLER_HEIGHT:
                    mopHeight = msg.arg1;
                    break;
                case MSG_SCROLLER_HEIGHT:
                    scrollerHeight = msg.arg1;
                    break;
            }

            // Once mop water, controller and scroller are all measured, the margin is the mop
            // water height plus dimens_3, and each later message sends it again. marginCallback
            // must be set before layout starts.
            if (mopWaterHeight != 0 && controllerHeight != 0 && scrollerHeight != 0) {
                marginCallback.onMarginChanged(mopWaterHeight + getResources().getDimensionPixelSize(AppResources.dimen.dimens_3));
            }

            if (mopWaterHeight != 0 && controllerHeight != 0) {
                int[] location = new int[2];
                slideScroller.getLocationOnScreen(location);

                Logger.log("mesureController", "screenpos: " + location[0] + "-----" + location[1]);

                int heightStatusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
                Logger.log("mesureController", "heightStatusBar: " + getResources().getDimensionPixelSize(heightStatusBar));

                int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

                // Fack height is the screen minus the top status area, the controller, two spacing
                // dimens, the mop water text and the nav bar. With screen 2400, top 200,
                // controller 300, dimens_3 9, dimens_8 24, mop water 60 and nav 100, it is
                // 2400-200-300-9-24-60-100 = 1707.
                int fackHeight = heightPixels - topStatusHeight - controllerHeight - getResources().getDimensionPixelSize(AppResources.dimen.dimens_3) -
                        getResources().getDimensionPixelSize(AppResources.dimen.dimens_8)
                        - mopWaterHeight - navHeight;
                Logger.log("mesureController", "fackHeight: " + fackHeight);

                // The bottom height is whatever the fack layout leaves below the top area: in the
                // example, 2400-1707-200 = 493, which is controller + both dimens + mop water +
                // nav.
                marginCallback.onBottomHeightChanged(heightPixels - fackHeight - topStatusHeight);
                fackLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, fackHeight));
            }
        }
    };

    protected void inflateLayout() {
        // With attachToRoot true, the children are added to this view and inflate returns this
        // view, so getView hands the cards this view to search.
        rootView = LayoutInflater.from(context).inflate(AppResources.layout.bottom_main_controller, this, true);
    }

    private void initViews() {
        fackView = findViewById(AppResources.id.fackv);
        fackLayout = findViewById(AppResources.id.fackv_lay);
        tipsItem = findViewById(AppResources.id.dv3ss_item_b_tips);
        mopItem = findViewById(AppResources.id.dv3ss_item_b_mop);
        recordItem = findViewById(AppResources.id.dv3ss_item_b_record);
        windItem = findViewById(AppResources.id.dv3ss_item_b_wind);
        controllerItem = findViewById(AppResources.id.dv3ss_item_b_controller);
        mopWaterView = findViewById(AppResources.id.mop_water);
        slideScroller = findViewById(AppResources.id.slide_scroller);
        robotHeadLayout = findViewById(AppResources.id.robot_head_lay);

        // Each animation plays once and keeps its last frame, starting from the static robot icon.
        robotHeadSvga = findViewById(AppResources.id.robot_head_svga);
        robotHeadSvga.setLoops(1);
        robotHeadSvga.setClearsAfterStop(false);
        robotHeadSvga.setFillMode(SVGAImageView.FillMode.Forward);
        robotHeadSvga.setImageDrawable(this.getResources().getDrawable(AppResources.drawable.robot_icon_v2));

        scrollModeLayout = findViewById(AppResources.id.scroll_mode_lay);
        robotHeadParams = (ConstraintLayout.LayoutParams) robotHeadLayout.getLayoutParams();

        // Each helper gets this view as host. clickClosure and mapStateCard are not put in cards,
        // so setAllCardOffline leaves them unchanged.
        clickClosure = new ClickClosure(this);
        lastRecordCard = new LastRecordCard(this);
        mapTypeConverter = new MapTypeConverter(this);
        scheduleCard = new ScheduleCard(this);
        volumeCard = new VolumeCard(this);
        backClosure = new BackClosure(this);
        mapStateCard = new MapStateCard(this);
        collectionUtil = new CollectionUtil(this);

        cards = new ArrayList<>();
        cards.add(lastRecordCard);
        cards.add(mapTypeConverter);
        cards.add(scheduleCard);
        cards.add(volumeCard);
        cards.add(backClosure);
        cards.add(collectionUtil);

        // Needs context to be an Activity; the nav bar height is taken off the fack height.
        navHeight = NavigationBarUtils.getNavigationBarHeight((Activity) context);
        Logger.log("mesureController", "navHeight: " + navHeight);


        // Each layout listener posts only a nonzero height that differs from the last one it
        // posted, so repeated layout passes with an unchanged size send nothing to the handler.
        mopWaterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mopWaterView.getHeight() != 0 && lastMopWaterHeight != mopWaterView.getHeight()) {
                    Logger.log("mesureController", "tv: 使用OnGlobalLayoutListener 获取宽高：width:" + mopWaterView.getWidth() + "---->height:" + mopWaterView.getHeight());
                    Message msg = new Message();
                    msg.what = MSG_MOP_WATER_HEIGHT;
                    msg.arg1 = mopWaterView.getHeight();
                    handler.sendMessage(msg);
                    lastMopWaterHeight = mopWaterView.getHeight();
                }
            }
        });

        controllerItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (controllerItem.getHeight() != 0 && lastControllerHeight != controllerItem.getHeight()) {
                    Logger.log("mesureController", "dv3ss_item_b_controller: 使用OnGlobalLayoutListener 获取宽高：width:" + controllerItem.getWidth() + "---->height:" + controllerItem.getHeight());
                    Message msg = new Message();
                    msg.what = MSG_CONTROLLER_HEIGHT;
                    msg.arg1 = controllerItem.getHeight();
                    handler.sendMessage(msg);
                    lastControllerHeight = controllerItem.getHeight();
                }
            }
        });

        recordItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recordItem.getHeight() != 0 && lastRecordHeight != recordItem.getHeight()) {
                    Logger.log("mesureController", "dv3ss_item_b_record: 使用OnGlobalLayoutListener 获取宽高：width:" + recordItem.getWidth() + "---->height:" + recordItem.getHeight());
                    Message msg = new Message();
                    msg.what = MSG_RECORD_HEIGHT;
                    msg.arg1 = recordItem.getHeight();
                    handler.sendMessage(msg);
                    lastRecordHeight = recordItem.getHeight();
                }
            }
        });

        // The mop item height is posted under MSG_WINDOW_CONTROLLER_HEIGHT.
        mopItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mopItem.getHeight() != 0 && lastMopHeight != mopItem.getHeight()) {
                    Logger.log("mesureController", "dv3ss_item_b_mop: 使用OnGlobalLayoutListener 获取宽高：width:" + mopItem.getWidth() + "---->height:" + mopItem.getHeight());
                    Message msg = new Message();
                    msg.what = MSG_WINDOW_CONTROLLER_HEIGHT;
                    msg.arg1 = mopItem.getHeight();
                    handler.sendMessage(msg);
                    lastMopHeight = mopItem.getHeight();
                }
            }
        });

        slideScroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (slideScroller.getHeight() != 0 && lastScrollerHeight != slideScroller.getHeight()) {
                    Logger.log("mesureController", "scroller: 使用OnGlobalLayoutListener 获取宽高：width:" + slideScroller.getWidth() + "---->height:" + slideScroller.getHeight());
                    Message msg = new Message();
                    msg.what = MSG_SCROLLER_HEIGHT;
                    msg.arg1 = slideScroller.getHeight();
                    handler.sendMessage(msg);
                    lastScrollerHeight = slideScroller.getHeight();
                }
            }
        });

        // Card clicks come back to this view, which passes them to the outer click listener.
        clickClosure.setBottomUiClickListener(this);
        lastRecordCard.setBottomUiClickListener(this);
        mapTypeConverter.setBottomUiClickListener(this);
        scheduleCard.setBottomUiClickListener(this);
        volumeCard.setBottomUiClickListener(this);
        backClosure.setBottomUiClickListener(this);
        mapStateCard.setBottomUiClickListener(this);
        collectionUtil.setBottomUiClickListener(this);

        robotHeadSvga.setOnClickListener(this);
    }

    private void initSvgaLoader() {
        svgaLoader = new SVGAParser(context);
    }

    private String currentSvgaName = "";

    // The find and warn animations replay on every click; the others only when the animation changes.
    private void playSvga(String name) {
        if (!currentSvgaName.equals(name) || currentSvgaName.equals("find_deebot.svga") || currentSvgaName.equals("dv3ss_warn_click_deboot.svga")) {
            currentSvgaName = name;
            robotHeadSvga.setVisibility(View.VISIBLE);
            // currentSvgaName is set before the asynchronous decode, so a repeat call for the same
            // non-replaying name is skipped at once. onComplete swaps in and starts the drawable;
            // a decode error keeps the current image.
            svgaLoader.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    robotHeadSvga.setImageDrawable(drawable);
                    robotHeadSvga.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    private void onViewMeasured(View view, int widthMeasureSpec) {
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A raised tip makes the head play the warn animation and send CMD_PLAY_WARN; otherwise it
        // plays the find animation, sends CMD_PLAY_SOUND and logs the event. clickListener must be
        // set before the head can be clicked.
        if (v.getId() == AppResources.id.robot_head_svga) {
            if (tipsShown) {
                playStateSvga(3);
                clickListener.sendCommand(CmdType.CMD_PLAY_WARN);
            } else {
                playStateSvga(0);
                clickListener.sendCommand(CmdType.CMD_PLAY_SOUND);
                Analytics.getInstance().onEvent("ROBOT_FIND_DEVICE");
            }
        }
    }

    @Override
    public void onRobotState(int robotState) {
        if (clickListener != null) {
            clickListener.onRobotState(robotState);
        }

        // The state is stored first, then updateTips reruns with the current text, because whether
        // the idle head shows depends on robotState.
        this.robotState = robotState;

        updateTips(tipsText);
    }

    /**
     * state uses BottomCard's codes: 1 shows the reload view, 0 the spinner, -1 hides it.
     */
    public void setAllCardOffline(int state) {
        for (BottomCard card : cards) {
            card.setLoadingState(state);
        }
    }

    public void setDataBridgeInterface(DataBridge bridge) {
        dataBridge = bridge;
    }

    public void setHasAutoEmpty(boolean hasAutoEmpty) {
        if (backClosure != null) {
            backClosure.setHasAutoEmpty(hasAutoEmpty);
        }
    }

    public void setHasCarpetPress(boolean hasCarpetPress) {
        if (backClosure != null) {
            backClosure.setHasCarpetPress(hasCarpetPress);
        }
    }

    public void setRobot(String robot) {
        if (collectionUtil != null) {
            collectionUtil.setRobot(robot);
        }
    }

    /**
     * Taken off the screen height in both the fack and bottom height values. It only takes effect
     * on the next handler message, so set it before the first layout.
     */
    public void setTopStatusViewHeight(int value) {
        topStatusHeight = value;
    }

    public void setiBottomUiClickListener(BottomUiClickListener bottomUiClickListener) {
        clickListener = bottomUiClickListener;
    }

    public void setiBottomUiGuideListener(BottomUiGuideListener bottomUiGuideListener) {
        guideListener = bottomUiGuideListener;
    }

    public void setiBottomUiMarginCallBack(BottomUiMarginCallback bottomUiMarginCallback) {
        marginCallback = bottomUiMarginCallback;
    }

    public void setiBottomUiVolumeListener(BottomUiVolumeListener bottomUiVolumeListener) {
        volumeCard.setVolumeListener(bottomUiVolumeListener);
    }

    public void setiBottomUiWaterInfoListener(BottomUiWaterInfoListener bottomUiWaterInfoListener) {
        collectionUtil.setWaterInfoListener(bottomUiWaterInfoListener);
    }

    private void updateGuide() {
        // Guide top is the mop water height plus dimens_12. The mop margin adds the record height
        // only while the record item is visible: mop 120 and record 150 give 270, or 120 with the
        // record item gone. guideListener must be set.
        int guideMarginTop = mopWaterHeight + getResources().getDimensionPixelSize(AppResources.dimen.dimens_12);
        int mopMargin = recordItem.getVisibility() == GONE ? mopHeight : recordHeight + mopHeight;
        guideListener.showGuide(GuideType.GUIDE_FIRST_MOP, mopMargin, guideMarginTop);
    }

    public void updateTips(@Nullable String tips) {
        // Empty text either closes a raised tip or refreshes the idle view; non-empty text only
        // takes effect while tipsShown is set.
        if (TextUtils.isEmpty(tips)) {
            // Closing a tip plays the error-to-idle transition; after that the tips item stays
            // only for an unfinished map or the map-built guide.
            if (tipsShown) {
                tipsItem.setVisibility(View.GONE);
                playStateSvga(2);
                if (mapUnfinished || mapBuiltGuide) {
                    tipsItem.setVisibility(View.VISIBLE);
                } else {
                    tipsItem.setVisibility(View.GONE);
                }
            } else {
                if (mapUnfinished || mapBuiltGuide) {
                    tipsItem.setVisibility(View.VISIBLE);
                } else {
                    tipsItem.setVisibility(View.GONE);
                }
                // The head shows (4) when idle with robotState 1, or while going to charge or
                // cleaning; in every other case, including no clean info yet, it hides (6).
                if (cleanInfo != null && "idle".equals(cleanInfo.getState()) && robotState == 1) {
                    setRobotHeadState(4);
                } else if (cleanInfo != null && ("goCharging".equals(cleanInfo.getState()) || "clean".equals(cleanInfo.getState()))) {
                    setRobotHeadState(4);
                } else {
                    setRobotHeadState(6);
                }
            }
        } else {
            // Non-empty text changes nothing unless tipsShown is already true.
            if (tipsShown) {
                tipsItem.setVisibility(View.VISIBLE);
                playStateSvga(1);
            }
        }
    }

    /**
     * Each type refreshes its stored field, and the wind item rule below runs for any non-null
     * value, so it always uses the latest clean, map, water and mop-mute data together.
     */
    public void updateRobotInfo(Object robotInfo) {
        if (robotInfo != null) {
            if (robotInfo instanceof MapState) {
                mapState = (MapState) robotInfo;
            }

            if (robotInfo instanceof CleanInfo) {
                cleanInfo = (CleanInfo) robotInfo;
                // When an app-triggered charge run starts, the head is anchored above the record
                // item if visible, else the mop item if visible, else the wind item; any other
                // clean state anchors it above the controller.
                if ("app".equals(cleanInfo.getTrigger()) && "goCharging".equals(cleanInfo.getState())) {
                    boolean recordVisible = findViewById(AppResources.id.dv3ss_item_b_record).getVisibility() == VISIBLE;
                    boolean mopVisible = findViewById(AppResources.id.dv3ss_item_b_mop).getVisibility() == VISIBLE;
                    robotHeadParams.bottomToTop = recordVisible ? AppResources.id.dv3ss_item_b_record : mopVisible ? AppResources.id.dv3ss_item_b_mop : AppResources.id.dv3ss_item_b_wind;
                } else {
                    robotHeadParams.bottomToTop = AppResources.id.dv3ss_item_b_controller;
                }
                robotHeadLayout.setLayoutParams(robotHeadParams);
            }

            if (robotInfo instanceof MopMute) {
                mopMute = (MopMute) robotInfo;
            }

            if (robotInfo instanceof WaterInfo) {
                waterInfo = (WaterInfo) robotInfo;
                // Only an enable of exactly 1 counts as having a mop; null or any other value
                // hides the mop item.
                boolean hasMop = waterInfo.getEnable() != null && waterInfo.getEnable() == 1;
                mopItem.setVisibility(hasMop ? View.VISIBLE : View.GONE);
                if (hasMop) {
                    updateGuide();
                }
            }

            // The wind item hides while cleaning in training map mode; otherwise it hides only
            // when mop mute is enabled and a mop is present.
            if (cleanInfo != null && mapState != null && "training".equals(mapState.getMode()) && "clean".equals(cleanInfo.getState())) {
                windItem.setVisibility(GONE);
            } else {
                boolean hasMop = waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable() == 1;
                boolean isMopMute = mopMute != null && mopMute.getEnable() == 1 && hasMop;
                windItem.setVisibility(isMopMute ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void updateCleaningMode(Object cleaningMode) {
        clickClosure.updateData(cleaningMode);
    }

    public void updateCleanRecord(Object cleanRecord) {
        // Data hides the card's loading view (-1). Null shows it without the spinner (1), where a
        // reload tap calls the card's onReload. The other card update methods follow the same
        // pattern.
        if (cleanRecord != null) {
            backClosure.updateData(cleanRecord);
            backClosure.setLoadingState(-1);
        } else {
            backClosure.setLoadingState(1);
        }
    }

    public void updateLastTimeStats(Object lastRecord) {
        // A non-null value of another type is ignored and leaves the card as it was.
        if (lastRecord != null) {
            if (lastRecord instanceof LastTimeStats) {
                lastTimeStats = (LastTimeStats) lastRecord;
                // An empty cid hides the record item; since that changes the mop margin, the guide
                // is recomputed next.
                findViewById(AppResources.id.dv3ss_item_b_record).setVisibility(TextUtils.isEmpty(lastTimeStats.getCid()) ? View.GONE : View.VISIBLE);
                updateGuide();
                lastRecordCard.updateData(lastRecord);
                lastRecordCard.setLoadingState(-1);
            }
        } else {
            lastRecordCard.setLoadingState(1);
        }
    }

    public void setRobotHeadState(int state) {
        // The head goes back to the static icon only when no animation is running, so a playing
        // animation is not cut short.
        if (!robotHeadSvga.isAnimating()) {
            robotHeadSvga.setImageDrawable(this.getResources().getDrawable(AppResources.drawable.robot_icon_v2));
        }

        // States other than 4, 5 and 6 leave the head's visibility as it is.
        switch (state) {
            case 4:
                robotHeadSvga.setVisibility(View.VISIBLE);
                break;
            case 5:
                robotHeadSvga.setVisibility(View.VISIBLE);
                break;
            case 6:
                robotHeadSvga.setVisibility(View.GONE);
                break;
        }
    }

    public void playStateSvga(int state) {
        String name = "";
        // Only codes 0 and 3 replay when they are requested twice in a row (see playSvga).
        switch (state) {
            case 0:
                name = "find_deebot.svga";
                break;
            case 1:
                name = "idle_to_error.svga";
                break;
            case 2:
                name = "error_to_idle.svga";
                break;
            case 3:
                name = "dv3ss_warn_click_deboot.svga";
                break;
        }

        playSvga(name);
    }

    public void updateSchedule(ArrayList<Sched> schedule) {
        if (schedule != null) {
            scheduleCard.updateData(schedule);
            scheduleCard.setLoadingState(-1);
        } else {
            scheduleCard.setLoadingState(1);
        }
    }

    public void updateMapType(Object mapType) {
        if (mapType != null) {
            mapTypeConverter.updateData(mapType);
            mapTypeConverter.setLoadingState(-1);
        } else {
            mapTypeConverter.setLoadingState(1);
        }
    }

    public void updateMapState(Object mapStateOrCleanInfo) {
        // The card receives every non-null value, tags included; the fields below keep the latest
        // of each type, so a new CleanInfo is judged together with an earlier MapState.
        if (mapStateOrCleanInfo != null) {
            mapStateCard.updateData(mapStateOrCleanInfo);
            if (mapStateOrCleanInfo instanceof MapState) {
                mapState = (MapState) mapStateOrCleanInfo;
            }

            if (mapStateOrCleanInfo instanceof CleanInfo) {
                cleanInfo = (CleanInfo) mapStateOrCleanInfo;
            }

            // The tag is kept until another String arrives, so showMapBuiltGuide is called again
            // on each later MapState or CleanInfo update.
            if (mapStateOrCleanInfo instanceof String) {
                lastTag = String.valueOf(mapStateOrCleanInfo);
            }

            if (!TextUtils.isEmpty(lastTag) && lastTag.equals("MapBuiltGuide")) {
                mapBuiltGuide = true;
                mapStateCard.showMapBuiltGuide();
            } else {
                mapBuiltGuide = false;
            }

            // An unfinished map is a progress other than 0 or 100 whose state isn't "none", while
            // cleaning is idle: progress 45 while idle counts, while progress 100 or an active
            // clean does not.
            if (cleanInfo != null && mapState != null && mapState.getProgress() != 100 && !mapState.getState().equals("none") && mapState.getProgress() != 0 && "idle".equals(cleanInfo.getState())) {
                mapUnfinished = true;
            } else {
                mapUnfinished = false;
            }
            // Reruns updateTips with the stored text so the tips item follows the new flags.
            updateTips(tipsText);
        }
    }

    public void updateCaresList(Object caresList) {
        if (caresList != null) {
            volumeCard.updateData(caresList);
            volumeCard.setLoadingState(-1);
        } else {
            volumeCard.setLoadingState(1);
        }
    }

    public void setTips(String tips, boolean forceUpdate) {
        // The text is stored first so that later robot state or map updates reuse it in
        // updateTips.
        tipsText = tips;
        if (!forceUpdate) {
            if (TextUtils.isEmpty(tips)) {
                if (tipsShown) {
                    updateTips(tips);
                    // updateTips runs before tipsShown is cleared, so it still sees the tip as
                    // raised and plays the error-to-idle transition.
                    tipsShown = false;
                }
            } else {
                // Set before updateTips so that call shows the tips item and plays idle-to-error.
                tipsShown = true;
                updateTips(tips);
            }
        } else {
            // A forced update calls updateTips with tipsShown as it stands. Non-empty text does
            // not set the flag, so the tip appears only if it was already raised; empty text
            // clears the flag afterwards.
            updateTips(tips);
            if (TextUtils.isEmpty(tips)) {
                tipsShown = false;
            }
        }
        // The map state card gets the same text and flag on both paths.
        mapStateCard.setTips(tips, forceUpdate);
    }

    public void updateWaterList(Object waterList) {
        if (waterList != null) {
            collectionUtil.updateData(waterList);
            collectionUtil.setLoadingState(-1);
        } else {
            collectionUtil.setLoadingState(1);
        }
    }

    public FackView getFackView() {
        return fackView;
    }

    public void setRecordVisible(boolean visible) {
        findViewById(AppResources.id.dv3ss_item_b_record).setVisibility(visible ? View.VISIBLE : View.GONE);
        // Record visibility changes the mop margin, so the guide is recomputed.
        updateGuide();
    }

    @Override
    public void onCommand(int what, String key, Object arg1, Object arg2) {
        // Only the charge state key is handled; the value is read from dataBridge rather than from
        // the arguments, so setDataBridgeInterface must be called first.
        if ("CALCED_chargestate".equals(key)) {
            Object chargeStateObj = dataBridge.getData("CALCED_chargestate");
            boolean isCharging = false;
            if (TypeUtil.isInstance(chargeStateObj, ChargeState.class.getName())) {
                ChargeState chargeState = (ChargeState) chargeStateObj;
                if (chargeState.getIsCharging() != null && 1 == chargeState.getIsCharging()) {
                    // Auto-empty charging holds only when isCharging is 1 and the mode is
                    // autoEmpty in any letter case; isCharging 1 with another mode gives false.
                    isCharging = "autoEmpty".equalsIgnoreCase(chargeState.getMode());
                }
            }
            clickClosure.setAutoEmptyCharging(isCharging);
        }
    }

    @Override
    public void sendCommand(CmdType cmdType) {
        if (clickListener != null) {
            clickListener.sendCommand(cmdType);
        }
    }

    /** A card's mode level goes to the outer listener, as its commands do. */
    @Override
    public void sendLevel(int level) {
        if (clickListener != null) {
            clickListener.sendLevel(level);
        }
    }

    @Override
    public void onCmdClick(CmdType type) {
        // Card clicks reuse sendCommand, so they are dropped while no outer listener is set.
        sendCommand(type);
    }

    @Override
    public void onSelectMode(int mode) {
        // A chosen mode goes out as a level through sendLevel.
        sendLevel(mode);
    }

    // The card updates under the names the panel's presenter calls them by.

    /** The clean controls: clean info, map state, stats, the mode, a tag. */
    public void updateFackCardE(Object data) {
        updateCleaningMode(data);
    }

    /** The mop water card: water info, duster reminder, mop mute. */
    public void updateFackCardL(Object data) {
        updateWaterList(data);
    }

    /** The suction level card. */
    public void updateFackCardG(Object data) {
        updateMapType(data);
    }

    /** The voice and volume card. */
    public void updateFackCardI(Object data) {
        updateCaresList(data);
    }

    /** The clean preferences card: break point, do-not-disturb, carpet, clean order, map state, auto-empty. */
    public void updateFackCardJ(Object data) {
        updateCleanRecord(data);
    }

    /** The tips and training card: map state, clean info or a tag ("MapBuiltGuide"). */
    public void setTips(Object mapStateOrCleanInfo) {
        // Any one-argument call lands here, even with a String, and that String is taken as a tag
        // rather than tip text; tip text goes through setTips(String, boolean) or showTips.
        updateMapState(mapStateOrCleanInfo);
    }

    public void showTips(String tips, boolean forceUpdate) {
        // Same as setTips with text, including passing the text on to the map state card.
        setTips(tips, forceUpdate);
    }
}
