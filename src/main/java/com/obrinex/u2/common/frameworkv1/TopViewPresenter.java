/*
 * Keeps the top status bar of a cleaning screen in step with the robot's data cache. The presenter
 * registers with the robot when it is built, receives change events in onEventReceived and posts
 * them to the UI thread. There a key such as "CALCED_battery" or "CALCED_cleaninfo" chooses the
 * refresh method to run. Each refresh method reads the current value from robot.getDataCache(),
 * checks its class with TypeChecks before casting, and writes text, icons or battery state into
 * the TopStatusView looked up by initView. refresh redraws the whole bar, and the back and more
 * buttons go through view.requestSuccess before acting.
 */
package com.obrinex.u2.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sched;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.util.TypeChecks;
import com.obrinex.u2.view.TopStatusView;

import app.bridge.CacheListener;

import java.util.ArrayList;

public class TopViewPresenter extends BaseSubPresenter implements CacheListener, View.OnClickListener {

    private static final String TAG = "TopViewPresenter";

    /**
     * controller is set only when the view also implements BottomViewContract; otherwise it stays
     * null and refreshWaterMode skips onMopModeEnabled.
     */
    public TopViewPresenter(Robot robot, BaseProtPresenter ctio,CleanModeController view) {
        super(robot,ctio,view);
        robot.addListener(this);
        if (view instanceof BottomViewContract) {
            this.controller=(BottomViewContract)view;
        }
        initView();
    }

    protected TopStatusView statusView;
    protected BottomViewContract controller;

    /**
     * Reduced dispatch used in COMPACT state. It handles only battery, charge state, stats, water
     * info and clean info, and clean info updates the status text but not the bar or state text.
     */
    private void handleCalcedDataDirect(String key, Object curobj, int eventId, Object newobj) {
        if ("CALCED_battery".equals(key) || "CALCED_chargestate".equals(key)){
            refreshBattery();
        }else if ("CALCED_stats".equals(key)) {
            refreshCleanStats();
            Logger.debug(TAG, "CALCED_KEY_STATS newObj" + "=" + curobj);
        } else  if ("CALCED_waterinfo".equals(key)) {
            refreshWaterMode();
            showRagModeHint(eventId, key, newobj, curobj);
            refreshWorkStatus();
        } else if ("CALCED_cleaninfo".equals(key)) {
            refreshWorkStatus();
        }
    }

    /**
     * Full dispatch used when the view is displayed normally; keys not listed here are ignored.
     */
    private void handleCalcedData(String key,
                                  int event_id, Object newobj, final Object curobj) {
        if ("CALCED_battery".equals(key) || "CALCED_chargestate".equals(key)){
            refreshBattery();
        }else if ("CALCED_stats".equals(key)){
            refreshCleanStats();
        }else if ("CALCED_waterinfo".equals(key)) {
            refreshWaterMode();
            showRagModeHint(event_id, key, newobj, curobj);
            refreshWorkStatus();
        } else if ("CALCED_breakpoint".equals(key)) {
            refreshBreakPointIcon();
        } else if ("CALCED_block".equals(key)) {
            refreshDisturbIcon();
        } else if ("NickName".equals(key)) {
            refreshNickName();
        } else if ("CALCED_sched".equals(key)) {
            refreshScheduleIcon();
        } else if ("CALCED_cleaninfo".equals(key)) {
            refreshCleanState();
        }
    }

    /**
     * A non-empty nickname from the device detail takes precedence over the device name.
     */
    protected void refreshNickName(){
        String nickName = robot.getDevice().name;
        String tmpNickName = robot.getDevice().detail.nickName;
        if (!TextUtils.isEmpty(tmpNickName)) {
            nickName = tmpNickName;
        }
        this.statusView.setDeebotName(nickName);
    }
    /**
     * Shows the icon when at least one schedule has enable 1; a null or empty list gives GONE. A
     * cached value that is not a list of Sched leaves the icon unchanged.
     */
    protected void refreshScheduleIcon(){
        if(TypeChecks.isArrayListOf(robot.getDataCache().getData("CALCED_sched"), Sched.class)) {
            ArrayList<Sched> s=(ArrayList<Sched>)robot.getDataCache().getData("CALCED_sched");
            boolean hasEnable=false;
            if (s!=null && s.size()>0){
                for (Sched sched:s){
                    if (sched.getEnable()==1){
                        hasEnable=true;
                        break;
                    }
                }
            }
               this.statusView.setSchduleIconVisible(hasEnable==true?View.VISIBLE:View.GONE);
            }
    }

    /**
     * Does nothing when the default mode is 1 and the view is stopped. idle resets the bar, clean
     * animates the bar in over 300 ms and sets the status text, and goCharging also redraws the
     * battery. Any other state changes nothing.
     */
    protected void refreshCleanState(){
        if (presenter.getDefaultMode() == 1 && view.getState() == ControllerState.STOPPED) {
            return;
        }

        if ("idle".equals(this.presenter.getCleanState())){
            this.statusView.resetStatusContentHeight(true);
            this.statusView.setMockStatusBarVisible(View.GONE);
            presenter.setStateText("idle");
        }else if ("clean".equals(this.presenter.getCleanState())) {
            this.statusView.showStatusBarWithAnim(300);
            // Mopping means the water info enable equals 1; a null enable or missing water info
            // counts as plain cleaning.
            boolean ragMode=false;
            if(TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo ragInfo=(WaterInfo)robot.getDataCache().getData("CALCED_waterinfo");
                if (ragInfo!=null )
                    ragMode= (ragInfo.getEnable()!=null && ragInfo.getEnable()==1);
            }
            if(TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo=(CleanInfo)robot.getDataCache().getData("CALCED_cleaninfo");
                if (cleanInfo.getCleanState()!=null && "pause".equals(cleanInfo.getCleanState().getMotionState())){
                    this.statusView.setStatus( MultiLangBuilder.getProvider().getString("current_state_pause"));
                    // A pause caused by workContinue or batteryLow also sets the presenter's state
                    // text to idle.
                    if ("workContinue".equals(cleanInfo.getTrigger()) || "batteryLow".equals(cleanInfo.getTrigger())){
                        presenter.setStateText("idle");
                    }
                }else{
                    this.statusView.setStatus(ragMode? MultiLangBuilder.getProvider().getString("current_state_mopping") : MultiLangBuilder.getProvider().getString("current_state_cleaning"));
                }
            }
        }else if ("goCharging".equals(this.presenter.getCleanState()) ){
            this.statusView.setStatus(MultiLangBuilder.getProvider().getString("current_state_go_charging"));
            this.statusView.showStatusBarWithAnim(300);
            refreshBattery();
        }
    }

    /**
     * Makes the same status-text choice as the clean branch of refreshCleanState, but without the
     * bar animation or state-text changes, and only while cleaning.
     */
    protected void refreshWorkStatus(){
        if ("clean".equals(this.presenter.getCleanState())) {
            boolean ragMode = false;
            if (TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo ragInfo = (WaterInfo) robot.getDataCache().getData("CALCED_waterinfo");
                if (ragInfo != null)
                    ragMode = (ragInfo.getEnable() != null && ragInfo.getEnable() == 1);
            }
            if (TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo=(CleanInfo)robot.getDataCache().getData("CALCED_cleaninfo");
                if (cleanInfo.getCleanState()!=null && "pause".equals(cleanInfo.getCleanState().getMotionState())){
                    this.statusView.setStatus( MultiLangBuilder.getProvider().getString("current_state_pause"));
                }else{
                    this.statusView.setStatus(ragMode? MultiLangBuilder.getProvider().getString("current_state_mopping") : MultiLangBuilder.getProvider().getString("current_state_cleaning"));
                }
            }
        }
    }


    /**
     * The cached time is divided by 60 before "min" is appended. A missing value, or one of
     * another type, resets the display to 0min and area 0.
     */
    protected void refreshCleanStats(){
        if(TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData data=(StatisticsData)robot.getDataCache().getData("CALCED_stats");
            this.statusView.setCleanTime(String.valueOf(data.getTime() / 60) + "min");
            this.statusView.setCleanArea(data.getArea());
        }else {
            this.statusView.setCleanTime("0min");
            this.statusView.setCleanArea(0);
        }
    }
    /**
     * INVISIBLE rather than GONE keeps the indicator's space in the layout. onMopModeEnabled fires
     * only when the feature is supported, the view is ACTIVE, enable is 1 and controller exists.
     */
    protected void refreshWaterMode(){
        if(TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
            WaterInfo waterInfo=(WaterInfo)robot.getDataCache().getData("CALCED_waterinfo");
            if (waterInfo!=null) {
                this.statusView.setCleanTypeModeVisible((waterInfo.getEnable() != null&&waterInfo.getEnable()==1)? View.VISIBLE : View.INVISIBLE);
                if (this.presenter.isSupported() && view.getState() == ControllerState.ACTIVE && waterInfo.getEnable() != null && waterInfo.getEnable() == 1 && this.controller != null)
                    this.controller.onMopModeEnabled();
            }
        }
    }

    /**
     * Events are dropped while the view is PAUSED, DESTROYED or STOPPED. COMPACT uses the reduced
     * handler and any other state the full one, and both run on the UI thread through postToUi.
     */
    @Override
    public void onEventReceived(int eventID, String key, Object curobj, Object oldObj) {
        Logger.debug(TAG, "onDataReceived key" + "=" + key);
        if (view.getState() == ControllerState.PAUSED ||view.getState() == ControllerState.DESTROYED|| view.getState() == ControllerState.STOPPED) {
            return;
        }
        if (view.getState() == ControllerState.COMPACT) {
            postToUi(()->handleCalcedDataDirect(key,oldObj,eventID,curobj));
            return;
        }
        postToUi(()->handleCalcedData(key,eventID,curobj,oldObj));
    }

    /**
     * Removes this presenter from the robot's listeners, undoing the registration made in the
     * constructor.
     */
    @Override
    public void start() {
        robot.removeListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    /**
     * Redraws every part of the bar from the cache, independent of which events have arrived.
     */
    @Override
    public void refresh() {
        refreshCleanStats();
        refreshBreakPointIcon();
        refreshBattery();
        refreshDisturbIcon();
        refreshCleanState();
        refreshNickName();
        refreshScheduleIcon();
        refreshWaterMode();
    }

    /**
     * Acts only when both objects are present and the key is clean info. When the state leaves
     * "clean", the cached stats are removed before the stats display is redrawn, so the finished
     * run's numbers are not kept.
     */
    protected void onCleanInfoChanged(String key,Object curObj,Object oldObj) {
        if (curObj==null || oldObj==null ||!"CALCED_cleaninfo".equals(key)) return;
        CleanInfo c = (CleanInfo)curObj;
        CleanInfo oldCleanInfo = (CleanInfo)oldObj;
        if ("clean".equals(oldCleanInfo.getState()) && !"clean".equals(c.getState())) {
            robot.getDataCache().removeData("CALCED_stats");
            refreshCleanStats();
        }
    }

    /**
     * Both buttons wait for view.requestSuccess. Back then finishes the view, while more stops it
     * and reports the ROBOT_MORE event.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i==R.id.top_status_back) {
            this.view.requestSuccess(new CleanModeController.SuccessCallback() {
                @Override
                public void onSuccess() {
                    view.onFinish();
                }
            });
       }else if (i == R.id.top_status_more){
            this.view.requestSuccess(new CleanModeController.SuccessCallback() {
                @Override
                public void onSuccess() {
                    view.onStop();
                    BigDataReporter.getInstance().trackEvent("ROBOT_MORE");
                }
            });
        }
    }

    public TopStatusView getStatusView() {
        return statusView;
    }

    /**
     * Must run before any refresh, since every refresh writes to statusView. The bar starts with
     * the idle text, 0min and area 0.
     */
    protected void initView(){
        String nickName = robot.getDevice().name;
        String tmpNickName = robot.getDevice().detail.nickName;
        if (!TextUtils.isEmpty(tmpNickName)) {
            nickName = tmpNickName;
        }
        this.statusView=view.getView().findViewById(R.id.status);
        this.statusView.setOnClickListener(this);
        this.statusView.setDeebotName(nickName);
        this.statusView.setStatus(MultiLangBuilder.getProvider().getString("controller_status_idle"));
        this.statusView.setCleanTime("0min");
        this.statusView.setCleanArea(0);
    }

    /**
     * Shows the toast only for UPSTREAM_DATA_ID events where newObj is a WaterInfo with enable 1
     * and curObj has enable 0 or is null. && binds tighter than ||, so these are two separate
     * alternatives.
     */
    protected void showRagModeHint(int event_id, String ktarget, Object curObj, final Object newObj) {
        if (newObj instanceof WaterInfo && event_id == RobotMsgBean.UPSTREAM_DATA_ID){
            WaterInfo waterinfo = (WaterInfo)newObj;
            WaterInfo curwaterinfo = (WaterInfo)curObj;
            if ((waterinfo != null && waterinfo.getEnable() != null && waterinfo.getEnable() == 1) &&
                    (curwaterinfo != null && curwaterinfo.getEnable() != null && curwaterinfo.getEnable() == 0) ||
                    curwaterinfo == null && (waterinfo != null && waterinfo.getEnable() != null && waterinfo.getEnable() == 1)){
                view.showToast(MultiLangBuilder.getProvider().getString("hint_changed_into_rag_mode"));
            }
        }
    }

    /**
     * Needs a cached Battery with a non-null value. drawBatteryLevel runs first, with isLow 1
     * meaning low. Only when a ChargeState is also cached does updateBattery add the charging flag
     * (isCharging 1), and the goCharging text is reapplied then.
     */
    protected void refreshBattery(){
        if(TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_battery"), Battery.class.getName())) {
            Battery bean=(Battery)robot.getDataCache().getData("CALCED_battery");
            if (bean==null ||bean.getValue()==null) return;
            this.statusView.drawBatteryLevel(Integer.valueOf(bean.getValue()),1==bean.getIsLow());
            if(TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_chargestate"), ChargeState.class.getName())) {
                ChargeState cs=(ChargeState)robot.getDataCache().getData("CALCED_chargestate");
                if(presenter!=null&& "goCharging".equals(presenter.getCleanState())){
                    presenter.setStateText("goCharging");
                }
                this.statusView.updateBattery(Integer.valueOf(bean.getValue()),1==bean.getIsLow(),1==cs.getIsCharging());
            }
        }
    }

    /**
     * Visible when enable is 1, GONE when it is 0 or null; a cached value of another type leaves
     * the icon unchanged.
     */
    protected void refreshDisturbIcon(){
        if(TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_block"), Block.class.getName())) {
            Block disturb=(Block)robot.getDataCache().getData("CALCED_block");
            this.statusView.setDisturbIconVisible((disturb.getEnable()!=null&&1==disturb.getEnable())?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Visible when enable is 1, GONE when it is 0 or null; unchanged when no BreakPoint is cached.
     */
    protected void refreshBreakPointIcon(){
        if(TypeChecks.isClassNamed(robot.getDataCache().getData("CALCED_breakpoint"), BreakPoint.class.getName())) {
            BreakPoint breakPoint=(BreakPoint)robot.getDataCache().getData("CALCED_breakpoint");
            this.statusView.setBreakPointIconVisible((breakPoint.getEnable()!=null&&1==breakPoint.getEnable())?View.VISIBLE:View.GONE);
        }
    }

}
