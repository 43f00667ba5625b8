/*
 * Stand-in for the Aliyun "Bone" JS bridge SDK (vendor code, not served): marks a bridge service's
 * method that pages may call.
 */
package com.aliyun.iot.aep.sdk.jsbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BoneMethod {
}
