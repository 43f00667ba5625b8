/*
 * Contract for an object that owns one instance of each view model and subscribes listeners to
 * them. createModels builds the whole set from a CleanModeMapper. The getters and setters expose
 * or swap single models. bindListener attaches a ModelChangeListener to the models that listener's
 * type needs. In ModelAssemblerImpl, createModels has to run before bindListener, which otherwise
 * returns without binding.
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

public interface ModelAssembler {
    StatusModel getStatus();

    void setBreakPoint(BreakPointModel breakPoint);

    /**
     * Which models a listener joins depends on its type; ModelAssemblerImpl ignores null and any
     * type it does not recognise.
     */
    void bindListener(ModelChangeListener listener);

    NickNameModel getNickName();

    void setWaterBox(WaterBoxModel waterBox);

    void setSched(SchedModel sched);

    void setUiCtrlState(UICtrlStateModel uiCtrlState);

    StatisticsModel getStatistics();

    SchedModel getSched();

    void setDnd(DNDModel dnd);

    void setCleanMode(CleanModeModel cleanMode);

    void setStateModel(StateModel stateModel);

    /**
     * In ModelAssemblerImpl the mapper goes only to the StateModel, which uses it in getModeInt.
     */
    void createModels(CleanModeMapper converter);

    void setSleepAnim(SleepAnimModel sleepAnim);

    StateModel getStateModel();

    BreakPointModel getBreakPoint();

    void setStatus(StatusModel status);

    void setStatistics(StatisticsModel statistics);

    BatteryModel getBattery();

    void setNickName(NickNameModel nickName);

    CleanModeModel getCleanMode();

    UICtrlStateModel getUiCtrlState();

    SleepAnimModel getSleepAnim();

    WaterBoxModel getWaterBox();

    void setBattery(BatteryModel battery);

    DNDModel getDnd();
}
