package com.obrinex.robot.robot.more.lifespan;

/** The local robot's consumables presenter (LifespanPresenter) under the name these more lists use. */
public class LifeSpanVM extends LifespanPresenter {

    public LifeSpanVM(String sn) {
        super(sn);
    }
}
