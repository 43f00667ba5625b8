package video;

/**
 * What a robot's video screen asks of the screen that holds it: to be closed, or to show the
 * robot's page again.
 */
public interface RootListener {
    void closeVideo();

    void showH5Robot();
}
