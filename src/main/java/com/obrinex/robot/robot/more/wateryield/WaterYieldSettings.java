package com.obrinex.robot.robot.more.wateryield;

/**
 * A robot's water-yield page settings, put in its more-config under "water_yield". The three
 * arrays describe the guide's pages and are read by index: getIntValues the page images,
 * getKeys the title keys, getValues the description keys.
 */
public interface WaterYieldSettings {
    boolean isEnabled();

    /** Whether the fourth (super) level is offered. */
    boolean isAvailable();

    int[] getIntValues();

    String[] getKeys();

    String[] getValues();

    String[] getEmptyKeys();

    /** The guide's page images under the name the controller pages read. */
    default int[] getLevels() {
        return getIntValues();
    }

    default String[] getNameKeys() {
        return getKeys();
    }

    default String[] getDescriptionKeys() {
        return getValues();
    }
}
