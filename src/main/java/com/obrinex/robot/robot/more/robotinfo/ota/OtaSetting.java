package com.obrinex.robot.robot.more.robotinfo.ota;

/** The robot-info settings (OtaConfig) under the name some robots' more-lists give them. */
public class OtaSetting extends OtaConfig {
}
