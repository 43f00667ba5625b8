/*
 * Named factory: a subclass fixes the name at construction and creates BaseTech instances on
 * demand.
 */
package com.elnolor.ngiot.techbase;

/**
 * 按名称创建 Tech 实例的提供者
 */
public abstract class TechProvider {

    private String name;

    protected TechProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract BaseTech createTech();
}
