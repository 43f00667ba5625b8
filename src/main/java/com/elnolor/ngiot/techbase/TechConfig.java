package com.elnolor.ngiot.techbase;

public interface TechConfig {
}
