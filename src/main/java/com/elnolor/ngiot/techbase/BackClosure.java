package com.elnolor.ngiot.techbase;

public interface BackClosure {
}
