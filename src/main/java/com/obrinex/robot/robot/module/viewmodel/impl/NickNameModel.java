/*
 * Stores a nickname string, null included, and calls changeModel() from BaseVModel after each
 * update so that listeners can read the new value.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;

public class NickNameModel extends BaseVModel {

    protected String nickName;

    public NickNameModel() {
    }

    public void changeData(String nNickName) {
        this.nickName = nNickName;
        changeModel();
    }

    public String getNickName() {
        return nickName;
    }
}
