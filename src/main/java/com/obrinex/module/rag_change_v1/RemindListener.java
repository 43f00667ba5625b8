/*
 * onRequestStarted fires before a fetch; onRemindUpdated gets null on failure.
 */
package com.obrinex.module.rag_change_v1;

public interface RemindListener {

    void onRequestStarted();
    void onRemindUpdated(DusterRemind remind);
}
