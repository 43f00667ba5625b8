/*
 * Event-name constants; PLAY_SOUND is the event that RenamePresenter.playSound sends.
 */
package com.obrinex.module.rename_v1;

public class SoundEvents {
    public static final String PLAY_SOUND = "playSound";
}
