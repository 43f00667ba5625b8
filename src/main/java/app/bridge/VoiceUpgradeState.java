package app.bridge;

import app.bridge.plugin.JsMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes the JS side's calls to a plug-in's methods marked {@link JsMethod}, by the annotation's
 * name or else the method's own. A method takes the call's data and its callback.
 */
public class VoiceUpgradeState {
    private final Map<String, Method> methods = new HashMap<>();

    public void register(Object plugin) {
        for (Method method : plugin.getClass().getMethods()) {
            JsMethod jsMethod = method.getAnnotation(JsMethod.class);
            if (jsMethod != null) {
                methods.put(jsMethod.name().isEmpty() ? method.getName() : jsMethod.name(), method);
            }
        }
    }

    /**
     * False when no method has the action's name.
     */
    public boolean dispatch(Object plugin, String action, Object[] data, JsCallback callback) {
        Method method = methods.get(action);
        if (method == null) {
            return false;
        }
        try {
            method.invoke(plugin, data, callback);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    public void clear() {
        methods.clear();
    }
}
