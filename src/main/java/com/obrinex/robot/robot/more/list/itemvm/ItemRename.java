/*
 * Shows the device's nickname as the row subtitle and falls back to the device name when the
 * nickname is null or empty; refresh() just re-renders.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import android.text.TextUtils;

import androidx.annotation.Keep;

public class ItemRename extends CommonStringVM {
    @Keep
    public ItemRename(String titleKey, String request, String functionName, String subTitle) {
        super(titleKey, request, functionName, subTitle);
    }

    @Override
    public String getSubtitle() {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(device.getInfo().device.nickName)) {
            return device.getInfo().device.nickName;
        }
        return device.getInfo().deviceName;
    }

    @Override
    public void refresh() {
        render();
    }
}
