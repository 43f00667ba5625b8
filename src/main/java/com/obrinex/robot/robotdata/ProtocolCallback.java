package com.obrinex.robot.robotdata;

import com.obrinex.robot.map.ResultCallback;

/**
 * Answer of one protocol request: the map package's ResultCallback under the name the protocol
 * callers use.
 */
public interface ProtocolCallback<T> extends ResultCallback<T> {
}
