/*
 * Stores robot values by string key and tells registered listeners about each write or removal,
 * passing an event id, the key, and the old and new values. A listener gets every change when its
 * key list is null or empty, and otherwise only changes to the keys it lists. Named registration
 * lets a caller replace its listener without holding the old reference.
 */
package com.obrinex.robot.robotmanager;

import java.util.ArrayList;
import java.util.HashMap;

public class RobotDataHub {
    private HashMap<String, Object> values = new HashMap<>();
    private ArrayList<RobotListener> listeners = new ArrayList<>();

    /**
     * Runs under the hub's lock on the writer's thread; a listener that names the same key twice
     * is called twice for one change.
     */
    private synchronized void notifyListeners(int eventId, String key, Object oldValue, Object newValue) {
        for (RobotListener listener : listeners) {
            if(listener.getListenerKeys() == null || listener.getListenerKeys().length == 0){
                listener.onRobotEvent(eventId, key, oldValue, newValue);
                continue;
            }
            String keys[] = listener.getListenerKeys();
            for (String str : keys) {
                if (str.equals(key)) {
                    listener.onRobotEvent(eventId, key, oldValue, newValue);
                }
            }
        }
    }

    public void clearData() {
        values.clear();
        // Sent with an empty key and no values, so among key-filtered listeners only one listing
        // the empty key hears it.
        notifyListeners(RobotMsgBean.DELETE_DATA_ID, "", null, null);
    }


    public Object getData(String key) {
        return values.get(key);
    }

    /**
     * The old value comes from put's return; the caller's event id is passed on, whereas putData
     * always uses the upstream id.
     */
    public Object putAndNotify(int eventId, String key, Object value) {
        Object result = values.get(key);
        result = values.put(key, value);
        notifyListeners(eventId, key, result, value);
        return result;
    }

    /**
     * 存入数据并以上报ID通知监听者
     *
     * @param key
     * @param value
     * @return
     */
    public Object putData(String key, Object value) {
        Object result = values.get(key);
        result = values.put(key, value);
        //传进去的事老数据，记忆value的put值可以直接用；
        notifyListeners(RobotMsgBean.UPSTREAM_DATA_ID, key, result, value);
        return result;
    }


    public Object removeData(Object key) {
        Object oldData = values.get(key);
        Object result = values.remove(key);
        // The key is cast to String for the notification, so a non-String key fails there after it
        // has already been removed.
        notifyListeners(RobotMsgBean.DELETE_DATA_ID, (String) key, oldData, null);
        return result;
    }

    // The same reads and writes under the names the screens and parsers call them by.
    public Object get(String key) {
        return getData(key);
    }

    public Object getStatus(String key) {
        return getData(key);
    }

    public Object getValue(String key) {
        return getData(key);
    }

    public Object put(String key, Object value) {
        return putData(key, value);
    }

    public Object put(int eventId, String key, Object value) {
        return putAndNotify(eventId, key, value);
    }

    public Object putValue(String key, Object value) {
        return putData(key, value);
    }

    public Object setValue(String key, Object value) {
        return putData(key, value);
    }

    public Object remove(String key) {
        return removeData(key);
    }

    public synchronized void removeListener(RobotListener listener) {
        listeners.remove(listener);
    }

    public synchronized void addListener(RobotListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private HashMap<String, RobotListener> namedListeners = new HashMap<>();

    /**
     * Adds a listener under a name; a listener already under that name is replaced.
     */
    public synchronized void addListener(String name, RobotListener listener) {
        // Dropping the old entry first means a name maps to at most one listener in the list at a
        // time.
        removeListener(name);
        namedListeners.put(name, listener);
        addListener(listener);
    }

    public synchronized void removeListener(String name) {
        RobotListener old = namedListeners.remove(name);
        if (old != null) {
            listeners.remove(old);
        }
    }
}
