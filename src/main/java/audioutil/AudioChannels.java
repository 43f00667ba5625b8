package audioutil;

import android.media.AudioFormat;

/**
 * Channel counts as the platform's recording channel masks.
 */
public class AudioChannels {
    /** 1 is mono, 2 stereo; any other count has no input mask. */
    public static int toInChannelConfig(int channelCount) {
        switch (channelCount) {
            case 1:
                return AudioFormat.CHANNEL_IN_MONO;
            case 2:
                return AudioFormat.CHANNEL_IN_STEREO;
            default:
                return AudioFormat.CHANNEL_INVALID;
        }
    }
}
