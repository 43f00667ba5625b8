package com.elnolor.ngiot.techbase.callback;

public class ResultCallback {
}
