/*
 * Contract for a clean-log checker that can be paused, resumed and stopped, and that is fed
 * records or raw messages.
 */
package com.obrinex.robot.robot.k720.cleanlog;

import com.obrinex.robot.robot.more.worklog.CleanLogRecord;

public interface CleanLogController {
    void pause();
    void resume();
    void onCleanLog(CleanLogRecord log);
    boolean onMessage(int state, String key, Object event, Object body);
    void stop();
}
