package contract;

import android.os.Bundle;

/**
 * The root of an H5 robot screen, which holds the page and, over it, the robot's video.
 */
public interface RootControl {
    void showVideo(Bundle params);

    void closeVideo();

    void showH5Robot();
}
