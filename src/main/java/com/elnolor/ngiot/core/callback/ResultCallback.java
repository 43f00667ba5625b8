package com.elnolor.ngiot.core.callback;

public class ResultCallback {
}
