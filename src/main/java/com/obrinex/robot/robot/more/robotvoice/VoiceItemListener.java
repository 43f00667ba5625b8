/*
 * Callbacks for a language row's use and play actions, by position.
 */
package com.obrinex.robot.robot.more.robotvoice;

public interface VoiceItemListener {
    void onItemUse(int position);
    void onItemPlay(int position);
}
