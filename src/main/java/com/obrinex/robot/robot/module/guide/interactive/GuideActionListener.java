/*
 * Carries guide navigation requests, as action strings, from a page to its host.
 */
package com.obrinex.robot.robot.module.guide.interactive;

public interface GuideActionListener {
    void onGuideAction(String action);
}
