package com.obrinex.robot.robot.module.map.bean;

public enum VWallAction {
    ADD_VWALL, // 添加禁区

    UPDATE_VWALL, // 编辑禁区

    DELETE_VWALL, // 删除禁区

    CANCEL_VWALL, // 取消禁区
    ;
}
