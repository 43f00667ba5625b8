/*
 * Runtime annotation that gives a field or method an analytics event id, which BigDataAspect reads
 * by reflection.
 */
package com.obrinex.aop.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface TrackEvent {
   String eventId() default "";
}
