package listener;

/**
 * The capture view could not use the camera or the microphone.
 */
public interface CameraErrorListener {
    void onError();

    void onAudioPermissionError();
}
