package com.obrinex.robot.robot.more.lifespan;

/**
 * Device specific configuration such as the remaining time unit and the consumables to show.
 */
public interface LifeSpanConfig {
    /**
     * remaining time unit
     *
     * @return true if the remaining time is given in hours, false if it is given in minutes
     */
    boolean isHourUnit();

    /**
     * side brush life span show
     *
     * @return true,show
     */
    boolean isSideShown();

    /**
     * hepa filter life span show
     *
     * @return true,show
     */
    boolean isHepaShown();

    /**
     * roll brush life span show
     *
     * @return true,show
     */
    boolean isRollShown();
}
