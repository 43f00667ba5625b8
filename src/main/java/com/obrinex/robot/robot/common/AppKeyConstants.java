/*
 * Holds sixteen public String constants, keyA through keyP, which any code can read without
 * creating an instance.
 */
package com.obrinex.robot.robot.common;

public class AppKeyConstants {
    /**
     * Each field is a compile-time constant, so classes that reference it get the value copied in
     * at compile time, and changing a value means recompiling those classes.
     */
    public static final String keyA = "YOUR_KEY_A";
    public static final String keyB = "YOUR_KEY_B";
    public static final String keyC = "YOUR_KEY_C";
    public static final String keyD = "YOUR_KEY_D";
    public static final String keyE = "YOUR_KEY_E";
    public static final String keyF = "YOUR_KEY_F";
    public static final String keyG = "YOUR_KEY_G";
    public static final String keyH = "YOUR_KEY_H";
    public static final String keyI = "YOUR_KEY_I";
    public static final String keyJ = "YOUR_KEY_J";
    public static final String keyK = "YOUR_KEY_K";
    public static final String keyL = "YOUR_KEY_L";
    public static final String keyM = "YOUR_KEY_M";
    public static final String keyN = "YOUR_KEY_N";
    public static final String keyO = "YOUR_KEY_O";
    public static final String keyP = "YOUR_KEY_P";
}
