/*
 * Option panel for choosing clean types in a schedule, with selection limits, a block toggle,
 * per-option tags and area refresh.
 */
package com.obrinex.robot.robot.more.appointment;

import android.app.Activity;

public interface AppointCleanView {
    /**
     * 选项框内容是否可多选？
     */
    boolean isMultiSelect();

    /**
     * 是否开启区域清扫按钮
     */
    void setBlockCheck(boolean checked);

    /**
     * 是否开启/未开启的按钮, 在点击选项后, 是否不可用
     */
    void setLdsMode(boolean ldsMode);

    /**
     * 获取最多可选数量
     */
    int getMaxSelect();
    /**
     * Read side of setLdsMode.
     */
    boolean isLdsMode();

    AppointCleanType[] getSupportedTypes();

    /**
     * 获取每个清扫选项的备忘录
     */
    String[] getExtraTags();

    /**
     * 更新区域列表
     */
    void updateAreaView(Activity activity, AppointCleanType cleanType);
}
