package api;

/**
 * What the network layer reports when the session ends: expired, or taken over on another device
 * with the tip to show.
 */
public interface ApiCallback {

    void onSessionExpired();

    void onKicked(String tip);
}
