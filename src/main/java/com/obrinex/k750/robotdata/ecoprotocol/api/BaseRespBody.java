package com.obrinex.k750.robotdata.ecoprotocol.api;

/**
 * The body of a K750 robot's reply (code, msg, data): the robot family's reply body, whose class
 * this one is.
 */
public class BaseRespBody<T> extends com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody<T> {
}
