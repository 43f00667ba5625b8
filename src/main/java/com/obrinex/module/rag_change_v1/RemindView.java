/*
 * Callbacks RemindManager delivers: one when a fetch starts, one per result.
 */
package com.obrinex.module.rag_change_v1;

public interface RemindView {
    void onRemindStart();

    /**
     * @param remind 失败时传null
     */
    void onRemindLoaded(DusterRemind remind);
}
