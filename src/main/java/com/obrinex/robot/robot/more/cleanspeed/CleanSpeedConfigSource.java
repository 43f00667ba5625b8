/*
 * Exposes speed options as an array of typed speeds plus name, value and label strings; each
 * setter returns a CleanSpeedConfigSource, so calls can be chained.
 */
package com.obrinex.robot.robot.more.cleanspeed;

public interface CleanSpeedConfigSource<T> {
    boolean isSelectable();

    T[] getSpeeds();

    String[] getSpeedNames();

    String[] getSpeedValues();

    String[] getSpeedLabels();

    CleanSpeedConfigSource setEnabled(boolean enabled);

    CleanSpeedConfigSource setSpeedNames(String[] speedNames);

    CleanSpeedConfigSource setSpeedValues(String[] speedValues);

    CleanSpeedConfigSource setSpeedLabels(String[] speedLabels);
}
