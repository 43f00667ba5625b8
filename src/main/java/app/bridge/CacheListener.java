/*
 * Receives cache events; a null or empty key list means every key.
 */
package app.bridge;

public interface CacheListener {
    void onEventReceived(int eventID, String key, Object oldValue, Object newValue);

    String[] getListenerKeys();
}
