/*
 * Listener notified with the new index whenever that index changes.
 */
package com.obrinex.robot.robot.module.controller;

public interface IndexListener {
    void onIndexChanged(int index);
}
