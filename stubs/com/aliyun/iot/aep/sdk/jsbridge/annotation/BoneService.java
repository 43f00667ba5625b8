/*
 * Stand-in for the Aliyun "Bone" JS bridge SDK (vendor code, not served): marks a class as a bridge
 * service, with the name pages call it by and how its instances are made.
 */
package com.aliyun.iot.aep.sdk.jsbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BoneService {
    String name();

    ServiceMode mode();
}
