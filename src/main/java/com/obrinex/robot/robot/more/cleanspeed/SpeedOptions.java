package com.obrinex.robot.robot.more.cleanspeed;

/**
 * Speed choices of the clean-speed screen, by index: the speeds sent to the robot, the label key of
 * each row, the tip key under it and the display name for analytics. The setters return the options
 * for chaining.
 */
public interface SpeedOptions<T> {
    T[] getSpeeds();

    String[] getLabelKeys();

    String[] getTips();

    String[] getDisplayNames();

    boolean isTipVisible();

    SpeedOptions<T> setTitleKeys(String[] labelKeys);

    SpeedOptions<T> setHintKeys(String[] tips);

    SpeedOptions<T> setDefaultNames(String[] displayNames);
}
