/*
 * Keeps keyed values in a map and tells registered listeners about each write, removal and clear.
 * put and putWithEvent both read the old value, store the new one and report both values, and
 * differ only in the event code. remove reports the old value with null as the new value, and
 * clear reports only the event. Changes to the listener list and notifications are synchronized on
 * the cache, but the map itself is not.
 */
package app.bridge;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCache {

    public static int EVENT_BASE = 100000000;

    /**
     * Event codes are negative, and putWithEvent lets callers pass a code of their own instead.
     */
    public static int EVENT_SET = -1;
    public static int EVENT_CLEAR = -2;
    public static int EVENT_FAIL = -3;
    public static int EVENT_OTHER = -4;

    private HashMap<String, Object> values = new HashMap<>();

    private CopyOnWriteArrayList<CacheListener> listeners;

    public DataCache() {
        listeners = new CopyOnWriteArrayList();
    }

    // listeners without keys get every event, the others only events for their keys
    private synchronized void notifyListeners(int eventID, String key, Object oldValue, Object newValue) {
        // A listener whose key list repeats a key is called once per repeat; for example, keys
        // {"a","a"} produce two calls for one write to a.
        for (CacheListener listener : listeners) {
            if (listener.getListenerKeys() == null || listener.getListenerKeys().length == 0) {
                listener.onEventReceived(eventID, key, oldValue, newValue);
            } else {
                for (String k : listener.getListenerKeys()) {
                    if (k.equals(key)) {
                        listener.onEventReceived(eventID, key, oldValue, newValue);
                    }
                }
            }
        }
    }

    /**
     * The clear event carries an empty key and null values, so keyed listeners see it only if one
     * of their keys is empty.
     */
    public void clear() {
        values.clear();
        notifyListeners(EVENT_CLEAR, "", null, null);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * Returns the live map, so writes made through it notify no listener.
     */
    public HashMap getValues() {
        return values;
    }

    /**
     * Returns the previous value, which is also the value passed to listeners as oldValue.
     */
    public Object putWithEvent(int event, String key, Object value) {
        Object r = values.get(key);
        Object t = values.put(key, value);
        notifyListeners(event, key, r, value);
        return t;
    }

    public Object put(String key, Object value) {
        Object r = values.get(key);
        Object t = values.put(key, value);
        notifyListeners(EVENT_SET, key, r, value);
        return t;
    }

    /**
     * key must be a String for the event cast; a key that is not present still notifies, with null
     * for both values.
     */
    public Object remove(Object key) {
        Object r = values.get(key);
        Object t = values.remove(key);
        notifyListeners(EVENT_CLEAR, (String) key, r, null);
        return t;
    }

    public synchronized void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    public synchronized void addListener(CacheListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
