/*
 * Callbacks for the map being shown or hidden.
 */
package app.map.listener;

public interface MapLifecycleListener {

    void onShow();

    void onHide();
}
