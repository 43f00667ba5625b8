/*
 * Callbacks for a run: start, progress, charging and level changes, stop and failure.
 */
package app.callback;

public interface StateListener {
    void onStart();

    void onProgress(int progress);

    void onPowerChanged(boolean isCharging);

    void onLevelChanged(int power);

    void onStop();

    void onFail(String reason);
}
