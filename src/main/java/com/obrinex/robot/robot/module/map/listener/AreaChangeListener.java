/*
 * Declares previous and next callbacks; AreaDivideView fires them from its left and right handles.
 */
package com.obrinex.robot.robot.module.map.listener;

public interface AreaChangeListener {
    void onPrevious();

    void onNext();
}
