package video;

import android.os.Bundle;

import com.elnolor.utilcode.video.VideoFragmentAbs;

/**
 * Makes the fragment of a robot's video; a video module provides one, marked as a located service.
 */
public interface VideoProvider {
    VideoFragmentAbs createVideoFragment(Bundle params);
}
