/*
 * Lets a screen receive the view model's ready signal as a ReadyListener.
 */
package com.obrinex.robot.robot.more.mopforbid;

import com.obrinex.robot.common.ReadyListener;

public interface MopForbidView extends ReadyListener {
}
