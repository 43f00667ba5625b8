/*
 * Fills the router's route and interceptor maps with classes that generated registrar classes
 * supply. init first tries a fixed list of class names; each one that loads and implements one of
 * the two registrar types writes into Router.routeMap or Router.interceptors and marks the maps as
 * loaded. Only if none of them was accepted does init fall back to scanning the routes package for
 * names with the router or interceptor prefix. Router.init must create both maps before calling
 * init, since the registrars write into them directly. The two deprecated loaders run the same
 * scan into fresh maps instead.
 */
package com.obrinex.route.router;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obrinex.route.utils.PackageClassScanner;

import logging.ErrorLogger;
import registry.ComponentRegistrar;
import registry.ModuleRegistrar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class RouteLoader {
    private static final String LOG_TAG = "f";
    private static final String ROUTER_INIT_PREFIX = "RouterInit";
    private static final String INTERCEPTOR_INIT_PREFIX = "InterceptorInit";
    private static final String ROUTES_PACKAGE = "com.obrinex.route.routes";
    private static final String PACKAGE_SEPARATOR = ".";
    /**
     * Together these give names like com.obrinex.route.routes.RouterInit$$app.
     */
    private static final String CLASS_SEPARATOR = "$$";
    /**
     * Set by markGradleLoaded once any listed registrar is accepted; init reads it to decide
     * whether the package scan is needed, and registerAll resets it to false first.
     */
    private static boolean loadedByGradle ;

    @Deprecated
    static Map<String, Class> loadRouters(Context context) {
        HashMap<String, Class> map = new HashMap<>();
        try {
            for (String className : PackageClassScanner.getClassNames(context, ROUTES_PACKAGE)) {
                if (className.startsWith
                        (ROUTES_PACKAGE + PACKAGE_SEPARATOR + ROUTER_INIT_PREFIX + CLASS_SEPARATOR)) {
                    final Class<?> aClass = Class.forName(className);
                    // Each matching class needs an accessible no-argument constructor and must
                    // implement ComponentRegistrar for this cast to succeed.
                    final ComponentRegistrar registry =
                            (ComponentRegistrar) aClass.newInstance();
                    registry.registerClasses(map);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logException(e);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        } catch (ClassNotFoundException e) {
            ErrorLogger.logException(e);
        } catch (InstantiationException e) {
            ErrorLogger.logException(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.logException(e);
        } catch (InterruptedException e) {
            ErrorLogger.logException(e);
        }
        return map;
    }

    @Deprecated
    static Map<String, Class> loadInterceptors(Context context) {
        HashMap<String, Class> map = new HashMap<>();
        try {
            for (String className : PackageClassScanner.getClassNames(context, ROUTES_PACKAGE)) {
                if (className.startsWith
                        (ROUTES_PACKAGE + PACKAGE_SEPARATOR + INTERCEPTOR_INIT_PREFIX + CLASS_SEPARATOR)) {
                    final Class<?> aClass = Class.forName(className);
                    final ModuleRegistrar interceptorGroup =
                            (ModuleRegistrar) aClass.newInstance();
                    interceptorGroup.registerClasses(map);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logException(e);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        } catch (ClassNotFoundException e) {
            ErrorLogger.logException(e);
        } catch (InstantiationException e) {
            ErrorLogger.logException(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.logException(e);
        } catch (InterruptedException e) {
            ErrorLogger.logException(e);
        }
        return map;
    }

    /**
     * Registers into the router's static maps: first through registerAll, then, only when none of
     * the listed classes was accepted, by scanning the package. Both Router maps must already
     * exist because registrars write into them directly.
     */
    static void init(Context context) {
        try {
            long startInit = System.currentTimeMillis();
            // Runs first because it sets loadedByGradle, which the next check reads.
            registerAll();
            if (loadedByGradle) {
                ErrorLogger.debug(LOG_TAG, "Load router map by gradle.");
            } else {
                // Fallback scan: each name is sent by its prefix to the route or interceptor map,
                // and names matching neither prefix are skipped.
                for (String className : PackageClassScanner.getClassNames(context,ROUTES_PACKAGE)) {
                    if (className.startsWith(ROUTES_PACKAGE + PACKAGE_SEPARATOR + ROUTER_INIT_PREFIX + CLASS_SEPARATOR)) {
                        // This one of root elements, load root.
                        Class<?> clazz = Class.forName(className);
                        ComponentRegistrar iRouteRoot = (ComponentRegistrar) clazz.newInstance();
                        iRouteRoot.registerClasses(Router.routeMap);
                    } else if (className.startsWith(ROUTES_PACKAGE + PACKAGE_SEPARATOR + INTERCEPTOR_INIT_PREFIX + CLASS_SEPARATOR)) {
                        Class<?> clazz = Class.forName(className);
                        final ModuleRegistrar interceptorGroup =
                                (ModuleRegistrar) clazz.newInstance();
                        interceptorGroup.registerClasses(Router.interceptors);
                    }
                }
            }
            // The elapsed time covers list registration and any scan; it is not logged when one of
            // the exceptions below ends the work early.
            ErrorLogger.info(LOG_TAG, "Load root element finished, cost " + (System.currentTimeMillis() - startInit) + " ms.");
        } catch (PackageManager.NameNotFoundException e) {
               ErrorLogger.logException(e);
        } catch (IOException e) {
             ErrorLogger.logException(e);
        } catch (ClassNotFoundException e) {
              ErrorLogger.logException(e);
        } catch (InstantiationException e) {
              ErrorLogger.logException(e);
        } catch (IllegalAccessException e) {
              ErrorLogger.logException(e);
        } catch (InterruptedException e) {
              ErrorLogger.logException(e);
        }
    }

    /**
     * Clears the loaded flag, then tries each generated class name in turn: one RouterInit entry
     * per module plus the app's InterceptorInit. A name with no loadable class only logs an error
     * inside register, so the remaining names still run.
     */
    private static void registerAll() {
        // Reset before registering so that a repeated init decides afresh whether the fallback
        // scan is needed.
        loadedByGradle = false;
        register("com.obrinex.route.routes.RouterInit$$app");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_map_guide");
        register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_account");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_magneticvwall");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_rag_change");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_deebot_voice_v2");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_work_log_v2");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_user_menu");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_consumables_v2");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_senior_func");
        register("com.obrinex.route.routes.RouterInit$$BasicModule_module_platform");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_work_log");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_map_reset");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_carpet_func");
        register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_h5_bridge");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_multimap");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_rename");
        register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_setting");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_privacy");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_warning");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_clean_speed");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_robot");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_mapmanager");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_dndmode");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_mop_mode");
        register("com.obrinex.route.routes.RouterInit$$BasicModule_mlkit");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_break_point");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_wifi_config");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_deebot_voice");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_appointment_v2");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_k750");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_appointment");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_ota_info");
        register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_message_center");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_k850_h5");
        register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_h5_bridge_v2");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_water_yield");
        register("com.obrinex.route.routes.RouterInit$$GlobalEcoSphere_feedback_help");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_advance_mode");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_u2");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_robot_info");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_consumables");
        register("com.obrinex.route.routes.RouterInit$$GlobalRobotSDK_more_list");
        register("com.obrinex.route.routes.InterceptorInit$$app");
    }

    /**
     * Sets the flag the first time any registrar is accepted; later calls leave it true.
     */
    private static void markGradleLoaded() {
        if (!loadedByGradle) {
            loadedByGradle = true;
        }
    }
    /**
     * Loads the named class, builds it through its public no-argument constructor and dispatches
     * by type: route registrars fill the route map, interceptor registrars fill the interceptor
     * map. Empty names are ignored.
     */
    private static void register(String className) {
        ErrorLogger.debug(LOG_TAG, "+ register:className=" + className);
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                Object constructor = clazz.getConstructor().newInstance();
                // ComponentRegistrar is checked first, so a class implementing both types
                // registers only routes.
                if (constructor instanceof ComponentRegistrar) {
                    registerRouteGroup((ComponentRegistrar) constructor);
                } else if (constructor instanceof ModuleRegistrar) {
                    registerInterceptorGroup((ModuleRegistrar) constructor);
                } else {
                    // A class of neither type is logged and ignored, and it does not set the
                    // loaded flag.
                    ErrorLogger.debug(LOG_TAG, "register failed, class name: " + className
                            + " should implements one of IRouteRoot/IProviderGroup/IInterceptorGroup.");
                }
            } catch (Exception e) {
                // Any failure, including an unknown class or a throwing constructor, is logged
                // with the class name and skipped, so the other names still register.
                ErrorLogger.error(LOG_TAG, "register class error:" + className);
            }

        }
    }

    /**
     * suit to route map load by gradle.
     */
    private static void registerInterceptorGroup(ModuleRegistrar routeGroup) {
        // Marks loaded before registering, so an accepted group counts even if it adds no entries.
        markGradleLoaded();
        if (routeGroup != null) {
            routeGroup.registerClasses(Router.interceptors);
        }
    }

    /**
     * suit to route map load by gradle.
     */
    private static void registerRouteGroup(ComponentRegistrar routeGroup) {
        // Route groups write into the path-keyed map that RouteBuilder.startTarget looks up.
        markGradleLoaded();
        if (routeGroup != null) {
            routeGroup.registerClasses(Router.routeMap);
        }
    }

}
