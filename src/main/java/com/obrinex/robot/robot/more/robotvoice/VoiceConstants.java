/*
 * Empty final class with no constants or members declared.
 */
package com.obrinex.robot.robot.more.robotvoice;

public final class VoiceConstants {
}
