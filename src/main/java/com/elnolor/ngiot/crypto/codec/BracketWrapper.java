package com.elnolor.ngiot.crypto.codec;

public class BracketWrapper {
    public static String wrapInBrackets(String str) {
        return !MapController.isNotEmpty(str) ? str : "[" + str + "]";
    }
}
