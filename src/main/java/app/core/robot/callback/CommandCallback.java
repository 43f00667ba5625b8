package app.core.robot.callback;

import app.device.framework.callback.ResultCallback;

/**
 * ResultCallback under the name the robot command senders use.
 */
public interface CommandCallback extends ResultCallback {
}
