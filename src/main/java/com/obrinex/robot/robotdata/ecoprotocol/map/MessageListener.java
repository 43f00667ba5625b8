/*
 * Single-method callback that receives a message as a string, so a lambda can implement it.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

public interface MessageListener {

    void onMessage(String message);
}
