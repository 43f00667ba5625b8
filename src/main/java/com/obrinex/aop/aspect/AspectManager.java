package com.obrinex.aop.aspect;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The click aspect under the name the woven screens use: each advice is BigDataAspect's
 * aroundClick, which runs the click and then reports a TrackEvent-annotated view.
 */
public class AspectManager extends BigDataAspect {
    private static final AspectManager INSTANCE = new AspectManager();

    public static AspectManager aspectOf() {
        return INSTANCE;
    }

    public static AspectManager getInstance() {
        return INSTANCE;
    }

    public void aroundViewClick(ProceedingJoinPoint joinPoint, View view) throws Throwable {
        aroundClick(joinPoint, view);
    }

    public void aroundViewMethod(ProceedingJoinPoint joinPoint, View view) throws Throwable {
        aroundClick(joinPoint, view);
    }

    public void onViewClick(ProceedingJoinPoint joinPoint, View view) throws Throwable {
        aroundClick(joinPoint, view);
    }

    public void execute(ProceedingJoinPoint joinPoint, View view) throws Throwable {
        aroundClick(joinPoint, view);
    }

    public void dispatch(ProceedingJoinPoint joinPoint, View view) throws Throwable {
        aroundClick(joinPoint, view);
    }
}
