package com.elnolor.utilcode.h5bridge;

public class H5BridgeFactoryAbs {
}
