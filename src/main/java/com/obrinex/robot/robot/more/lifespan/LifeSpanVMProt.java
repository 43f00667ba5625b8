package com.obrinex.robot.robot.more.lifespan;

/** The robot-protocol consumables presenter (RemoteLifeSpanPresenter) under the name these more lists use. */
public class LifeSpanVMProt extends RemoteLifeSpanPresenter {

    public LifeSpanVMProt(String appLogicId) {
        super(appLogicId);
    }
}
