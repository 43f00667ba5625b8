package com.obrinex.module.rename_v1;

/**
 * Built without arguments, this means no sound and sound id "17".
 */
public class SoundOption {
    private boolean needPlay = false;
    private String soundId = "17";

    public SoundOption() {
    }

    public boolean isNeedPlay() {
        return needPlay;
    }

    public String getSoundId() {
        return soundId;
    }

    /** As the module's options give it: the sound's id, and needPlay 1 to play it. */
    public SoundOption(int soundId, int needPlay) {
        this(needPlay == 1, String.valueOf(soundId));
    }

    public SoundOption(boolean needPlay, String soundId) {
        this.soundId = soundId;
        this.needPlay = needPlay;
    }
}
