package com.obrinex.robot.robot.more.lifespan;

import com.obrinex.robot.common.RobotSessionListener;

/**
 * Results can also arrive through RobotSessionListener.notifyResult, which is how the local
 * presenter receives life spans.
 */
public interface LifeSpanPresenter extends RobotSessionListener {
    /**
     * refresh lifeSpan
     */
    void refreshLifeSpan();

    /**
     * reset the lifeSpan of a consumable
     *
     * @param type protocol type of the consumable
     */
    public void resetLifeSpan(String type);

    /**
     * robot configuration for the lifespan page, such as the time unit and the consumables to show
     *
     * @return the configuration
     */
    LifeSpanConfig getConfig();
}
