/*
 * Contract with one no-argument callback each for success and failure.
 */
package wifi.config.api;

public interface ConfigCallback {
    void onSuccess();

    void onFailure();
}
