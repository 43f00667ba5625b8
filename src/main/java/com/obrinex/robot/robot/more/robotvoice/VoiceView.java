package com.obrinex.robot.robot.more.robotvoice;

import com.obrinex.robot.common.CompleteListener;

/**
 * The voice screens that a voice presenter reports to: onComplete after each update it caches,
 * onFailed when a request to the robot fails, onResult with the voice switch's state when a
 * switch request is refused.
 */
public interface VoiceView extends CompleteListener {
    void onFailed();

    void onResult(boolean enabled);
}
