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

    /** Marks a class as the implementation that the locator hands out for its service type. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Service {
    }
}
