/*
 * Work-log config that differs from the base only by turning the hint off in its constructor; its
 * overrides delegate to the base, so detail checks and image opening behave the same.
 */
package com.obrinex.robot.robot.more.worklog;

import android.app.Activity;

/**
 * 无提示扫地记录界面的配置
 */
public class NoHintWorkLogConfig extends BaseWorkLogConfig {
    public NoHintWorkLogConfig(int layout, boolean showCount) {
        super(layout, showCount);
        showHint = false;
    }

    @Override
    public boolean canShowDetail(CleanLogModel model) {
        return super.canShowDetail(model);
    }

    @Override
    public void openImageDetail(Activity activity, CleanLogModel model) {
        super.openImageDetail(activity, model);
    }

    @Override
    public boolean isShowHint() {
        return super.isShowHint();
    }
}
