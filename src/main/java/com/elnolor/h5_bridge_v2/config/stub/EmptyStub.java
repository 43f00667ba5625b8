package com.elnolor.h5_bridge_v2.config.stub;

/**
 * Empty placeholder class.
 */
public final class EmptyStub {
}
