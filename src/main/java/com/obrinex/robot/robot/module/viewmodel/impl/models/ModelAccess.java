/*
 * Declares a holder for twelve view models, with one getter and one setter for each, plus one call
 * that creates all of them and one that subscribes a listener to them. Callers reach each model
 * through the getters once createModels or a setter has filled that slot.
 */
package com.obrinex.robot.robot.module.viewmodel.impl.models;

import com.obrinex.robot.robot.module.uistate.CleanModeMapper;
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
 * 各 Model 的访问接口，监听者通过 {@link #registerListener} 订阅数据变化。
 */
public interface ModelAccess {

    StatusModel getStatusModel();

    void setBreakPointModel(BreakPointModel breakPointModel);

    /**
     * In ModelManager the listener is added only to the model instances that exist at the time of
     * the call, so registering has to come after createModels.
     */
    void registerListener(ModelListener listener);

    NickNameModel getNickNameModel();

    void setWaterBoxModel(WaterBoxModel waterBoxModel);

    void setSchedModel(SchedModel schedModel);

    void setUiCtrlStateModel(UICtrlStateModel uiCtrlStateModel);

    StatisticsModel getStatisticsModel();

    SchedModel getSchedModel();

    void setDndModel(DNDModel dndModel);

    void setCleanModeModel(CleanModeModel cleanModeModel);

    void setStateModel(StateModel stateModel);

    /**
     * The mapper goes to the state model only, and ModelManager builds every model anew on each
     * call.
     */
    void createModels(CleanModeMapper modeConverter);

    void setSleepAnimModel(SleepAnimModel sleepAnimModel);

    StateModel getStateModel();

    BreakPointModel getBreakPointModel();

    void setStatusModel(StatusModel statusModel);

    void setStatisticsModel(StatisticsModel statisticsModel);

    BatteryModel getBatteryModel();

    void setNickNameModel(NickNameModel nickNameModel);

    CleanModeModel getCleanModeModel();

    UICtrlStateModel getUiCtrlStateModel();

    SleepAnimModel getSleepAnimModel();

    WaterBoxModel getWaterBoxModel();

    void setBatteryModel(BatteryModel batteryModel);

    DNDModel getDndModel();

}
