/*
 * Routes calls on a dynamic listener proxy to reflected methods on a context object, which
 * ViewBinder sets to the activity. Calls are matched by method name only, so a call to onClick
 * goes to whatever method is mapped under onClick. Object's equals and hashCode fall back to proxy
 * identity, and other unmapped Object methods such as toString run on this handler.
 */
package com.obrinex.globalapp.multilang.annotation;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

public class MethodDispatchHandler implements InvocationHandler {
    private Context context;
    private Map<String, Method> methodsByName;

    public MethodDispatchHandler(Context context, Map<String, Method> methodsByName) {
        this.context = context;
        this.methodsByName = methodsByName;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        String methodName = method.getName();
        Method realMethod = methodsByName.get(methodName);
        if (realMethod == null) {
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(methodName)) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(methodName)) {
                    return System.identityHashCode(proxy);
                }
                return method.invoke(this, args);
            }
            return method.invoke(proxy, args);
        }
        // The mapped method receives the listener's arguments unchanged, such as the clicked View
        // for onClick.
        return realMethod.invoke(context, args);
    }
}
