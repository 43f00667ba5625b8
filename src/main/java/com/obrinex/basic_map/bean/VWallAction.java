/*
 * Enumerates the five actions a virtual-wall change can carry, from adding to cancelling.
 */
package com.obrinex.basic_map.bean;

public enum VWallAction {
    ADD_VWALL, UPDATE_VWALL, DELETE_VWALL, CANCEL_VWALL, ADD_AI_VWALL;
}
