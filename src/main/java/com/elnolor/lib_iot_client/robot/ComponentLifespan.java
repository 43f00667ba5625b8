/*
 * A ComponentType with its left and total lifespan as ints; nothing here checks that left stays
 * within total.
 */
package com.elnolor.lib_iot_client.robot;

public class ComponentLifespan {
    public ComponentType type;
    public int left;
    public int total;
}
