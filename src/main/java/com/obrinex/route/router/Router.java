/*
 * Navigates between activities by path. Router.init builds the static route and interceptor maps
 * through RouteLoader; build then returns a RouteBuilder that collects extras and flags and, on
 * navigate, lets an interceptor registered for the path's first segment allow or stop the launch.
 * startTarget looks up the path and starts the page, either directly or through RouterActivity
 * when the callback declares onTargetBack, and it pushes such callbacks on a stack shared by all
 * builders. onActivityResult pops that stack and turns the result code into a MessageHolder for
 * the callback.
 */
package com.obrinex.route.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.obrinex.utils.StringUtils;

import app.log2.Logger;
import logging.ErrorLogger;
import app.robot.message.MessageHolder;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Desc : 路由
 */
public enum  Router {
    /**
     * Single instance whose callbackStack is handed to every builder, so returned results reach
     * the most recently pushed callback first.
     */
    INSTANCE;

    private static final String TAG = Router.class.getSimpleName();
    /**
     * Compared in onActivityResult; a result with any other request code still pops a callback but
     * is not delivered.
     */
    static final int REQUEST_CODE_GET_RESULT = 12288;
    /**
     * Keyed by route path; null until init runs.
     */
    static Map<String, Class> routeMap;
    /**
     * Keyed by group, the text of the path before the first slash; null until init runs, so init
     * must come before any navigation.
     */
    static Map<String, Class> interceptors;
    private Stack<RouteCallback> callbackStack = new Stack<>();
    /**
     * Only stored and returned by the methods below.
     */
    private static boolean debuggable;

    public static void openDebug() {
        debuggable = true;
    }

    public static void closeDebug() {
        debuggable = false;
    }

    public static boolean debuggable() {
        return debuggable;
    }

    public static class RouteBuilder {

        private static final String APP_SCHEME = "yeediapp://";
        private static final String HTTP_PREFIX = "http://";
        /**
         * Weak references let a builder held by an interceptor outlive the calling activity
         * without keeping it alive; a cleared reference yields null at launch time.
         */
        WeakReference<Context> contextRef;
        WeakReference<RouteCallback> callbackRef;
        Bundle extras = new Bundle();
        String path;
        boolean newTask;
        Stack<RouteCallback> callbackStack;
        private int flags;

        /**
         * A path with the app scheme is rewritten to host plus path, and its query parameters
         * become string extras.
         */
        RouteBuilder(Context context, String path, Stack<RouteCallback> callbackStack) {
            this.callbackStack = callbackStack;
            this.contextRef = new WeakReference<Context>(context);
            this.path = path;
            if (!StringUtils.isEmpty(path) && path.startsWith(APP_SCHEME)) {
                parseUri(path);
            }
        }

        private void parseUri(String path) {
            Uri uri = Uri.parse(path);
            // For example, a scheme path with host robot, path /info and query id=3 makes path
            // robot/info and puts id="3" into extras.
            this.path = uri.getHost() + uri.getPath();
            final Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String name : queryParameterNames) {
                final String value = uri.getQueryParameter(name);
                extras.putString(name, value);
            }
        }

        public RouteBuilder setNewTask() {
            newTask = true;
            return this;
        }

        /**
         * The default callback declares no onTargetBack, so the page is started directly and
         * nothing is pushed on the callback stack.
         */
        public void navigate() {
            navigateWithCallback(new RouteCallback() {
                @Override
                public void onFail() {
                    super.onFail();
                }

                @Override
                public void onInterrupt() {
                    super.onInterrupt();
                }
            });
        }

        public void navigate(RouteCallback callback) {
            navigateWithCallback(callback);
        }

        /** Opens the page; its result comes back to the callback's onTargetBack. */
        public void navigateForResult(RouteCallback callback) {
            // The result arrives only when the callback's own class declares onTargetBack;
            // otherwise this behaves like navigate(callback).
            navigateWithCallback(callback);
        }

        public void navigateWithCallback(RouteCallback callback) {
            // Stored before the path check, so startTarget can still read the callback when an
            // interceptor calls it later.
            callbackRef = new WeakReference<RouteCallback>(callback);
            if (StringUtils.isEmpty(path)) {
                Logger.logDebug(TAG, " the path you want to navigate is null or empty");
                return;
            }

            // For robot/info the group is robot; a path without a slash is its own group.
            final String group = path.split("/")[0];
            final Class<?> aClass = interceptors.get(group);
            if (aClass != null) {
                try {
                    // A new interceptor is created for every navigation, and it decides by calling
                    // onContinue or onInterrupt on the callback passed here.
                    Interceptor routerInterceptor = (Interceptor) aClass.newInstance();
                    routerInterceptor.intercept(contextRef.get(), path, new InterceptorCallback() {
                        @Override
                        public void onContinue() {
                            startTarget();
                        }

                        @Override
                        public void onInterrupt() {
                            if (callback != null) {
                                callback.onInterrupt();
                            }
                        }
                    });
                } catch (InstantiationException e) {
                    // If the interceptor cannot be instantiated, the error is only logged and no
                    // callback method runs.
                    ErrorLogger.logException(e);
                } catch (IllegalAccessException e) {
                    ErrorLogger.logException(e);
                }
            } else {
                startTarget();
            }

        }

        private void startTarget() {
            // Navigation stops with only a debug log if init has not filled the map or the path is
            // unknown; no callback method runs in these cases.
            if(routeMap == null || routeMap.size() <= 0) {
                Logger.logDebug(TAG, " route map is empty");
                return;
            }

            final Context context = contextRef.get();
            RouteCallback callback = callbackRef.get();
            Class aClass = routeMap.get(path);
            if (aClass == null) {
                Logger.logDebug(TAG, " cannot find page with your path " + path);
                return;
            }

            // 回调声明了onTargetBack时，经RouterActivity启动以接收返回结果
            boolean getResult = false;
            // getDeclaredMethod only sees methods declared by the callback's own class. An
            // onTargetBack (of either form) inherited from a superclass does not count, and the
            // target starts directly.
            try {
                Class clazz = callback == null ? Object.class : callback.getClass();
                try {
                    clazz.getDeclaredMethod("onTargetBack", MessageHolder.class);
                } catch (NoSuchMethodException e) {
                    clazz.getDeclaredMethod("onTargetBack", com.obrinex.route.router.request.RouteRequest.class);
                }
                getResult = true;
            } catch (NoSuchMethodException e) {
                if (Logger.isEnabled()) {
                    Logger.logVerbose(TAG, " start target without for result");
                }
            }

            final Intent intent = new Intent();
            // NEW_TASK is always added, which lets a non-activity context start the page;
            // setNewTask also clears the existing task.
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // withFlags stores one value, so a second call replaces the first; these flags are
            // added on top of the ones above.
            if (flags != 0) {
                intent.addFlags(flags);
            }
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (getResult) {
                // RouterActivity receives the target class in the "target" extra, alongside the
                // route extras.
                intent.setClass(contextRef.get(), RouterActivity.class);
                intent.putExtra("target", aClass);
            } else {
                intent.setClass(contextRef.get(), aClass);
            }
            try {
                context.startActivity(intent);
                // The slide animation applies only when launching from an activity.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_remain);
                }
                if (callback != null) {
                    // onArrive means startActivity returned without throwing, not that the page is
                    // visible yet.
                    callback.onArrive();
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
                // Cleared so a failed launch pushes no callback that no result would pop.
                getResult = false;
                if (callback != null) {
                    callback.onFail();
                }
            }

            // The callback is pushed only if starting succeeded, and it may be null. onActivityResult
            // checks for null.
            if (getResult) {
                callbackStack.push(callback);
            }
        }

        public RouteBuilder putString(String key, String value) {
            return withString(key, value);
        }

        public RouteBuilder putBoolean(String key, boolean value) {
            return withBoolean(key, value);
        }

        public RouteBuilder withBoolean(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        public RouteBuilder withExtras(Bundle bundle) {
            // Replaces the whole Bundle, including query extras from a scheme path and values
            // added earlier, so call it before the other with-methods.
            extras = bundle;
            return this;
        }

        public RouteBuilder withDouble(String key, double value) {
            extras.putDouble(key, value);
            return this;
        }

        public RouteBuilder withFloat(String key, float value) {
            extras.putFloat(key, value);
            return this;
        }

        public RouteBuilder withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public RouteBuilder withFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public RouteBuilder withLong(String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        public RouteBuilder withParcelable(String key, Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        public RouteBuilder withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
            extras.putParcelableArrayList(key, value);
            return this;
        }

        public RouteBuilder withSerializable(String key, Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        public RouteBuilder withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        /**
         * The object travels as a Serializable extra; its receivers read it with getSerializable.
         */
        public RouteBuilder withObject(String key, Object value) {
            // The value must implement Serializable, otherwise this cast throws
            // ClassCastException.
            return withSerializable(key, (Serializable) value);
        }

    }

    public RouteBuilder build(Context context, String path) {
        return new RouteBuilder(context, path, callbackStack);
    }

    public void init(Application context) {
        long beginTime = System.currentTimeMillis();
        // Fresh maps are created before loading, so calling init again discards earlier
        // registrations.
        routeMap = new HashMap<>();
        interceptors = new HashMap<>();
        RouteLoader.init(context);
        ErrorLogger.debug(TAG, "initTimeSpend:" + (System.currentTimeMillis() - beginTime) + "ms");
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pop happens before the request code check, so every call consumes the most recently
        // pushed callback.
        RouteCallback callback = callbackStack.pop();
        if (requestCode == REQUEST_CODE_GET_RESULT) {
            switch (resultCode) {
                // RESULT_CANCELED is reported as code 1. RESULT_OK is reported as code 0 with the
                // returned extras. Any other result code drops the callback without notifying it.
                case Activity.RESULT_CANCELED: //用户取消
                    if (callback != null) {
                        MessageHolder result = new MessageHolder();
                        result.setCode(1);
                        callback.onTargetBack(result);
                    }
                    break;
                case Activity.RESULT_OK:
                    if (callback != null) {
                        MessageHolder result = new MessageHolder();
                        result.setCode(0);
                        if (data != null) {
                            result.setBundle(data.getExtras());
                        }
                        callback.onTargetBack(result);
                    }
                    break;
            }

        }
    }

    private void showLoading(Context context, boolean isLoading) {
    }
}
