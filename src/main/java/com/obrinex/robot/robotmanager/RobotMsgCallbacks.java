/*
 * Registers one-shot message callbacks keyed by an integer type and fires each one once, when a
 * message of that type is passed in.
 */
package com.obrinex.robot.robotmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RobotMsgCallbacks {
  /**
   * The key is the decimal string of type, so registering the same type again replaces the earlier
   * callback.
   */
  public void addCallback(int type, RobotMsgCallback callback) {
    this.callbacks.put(String.valueOf(type), callback);
  }

  public void invokeCallback(int type, RobotMsgBean msg) {
    for (String key : this.callbacks.keySet()) {
      if (key.equals(String.valueOf(type))) {
        RobotMsgCallback callback = this.callbacks.get(key);
        callback.onMessage(msg);
        // Removes the entry only if it still maps to this callback. A callback registered for the
        // same type during onMessage therefore survives.
        this.callbacks.remove(key, callback);
        break;
      }
    }
  }

  private Map<String, RobotMsgCallback> callbacks = new ConcurrentHashMap<>();

  public static interface RobotMsgCallback {
    void onMessage(RobotMsgBean msg);
  }
}
