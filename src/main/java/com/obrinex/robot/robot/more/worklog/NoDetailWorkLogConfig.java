/*
 * Work-log config whose rows never open a detail: canShowDetail returns false, openImageDetail
 * does nothing, and the hint starts off.
 */
package com.obrinex.robot.robot.more.worklog;

import android.app.Activity;

/**
 * 不支持查看详情的扫地记录界面配置
 */
public class NoDetailWorkLogConfig extends BaseWorkLogConfig {
    public NoDetailWorkLogConfig(int layout, boolean showCount) {
        super(layout, showCount);
        showHint = false;
    }

    @Override
    public boolean isShowHint() {
        return super.isShowHint();
    }

    @Override
    public boolean canShowDetail(CleanLogModel model) {
        return false;
    }

    @Override
    public void openImageDetail(Activity activity, CleanLogModel model) {
    }
}
