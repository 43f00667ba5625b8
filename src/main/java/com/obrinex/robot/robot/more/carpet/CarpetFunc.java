/*
 * Exposes one flag, whether the carpet feature is enabled; CarpetController.getFuncConfig returns
 * it.
 */
package com.obrinex.robot.robot.more.carpet;

public interface CarpetFunc {

    boolean isEnabled();

}
