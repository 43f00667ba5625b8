package com.elnolor.utilcode.h5bridge;

/**
 * Makes the fragment of a robot's H5 page; an app module provides one, marked as a located service.
 */
public abstract class H5BridgeFactoryAbs {
    public abstract H5BridgeFragmentAbs createFragment();
}
