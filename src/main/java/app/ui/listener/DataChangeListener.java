/*
 * Single no-argument callback for signalling that data has changed.
 */
package app.ui.listener;

public interface DataChangeListener {
    void onDataChanged();
}
