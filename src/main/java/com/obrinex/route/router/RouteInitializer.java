/*
 * Fills Router.routeMap and Router.interceptors by instantiating generated loader classes. init
 * first calls registerAll, which resets the loaded flag and registers a fixed list of class names;
 * each listed class that loads and implements RouteLoader or RouteRegistry sets loaded. Only when
 * none succeeds does init fall back to listing the classes of the routes package on the device and
 * instantiating those whose names match the loader prefixes. The two deprecated methods run the
 * same scan into fresh maps they return, leaving Router's maps untouched. Failures are printed or
 * logged and swallowed, so loading can stop partway.
 */
package com.obrinex.route.router;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.routing.RouteLoader;
import app.routing.RouteRegistry;
import app.routing.core.utils.DeviceRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 路由内部加载
 */
class RouteInitializer {

    /**
     * These are joined into full class-name prefixes, such as
     * com.obrinex.route.routes.RouterInit$$.
     */
    private static final String ROUTES_PACKAGE = "com.obrinex.route.routes";
    private static final String PACKAGE_SEPARATOR = ".";
    private static final String ROUTER_INIT_PREFIX = "RouterInit";
    private static final String INTERCEPTOR_INIT_PREFIX = "InterceptorInit";
    private static final String CLASS_SUFFIX = "$$";

    private static final String TAG = "f";

    /**
     * Each call reruns registerAll and loads every listed class again into the shared Router maps.
     */
    static void init(Context context) {
        try {
            long start = System.currentTimeMillis();
            registerAll();
            // loaded is true here only if registerAll registered at least one class, so the
            // package scan runs just as a fallback.
            if (!loaded) {
                for (String className : DeviceRegistry.getClassNames(context, ROUTES_PACKAGE)) {
                    // Route loaders start with "com.obrinex.route.routes.RouterInit$$", interceptor
                    // registries with "com.obrinex.route.routes.InterceptorInit$$"; other classes in
                    // the package are skipped.
                    if (className.startsWith(ROUTES_PACKAGE + PACKAGE_SEPARATOR + ROUTER_INIT_PREFIX + CLASS_SUFFIX)) {
                        ((RouteLoader) Class.forName(className).newInstance()).load(Router.routeMap);
                    } else if (className.startsWith(ROUTES_PACKAGE + PACKAGE_SEPARATOR + INTERCEPTOR_INIT_PREFIX + CLASS_SUFFIX)) {
                        ((RouteRegistry) Class.forName(className).newInstance()).register(Router.interceptors);
                    }
                }
            }
            long end = System.currentTimeMillis();
            String msg = "Load root element finished, cost " + (end - start) + " ms.";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the routes package and collects the entries of every matching RouteLoader into a new
     * map; com.obrinex.route.routes.RouterInit$$app, for example, matches the prefix. After a
     * failure the map holds whatever was loaded before it.
     */
    @Deprecated
    static Map<String, Class> loadRouters(Context context) {
        Map<String, Class> routers = new HashMap<>();
        try {
            for (String className : DeviceRegistry.getClassNames(context, ROUTES_PACKAGE)) {
                if (className.startsWith(ROUTES_PACKAGE + PACKAGE_SEPARATOR + ROUTER_INIT_PREFIX + CLASS_SUFFIX)) {
                    ((RouteLoader) Class.forName(className).newInstance()).load(routers);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return routers;
    }

    /**
     * Same scan as loadRouters, but each InterceptorInit$$ class is a RouteRegistry that fills the
     * returned map.
     */
    @Deprecated
    static Map<String, Class> loadInterceptors(Context context) {
        Map<String, Class> interceptors = new HashMap<>();
        try {
            for (String className : DeviceRegistry.getClassNames(context, ROUTES_PACKAGE)) {
                if (className.startsWith(ROUTES_PACKAGE + PACKAGE_SEPARATOR + INTERCEPTOR_INIT_PREFIX + CLASS_SUFFIX)) {
                    ((RouteRegistry) Class.forName(className).newInstance()).register(interceptors);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return interceptors;
    }


    /**
     * Reset by registerAll and set by the first loader registerAll manages to register; init reads
     * it to decide whether to scan.
     */
    private static boolean loaded;

    private static void markLoaded() {
        if (!loaded) {
            loaded = true;
        }
    }

    /**
     * Marks loaded before the null check; register never passes null, so every loader that reaches
     * here counts.
     */
    private static void registerRouteRoot(RouteLoader routeRoot) {
        markLoaded();
        if (null != routeRoot) {
            routeRoot.load(Router.routeMap);
        }
    }

    private static void registerInterceptorGroup(RouteRegistry group) {
        markLoaded();
        if (null != group) {
            group.register(Router.interceptors);
        }
    }


    /**
     * Loads one class by name through its public no-arg constructor and routes it to the route or
     * interceptor map by the interface it implements. Empty names are skipped, and an instance of
     * neither interface is dropped without setting loaded. Any exception, such as a class absent
     * from this build, is logged and swallowed so the remaining names still register.
     */
    private static void register(String className) {
        String info = "+ register:" + "className=" + className;
        try {
            if (!TextUtils.isEmpty(className)) {
                Object instance = Class.forName(className).getConstructor().newInstance();
                if (instance instanceof RouteLoader) {
                    registerRouteRoot((RouteLoader) instance);
                } else if (instance instanceof RouteRegistry) {
                    registerInterceptorGroup((RouteRegistry) instance);
                } else {
                    String error = "register failed, class name: " + className
                            + " should implements one of IRouteRoot/IProviderGroup/IInterceptorGroup.";
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "register class error:" + className);
        }
    }

    /**
     * Registers in list order: the module route loaders, then the app interceptor registry, then
     * the app route loader. Resetting loaded first makes the flag reflect only this pass.
     */
    private static void registerAll() {
        loaded = false;
register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_setting");
register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_message_center");
register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_feedback_help");
register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_account");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_k850_h5");
register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_h5_bridge");
register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_h5_bridge_v2");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_robot");
register("com.obrinex.route.routes.RouterInit$$BasicModule_mlkit");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_wifi_config");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_u2");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_k750");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_map_guide");
register("com.obrinex.route.routes.RouterInit$$BasicModule_module_platform");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_consumables_v2");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_privacy");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_work_log_v2");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_work_log");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_user_menu");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_multimap");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_appointment");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_magneticvwall");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_mapmanager");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_appointment_v2");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_consumables");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_rename");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_dndmode");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_warning");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_ota_info");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_more_list");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_map_reset");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_robot_info");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_rag_change");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_senior_func");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_water_yield");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_advance_mode");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_deebot_voice");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_deebot_voice_v2");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_mop_mode");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_clean_speed");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_carpet_func");
register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_break_point");
        register("com.obrinex.route.routes.InterceptorInit$$app");
        register("com.obrinex.route.routes.RouterInit$$app");
    }


}
