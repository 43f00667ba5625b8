/*
 * Key-value cache that tells listeners about every change. Each write through put or remove
 * updates the map, then calls onCommand with the code, key, old value and new value on each
 * listener whose key list is empty or contains that key. clear empties the map and sends
 * CODE_CLEAR with no values. The listener list operations and notification share this object's
 * monitor; the map itself is not guarded.
 */
package com.obrinex.module_platform.protocol;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCache {

    public static int CODE_BASE = 100000000;
    public static int CODE_PUT = -1;//put
    public static int CODE_CLEAR = -2;//clear
    public static int CODE_LOW = -3;
    public static int CODE_REMOVE = -4;
    private HashMap<String,Object> values;

    private CopyOnWriteArrayList<DataListener> listeners;

    public DataCache(){
        values = new HashMap<>();
        listeners = new CopyOnWriteArrayList<>();
    }

    public void clear(){
        values.clear();
        synchronized (this) {
            List<DataListener> list = listeners;
            int N = list.size();
            for (int i = 0; i < N; i++) {
                DataListener listener = list.get(i);
                // Listeners with no keys get key ""; keyed listeners are told only if one of their
                // keys is the empty string, so a listener for "battery" hears nothing on clear.
                if (listener.getListenerKeys() == null || listener.getListenerKeys().length == 0) {
                    listener.onCommand(CODE_CLEAR, "", null, null);
                } else {
                    for (String key : listener.getListenerKeys()) {
                        if (key.equals("")) {
                            listener.onCommand(CODE_CLEAR, key, null, null);
                        }
                    }
                }
            }
        }
    }

    public Object get(String key){
        return values.get(key);
    }

    public Object getData(String key) {
        return get(key);
    }

    /** Drops the key's value, so the next read asks the robot again. */
    public Object invalidate(String key) {
        return remove(key);
    }

    public HashMap getValues(){
        return values;
    }

    private synchronized void notifyListeners(int code,String key, Object oldVal, Object newVal) {
        List<DataListener> list = listeners;
        int N = list.size();
        for (int i = 0; i < N; i++) {
            DataListener listener = list.get(i);
            if(listener.getListenerKeys()==null || listener.getListenerKeys().length==0){
                listener.onCommand(code,key,oldVal,newVal);
            }else {
                for (String listenerKey: listener.getListenerKeys()) {
                    // A listener that lists the same key twice is called twice for one change.
                    if(listenerKey.equals(key)){
                        listener.onCommand(code,key,oldVal,newVal);
                    }
                }
            }
        }
    }


    /**
     * Same as put(key, value), but with a caller-chosen change code in place of CODE_PUT.
     */
    public Object put(int code,String key, Object newVal) {
        Object oldVal = values.get(key);
        Object ret = values.put(key,newVal);
        notifyListeners(code,key,oldVal,newVal);
        return ret;
    }


    /** get and put under the names the K750 screens call them by. */
    public Object getValue(String key) {
        return get(key);
    }

    public Object putValue(String key, Object newVal) {
        return put(key, newVal);
    }

    public Object put(String key, Object newVal) {
        Object oldVal = values.get(key);
        Object ret = values.put(key,newVal);
        notifyListeners(CODE_PUT,key,oldVal,newVal);
        return ret;
    }

    public Object remove(Object key) {
        Object oldValue = values.get(key);
        Object ret = values.remove(key);
        // Reported as CODE_CLEAR with newVal null; a non-String key throws ClassCastException
        // here, after the map has already changed.
        notifyListeners(CODE_CLEAR, (String )key, oldValue,null);
        return ret;
    }

    public synchronized void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    public synchronized void addListener(DataListener listener) {
        // Null listeners are ignored, so notifyListeners never meets one.
        if(listener==null){
            return;
        }
        listeners.add(listener);
    }

}
