/*
 * Kinds of virtual-wall action: add, update, delete, cancel and AI add.
 */
package com.obrinex.basic_map_v2.bean;

public enum VWallAction {
    ADD_VWALL,
    UPDATE_VWALL,
    DELETE_VWALL,
    CANCEL_VWALL,
    ADD_AI_VWALL;

}
