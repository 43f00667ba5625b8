package com.elnolor.utilcode.locator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Finds an app module's implementation of a service type.
 */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    /** A new instance of the implementation of type that is declared as a service, or null. */
    public static <T> T create(Class<T> type) {
        for (T service : java.util.ServiceLoader.load(type)) {
            return service;
        }
        return null;
    }

    /** Marks a class as the implementation that the locator hands out for its service type. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Service {
    }
}
