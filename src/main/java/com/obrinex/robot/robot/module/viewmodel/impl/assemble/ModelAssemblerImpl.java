/*
 * Owns one instance of each view model and wires presenters to them. createModels must be called
 * first: it builds all twelve models, passes the CleanModeMapper to StateModel, and sets
 * initialized. Without that flag, bindListener logs and returns. bindListener then subscribes a
 * presenter to a fixed subset of models chosen by its class. The setters swap single models at any
 * time; they neither set initialized nor move listeners, so bindings made on a replaced model stay
 * on the old instance.
 */
package com.obrinex.robot.robot.module.viewmodel.impl.assemble;

import com.obrinex.robot.robot.module.viewmodel.core.ModelChangeListener;
import com.obrinex.robot.robot.module.viewmodel.impl.BatteryModel;
import com.obrinex.robot.robot.module.viewmodel.impl.BreakPointModel;
import com.obrinex.robot.robot.module.viewmodel.impl.CleanModeModel;
import com.obrinex.robot.robot.module.viewmodel.impl.DNDModel;
import com.obrinex.robot.robot.module.viewmodel.impl.NickNameModel;
import com.obrinex.robot.robot.module.viewmodel.impl.SchedModel;
import com.obrinex.robot.robot.module.viewmodel.impl.SleepAnimModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StatisticsModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StatusModel;
import com.obrinex.robot.robot.module.viewmodel.impl.UICtrlStateModel;
import com.obrinex.robot.robot.module.viewmodel.impl.WaterBoxModel;
import com.obrinex.robot.robot.module.viewmodel.presenter.CleanModeMapper;
import com.obrinex.robot.robot.module.viewmodel.presenter.TopStatusPresenter;
import com.obrinex.robot.robot.module.viewmodel.presenter.UICenterPresenter;
import com.obrinex.robot.robot.module.viewmodel.presenter.UIControllerPresenter;
import com.obrinex.robot.robot.module.viewmodel.presenter.WaterBoxPresenter;

public class ModelAssemblerImpl implements ModelAssembler {

    private static final String TAG = "a";
    //电池电量
    protected BatteryModel battery;
    //工作状态
    protected StatusModel status;
    //工作统计
    protected StatisticsModel statistics;
    //昵称
    protected NickNameModel nickName;
    //预约功能
    protected SchedModel sched;
    //休眠模式
    protected SleepAnimModel sleepAnim;
    //清扫任务状态
    protected StateModel stateModel;
    //UI 状态
    protected UICtrlStateModel uiCtrlState;
    //清扫模式
    protected CleanModeModel cleanMode;
    //水箱状态
    protected WaterBoxModel waterBox;
    //DND 状态
    protected DNDModel dnd;
    //breakPoint
    protected BreakPointModel breakPoint;
    /**
     * Set only by createModels. The setters leave it false even when every model is supplied
     * through them, so bindListener keeps refusing.
     */
    protected boolean initialized;

    @Override
    public StatusModel getStatus() {
        return status;
    }

    @Override
    public void setBreakPoint(BreakPointModel breakPoint) {
        this.breakPoint = breakPoint;
    }

    /**
     * Checks run in order: null listener, then initialization, then an instanceof chain where the
     * first matching presenter type wins; any other type is bound to nothing. Binding the same
     * listener again adds nothing to models that extend BaseVModel, such as StateModel, because
     * addListener skips duplicates by equals.
     */
    @Override
    public void bindListener(ModelChangeListener listener) {
        // A null listener is ignored silently, without the log below.
        if(listener==null){
            return;
        }
        if(!initialized){
            LogUtil.Logger.i(TAG,"=== must createModels at first!!!");
            return;
        }
        // TopStatusPresenter gets ten models, every one except sleepAnim and cleanMode.
        if(listener instanceof TopStatusPresenter){
            battery.addListener(listener);
            status.addListener(listener);
            statistics.addListener(listener);
            nickName.addListener(listener);
            sched.addListener(listener);
            uiCtrlState.addListener(listener);
            stateModel.addListener(listener);
            waterBox.addListener(listener);
            dnd.addListener(listener);
            breakPoint.addListener(listener);
        } else if(listener instanceof UICenterPresenter){
            battery.addListener(listener);
            sleepAnim.addListener(listener);
            stateModel.addListener(listener);
            cleanMode.addListener(listener);
        } else if(listener instanceof UIControllerPresenter){
            uiCtrlState.addListener(listener);
            stateModel.addListener(listener);
        } else if(listener instanceof WaterBoxPresenter){
            waterBox.addListener(listener);
        }

    }

    @Override
    public NickNameModel getNickName() {
        return nickName;
    }

    @Override
    public void setWaterBox(WaterBoxModel waterBox) {
        this.waterBox = waterBox;
    }

    @Override
    public void setSched(SchedModel sched) {
        this.sched = sched;
    }

    @Override
    public void setUiCtrlState(UICtrlStateModel uiCtrlState) {
        this.uiCtrlState = uiCtrlState;
    }

    @Override
    public StatisticsModel getStatistics() {
        return statistics;
    }

    @Override
    public SchedModel getSched() {
        return sched;
    }

    @Override
    public void setDnd(DNDModel dnd) {
        this.dnd = dnd;
    }

    @Override
    public void setCleanMode(CleanModeModel cleanMode) {
        this.cleanMode = cleanMode;
    }

    /**
     * Listeners bound earlier stay on the previous StateModel; call bindListener again to reach
     * this one.
     */
    @Override
    public void setStateModel(StateModel stateModel) {
        this.stateModel = stateModel;
    }

    /**
     * Replaces every field, including models passed in earlier through setters. Listeners bound to
     * the old instances stay on them, so bindListener must be called again after a second
     * createModels.
     */
    @Override
    public void createModels(CleanModeMapper converter) {
        this.battery = new BatteryModel();
        this.status = new StatusModel();
        this.statistics = new StatisticsModel();
        this.nickName = new NickNameModel();
        this.sched = new SchedModel();
        this.sleepAnim = new SleepAnimModel();
        this.stateModel = new StateModel(converter);
        this.uiCtrlState = new UICtrlStateModel();
        this.cleanMode = new CleanModeModel();
        this.waterBox = new WaterBoxModel();
        this.dnd = new DNDModel();
        this.breakPoint = new BreakPointModel();
        initialized=true;
    }

    @Override
    public void setSleepAnim(SleepAnimModel sleepAnim) {
        this.sleepAnim = sleepAnim;
    }

    @Override
    public StateModel getStateModel() {
        return stateModel;
    }

    @Override
    public BreakPointModel getBreakPoint() {
        return breakPoint;
    }

    @Override
    public void setStatus(StatusModel status) {
        this.status = status;
    }

    @Override
    public void setStatistics(StatisticsModel statistics) {
        this.statistics = statistics;
    }

    @Override
    public BatteryModel getBattery() {
        return battery;
    }

    @Override
    public void setNickName(NickNameModel nickName) {
        this.nickName = nickName;
    }

    @Override
    public CleanModeModel getCleanMode() {
        return cleanMode;
    }

    @Override
    public UICtrlStateModel getUiCtrlState() {
        return uiCtrlState;
    }

    @Override
    public SleepAnimModel getSleepAnim() {
        return sleepAnim;
    }

    @Override
    public WaterBoxModel getWaterBox() {
        return waterBox;
    }

    @Override
    public void setBattery(BatteryModel battery) {
        this.battery = battery;
    }

    @Override
    public DNDModel getDnd() {
        return dnd;
    }
}
