package com.obrinex.aop.aspect;

/** The click aspect under the name this screen uses: see AspectManager. */
public class ClickAspect extends BigDataAspect {
    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }
}
