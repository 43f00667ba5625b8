package com.obrinex.robot.robot.more.carpet;

/** The carpet feature's setting (CarpetFunc) under the name the carpet view models use. */
public interface CarpetFunction extends CarpetFunc {
}
