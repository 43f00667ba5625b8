package com.obrinex.robot.robot.more.seniorfunction;

/**
 * The advanced mode's guide pages for a robot (its config's "senior_guide"): their images, names
 * and descriptions, whether the robot supports the mode, and a description of it.
 */
public interface SeniorFuncItem {
    String[] getNames();

    int[] getIds();

    String[] getSubItems();

    String[] getDescriptions();

    boolean isEnabled();

    String getDescription();
}
