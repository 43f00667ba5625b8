package com.elnolor.ngiot.techbase;

public class Tech {
}
