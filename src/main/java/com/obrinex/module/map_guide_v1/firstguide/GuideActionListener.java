/*
 * Lets a guide page send its host an action name, such as "next".
 */
package com.obrinex.module.map_guide_v1.firstguide;

public interface GuideActionListener {
    void onGuideAction(String action);
}
