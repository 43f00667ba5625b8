/*
 * Holds one instance of each view model and attaches listeners to them according to the listener's
 * type. createModels must run first: it builds all twelve models, gives the clean-mode mapper to
 * the state model, and sets the flag that registerListener checks. registerListener then picks a
 * fixed subset of models from the listener's runtime type and adds the listener to each one. The
 * setters later swap a single model without moving registrations, so a listener stays on whichever
 * instance was current when it registered.
 */
package com.obrinex.robot.robot.module.viewmodel.impl.models;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.module.uistate.CleanModeMapper;
import com.obrinex.robot.robot.module.uistate.TopStatusPresenter;
import com.obrinex.robot.robot.module.uistate.UICenterPresenter;
import com.obrinex.robot.robot.module.uistate.UIStateHandler;
import com.obrinex.robot.robot.module.uistate.WaterBoxNoticeHandler;
import com.obrinex.robot.robot.module.viewmodel.core.ModelListener;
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

/**
 * 各 Model 的默认实现，负责创建 Model 并按监听者类型注册观察者。
 */
public class ModelManager implements ModelAccess {
    private static final String TAG = "a";

    /** 状态管理 */
    protected StateModel stateModel;
    /** UI控件状态管理 */
    protected UICtrlStateModel uiCtrlStateModel;
    /** 状态 */
    protected StatusModel statusModel;
    /** 统计 */
    protected StatisticsModel statisticsModel;
    /** 命名 */
    protected NickNameModel nickNameModel;
    /** 清扫模式管理 */
    protected CleanModeModel cleanModeModel;
    /** 水箱 */
    protected WaterBoxModel waterBoxModel;
    /** 断点 */
    protected BreakPointModel breakPointModel;
    /** 定时管理 */
    protected SchedModel schedModel;
    /** 休眠动画 */
    protected SleepAnimModel sleepAnimModel;
    /** 电池 */
    protected BatteryModel batteryModel;
    /** DND 勿扰模式 */
    protected DNDModel dndModel;
    /** 是否已经创建了model */
    protected boolean modelsCreated;

    /** 状态model */
    @Override
    public StatusModel getStatusModel() {
        // Returns null until createModels or setStatusModel has run, and the other getters behave
        // the same way.
        return statusModel;
    }

    /** 断点model */
    @Override
    public void setBreakPointModel(BreakPointModel breakPointModel) {
        // Like every setter here, this only replaces the reference, so listeners already added to
        // the previous instance are not added to the new one.
        this.breakPointModel = breakPointModel;
    }


    /** 注册观察者 */
    @Override
    public void registerListener(ModelListener listener) {
        // A null listener is ignored without a warning.
        if (listener == null) return;
        // 没有初始化就提前调registerListener
        if (!modelsCreated) {
            // A registration made before createModels is dropped, not queued, so the caller has to
            // register again once the models exist.
            Logger.warn(TAG, "=== must createModels at first!!!");
            return;
        }
        // The type checks run in order and only the first match is used, so an object that
        // implements several of these types gets only the first branch's models. The top status
        // listener gets ten models: every one except the sleep animation model and the clean mode
        // model.
        if (listener instanceof TopStatusPresenter) {// 顶部状态UI
            batteryModel.addListener(listener);
            statusModel.addListener(listener);
            statisticsModel.addListener(listener);
            nickNameModel.addListener(listener);
            schedModel.addListener(listener);
            uiCtrlStateModel.addListener(listener);
            stateModel.addListener(listener);
            waterBoxModel.addListener(listener);
            dndModel.addListener(listener);
            breakPointModel.addListener(listener);
        } else if (listener instanceof UICenterPresenter) {// 中部UI
            // The centre view gets updates from the battery, sleep animation, state and clean mode
            // models.
            batteryModel.addListener(listener);
            sleepAnimModel.addListener(listener);
            stateModel.addListener(listener);
            cleanModeModel.addListener(listener);
        } else if (listener instanceof UIStateHandler) {// UI状态
            // UI state handling only needs the control state model and the robot state model.
            uiCtrlStateModel.addListener(listener);
            stateModel.addListener(listener);
        } else if (listener instanceof WaterBoxNoticeHandler) {// 水箱通知
            // Water box notices listen to the water box model alone. A listener that matches none
            // of the four types falls through and is registered nowhere.
            waterBoxModel.addListener(listener);
        }
    }

    /** 命名model **/
    @Override
    public NickNameModel getNickNameModel() {
        return nickNameModel;
    }

    /** 水箱Model */
    @Override
    public void setWaterBoxModel(WaterBoxModel waterBoxModel) {
        this.waterBoxModel = waterBoxModel;
    }

    /** 定时管理 SchedModel **/
    @Override
    public void setSchedModel(SchedModel schedModel) {
        this.schedModel = schedModel;
    }

    /** UI控件状态 */
    @Override
    public void setUiCtrlStateModel(UICtrlStateModel uiCtrlStateModel) {
        this.uiCtrlStateModel = uiCtrlStateModel;
    }

    /** 统计model **/
    @Override
    public StatisticsModel getStatisticsModel() {
        return statisticsModel;
    }

    /** 定时管理*/
    @Override
    public SchedModel getSchedModel() {
        return schedModel;
    }

    /** DND model */
    @Override
    public void setDndModel(DNDModel dndModel) {
        this.dndModel = dndModel;
    }

    /** 清扫模式管理 */
    @Override
    public void setCleanModeModel(CleanModeModel cleanModeModel) {
        this.cleanModeModel = cleanModeModel;
    }


    /** 机器人状态 */
    @Override
    public void setStateModel(StateModel stateModel) {
        this.stateModel = stateModel;
    }

    @Override
    public void createModels(CleanModeMapper modeConverter) {
        // Each call builds fresh instances of all twelve models and discards the earlier ones,
        // together with any listeners registered on them.
        batteryModel = new BatteryModel();
        statusModel = new StatusModel();
        statisticsModel = new StatisticsModel();
        nickNameModel = new NickNameModel();
        schedModel = new SchedModel();
        sleepAnimModel = new SleepAnimModel();
        // The state model is the only model built with the mode mapper.
        stateModel = new StateModel(modeConverter);
        uiCtrlStateModel = new UICtrlStateModel();
        cleanModeModel = new CleanModeModel();
        waterBoxModel = new WaterBoxModel();
        dndModel = new DNDModel();
        breakPointModel = new BreakPointModel();
        // Set only after all twelve fields are assigned, which is what lets registerListener call
        // addListener on them directly.
        modelsCreated = true;

    }

    /** 休眠动画model */
    @Override
    public void setSleepAnimModel(SleepAnimModel sleepAnimModel) {
        this.sleepAnimModel = sleepAnimModel;
    }

    /** 机器人状态model **/
    @Override
    public StateModel getStateModel() {
        return stateModel;
    }


    /** 断点model **/
    @Override
    public BreakPointModel getBreakPointModel() {
        return breakPointModel;
    }


    @Override
    public void setStatusModel(StatusModel statusModel) {
        this.statusModel = statusModel;
    }

    @Override
    public void setStatisticsModel(StatisticsModel statisticsModel) {
        this.statisticsModel = statisticsModel;
    }

    @Override
    public BatteryModel getBatteryModel() {
        return batteryModel;
    }

    @Override
    public void setNickNameModel(NickNameModel nickNameModel) {
        this.nickNameModel = nickNameModel;
    }

    /** 清扫模式管理 */
    @Override
    public CleanModeModel getCleanModeModel() {
        return cleanModeModel;
    }

    /** UI控件状态 */
    @Override
    public UICtrlStateModel getUiCtrlStateModel() {
        return uiCtrlStateModel;
    }

    /** AnimModel */
    @Override
    public SleepAnimModel getSleepAnimModel() {
        return sleepAnimModel;
    }

    @Override
    public WaterBoxModel getWaterBoxModel() {
        return waterBoxModel;
    }


    @Override
    public void setBatteryModel(BatteryModel batteryModel) {
        this.batteryModel = batteryModel;
    }

    @Override
    public DNDModel getDndModel() {
        return dndModel;
    }

}
