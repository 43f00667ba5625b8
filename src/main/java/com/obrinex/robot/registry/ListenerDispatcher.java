/*
 * Passes each robot event to every RobotSessionListener held under a more-list key. Listeners are
 * registered directly or created on demand: the key is looked up in the robot's more list and its
 * view-model class is built by reflection with the robot model string. The concurrent map lets
 * events be sent while listeners are added or removed. The five getters are aliases for
 * getOrCreateListener.
 */
package com.obrinex.robot.registry;

import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerDispatcher implements RobotListener {
    private ConcurrentHashMap<String, RobotSessionListener> listeners = new ConcurrentHashMap<>();
    public Robot robot;

    public ListenerDispatcher(Robot robot) {
        this.robot = robot;
    }

    /**
     * Calls release on the listener before removing it; the key must be present.
     */
    public void unregister(String key) {
        this.listeners.get(key).release();
        this.listeners.remove(key);
    }

    @Override
    public String[] getListenerKeys() {
        // Returns an empty array.
        return new String[0];
    }

    @Override
    public void onRobotEvent(int eventCode, String key, Object data, Object user) {
        // keySet() is taken through AbstractMap so it resolves to a plain Set
        for (String listenerKey : ((AbstractMap<String, RobotSessionListener>) this.listeners).keySet()) {
            // Each listener is fetched again by key, and a null one is skipped, because a key may
            // be removed during the loop.
            RobotSessionListener listener = this.listeners.get(listenerKey);
            if (listener != null) {
                listener.notifyResult(eventCode, key, data, user);
            }
        }

    }

    /**
     * For a new key, the first more-list item with an equal key supplies the class, which is built
     * through its String constructor with robotModel and then cached. If no item matches or
     * construction fails, null is returned and nothing is cached, so the next call tries again.
     */
    public RobotSessionListener getOrCreateListener(String key) {
        if (!this.listeners.containsKey(key)) {
            Class listenerVmClazz = null;
            for (ListItem item : this.robot.getMoreList()) {
                if (item.key.equals(key)) {
                    listenerVmClazz = item.vmClass;
                    break;
                }
            }

            if (listenerVmClazz != null) {
                try {
                    RobotSessionListener result = (RobotSessionListener) listenerVmClazz.getConstructor(String.class).newInstance(this.robot.getInfo().robotModel);
                    this.listeners.put(key, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return this.listeners.get(key);
    }

    /**
     * Replaces any listener already under key without calling its release.
     */
    public void register(String key, RobotSessionListener listener) {
        this.listeners.put(key, listener);
    }

    // A module's view model by its more-list key, under the names the more screens ask by.
    public RobotSessionListener get(String key) {
        return getOrCreateListener(key);
    }

    public RobotSessionListener getModule(String key) {
        return getOrCreateListener(key);
    }

    public RobotSessionListener getPresenter(String key) {
        return getOrCreateListener(key);
    }

    public RobotSessionListener getFunction(String key) {
        return getOrCreateListener(key);
    }

    public RobotSessionListener getViewModel(String key) {
        return getOrCreateListener(key);
    }
}
